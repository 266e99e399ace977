/*
 * Shows the customer's delivery addresses, lets the user add one, and hands an address back to the
 * caller with result code 1. The presenter loads the list and calls back onAddressesLoaded, which
 * fills both addressList and the adapter. finishWithResult, openAddress and a child result of 1
 * all return through setResult(1, ...). AddressItem events from EventBus update the no-address
 * flag and can trigger a reload, so the register in onCreate must stay paired with the unregister
 * in onDestroy. Launch extras decide whether tapping a row selects it (pageProperty 1), and the
 * order-commit flag is passed on to the add-address screen.
 */
package com.calravo.purchase.microshop.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.BaseError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.ExpandableListView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.main.UploadEvent;
import com.calravo.purchase.microshop.adapter.AddressListAdapter;
import com.calravo.purchase.microshop.address.item.AddressItem;
import com.calravo.purchase.microshop.address.presenter.AddressListPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BaseMVPActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AddressListPresenter.ViewCallback {

	private RelativeLayout addAddressButton;

	private ExpandableListView addressListView;
	private LinearLayout noDataLayout;

	/**
	 * Holds a copy of the last non-empty list from the presenter; row positions from onItemClick
	 * index into it, and it stays null until the first non-empty load.
	 */
	private List<CustomerAddress> addressList;
	private AddressListAdapter addressAdapter;

	/**
	 * Id of the address to mark as selected, read from the "address_id" extra and handed to the
	 * adapter in process.
	 */
	private String addressId;

	/**
	 * 页面属性，为1时点击条目会返回选中的地址
	 */
	private int pageProperty = 2;

	/**
	 * 是否没有地址
	 */
	private boolean noAddress;

	/**
	 * 为11时表示从确认订单页面进入，新建地址时继续传递该值
	 */
	private int formOrderCommitFlag;

	private EmptyView emptyView;

	/**
	 * The presenter is built with false and this activity as its view callback; the casts to
	 * AddressListPresenter elsewhere rely on this.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected BaseView getUi() {
		return getViewCallback();
	}

	/**
	 * Registering here lets onEventMainThread receive AddressItem posts on the main thread for as
	 * long as the activity lives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The item's selected flag is stored as noAddress, which later decides whether
	 * finishWithResult returns a null address. A state of 1 reloads the list from the presenter.
	 */
	public void onEventMainThread(AddressItem item){
		if (item != null) {
			noAddress = item.selected;

			if(noAddress){
				noDataLayout.setVisibility(View.VISIBLE);
			}

			if(item.state == 1){
				((AddressListPresenter)getPresenter()).fetchAddresses();
			}
		}
	}

	@Override
	protected void initViews() {
		addAddressButton = (RelativeLayout) mViewFinder.findView(R.id.rl_add_address);
		addressListView = (com.calravo.purchase.app.view.ExpandableListView) mViewFinder.findView(R.id.lv_address);
		noDataLayout = (LinearLayout) mViewFinder.findView(R.id.ll_no_data);

		addressListView.setVerticalScrollBarEnabled(true); //显示右边的滚动条

		// The presenter receives the empty view so it can show it itself while loading or when
		// there is no data.
		emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
		((AddressListPresenter)getPresenter()).setEmptyView(emptyView);

		topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
		topBarView.getMiddleView().setTopBarTitle("收货地址");
		// The top bar's left text acts as the confirm and exit action and finishes through
		// finishWithResult, just like the hardware back key.
		topBarView.getLeftView().setOnLeftTextViewClickListener(new ConfirmClickListener(this));
	}

	@Override
	protected void setViewListener() {
		addAddressButton.setOnClickListener(this);
		addressListView.setOnItemClickListener(this);
	}

	@Override
	protected void process() {
		// The extras must be read before the adapter is built, because the selected id passed to
		// it comes from them.
		readIntentExtras();
		addressAdapter = new AddressListAdapter(this);
		addressAdapter.setSelectedId(addressId);
		addressListView.setAdapter(addressAdapter);
		((AddressListPresenter)getPresenter()).fetchAddresses();
		// Posts the upload request for the address list on every start of this screen.
		EventBus.getDefault().post(UploadEvent.UPLOAD_ADDRESS_LIST);
	}
	
	
	/**
	 * Returns the default address so the caller still gets a result when the user leaves without
	 * picking a row.
	 */
	public void finishWithResult() {
		// 返回时把默认地址作为结果传回
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Both branches use result code 1; only the address value differs.
		if (noAddress) {// 没有地址时传递一个null的地址
			bundle.putSerializable("address", null);
			intent.putExtras(bundle);
			this.setResult(1, intent);
		} else {
			// The presenter chooses the default address from the cached list, which is still null
			// if no non-empty load has arrived yet.
			bundle.putSerializable("address", ((AddressListPresenter)getPresenter()).findDefaultAddress(addressList));
			intent.putExtras(bundle);
			this.setResult(1, intent);
		}

		finish();
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 for a missing key, so extras without "pageProperty" set it
			// to 0 rather than keeping the default of 2, and row taps then do nothing.
			pageProperty = extras.getInt("pageProperty");
			addressId = extras.getString("address_id");
			formOrderCommitFlag = extras.getInt("formOrderCommitToAdddressAdd");
			Logger.logInfo("AddressListFragement页面属性:" + pageProperty + ",address_id" + addressId);
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_mydeliver_address;
	}

	/**
	 * Both presenter creation and getUi go through getViewCallback, so this activity is always the
	 * view the presenter reports to.
	 */
	protected AddressListPresenter newPresenter() {
		return new AddressListPresenter(false, getViewCallback());
	}

	protected AddressListPresenter.ViewCallback getViewCallback() {
		return this;
	}

	@Override
	public void onError(BaseError error) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only pageProperty 1 treats a tap as a selection; 2 and any other value ignore the tap.
		if (pageProperty == 1) {
			// Guards against taps that arrive before any non-empty list has been cached.
			if (addressList == null || addressList.size() <= 0) {
				return;
			}
			openAddress(position);
		} else if (pageProperty == 2) {
		}
	}

	/**
	 * The position maps directly onto addressList, which holds the same list that was given to the
	 * adapter.
	 */
	private void openAddress(int position) {
		CustomerAddress address = addressList.get(position);
		Bundle extras = new Bundle();
		extras.putSerializable("address", address);
		// The no-address flag goes back with the chosen address so the caller knows its state.
		extras.putBoolean("noAddress", noAddress);
		Intent data = new Intent();
		data.putExtras(extras);
		this.setResult(1, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//新建地址
			case R.id.rl_add_address:
				openAddAddress();
				break;
			default:
				break;
		}
	}

	/**
	 * The add screen always opens with pageProperty 1. The order-commit flag is passed only as 11
	 * or 0, so for example an incoming 5 becomes 0.
	 */
	private void openAddAddress() {
		Intent intent = new Intent(this, AddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("pageProperty", 1);
		if (formOrderCommitFlag == 11) {
			bundle.putInt("formOrderCommitToAdddressAdd", 11);
		} else {
			bundle.putInt("formOrderCommitToAdddressAdd", 0);
		}

		intent.putExtras(bundle);
		// Request code 0; onActivityResult acts only on the result code, not on this value.
		startActivityForResult(intent, 0);
		AppUtils.overrideTransitionAnim(this, false);
	}

	/**
	 * Called by the presenter once a load finishes.
	 */
	@Override
	public void onAddressesLoaded(List<CustomerAddress> addresses) {
		// On null or empty input, only the no-data layout is shown; addressList and the adapter
		// keep whatever they held before.
		if (addresses == null || addresses.size() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			// The existing list is reused so that any earlier reference to it stays valid.
			if (addressList != null) {
				addressList.clear();
			} else {
				addressList = new ArrayList<>();
			}
			addressList.addAll(addresses);
			// The adapter gets the incoming list itself, not the copy kept in addressList.
			addressAdapter.setAddresses(addresses);
			addressAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1 ) {
			// A result of 1 from the add screen is forwarded to this activity's caller before
			// leaving; a result of 2 only reloads the list and stays here.
			setResult(1, data);
			onBackPressed();
		} else if(resultCode == 2){
			((AddressListPresenter)getPresenter()).fetchAddresses();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that every exit through this key returns a result via
		// finishWithResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
