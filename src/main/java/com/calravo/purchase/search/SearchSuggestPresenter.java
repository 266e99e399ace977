/*
 * Fetches keyword suggestions for the text typed into search and shows them through a
 * ListAdapterCallback. search sends a request for non-blank text and clears the list for blank
 * text. The keyword field marks the cleared state, so a reply that arrives after clearing is
 * dropped. Each reply first empties the previous suggestions, then installs a new
 * SearchSuggestAdapter, or a null adapter when there are no keywords. Taps post the chosen
 * suggestion, with HTML removed, as a SearchEvent.
 */
package com.calravo.purchase.search;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.SearchHotKeywordResponse;
import com.calravo.purchase.app.model.SearchSuggest;
import com.calravo.purchase.app.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索-匹配建议功能的Presenter
 */
public class SearchSuggestPresenter extends ListFooterPresenter<ListAdapterCallback, SearchHotKeywordResponse> {

    private ListAdapterCallback view;
    private ArrayList<SearchSuggest> suggestions = null;
    private SearchSuggestAdapter adapter = null;
    private Request<?> request = null;
    /**
     * The text of the most recent suggestion request, or null after the search text is cleared.
     */
    private String keyword = "";

    public SearchSuggestPresenter() {
        super(true);
    }

    public void setView(ListAdapterCallback suggestFragment) {
        view = suggestFragment;
    }

    /**
     * 搜索关键词
     */
    public void search(String word, String cate) {
        // The request text comes from cate, and a null cate leaves the list as it is. Example: "
        // ab " requests suggestions for " ab " untrimmed, while "  " clears the list.
        if (cate != null) {
            if (cate.trim().length() != 0) {
                // 匹配建议
                requestSuggestions(cate);
            } else {
                keyword = null;
                clearSuggestions();
            }
        }
    }

    private void requestSuggestions(String sug) {
        if (StringUtils.isEmpty(sug)) {
            view.setListAdapter(null);
        } else {
            keyword = sug;
            Map<String, String> map = new HashMap<String, String>();
            map.put("module", "search");
            map.put("function", "suggestkeywords");
            String query = ApiParams.buildRawQuery(JSON.toJSONString(map), sug);
            if (request != null) {
                request.cancel();
                request = null;
            }
            loadData(ApiUrls.SEARCH_URL, query, SearchHotKeywordResponse.class);
        }
    }

    private void clearSuggestions() {
        // The list is emptied in place. The adapter holds that same list, so it is notified once
        // and then dropped, and the next reply builds a fresh one.
        if (suggestions != null) {
            suggestions.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter = null;
            }
        }
    }

    public void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        if (suggestions != null) {
            // Positions past the end post nothing.
            if (position < suggestions.size()) {
                SearchEvent event = new SearchEvent();
                event.setSearchString(AppUtils.stripHtml(suggestions.get(position).getHotWord()));
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Tells listeners that the list is being dragged; SearchSuggestFragment calls this on each
     * move event.
     */
    public void postScrollEvent() {
        ListViewScrollSearchEvent event = new ListViewScrollSearchEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    protected void showFirstLoading() {
    }

    @Override
    public void onSuccess(SearchHotKeywordResponse response) {
        clearSuggestions();
        // A null keyword means the text was cleared after this request went out, so the reply is
        // ignored.
        if (keyword == null) {
            return;
        }
        if (response != null && response.isRequestSuccess()) {
            SearchHotKeywordResponse.Data data = response.getData();
            if (data != null) {
                // A reply with no keywords sets a null adapter. A failed reply or null data
                // changes nothing beyond the clearing above.
                if (data.getKeywordList() != null && data.getKeywordList().size() != 0) {
                    suggestions = data.getKeywordList();
                    if (view != null) {
                        adapter = new SearchSuggestAdapter(getActivity2(), suggestions);
                        view.setListAdapter(adapter);
                    }
                } else {
                    if (view != null) {
                        view.setListAdapter(null);
                    }
                }
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Errors also empty the shown suggestions before the error is reported.
        clearSuggestions();
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }

}
