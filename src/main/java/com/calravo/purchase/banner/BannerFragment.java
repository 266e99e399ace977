/*
 * Fragment that hosts the top banner: setData stores the banner list and the owning list
 * presenter, createView inflates the layout once and hands the pager and indicator row to a
 * BannerPresenter, and the lifecycle callbacks forward visibility to that presenter so auto-scroll
 * runs only while shown. The presenter reads everything back through the BannerView methods
 * implemented here, so setData must run before the view is created or the presenter sees a null
 * list and hides the pager.
 */
package com.calravo.purchase.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.model.Banner;

import java.util.ArrayList;

/**
 * 顶部Banner
 * 
 */
public class BannerFragment extends PresenterFragment implements BannerView {
	/**
	 * Created lazily by getPresenter2 or initViews, whichever runs first, so both paths share one
	 * instance.
	 */
	private BannerPresenter presenter2 = null;
	private BannerViewPager viewPager;
	private LinearLayout indicatorContainer;
	private ArrayList<Banner> banners;
	private TemplatePresenter<?,?> parentList = null;
	private Banner banner;
	private boolean paused = false;
	@Override
	protected BasePresenter createPresenter() {
        return getPresenter2();
	}

	@Override
	protected BaseView createModel() {
		return getBannerView();
	}


	@Override
	public TemplatePresenter<?,?> getParentList() {
		return parentList;
	}

	/**
	 * The list is kept by reference; the presenter later inserts loop copies into this same list.
	 */
	public void setData(ArrayList<Banner> banners, TemplatePresenter<?,?> parentList) {
		this.banners = banners;
		this.parentList = parentList;
	}

	/**
	 * @return the banners
	 */
	@Override
	public ArrayList<Banner> getBanners() {
		return banners;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// rootView survives view re-creation, so inflating and presenter wiring happen once per
    	// fragment instance.
    	if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_banner, container, false);
			initViews();
		}
		return rootView;
	}

	/**
	 * Passed to the presenter, which converts it from dp and subtracts it from the screen width
	 * when sizing the pager.
	 */
	private int initialPosition;
	private void initViews() {
		viewPager = (BannerViewPager)rootView.findViewById(R.id.bannerViewPager);
		indicatorContainer = (LinearLayout)rootView.findViewById(R.id.bannerIndicatorContainer);
		if(presenter2 == null) {
			presenter2 = new BannerPresenter();
		}
		// Order matters: setBanner lays out and sizes the banner at once, reading the initial
		// position and the view set just before it.
		presenter2.setInitialPosition(initialPosition);
		presenter2.setView(this);
		presenter2.setBanner(banner);
	}

	@Override
	public void hide() {
		viewPager.setVisibility(View.GONE);
	}

	@Override
	public BannerViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public LinearLayout getIndicatorContainer() {
		return indicatorContainer;
	}


	protected BannerPresenter getPresenter2() {
		if (presenter2 == null) {
			presenter2 = new BannerPresenter();
		}
		return presenter2;
	}

	protected BannerView getBannerView() {
		return this;
	}

	/**
	 * Resuming restarts auto-scroll; pausing stops it through onDestroy.
	 */
	@Override
	public void onResume() {
        paused = false;
        if (presenter2 != null) {
        	presenter2.onUserVisibleChanged(true);
        }
		super.onResume();
	}

	@Override
	public void onPause() {
        paused = true;
        if (presenter2 != null) {
        	presenter2.onDestroy();
        }
		super.onPause();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        if (presenter2 != null) {
        	presenter2.onUserVisibleChanged(isVisibleToUser);
        }
		super.setUserVisibleHint(isVisibleToUser);
	}



	private boolean hidden = false;


	@Override
	public void onHiddenChanged(boolean hidden) {
		this.hidden = hidden;
		super.onHiddenChanged(hidden);
	}

}
