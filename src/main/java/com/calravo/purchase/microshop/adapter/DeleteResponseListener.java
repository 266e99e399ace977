/*
 * Volley callback for the logged-in delete request. On a response it dismisses the loading dialog
 * and parses the JSON; with status 0 it removes the row at the item listener's position, refreshes
 * the list and posts an AddressItem on EventBus. Any other status goes to CodeResultHandler with
 * DeleteErrorListener. On a network error it dismisses the dialog and routes the error to
 * ErrorDispatcher with NetErrorToaster.
 */
package com.calravo.purchase.microshop.adapter;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.microshop.address.item.AddressItem;
import com.calravo.purchase.microshop.result.CodeResultHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseListener extends HttpCallback {

    DeleteConfirmListener parent;

    DeleteResponseListener(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request having been made with String.class, as
        // DeleteConfirmListener does.
        handleDeleteResponse((String) response);
    }

    //处理回调
    public void handleDeleteResponse(String response) {
        // Dismissed first so the dialog closes even if parsing then fails.
        parent.itemListener.adapter.loadingDialog.dismiss();
        Logger.log(response);
        try {
            JSONObject json = new JSONObject(response);
            // A missing status key throws JSONException, which is only logged, and the list stays
            // unchanged.
            int status = (Integer) json.get("status");
            if (status == 0) {
                //说明删除地址成功，将该收货地址移除列表
                parent.itemListener.adapter.addresses
                        .remove(parent.itemListener.position);
                //改变变化就刷新
                parent.itemListener.adapter.notifyDataSetChanged();
                //通知地址变化
                AddressItem item = new AddressItem();
                // The row was removed by the position captured at bind time; state is 1 on every
                // successful delete, and selected is set only when the list is now empty, together
                // with the all-deleted preference.
                item.state = 1;
                if (parent.itemListener.adapter.addresses.size() == 0) {
                    AppPreferences.getInstance().setAllAddressDeleted(
                            parent.itemListener.adapter.context, true);
                    item.selected = true;
                }
                EventBus.getDefault().post(item);
            } else if (parent.itemListener.adapter.activity != null) {
                // Reached only for a non-zero status while activity is non-null; the handler gets
                // the status code and a DeleteErrorListener for its failure toast.
                new CodeResultHandler(parent.itemListener.adapter.activity,
                        status, false, true, new DeleteErrorListener(this));
            }
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //网络错误，进度dialog结束
        parent.itemListener.adapter.loadingDialog.dismiss();
        // The network error is turned into a user message by NetErrorToaster; the list is not
        // touched.
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
