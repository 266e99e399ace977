/*
 * Shop header built on StoreInfoView with its own layout, a background image, level badge and
 * favourite icon. It stays hidden until bindShopInfo runs, which lets the base class fill the
 * shared fields, loads the shop's back image into bgImage and then shows the view. setFavorite
 * keeps the base behaviour and adds colour and background changes, while shop tags are not shown.
 */
package com.calravo.purchase.microshop.storenew.view.deprecated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 微店头部信息view
 *
 */
public class StoreInfoViewNew extends StoreInfoView {


	ImageView levelIcon;

	CustomImageView bgImage;

	ImageView favIcon;

	public StoreInfoViewNew(Context context) {
		super(context);
	}

	public StoreInfoViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreInfoViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		// Starts hidden; bindShopInfo shows it once shop data is bound.
		setVisibility(GONE);
		View v = inflate(getContext(), R.layout.store_new_header_shopinfo_new,
				this);
		bindViews(v);
		setClickListeners();
	}

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        levelIcon = (ImageView) viewFinder.findView(R.id.iv_shop_level);
        bgImage = (CustomImageView) viewFinder.findView(R.id.iv_shop_bg);
        favIcon = (ImageView) viewFinder.findView(R.id.btn_ico_store_fav);
    }

    @Override
	protected void setClickListeners() {
		super.setClickListeners();
	}

    @Override
    public void bindShopInfo(ShopInfo2 shopinfo) {
        super.bindShopInfo(shopinfo);
        // The back image path comes from shopinfo, with bg_store_header given as the drawable
        // argument to the loader.
        ImageLoader.getInstance().displayImage(bgImage, shopinfo.getBack_image(),
                R.drawable.bg_store_header);
        setVisibility(VISIBLE);
    }

	@Override
	public void setShop_icon(String path) {
		ImageLoader.getInstance().displayImage(shopIcon, path, -1);
	}

	@Override
	public void setShopLevel(int shopLevel) {
		// Does nothing if levelIcon is null. Level 1 shows the gold badge, 2 the silver one, and 0
		// or any other value hides the badge.
		if (levelIcon != null) {
			switch (shopLevel) {
			case 1:// 金牌商家
				levelIcon.setImageResource(R.drawable.shop_level_gold_icon);
				levelIcon.setVisibility(VISIBLE);
				break;
			case 2:// 银牌商家
				levelIcon.setImageResource(R.drawable.shop_level_silver_icon);
				levelIcon.setVisibility(VISIBLE);
				break;
			case 0:
			default:
				levelIcon.setVisibility(GONE);
			}
		}

	}

	@Override
	public void setFavorite(boolean favorited) {
		// Base text handling runs first, then colours are layered on: a favourited shop gets white
		// text on the call-seller background, otherwise red text on the favourite background.
		super.setFavorite(favorited);
		if (favorited) {
			favShopText.setTextColor(getResources().getColor(
					android.R.color.white));
			favShopLayout.setBackgroundResource(R.drawable.btn_store_call_seller);
			favIcon.setImageResource(R.drawable.btn_ico_store_faved);
		} else {
			favShopText.setTextColor(getResources().getColor(R.color.color_red));
			favShopLayout.setBackgroundResource(R.drawable.btn_store_fav);
			favIcon.setImageResource(R.drawable.btn_ico_store_fav);
		}
	}

	@Override
	public void setShop_tags(ArrayList<String> shop_tags) {
	}

    /**
     * Measured height of the background image, 0 before layout; a fixed value is returned when
     * bgImage was not bound.
     */
    public int getBgHeight() {
        if(bgImage != null){
            return bgImage.getHeight();
        }
        return 5001;
    }

}
