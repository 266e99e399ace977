/*
 * Backs the customer-address list screen: getView fills one reusable row per CustomerAddress,
 * marking the default address, the currently selected address and real-name status. It also
 * attaches one AddressItemClickListener per row to the set-default, edit and delete controls. The
 * listener branches on the stored auth token: with no token it changes the local StorageDbManager
 * data at once; otherwise it sends a request, and SetDefaultResponseListener (or
 * DeleteResponseListener, after the confirm dialog) updates the shared list and refreshes when the
 * answer arrives. The adapter, its listeners and those callbacks all work on the package-visible
 * fields addresses, activity, context and loadingDialog. Until setAddresses runs, getCount reports
 * 0.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.microshop.address.AddressActivity;
import com.calravo.purchase.microshop.address.AddressListActivity;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表Adapter
 *
 */
public class AddressListAdapter extends BaseAdapter {

    /**
     * Package-visible so the listener and callback classes in this package can reach the context,
     * list and activity directly.
     */
    Context context; //上下文参数
    List<CustomerAddress> addresses; //地址列表数据
    /**
     * The same object as context, cast in the constructor; used to start activities for result and
     * to show toasts.
     */
    AddressListActivity activity; //地址列表activity
    /**
     * Shown before each network request; the response callbacks dismiss it on both the success and
     * the error path.
     */
    LoadingDialog2 loadingDialog;

    //当前选中的地址id
    private String selectedId = "";
    private boolean selectable = false;

    public AddressListAdapter(Context context) {
        this.context = context;
        // The cast requires the adapter to be built from an AddressListActivity; any other Context
        // throws ClassCastException here.
        this.activity = (AddressListActivity) context;
        this.loadingDialog = new LoadingDialog2(this.activity);
    }

    /**
     * Takes effect on the next getView; the caller must call notifyDataSetChanged to redraw rows
     * already on screen.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    //设置地址列表
    public void setAddresses(List<CustomerAddress> addresses) {
        // The given list is kept by reference, so the caller and the adapter share it; null
        // becomes an empty list so that later size() and loop calls in the listeners have a list
        // to work on.
        if (addresses != null) {
            this.addresses = addresses;
        } else {
            this.addresses = new ArrayList<CustomerAddress>();
        }
    }

    @Override
    public int getCount() {
        // addresses is null until setAddresses runs, and in that case the list shows no rows.
        int count = addresses == null ? 0 : addresses.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //若无上次使用的view可以复用
        AddressViewHolder holder;
        // Views are inflated and looked up only once per row view; the holder stored as the tag
        // lets later binds skip findViewById.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = View.inflate(context, R.layout.address_item, null);
            holder.addressInfoLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_address_info);
            holder.deliverNameView = (TextView) convertView
                    .findViewById(R.id.tv_deliver_name);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.tv_phone_number);
            holder.addressDetailView = (TextView) convertView
                    .findViewById(R.id.tv_address_detail);
            holder.defaultLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ll_set_default_address);
            holder.defaultIcon = (ImageView) convertView
                    .findViewById(R.id.iv_defalut_address);
            holder.editView = (TextView) convertView
                    .findViewById(R.id.tv_edit);
            holder.deleteView = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            holder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.iv_selected);
            holder.realNameIcon = (ImageView) convertView
                    .findViewById(R.id.real_name_authentication);
            //设置tag标签
            convertView.setTag(holder);
        } else {
            //若有上次使用的，进行复用
            holder = (AddressViewHolder) convertView.getTag();
        }
        CustomerAddress address = addresses.get(position);
        if (address != null) {
            //填充具体数据
            holder.deliverNameView.setText("收货人: " + address.getCustomerName().toString());
            holder.phoneView.setText("联系方式: " + address.getCustomerPhoneNumber().toString());
            // Province, city, district and detail are joined with no separator, e.g. "A" + "B" +
            // "C" + "D" shows as "收货地址: ABCD".
            holder.addressDetailView.setText("收货地址: " + address.getProvince()
                    + address.getCity() + address.getDistrict()
                    + address.getDetailedAddress());
            // Only an isDefault value of exactly 1 shows the selected icon; 0 or any other value
            // shows the unselected one.
            if (address.getIsDefault() == 1) {
                holder.defaultIcon.setImageResource(R.drawable.order_selected);
            } else {
                holder.defaultIcon
                        .setImageResource(R.drawable.order_unselected);
            }

            // Both branches set the background and the icon visibility, so a recycled row never
            // keeps the highlight of the address it showed before.
            if (!TextUtils.isEmpty(selectedId)
                    && selectedId.equals(address.getId().toString())) {
                holder.addressInfoLayout
                        .setBackgroundResource(R.drawable.address_selected_bg);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.addressInfoLayout.setBackgroundColor(Color.WHITE);
                holder.selectedIcon.setVisibility(View.INVISIBLE);

            }
            // GONE removes the icon from the layout, while selectedIcon above uses INVISIBLE and
            // keeps its space.
            if (address.isRealNameAuthed()) {
                holder.realNameIcon.setVisibility(View.VISIBLE);
            } else {
                holder.realNameIcon.setVisibility(View.GONE);
            }
            // Each bind makes a new listener holding this row's position and address, and it
            // replaces the listener left by the view's earlier use.
            AddressItemClickListener listener = new AddressItemClickListener(position);
            holder.defaultLayout.setOnClickListener(listener);
            holder.editView.setOnClickListener(listener);
            holder.deleteView.setOnClickListener(listener);
        }
        return convertView;
    }


    /**
     * Caches the row's child views; it is stored as the row view's tag.
     */
    private class AddressViewHolder {
        private RelativeLayout addressInfoLayout;
        private TextView deliverNameView;
        private TextView phoneView;
        private TextView addressDetailView;
        private RelativeLayout defaultLayout;
        private ImageView defaultIcon;
        private TextView editView;
        private TextView deleteView;
        private ImageView selectedIcon;
        private ImageView realNameIcon;
    }

