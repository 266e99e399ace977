/*
 * Keeps the looping illusion and the dot indicators in step as pages change, working on the padded
 * layout where page 0 copies the last banner and the final page copies the first.
 */
package com.calravo.purchase.banner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 广告滚动后的响应事件，同时导航指示符的样式也会改变
 *
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * 广告列表
	 */
	private List<Banner> banners = null;

	private List<CustomImageView> imageViews = null;

	/**
	 * 导航指示符viewpager
	 */
	private LinearLayout indicatorContainer;
	
	private BannerViewPager viewPager = null;

	public BannerPageChangeListener(BannerViewPager viewPager, LinearLayout indicatorContainer,
			List<CustomImageView> imageViews, List<Banner> banners) {
		this.viewPager = viewPager;
		this.indicatorContainer = indicatorContainer;
		this.imageViews = imageViews;
		this.banners = banners;
		viewPager.requestLayout();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (imageViews != null && imageViews.size() > 1) {
			// Example with five pages (three banners plus two copies): settling on page 4 jumps
			// silently to page 1, the real first banner, and settling on page 0 jumps to page 3,
			// the real last banner.
			try {
				// 当position为广告列表的最末尾且positionOffset为0则跳转到第一张viewPage，无动画，
				if (position == imageViews.size() - 1 && positionOffset == 0) {
					viewPager.setCurrentItem(1,
							false);
				} else if (position == 0 && positionOffset == 0) {
					// 当position为最开始且positionOffset为0则跳转到最后一张viewPage，无动画
					viewPager.setCurrentItem(
							imageViews.size() - 2, false);
				}
			} catch (Exception e) {
				Logger.error("banner onPageScrolled crash:", e);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A single banner has no dots, so nothing is updated.
		if (banners == null || banners.size() <= 1 || imageViews == null
				|| imageViews.size() <= 1) {
			return;
		}
		// Maps page to dot: with five pages and three dots, page 2 lights dot 1, page 0 lights dot
		// 2 and page 4 lights dot 0.
		int imgSize = indicatorContainer.getChildCount();
		int index = 0;
		if (position == 0) {
			index = imgSize - 1;
		} else if (position == imageViews.size() - 1) {
			index = 0;
		} else {
			index = position - 1;
		}
		for (int i = 0; i < imgSize; i++) {
			ImageView bgImg = (ImageView) indicatorContainer.getChildAt(i);
			if (i == index) {
				bgImg.setImageResource(R.drawable.viewpager_dot_red);
			} else {
				bgImg.setImageResource(R.drawable.viewpager_dot_white);
			}
		}
	}

}
