/*
 * Screen for adding or editing a customer delivery address, in mode 1 (add) or 2 (edit) as read
 * from the launching intent. process() reads the extras, fills the form when editing, then starts
 * AMap network location, and a fix stores its province, city and district in locationText. The
 * locate button turns that fix into an area id, and AddressItem events from EventBus fill the area
 * text and the static areaId. On save the form is rebuilt into a CustomerAddress and written to
 * the local database when there is no auth token, or to the server through AddressPresenter
 * otherwise, and onSaved then returns the address to the caller and finishes.
 */
package com.calravo.purchase.microshop.address;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.app.util.LocationUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.address.item.AddressItem;
import com.calravo.purchase.microshop.address.presenter.AddressPresenter;
import com.calravo.purchase.microshop.sync.SystemSyncManager;
import com.calravo.purchase.microshop.util.ByteLimitTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressActivity extends BaseMVPActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMapLocationListener, AddressContract, AddressPresenter.SaveCallback {


    // 页面类型：1新增 2修改
    private int pageProperty = 1;
    // 客户姓名
    private EditText nameEdit;
    // 手机号
    private EditText phoneEdit;
    // 所在地区
    private TextView addressText;
    // 详细地址
    private EditText detailEdit;
    // 是否是默认地址
    private CheckBox defaultCheck;
    // 保存
    private TextView saveButton;
    // 编辑地址信息
    private CustomerAddress editingAddress;
    /**
     * Mirrors the checkbox only through onCheckedChanged, and buildAddress reads this flag, not
     * the checkbox.
     */
    private boolean isDefault = false;
    /**
     * Located area as "province city district"; it stays empty until the first AMap fix, and
     * locate() treats empty as no fix yet.
     */
    String locationText = "";
    /**
     * 为11时从提交订单页进入
     */
    private int fromOrderCommit;
    /**
     * Static, so the chosen area id is shared by every instance of this activity and outlives it
     * until clearForm, fillForm or an area event overwrites it.
     */
    private static String areaId;
    /**
     * 定位管理
     */
    private LocationManagerProxy locationManager;
    /**
     * 定位按钮
     */
    private TextView locationButton;

    /**
     * Parts of the last AMap fix, passed to the area-id lookup in locate().
     */
    String province;
    String city;
    String district;

    AddressContract.Listener listener;
    /**
     * One dialog object reused across showAreaDialog calls; its callbacks are replaced each time
     * it is shown or a fix arrives.
     */
    LocationDialog areaDialog = LocationDialog.getInstance();

    @Override
    protected BasePresenter createPresenter() {
        // Built through newPresenter, so a subclass can supply its own presenter.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        // The SaveCallback returned here must also be a BaseView for this to compile, so this
        // activity serves as both the save callback and the view.
        return getUiCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在onCreate方法中开启事件的传递
        EventBus.getDefault().register(this);
    }

    /**
     * 结束
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件的传递
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers AddressItem posts here on the main thread between onCreate and onDestroy.
     * sortOrder 1 carries a picked area: its address fills the text and its label becomes areaId.
     * sortOrder 2 carries a looked-up label for the current fix, and any other order reuses the
     * existing areaId. In both non-1 cases the located text is shown only if an area id is known,
     * so an empty label leaves the text blank and asks the user to pick by hand.
     */
    public void onEventMainThread(AddressItem addressItem) {
        Logger.e("AddressActivity", "========###########=======传递数据成功了=====");
        if (addressItem != null) {
            if (addressItem.sortOrder == 1) {
                if (addressItem.getCustomerAddress() != null) {
                    addressText.setText(addressItem.getCustomerAddress().getProvince() + " " + addressItem.getCustomerAddress().getCity() + " " + addressItem.getCustomerAddress().getDistrict());
                } else {
                    addressText.setText("");
                }
                areaId = addressItem.label;
                Logger.e("AddressActivity", "areaId:======eventbus传递的1====" + areaId);
            } else {
                if (addressItem.sortOrder == 2) {
                    areaId = addressItem.label;
                    Logger.e("AddressActivity", "areaId:======eventbus传递的2====" + areaId);
                }

                if (!TextUtils.isEmpty(areaId)) {
                    addressText.setText(locationText);
                } else {
                    addressText.setText("");
                    ToastUtils.show(this, "定位失败，请手动选择");
                }
            }

        }
    }


    @Override
    protected void initViews() {

        nameEdit = (EditText) mViewFinder.find(R.id.et_deliver_name);
        phoneEdit = (EditText) mViewFinder.find(R.id.et_tel_num);
        addressText = (TextView) mViewFinder.find(R.id.tv_address);
        detailEdit = (EditText) mViewFinder.find(R.id.et_address_detail);
        defaultCheck = (CheckBox) mViewFinder.find(R.id.cb_defalut_address);
        saveButton = (TextView) mViewFinder.find(R.id.tv_save);
        locationButton = (TextView) mViewFinder.find(R.id.tv_location);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getRightView().setRightTextViewVisible(true);
        topBarView.getRightView().setRightTextViewText("");

    }

    @Override
    protected void setViewListener() {

        /**
         * 添加监听
         */
        nameEdit.addTextChangedListener(new ByteLimitTextWatcher(this, 7, nameEdit, "姓名无效，请填写2-15个字符"));
        locationButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultCheck.setOnCheckedChangeListener(this);
        addressText.setOnClickListener(this);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new AddressBackClickListener(this));

    }

    @Override
    protected void process() {
        // Extras must be read first because updateTitle decides the mode and fills the form from
        // them.
        readIntentExtras();
        updateTitle();
        //开启定位
        startLocation();
        new SystemSyncManager().requestSystemSync();
    }

    private void updateTitle() {
        if (pageProperty == 1) {
            topBarView.getMiddleView().setTopBarTitle("");
            saveButton.setText("");
        } else if (pageProperty == 2) {
            topBarView.getMiddleView().setTopBarTitle("");
            saveButton.setText("");

        }

        // 如果是编辑，填充界面值
        if (pageProperty == 2) {
            // Only in edit mode is the form reset and filled from the address passed in the
            // intent; clearForm also wipes the static areaId before fillForm sets it again.
            clearForm();
            fillForm(editingAddress);
        }
    }

    /**
     * 从intent获取数据
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageProperty = bundle.getInt("pageProperty");
            fromOrderCommit = bundle.getInt("formOrderCommitToAdddressAdd");
            // When opened from the order-commit screen (value 11) no address is read, so
            // editingAddress stays null.
            if (fromOrderCommit != 11) {
                editingAddress = (CustomerAddress) bundle.getSerializable("aa");
            }
        }
    }

    private void startLocation() {
        // Passes the current listener field, which requestLocation stores back into the same
        // field.
        requestLocation(listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isDefault = isChecked;
    }

    /**
     * 恢复默认状态
     */
    private void clearForm() {
        nameEdit.setText("");
        phoneEdit.setText("");
        addressText.setText("");
        detailEdit.setText("");
        defaultCheck.setChecked(false);
        areaId = "";
    }

    private void fillForm(CustomerAddress customerAddress) {
        nameEdit.setText(customerAddress.getCustomerName());
        phoneEdit.setText(customerAddress.getCustomerPhoneNumber());
        addressText.setText(customerAddress.getProvince() + " " + customerAddress.getCity() + " " + customerAddress.getDistrict());
        detailEdit.setText(customerAddress.getDetailedAddress());
        // An address already marked default is locked checked while editing, so it cannot be unset
        // here; onSaveClicked makes the box clickable again.
        if (customerAddress.getIsDefault() == 1) {
            defaultCheck.setChecked(true);
            if (pageProperty == 2) {
                defaultCheck.setClickable(false);
            }
        } else {
            defaultCheck.setChecked(false);
        }
        areaId = customerAddress.getAreaId();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_address_addnew;
    }

    protected AddressPresenter newPresenter() {
        return new AddressPresenter(false, getUiCallback());
    }

    protected AddressPresenter.SaveCallback getUiCallback() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                locate();
                break;
            case R.id.tv_address:
                showAreaDialog();
                break;
            // 保存
            case R.id.tv_save:
                onSaveClicked();
                break;
            default:
                break;
        }

    }

    final void onSaveClicked() {
        ((AddressPresenter) getPresenter()).hideKeyboard(saveButton);
        // With no auth token the address is kept in the local database; otherwise it is sent to
        // the server.
        String authToken = AccountManager.getAuthToken(this);
        if (TextUtils.isEmpty(authToken)) { // 本地存储
            saveLocally();
        } else { // 服务器存储
            saveAddress();
        }
        // Undoes the lock that fillForm puts on a default address, whichever path was taken and
        // whether or not the save succeeded.
        defaultCheck.setClickable(true);
    }

    /**
     * 保存地址
     */
    private void saveAddress() {

        // Nothing is sent, and no message is shown here, when the network is down or validation
        // fails; the address is built once for validation and again for the request.
        if (NetworkUtils.isAvailable(getApplicationContext()) && ((AddressPresenter) getPresenter()).validate(this.buildAddress())) {

            ArrayList<CustomerAddress> resultList = new ArrayList<CustomerAddress>();
            resultList.add(buildAddress());
            // Mode 1 adds and mode 2 modifies; any other mode sends nothing.
            if (pageProperty == 1) {// 新增
                ((AddressPresenter) getPresenter()).addAddress(resultList, AddressPresenter.PageProperty.ADD);
            } else if (pageProperty == 2) {// 修改
                ((AddressPresenter) getPresenter()).modifyAddress(resultList, AddressPresenter.PageProperty.MODIFY);
            }

        }
    }

    private void saveLocally() {
        // After a successful local write the newest stored row supplies the id; with no row, 0 is
        // passed and onSaved keeps the form's own id.
        if (((AddressPresenter) getPresenter()).saveOrUpdate(buildAddress(), pageProperty)) {
            CustomerAddress latestAddress = StorageDbManager.getInstance(getApplicationContext()).getLatestAddress();
            if (latestAddress != null) {
                onSaved(latestAddress.getId());
            } else {
                onSaved(0);
            }
            // Runs after onSaved, so the address handed back was still built in the current mode.
            pageProperty = 1;
        }
    }

    /**
     * 保存成功后回调
     *
     * @param id
     */
    @Override
    public void onSaved(long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        CustomerAddress customerAddress = this.buildAddress();
        // An id of 0 means none was supplied, so the id from buildAddress (the edited address's id
        // in mode 2) is kept.
        if (id != 0) {
            customerAddress.setId(id);
        }
        bundle.putSerializable("address", customerAddress);
        Log.i("BBB", "prepareData String:  " + buildAddress().toString());
        intent.putExtras(bundle);
        // Only callers from the order-commit screen get result 1 with the address; others get
        // result 2 with no data.
        if (fromOrderCommit == 11) {
            setResult(1, intent);
        } else {
            setResult(2);
        }

        this.finish();
    }

    /**
     * 组封装address对象
     *
     * @return
     */
    public CustomerAddress buildAddress() {
        CustomerAddress customerAddress = new CustomerAddress();
        customerAddress.setCustomerName(nameEdit.getText().toString().trim());
        customerAddress.setCustomerPhoneNumber(phoneEdit.getText().toString().trim());
        customerAddress.setDetailedAddress(detailEdit.getText().toString().trim());
        if (isDefault) {
            customerAddress.setIsDefault(1);
        } else {
            customerAddress.setIsDefault(0);
        }

        String areaStr = addressText.getText().toString();

        if (TextUtils.isEmpty(areaStr)) {
            customerAddress.setProvince("");
            customerAddress.setCity("");
            customerAddress.setDistrict("");
        } else {
            try {
                // Exactly three space-separated parts are required: "A B C" fills province, city
                // and district, while "A B", or a located "A B " whose trailing empty part split
                // drops, leaves all three empty.
                String[] provinceAndCityArray = areaStr.split(" ");
                if (provinceAndCityArray.length == 3) {
                    customerAddress.setProvince(provinceAndCityArray[0]);
                    customerAddress.setCity(provinceAndCityArray[1]);
                    customerAddress.setDistrict(provinceAndCityArray[2]);
                } else {
                    customerAddress.setProvince("");
                    customerAddress.setCity("");
                    customerAddress.setDistrict("");
                }

            } catch (Exception e) {
                e.printStackTrace();
                addressText.setText("");
                Logger.error("" + areaStr);
            }

        }
        // areaId is taken as is from the static field, even when splitting the text yielded no
        // area.
        customerAddress.setAreaId(areaId);
        if (pageProperty == 1) {
            // 新增
        } else if (pageProperty == 2) {
            // 修改
            Logger.debug("" + editingAddress.getId());
            // Edit mode needs editingAddress to be non-null so the built address keeps the edited
            // record's id.
            customerAddress.setId(editingAddress.getId());
        }
        return customerAddress;
    }

    private void locate() {
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.show(this, "网络连接出问题啦");
        } else {
            try {
                // With location on and a fix already held, the area id is looked up from the fix's
                // parts. With no fix yet the user is told and location is requested again, but
                // requestLocation builds no new manager while one exists, so this mainly refreshes
                // the listener.
                if (LocationUtils.isLocationEnabled(this)) {
                    if (!TextUtils.isEmpty(locationText)) {
                        LocationFileReader.getInstance().parseAreaIdAsync(this, province, city, district);
                    } else {
                        ToastUtils.show(this, "定位失败，请重试或手动选择");
                        requestLocation(listener);
                    }

                } else {
                    ToastUtils.show(this, "请在手机“设置-位置服务”开启定位功能");
                    ((AddressPresenter) getPresenter()).initFooter();
                }

            } catch (Exception e) {
                // Any failure from the location checks or the lookup ends in the same settings
                // hint.
                Logger.debug(e.getMessage());
                ToastUtils.show(this, "请在手机“设置-位置服务”开启定位功能");
            }

        }

    }

    private void showAreaDialog() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (null != fragmentTransaction) {

            // A stale fragment under the "dialog" tag is removed in the same transaction that
            // shows the dialog again.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog");
            if (null != fragment) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.addToBackStack(null);

            areaDialog.setAddressCallback(new AddressCallbackAdapter(this));

            // Tapping the area while the dialog is attached closes it instead of showing it twice.
            if (areaDialog.isAdded()) {
                areaDialog.dismiss();
            } else {
                // 显示 地址与定位弹出框
                if (TextUtils.isEmpty(addressText.getText().toString())) {
                    areaDialog.show(fragmentTransaction, "dialog");
                } else {
                    // A non-empty area text is passed in so the dialog opens on the current
                    // choice.
                    areaDialog.setAddressText(addressText.getText().toString());
                    areaDialog.show(fragmentTransaction, "dialog");
                }

            }


        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // The platform LocationListener callbacks only log; location data comes through the AMap
        // overload below.
        Logger.debug("定位方式改变:" + location.getProvider());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug("" + provider + "" + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.debug("" + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {

        Logger.debug("" + provider);

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is used; others are ignored and updates keep running.
        if (null != aMapLocation && aMapLocation.getAMapException().getErrorCode() == 0) {
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            district = aMapLocation.getDistrict();
            if (city == null)
                city = "";

            // A missing province falls back to the city, so a fix with city X and no province
            // reads "X X district".
            if (province == null)
                province = city;

            if (district == null)
                district = "";

            // With every part missing the text is two spaces, which is not empty, so updates still
            // stop.
            locationText = province + " " + city + " " + district;

            if (!TextUtils.isEmpty(locationText)) {
                // locationText is never cleared afterwards, so locate() keeps using this single
                // fix for the rest of the screen's life.
                stopLocation();
                Logger.debug("定位到的地址：：：" + locationText);
            } else {
                addressText.setText("");
            }
            areaDialog.setCallback(new LocationCheckListener(this));
        }

    }


    /**
     * 开始定位
     *
     * @param callback
     */
    public void requestLocation(AddressContract.Listener callback) {
        listener = callback;
        if (locationManager == null) {
            // Only the first call, or the first after stopLocation, builds the manager and starts
            // updates; later calls just replace the listener.
            locationManager = LocationManagerProxy.getInstance(this);
            // 定位间隔60秒，定位距离10米
            locationManager.requestLocationData("", 1000 * 60, 10, this);
            // 不使用GPS定位
            locationManager.setGpsEnable(false);
            Logger.debug("");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        listener = null;
        if (locationManager != null) {
            // Updates are removed before destroy, and the field is nulled so the next
            // requestLocation builds a fresh manager.
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
        Logger.debug("");
    }

    public interface Callback {
        void onComplete();
    }


}
