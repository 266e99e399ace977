/*
 * Pager adapter over a fixed list of prebuilt image views, one per banner entry including the loop
 * copies; each page loads its banner image when created and is detached when destroyed.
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

import java.util.List;

/**
 * banner图片加载的适配器
 * 
 */
public class BannerImageAdapter extends PagerAdapter {

	/**
	 * 广告图片
	 */
	private List<CustomImageView> imageViews = null;

	private List<Banner> banners = null;

	public BannerImageAdapter(List<CustomImageView> pageViewList,
			List<Banner> banners) {
		this.imageViews = pageViewList;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// Counts image views, not banners; a null list gives an empty pager.
		return imageViews != null ? imageViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 加载图片
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returns null when the list is empty, or when the lookup or the load throws, after
		// logging the error.
		if (imageViews != null && imageViews.size() != 0) {
			try{
				CustomImageView imageView = imageViews.get(position);
				container.addView(imageView, 0);
				Banner banner = banners.get(position);
				// Loads into the view with a placeholder, passing the reciprocal of the banner's
				// image scale as the last argument.
				ImageLoader.getInstance().display(imageView, banner.getImgUrl(), R.drawable.loading_banner, 
						16, 1, 1f / banner.getImgScale());
				Logger.debug("banner scale width / height :" + banner.getImgScale());
				return imageView;
			} catch (Exception e)
			{
				Logger.error(e.getMessage());
			}
		}
		return null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The bounds check skips removal when the position is past the list.
		if (imageViews != null && imageViews.size() > position) {
			ImageView imageView = imageViews.get(position);
			((ViewPager) container).removeView(imageView);
		}
	}
}
