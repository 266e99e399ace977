/*
 * Hosts a tabbed front page: a FrontTabPresenter loads the tab list and hands back a pager
 * adapter, while a FrontPageTabDelegate set through setTabConfig styles the tab strip and receives
 * page-selection events. setTabConfig must run before onCreate for the delegate to reach the
 * presenter, and the strip and pager are found and styled in onViewCreated only when a delegate
 * exists. onActivityCreated then installs a FrontTabPageListener and starts the first load. The
 * fragment acts as the presenter's view and gives it the child fragment manager for tab pages.
 */
package com.calravo.purchase.frontpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.BitmapPagerSlidingTabStrip;
import com.calravo.purchase.frontpage.tab.FrontPageTabDelegate;

public class FrontTabFragment extends PresenterFragment implements FrontTabPresenter.FrontTabView {
    private ViewPager viewPager;
    private BitmapPagerSlidingTabStrip tabStrip;
    private FrontPageTabDelegate tabConfig;
    /**
     * Read from the "pageIndex" argument in onCreate, defaulting to 0.
     */
    private int pageIndex;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, which is protected, so a subclass can return its own
        // presenter.
        return newPresenter();
    }

    @Override
    protected BaseView createModel() {
        // getViewCallback is protected, so a subclass can supply a different view callback.
        return getViewCallback();
    }

    protected FrontTabPresenter newPresenter() {
        return new FrontTabPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate is handed over before super.onCreate so the presenter already has it during
        // the parent's setup.
        if (tabConfig != null) {
            ((FrontTabPresenter) getPresenter()).setDataSource(tabConfig);
        }
        super.onCreate(savedInstanceState);

        readPageIndex();
    }

    protected FrontTabPresenter.FrontTabView getViewCallback() {
        return this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((FrontTabPresenter) getPresenter()).saveState(outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // The delegate is handed over again here, re-attaching it to the current activity, before
        // saved state is passed on and the layout is inflated.
        if (tabConfig != null) {
            ((FrontTabPresenter) getPresenter()).setDataSource(tabConfig);
        }
        ((FrontTabPresenter) getPresenter()).restoreState(savedInstanceState);
        return inflater.inflate(R.layout.fragment_fronttab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styling runs only when the strip has not been found yet and a delegate exists; without a
        // delegate, tabStrip and viewPager stay null.
        if (tabStrip == null && tabConfig != null) {
            tabStrip = (BitmapPagerSlidingTabStrip) viewHelper.findViewById(R.id.front_tabPage);
            // tab底部的分隔线的高度
            tabStrip.setUnderlineHeight(tabConfig.getColumnCount());
            if (tabConfig.isVisible()) {
                tabStrip.setEnableMaxLines(2);
            }
            if (tabConfig.isSticky()) {
                tabStrip.setTabSelectedBackgroundId(R.drawable.tab_bg_panic_selected);
            }
            if (!tabConfig.isTabsEnabled()) {
                tabStrip.setBitmapIndicator(null);
            }
            if (tabConfig.isAutoPlay()) {
                tabStrip.setTabSelectedFirstBackgroundId(R.drawable.tab_bg_panic_selected);
            }
            if (tabConfig.isScrollable()) {
                tabStrip.setTabSelectedLastBackgroundId(R.drawable.tab_bg_panic_selected);
            }
            tabStrip.setTabPaddingLeftRight(tabConfig.getItemSpacing());
            tabStrip.setSelectedtabTextSize(tabConfig.getTextSize());
            tabStrip.setTabBackground(tabConfig.getTabBackground());
            tabStrip.setBackgroundColor(tabConfig.getIndicatorColor());

            // The normal text size is fixed at 13 whatever the delegate supplies.
            tabStrip.setTextSize(13);
            tabStrip.setShouldScale(true);
            tabStrip.setTextColorResource(tabConfig.getTextColorNormal());
            // setSelectTextColor takes a resolved color, so the delegate's resource id goes
            // through getResources().getColor, unlike setTextColorResource above, which takes the
            // id itself.
            tabStrip.setSelectTextColor(getResources().getColor(tabConfig.getTextColorSelected()));
            tabStrip.setDividerColorResource(R.color.color_dddddd);
            tabStrip.setDividerWidth(0.5f);

            viewPager = (ViewPager) viewHelper.findViewById(R.id.front_viewpager);
            // Top padding equal to the tab height pushes page content below the strip.
            viewPager.setPadding(0, tabConfig.getTabHeight(), 0, 0);

            // The presenter's callbacks use this empty view for no-data and error states.
            EmptyView emptyView = (EmptyView) viewHelper.findViewById(R.id.emptyView);
            ((FrontTabPresenter) getPresenter()).setEmptyView(emptyView);

            PagerSlidingTabStrip.Mode mode = tabConfig.getTabMode();
            if (mode != null) {
                tabStrip.setMode(mode);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page listener is attached before the first refresh is requested.
        setupPageListener();
        ((FrontTabPresenter) getPresenter()).refreshData();
    }

    @Override
    public void hideLoading() {
        // The presenter calls this after replacing the adapter's banners, so the strip redraws its
        // tab titles.
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        // The adapter is set on the pager before the strip is bound, so the strip reads the new
        // adapter's pages.
        tabStrip.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void setEmptyState(boolean visible) {
        // 不处理
    }

    @Override
    public FragmentManager getFragmentManagerCompat() {
        // Tab pages are nested inside this fragment, so they use its child fragment manager.
        return getChildFragmentManager();
    }

    @Override
    public void onPageChange(int position) {
        // The presenter sends the index of the first active tab here, and the delegate receives
        // it.
        tabConfig.onPageSelected(position);
    }

    private void readPageIndex() {
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pageIndex", 0);
            Logger.info("FrontTabFragment", "mPageIndex-->" + pageIndex);
        }
    }

    private void setupPageListener() {
        if (tabStrip != null) {
            tabStrip.setOnPageChangeListener(new FrontTabPageListener(this));
        }
    }

    /**
     * A null argument is ignored, so an earlier delegate stays in place.
     */
    public void setTabConfig(FrontPageTabDelegate tab) {
        if (tab != null) {
            tabConfig = tab;
        }
    }
}
