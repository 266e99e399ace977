/*
 * Hosts the front-page category screen: a CategoryHeaderPager whose tabs and pages are driven by a
 * FrontScrollPresenter, with this fragment acting as the presenter's view. setCategory,
 * setAutoScrollFlag and setHeaderOffset must be called before onCreate to reach the presenter.
 * onViewCreated builds the pager once and styles the tab strip, and onActivityCreated asks the
 * presenter to refresh data. Tab clicks toggle a price sort and a sold-out filter by posting
 * EventBus events. The filter state in soldOutIds, hasGoods and soldOutTabIndex is shared with
 * FrontPageScrollListener, which resyncs it whenever the selected page changes, and header
 * scrolling is forwarded to an optional HeaderCallback.
 */
package com.calravo.purchase.frontpage.category;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.SwitchModeHelper;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.brand.NewBrandInsidePageActivity;
import com.calravo.purchase.frontpage.FrontScrollPresenter;
import com.calravo.purchase.frontpage.event.FrontPageEvent;
import com.calravo.purchase.frontpage.scrolloptions.BrandOptions;
import com.calravo.purchase.frontpage.scrolloptions.JkjOptions;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptions;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FrontPageFragment extends PresenterFragment implements View.OnClickListener , PagerSlidingTabStrip.OnTabClickListener, MagicHeaderViewPager.OnRefreshListener, MagicHeaderViewPager.OnHeaderScrollListener, FrontScrollPresenter.FrontScrollView{
    public interface HeaderCallback{
        void onHeaderChanged(int heightPixel, MagicHeaderViewPager viewPager);
    }
    
    private RelativeLayout noticeContainer;
    private TextView brandTime;
    EmptyView emptyView;
    LinearLayout headerLayout;
    private View rootView;
    public ImageButton switchModeButton;
    private MagicHeaderViewPager headerViewPager;
    private ScrollOptions category;
    
    private int pageIndex;

    PagerSlidingTabStrip tabStrip;
    private String searchString;
    
    private HeaderCallback listener;
    private int headerOffset;
    private boolean priceAscending = false;
    /**
     * -1 means no price tab; because tab indexes are never negative, onTabClick never takes the
     * price branch until setPagerAdapter finds a price banner.
     */
    private int priceTabIndex = -1;
    /**
     * This stays -1 unless setPagerAdapter finds a sold-out tab, and it is package-visible so that
     * FrontPageScrollListener can update that tab's icon.
     */
    int soldOutTabIndex = -1;
    /**
     * These are page keys, as strings, for which the "has goods" filter is on. The list is created
     * in the same step that sets soldOutTabIndex, so the sold-out branch of onTabClick only runs
     * once the list exists.
     */
    ArrayList<String> soldOutIds;
    /**
     * This is the filter state shown for the current page: onTabClick toggles it, and
     * FrontPageScrollListener resets it from soldOutIds on each page selection.
     */
    boolean hasGoods = false;
    private boolean autoScroll = false;
    RelativeLayout tabHeaderLayout;
    private final String defaultCategory = "today";

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }
    
    @Override
    protected BaseView createModel() {
        return createPresenterCallback();
    }

    protected FrontScrollPresenter buildPresenter() {
        return new FrontScrollPresenter(this);
    }
    
    protected FrontScrollPresenter.FrontScrollView createPresenterCallback() {
        return this;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((FrontScrollPresenter) getPresenter()).saveState(outState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The category, auto-scroll flag and header offset reach the presenter only if setCategory
        // received a non-null value before creation; without a category, the other two values are
        // not forwarded here.
        if(category != null) {
            ((FrontScrollPresenter) getPresenter()).setFrontData(category);
            ((FrontScrollPresenter) getPresenter()).setHasFragmentTab(autoScroll);
            ((FrontScrollPresenter) getPresenter()).setContainerId(headerOffset);
        }
        super.onCreate(savedInstanceState);
        readArguments();
    }
    
    private void readArguments() {
        Bundle args = getArguments();
        if(args != null) {
            // pageIndex falls back to -1 when the argument is absent.
            pageIndex = args.getInt("pageIndex", -1);
            searchString = args.getString("searchString");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // This runs on every view creation, even when the cached rootView is returned, so the
        // presenter gets the category and saved state again each time.
        if(category != null) {
            ((FrontScrollPresenter) getPresenter()).setFrontData(category);
        }
        
        ((FrontScrollPresenter) getPresenter()).restoreState(savedInstanceState);
        
        // The view tree is kept across view recreation, and onViewCreated then skips its setup
        // because headerViewPager is already set.
        if(rootView != null) {
            return rootView;
        }
        
        rootView = inflater.inflate(R.layout.fragment_frontscroll_new_in_mhvp, container, false);
        return rootView;
    }
    
    @Override
    public void showHeader(View header) {
        if(headerViewPager != null) {
            // Header measurement was blocked in initHeaderViewPager. The block is lifted here only
            // if no adapter is attached yet; after that, the flag is left unchanged.
            if(headerViewPager.getViewPager().getAdapter() == null) {
                headerViewPager.setBlockHeaderMeasure(false);
            }
            headerViewPager.showHeaderView(header);
        }
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guard makes the view setup run once per fragment instance, matching the reuse of
        // rootView in createView.
        if(headerViewPager == null) {
            // noticeContainer must be found before initHeaderViewPager, because that method places
            // the pager above it by id.
            noticeContainer = (RelativeLayout) viewHelper.findView(R.id.brand_notice_container);
            brandTime = (TextView) viewHelper.findView(R.id.brand_time);
            emptyView = (EmptyView) viewHelper.findView(R.id.emptyView);
            ((FrontScrollPresenter) getPresenter()).setEmptyView(emptyView);
            
            initHeaderViewPager();
            // Inside NewBrandInsidePageActivity, the header cannot scroll away, and the empty view
            // gets a negative bottom padding equal to the 41 dp tab header height.
            if(getActivity() instanceof NewBrandInsidePageActivity) {
                headerViewPager.setHeaderScrollable(false);
                emptyView.setPadding(0, 0, 0, -DensityUtils.dpToPx(41.0F));
            }
            headerLayout = (LinearLayout) viewHelper.findView(R.id.frameLayoutHeader);
            switchModeButton = (ImageButton) viewHelper.findView(R.id.switchMode);
            switchModeButton.setOnClickListener(this);
            // This sets the button's icon from the stored mode only when the presenter's front
            // data is scrollable; otherwise the button keeps its layout visibility.
            onModeSwitched();
            
            tabStrip.setTextSize(13);
            tabStrip.setShouldScale(true);
            tabStrip.setTextColorResource(R.color.color_666666);
            tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
            tabStrip.setDividerColorResource(R.color.color_dddddd);
            tabStrip.setDividerWidth(0.5f);
            tabStrip.setTabClickListener(this);
        }
    }
    
    /**
     * The pager is added inside emptyView, so the empty view wraps the whole pager, and header
     * measurement stays blocked until showHeader lifts it.
     */
    private void initHeaderViewPager() {
        headerViewPager = new CategoryHeaderPager(this, getActivity());
        headerViewPager.setBlockHeaderMeasure(true);
        headerViewPager.setBackgroundColor(getResources().getColor(R.color.default_bg));
        headerViewPager.setHeaderTallerThanScreen(true);
        headerViewPager.setOnInnerListScrollListener(this);
        bindHeaderScrollListener();
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Anchoring above noticeContainer keeps the notice bar visible under the pager content.
        pagerParams.addRule(RelativeLayout.ABOVE, noticeContainer.getId());
        emptyView.addView(headerViewPager, pagerParams);
        headerViewPager.setId(R.id.mhvp);
        headerViewPager.setOnReFreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onModeSwitched() {
        if(((FrontScrollPresenter) getPresenter()).getFrontData() != null && ((FrontScrollPresenter) getPresenter()).getFrontData().isScrollable()) {
            switchModeButton.setVisibility(View.VISIBLE);
            // Mode 0 shows the single-column icon, and any other value shows the two-column icon;
            // onClick uses the same mapping when toggling.
            if(SwitchModeHelper.getSwitchMode(getActivity()) == 0) {
                switchModeButton.setImageResource(R.drawable.singlecol);
            } else {
                switchModeButton.setImageResource(R.drawable.twocol);
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This installs a new page listener in place of the one set during initHeaderViewPager. It
        // relies on onViewCreated having already built headerViewPager, or it throws.
        bindHeaderScrollListener();
        ((FrontScrollPresenter) getPresenter()).refreshData();;
    }


    @Override
    public void setPagerAdapter(FragmentPagerAdapter pagerAdapter) {
        // tabHeaderLayout is set only by CategoryHeaderPager.inflateHeader, so the header must
        // have been inflated before an adapter arrives.
        tabHeaderLayout.setVisibility(View.VISIBLE);
        ((BannerPagerAdapter) pagerAdapter).setParentFragment(this);
        headerViewPager.setPagerAdapter(pagerAdapter);
        tabStrip.setViewPagerWithOptimization(headerViewPager.getViewPager(), 0.15f);
        ArrayList<Banner> banners = ((BannerPagerAdapter)pagerAdapter).getBanners();
        // Every price banner gets the ascending icon, but priceTabIndex keeps only the last one;
        // for example, with price tabs at positions 1 and 3, only a click on 3 toggles the sort.
        for(int i = 0; i < banners.size(); i++) {
            if(banners.get(i).isPriceTab()) {
                tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, i);
                priceTabIndex = i; 
            }
        }
        if(tabStrip.hasSoldOutTab()) {
            if(soldOutIds == null) {
                soldOutIds = new ArrayList<String>();
            }
            // The sold-out tab index is the category's page value plus the banner count minus one.
            // For example, a page value of 1 with 4 banners gives index 4, one past the last
            // banner tab. This step requires category to be non-null.
            int soldOutTabNum = category.getPage();
            tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_def_goods, soldOutTabNum + banners.size() - 1);
            soldOutTabIndex = soldOutTabNum + banners.size() - 1;
        }
        int bannerCount = banners.size();
        // For brand categories, one banner hides the tab row and more than one shows it, and both
        // cases call setHeaderShown(false). With zero banners, nothing changes.
        if(headerViewPager != null && category instanceof BrandOptions) {
       		if(bannerCount == 1) {
       			headerViewPager.getmHeader().findViewById(R.id.headerRl).setVisibility(View.GONE);
       			headerViewPager.setHeaderShown(false);
       		}else if(bannerCount > 1) {
       			headerViewPager.getmHeader().findViewById(R.id.headerRl).setVisibility(View.VISIBLE);
       			headerViewPager.setHeaderShown(false);
       		}
        }
        // Each non-empty query is parsed as a JSON object. Each banner whose "category" is "today"
        // selects its page, so when several match, the last one ends up selected.
        for(int i = 0; i < bannerCount; i++) {
            String query = banners.get(i).getQuery();
            if(!TextUtils.isEmpty(query)) {
                String type = JSON.parseObject(query).getString("category");
                if("today".equals(type)) {
                    headerViewPager.getViewPager().setCurrentItem(i);
                }
            }
        }
    }


    @Override
    public FragmentManager getFragmentManagerCompat() {
        // The child manager makes the page fragments owned by this fragment rather than by the
        // activity.
        return getChildFragmentManager();
    }

    public void setCategory(ScrollOptions category) {
        // A null value is ignored, so an earlier category stays in place.
        if(category != null) {
            this.category = category;
        }
    }

    @Override
    public boolean isUnavailable() {
        return isDetachedState() || getActivity() == null || getActivity().isFinishing();
    }
    
    private void bindHeaderScrollListener() {
        headerViewPager.setPageChangeListener(new FrontPageScrollListener(this));
    }

    @Override
    public void onRefresh() {
        ((FrontScrollPresenter)getPresenter()).refreshForGroupMode();
    }

    @Override
    public void showContent() {
        
    }
    
    @Override
    public void onTabClick(int index, int tabIndex) {
    	// Brand and Jkj categories ignore tab clicks, so the price and sold-out toggles only work
    	// for other option types.
    	if(category instanceof BrandOptions || category instanceof JkjOptions)
    		return;
        if(index == priceTabIndex) {
            if(!isRapidClick()) {
                // The icon is chosen from the state before the flip. Starting from false, the
                // first accepted click shows the ascending icon, flips the state to true and posts
                // EVENT_PRICE_ASC.
                if(priceAscending) {
                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_desc, index);
                } else {
                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, index);
                }
                priceAscending = priceAscending ? false : true;
                if(priceAscending) {
                    EventBus.getDefault().post(FrontPageEvent.EVENT_PRICE_ASC);
                } else {
                    EventBus.getDefault().post(FrontPageEvent.EVENT_PRICE_DESC);
                }
            }
        } else if(index == soldOutTabIndex) {
            // The sold-out toggle uses its own 1000 ms gate, separate from the 500 ms gate used by
            // the price tab.
            if (!AppUtils.isRapidClick(1000)) {
            	UmengStat.trackEvent(getActivity(), "brand_list_soldout");
                if(hasGoods) {
                    // Entries are keyed by tabIndex as a string, and FrontPageScrollListener looks
                    // them up with the selected page position as a string.
                    if(soldOutIds.contains(tabIndex+"")) {
                        soldOutIds.remove(tabIndex+"");
                    } 
                    EventBus.getDefault().post(FrontPageEvent.EVENT_DEF_GOODS);
                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_def_goods, index);
                    hasGoods = false;
                } else {
                    if(!soldOutIds.contains(tabIndex+"") ) {
                        soldOutIds.add(tabIndex+"");
                    }
                    EventBus.getDefault().post(FrontPageEvent.EVENT_HAS_GOODS);
                    tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_has_goods, index);
                    hasGoods = true;
                }
            }
        }
    }
    
    private boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();    
        // lastClickTime only advances on accepted clicks, so taps keep being rejected until 500 ms
        // after the last accepted one. Its initial value of 0 lets the first click through.
        if ((500L) > (currentTime - lastClickTime)) {  
            return true;
        }    
        lastClickTime = currentTime;
        return false;
    }
    
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.switchMode:
            // The mode read before switching is what gets reported, so a stored 1 is reported as
            // double-to-single. With no network, the tap changes nothing.
            int switchMode = SwitchModeHelper.getSwitchMode(CalravoApplication.getAppContext());
            if(NetworkUtils.isNetworkAvailable(CalravoApplication.getAppContext())) {
                if(switchMode == 1) {
                    switchModeButton.setImageResource(R.drawable.singlecol);
                    SwitchModeHelper.setSwitchMode(CalravoApplication.getAppContext(), 0);
                } else {
                    switchModeButton.setImageResource(R.drawable.twocol);
                    SwitchModeHelper.setSwitchMode(CalravoApplication.getAppContext(), 1);
                }
                reportSwitchMode(switchMode);
            }
            break;
        }
    }

    private void reportSwitchMode(int switchMode) {
        // Each tap records a general switch event plus a direction event, both with and without a
        // gender suffix.
        synchronized (getActivity()) {
            UmengStat.trackEvent(getActivity(), "category_and_search_switch");
            if(switchMode == 1) {
                UmengStat.trackEvent(getActivity(), "category_and_search_switch_doubletosingle");
                UmengStat.trackEvent(getActivity(),
                        "category_and_search_switch_doubletosingle" + UmengStat.genderSuffix(getActivity()));
            } else {
                UmengStat.trackEvent(getActivity(), "category_and_search_switch_singletodouble");
                UmengStat.trackEvent(getActivity(),
                        "category_and_search_switch_singletodouble" + UmengStat.genderSuffix(getActivity()));
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        // tabHeaderLayout comes from CategoryHeaderPager.inflateHeader.
        if (tabHeaderLayout != null) {
            tabHeaderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        headerViewPager.getViewPager().setScrollable(loading);
    }

    public void setAutoScrollFlag(boolean autoScroll) {
        // This flag only reaches the presenter if it is set before onCreate and setCategory has
        // supplied a category.
        this.autoScroll = autoScroll;
    }

	@Override
	public PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}
	@Override
	public MagicHeaderViewPager getViewPager() {
		return headerViewPager;
	}

    @Override
    public void setEmptyState(boolean showEmpty) {

    }

    public void setHeaderOffset(int headerOffset) {
        // onCreate passes this value to the presenter as its container id, and only when a
        // category is set.
        this.headerOffset = headerOffset;
    }
    
    public void setListener(HeaderCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onHeaderScrolled(int heightPixel) {
        // Header scroll heights are dropped when no HeaderCallback has been registered.
        if(listener != null) {
            listener.onHeaderChanged(heightPixel, headerViewPager);
        }
    }
}
