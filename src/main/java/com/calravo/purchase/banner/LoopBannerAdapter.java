/*
 * Adapter that fakes an endless pager by reporting a thousand times the banner count and mapping
 * each position back by modulo onto the banner list and a reused set of image views.
 */
package com.calravo.purchase.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class LoopBannerAdapter extends PagerAdapter{

	ArrayList<Banner> banners;
	ArrayList<CustomImageView> imageViews;
	int startIndex;
	
	
	public LoopBannerAdapter(ArrayList<Banner> banners,
			ArrayList<CustomImageView> imageViews, int startIndex) {
		super();
		this.banners = banners;
		this.imageViews = imageViews;
		this.startIndex = startIndex;
	}

	@Override
	public int getCount() {
		// Three banners give 3000 pages, and position 1000 shows banner 1.
		return banners.size() * 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override	
	public Object instantiateItem(ViewGroup container, int position) {
		Banner banner = banners.get(position % banners.size());
		// Image views are reused modulo their own count, not the banner count.
		CustomImageView imageView = imageViews.get(position % imageViews.size());
		Logger.debug("imageView" + imageView.hashCode());
        ImageLoader.getInstance().display(imageView, banner.getImgUrl(), R.drawable.loading_product);
        // The listener is replaced on every instantiation and carries the raw position, which
        // BannerClickListener reduces again.
        imageView.setOnClickListener(new BannerClickListener(this, banner, container, position));
        ((ViewPager)container).addView(imageView, 0);
        return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object != null) {
			Logger.debug("object" + object.hashCode());
			((ViewPager)container).removeView((ImageView)object);
		}
	}
}
