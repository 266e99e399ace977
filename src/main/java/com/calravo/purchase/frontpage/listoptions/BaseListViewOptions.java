/*
 * Abstract base for the front page list configurations that ListViewOptionsFactory builds. After
 * initialize binds the context, page view and presenter, subclasses supply the response class, the
 * paged request URL and per-bean statistics processing. handleGroup turns each response Group into
 * list content. The first call builds a CompositeAdapter holding one header/footer-wrapped item
 * adapter. Later calls clear, append or refresh it depending on the GroupListEvent. addGroupView
 * and addLastPageGroup turn shop, brand and banner groups into extra views. The class also holds
 * the display flags and the statistics event names that the page reads back.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.FilterOptionAdapter;
import com.calravo.purchase.app.adapter.group.GroupHeaderFooterAdapter;
import com.calravo.purchase.app.adapter.group.GroupItemAdapter;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.CompositeAdapter;
import com.calravo.purchase.app.adapter.wrapper.HeaderFooterWrapper;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.group.ViewHandlerResolver;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.GroupView.GroupViewBuilder;
import com.calravo.purchase.app.view.GroupView.GroupViewBuilder2;
import com.calravo.purchase.app.view.GroupView.GroupViewBuilder.OnLabelItemClickCallback;
import com.calravo.purchase.app.view.GroupView.GroupViewFactory;
import com.calravo.purchase.frontpage.FrontListPresenter;
import com.calravo.purchase.frontpage.FrontListPresenter.FrontListView;
import com.calravo.purchase.frontpage.GroupListEvent;
import com.calravo.purchase.frontpage.PopupListener;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.mask.MaskDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewOptions extends PopupListener implements OnLabelItemClickCallback {

    protected FrontListPresenter host;
    protected Context context;
    protected FrontListView listView;
    protected String title;
    /**
     * Highest group id already handled by addGroupView; starting at -1 lets a group with id 0
     * through the first check.
     */
    protected int lastGroupId = -1;

    /**
     * Shared builder for banner group views; its callback is this object, so tag item clicks
     * arrive at onTagViewItemClick.
     */
    protected GroupViewBuilder<BaseListViewOptions> groupViewHelper;
    /**
     * Null until the first handleGroup call; handleGroup uses that null to decide between building
     * a new adapter and updating the existing one.
     */
    protected BaseAdapter adapter;
    private int startPage = 1;
    /**
     * Column count handed to the page view in setAdapter: applyListMode sets 1 for list mode and 2
     * for grid mode.
     */
    private int listStyle = 1;
    private boolean loaded = false;
    /**
     * -1 means no colour was set; otherwise holds either a colour resource id or a raw colour,
     * resolved in getBackgroundColor.
     */
    private int backgroundColor = -1;
    private boolean refreshable = false;
    /**
     * Chooses the CLEAR_EVENT path: false keeps the cleared composite and adds a fresh item
     * adapter, true replaces the whole composite.
     */
    protected boolean resetOnClear = false;
    /**
     * Page-view event names in tab order, read by getPvEvent.
     */
    private ArrayList<String> pvEvents = new ArrayList<>();
    private ArrayList<String> pageStatEvents;
    private boolean footerEnabled = true;
    private boolean loadMore = true;
    private boolean enabled = false;
    private boolean scrollable = false;
    /**
     * Passed to each new CompositeAdapter.
     */
    private int pageSize =20;
    private boolean hideEmpty = false;
    private boolean headerEnabled;

    private List<String> tabNames = new ArrayList<>();
    /**
     * Always the wrapper from the latest createItemAdapter call, so footer additions in the
     * refresh path go to the newest group's wrapper.
     */
    private HeaderFooterWrapper headerFooterAdapter;
    public String tabKey;

    /**
     * Registers this object as the builder's label-click callback before any group view is built.
     */
    public BaseListViewOptions() {
        groupViewHelper = new GroupViewBuilder<>();
        groupViewHelper.setCallback(this);
    }

    /**
     * Response class used to parse this list's responses.
     */
    public abstract Class<? extends BaseResponse2> getDataClass();

    /**
     * Builds the request URL for page index; subclasses decide whether params and pageSize are
     * used.
     */
    public abstract String requestUrl(String params, int index, int pageSize);

    /**
     * Must run before handleGroup, addGroupView or attachBanner, which all read context and the
     * page view; handleGroup also reads host.
     */
    public void initialize(Context context, FrontListView pageView, FrontListPresenter host) {
        this.context = context;
        this.listView = pageView;
        this.host = host;
    }

    public void onResponse(BaseResponse2 response) {
    }

    public void onBannerLoaded(ArrayList<Banner> banners) {
    }

    public void onEventList(ArrayList<Banner> bannerArrayList) {
    }

    public void onBannerClick() {
    }

    /**
     * Only a group id larger than any seen so far is handled, so repeated or older groups are
     * skipped: after ids 3 then 2, the second is ignored. lastGroupId advances even for product
     * groups, which yield no view. A built view becomes a list header, and addBannerToList may
     * also attach a floating copy below the list.
     */
    public void addGroupView(Group group) {
        if (group.getGroupId() > lastGroupId) {
            lastGroupId = group.getGroupId();
            View headerView = null;
            if (group.isShopGroup()) {
                headerView = GroupViewBuilder2.getInstance().createView(context, group);
            } else if (group.isBrandGroup()) {
                headerView = GroupViewFactory.getInstance().createGroupView(context, group);
            } else if (group.isProductGroup()) {
                // product groups add no header view
            } else if (group.isBannerGroup()) {
                // The builder is shared, so the image spacing is reset to zero before every banner
                // build.
                groupViewHelper.setIntervalWidth(0.0F);//设置图片间隔
                headerView = groupViewHelper.createGroupView(context, group);
                groupViewHelper.setCallback(this);
                onBannerGroup(group);
            }
            if (headerView != null) {
                addHeaderView(headerView);
                addBannerToList(group);
            }
        }
    }

    /**
     * True only for style ids 105, 107 and 108; attachBanner adds its floating group view only for
     * these styles.
     */
    private boolean isSpecialStyle(int styleId) {
        switch (styleId) {
            case 105:
            case 107:
            case 108:
                return true;
        }
        return false;
    }

    /**
     * Hook called after a banner group view is built; does nothing here.
     */
    protected void onBannerGroup(Group group) {
        // subclass override this method
    }

    protected void addHeaderView(View headerView) {
        getPageView().setHeaderView(headerView);
    }

    /**
     * A null adapter is ignored and the previous one stays. Otherwise the current listStyle is
     * applied as the column count, so applyListMode must run first for a new mode to show.
     */
    protected void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            listView.setListAdapter2(adapter, getStartPage());
            listView.setColumnCount(getListStyle());
        }
    }

    /**
     * Groups without a DataListStyle are ignored entirely. With an existing adapter, CLEAR_EVENT
     * empties the composite before refilling or replacing it. ADD_EVENT appends a new item adapter
     * for this group. Any other event restyles the beans in place and adds the group's end info
     * and banner as footers.
     */
    public void handleGroup(Group group, GroupListEvent event) {
        DataListStyle dataListStyle = group.getDataListStyle();
        if (dataListStyle == null) {
            return;
        }
        ArrayList<BaseBean> baseBeanList = group.getBaseBeanList();
        // While the presenter is paused, the group's own bean list is filtered in place to
        // products with nonzero stock; non-product beans are dropped too. Example: [product stock
        // 5, banner, product stock 0] becomes [product stock 5].
        if (getHost().isPaused()) {
            ArrayList<BaseBean> beanList = new ArrayList<>();
            for (BaseBean baseBean : baseBeanList) {
                if (baseBean.isProduct()) {
                    if (((Product) baseBean).getStock() != 0) {
                        beanList.add(baseBean);
                    }
                }
            }
            baseBeanList.clear();
            baseBeanList.addAll(beanList);
        }

        // Runs before adapter creation so setAdapter picks up the new column count.
        applyListMode(group);

        if (adapter == null) {
            CompositeAdapter adapter = createAdapter(group);
            setAdapter(adapter);
            Logger.verbose("Front[ListViewOptions]", "setListAdapter");
        } else {
            // The composite check guards only clear(); the later calls cast without checking.
            if (event == GroupListEvent.CLEAR_EVENT) {
                if (adapter instanceof CompositeAdapter) {
                    ((CompositeAdapter) adapter).clear();
                }
                if (!resetOnClear) {
                    ((CompositeAdapter) adapter).addAdapter(createItemAdapter(group));
                } else {
                    setAdapter(createAdapter(group));
                }
                // A replacing setAdapter already hands a new adapter to the list; the notify still
                // covers the reuse path.
                adapter.notifyDataSetChanged();
            } else if (event == GroupListEvent.ADD_EVENT) {
                ((CompositeAdapter) adapter).addAdapter(createItemAdapter(group));
                adapter.notifyDataSetChanged();
                Logger.verbose("Front[ListViewOptions]", "addAdapter");
            } else {
                // Unlike createDataSource, this path does not call prepareBean.
                for (BaseBean bean : baseBeanList) {
                    applyStyle(bean, dataListStyle);
                    onBeanProcess(bean);
                }
                if (group.getEndInfo() != null) {
                    ((GroupHeaderFooterAdapter) headerFooterAdapter).addFooterInfo(group.getEndInfo());
                }
                if (group.getEndBanner() != null) {
                    ((GroupHeaderFooterAdapter) headerFooterAdapter).addFooterBanner(group.getEndBanner());
                }
                adapter.notifyDataSetChanged();
                Logger.verbose("Front[ListViewOptions]", "notifyDataSetChanged");
            }
        }
    }

    /**
     * A group in neither mode leaves listStyle unchanged.
     */
    protected void applyListMode(Group group) {
        if (group.isListMode()) {
            setListStyle(1);
        } else if (group.isGridMode()) {
            setListStyle(2);
        }
    }

    /**
     * New composite sized by pageSize, holding one item adapter for this group.
     */
    private CompositeAdapter createAdapter(Group group) {
        CompositeAdapter compositeAdapter = new CompositeAdapter(pageSize);
        compositeAdapter.addAdapter(createItemAdapter(group));
        return compositeAdapter;
    }

    /**
     * Also overwrites headerFooterAdapter, which the refresh path in handleGroup relies on.
     */
    protected BaseRecyclerAdapter createItemAdapter(Group group) {
        GroupItemAdapter dataSource = createDataSource(group);
        headerFooterAdapter = createHeaderFooterAdapter(dataSource, group);
        return headerFooterAdapter;
    }

    @NonNull
    protected HeaderFooterWrapper createHeaderFooterAdapter(GroupItemAdapter dataSource, Group group) {
        return new GroupHeaderFooterAdapter(context, dataSource, group.getDivider(),
                group.getStartInfo(), group.getStartBanner(),
                group.getEndInfo(), group.getEndBanner());
    }

    @NonNull
    protected GroupItemAdapter createDataSource(Group group) {
        DataListStyle dataListStyle = group.getDataListStyle();
        ArrayList<BaseBean> baseBeanList = group.getBaseBeanList();
        for (BaseBean bean : baseBeanList) {
            applyStyle(bean, dataListStyle);
            onBeanProcess(bean);
            prepareBean(bean, group);
        }
        return new GroupItemAdapter(context, baseBeanList, getColumnCount(dataListStyle));
    }

    /**
     * Per-bean hook run after styling in createDataSource; does nothing here.
     */
    protected void prepareBean(BaseBean bean, Group group) {

    }

    /**
     * Subclasses rebuild the bean's statistics key list here; it runs on every build and every
     * restyle.
     */
    protected abstract void onBeanProcess(BaseBean bean);

    protected int getColumnCount(DataListStyle dataListStyle) {
        return dataListStyle == null ? 1 : dataListStyle.getColumns();
    }

    /**
     * ViewHandlerResolver picks the view handler for the bean from the list style.
     */
    protected void applyStyle(BaseBean bean, DataListStyle dataListStyle) {
        ViewHandlerResolver.getInstance().bindViewHandler(bean, dataListStyle);
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected FrontListPresenter getHost() {
        return host;
    }

    protected FrontListView getPageView() {
        return listView;
    }

    protected Context getContext() {
        return context;
    }

    protected int getStartPage() {
        return startPage;
    }

    protected void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    /**
     * True as soon as any value other than -1 has been set.
     */
    public boolean hasBackgroundColor() {
        return -1 != backgroundColor;
    }

    /**
     * First reads the stored value as a colour resource id. If that throws (an id that is not a
     * resource, or no context yet), the stored value itself is returned as the colour.
     */
    public int getBackgroundColor() {
        int color;
        try {
            color = getContext().getResources().getColor(backgroundColor);
        } catch (Exception e) {
            color = backgroundColor;
        }
        return color;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        Logger.debug("Front[ListViewOptions]", "setBackgroundColor-->" + backgroundColor);
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Empty by default; subclasses return a JSON query for their list.
     */
    public String getRequestParams() {
        return "";
    }

    public String getTemplateName() {
        return "";
    }

    public void onRestoreState(Bundle outState) {

    }

    public void onSaveState(Bundle outState) {

    }

    public void setPageStatEvents(ArrayList<String> pageStatEvents) {
        this.pageStatEvents = pageStatEvents;
    }

    /**
     * Returns whatever setPageStatEvents stored, regardless of the arguments; null until set.
     */
    public ArrayList<String> getPageStatEvents(ItemLinkInfo itemLinkInfo, int tabIndex) {
        return pageStatEvents;
    }

    public void addPvEvent(String event) {
        pvEvents.add(event);
    }

    /**
     * Returns null when no event was added. A negative tabId, or a single registered event, gives
     * the first event; an in-range tabId gives that entry; otherwise null. With [a, b, c]: tabId 1
     * gives b and tabId 5 gives null; with [a], tabId 5 gives a.
     */
    public String getPvEvent(int tabId) {
        String event = null;
        if (!AppUtils.isListEmpty(pvEvents)) {
            Logger.verbose("Front[ListViewOptions]", "[getUmengStatPvEvent]" + "tabId-->" + tabId
                    + "; Size-->" + pvEvents.size() + "mUmengStatPvEventList" + pvEvents.toString());
            if (tabId < 0 || 1 == pvEvents.size()) {
                event = pvEvents.get(0);
            } else if (tabId < pvEvents.size()) {
                event = pvEvents.get(tabId);
            }
        }
        return event;
    }

    public void onTabSelected(int pos) {

    }

    /**
     * An index at or past the end returns the literal "NULL"; a negative index is clamped to 0.
     */
    protected String getTabName(int tabIndex) {
        if (tabNames == null) {
            return "NULL";
        } else if (tabIndex >= tabNames.size()) {
            return "NULL";
        } else {
            if (tabIndex < 0) {
                tabIndex = 0;
            }
            return tabNames.get(tabIndex);
        }
    }

    public List<FilterTag> getFilterTags() {
        return null;
    }

    public List<Filter> getFilters() {
        return null;
    }

    public void onPageVisible() {

    }

    public void addTabName(String name) {
        tabNames.add(name);
    }

    /**
     * The argument is not used; every list gets the same shared footer string.
     */
    public String getFooterText(BaseListViewOptions options) {
        return context.getString(R.string.footer_public);
    }

    @Override
    public void onTagViewItemClick(View view, View parent, int position, long id, FilterOptionAdapter adapter, ArrayList<Banner> bannerList) {
        Logger.info("onTagViewItemClick-->");
    }

    public MaskDialog createMask(Context context, ArrayList<Banner> bannerList) {
        return null;
    }

    public void onPrepare() {

    }

    public int getEmptyCode(EmptyView emptyView, BaseResponse2 baseResponse) {

        return 0;
    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void onPopupData(BaseResponse2 response) {
        if (response.getData() != null && response.getData().hasDefaultWordList()) {
            ArrayList<Banner> defaultWordList = response.getData().getDefaultWordList();
            //设置搜索热词
            if (!AppUtils.isListEmpty(defaultWordList) && context instanceof MainActivity) {
                ((MainActivity) context).getTopbar().getMiddleView().setSearchHint(defaultWordList.get(0).getTitle());
                Logger.info("defaultWordList-->" + defaultWordList.get(0).getTitle());
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds views with the same type dispatch as addGroupView but with no group-id check and no
     * floating banner. The view is appended to the last page rather than set as a header.
     */
    public void addLastPageGroup(Group group) {
        View headerView = null;
        if (group.isShopGroup()) {
            headerView = GroupViewBuilder2.getInstance().createView(context, group);
        } else if (group.isBrandGroup()) {
            headerView = GroupViewFactory.getInstance().createGroupView(context, group);
        } else if (group.isProductGroup()) {
            // product groups add no view
        } else if (group.isBannerGroup()) {
            groupViewHelper.setIntervalWidth(0.0F);//设置图片间隔
            headerView = groupViewHelper.createGroupView(context, group);
            groupViewHelper.setCallback(this);
            onBannerGroup(group);
        }
        if (headerView != null) {
            getPageView().addLastPageView(headerView);
        }
    }

    public String getListUrl() {
        return ApiUrls.apiBaseUrl;
    }

    public void setHideEmpty(boolean hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    public boolean isHideEmpty() {
        return hideEmpty;
    }

    public void addBannerToList(Group group) {
        ListView listView2 = this.listView.getListView();
        attachBanner(listView2, group);
    }

    /**
     * Acts only when the group has a style, headers are enabled and the style is special. A second
     * group view goes into the list's parent, positioned below the list, which requires a parent
     * that accepts RelativeLayout rules. It starts hidden, and HeaderScrollListener toggles its
     * visibility while scrolling.
     */
    protected void attachBanner(ListView listView2, Group group) {
        DataListStyle dataListStyle = group.getDataListStyle();
        if (dataListStyle != null && isHeaderEnabled()
                && isSpecialStyle(dataListStyle.getStyleId())) {
            View groupView = groupViewHelper.createGroupView(context, group);
            if (groupView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, listView2.getId());
                ((ViewGroup)listView2.getParent()).addView(groupView, layoutParams);
                groupView.setVisibility(View.GONE);
                this.listView.setScrollListener(new HeaderScrollListener(this, groupView));
            }
        }
    }

    /**
     * False by default, so attachBanner does nothing until setHeaderEnabled(true).
     */
    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * Read by subclasses such as RankListOptions to choose statistics keys and page-view events.
     */
    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }
}
