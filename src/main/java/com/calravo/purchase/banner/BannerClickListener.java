/*
 * Click handler for pages of the endless banner adapter: it opens the banner's template, then logs
 * an analytics event whose suffix is the page's 1-based slot in the banner list.
 */
package com.calravo.purchase.banner;

import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

class BannerClickListener implements View.OnClickListener {
	final LoopBannerAdapter adapter;
	final Banner banner;
	final ViewGroup group;
	final int position;
	BannerClickListener(LoopBannerAdapter adapter, Banner banner, ViewGroup group, int position) {
		this.adapter = adapter;
		this.banner = banner;
		this.group = group;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		TemplateUtils.startTemplate( banner);
        // The position is reduced modulo the banner count, so page 7 of a three-banner list logs
        // "fashion_banner_2".
        UmengStat.trackEvent(group.getContext(), "fashion_banner_" + (position % adapter.banners.size() + 1));
	}
}
