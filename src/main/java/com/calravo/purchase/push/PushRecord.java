package com.calravo.purchase.push;

import com.calravo.purchase.app.storage.db.autogen.NotificationDBInfo;

public class PushRecord extends NotificationDBInfo {

}
