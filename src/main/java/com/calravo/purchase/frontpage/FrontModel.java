/*
 * Pages through a server list and turns each response into listener callbacks. refresh resets to
 * page 1, and requestList sends one request at a time through RequestManager. FrontModelCallback
 * hands the result to handleResponse and then clears the loading flag. Responses are sorted into
 * no data, abnormal or success. On success, the product list and the server groups are merged into
 * one accumulated product group plus a list of shown groups, with ADD, FILL or CLEAR events
 * telling the listener how to update. The next page comes from the response's nextQuery or the
 * incremented counter, together with its hasNext flag. Subclasses supply the URL, the ad key and
 * the more-pages flag.
 */
package com.calravo.purchase.frontpage;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.app.model.ProductPage;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DealLabel;
import com.calravo.purchase.categorynew.CategoryResponse;

import java.util.ArrayList;

public abstract class FrontModel {

    /********
     * DATA
     ***********/
    private FrontModelListener listener;

    /**
     * Next page to request: 1 after refresh, advanced after each product list, and overwritten by
     * the page parsed from nextQuery.
     */
    private int page = 1;

    /**
     * Server-given query for the next page. Null together with page 1 marks the first page.
     */
    private String nextQuery;

    private boolean hasNext = true;

    /**
     * Package-visible so FrontModelCallback can clear it after each response or error. While it is
     * true, requestList sends nothing.
     */
    boolean loading = false;

    private boolean cacheEnabled = false;

    /**
     * Becomes true on the first successful response and false only in clearData. It decides
     * between first-load UI (loading, empty and error views) and handling that leaves the list
     * alone.
     */
    boolean hasData = false;

    private ArrayList<ItemLinkInfo> tabs;

    /**
     * Groups already shown, in order. The last one takes fill-ins that share its group id.
     */
    private ArrayList<Group> groups;

    /**
     * Accumulates every product and list group. It is cleared on the first page and by clearData.
     */
    private Group productGroup;

    private boolean footerEnabled = false;

    /**
     * Set once any group with position id 2 arrives. Neither refresh nor clearData resets it, and
     * while it is set onNoMoreGroups is never sent.
     */
    private boolean hasListHeader = false;

    private boolean emptyAllowed = false;

    /**
     * @param allowed When allowed and there are no more pages, an empty response is reported as an empty result
     */
    public void setEmptyAllowed(boolean allowed) {
        this.emptyAllowed = allowed;
    }


    public abstract String getAdKey();

    /**
     * 组拼启动Http任务的url
     *
     * @param nextQuery
     * @param page
     * @return
     */
    public abstract String buildUrl(String nextQuery, int page);

    public abstract boolean hasMorePages();

    /**
     * Loads only the first time: skipped once data exists or when there is no network connection.
     */
    public <T extends BaseResponse2> void loadIfNeeded(Class<T> responseClass) {
        if (!hasData && NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
            requestList(responseClass);
        }
    }

    /**
     * 刷新数据
     */
    public <T extends BaseResponse2> void refresh(Class<T> addrClass) {
        // Resets paging but keeps hasData and the accumulated groups; the first-page checks in
        // handleResponse clear those when the reply arrives. A refresh while a request is in
        // flight sends nothing.
        page = 1;
        nextQuery = null;
        hasNext = true;
        requestList(addrClass);
    }

    /**
     * 请求列表数据
     *
     * @param responseClass response class
     */
    public <T extends BaseResponse2> void requestList(Class<T> responseClass) {

        Logger.info("Front[FrontModel]", "[requestList] page-->" + page
                + "; hasNext-->" + hasNext
                + "; hasData-->" + hasData
                + "; isLoading-->" + loading);

        // A running request or a missing next page ends here. On the first page isViewActive is
        // still called, which makes FrontListPresenter reset its loading UI.
        if (!hasNext || loading) {
            if (isFirstPage()) {
                getListener().isViewActive();
            }
            return;
        }

        loading = true;
        // onLoadStart fires only before any data, so later pages keep the list on screen.
        if (!hasData) {
            getListener().onLoadStart();
        }

        RequestManager.getInstance().requestWithRetryFlag(getAdKey(), buildUrl(nextQuery, page),
                responseClass, new FrontModelCallback(this), true);
    }

