/*
 * Base callback for popup data; onPopupData ignores the response unless overridden.
 */
package com.calravo.purchase.frontpage;

import com.calravo.purchase.app.model.BaseResponse2;

public abstract class PopupListener {

    public void onPopupData(BaseResponse2 response) {}

}
