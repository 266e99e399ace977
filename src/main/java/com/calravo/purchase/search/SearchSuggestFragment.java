/*
 * Hosts the list of search suggestions and forwards its events to SearchSuggestPresenter. The host
 * passes keyword and category through setKeywords. If the presenter exists, the search runs at
 * once; otherwise createView runs it with the stored values when it first inflates the layout. The
 * presenter returns results through setListAdapter. Row taps and list drags are passed to the
 * presenter, which posts them as events.
 */
package com.calravo.purchase.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 搜索联想建议列表
 */
public class SearchSuggestFragment extends PresenterFragment implements View.OnTouchListener, AdapterView.OnItemClickListener,ListAdapterCallback {

    private ListView listView;
    private SearchSuggestPresenter presenter = null;
    private View rootView = null;
    /**
     * Stored so that a search requested before the view exists can run later from createView.
     */
    private String keyword;
    private String category;

    @Override
    protected BasePresenter createPresenter() {
        return getSuggestPresenter();
    }

    @Override
    protected BaseView createModel() {
        return getSuggestView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, listener setup and the first search happen only once; later calls return the
        // saved rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_suggest, container, false);
            viewHelper = new ViewFinder(rootView);
            listView = (ListView) viewHelper.find(R.id.searchSuggestListView);
            listView.setOnItemClickListener(this);
            listView.setOnTouchListener(this);
            // The presenter is normally made already by getSuggestPresenter; this covers the case
            // where it is not.
            if (presenter == null) {
                presenter = new SearchSuggestPresenter();
            }
            presenter.setView(this);
            presenter.search(keyword, category);
        }
        return rootView;
    }

    /**
     * 获取Presenter
     *
     * @return Presenter
     */
    protected SearchSuggestPresenter getSuggestPresenter() {
        if (presenter == null) {
            presenter = new SearchSuggestPresenter();
        }
        return presenter;
    }

    protected ListAdapterCallback getSuggestView() {
        return this;
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        // Adapters delivered before the list exists are dropped.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setKeywords(String s, String s1) {
        this.keyword = s;
        this.category = s1;
        if (presenter != null) {
            presenter.search(s, s1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter != null) {
            presenter.onSuggestionClick(parent, view, position, id);
            UmengStat.trackEvent(getActivity(), "search_matching");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every move event posts a scroll event. Returning false leaves the touch to the list's
        // own scrolling and clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                presenter.postScrollEvent();
                break;
            default:
                break;
        }
        return false;
    }
}
