/*
 * Shop header view built on StoreInfoView: it inflates its own layout, binds extra views for
 * level, background, favourite icon and favourite count, and stays hidden until shop data is
 * bound. bindShopInfo lets the base class fill the shared fields, then shows the view, writes the
 * favourite count and toggles the category divider and inspection area on the category count.
 * Favourite state is shown by swapping text and icon in place of the base behaviour.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 微店头部信息view
 */
public class StoreInfoViewV3 extends StoreInfoView {


    ImageView levelIcon;

    ImageView bgImage;

    ImageView favIcon;

    private TextView favCountText;

    // "分类"旁的一条竖线
    private View categoryLine;


    public StoreInfoViewV3(Context context) {
        super(context);
    }

    public StoreInfoViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreInfoViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Hidden from the start so no empty header appears before bindShopInfo makes it visible.
        setVisibility(GONE);
        View v = inflate(getContext(), R.layout.store_new_header_shopinfo_v3, this);
        bindViews(v);
        setClickListeners();
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        levelIcon = (ImageView) viewFinder.findView(R.id.iv_shop_level);
        bgImage = (ImageView) viewFinder.findView(R.id.iv_shop_bg);
        favIcon = (ImageView) viewFinder.findView(R.id.btn_ico_store_fav);
        favCountText = (TextView) viewFinder.findView(R.id.tv_fav_count);
        categoryLine = (View) viewFinder.findView(R.id.line_next_to_category);
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
    }

    @Override
    public void bindShopInfo(ShopInfo2 shopinfo) {
        super.bindShopInfo(shopinfo);
        setVisibility(VISIBLE);
        // shopinfo and its getCount() result are dereferenced directly, so neither may be null.
        favCountText.setText(String.valueOf(shopinfo.getIsFavNum()));
        // A category count of zero or less hides both the divider and inspectionLayout; any
        // positive count, such as 3, shows both.
        if (shopinfo.getCount().getCategory() > 0) {
            categoryLine.setVisibility(VISIBLE);
            inspectionLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLine.setVisibility(GONE);
            inspectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShop_icon(String path) {
        // Passes -1 as the third argument, where StoreInfoViewNew passes a drawable id when
        // loading its background image.
        ImageLoader.getInstance().displayImage(shopIcon, path, -1);
    }

    @Override
    public void setFavorite(boolean favorited) {
        // The base implementation is not called; text and icon are set here alone.
        if (favorited) {
            favShopText.setText(R.string.already_collection_text);
            favIcon.setImageResource(R.drawable.btn_shop_faved);
        } else {
            favShopText.setText(R.string.fav_shop);
            favIcon.setImageResource(R.drawable.btn_shop_fav);
        }
    }

    @Override
    public void setShop_tags(ArrayList<String> shop_tags) {
        // 顶部不展示shop tags
    }

    /**
     * Measured height of the background image, which is 0 before layout; when bgImage was never
     * bound, a fixed value is returned instead.
     */
    public int getBgHeight() {
        if (bgImage != null) {
            return bgImage.getHeight();
        }
        return 5001;
    }

}
