/*
 * Presenter for the SKU screen. addToCart shows a loading indicator and posts the request, and
 * SkuAddCartCallback then calls back into finishWithResult, incrementGoodsCartNum and
 * clearLocalCart. Results reach the caller through the activity's result Intent, which carries
 * code 1 and two boolean extras.
 */
package com.calravo.purchase.microshop.sku;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.ProductBeanFactory;

import java.util.List;

public class SkuPresenter extends MicroShopBase<SkuView> {

    private SkuView view;

    public SkuPresenter(boolean isLogin, SkuView view) {
        super(isLogin);
        this.view = view;
    }

    /**
     * params[0] is sent as the request action and params[1] as the cart id; fewer than two
     * arguments throws ArrayIndexOutOfBoundsException.
     */
    public void addToCart(String... params) {
        showActionLoading();
        String action = params[0];
        String cartId = params[1];
        RequestManager.getInstance().requestDefault(action, cartId, BaseInfo.class, new SkuAddCartCallback(this));
    }

    void finishWithResult(String msg, boolean isTip, boolean isPop) {
        ToastUtils.showToast(getActivity2(), msg);
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_add_good_cart_tip", isTip);
        bundle.putBoolean("isShowPop", isPop);
        i.putExtras(bundle);
        getActivity2().setResult(1, i);
        getActivity2().finish();
    }

    static void clearLocalCart() {
        List<ProductBeanFactory> showList = AppManager.getInstance().getStorage().getGoodsCart().loadAll();
        // Deletes each loaded row, then also clears the store.
        AppManager.getInstance().getStorage().getGoodsCart().deleteGoodsCart(showList);
        AppManager.getInstance().getStorage().getGoodsCart().clear();
    }

    final void incrementGoodsCartNum() {
        // Read-modify-write on the stored count, starting from 0 when the key is absent: a stored
        // 4 becomes 5.
        long num = PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", ++num);
        Log.i("SharedPreferenceChanged", "sp::" + PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
    }
}
