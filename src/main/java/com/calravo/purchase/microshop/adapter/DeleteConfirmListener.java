/*
 * Runs when the user confirms deleting an address and picks a path by token. With no token it
 * deletes the address locally, reloads the whole list from StorageDbManager into the adapter and
 * posts an AddressItem on EventBus. With a token and a network it shows the loading dialog and
 * sends a delete request, whose answer goes to DeleteResponseListener. It reaches the adapter and
 * the address through the AddressItemClickListener that built the dialog.
 */
package com.calravo.purchase.microshop.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.microshop.address.item.AddressItem;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

/**
 * 确定删除监听器
 *
 */
class DeleteConfirmListener implements CustomDialog.DialogButtonListener {

    AddressListAdapter.AddressItemClickListener itemListener;
    /**
     * Captured when the dialog was built, so the branch follows the login state at that time, not
     * at confirmation.
     */
    String token;
    StorageDbManager db;

    DeleteConfirmListener(AddressListAdapter.AddressItemClickListener itemListener, String token,
                          StorageDbManager db) {
        this.itemListener = itemListener;
        this.token = token;
        this.db = db;
    }

    @Override
    public void onButtonClick(View view) {
        if (TextUtils.isEmpty(token)) {
            db.deleteAddress(itemListener.address, true);
            try {
                // The adapter's list is replaced by a fresh database read rather than having one
                // entry removed; a null result marks all addresses deleted in preferences and sets
                // item.selected.
                itemListener.adapter.addresses = db.getAddressList();
                AddressItem item = new AddressItem();
                if (itemListener.adapter.addresses == null) {
                    item.selected = true;
                    AppPreferences.getInstance().setAllAddressDeleted(
                            itemListener.adapter.context, true);
                }
                // The event is posted whether or not the list came back null.
                EventBus.getDefault().post(item);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            // Runs even if the reload threw, so the list redraws from whatever addresses holds at
            // that point.
            itemListener.adapter.notifyDataSetChanged();
        } else {
            // Without a network only a toast is shown and no request is sent.
            if (NetworkUtils.isNetworkAvailable(itemListener.adapter.context)) {
                itemListener.adapter.loadingDialog.show();
                RequestManager.getInstance().requestDefault(
                        ApiUrls.wxBaseUrlString,
                        MicroShopApi.deleteAddress(itemListener.address.getId().toString()),
                        String.class, new DeleteResponseListener(this));
            } else
                ToastUtils.showToast(itemListener.adapter.activity, "亲，你的网络出问题了哦");
        }
    }

}
