/*
 * Failure callback handed to CodeResultHandler when the set-default request returns a non-zero
 * status; it shows a "设置默认收获地址失败" toast on the address list activity.
 */
package com.calravo.purchase.microshop.adapter;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.microshop.result.ResultCallback;

/**
 * 设置默认收货地址的失败监听
 *
 */
class SetDefaultErrorListener implements ResultCallback {

    SetDefaultResponseListener parent;

    SetDefaultErrorListener(SetDefaultResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String message, int errorNo) {
        //设置默认收货地址失败，提示“设置默认收获地址失败”信息
        ToastUtils.showToast(parent.clickListener.adapter.activity,
                "设置默认收获地址失败");
    }

}