    /**
     * Http任务请求成功后需要相应的UI处理
     *
     * @param response
     */
    void handleResponse(BaseResponse2 response) {
        // An inactive listener stops all processing; the callback still clears loading afterwards.
        if (!getListener().isViewActive()) {
            return;
        }

        // 异常处理
        if (response == null || !response.hasData()) {
            // With emptyAllowed and no more pages, an empty response counts as an empty result.
            // Otherwise no-data is shown only if nothing has loaded yet, so an empty later page
            // leaves the list alone.
            if (emptyAllowed && !hasMorePages()) {
                getListener().onEmptyResult();
            } else {
                if (!hasData) {
                    getListener().onNoData(response);
                }
            }
            return;
        }

        if (!response.isRequestSuccess()) {
            // The message is passed as both status and info.
            getListener().onAbnormal(response.getMsg(), response.getMsg(), hasData);
            return;
        }

        // Set before any callback, so from now on failures and empty pages keep the list on
        // screen.
        hasData = true;

        ProductPage data = response.getData();
        // 成功后回调
        getListener().onDataLoaded(response);

        // 特卖列表展示品牌信息
        if (response instanceof BuyResponse) {
            Banner brandInfo = ((BuyResponse) response).getData().getSpecialInfo();
            if (null != brandInfo) {
                Group brandGrouop = new Group();
                DealLabel.addBannerToGroup(brandInfo, brandGrouop);
                getListener().onListHeaderGroupResponse(brandGrouop);
            }
        }

        // The category header's keyword entries.
        if (response instanceof CategoryResponse && ((CategoryResponse) response).getData().hasEventList()) {
            getListener().onEventListResponse(((CategoryResponse) response).getData().getEventList());
        }

        if (data.hasProductList()) {
            ArrayList<BaseBean> currentList = getProductGroup().getBaseBeanList();
            // On the first page the accumulated products are cleared before new ones are added, so
            // a refresh replaces rows instead of appending.
            if (isFirstPage()) {
                currentList.clear();
            }
            DealLabel.addProductsToGroup(data.getProductList(), getProductGroup());
            // 回调商品分组数据
            getListener().onGroupListResponse(getProductGroup(),
                    page == 1 ? GroupListEvent.ADD_EVENT : GroupListEvent.FILL_EVENT);

            // Example: page 1 sends ADD_EVENT and page becomes 2; the next product list sends
            // FILL_EVENT and page becomes 3, unless a nextQuery below overrides it.
            page++;
        }

        // 处理分组数据
        if (data.hasGroupList()) {
            handleGroups(data.getGroupList(), response);
        }

        // 更新query及page信息
        if (!TextUtils.isEmpty(data.getNextQuery())) {
            // A non-empty nextQuery replaces the counter with the page number parsed from it.
            updateNextQuery(data.getNextQuery());
        }

        // 更新是否有下一页的状态
        hasNext = data.hasNext();
        // hasNext comes from each successful response. Once it is false, requestList sends nothing
        // until refresh resets it, and the listener gets the server's page number.
        if (!hasNext) {
            getListener().onLastPage(data.getPage());
        }
    }

    private boolean isFirstPage() {
        // Both conditions are needed: after a nextQuery whose page parses to 1, it is no longer
        // the first page.
        return 1 == page && nextQuery == null;
    }

    /** 更新nextQuery，从中解析页码数 */
    private void updateNextQuery(String nextQuery) {
        this.nextQuery = nextQuery;
        page = AppUtils.parseJsonKey(nextQuery,
                "page", Integer.class);
    }

    /** 处理商品分组数据 */
    private void handleGroups(ArrayList<Group> groups, BaseResponse2 response) {
        // On the first page both the shown groups and the accumulated products are reset.
        if (isFirstPage()) {
            getGroupList().clear();
            getProductGroup().getBaseBeanList().clear();
        }
        for (Group group : groups) {
            if (group.getPositionId() == 2) {
                hasListHeader = true;
            }
            handleGroup(group);
        }

        // With the footer enabled and no list header seen, onNoMoreGroups is sent. Otherwise an
        // empty accumulated product group is reported as an empty group list.
        if (footerEnabled && !hasListHeader) {
            getListener().onNoMoreGroups();
        } else if (AppUtils.isListEmpty(getProductGroup().getBaseBeanList())) {
            getListener().onEmptyGroupList(response);
        }
    }

    /** 处理Group数据，进行分模块类型解析，根据分组进行回调 */
    private void handleGroup(Group data) {

        // Each group is parsed first and then routed by type.
        data.parse();

        dispatchGroup(data);

    }

    private void dispatchGroup(Group data) {
        // The checks run in a fixed order and only the first match fires; a group that matches
        // none is dropped.
        if (isHeaderGroup(data)) {
            getListener().onHeaderGroupResponse(data);
        } else if (isTabListGroup(data)) {
            ArrayList<Banner> banners = extractBanners(data);

            // A tab list without banner beans sends nothing. Non-banner beans are logged and
            // skipped.
            if (!AppUtils.isListEmpty(banners)) {
                getListener().onBannerListResponse(banners);
            }
        } else if (isListHeaderGroup(data)) {
            getListener().onListHeaderGroupResponse(data);
        } else if (isListGroup(data)) {
            // Consecutive groups with the same group id merge into the last shown group; a new id
            // starts a new group.
            if (isNewGroup(data)) {
                appendNewGroup(data);
            } else {
                fillCurrentGroup(data);
            }
        } else if (isFooterGroup(data)) {
            getListener().onFooterGroupResponse(data);
        }
    }

