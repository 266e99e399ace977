/*
 * Turns a Group into an Android View. It converts the Group to a BannerGroup and picks a builder
 * from its style and, for the default style, from its sliding mode. Every result except the
 * brand-some countdown view goes through GroupDividers.addDividerLines. The builders read shared
 * state that must be set beforehand: viewOption picks variants and gaps, intervalWidth goes into
 * the grid data bundles, and umengClickState names the analytics events. Set these through the
 * setters before calling createGroupView, because grid views copy the label when they are built,
 * while the click listeners read it from the builder when tapped.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.FilterOptionAdapter;
import com.calravo.purchase.app.adapter.HorizontalBannerAdapter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.group.BannerStyle;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.GroupConverter;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.categorynew.customview.CustomCategoryGridView;
import com.calravo.purchase.categorynew.customview.CustomLinearLayoutView;
import com.calravo.purchase.categorynew.customview.CustomSpecialMarketBigBannerView;
import com.calravo.purchase.categorynew.customview.CustomSpecialMarketNoSlidBannerView;
import com.calravo.purchase.categorynew.customview.CustomTitleWithIconView;
import com.calravo.purchase.categorynew.customview.CustomUnCompletedScrollView;
import com.calravo.purchase.categorynew.customview.GridWithHeaderView;
import com.calravo.purchase.event.EventBannerAdapter;
import com.calravo.purchase.frontpage.listoptions.BrandListOptions;
import com.calravo.purchase.frontpage.scrolloptions.BrandInfoOptions;
import com.calravo.purchase.frontpage.scrolloptions.BrandOptions;
import com.calravo.purchase.microshop.productdetailnew.view.CustomNewEventView;
import com.calravo.purchase.microshop.productdetailnew.view.CustomScrollViewWithHeader;
import com.calravo.purchase.panicbuy.view.PanicBuyBrandSomeTimerView;
import com.calravo.purchase.panicbuy.view.PanicBuyInterestingTimerView;
import com.calravo.purchase.panicbuy.view.PanicBuyTimerView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.LoopPlaybackBannerView;
import com.calravo.purchase.view.TimerBannerGroupView;
import com.calravo.purchase.view.TimerBannerView;

import java.util.ArrayList;

/**
 * 公共的视图构造类
 */
public class GroupViewBuilder<T> {
    /**
     * The grid builders return this field rather than a local. Each call overwrites it, with null
     * when that group has no banners.
     */
    View contentView;
    /**
     * Prefix for analytics event names. Grid views get a copy when they are built, but
     * EventItemClickListener, TemplateClickListener and sendStatistic read this field at click
     * time, so a later change relabels taps on event and scroll views that already exist. A null
     * value produces names starting with "null".
     */
    String umengClickState;
    /**
     * Passed to each grid view under the bundle key "intervalWidth"; it stays 0 until
     * setIntervalWidth is called.
     */
    private float intervalWidth;
    /**
     * Page-specific options whose runtime type selects variants: BrandOptions sets the icon-title
     * flag, and BrandListOptions or BrandInfoOptions give styled grids a gap of 5.
     */
    private T viewOption;
    /**
     * Grid of the most recently built scroll header view; each createScrollHeaderView call
     * replaces it.
     */
    private LineGridView lineGridView;

    public void setViewOption(T viewOption) {
        this.viewOption = viewOption;
    }

    public T getViewOption() {
        return viewOption;
    }

