/*
 * Contract between the banner presenter and its host: it exposes the pager, the indicator row, the
 * banner list and the owning list presenter, plus a way to hide the banner.
 */
package com.calravo.purchase.banner;

import android.widget.LinearLayout;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.model.Banner;

import java.util.ArrayList;

/**
 * banner顶级接口
 *
 */
public interface BannerView extends BaseView {

	void hide();

	BannerViewPager getViewPager();

	LinearLayout getIndicatorContainer();

	/**
	 * @return the banners
	 */
	ArrayList<Banner> getBanners();

	TemplatePresenter<?,?> getParentList();
}
