/*
 * A banner carousel: a `BannerViewPager` with an indicator strip at the bottom, either on an arc
 * background or as a padded plain strip. `bindGroup` adds one dot per real banner and pads the
 * list with copies for looping. It then creates one image view per padded entry and gives the
 * views and list to the adapter and page-change listener. It also schedules a delayed auto-scroll
 * task. An empty or null list hides the whole view.
 */
package com.calravo.purchase.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.banner.BannerImageAdapter;
import com.calravo.purchase.banner.BannerPageChangeListener;
import com.calravo.purchase.banner.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LoopPlaybackBannerView<T> extends RelativeLayout {
    BannerViewPager bannerViewPager;
    private LinearLayout indicatorLayout;
    private RelativeLayout arcContainer;

    private List<Banner> bannerList;
    private ArrayList<CustomImageView> bannerImageViews = new ArrayList<CustomImageView>();
    private boolean useArcStyle;// 是否使用弧度样式
    private BannerGroup bannerGroup;

    T extra;

    public LoopPlaybackBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // In the XML constructors `bannerGroup` is still null here, so nothing is bound; content
        // arrives only through `bindGroup`.
        if (bannerGroup != null) {
            bindGroup(bannerGroup);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoopPlaybackBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        if (bannerGroup != null) {
            bindGroup(bannerGroup);
        }
    }

    public LoopPlaybackBannerView(Context context, T extra, BannerGroup bannerGroup, boolean useArcStyle) {
        super(context);
        this.extra = extra;
        // These fields must be set before `initView`, because `setupLayoutStyle` reads
        // `useArcStyle`.
        this.useArcStyle = useArcStyle;
        this.bannerGroup = bannerGroup;
        initView();
        bindGroup(bannerGroup);
    }

    private void initView() {
        if (bannerGroup != null) {
            float scale = bannerGroup.getImgScale();
            int height = (int) (AppUtils.getScreenWidth() / scale);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bannerViewPager = new BannerViewPager(getContext());
        // The pager is added before the indicator container, so the indicators are drawn over the
        // bottom of the pager.
        addView(bannerViewPager, params);
        setupLayoutStyle();
    }

    private void setupLayoutStyle() {
        if (!useArcStyle) {
            addPlainLayout();
        }
        else {
            addArcLayout();
        }
    }

    /**
     * The only differences from the plain layout are the arc background and the lack of padding
     * around the indicators.
     */
    private void addArcLayout() {
        LayoutParams arcContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        arcContainerParams.addRule(ALIGN_PARENT_BOTTOM);

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(CENTER_IN_PARENT);

        arcContainer = new RelativeLayout(getContext());
        arcContainer.setBackgroundResource(R.drawable.arc_bg);

        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setLayoutParams(indicatorParams);

        arcContainer.addView(indicatorLayout);
        addView(arcContainer, arcContainerParams);
    }

    private void addPlainLayout() {
        LayoutParams arcContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        arcContainerParams.addRule(ALIGN_PARENT_BOTTOM);

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(CENTER_IN_PARENT);

        arcContainer = new RelativeLayout(getContext());
        indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setLayoutParams(indicatorParams);
        int padding = getResources().getDimensionPixelSize(R.dimen.space_10_dp);
        indicatorLayout.setPadding(0, 0, padding, padding);

        arcContainer.addView(indicatorLayout);

        addView(arcContainer, arcContainerParams);
    }

    public void bindGroup(BannerGroup group) {
        // `addLoopPadding` inserts into this same list object, and `bannerList` keeps a reference
        // to it.
        ArrayList<Banner> bannerList = group.getBannerList();
        this.bannerList = bannerList;

        if (bannerList == null || bannerList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        else {
            // Dots are counted before padding, so 3 banners give 3 dots. A single banner gets
            // none.
            if (bannerList.size() > 1) {
                addIndicators(bannerList.size());
            }
            // Padding happens before the views are built, so the view count matches the padded
            // list. For example, [A,B,C] becomes [C,A,B,C,A], giving five image views.
            addLoopPadding(bannerList);
            for (Banner banner : bannerList) {
                addBannerView(banner);
            }

            bannerViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, group));
            setupPager();
        }
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * A list with fewer than two entries is left as is.
     */
    private void addLoopPadding(List<Banner> realData) {
        if (realData == null || realData.size() <= 1) {
            return;
        }
        // The first item is saved before inserting at index 0, because that insert shifts every
        // index by one.
        Banner firstData = realData.get(0);
        realData.add(0, realData.get(realData.size() - 1));
        realData.add(firstData);
    }

    private void setupPager() {
        BannerPageChangeListener pageChangeListener = new BannerPageChangeListener(bannerViewPager, indicatorLayout,
                bannerImageViews, bannerList);

        bannerViewPager.setOnPageChangeListener(pageChangeListener);

        BannerImageAdapter adapter = new BannerImageAdapter(bannerImageViews, bannerList);
        bannerViewPager.setAdapter(adapter);

        if (bannerList.size() > 1) {
            // Five views give an offscreen limit of 2. Item 1 is the first real banner in the
            // padded list.
            bannerViewPager.setOffscreenPageLimit(bannerImageViews.size() / 2);
            bannerViewPager.setCurrentItem(1, false);
            bannerViewPager.setAutoScrollInterval(5000);
            Timer timer = new Timer();
            // `Timer.schedule` reads this value as a delay in milliseconds. The timer is passed to
            // the task along with this view.
            int seconds = AppPreferences.getInstance().getSplashTimeDelay(getContext());
            timer.schedule(new AutoScrollTask(this, timer), seconds);
        }
        else if (bannerList.size() == 1) {
            // A single banner gets no padding, no dots and no timer, and its image is loaded
            // directly here.
            bannerViewPager.setCurrentItem(0);
            // 只有一张图时直接加载图片
            if (bannerList.get(0) != null) {
                ImageLoader.getInstance().displayImage(bannerImageViews.get(0), bannerList.get(0).getImgUrl());
            }
        }

    }

    private void addBannerView(Banner banner) {
        CustomImageView view = (CustomImageView) LayoutInflater.from(getContext()).inflate(R.layout.imageview_fitxy,
                null);
        // Each view is bound to its own banner, so a padded copy opens the same banner as its
        // original.
        view.setOnClickListener(new BannerClickListener(this, banner));
        bannerImageViews.add(view);
    }

    private void addIndicators(int number) {
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.viewpager_dot_white);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            indicatorLayout.addView(imageView, getIndicatorViewLayoutParams());
        }
    }

    private android.widget.LinearLayout.LayoutParams getIndicatorViewLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Only a left margin is added, which spaces each dot from the one before it.
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.space_3_dp);
        return params;
    }

}