    /**
     * The first style constant that equals the group's style wins, so branch order decides the
     * outcome if two constants share a value. Styles with no branch, and default-style groups
     * whose sliding mode matches none of the three handled modes, fall through to the last line
     * with result still null.
     */
    public View createGroupView(Context context, Group group) {
        View result = null;
        // Every decision below uses the converted BannerGroup, not the Group passed in.
        BannerGroup bannerGroup = GroupConverter.toBannerGroup(group);
        // -1 marks an absent sliding mode; Integer.parseInt throws NumberFormatException on a
        // non-numeric string.
        int slidingMode = -1;
        if (bannerGroup.getSlidingMode() != null) {
            slidingMode = Integer.parseInt(bannerGroup.getSlidingMode());
        }

        boolean isGif = bannerGroup.getIsGif();
        Integer style = bannerGroup.getStyle();
        if (style.intValue() == BannerGroup.STYLE_COUNTDOWN) {
            return GroupDividers.addDividerLines(bannerGroup, createTimerBannerView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_COMPLEX) {
            // This style, the category complex style and the fixed-three style all share the timer
            // group builder.
            return GroupDividers.addDividerLines(bannerGroup, createTimerBannerGroupView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.CATEGORY_COMPLEX_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createTimerBannerGroupView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.STYLE_FIXED_THREE_VIEW_OF_LATIAO) {
            return GroupDividers.addDividerLines(bannerGroup, createTimerBannerGroupView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_FASHION) {
            return GroupDividers.addDividerLines(bannerGroup, createDelegatedGroupView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_BANNER_TEXT) {
            return GroupDividers.addDividerLines(bannerGroup, createDelegatedBannerView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.CATEGORY_HOME_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createCategoryGridView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.BRANDINFO_TOP_BANNER_COUPON_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createTimerGridView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.COUNTDOWN_BRAND_INFO_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createTimerListView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_PANIC_BUY) {
            return GroupDividers.addDividerLines(bannerGroup, createPanicBuyTimerView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_PANIC_BUY_INTERESTING) {
            return GroupDividers.addDividerLines(bannerGroup, createInterestingTimerView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_PANIC_BUY_BRANDSOME) {
            // 不加分割线，直接返回
            return createBrandSomeTimerView(context, bannerGroup);
        } else if (style.intValue() == BannerGroup.BRANDINFO_SIMILAR_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createPromoView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.CATEGORY_TAGS_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createNormalView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.NO_PRODUCT_NOTIFY_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createListView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_SURVEY) {
            return GroupDividers.addDividerLines(bannerGroup, createRecommendView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.SPECIAL_TOP_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createShelfView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.SPECIAL_BOTTOM_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createFactoryBannerView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.TODAYBUY_TOP_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createUnCompletedScrollView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.STYLE_TITLE_ICON) {
            return GroupDividers.addDividerLines(bannerGroup, createTitleWithIconView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.GALLERY_BANNER_STYLE) {
            return GroupDividers.addDividerLines(bannerGroup, createFactoryEventView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.STYLE_SPECIAL_MARKET_BIG_BANNER) {
            return GroupDividers.addDividerLines(bannerGroup, createBigBannerView(context, bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_SPECIAL_MARKET_MULTI_BANNER) {
            // The grid builders can return null for an empty banner list, and that null is what
            // addDividerLines then receives.
            return GroupDividers.addDividerLines(bannerGroup, createGridWithHeaderView(context, getViewOption(), bannerGroup));
        } else if (style.intValue() == BannerStyle.STYLE_NO_SLID_VIEW) {
            return GroupDividers.addDividerLines(bannerGroup, createNoSlidBannerView(context, bannerGroup));
        } else if (style.intValue() == BannerStyle.STYLE_NO_SLID_EIGHT_VIEW) {
            return GroupDividers.addDividerLines(bannerGroup, createGapGridView(context, getViewOption(), bannerGroup));
        } else if (style.intValue() == BannerGroup.STYLE_DEFAULT) {
            // 根据不同的滑动模式创建不同的view
            if (slidingMode == BannerGroup.SLIDING_LOOP) {
                return GroupDividers.addDividerLines(bannerGroup, createLoopBannerView(context, bannerGroup));
            } else if (slidingMode == BannerGroup.SLIDING_NO) {
                // With sliding off, GIF groups get the event grid and static groups get the styled
                // grid.
                if (isGif) {
                    return GroupDividers.addDividerLines(bannerGroup, createNewEventView(context, bannerGroup));
                } else {
                    return GroupDividers.addDividerLines(bannerGroup, createStyledGridView(context, getViewOption(), bannerGroup));
                }
            } else if (slidingMode == BannerGroup.SLIDING_LEFT_RIGHT) {
                return GroupDividers.addDividerLines(bannerGroup, createScrollHeaderView(context, bannerGroup));
            }
        }
        // Reached only when no branch returned; result is never reassigned, so null is passed to
        // addDividerLines.
        return GroupDividers.addDividerLines(bannerGroup, result);
    }

    private View createFactoryBannerView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createSpecialFooterView(context, bannerGroup);
    }

    private View createFactoryEventView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createJazzyPagerView(context, bannerGroup);
    }

    /**
     * 创建带icon的title模板View
     */
    private View createTitleWithIconView(Context context, BannerGroup bannerGroup) {
        CustomTitleWithIconView customTitleWithIconView;
        // Only a BrandOptions view option passes true to the title view.
        if (getViewOption() instanceof BrandOptions) {
            customTitleWithIconView = new CustomTitleWithIconView(context, true);
        } else {
            customTitleWithIconView = new CustomTitleWithIconView(context, false);
        }
        customTitleWithIconView.bindData(bannerGroup);
        return customTitleWithIconView;
    }

    /**
     * 创建不完全展示的view
     */
    private View createUnCompletedScrollView(Context context, BannerGroup bannerGroup) {
        CustomUnCompletedScrollView customUnCompletedScrollView = null;
        // Only a null group or a null list returns null; an empty list still builds the view.
        if (bannerGroup == null || bannerGroup.getBannerList() == null) {
            return customUnCompletedScrollView;
        }
        customUnCompletedScrollView = new CustomUnCompletedScrollView(context, bannerGroup);
        return customUnCompletedScrollView;
    }

    /**
     * 创建BigBanner的View
     */
    private View createBigBannerView(Context context, BannerGroup bannerGroup) {
        CustomSpecialMarketBigBannerView bigBannerViews = null;
        // Same guard as createUnCompletedScrollView: a null group or a null list returns null.
        if (bannerGroup == null || bannerGroup.getBannerList() == null) {
            return bigBannerViews;
        }
        bigBannerViews = new CustomSpecialMarketBigBannerView(context, bannerGroup);
        return bigBannerViews;
    }

    /**
     * 创建带header的gridview的view
     */
    private View createGridWithHeaderView(Context context, T viewOption, BannerGroup bannerGroup) {
        GridWithHeaderView gridWithHeaderView;
        // A null list returns null before any view is built. An empty list builds the view but
        // returns null.
        if (bannerGroup == null || bannerGroup.getBannerList() == null) {
            return null;
        }
        gridWithHeaderView = new GridWithHeaderView<>(context);
        gridWithHeaderView.setViewOption(viewOption);
        gridWithHeaderView.setUmengClickState(umengClickState);

        // Unlike createGapGridView, the spacing here is fixed and not derived from the screen
        // width.
        gridWithHeaderView.setGapValue(5);
        gridWithHeaderView.setVerticalGapValue(5);
        gridWithHeaderView.setStyleType(2);
        gridWithHeaderView.setGridViewTopMargin(5);
        contentView = null;
        if (!AppUtils.isListEmpty(bannerGroup.getBannerList())) {
            contentView = gridWithHeaderView.getRootView();
        }
        // The header and data are set even when contentView stays null, so binding happens whether
        // or not the view is returned.
        gridWithHeaderView.setHeaderInfo(hasTitleOrSubTitle(bannerGroup), bannerGroup);
        Bundle bundle = new Bundle();
        // The group and intervalWidth reach the grid in one Bundle under the keys "newBannerGroup"
        // and "intervalWidth"; createGapGridView and createStyledGridView use the same keys.
        bundle.putParcelable("newBannerGroup", bannerGroup);
        bundle.putFloat("intervalWidth", intervalWidth);
        gridWithHeaderView.setData(bundle);
        return contentView;
    }

    @NonNull
    private PanicBuyBrandSomeTimerView createBrandSomeTimerView(Context context, BannerGroup bannerGroup) {
        // Returned as is; createGroupView adds no divider lines for this style.
        PanicBuyBrandSomeTimerView panicBuyBrandSomeTimerView = new PanicBuyBrandSomeTimerView(context, bannerGroup);

        return panicBuyBrandSomeTimerView;
    }

    private View createInterestingTimerView(Context context, BannerGroup bannerGroup) {
        PanicBuyInterestingTimerView panicBuyInterestingTimerView
                = new PanicBuyInterestingTimerView(context, bannerGroup);

        return panicBuyInterestingTimerView;
    }

    private View createShelfView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createZdmHeaderView(context, bannerGroup);
    }

    private View createRecommendView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createSurveyView(context, bannerGroup);
    }

    private View createListView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createNoProductView(context, bannerGroup);
    }

    private View createNormalView(Context context, BannerGroup bannerGroup) {
        return createLabelGridView(context, bannerGroup);
    }

    private View createPromoView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createSimilarBrandsView(context, bannerGroup);
    }

    private View createTimerListView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createBrandInfoTimerView(context, bannerGroup);
    }

    private View createTimerGridView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createBrandCouponView(context, bannerGroup);
    }

    private View createPanicBuyTimerView(Context context, BannerGroup bannerGroup) {
        return new PanicBuyTimerView(context, bannerGroup);
    }

    /**
     * 用第一个banner创建timerBanner
     */
    private View createTimerBannerView(Context context, BannerGroup bannerGroup) {
        TimerBannerView timerBannerView = null;
        // Only the first banner is used and any others are ignored. A null group returns null, but
        // the list itself must be non-null here because isEmpty is called on it.
        if (bannerGroup == null || bannerGroup.getBannerList().isEmpty()) {
            return timerBannerView;
        }
        timerBannerView = new TimerBannerView(context, bannerGroup.getBannerList().get(0));
        return timerBannerView;
    }

    private View createDelegatedBannerView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createBannerGroupView(context, bannerGroup);
    }

    private View createNoSlidBannerView(Context context, BannerGroup bannerGroup) {
        CustomLinearLayoutView view = new CustomLinearLayoutView(context, 10, 20);
        CustomSpecialMarketNoSlidBannerView noSlidBannerView = new CustomSpecialMarketNoSlidBannerView(context, bannerGroup, 10);
        // Callers get the CustomLinearLayoutView wrapper, not the no-slide banner view itself.
        view.addView(noSlidBannerView);
        return view;
    }

    private View createGapGridView(Context context, T viewOption, BannerGroup bannerGroup) {
        GridWithHeaderView gridWithHeaderView = new GridWithHeaderView<>(context);
        gridWithHeaderView.setViewOption(viewOption);
        gridWithHeaderView.setUmengClickState(umengClickState);
        // Fixed item width in dp, used only to compute the gap.
        float itemWidth = 61.0F;
        int itemCount = bannerGroup.getNumberPerRow();
        int totalWidth = AppUtils.getScreenWidth();

        // 按每行个数平分剩余宽度作为间距
        int gap = DensityUtils.px2dp((totalWidth - DensityUtils.dp2px(itemWidth) * itemCount) / (itemCount * 2));

        gridWithHeaderView.setGapValue(gap);
        // Unlike the other grid builders, the margins here are uneven (top 2, bottom 4) and
        // setIsEquationItemMargin is switched off.
        gridWithHeaderView.setVerticalGapValue(8);
        gridWithHeaderView.setGridViewTopMargin(2);
        gridWithHeaderView.setGridViewBottomMargin(4);
        gridWithHeaderView.setIsEquationItemMargin(false);
        gridWithHeaderView.setStyleType(1);
        contentView = null;
        // Same null-for-empty rule as createGridWithHeaderView.
        if (!AppUtils.isListEmpty(bannerGroup.getBannerList())) {
            contentView = gridWithHeaderView.getRootView();
        }
        gridWithHeaderView.setHeaderInfo(hasTitleOrSubTitle(bannerGroup), bannerGroup);
        Bundle bundle = new Bundle();
        bundle.putParcelable("newBannerGroup", bannerGroup);
        bundle.putFloat("intervalWidth", intervalWidth);
        gridWithHeaderView.setData(bundle);
        return contentView;
    }

    /**
     * 创建带样式的gridview
     */
    private View createStyledGridView(Context context, T viewOption, BannerGroup bannerGroup) {
        GridWithHeaderView gridWithHeaderView = new GridWithHeaderView<>(context);
        // This check uses the field, while setViewOption below uses the parameter; createGroupView
        // passes getViewOption(), so both are the same object on that path.
        if (this.viewOption instanceof BrandListOptions || this.viewOption instanceof BrandInfoOptions) {
            gridWithHeaderView.setGapValue(5);
        }
        // Exact title match; only a group with that title gets the categoryline background.
        if ("品牌馆".equals(bannerGroup.getTitle())) {
            gridWithHeaderView.setBackGroundDrawable(CalravoApplication.getAppContext().getResources().getDrawable(R.drawable.categoryline));
        }
        gridWithHeaderView.setViewOption(viewOption);
        // Style type is 0 here, 1 in createGapGridView and 2 in createGridWithHeaderView.
        gridWithHeaderView.setStyleType(0);
        gridWithHeaderView.setUmengClickState(umengClickState);
        contentView = null;
        if (!AppUtils.isListEmpty(bannerGroup.getBannerList())) {
            contentView = gridWithHeaderView.getRootView();
        }
        gridWithHeaderView.setHeaderInfo(hasTitleOrSubTitle(bannerGroup), bannerGroup);
        Bundle bundle = new Bundle();
        bundle.putParcelable("newBannerGroup", bannerGroup);
        bundle.putFloat("intervalWidth", intervalWidth);
        gridWithHeaderView.setData(bundle);
        return contentView;
    }

    /**
     * 创建滚动header的view
     */
    private View createScrollHeaderView(Context context, BannerGroup bannerGroup) {
        // bannerList and numberPerRow are captured for the click listener; numberPerRow later
        // picks the analytics offset in sendStatistic.
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();

        int numberPerRow = bannerGroup.getNumberPerRow();

        CustomScrollViewWithHeader groupView = new CustomScrollViewWithHeader(context);
        groupView.setData(bannerGroup);
        // The grid is looked up by id inside the view's root and stored in the lineGridView field.
        lineGridView = (LineGridView) groupView.getRootView().findViewById(R.id.linegridview);
        boolean hasHeader = hasTitleOrSubTitle(bannerGroup);
        groupView.setVisibleHeader(hasHeader, bannerGroup);
        groupView.setUnderlineVisible(bannerGroup.isHasUnderLineSpace());

        HorizontalBannerAdapter bannerAdapter = new HorizontalBannerAdapter(bannerGroup);
        lineGridView.setAdapter(bannerAdapter);
        // Taps open the template and call sendStatistic with numberPerRow as the group size, so
        // rows of 2, 3 or 4 are logged and other sizes log nothing.
        lineGridView.setOnItemClickListener(new TemplateClickListener(this,bannerList,numberPerRow));
        return groupView.getRootView();
    }

    /**
     * 带有计时器的grouview
     */
    private View createTimerBannerGroupView(Context context, BannerGroup bannerGroup) {
        // Shared by three styles; the builder's current viewOption is passed through to the view.
        return new TimerBannerGroupView<>(context, getViewOption(), bannerGroup);
    }


    /**
     * 新活动页
     */
    private View createNewEventView(final Context context, final BannerGroup bannerGroup) {
        // The image scale goes to the adapter, which also receives the grid it fills.
        float imageScale = bannerGroup.getImgScale();
        final ArrayList<Banner> bannerList = bannerGroup.getBannerList();
        CustomNewEventView eventGroupView = new CustomNewEventView(context);
        boolean hasTitleOrSubTitle = hasTitleOrSubTitle(bannerGroup);

        eventGroupView.setHeaderVisible(hasTitleOrSubTitle, bannerGroup);
        eventGroupView.setUnderlineVisible(bannerGroup.isHasUnderLineSpace());
        LineGridView eventLineGridView = (LineGridView) eventGroupView.findViewById(R.id.eventLineGridView);
        // The adapter gets the application context, while the view itself was built with the
        // caller's context.
        EventBannerAdapter bannerAdapter = new EventBannerAdapter(CalravoApplication.getAppContext(), eventLineGridView,
                bannerList, imageScale);
        eventLineGridView.setAdapter(bannerAdapter);
        // The listener keeps a reference to the builder rather than the label, so the label used
        // is whatever umengClickState holds at tap time.
        EventItemClickListener itemClickCallback = new EventItemClickListener(this, bannerList);

        eventLineGridView.setOnItemClickListener(itemClickCallback);
        return eventGroupView;
    }

    /**
     * 用来标识是否有标题或副标题
     */
    public boolean hasTitleOrSubTitle(BannerGroup bannerGroup) {
        // TextUtils.isEmpty treats null and "" alike, so a group has no header only when both the
        // title and the subtitle are null or empty; one non-empty value is enough.
        return !TextUtils.isEmpty(bannerGroup.getTitle()) || !TextUtils.isEmpty(bannerGroup.getSubTitle());
    }

    public void setIntervalWidth(float intervalWidth) {
        this.intervalWidth = intervalWidth;
    }

    public void setUmengClickState(String umengClickState) {
        this.umengClickState = umengClickState;
    }

    /**
     * Logs one event named after the label plus the position shifted by an offset chosen by group
     * size: 2 adds 12, 3 adds 5, 4 adds 1, and any other size logs nothing. For example, size 3,
     * position 0 and label "x" log "x5".
     */
    void sendStatistic(int groupSize, int position) {
        if (groupSize == 2) {
            // The parentheses make the sum happen before concatenation, so position 1 gives the
            // label plus "13", not the label plus "112".
            UmengStat.trackEvent(CalravoApplication.getAppContext(), umengClickState + (position + 12));
        }

        if (groupSize == 3) {
            UmengStat.trackEvent(CalravoApplication.getAppContext(), umengClickState + (position + 5));
        }

        if (groupSize == 4) {
            UmengStat.trackEvent(CalravoApplication.getAppContext(), umengClickState + (position + 1));
        }
    }

    /**
     * 创建无缝循环view
     */
    public View createLoopBannerView(Context context, BannerGroup bannerGroup) {
        // Reads the viewOption field at call time.
        return new LoopPlaybackBannerView<>(context, this.viewOption, bannerGroup, false);
    }

    public View createDelegatedGroupView(Context context, BannerGroup bannerGroup) {
        return BannerGroupViews.createPagerView(context, bannerGroup);
    }

    private View createCategoryGridView(Context context, BannerGroup bannerGroup) {
        // The group is bound right after construction; no view option or label is passed in.
        CustomCategoryGridView customCategoryGridView = new CustomCategoryGridView(context);
        customCategoryGridView.bindData(bannerGroup);
        return customCategoryGridView;
    }

    /**
     * 创建label标签的view
     */
    public View createLabelGridView(Context context, BannerGroup bannerGroup) {
        // The keys are built in list order, so index i of keys is the title of bannerList.get(i),
        // which the click callback relies on to match a tapped tag to its banner. Returns null
        // when AppUtils.isListEmpty reports the list empty.
        View resultView = null;
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();
        if (!AppUtils.isListEmpty(bannerList)) {
            ArrayList<String> keys = new ArrayList<>();
            for (Banner b : bannerList) {
                keys.add(b.getTitle());
            }
            LayoutInflater inflater = LayoutInflater.from(CalravoApplication.getAppContext());
            // Inflated with the application context and no parent; the adapter below gets the
            // caller's context instead.
            resultView = inflater.inflate(R.layout.header_search_label, null);
            MyGridView gridView = (MyGridView) resultView.findViewById(R.id.label_gridview);
            // 10 dp spacing and 10 dp padding on every side, converted to pixels by DensityUtils.
            gridView.setVerticalSpacing(DensityUtils.dp2px(10.0F));
            gridView.setHorizontalSpacing(DensityUtils.dp2px(10.0F));
            gridView.setPadding(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F),
                    DensityUtils.dp2px(10.0F));
            FilterOptionAdapter historyAdapter = new FilterOptionAdapter<>(keys, context, false);
            gridView.setAdapter(historyAdapter);
            // Clicks go through LabelItemClickListener to the outer callback.
            LabelItemClickListener itemClickListener = new LabelItemClickListener(historyAdapter, bannerList);
            gridView.setOnItemClickListener(itemClickListener);
        }
        return resultView;
    }

    /**
     * 标签类的view的item点击
     */
    public class LabelItemClickListener implements AdapterView.OnItemClickListener {
        private FilterOptionAdapter adapter;
        private ArrayList<Banner> bannerList;

        public LabelItemClickListener(FilterOptionAdapter adapter, ArrayList<Banner> bannerList) {
            this.adapter = adapter;
            this.bannerList = bannerList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The inner class reads the builder's callback at click time, so setCallback can be
            // called after the view is built; while the callback is null, clicks do nothing.
            if (callback != null) {
                callback.onTagViewItemClick(parent, view, position, id, this.adapter, bannerList);
            }
        }

    }

    public void setCallback(OnLabelItemClickCallback callback) {
        this.callback = callback;
    }

    public OnLabelItemClickCallback callback;

    /**
     * Receives the adapter and the whole banner list, leaving it to the implementer to map the
     * position to a banner.
     */
    public interface OnLabelItemClickCallback {
        public void onTagViewItemClick(View parent, View view, int position,
                                     long id, FilterOptionAdapter adapter, ArrayList<Banner> bannerList);
    }

}
