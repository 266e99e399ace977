/*
 * Shows a horizontally scrolling strip of recommended products, fed either by a list of Love items
 * (bindLoves) or by special-sale data converted to Love items (bindSpecialData). Whether products
 * is null decides what a tap does. Null opens a product detail page from the Love's ids; otherwise
 * it starts a template from the matching MsProduct. The view stays hidden until bindLoves is given
 * a non-empty list with isRecommend true.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.adapter.RecommendAdapter;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情推荐特卖商品列表
 *
 */
public class ProductRecommendView extends RelativeLayout implements RecommendAdapter.OnItemClickListener {

    private RecyclerView recyclerView;

    private RecommendAdapter adapter;

    private TextView titleView;

    /**
     * Non-null only after bindSpecialData; its presence switches onItemClick to the template
     * branch.
     */
    private List<MsProduct> products;

    /**
     * Same list given to the adapter, so adapter positions index it directly.
     */
    private ArrayList<Love> loves;

    /**
     * 轨迹id
     */
    private String trackId;

    public ProductRecommendView(Context context) {
        super(context);
        initViews();
    }

    public ProductRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Uses a horizontal LinearLayoutManager with an ItemSpacingDecoration, and routes item taps
     * from the adapter back to this view. It starts GONE so an unbound strip takes no layout
     * space.
     */
    private void initViews() {
        inflate(getContext(), R.layout.product_detail_recommended_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_pro_rec);
        titleView = (TextView) findViewById(R.id.ctv_module_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getContext(), 1));
        recyclerView.setHasFixedSize(true);
        adapter = new RecommendAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        this.setVisibility(GONE);
    }

    /**
     * 绑定数据
     *
     * @param isRecommend 是否显示
     */
    public void bindLoves(ArrayList<Love> loves, String trackId, boolean isRecommend) {
        // Any of a null list, an empty list or isRecommend false hides the strip; hiding leaves
        // earlier loves and trackId in place.
        if (loves == null || loves.size() <= 0 || !isRecommend) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.trackId = trackId;
            this.loves = loves;
            // notifyDataSetChanged is needed because the adapter object is reused across binds
            // rather than replaced.
            adapter.setItems(loves);
            adapter.notifyDataSetChanged();
        }
    }

    public void bindSpecialData(MsSpecialData specialData) {
        // A null specialData leaves the strip exactly as it was.
        if (specialData != null) {
            //特卖运营数据
            products = specialData.getProductList();
            // An empty trackId and isRecommend true are passed, so the strip shows whenever the
            // converted list is non-empty; the title and divider are then hidden.
            bindLoves(convertToLoves(products), "", true);
            titleView.setVisibility(GONE);
            findViewById(R.id.view_devider_line).setVisibility(GONE);
        }
    }

    /**
     * Returns null for a null input, which bindLoves treats as "hide". Each product becomes one
     * Love in the same order, carrying only image, title, new price and coupon title, not the
     * product and shop ids.
     */
    private ArrayList<Love> convertToLoves(List<MsProduct> products) {
        ArrayList<Love> loves = null;
        if (products != null) {
            loves = new ArrayList<>();
            for (MsProduct msProduct : products) {
                Love love = new Love();
                love.setImage_url_head(msProduct.getImgUrl());
                love.setCn_title(msProduct.getTitle());
                love.setSales_price(msProduct.getNewPrice());
                love.setTitle_prefix(msProduct.getCoupon_grant_title());
                loves.add(love);
            }
        }
        return loves;
    }

    @Override
    public void onItemClick(View view, int position) {

        // products is null only when the data came through bindLoves; e.g. after bindSpecialData a
        // tap at position 2 uses products.get(2) instead of loves.
        if (products == null) {
            StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "goods_soldoutgoods_native");

            Love love = loves.get(position);
            ProductDetailActivity.start(getContext(), love.getProduct_id(), love.getShop_id(), trackId, 9,
                    "", false, null);
        } else {

            StatisticsHelper.trackEvent(getContext(), "shop_customize_click");

            // The position matches because convertToLoves kept a one-to-one, same-order mapping
            // from products to loves.
            MsProduct msProduct = products.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("template", msProduct.getTemplate());
            bundle.putString("query", msProduct.getQuery());
            TemplateUtils.startTemplate(getContext(), -1, bundle);
        }
    }
}
