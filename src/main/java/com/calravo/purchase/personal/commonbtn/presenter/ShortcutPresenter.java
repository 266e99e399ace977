/*
 * Routes taps from a shortcut panel to other screens. Three methods start native activities (order
 * list, cart, favorites). Two open web pages through MyWebViewActivity, and every launch is
 * followed by the same transition animation call on the hosting activity. The web URLs come from
 * the settings held by AppManager, and a built-in default is used when the configured value is
 * empty after trimming. The only call back into the UI is requestOrderList, which goes to the
 * ShortcutView given to the constructor.
 */
package com.calravo.purchase.personal.commonbtn.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BaseActivityPresenter;
import com.calravo.purchase.personal.commonbtn.presenter.ShortcutPresenter.ShortcutView;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.webview.MyWebViewActivity;

public class ShortcutPresenter extends BaseActivityPresenter<ShortcutView> {

    /**
     * Kept as a field so requestOrderList can call the view directly.
     */
    private ShortcutView view;

    public ShortcutPresenter(ShortcutView view) {
        super(true);
        this.view = view;
    }

    /**
     * 打开订单页面
     */
    public void openOrderList() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 打开淘宝订单页面
     */
    public void openTaobaoOrders() {
        // Trimming first makes a whitespace-only setting count as empty, so it falls back to the
        // default below.
        String url = AppManager.getInstance().getSettings().getTaobaoOrderUrl().trim();
        if (TextUtils.isEmpty(url)) {
            url = "http://h5.m.taobao.com/awp/mtb/mtb.htm#!/awp/mtb/olist.htm?sta=4";
        }
        // The page title comes from a string resource, and the URL is whatever the settings or the
        // fallback produced.
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.taobao_order_entry_title), url);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 打开微店购物车
     */
    public void openGoodsCart() {
        Intent intent = new Intent(getActivity(), GoodsCartListActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 打开淘宝购物车
     */
    public void openTaobaoCart() {
        String url = AppManager.getInstance().getSettings().getTaobaoShopCartUrl().trim();
        if (TextUtils.isEmpty(url)) {
        	url = "http://h5.m.taobao.com/awp/base/cart.htm";
        }
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.taobao_goodscart_entry_title), url);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 打开微店收藏页面
     */
    public void openChuchuFavorites() {
        Intent intent = new Intent(getActivity(), FavoriteActivity.class);
        // The "type" extra is the only difference from openTaobaoFavorites: "chuchu" here,
        // "taobao" there.
        intent.putExtra("type", "chuchu");
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 打开淘宝收藏页面
     */
    public void openTaobaoFavorites() {
        Intent intent = new Intent(getActivity(), FavoriteActivity.class);
        intent.putExtra("type", "taobao");
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * 通知界面显示订单
     */
    public void requestOrderList() {
        view.showOrderList();
    }

    public static interface ShortcutView extends BaseView {

        void showOrderList();

    }

}
