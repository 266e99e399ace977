/*
 * Volley callback for the logged-in set-default request started by AddressItemClickListener. On a
 * JSON response with status 0 it clears isDefault on every address, sets it on the clicked address
 * at its captured position and refreshes the list. Other statuses go to CodeResultHandler with
 * SetDefaultErrorListener. The response path and the error path both dismiss the loading dialog
 * first.
 */
package com.calravo.purchase.microshop.adapter;

import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.result.CodeResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置默认收货地址的回调监听
 *
 */
class SetDefaultResponseListener extends HttpCallback {

    AddressListAdapter.AddressItemClickListener clickListener; //地址信息被点击的监听

    SetDefaultResponseListener(AddressListAdapter.AddressItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    //处理响应
    public void handleResponse(String response) {
        // Dismissed before parsing so the dialog closes even if the body is not valid JSON.
        clickListener.adapter.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            int status = (Integer) json.get("status");
            // A missing info key throws JSONException and leaves the list unchanged, even when
            // status is 0.
            String info = (String) json.get("info");
            if (status == 0) {
                //设置默认收货地址成功，数据更新，设置该地址为默认收货地址
                for (int i = 0; i < clickListener.adapter.addresses.size(); i++) {
                    // The same reset as the no-token path, e.g. defaults [1,0,0] with a click on
                    // position 2 end as [0,0,1].
                    CustomerAddress item = clickListener.adapter.addresses.get(i);
                    item.setIsDefault(0);
                    clickListener.adapter.addresses.set(i, item);
                }
                //地址对象
                clickListener.address.setIsDefault(1);
                //更新列表中该位置的地址
                clickListener.adapter.addresses.set(clickListener.position,
                        clickListener.address);
                //有变化时，刷新界面
                clickListener.adapter.notifyDataSetChanged();
            } else if (clickListener.adapter.activity != null) {
                //设置默认收货地址失败
                new CodeResultHandler(clickListener.adapter.activity, status,
                        false, true, new SetDefaultErrorListener(this));
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the list keeps its old default.
            Logger.log(e.getMessage());
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        //网络错误，结束dialog显示，交给错误处理
        clickListener.adapter.loadingDialog.dismiss();
        // The network error is turned into a user message by NetErrorToaster; the list is not
        // changed.
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }


}
