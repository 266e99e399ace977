/*
 * Builds the banner carousel from the list the view supplies. showBanners pads a multi-banner list
 * with a copy of the last entry at the front and of the first at the back. It then creates one
 * image view per padded entry and one indicator dot per real banner, and sizes the pager from the
 * first padded entry's aspect ratio. Finally it installs the adapter and the page-change listener
 * and starts auto-scroll. The lifecycle and visibility callbacks only start or stop that
 * auto-scroll, and only when there is more than one page.
 */
package com.calravo.purchase.banner;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 用于处理banner集的presenter
 * 
 */
public class BannerPresenter extends BasePresenter<BannerView> {
    /**
     * Must be set through setView before setBanner, which reads the list from it at once.
     */
    private BannerView view = null;
    private ArrayList<Banner> banners;
    private BannerViewPager viewPager;
    private LinearLayout indicatorContainer;
    private Banner banner;
    private BannerImageAdapter pagerAdapter;
    private int initialPosition;
    /**
     * Shared with the adapter and the page-change listener, so its size is the padded page count
     * they both work with.
     */
    private ArrayList<CustomImageView> imageViews = new ArrayList<CustomImageView>();

    public BannerPresenter() {
    	super(true);
    }

    public void setView(BannerView view) {
		this.view = view;
	}
	
	public void setBanner(Banner banner) {
		this.banner = banner;
		showBanners(view.getBanners());
	}

	public void showBanners(ArrayList<Banner> banners) {
		this.banners = banners;
        // A null or empty list hides the pager and leaves it without an adapter.
        if (this.banners == null) {
        	view.hide();
            return;
        }
        if (this.banners.size() == 0) {
        	view.hide();
            return;
        }
        viewPager = view.getViewPager();
        viewPager.setVisibility(View.VISIBLE);
        indicatorContainer = view.getIndicatorContainer();
        int imgHeightMax = 0;
        // Padding happens before the loop below, so the loop, the dot count and the scale all see
        // the padded list.
        addLoopItems();
        //创建导航指示器参数
        LinearLayout.LayoutParams indicatorParams = createIndicatorParams();
        int dotValue = banners.size();
    	// After padding, index 0 holds the copy of the last real banner, so its scale sets the
    	// pager height.
    	float imgScale = this.banners.get(0).getImgScale();
		for (int i = 0; i < dotValue; i++) {
			Banner ad = this.banners.get(i);
			if (ad != null) {
				imgHeightMax = maxImageHeight(imgHeightMax, ad);
				addBannerView(ad);
				// Skips the two padding entries, so three banners padded to five get three dots; a
				// single banner gets none.
				if (dotValue > 1 && i != 0 && i != dotValue - 1) {
					addIndicator(indicatorParams);
				}
			}
		}
		applyAspectRatio(imgScale);
        setupPager();
    }

	/**
	 * @param initialPosition the initialPosition to set
	 */
	public void setInitialPosition(int initialPosition) {
		this.initialPosition = initialPosition;
	}

	//初始化
    private void setupPager() {
    	//Banner与导航指示器监听
        viewPager
            .setOnPageChangeListener(new BannerPageChangeListener(viewPager,
                indicatorContainer, imageViews, banners));
        //初始化viewpager适配器
        pagerAdapter = new BannerImageAdapter(imageViews, banners);
        viewPager.setAdapter(pagerAdapter);
        if (this.banners.size() > 1) {
            // Five pages give an offscreen limit of two, which keeps every page attached around
            // the current one; page 1 is the first real banner.
            viewPager.setOffscreenPageLimit(imageViews.size() / 2);
            viewPager.setCurrentItem(1, false);
            viewPager.setAutoScrollInterval(5000);
            viewPager.startAutoScroll();
        } else if (this.banners.size() == 1) {
            // With one banner there are no padding entries, no dots and no auto-scroll; its image
            // is loaded a second time, without a placeholder.
            viewPager.setCurrentItem(0);
            Banner banner = this.banners.get(0);
            if (banner != null) {
                ImageLoader.getInstance().display(imageViews.get(0), this.banners.get(0).getImgUrl());
            }
        }
    }

	private void applyAspectRatio(float imgScale) {
		if( viewPager.getLayoutParams() != null ){
			try {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
				layoutParams.width = AppUtils.getScreenWidth() - DensityUtils.dpToPx( initialPosition);
				// Example: a width of 1080 px and a scale of 2.0 give a height of 540 px; layout
				// params of another type are only logged.
				layoutParams.height = (int) (layoutParams.width / imgScale);
				viewPager.setLayoutParams(layoutParams);
			} catch (Exception e) {
				Logger.warn(e.getMessage());
			}
		}
	}

	private int maxImageHeight(int imgHeightMax, Banner ad) {
		return ad.getImgHeight() > imgHeightMax ? ad.getImgHeight() : imgHeightMax;
	}

	/**
	 * Mutates the caller's list in place, so [A, B, C] becomes [C, A, B, C, A].
	 */
	private void addLoopItems() {
    	//如果该广告集包含两张及以上的广告，则在前面和后面各添加一张广告
        if (banners != null && banners.size() > 1) {
        	Banner firstAd = banners.get(0);
            Banner lastAd = banners.get(banners.size() - 1);
            banners.add(0, lastAd);
            banners.add(firstAd);
        }
	}

	/**
	 * Each image gets its own click handler bound to its padded entry, so a copy opens the same
	 * banner as the original.
	 */
	private void addBannerView(Banner ad) {
        //设置图片
        CustomImageView imageView = (CustomImageView)LayoutInflater.from(getActivity())
                .inflate(R.layout.imageview_fitxy, null);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        //设置图片点击响应事件
        imageView.setOnClickListener(new BannerItemClickHandler(getActivity(),ad, view));
        imageViews.add(imageView);
	}

	private LinearLayout.LayoutParams createIndicatorParams() {
		LinearLayout.LayoutParams indicatorParams = 
            		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
            		        LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER;
        // Dots are centred with a 5 dp left margin; their images are set later by the page-change
        // listener.
        indicatorParams.leftMargin = DensityUtils.dpToPx(5.0F);
		return indicatorParams;
	}

	private void addIndicator(LinearLayout.LayoutParams params) {
        //初始化导航指示器
        CustomImageView imageView = (CustomImageView)LayoutInflater.from(getActivity())
                .inflate(R.layout.imageview_fitxy, null);
        imageView.setLayoutParams(params);
        indicatorContainer.addView(imageView);
	}

	@Override
	public void onDestroy() {
		// The size check mirrors setupPager, which starts auto-scroll only for multiple pages.
		if (viewPager != null && imageViews != null && imageViews.size() > 1) {
			viewPager.stopAutoScroll();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		if (viewPager != null && imageViews != null && imageViews.size() > 1) {
			viewPager.stopAutoScroll();
		}
		super.onStop();
	}

	@Override
	public void onVisibilityChanged(boolean hidden) {
		if (viewPager != null && imageViews != null && imageViews.size() > 1) {
			if (!hidden) {
				viewPager.startAutoScroll();
			} else {
				viewPager.stopAutoScroll();
			}
		}
		super.onVisibilityChanged(hidden);
	}

	/**
	 * Called by the fragment on resume and on visibility-hint changes.
	 */
	public void onUserVisibleChanged(boolean visible) {
		if (viewPager != null && imageViews != null && imageViews.size() > 1) {
			if (visible) {
				viewPager.startAutoScroll();
			} else {
				viewPager.stopAutoScroll();
			}
		}
	}
	
}
