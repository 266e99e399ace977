/*
 * Shows a store's header card: logo, name with a level badge, tags, four rating scores, product
 * counts, and the favourite and call-seller actions. Data comes in through the ShopInfo2
 * interface, so any response type that implements it can be passed to bindShopInfo, which fans the
 * values out to the setters below. init inflates the layout, binds the views and wires five click
 * handlers, in that order. The views and helpers are protected so a subclass can swap the lookups,
 * and missing rate or count data shows "--" or "0".
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class StoreInfoView extends RelativeLayout {

    protected ViewFinder viewFinder;
    /**
     * Null until setOnStoreInfoClickListener is called.
     */
    protected StoreInfoClickListener clickListener;

    protected CustomImageView shopIcon;
    protected View inspectionLayout;
    protected View allProductLayout;
    protected View newProductLayout;
    protected View favShopLayout;
    protected View callSellerLayout;
    protected View serviceIndexLayout;
    protected TextView nameText;
    protected TextView favShopText;
    protected TextView allProductText;
    protected TextView newProductText;
    protected TextView inspectionText;
    protected TextView praiseText;
    protected TextView descSimilarityText;
    protected TextView serviceAttitudeText;
    protected TextView speedDeliveryText;
    protected LinearLayout tagsLayout;

    public StoreInfoView(Context context) {
		super(context);
		init();
	}

    public StoreInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

    public StoreInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
	
    /**
     * 初始化
     */
    protected void init() {
        View view = inflate(getContext(),
                R.layout.store_new_header_shopinfo, this);
        bindViews(view);
        // Listeners are set after bindViews because they attach to the layouts that bindViews
        // looks up.
        setClickListeners();
    }

    protected void bindViews(View view) {
        viewFinder = new ViewFinder(view);
        shopIcon = (CustomImageView)viewFinder.findView(R.id.iv_shop_icon);
        nameText = (TextView)viewFinder.findView(R.id.tv_shop_name);
        tagsLayout = (LinearLayout)viewFinder.findView(R.id.ll_tags);
        praiseText = (TextView)viewFinder.findView(R.id.tv_shop_praise_value);
        callSellerLayout = viewFinder.findView(R.id.ll_call_seller);
        favShopLayout = viewFinder.findView(R.id.ll_fav_shop);
        favShopText = (TextView)viewFinder.findView(R.id.tv_fav_shop);
        serviceIndexLayout = viewFinder.findView(R.id.ll_service_index);
        descSimilarityText = (TextView)viewFinder.findView(R.id.tv_desc_similarity);
        serviceAttitudeText = (TextView)viewFinder.findView(R.id.tv_service_attitude);
        speedDeliveryText = (TextView)viewFinder.findView(R.id.tv_speed_delivery);
        allProductLayout = viewFinder.findView(R.id.ll_all_pd);
        allProductText = (TextView)viewFinder.findView(R.id.tv_all_pd);
        newProductLayout = viewFinder.findView(R.id.ll_new_pd);
        newProductText = (TextView)viewFinder.findView(R.id.tv_new_pd);
        inspectionLayout = viewFinder.findView(R.id.ll_inspection_pd);
        inspectionText = (TextView)viewFinder.findView(R.id.tv_inspection_pd);
    }

    protected void setClickListeners() {
        // Each tappable area gets its own small listener object built around this view: all
        // products, new products, inspection, favourite shop and call seller.
        allProductLayout.setOnClickListener(new StoreInfoFirstClickListener(this));
        newProductLayout.setOnClickListener(new StoreInfoSecondClickListener(this));
        inspectionLayout.setOnClickListener(new StoreInfoThirdClickListener(this));
        favShopLayout.setOnClickListener(new StoreInfoFourthClickListener(this));
        callSellerLayout.setOnClickListener(new StoreInfoFifthClickListener(this));
    }

    /**
     * 绑定数据到视图
     * @param shopInfo 店铺信息对象
     */
    public void bindShopInfo(ShopInfo2 shopInfo) {
        // bindShopInfo requires a non-null shopInfo, which is dereferenced here without a check.
        setFavorite(shopInfo.isIsFav());
        nameText.setText(shopInfo.getCn_name());

        setShopLevel(shopInfo.getLevel());

        ShopInfo2.ShopRate rate = shopInfo.getRate();
        // The text views are null-checked because a subclass's bindViews may leave them unset; a
        // null rate shows "--" in each score.
        if(praiseText != null) {
            praiseText.setText(rate != null ? rate.getPerfact_scale() : "--");
        }
        if(descSimilarityText != null) {
            descSimilarityText.setText(rate != null ? rate.getDesc_scale() : "--");
        }
        if(serviceAttitudeText != null) {
            serviceAttitudeText.setText(rate != null ? rate.getServ_scale() : "--");
        }
        if(speedDeliveryText != null) {
            speedDeliveryText.setText(rate != null ? rate.getShip_scale() : "--");
        }

        setShop_tags(shopInfo.getTags());
        setShop_icon(shopInfo.getShop_header_image_url());

        ShopInfo2.ShopCount count = shopInfo.getCount();
        if(newProductText != null) {
            // Counts are ints, so each is joined with an empty string, because setText(int) would
            // treat the number as a string resource id. A fresh count of 12 shows "12", and a
            // missing count object shows "0".
            newProductText.setText(count != null ? count.getFresh() + "" : "0");
        }
        if(inspectionText != null) {
            inspectionText.setText(count != null ? count.getPerfect() + "" : "0");
        }
        if(allProductText != null) {
            allProductText.setText(count != null ? count.getAll() + "" : "0");
        }
    }

    /**
     * 设置收藏与否
     * @param isFav
     */
	public void setFavorite(boolean isFav) {
		// When the shop is already a favourite, the label offers cancelling; otherwise it offers
		// adding the shop to favourites.
		if (isFav) {
			favShopText.setText(R.string.collection_cancel);
		} else {
			favShopText.setText(R.string.fav_shop);
		}
	}
	
	/**
	 * 设置店铺的logo
	 * @param url logo地址
	 */
	public void setShop_icon(String url) {
		ImageLoader.getInstance().display(shopIcon, url, R.drawable.store_default);
	}

    /**
     * 设置店铺的级别
     */
    public void setShopLevel(int level){
        // Level 1 puts the gold badge to the left of the name, level 2 the silver one, and any
        // other value clears the badge; the drawable padding from the padding_5 dimension is
        // applied in every case.
        if(level == 1){
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_level_gold_icon, 0, 0, 0);
        } else if(level == 2) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_level_silver_icon, 0, 0, 0);
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        nameText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.zdm_padding_5));
    }

	/**
	 * 设置店铺的标签
	 * @param tags 标签
	 */
    public void setShop_tags(ArrayList<String> tags){
        if(tagsLayout != null){
            // Old tags are removed at once, but the new ones are added by a ShopTagsFiller posted
            // to the layout's message queue, so they appear later on the UI thread, after this
            // call returns. A null tags list is handed to the filler as is.
            tagsLayout.removeAllViews();
            tagsLayout.post(new ShopTagsFiller(this, tags));
        }
    }
    
    /**
     * Subclass helpers that hide or show a view through ViewUtils.setGone.
     */
    protected void hideView(View view) {
        ViewUtils.setGone(view, true);
    }

    protected void showView(View view) {
        ViewUtils.setGone(view, false);
    }
    
    /**
     * Read-only shop data contract; bindShopInfo reads the name, header image URL, level, rate,
     * tags, favourite flag and count through it.
     */
    public static interface ShopInfo2 {
        public String getCn_name();

        public String getBack_image();

        public String getShop_header_image_url();

        public int getLevel();

        public String getShop_info_url();

        public int getIsFavNum();

        public ShopRate getRate();

        public ArrayList<String> getTags();

        public boolean isIsFav();

        public ShopCount getCount();

        /**
         * Scores are strings and are shown exactly as given.
         */
        public static interface ShopRate {
            public String getPerfact_scale();

            public String getServ_scale();

            public String getShip_scale();

            public String getDesc_scale();
        }

        /**
         * Counts are ints; bindShopInfo shows the fresh, perfect and all values.
         */
        public static interface ShopCount {
            public int getCategory();

            public int getFresh();

            public int getAll();

            public int getPerfect();

        }
    }
	
	/**
	 * Callback for the five tappable areas, registered through setOnStoreInfoClickListener.
	 */
	public interface StoreInfoClickListener{
        public void onAllProductClick(View view);

        public void onFavShopClick(View view);

        public void onNewProductClick(View view);

        public void onInspectionClick(View view);

        public void onCallSellerClick(View view);
    }

    public void setOnStoreInfoClickListener(StoreInfoClickListener clickListener){
        this.clickListener = clickListener;
    }
	
}
