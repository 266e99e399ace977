/*
 * Loads the customer's delivery addresses and hands them to a ViewCallback. fetchAddresses chooses
 * the source: with no auth token it reads the local address table through initFooter. Otherwise it
 * requests the list from the server via loadData, and the outcome arrives in onSuccess or onError.
 * onSuccess checks the response status, converts each AddressTemp into a CustomerAddress with
 * convertTemps and delivers the list. A failure shows the empty view and goes to the error
 * dispatchers.
 */
package com.calravo.purchase.microshop.address.presenter;

import android.text.TextUtils;
import android.view.View;

import com.calravo.core.exception.BaseError;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.api.error.ApiErrorLogger;
import com.calravo.purchase.app.api.error.BasicAPIError;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.address.bean.AddressData;
import com.calravo.purchase.microshop.address.bean.AddressTemp;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter extends ListFooterPresenter<AddressListPresenter.ViewCallback, AddressData> {

    private ViewCallback view;

    public AddressListPresenter(boolean showLoading, ViewCallback view) {
        super(showLoading);
        this.view = view;
    }

    public static interface ViewCallback extends BaseView {
        public void onAddressesLoaded(List<CustomerAddress> addresses);

        public void onError(BaseError error);
    }

    /**
     * Reads the locally stored addresses. It returns null when the storage manager is unavailable
     * or when the read throws, and the error is logged.
     */
    public List<CustomerAddress> initFooter() {
        StorageDbManager dao = StorageDbManager.getInstance(CalravoApplication.getAppContext());
        List<CustomerAddress> customerAddressList = null;
        if (dao != null) {
            try {
                customerAddressList = dao.getAddressList();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return customerAddressList;
    }

    /**
     * 在将要显示的收货地址列表中查找默认选中的地址
     * 
     * @param addressList 收货地址列表
     * @return 默认收货地址对象
     */
    public CustomerAddress findDefaultAddress(List<CustomerAddress> addressList) {
        CustomerAddress defaultAddress = null;
        if (addressList != null) {
            // Returns the first address whose isDefault equals 1, or null for a null list or when
            // no entry is flagged; later flagged entries are ignored.
            for (CustomerAddress address : addressList) {
                if (address.getIsDefault() == 1) {
                    defaultAddress = address;
                    break;
                }
            }
        }
        return defaultAddress;
    }

    public void fetchAddresses() {
        String authToken = AccountManager.getAuthToken(getActivity());
        // With no auth token the server is not asked. Local storage is read and a null result
        // becomes an empty list, so on this path the view always gets a list.
        if (TextUtils.isEmpty(authToken)) {
            List<CustomerAddress> customerAddressList = initFooter();
            if (customerAddressList == null) {
                customerAddressList = new ArrayList<CustomerAddress>();
            }
            view.onAddressesLoaded(customerAddressList);
        }
        else {
            // The response is parsed into AddressData and reaches onSuccess or onError.
            loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getAddress(), AddressData.class);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        fetchAddresses();
    }

    /**
     * Copies each AddressTemp into a new CustomerAddress, and the size of the area list decides
     * the region. Three entries give province, city and district. Two entries, e.g. [P, D], give
     * province P, city P and district D. Any other size, or a null list, gives empty strings. A
     * non-numeric or null is_default or id throws NumberFormatException, which drops the whole
     * batch and returns null.
     */
    public List<CustomerAddress> convertTemps(ArrayList<AddressTemp> array) {
        List<CustomerAddress> address = new ArrayList<CustomerAddress>();
        CustomerAddress addr;
        try {
            for (AddressTemp temp : array) {
                addr = new CustomerAddress();
                addr.setAreaId(temp.getArea_id());
                addr.setCustomerName(temp.getUser_name());
                addr.setCustomerPhoneNumber(temp.getMobilephone());
                addr.setDetailedAddress(temp.getStreet());
                addr.setIsDefault(Integer.parseInt(temp.getIs_default()));
                addr.setRealNameAuthed(temp.isRealNameAuthed());

                ArrayList<String> area_list = temp.getArea_list();
                if (area_list != null) {
                    switch (area_list.size()) {
                    case 3:
                        addr.setProvince(area_list.get(0));
                        addr.setCity(area_list.get(1));
                        addr.setDistrict(area_list.get(2));
                        break;
                    case 2:
                        addr.setProvince(area_list.get(0));
                        addr.setCity(area_list.get(0));// 无市信息,取省份信息
                        addr.setDistrict(area_list.get(1));
                        break;
                    default:
                        addr.setProvince("");
                        addr.setCity("");
                        addr.setDistrict("");
                        break;
                    }
                }
                else {
                    addr.setProvince("");
                    addr.setCity("");
                    addr.setDistrict("");
                }
                addr.setId(Long.parseLong(temp.getId()));
                address.add(addr);
            }
        } catch (NumberFormatException e) {
            Logger.error(e.getMessage());
            address = null;
        }
        return address;
    }

    // 当第一次加载的时候
    @Override
    protected void showFirstLoading() {
        // On first load the empty placeholder, if present, is hidden and the action loading
        // indicator is shown instead.
        if (emptyView != null) {
            emptyView.hide();
        }
        showActionLoading();
    }

    @Override
    public void onSuccess(AddressData data) {
        dismissLoadingDialog();
        // A missing body or a missing data list counts as empty: the placeholder is shown and the
        // view gets no callback.
        if (data == null || data.getData() == null) {
            // 数据为空，显示没有数据的占位符
            if (emptyView != null) {
                emptyView.showEmpty();
            }
        }
        else {
            // This branch returns after handling the error, so the empty view stays shown and the
            // data is not delivered.
            if (!data.isRequestSuccess()) {
                // A non-success status is dispatched to ApiErrorLogger and then passed to
                // CodeResultHandler, whose instance is not kept. With no activity, only the
                // dispatch and the placeholder happen.
                BasicAPIError error = new BasicAPIError(data.getStatus(), data.getInfo());
                ErrorDispatcher.dispatch(new ApiErrorLogger(), error);
                int statusCode = data.getStatus();
                if (emptyView != null) {
                    emptyView.showEmpty();
                }
                if (getActivity() == null) {
                    return;
                }
                // 异常处理
                new CodeResultHandler(getActivity(), statusCode, false, true);
                return;
            }

            if (emptyView != null) {
                emptyView.hide();
            }

            ArrayList<AddressTemp> result = data.getData();
            if (result != null) {
                // convertTemps returns null if an id or default flag fails to parse, and that null
                // is passed on to the view.
                view.onAddressesLoaded(convertTemps(result));
            }
            else {
                view.onAddressesLoaded(new ArrayList<CustomerAddress>());
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The view is told of the failure first; then ViewNetErrorHandler handles the network
        // error against the activity and the empty view.
        dismissLoadingDialog();
        view.onError(new BaseError(error.getMessage(), error));

        // Dispatch the error to the view's network error handler.
        ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity(), emptyView), error);
    }
}
