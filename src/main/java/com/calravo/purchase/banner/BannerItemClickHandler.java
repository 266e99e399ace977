/*
 * Click handler for one banner image in the looping pager: it opens the banner's template, then
 * tells the owning list presenter that a banner was clicked.
 */
package com.calravo.purchase.banner;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.frontpage.FrontListPresenter;
import com.calravo.purchase.frontpage.FrontScrollPresenter;

/**
 * banner点击事件的处理
 * 
 */
class BannerItemClickHandler implements View.OnClickListener {

	private Activity activity;
	private Banner banner;
	private BannerView view = null;

	public BannerItemClickHandler(Activity activity, Banner banner, BannerView view) {
		super();
		this.activity = activity;
		this.banner = banner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Does nothing without a banner, or without a view to reach the parent list through.
		if (banner != null && view != null) {
            TemplateUtils.startTemplate( banner);
            refreshParentList();
		}
	}
	
	private void refreshParentList() {
		if (view != null) {
			// The parent list is the one passed to BannerFragment.setData; the two type checks are
			// independent, so each matching type gets notified.
			TemplatePresenter<?,?> parentList = view.getParentList();
			if (parentList != null) {
				if (parentList instanceof FrontListPresenter) {
					FrontListPresenter frontList = (FrontListPresenter)parentList;
					frontList.getListConfig().onBannerClick();					
				}
				if (parentList instanceof FrontScrollPresenter) {
					FrontScrollPresenter frontList = (FrontScrollPresenter)parentList;
					frontList.getFrontData().onBannerClick();
				}
			}
		}
	}


}
