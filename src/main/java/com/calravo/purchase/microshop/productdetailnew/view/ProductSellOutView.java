/*
 * Shows a sold-out product's image, price, struck-through original price and name, with a grid of
 * up to eight recommended products below. The presenter supplies the recommendation list and track
 * id and handles opening the shop. setPresenter therefore has to be called before bindProduct, and
 * before any grid tap, because loadRecommend and onItemClick call the presenter directly.
 * soldOutLoves is shared between the grid adapter and the item-click handler.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.productdetailnew.adapter.LoveGridAdapter;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ProductSellOutView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout enterShopLayout;

    private MyGridView recommendGrid;

    private CustomImageView imageView;

    private TextView priceView;

    private TextView originPriceView;

    private TextView nameView;

    /**
     * Supplies the recommendation list, the track id for product links and the open-shop action;
     * set by setPresenter.
     */
    private ProductDetailPresenter presenter;

    /**
     * The possibly trimmed list shown in the grid; grid positions index it in onItemClick.
     */
    private ArrayList<Love> soldOutLoves;

    public ProductSellOutView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public ProductSellOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductSellOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    /**
     * Inflates the sell-out layout into this vertical LinearLayout and looks up the child views;
     * the attrs and defStyle arguments are not read here.
     */
    private void initViews(AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.product_detail_sell_out_view, this);
        imageView = (CustomImageView) findViewById(R.id.iv_product_image);
        priceView = (TextView) findViewById(R.id.ctv_product_price);
        originPriceView = (TextView) findViewById(R.id.ctv_product_origin_price);
        nameView = (TextView) findViewById(R.id.ctv_product_name);
        enterShopLayout = (LinearLayout) findViewById(R.id.ll_enter_shop);
        recommendGrid = (MyGridView) findViewById(R.id.mgv_detail_recommend);
        bindListeners();
    }

    private void bindListeners() {
        enterShopLayout.setOnClickListener(this);
        recommendGrid.setOnItemClickListener(this);
    }

    public void setPresenter(ProductDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null product hides the whole view. Otherwise the product info is bound first, then the
     * recommendations.
     */
    public void bindProduct(MsProduct msProduct) {
        if (msProduct == null) {
            setVisibility(View.GONE);
        } else {
            bindProductInfo(msProduct);
            loadRecommend();
        }
    }

    /**
     * 加载推荐
     */
    private void loadRecommend() {
        // Lists longer than 8 are copied into a new list of their first 8 items, so the
        // presenter's own list is not changed; e.g. 12 items become 8, while 5 items keep the same
        // list object. A null list leaves the grid with whatever adapter it had.
        soldOutLoves = presenter.getLoveList();
        if (soldOutLoves != null && presenter != null) {
            if (soldOutLoves.size() > 8) {
                soldOutLoves = new ArrayList<Love>(soldOutLoves.subList(0, 8));
            }
            LoveGridAdapter loveAdapter = new LoveGridAdapter(getContext());
            loveAdapter.setLoves(soldOutLoves);
            recommendGrid.setAdapter(loveAdapter);
        }
    }

    /**
     * 绑定商品基本信息
     */
    private void bindProductInfo(MsProduct msProduct) {
        ArrayList<String> imageUrls = msProduct.getImage_urls_head();

        if (imageUrls != null && imageUrls.size() > 0) {
            // Only the first head image is loaded; with no URLs the image view keeps its current
            // content.
            ImageLoader.getInstance().loadImage(imageView, imageUrls.get(0), R.drawable.loading_product);
        }
        // The sales price is shown as the raw string after the currency symbol, while the original
        // price is parsed to a double and reformatted before display.
        priceView.setText(getContext().getResources().getString(R.string.rmb_symbol) + AppUtils.nullToEmpty(msProduct.getSales_price()));
        nameView.setText(AppUtils.nullToEmpty(msProduct.getTitle()));
        originPriceView.setText(getContext().getResources().getString(R.string.rmb_symbol) + AppUtils.formatNumber(AppUtils.toDouble(msProduct.getOriginal_price())));
        // setFlags replaces the paint's flags, so strike-through and anti-aliasing end up as the
        // only flags set.
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_enter_shop:
                // Without a presenter the tap does not open the shop, but the statistics event is
                // still logged.
                if (presenter != null) {
                    presenter.openShop();
                }
                StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "sales_out_shop");
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes soldOutLoves, the same list the adapter displays, so it never exceeds its
        // first 8 items.
        Love love = soldOutLoves.get(i);
        ProductDetailActivity.start(getContext(), love.getProduct_id(), love.getShop_id(), presenter.getTrackId(), 9, "", false,
                null);
        StatisticsHelper.trackEvent(getContext(), "goods_soldoutgoods_native");
    }
}
