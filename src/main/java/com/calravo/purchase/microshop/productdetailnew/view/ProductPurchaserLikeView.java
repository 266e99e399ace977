/*
 * Shows a grid of recommended products read from a Bundle, and opens a product page when a cell is
 * tapped or the first item's shop from either of two "watch more" controls. bindData fills the
 * loves list and trackId. Grid clicks and openStore read them later, so both are only meaningful
 * after bindData. Each interaction, and each focus change while a control is visible, also logs a
 * statistics event.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.adapter.LoveGridAdapter;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;

/**
 * 他们也喜欢 模块
 *
 */
public class ProductPurchaserLikeView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bottom "watch more" control; it opens the same shop as watchMoreText but logs a different
     * event name.
     */
    private LinearLayout watchMoreButton;

    private TextView watchMoreText;

    private MyGridView recommendGrid;

    /**
     * Same list object handed to the grid adapter, so a grid position is also an index into this
     * list; null until bindData runs.
     */
    private ArrayList<Love> loves;

    private String trackId;

    public ProductPurchaserLikeView(Context context) {
        super(context);
        initViews();
    }

    public ProductPurchaserLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductPurchaserLikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout's children here, which is why findViewById
     * on this view finds them; this view then listens to all three controls.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.product_detail_purchaser_like_view, this);
        recommendGrid = (MyGridView) findViewById(R.id.gv_detail_recommend);
        watchMoreText = (TextView) findViewById(R.id.ctv_watch_more);
        watchMoreButton = (LinearLayout) findViewById(R.id.ll_bottom_watch_more_btn);

        recommendGrid.setOnItemClickListener(this);
        watchMoreText.setOnClickListener(this);
        watchMoreButton.setOnClickListener(this);
    }

    /**
     * Reads the list under "shop_recommend_list" and the track id under "trackId"; a missing or
     * empty list hides the whole module, otherwise the grid is given a new adapter over that list.
     */
    public void bindData(Bundle bundle) {
        loves = (ArrayList<Love>) bundle.getSerializable("shop_recommend_list");
        trackId = AppUtils.getBundleString(bundle, "trackId");
        if (loves == null || loves.size() == 0) {
            setVisibility(GONE);
        } else {
            LoveGridAdapter loveAdapter = new LoveGridAdapter(getContext());
            loveAdapter.setLoves(loves);
            recommendGrid.setAdapter(loveAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Love love = loves.get(position);
        // The 6 here is the same number openStore puts under "static_id"; the product and shop ids
        // come from the tapped item.
        ProductDetailActivity.start(getContext(), love.getProduct_id(), love.getShop_id(), trackId, 6, "", false, null);
        StatisticsHelper.trackBuyEvent(CalravoApplication.getAppContext(), "goods_like");
    }

    @Override
    public void onClick(View view) {
        // Both controls run the same openStore; only the logged event name tells them apart.
        switch (view.getId()) {
            case R.id.ctv_watch_more:
                openStore();
                StatisticsHelper.trackEvent(getContext(), "like_all_top_click");
                break;
            case R.id.ll_bottom_watch_more_btn:
                openStore();
                StatisticsHelper.trackEvent(getContext(), "like_all_bottom_click");
                break;
            default:
                break;
        }
    }

    /**
     * 打开微店
     */
    private void openStore() {
        // The shop is always taken from the first item; when loves is null or empty the get fails
        // and the catch logs the message, so the tap does nothing.
        try {
            Love love = loves.get(0);
            // The static StoreNewActivity.scrollEnabled flag picks the target: true opens
            // StoreActivity, false opens StoreNewActivity.
            Intent inental = new Intent(getContext(), StoreNewActivity.scrollEnabled ? StoreActivity.class : StoreNewActivity.class);
            Bundle bundleMi = new Bundle();
            bundleMi.putInt("static_id", 6);
            bundleMi.putString("shopId", love.getShop_id());
            bundleMi.putString("trackId", trackId);
            inental.putExtras(bundleMi);
            ActivityUtils.startActivity(getContext(), inental);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * isShown is false when this view or any ancestor is hidden, so after bindData hides the
     * module no page-view events are sent; the events repeat on every focus change while visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (watchMoreText.isShown()) {
            StatisticsHelper.trackEvent(getContext(), "like_all_top_pv");
        }
        if (watchMoreButton.isShown()) {
            StatisticsHelper.trackEvent(getContext(), "like_all_bottom_pv");
        }
    }
}
