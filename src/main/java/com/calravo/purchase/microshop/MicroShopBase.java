/*
 * Presenter base for shop screens that adds navigation helpers on top of the list-footer
 * presenter, and every helper acts on the activity returned by getActivity2(). Subclasses inherit
 * empty showFirstLoading, onSuccess and onError hooks, so a subclass that needs loading or
 * response handling must override them. Login prompts go through MicroShopLoginListener, which
 * keeps a reference back to this presenter.
 */
package com.calravo.purchase.microshop;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.model.Model;

/**
 * Description: 美店基类
 */
public class MicroShopBase<V extends BaseView> extends ListFooterPresenter<V, Model> {
    /**
     * @param needDialog 展现出loding框或者不展现
     */
    public MicroShopBase(boolean needDialog) {
        super(needDialog);
    }


    /**
     * 打开一个Activity
     *
     * @param cls        要打开的Activity的Class
     * @param isFinished 是否finish当前的Activity
     * @param bundle     打开Activity时携带的数据
     *                   <p/>
     */
    public void openActivity(Class<?> cls, boolean isFinished, Bundle bundle) {
        // A null class skips the launch, but the finish below still runs, so openActivity(null,
        // true, null) only closes the current activity.
        if (cls != null) {
            Intent intent = new Intent(getActivity2(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity2().startActivity(intent);
        }
        // Finishing comes after startActivity, so the new screen is already requested when the
        // current one closes.
        if (isFinished) {
            getActivity2().finish();
        }
    }

    /**
     * 打开一个Activity并获得返回值
     *
     * @param cls         要打开的Activity的Class
     * @param bundle      打开Activity时携带的数据
     * @param requestCode 返回值的request code
     */
    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // Unlike openActivity, a null class here does nothing at all.
        if (cls != null) {
            Intent intent = new Intent(getActivity2(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity2().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 弹出登录对话框
     *
     * @param promptBind    传给登录对话框的选项
     * @param finishOnLogin 对话框回调时是否finish当前的Activity
     */
    public void checkLogin(boolean promptBind, boolean finishOnLogin) {
        AccountNavigator.showLoginDialogWithCancel(getActivity2(), promptBind, new MicroShopLoginListener(this, finishOnLogin));
    }

    @Override
    protected void showFirstLoading() {
        // Do nothing.
    }

    @Override
    public void onSuccess(Model result) {
        // Do nothing.
    }

    @Override
    public void onError(VolleyError error) {
        // Do nothing.
    }
}
