/*
 * Cancel-button handler for the delete confirmation dialog built by AddressListAdapter's item
 * listener; it holds the item listener that created it.
 */
package com.calravo.purchase.microshop.adapter;

import android.view.View;

import com.calravo.purchase.view.CustomDialog;

class CancelDialogListener implements CustomDialog.DialogButtonListener {

    AddressListAdapter.AddressItemClickListener itemListener;

    CancelDialogListener(AddressListAdapter.AddressItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onButtonClick(View view) {
        //取消按钮对应的触发
    }

}
