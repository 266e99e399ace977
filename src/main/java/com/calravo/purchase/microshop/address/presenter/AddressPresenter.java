/*
 * Validates, stores and submits one delivery address for the add and edit screens. Each check
 * method shows a toast for its problem and returns false, and validate and saveOrUpdate chain them
 * so that checking stops at the first failing field. saveOrUpdate writes to the local database
 * through StorageDbManager. addAddress and modifyAddress send the address to the server and record
 * the pending operation in pageProperty, which handleResponse reads to decide how to parse the
 * reply before it reports to the SaveCallback.
 */
package com.calravo.purchase.microshop.address.presenter;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.result.CodeResultHandler;

import java.util.ArrayList;

public class AddressPresenter extends ListFooterPresenter {

    public static interface SaveCallback extends BaseView {
        public void onSaved(long id);
    }

    private SaveCallback callback;

    /**
     * Set by addAddress or modifyAddress before each request and read when the reply arrives. Any
     * value other than ADD, including null, takes the modify path.
     */
    private PageProperty pageProperty;

    /**
     * Fetched once at construction from the application context; insertAddress and updateAddress
     * use it without null checks.
     */
    private StorageDbManager dao;

    public AddressPresenter(boolean showLoading, SaveCallback callback) {
        super(showLoading);
        this.callback = callback;
        dao = StorageDbManager.getInstance(CalravoApplication.getAppContext());
    }

    /**
     * Validate address fields.
     * 
     * @param customerAddress Address object.
     * @return Validate result.
     */
    public boolean validate(CustomerAddress customerAddress) {
        // Because of short-circuit order, at most one toast is shown, and a null address returns
        // false with no toast. City and district reuse the province check and its message.
        return customerAddress != null && checkName(customerAddress.getCustomerName())
                && checkPhone(customerAddress.getCustomerPhoneNumber())
                && checkProvince(customerAddress.getProvince()) && checkProvince(customerAddress.getCity())
                && checkProvince(customerAddress.getDistrict()) && checkStreet(customerAddress.getDetailedAddress());
    }

