/*
 * Failure callback handed to CodeResultHandler when the delete request returns a non-zero status;
 * it shows a "删除地址失败" toast on the address list activity, reached through the parent chain
 * DeleteResponseListener, DeleteConfirmListener, item listener, adapter.
 */
package com.calravo.purchase.microshop.adapter;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.microshop.result.ResultCallback;

/**
 * 错误监听
 *
 */
class DeleteErrorListener implements ResultCallback {

    DeleteResponseListener parent;

    DeleteErrorListener(DeleteResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String message, int errorNo) {
        //删除失败，提示“删除地址失败”
        ToastUtils.showToast(parent.parent.itemListener.adapter.activity,
                "删除地址失败");
    }

}
