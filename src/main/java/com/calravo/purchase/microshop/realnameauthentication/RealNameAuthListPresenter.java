/*
 * Loads the user's real-name records from the server and hands them to the list view.
 * requestAuthList starts the load, and onSuccess stores the returned list in authInfoList before
 * calling refreshList, which reads it back through getAuthInfoList, so the field must be set
 * before that callback. Server error codes go to CodeResultHandler and network errors go to the
 * page's empty view. onRestoreState also shows a message carried as JSON in the query.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.microshop.bean.RealNameAuthData;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.result.CodeResultHandler;

import java.util.ArrayList;

/***
 * 实名认证列表逻辑类
 */
public class RealNameAuthListPresenter extends TemplatePresenter<RealNameAuthListPresenter.RealNameAuthListView, RealNameAuthData>{

    /***
     * 实名认证列表
     */
    private ArrayList<RealNameAuthData.RealNameData.RealNameAuthInfo> authInfoList;
    private RealNameAuthListView view;

    /**
     * 构造器
     *
     * @param hasHeader 是否有头部
     * @param view RealNameAuthListView
     */
    public RealNameAuthListPresenter(boolean hasHeader, RealNameAuthListView view) {
        super(hasHeader);
        this.view = view;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // When a query is present it is parsed as JSON. A non-zero status shows its info text as a
        // toast, while status 0 or a missing status shows nothing.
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

    /**
     * 初次加载展示的是action加载框
     */
    @Override
    protected void showFirstLoading() {
        showActionLoading();
    }

    @Override
    public void onSuccess(RealNameAuthData result) {
        dismissLoadingDialog();
        // Results that arrive after the page is finishing or destroyed are dropped, so no views of
        // a dead activity are touched.
        if (null == getActivity2() || getActivity2().isFinishing() || getActivity2().isActivityDestroyed()) {
            return;
        }
        if (result.isRequestSuccess() && result.getData() != null) {
            // If the list is reported invalid, nothing changes: the empty view and the previous
            // rows stay as they were.
            if(result.getData().isRealNameListVaild()) {
                getEmptyView().hide();
                authInfoList = result.getData().getRealname_list();
                view.refreshList();
            }
        } else {//处理服务器上返回的错误码
            // Only the constructor is called and the instance is discarded, so the handling of the
            // status code happens there.
            new CodeResultHandler(getActivity2(), result.getStatus(), true, false);
        }
    }

    @Override
    public void onError(VolleyError e) {
        dismissLoadingDialog();
        if (null == getActivity2() || getActivity2().isFinishing() || getActivity2().isActivityDestroyed()) {
            return;
        }
        // Network failures are shown through the page's empty view rather than as a toast.
        ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), getEmptyView()), e);
    }

    /***
     * 获取实名认证列表信息
     *
     * @return
     */
    public ArrayList<RealNameAuthData.RealNameData.RealNameAuthInfo> getAuthInfoList(){
        return authInfoList;
    }

    /***
     * 请求实名认证列表
     */
    public void requestAuthList(){
        // Results come back through onSuccess or onError. showFirstLoading makes the first load
        // show the action loading dialog, which both callbacks dismiss.
        loadData(ApiUrls.wxBaseUrlString, MicroShopApi.getRealName(), RealNameAuthData.class);
    }

    /***
     * 实名认证列表的view接口
     */
    public interface RealNameAuthListView extends BaseView {
        /***
         * 刷新ListView
         */
        void refreshList();
    }
}
