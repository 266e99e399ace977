/*
 * Click handler for the Taobao orders header. It records "pc_tborder", reads the Taobao order URL
 * from the app settings and trims it so a blank value counts as empty, and falls back to a fixed
 * Taobao order page when it is empty. It then opens that URL in the in-app web view and applies
 * the app's transition override.
 */
package com.calravo.purchase.microshop.orderlist;

import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.MyWebViewActivity;

class TaobaoEntryClickListener implements View.OnClickListener {

    final OrderListFragment2 fragment;

    TaobaoEntryClickListener(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(fragment.getActivity(),
                "pc_tborder");

        // 读取配置中的淘宝订单地址
        final String url = AppManager.getInstance().getSettings()
                .getTaobaoOrderUrl().trim();

        // url为空时使用默认的淘宝订单页
        String safeUrl = TextUtils.isEmpty(url) ? "http://h5.m.taobao.com/awp/mtb/mtb.htm#!/awp/mtb/olist.htm?sta=4"
                : url;

        // The page title comes from the same string resource used for the header's title.
        MyWebViewActivity.start(
                fragment.getActivity(),
                fragment.getActivity().getResources()
                        .getString(R.string.taobao_order_entry_title),
                safeUrl);

        AppUtils.overrideTransitionAnim(fragment.getActivity(), false);
    }

}
