// Stand-in for the Taobao TOP SDK (com.taobao.top.android): the sign-in activity that a Taobao sign-in
// reports to (its token would come back to it from the browser; no sign-in comes back here). The app's
// copy of the SDK based it on the account pages' base activity, as LoginActivity (which extends it) shows.
package com.taobao.top.android.auth;

import com.calravo.purchase.account.activity.BaseAuthActivity;
import com.taobao.top.android.TopAndroidClient;

public abstract class BaseLoginActivity extends BaseAuthActivity {

    protected abstract TopAndroidClient getTopAndroidClient();

    protected abstract AuthorizeListener getAuthorizeListener();
}
