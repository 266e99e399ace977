/*
 * Backs the add-record screen: it checks the name and ID card the user typed, sends them to the
 * server and reacts to the reply. The activity calls validateName, then validateIdCard, then
 * submit, which reads the fields again through the view interface. A successful reply that carries
 * a URL opens that URL in MyWebViewActivity. Failures are reported either by toast or by
 * CodeResultHandler.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.microshop.bean.RealNameAuthData;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.webview.MyWebViewActivity;

/***
 * 新增实名认证逻辑类
 */
public class RealNameAuthNewPresenter extends TemplatePresenter<RealNameAuthNewPresenter.RealNameAuthNewView, RealNameAuthData> {

    /***
     * 实名认证
     */
    private RealNameAuthNewView view;

    /**
     * 构造器
     *
     * @param hasHeader 是否有头部
     * @param view      RealNameAuthNewView
     */
    public RealNameAuthNewPresenter(boolean hasHeader, RealNameAuthNewView view) {
        super(hasHeader);
        this.view = view;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Same handling as the list presenter: a non-zero status in the JSON query is shown as a
        // toast of its info field.
        String msg = getQuery();
        if (!TextUtils.isEmpty(msg)) {
            JSONObject json = JSON.parseObject(msg);
            if (json != null) {
                int status = json.getIntValue("status");
                if (status != 0) {
                    ToastUtils.show(getActivity2(), json.getString("info"));
                }
            }
        }
    }

    @Override
    public String initFooter() {
        return "";
    }

    @Override
    public String defaultTemplate() {
        return "";
    }

    @Override
    protected void showFirstLoading() {
        showActionLoading();
    }

    @Override
    public void onSuccess(RealNameAuthData result) {
        dismissLoadingDialog();
        // Success alone shows nothing. The web page opens only when the data holds a non-empty
        // URL, and it opens with an empty title.
        if (result.isRequestSuccess() && result.getData() != null) {
            if(result != null && !TextUtils.isEmpty(result.getData().getUrl()))
            {
                MyWebViewActivity.start(getActivity2(), "", result.getData().getUrl());
            }
        } else {
            // Status 1 and 2 go to CodeResultHandler. Any other failure, for example status 3,
            // just shows the server's info text as a toast.
            if (result.getStatus() == 1 || result.getStatus() == 2) {
                new CodeResultHandler(getActivity2(), result.getStatus(), true, false);
            } else {
                ToastUtils.show(getActivity2(), result.getInfo());
            }
        }
    }

    @Override
    public void onError(VolleyError e) {
        dismissLoadingDialog();
        // There is no empty view on this screen, so network errors are shown as a toast.
        ErrorDispatcher.dispatch(new NetErrorToaster(getActivity2()), e);
    }

    /***
     * 验证姓名
     *
     * @param name 姓名
     * @return 是否通过验证
     */
    public boolean validateName(String name) {
        // Checks run in order, empty first and format second, so a failure shows exactly one toast
        // and a pass shows none.
        boolean isPass = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getActivity2(), getActivity2().getString(R.string.please_enter_name));
        } else if (!StringUtils.isValidName(name)) {
            ToastUtils.show(getActivity2(), getActivity2().getString(R.string.please_enter_name_tips));
        } else{
            isPass = true;
        }
        return isPass;
    }

    /***
     * 验证身份证
     *
     * @param idCard 身份证
     * @return 是否通过验证
     */
    public boolean validateIdCard(String idCard) {
        // Same pattern as validateName: an empty value and a malformed value get different
        // messages.
        boolean isPass = false;
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show(getActivity2(), getActivity2().getString(R.string.please_enter_id_card));
        } else if (!StringUtils.isValidIdCard(idCard)) {
            ToastUtils.show(getActivity2(), getActivity2().getString(R.string.id_card_error));
        } else {
            isPass = true;
        }
        return isPass;
    }

    /***
     * 提交
     */
    public void submit() {
        // Both fields are read again and trimmed here, so they match what the activity validated
        // even though getName and getIdCard return the raw text.
        loadData(ApiUrls.wxBaseUrlString,
                MicroShopApi.setRealName(view.getName().trim(), view.getIdCard().trim()).trim(),
                RealNameAuthData.class);
    }

    /***
     * 新增实名认证的view接口
     */
    public interface RealNameAuthNewView extends BaseView {

        /***
         * 获取名字
         *
         * @return String
         */
        String getName();

        /***
         * 获取身份证
         *
         * @return String
         */
        String getIdCard();
    }
}
