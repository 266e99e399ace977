/*
 * Builds the keyword groups shown before the user types a search: a history group from stored
 * search records and a hot-keyword group from the server reply. loadHotKeywords sends the request.
 * onSuccess rebuilds groups with history appended and the hot group inserted in front, then gives
 * the view a new SearchGroupAdapter. Taps on a child keyword are posted as a SearchEvent on the
 * default EventBus. clearHistory depends on history being the last group.
 */
package com.calravo.purchase.search;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.SearchGroupAdapter;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.SearchRecord;
import com.calravo.purchase.app.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索——热门关键词Presenter
 */
public class SearchHotWordsPresenter extends ListFooterPresenter<SearchListView, BuyResponse> {

    private SearchListView view = null;
    private ArrayList<SearchGroup> groups = new ArrayList<SearchGroup>();
    private SearchGroupAdapter adapter = null;
    /**
     * Replaced only on a reply with a non-empty group list; otherwise it keeps the previous
     * reply's banners.
     */
    private ArrayList<Banner> banners;

    public SearchHotWordsPresenter() {
        super(true);
    }

    /**
     * 设置View的引用
     *
     * @param searchHotWords view
     */
    public void setView(SearchListView searchHotWords) {
        view = searchHotWords;
    }

    public void loadHotKeywords() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("module", "search");
        map.put("function", "hotkeywords");
        String body = ApiParams.buildQuery(JSON.toJSONString(map));
        loadData(ApiUrls.API_BASE_URL, body, BuyResponse.class);
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // Drops the last group, where onSuccess places history, and deletes all stored search
        // records.
        if (groups != null && groups.size() > 0) {
            view.hideFooter();
            groups.remove(groups.size() - 1);
            StorageDbManager.getInstance(getActivity2()).clearSearchRecords();
            // Reuses the existing adapter when there is one; otherwise builds one from the
            // shortened list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SearchGroupAdapter(getActivity2(), groups);
                view.setAdapter(adapter);
            }
        }
    }


    /**
     * Posts the tapped keyword as a SearchEvent. Out-of-range positions and null keyword lists
     * post nothing.
     */
    public void onGroupChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groups != null && groupPosition < groups.size()) {
            SearchGroup group = groups.get(groupPosition);
            Log.i("CJX", "group.getKeywordList() -->" + group.getKeywordList());
            if (group != null && group.getKeywordList() != null && childPosition < group.getKeywordList().size()) {
                SearchEvent event = new SearchEvent();
                event.setSearchString((String) group.getKeywordList().get(childPosition));
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    protected void showFirstLoading() {
    }

    @Override
    public void onSuccess(BuyResponse response) {
        // Cleared so that each reply rebuilds the groups from scratch.
        if (!AppUtils.isListEmpty(groups)) {
            groups.clear();
        }
        try {
            List<SearchRecord> list = StorageDbManager.getInstance(getActivity2()).getSearchRecordList(20);
            if (list != null) {
                ArrayList<String> stringList = new ArrayList<String>();
                for (SearchRecord record : list) {
                    // Only keywords that are non-null and not blank after trimming become history
                    // entries. The history group and footer are added only when at least one
                    // keyword remains.
                    if (record != null && record.getKeyword() != null && record.getKeyword().trim().length() > 0) {
                        stringList.add(record.getKeyword());
                    }
                }
                if (stringList.size() > 0) { //有历史记录
                    SearchGroup group = new SearchGroup();
                    group.setGroupName(getActivity2().getResources().getString(R.string.search_history));
                    group.setKeywordList(stringList);
                    group.setHistory(true);
                    groups.add(group);
                    view.showFooter();
                }
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }

        if (response != null && response.isRequestSuccess() && response.getData() != null) {
            ArrayList<Group> groupList = response.getData().getGroupList();
            if (!AppUtils.isListEmpty(groupList)) {
                // Only the first group of the reply is used. parse fills its bean list, and only
                // beans whose isBanner is true are kept.
                Group buyItemGroup = groupList.get(0);
                buyItemGroup.parse();
                ArrayList<BaseBean> baseBeanList = buyItemGroup.getBaseBeanList();
                banners = new ArrayList<Banner>();
                // With no beans no hot group is built, and only history is shown.
                if(!AppUtils.isListEmpty(baseBeanList)){
                    for (BaseBean bean : baseBeanList) {
                        if (bean.isBanner()) {
                            banners.add((Banner) bean);
                        }
                    }
                }
            }

            if (!AppUtils.isListEmpty(banners)) {
                SearchGroup group = new SearchGroup();
                group.setGroupName(AppManager.getInstance().getResources().getString(R.string.search_hot));
                group.setBannerList(banners);
                group.setHistory(false);
                // Inserted at index 0 so hot keywords come before history.
                groups.add(0, group);
            }
            adapter = new SearchGroupAdapter(getActivity2(), groups);
            view.setAdapter(adapter);

            // The cast requires the view to be a SearchFragment whose activity is a
            // SearchActivity. That activity applies the default search word from the same reply.
            SearchActivity activity = (SearchActivity) ((SearchFragment)view).getActivity();
            if(activity!=null) {
                activity.applyDefaultWord(response);
            }
        } else {
            // A failed or empty reply still shows whatever history was loaded.
            adapter = new SearchGroupAdapter(getActivity2(), groups);
            view.setAdapter(adapter);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors go to a toaster; groups and the adapter are left unchanged.
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }
}