    private boolean isFooterGroup(Group data) {
        return data.isFooterGroupWithApi();
    }

    private boolean isHeaderGroup(Group data) {
        return data.isHeaderGroupUseNewApi();
    }

    private boolean isTabListGroup(Group data) {
        return data.isTabListWithNewApi();
    }

    private boolean isListHeaderGroup(Group data) {
        return data.isListHeaderGroupWithNewApi();
    }

    private boolean isListGroup(Group data) {
        return data.isListGroupWithNewApi();
    }

    private ArrayList<Banner> extractBanners(Group data) {
        ArrayList<Banner> banners = new ArrayList<Banner>();
        for (BaseBean bean : data.getBaseBeanList()) {
            if (!bean.isBanner()) {
                Logger.warn("Front[FrontModel]", "Non-Banner, ClassType-->"
                        + bean.getClassType());
            } else {
                banners.add((Banner) bean);
            }
        }
        return banners;
    }

    private boolean isNewGroup(Group data) {
        return AppUtils.isListEmpty(getGroupList())
                || getLastGroup().getGroupId() != data.getGroupId();
    }

    /** 添加新的分组 */
    private void appendNewGroup(Group data) {
        Logger.debug("Front[FrontModel]", "New Group-->" + data.getGroupId()
                + "; getGroupList().size-->" + getGroupList().size()
                + "; New group.size-->" + data.size());
        // Every list group also goes into the product group, so it holds every product shown.
        getProductGroup().add(data);
        // The event is resolved before the group is added, so the first group after a reset gets
        // CLEAR_EVENT and later ones get ADD_EVENT.
        GroupListEvent event = resolveAddEvent();
        getListener().onGroupListResponse(data, event);
        getGroupList().add(data);
    }

    private GroupListEvent resolveAddEvent() {
        return AppUtils.isListEmpty(getGroupList()) ? GroupListEvent.CLEAR_EVENT : GroupListEvent.ADD_EVENT;
    }

    /**
     * 合并新数据到当前的分组中
     */
    private void fillCurrentGroup(Group data) {
        getProductGroup().add(data);

        // The incoming items join the last shown group, and the listener receives that merged
        // group.
        getLastGroup().add(data);
        Logger.debug("Front[FrontModel]", "Fill Current Group-->" + data.getGroupId()
                + "; New group.size-->" + data.size());
        getListener().onGroupListResponse(getLastGroup(), GroupListEvent.FILL_EVENT);
    }

    public Group getProductGroup() {
        if (productGroup == null) {
            productGroup = new Group();
        }
        return productGroup;
    }

    private Group getLastGroup() {
        // Called only after isNewGroup found the list non-empty.
        return getGroupList().get(getGroupList().size() - 1);
    }

    public ArrayList<Group> getGroupList() {
        if (groups == null) {
            groups = new ArrayList<Group>();
        }
        return groups;
    }

    /**
     * 是否可加载下一页
     *
     * @return
     */
    public boolean hasMore() {
        // Before any data, paging stays off even though hasNext starts true.
        return hasData && hasNext;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // getProductGroup never returns null, so this always runs. hasData resets, so the next
        // response gets first-load handling, and a CLEAR_EVENT is sent. The page, nextQuery and
        // the shown groups are kept.
        if (getProductGroup() != null) {
            hasData = false;
            ArrayList<BaseBean> list = getProductGroup().getBaseBeanList();
            if (!AppUtils.isListEmpty(list)) {
                list.clear();
            }
            getListener().onGroupListResponse(getProductGroup(), GroupListEvent.CLEAR_EVENT);
        }
    }

    public ArrayList<ItemLinkInfo> getTabs() {
        return tabs;
    }

    public FrontModelListener getListener() {
        if (listener == null) {
            // Without a set listener, a FrontDefaultListener is created once and kept.
            listener = new FrontDefaultListener();
        }
        return listener;
    }

    public void setListener(FrontModelListener listener) {
        this.listener = listener;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    /**
     * 结合HttpTask回调UI行为接口
     */
    public interface FrontModelListener {

        void onDataLoaded(BaseResponse2 response);

        void onEventListResponse(ArrayList<Banner> evendList);

        void onBannerListResponse(ArrayList<Banner> banners);

        void onGroupListResponse(Group data, GroupListEvent action);

        void onLastPage(int page);

        void onNoData(BaseResponse2 response);

        void onLoadStart();

        void onFailure(VolleyError NetWorkError, boolean hasData);

        /**
         * FrontModel passes the message as both strings and its hasData flag last.
         */
        void onAbnormal(String msg, String status, boolean hasData);

        boolean isViewActive();

        void onHeaderGroupResponse(Group group);

        void onFooterGroupResponse(Group group);

        void onListHeaderGroupResponse(Group group);

        void onEmptyResult();

        void onNoMoreGroups();

        void onEmptyGroupList(BaseResponse2 response);

    }

}
