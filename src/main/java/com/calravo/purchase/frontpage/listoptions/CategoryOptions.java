/*
 * Configures the product list used by category, keyword-detail and search pages. pageType picks
 * the statistics keys; for 3001 and 4001 it also selects which host activity
 * (KeywordDetailActivity or SearchActivity) holds the selected tags, filters and last tag text.
 * Request URLs combine the default or given query, the sort tab, the page, the title and those
 * selections. Tag clicks update the grid adapter's selected flags and write the choice back to the
 * activity as "index-flag" text; onPageVisible reads that text back to restore the grid and decide
 * whether the host's filter indicator changes. Column count follows the server style, or the saved
 * one/two-column mode when refreshable.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.SwitchModeHelper;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.FilterOptionAdapter;
import com.calravo.purchase.app.adapter.group.BannerViewHandler2;
import com.calravo.purchase.app.adapter.group.BrandItemAdapter;
import com.calravo.purchase.app.adapter.group.OneColumnProductItem;
import com.calravo.purchase.app.adapter.group.TwoColumnProductItem;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.model.FilterValue;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ColumnAdapter;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.app.view.empty.EmptyViewBinder;
import com.calravo.purchase.categorynew.CategoryResponse;
import com.calravo.purchase.categorynew.KeywordDetailActivity;
import com.calravo.purchase.event.ChangeColorEvent;
import com.calravo.purchase.frontpage.GroupListEvent;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.search.helper.SearchResetHelper;
import com.calravo.purchase.social.util.StringUtils;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryOptions extends BaseListViewOptions implements ColumnAdapter.OnItemClickListener{

    private String keyword;
    private FilterOptionAdapter<String> gridAdapter;
    private View headerView;
    /**
     * Stays -1 until isSpecialStyle is called. Any value other than 3001 or 4001 gives no
     * activity-backed tags, filters or tag text.
     */
    public int pageType = -1;
    /**
     * Tags rebuilt from the banners on each tag click, indexed like the grid positions.
     */
    private ArrayList<FilterTag> filterTags;
    /**
     * Snapshot of the activity's filters, set by onPageVisible or setFilters and compared against
     * the current filters in hasFilterChanged.
     */
    private ArrayList<Filter> filters;
    /**
     * Selection state the empty view was last built for; getEmptyCode rebuilds the empty view only
     * when hasAnySelection differs from it.
     */
    private boolean emptyShown = false;

    @Override
    public List getFilters() {
        // Returns the activity-backed filters, so URL builders get null outside pages 3001 and
        // 4001.
        return getSelectedFilters();
    }

    public CategoryOptions(){
        setHideEmpty(true);
        setFooterEnabled(true);
        setBackgroundColor(R.color.default_bg_gray);
        setRefreshable(false);
        setLoadMore(false);
        addTabName("favcount_desc");
        addTabName("soldQuantity_desc");
        addTabName("addtime_desc");
        addTabName("price_asc");
        addTabName("price_desc");
        // The header is inflated here, and the saved switch mode then chooses the initial single
        // or double page-view event.
        inflateHeader();
        updateBrowseMode(SwitchModeHelper.getSwitchMode(CalravoApplication.getAppContext()));
    }

    private ArrayList<FilterTag> getSelectedTags() {
        // Returns null unless the host activity is a KeywordDetailActivity or SearchActivity. The
        // casts below also rely on pageType matching that activity's class.
        if (!isSearchOrKeywordPage()) return null;

        if (pageType == 3001) {
            return ((KeywordDetailActivity) getHost().getActivity()).getCheckedTags();
        } else if (pageType == 4001) {
            return ((SearchActivity)getHost().getActivity()).getCheckedTags();
        }

        return null;
    }

    private boolean isSearchOrKeywordPage() {
        BaseCoreActivity activity = getHost().getActivity();
        return (activity instanceof KeywordDetailActivity) || (activity instanceof SearchActivity);
    }

    @Override
    public String getListUrl() {
        return ApiUrls.searchUrl;
    }

    private void inflateHeader() {
        // Inflated without a parent; getHeaderCount reads its height, which View reports as 0
        // until the view has been laid out.
        headerView = LayoutInflater.from(CalravoApplication.getAppContext()).inflate(R.layout.header_search_label, null);
    }

    /**
     * 更新展示模式
     *
     * @param mMode
     */
    private void updateBrowseMode(int mMode) {
        Logger.d("jdoe", "browseMode-->" + mMode);
        // Passes null to reset the page-stat events before the mode's event is added. Mode 0 gives
        // the single event and any other value the double one.
        setPageStatEvents((ArrayList) null);
        if (mMode == 0) {//折叠的一行展示模式
            addPvEvent("category_and_search_view_single");
            // The page view is notified only when one is attached.
            if (getPageView() != null) {
                getPageView().onKeywordChanged("category_and_search_view_single");
            }
        } else {
            addPvEvent("category_and_search_view_double");
            if (getPageView() != null) {
                getPageView().onKeywordChanged("category_and_search_view_double");
            }
        }
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return BuyResponse.class;
    }

    /**
     * Only stores the page type, which every pageType branch in this class reads.
     */
    public void isSpecialStyle(int pageType) {
        this.pageType = pageType;
    }


    @Override
    protected void applyListMode(Group group) {
        // With the refreshable flag false, as the constructor sets it, the base list-mode handling
        // runs.
        if (isRefreshable()) {
            return;
        }
        super.applyListMode(group);
    }

    @Override
    protected int getColumnCount(DataListStyle style) {
        // A null style gives 1 column. Otherwise, a non-refreshable list uses the style's columns
        // as they are, while a refreshable one maps switch mode 0 to 1 column and any other mode
        // to 2.
        int count = 1;
        if (style != null) {
            count = style.getColumns();
            if (!isRefreshable()) {
                return count;
            }
            count = SwitchModeHelper.getSwitchMode(context) == 0? 1 : 2;
        }
        return count;
    }

    @Override
    protected void applyStyle(BaseBean bean, DataListStyle style) {
        // Uses the same column rule as getColumnCount, but style must be non-null here because it
        // is read in both branches.
        int columnCount = 1;
        if (!isRefreshable()) {
            columnCount = style.getColumns();
        } else {
            columnCount = SwitchModeHelper.getSwitchMode(context) == 0? 1 : 2;
        }
        if (style.isProductStyle()) {
            // A column count other than 1 or 2 leaves the bean's handler type unchanged.
            switch (columnCount) {
                case 1:
                    bean.setViewHandlerType(OneColumnProductItem.class.getName());
                    break;

                case 2:
                    bean.setViewHandlerType(TwoColumnProductItem.class.getName());
                    break;
            }
        } else if (style.isBannerStyle()) {
            bean.setViewHandlerType(BannerViewHandler2.class.getName());
        } else if (style.isBrandStyle()) {
            bean.setViewHandlerType(BrandItemAdapter.class.getName());
        }

    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // Cleared and rebuilt so reprocessing does not duplicate keys. Every page type except 4001
        // gets the category totals keys. Types 1001, 2001 and 3001 each add their own key, and the
        // 2001 key embeds AppManager's current category id.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null) {
            if (pageType != 4001) {
                bean.getUmengList().addAll(StatisticsHelper.buildKeysWithTotal("category_total_buy"));
            }
            if (pageType == 1001) {
                bean.getUmengList().addAll(StatisticsHelper.buildEventKeys("category_newlist_total_buy"));
            }
            if (pageType == 2001) {
                bean.getUmengList().addAll(StatisticsHelper.buildEventKeys("category_Aclass_" + AppManager.getInstance().getCategoryId() + "_total_buy"));
            }

            if (pageType == 3001) {
                bean.getUmengList().addAll(StatisticsHelper.buildEventKeys("category_Bclass_hotlist_total_buy"));
            }
            if (pageType == 4001) {
                bean.getUmengList().addAll(StatisticsHelper.buildKeysWithTotal("total_buy_search"));
                // keyword comes from the first bean of the position-3 group (see addGroupView). If
                // it equals the fixed empty-result message, the bean gets the "none" key; any
                // other non-empty keyword gives the "rewrite" key.
                if (!TextUtils.isEmpty(keyword)) {
                    if (isEmptyResultMessage(keyword)) {
                        bean.getUmengList().add("search_list_none_total_buy");
                    } else {
                        bean.getUmengList().add("search_list_rewrite_total_buy");
                    }
                }

            }
        }
    }

    @Override
    public void handleGroup(Group data, GroupListEvent event) {
        // Base handling runs first. The null, length and blank checks guard the start info before
        // its first line is compared with a fixed text; on a match, every bean in the group gets
        // the hot-product key.
        super.handleGroup(data, event);
        if (data != null) {
            if (data.getStartInfo() != null && data.getStartInfo().getInfoList() != null
                    && data.getStartInfo().getInfoList().length >= 1 && !StringUtils.isBlank(data.getStartInfo().getInfoList()[0])) {
                if (data.getStartInfo().getInfoList()[0].equals("(*￣3￣)╭更多热卖单品看这里")) {
                    for (BaseBean bean : data.getBaseBeanList()) {
                        bean.getUmengList().add("search_list_hotproduct_total_buy");
                    }
                }
            }
        }
    }

    private boolean isEmptyResultMessage(String keyword) {
        return keyword.equals("很抱歉，没有找到该宝贝，我们为您精心推荐了其他宝贝，赶快来逛一逛吧~");
    }

    @Override
    public String getRequestParams(){
        // fastjson writes the map as a JSON object with page "1", and the key order follows
        // HashMap iteration. Type "keyword" is used for 4001 and "category" for every other page
        // type.
        HashMap<String, String> params = new HashMap<>();
        String query = null;
        if (pageType == 4001) {
            params.put("type", "keyword");
            params.put("keyword", "手机");
            params.put("page", "1");
            query = JSON.toJSONString(params);

        } else {
            params.put("type", "category");
            params.put("keyword", "女分类首页");
            params.put("page", "1");
            query = JSON.toJSONString(params);
        }

        return query;
    }

    @Override
    public String getTemplateName() {
        return  "CATEGORY_V3";
    }

    @Override
    public String requestUrl(String params, int page, int tabIndex) {
        String tmpQuery = null;
        // A null params uses the default query from getRequestParams.
        if (params == null) {
            tmpQuery = getRequestParams();
        } else {
            tmpQuery = params;
        }
        Log.i("CategoryViewOptions", "tmpQuery-->" + tmpQuery);
        // The title is passed, and the filters come from the activity through getSelectedFilters.
        String url = ApiParams.buildFilterQuery(tmpQuery, getTabName(tabIndex), page, getTitle(),
                getFilterTags(), getSelectedFilters());
        return url;
    }

    @Override
    public List<FilterTag> getFilterTags() {
        // Returns null unless pageType is 4001, or pageType is 3001 with a non-empty tag list. For
        // 4001 the activity's list is returned even when empty, and getSelectedTags is read again
        // for the result.
        if ((AppUtils.isListEmpty(getSelectedTags()) || pageType != 3001)
                && pageType != 4001)
            return null;
        else {
            return getSelectedTags();
        }
    }

    public ArrayList<Filter> getSelectedFilters() {
        // Uses the same rule as getFilterTags: the activity's filters for 4001, or for 3001 only
        // when non-empty, and null otherwise.
        if ((AppUtils.isListEmpty(getActivityFilters()) || pageType != 3001)
                && pageType != 4001)
            return null;
        else {
            return getActivityFilters();
        }
    }

    @Override
    public void onTabSelected(int index) {
        // The adapter is dropped before the groups are re-added. Index 0 gives 1 column and any
        // other index gives 2; each loaded group gets that column count and group style and is
        // handled again as an add event.
        adapter = null;
        int style = index == 0? 1:2;
        for (Group group: getHost().getFrontModel().getGroupList()) {
            group.getDataListStyle().setColumns(style);
            group.setGroupStyle(style);
            handleGroup(group,GroupListEvent.ADD_EVENT);
        }
        // updateBrowseMode reads the same index, so 0 selects the single event and any other index
        // the double one.
        updateBrowseMode(index);
    }

    @Override
    public void addGroupView(Group data) {
        super.addGroupView(data);
        // Only the group with position id 3 sets keyword, from its first bean's description; a
        // null or empty bean list keeps the previous keyword.
        if (data.getPositionId() == 3) {
            if (data.getBaseBeanList() != null && data.getBaseBeanList().size() > 0) {
                keyword = ((BaseBean) data.getBaseBeanList().get(0)).getDescription();
            }
        }
    }

    @Override
    public void onItemClick2(View parent, int position, long id) {
        // Only the position is forwarded; parent and id are not used.
        host.onItemClick(position);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Base handling runs first. A non-empty title from a category response becomes the
        // activity title, but only when a host and an activity exist.
        super.onResponse(response);
        if (response instanceof CategoryResponse){
            CategoryResponse.Data data = ((CategoryResponse) response).getData();
            if (data != null) {
                String title = data.getTitle();
                if (!TextUtils.isEmpty(title)){
                    if (getHost()!= null && getHost().getActivity() != null) {
                        getHost().getActivity().setTitle(title);
                    }
                }
            }
        }
    }

    @Override
    protected void addHeaderView(View headerView) {
        super.addHeaderView(headerView);
        // Only a MyGridView header is bound as the tag grid.
        if (headerView instanceof MyGridView) {
            bindGridAdapter((MyGridView) headerView);
        }
    }


    private void bindGridAdapter(MyGridView gridView) {
        // The grid's adapter is cast to FilterOptionAdapter, and the selection saved in the
        // activity is then applied to it.
        gridAdapter = (FilterOptionAdapter<String>) gridView.getAdapter();
        applyTagSelection(null, getActivityTagText());
    }


    @Override
    public void onPageVisible() {
        // Runs only on keyword and search pages. hasFilterChanged compares the old filters
        // snapshot with the activity's current filters, so the snapshot must be refreshed only
        // after that check.
        if (3001 == pageType || 4001 == pageType) {
            Logger.log("filter", "updateTag---------->");
            String currentTagText = getActivityTagText();
            String lastTag = applyTagSelection(null, currentTagText);
            if (hasFilterChanged(lastTag, currentTagText)) {
                getHost().setFilterSelected(hasAnySelection());
            }
            filters = getActivityFilters();

        }
    }


    /**
     * 根据上面界面传递的数据对当前的标签选择进行改动
     * @param currenTagIndex
     * @param mCurrentTag
     * @return
     */
    private String applyTagSelection(String currenTagIndex, String mCurrentTag) {
        // Without a bound grid nothing is restored and null is returned. hasFilterChanged then
        // sees a non-empty current tag text as changed.
        if (gridAdapter == null) {
            return null;
        }
        if(!(TextUtils.isEmpty(mCurrentTag))) {
            // The text must hold an integer index, "-" and a flag. A non-numeric index throws
            // NumberFormatException, and text without "-" has no second part to read.
            String[] selectedTag = mCurrentTag.split("-");//例： 0-false "-"其实就是一个分隔符,
            int nowSelected = Integer.parseInt(selectedTag[0]);
            // tagKeyAt reads the grid flag before the loop overwrites it. So for "2-true" with
            // flag 2 currently false, the result is "2-false", the state before this restore.
            currenTagIndex = tagKeyAt(nowSelected);
            boolean currentBooleanTag = Boolean.parseBoolean(selectedTag[1]);
            // Every flag except the chosen index is cleared. If the index is not below the flag
            // count, no flag is set to the saved value.
            for (int m = 0; m < gridAdapter.selected.size(); m++) {
                if (m != nowSelected) {
                    gridAdapter.selected.setElementAt(false, m);
                } else {
                    gridAdapter.selected.setElementAt(currentBooleanTag, nowSelected);
                }
            }
            gridAdapter.notifyDataSetChanged();
        }
        return currenTagIndex;
    }

    private ArrayList<Filter> getActivityFilters(){
        // A cast that assumes the host activity matches pageType. Other page types get null.
        if (pageType == 3001){
            return ((KeywordDetailActivity)getHost().getActivity()).getSelectedFilters();
        }else if (pageType == 4001){
            return ((SearchActivity)getHost().getActivity()).getSelectedFilters();
        }
        return null;
    }

    private String getActivityTagText(){
        if (pageType == 3001){
            return ((KeywordDetailActivity)getHost().getActivity()).getLastTagPosition();
        }else if (pageType == 4001){
            return ((SearchActivity)getHost().getActivity()).getLastPosition();
        }
        return null;
    }
    /**
     * 根据最近一次选择tag和当前选择的tag的不同决定HostView中是否需要更新刷新图标
     * @param lastTag
     * @param currentTag
     * @return
     */
    private boolean hasFilterChanged(String lastTag, String currentTag) {
        // Four cases by whether the tag text and the activity filters are empty. Both empty gives
        // false. Tag only differs when the text is not equal to the tag returned by
        // applyTagSelection. Filters only compares joined values with the snapshot and stays true
        // without a snapshot. With both present, a missing snapshot gives true; otherwise the tag
        // text and the joined values must both match to give false.
        boolean needUpdate = true;
        if (TextUtils.isEmpty(currentTag) && AppUtils.isListEmpty(getActivityFilters())) {
            needUpdate = false;
        } else if (!TextUtils.isEmpty(currentTag) && AppUtils.isListEmpty(getActivityFilters())){
            if (currentTag.equals(lastTag)) {
                needUpdate = false;
            } else {
                needUpdate = true;
            }
        } else if (TextUtils.isEmpty(currentTag) && !AppUtils.isListEmpty(getActivityFilters())) {
            if (!AppUtils.isListEmpty(filters)) {
                String lastSelectedFilterStr = filtersToKey(filters);
                String selectedFilterStr = filtersToKey(getActivityFilters());
                Logger.log("filter", "lastSelectedFilterStr-->" + lastSelectedFilterStr + ",selectedFilterStr-->" + selectedFilterStr);
                if (lastSelectedFilterStr.equals(selectedFilterStr)) {
                    needUpdate = false;
                } else {
                    needUpdate = true;
                }
            }
        } else if (!TextUtils.isEmpty(currentTag) && !AppUtils.isListEmpty(getActivityFilters())) {
            if (AppUtils.isListEmpty(filters)) {
                needUpdate = true;
            } else {
                String lastSelectedFilterStr = filtersToKey(filters);
                String selectedFilterStr = filtersToKey(getActivityFilters());
                Logger.log("filter", "lastSelectedFilterStr-->" + lastSelectedFilterStr + ",selectedFilterStr-->" + selectedFilterStr);
                if (currentTag.equals(lastTag) && lastSelectedFilterStr.equals(selectedFilterStr)) {
                    needUpdate = false;
                } else {
                    needUpdate = true;
                }
            }
        }
        return needUpdate;
    }

    // 为检测变化时用
    private String filtersToKey(ArrayList<Filter> filters) {
        // Appends every value of every filter in order, skipping filters with no values; an empty
        // list yields "". For example, values "red" and "L" give "redL".
        String mStr = "";
        for (int i = 0; i < filters.size(); i++) {
            ArrayList<FilterValue> filterValues = filters.get(i).getValues();
            if (!AppUtils.isListEmpty(filterValues)) {
                for (int j = 0; j < filterValues.size(); j++) {
                    mStr += filterValues.get(j).getValue();
                }
            }
        }
        return mStr;
    }

    private String tagKeyAt(int position) {
        // Uses the same "index-flag" form as the activity's saved text, for example "1-false"; the
        // position must be within the flags.
        return position + "-" + gridAdapter.selected.elementAt(position).booleanValue();
    }

    @Override
    public int getEmptyCode(EmptyView emptyView, BaseResponse2 response2) {
        // Pages other than 3001 and 4001, or a null empty view, give 0. When the selection state
        // matches emptyShown, the empty view is left as it is.
        if (3001 == pageType || 4001 == pageType) {
            if (emptyView != null) {
                if (emptyShown == hasAnySelection()){
                    return getHeaderCount();
                }
                emptyShown = hasAnySelection();
                // With a selection, the search-empty layout is shown with a banner taken from the
                // response. Without one, the network-empty layout is bound to the host.
                if (hasAnySelection()) {
                    emptyView.setEmptyView(R.layout.empty_search,true);
                    if (response2 != null) {
                        ArrayList<Banner> banners = extractEmptyBanners(response2);
                        if (!AppUtils.isListEmpty(banners)) {
                            loadEmptyBanner(response2, banners, emptyView);
                        }
                    }
                } else {
                    emptyView.setEmptyView(R.layout.empty_network,true);
                    EmptyViewBinder.bind(getContext(), emptyView, getHost());
                }
                return getHeaderCount();
            }
        }
        return 0;
    }

    private ArrayList<Banner> extractEmptyBanners(BaseResponse2 response2) {
        // The last group whose banner style is 110 supplies the list, and groups with other styles
        // keep the earlier value. The result is null when no group matches or the response has no
        // groups.
        ArrayList<Banner> banners = null;
        if(response2.getData() != null && response2.getData().getGroupList() != null) {
            for (Group group : response2.getData().getGroupList()) {
                BannerGroup bannerGroup = group.getBannerGroupStyle();
                if (bannerGroup != null) {
                    banners = bannerGroup.getStyle() == 110 ? bannerGroup.getBannerList() : banners;
                }
            }
        }
        return banners;
    }

    @Override
    public int getHeaderCount(){
        // Reports the header's height, which is 0 when there is no header view or it has not been
        // laid out.
        return headerView != null? headerView.getHeight(): 0;
    }

    // 在空页面中展示第一个banner，点击可跳转
    private void loadEmptyBanner(BaseResponse2 response2, ArrayList<Banner> banners,EmptyView emptyView) {
        if (emptyView ==null || AppUtils.isListEmpty(banners))
            return;
        // Only the first banner is shown. The scale is the reciprocal of the banner's image scale,
        // so scale 2 gives 0.5; it is float division, so 0 gives Infinity rather than throwing.
        Banner banner = banners.get(0);
        View root = emptyView.getEmptyView();
        CustomImageView imageView = (CustomImageView) root.findViewById(R.id.surveryView);
        float scale =1.0f/banner.getImgScale();
        ImageLoader.getInstance().display(imageView, banner.getImgUrl(),R.drawable.loading_product,
                0, 1, scale);
        imageView.setOnClickListener(new BannerClickListener(this, banner));
    }

    private boolean hasAnySelection() {
        return !AppUtils.isListEmpty(getFilterTags()) || !AppUtils.isListEmpty(getSelectedFilters());
    }

    @Override
    public void onTagViewItemClick(View parent, View view, int position, long id, FilterOptionAdapter filerAdapter, ArrayList<Banner> banners) {
        super.onTagViewItemClick(parent, view, position, id, filerAdapter,banners);

        // Each banner id is parsed as a long, and a non-numeric id throws NumberFormatException.
        filterTags = toFilterTags(banners);
        // 对不是同一位置发生的tag单击事件时，重置所有选中状态
        if (getActivityTagIndex() != -1 && getActivityTagIndex() != position) {
            clearPreviousSelection();
        }
        // The activity's tag list is cleared, so at most the one tag chosen by this click is added
        // after the toggle.
        if (!AppUtils.isListEmpty(getSelectedTags())) {
            getSelectedTags().clear();
        }
        filerAdapter.selectItem(position);
        // The flag read after selectItem decides whether the clicked tag is added. getSelectedTags
        // must return a list when it is set.
        Boolean isSelected = (Boolean) filerAdapter.selected.elementAt(position);
        if (isSelected) {
            getSelectedTags().add(filterTags.get(position));
        }
        // The "index-flag" text is saved first, the host indicator is then updated, and the
        // position stored last is what the next click compares against.
        notifyActivitySelection(position, isSelected);
        Logger.log("APP", "mSelectedTag--->" + getActivityTagText());
        boolean isFilterSelected = hasAnySelection();
        getHost().setFilterSelected(isFilterSelected);
        notifyActivityTag(position);

        //滤网统计
        StatisticsHelper.trackEvent(getContext(), "category_and_search_tag");
    }

    private ArrayList<FilterTag> toFilterTags(ArrayList<Banner> banners) {
        // One tag per banner, carrying the banner's title and numeric id.
        ArrayList<FilterTag> tags = new ArrayList<>();
        for (Banner b :banners) {
            FilterTag tag = new FilterTag();
            tag.setTitle(b.getTitle());
            tag.setId(Long.parseLong(b.getId()));
            tags.add(tag);
        }
        return tags;
    }

    private void notifyActivityTag(int position) {
        if (pageType == 3001) {
            ((KeywordDetailActivity) getHost().getActivity()).setTagPosition(position);
        } else if (pageType == 4001) {
            ((SearchActivity)getHost().getActivity()).setTagPosition(position);
        }
    }

    private void notifyActivitySelection(int position, Boolean isSelected) {
        if (pageType == 3001) {
            ((KeywordDetailActivity) getHost().getActivity()).setLastTagPosition(position + "-" + isSelected);
        } else if (pageType == 4001) {
            ((SearchActivity)getHost().getActivity()).setLastPosition(position + "-" + isSelected);
        }
    }

    private int getActivityTagIndex() {
        if (pageType == 3001) {
            return ((KeywordDetailActivity) getHost().getActivity()).getTagPosition();
        } else if (pageType == 4001) {
            return ((SearchActivity) getHost().getActivity()).getTagPosition();
        }

        return -1;
    }

    private void clearPreviousSelection() {
        // Only acts when the activity holds filters. It resets them through SearchResetHelper and
        // drops the snapshot, so hasFilterChanged then treats the filters as changed.
        if (!AppUtils.isListEmpty(getActivityFilters())) {
            SearchResetHelper.resetForActivity(pageType, getHost().getActivity());
            if (!AppUtils.isListEmpty(filters)) {
                filters = null;
            }
        }
    }

    public void setFilters(ArrayList<Filter> filters) {
        // A null or empty list is ignored: no snapshot and no event. Otherwise the snapshot is
        // replaced and a red or none color event is posted for the matching page type.
        if (!AppUtils.isListEmpty(filters)) {
            this.filters = filters;

            boolean isSelected = hasFilterValues(filters);
            Logger.log("hasFilter-->"+isSelected);
            if (pageType == 3001) {
                if (isSelected) {
                    EventBus.getDefault().post(ChangeColorEvent.CATEGORY_CHANGE_COLOR_EVENT_RED);
                } else {
                    EventBus.getDefault().post(ChangeColorEvent.CATEGORY_CHANGE_COLOR_EVENT_NONE);
                }
            } else if (pageType == 4001) {
                if (isSelected) {
                    EventBus.getDefault().post(ChangeColorEvent.SEARCH_CHANGE_COLOR_EVENT_RED);//发送事件，变色
                } else {
                    EventBus.getDefault().post(ChangeColorEvent.SEARCH_CHANGE_COLOR_EVENT_NONE);
                }
            }
        }
    }

    private boolean hasFilterValues(ArrayList<Filter> filters) {
        // True when at least one filter has a value; for example, two filters with 0 and 1 values
        // give true.
        ArrayList<Boolean> booleanList = new ArrayList<Boolean>();
        for (Filter filter : filters) {
            booleanList.add(filter.getValues().size() > 0);
        }
        if (booleanList.contains(true)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPrepare() {
        // Only tracks the banner event on prepare.
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "category_banner");

    }

    @Override
    public String getFooterText(BaseListViewOptions options) {
        // The same footer string is returned for any options passed in.
        return context.getString(R.string.footer_public);
    }
}