    public void hideKeyboard(TextView editText) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Rejects, in this order, an empty name, a name under two characters (e.g. a one-letter name)
     * and a name failing StringUtils.isValidName, each with its own toast.
     */
    public boolean checkName(String name) {
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getActivity(), "填写信息不全，请补充姓名");
        } else if (name.length() < 2) {
            ToastUtils.show(getActivity(), "姓名无效，请填写2-15个字符");
        } else if (!StringUtils.isValidName(name)) {
            ToastUtils.show(getActivity(), "姓名只支持中英文/数字/_/.，请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * When the GPS provider is disabled, opens the system location source settings for result with
     * request code 0; otherwise does nothing.
     */
    public void initFooter() {
        /** 如果GPS没有打开 则打开GPS **/
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(
                Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getActivity().startActivityForResult(i, 0);
        }
    }

    public boolean checkProvince(String province) {
        boolean result = false;
        if (TextUtils.isEmpty(province)) {
            ToastUtils.show(getActivity(), "填写信息不全，请补充省市地区");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A street must be non-empty, at least four characters long and pass
     * StringUtils.isValidAddress, so a three-character street is rejected.
     */
    public boolean checkStreet(String street) {
        boolean result = false;
        if (TextUtils.isEmpty(street)) {
            ToastUtils.show(getActivity(), "填写信息不全，请补充详细地址");
        } else if (street.length() < 4) {
            ToastUtils.show(getActivity(), "街道地址无效，请输入大于4个字符");
        } else if (!StringUtils.isValidAddress(street)) {
            ToastUtils.show(getActivity(), "街道地址只支持中英文、数字、常规标点符号，请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getActivity(), "填写信息不全，请补充手机号码");
        } else {
            if (StringUtils.isValidPhone(phone)) {
                return true;
            }
            ToastUtils.show(getActivity(), "手机号格式无效");
        }
        return false;
    }

    public static enum PageProperty {
        ADD, MODIFY;
    }

    // 执行SaveOrUpdate
    public boolean saveOrUpdate(CustomerAddress customerAddress, int mode) {
        boolean result = false;

        if (checkName(customerAddress.getCustomerName())
                && checkPhone(customerAddress.getCustomerPhoneNumber())
                && checkProvince(customerAddress.getProvince()) && checkProvince(customerAddress.getCity())
                && checkProvince(customerAddress.getDistrict())
                && checkStreet(customerAddress.getDetailedAddress())) {
            // Mode 1 inserts and mode 2 updates; any other mode returns false with no toast after
            // validation passes. An exception from the database call is logged and treated like a
            // false result.
            if (mode == 1) {
                boolean flag = false;
                try {
                    flag = insertAddress(customerAddress);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "保存失败");
                    Logger.error(e.getMessage());
                }
                if (!flag) {
                    ToastUtils.show(getActivity(), "保存失败");
                    return result;
                }
                result = true;
                ToastUtils.show(getActivity(), "保存成功");
            }
            else if (mode == 2) {
                boolean flag = false;
                try {
                    flag = updateAddress(customerAddress);
                } catch (Exception e) {
                    ToastUtils.show(getActivity(), "修改失败");
                    Logger.error(e.getMessage());
                }
                if (!flag) {
                    ToastUtils.show(getActivity(), "修改失败");
                    return result;
                }
                result = true;
                ToastUtils.show(getActivity(), "修改成功");
            }
        }
        return result;
    }

    public boolean insertAddress(CustomerAddress customerAddress) {
        long result = dao.saveCustomerAddress(customerAddress, true);
        // The storage layer's -1 return marks a failed insert; any other value counts as saved.
        return result != -1;
    }

    private boolean updateAddress(CustomerAddress customerAddress) {
        // Reports success whenever the update returns without throwing.
        dao.updateAddress(customerAddress, true);
        return true;
    }

    public void addAddress(ArrayList<CustomerAddress> address, PageProperty pageProperty) {
        this.pageProperty = pageProperty;
        loadData(ApiUrls.wxBaseUrlString, MicroShopApi.addAddress(address), String.class);
    }

    public void modifyAddress(ArrayList<CustomerAddress> address, PageProperty pageProperty) {
        this.pageProperty = pageProperty;
        loadData(ApiUrls.wxBaseUrlString, MicroShopApi.editAddress(address), String.class);
    }

    // 当第一次加载的时候
    @Override
    protected void showFirstLoading() {
        showActionLoading();
    }

    public void handleResponse(String response) {
        dismissLoadingDialog();
        // For an add, the reply is read as {status, info, data: {result: [{result: id}]}}. With
        // status 0, result [{result: "57"}] calls onSaved(57), while an empty or missing array or
        // an unparsable id calls onSaved(0). A status 0 reply without a data object makes no
        // callback.
        if (pageProperty == PageProperty.ADD) {
            try {
                JSONObject jsonObj = (JSONObject) JSON.parse(response);
                // The cast needs status to arrive as an Integer; any other type throws
                // ClassCastException, which reaches the outer catch and its failure toast.
                int status = (Integer) jsonObj.get("status");
                String info = jsonObj.getString("info");
                if (status == 0) {
                    try {
                        JSONObject data = (JSONObject) jsonObj.get("data");
                        if (data != null) {
                            // 请求成功，对返回的数据进行解析
                            JSONArray result = (JSONArray) data.get("result");
                            if (result != null && result.size() > 0) {

                                long address_id = Long.parseLong(((JSONObject) result.get(0)).get("result")
                                        .toString());
                                callback.onSaved(address_id);
                            }
                            else {
                                callback.onSaved(0);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        callback.onSaved(0);
                    }
                }
                else {
                    // Non-zero statuses go to CodeResultHandler with AddFailureListener as its
                    // callback; with no activity, nothing is shown.
                    if (getActivity() != null) {
                        // 错误码处理
                        new CodeResultHandler(getActivity(), status, false, true, new AddFailureListener(this));
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(getActivity(), "添加失败");
                Logger.error(e.getMessage());
            }
        }
        else {
            // Any exception on this path, such as a non-object body or a non-integer status, is
            // caught and logged.
            try {
                JSONObject jsonObj = (JSONObject) JSON.parse(response);
                int status = (Integer) jsonObj.get("status");
                String info = (String) jsonObj.get("info");
                // For a modify, status 0 reports onSaved(0) because no id is read; other statuses
                // use ModifyFailureListener.
                if (status == 0) {
                    // 请求成功，对返回的数据进行解析
                    callback.onSaved(0);
                }
                else {
                    if (getActivity() != null) {
                        new CodeResultHandler(getActivity(), status, false, true, new ModifyFailureListener(this));
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only closes the loading dialog; the callback is not told.
        dismissLoadingDialog();
    }

}