    //设置默认切换监听
    class AddressItemClickListener implements View.OnClickListener {
        /**
         * Package-visible fields let the confirm dialog and the response callbacks reach back to
         * the adapter, the address and the position.
         */
        final AddressListAdapter adapter = AddressListAdapter.this; //所属的adapter
        CustomerAddress address;    //地址对象
        int position;               //位置

        //构造方法
        public AddressItemClickListener(int position) {
            this.position = position;
            // The address object is captured at bind time; position is kept separately to write
            // the changed object back into the list.
            this.address = addresses.get(position);
        }

        @Override
        public void onClick(View v) {
            // The database and the token are looked up on every click, so logging in or out
            // between clicks changes which branch runs.
            StorageDbManager storageDbManager = StorageDbManager
                    .getInstance(context);
            String token = AccountManager.getAuthToken(context);
            // Ids other than the three below fall through with no action.
            switch (v.getId()) {
                case R.id.ll_set_default_address: {
                    setDefaultAddress(storageDbManager, token);
                    break;
                }
                case R.id.tv_edit: {
                    editAddress();
                    break;
                }
                case R.id.tv_delete: {
                    deleteAddress(storageDbManager, token);
                    break;
                }
            }
        }

        // 编辑地址
        private void editAddress() {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            // The address travels under key "aa" together with pageProperty 2; AddressActivity is
            // started for result with request code 0.
            mBundle.putSerializable("aa", address);
            mBundle.putInt("pageProperty", 2);
            intent.setClass(context, AddressActivity.class);
            intent.putExtras(mBundle);
            activity.startActivityForResult(intent, 0);
            AppUtils.overrideTransitionAnim(activity, false);
        }

        // 设为默认
        private void setDefaultAddress(StorageDbManager storageDbManager, String token) {
            //未登录，修改本地数据库信息
            if (TextUtils.isEmpty(token)) {
                // The local path updates the database first and then the in-memory list: every
                // entry is cleared to 0 and this one set to 1, so exactly one row shows as
                // default, e.g. with three rows and a click on position 2, rows 0 and 1 get 0 and
                // row 2 gets 1.
                updateDefaultInDb(storageDbManager);
                for (int i = 0; i < addresses.size(); i++) {
                    CustomerAddress item = addresses.get(i);
                    item.setIsDefault(0);
                    addresses.set(i, item);
                }
                address.setIsDefault(1);
                addresses.set(position, address);
                notifyDataSetChanged();

                //已登录，发送网络请求，设置默认
            } else {
                // The logged-in path leaves the list untouched here; SetDefaultResponseListener
                // changes it only after the server answers with status 0.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadingDialog.show();
                    RequestManager.getInstance().requestDefault(
                            ApiUrls.wxBaseUrlString,
                            MicroShopApi.setDefaultAddress(address.getId().toString()),
                            String.class, new SetDefaultResponseListener(this));
                } else
                    ToastUtils.showToast(activity, "亲，你的网络出问题了哦");
            }
        }

        // 删除地址
        private void deleteAddress(StorageDbManager storageDbManager, String token) {
            // Nothing is deleted yet; the token and the database are handed to
            // DeleteConfirmListener and used only if the user confirms.
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("提示").setMessage("您确定要删除此条地址信息?");
            dialog.show();
            dialog.setCommitButton("确定", new DeleteConfirmListener(this,
                    token, storageDbManager));
            dialog.setCancelButton("取消", new CancelDialogListener(this));

        }

        //修改数据库中默认地址
        private void updateDefaultInDb(StorageDbManager storageDbManager) {
            // Used only on the no-token path, before the in-memory list is changed.
            storageDbManager.setDefaultAddress(address.getId(), true);
        }
    }

}
