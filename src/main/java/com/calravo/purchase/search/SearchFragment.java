/*
 * Shows search history and hot keywords in a ListView driven by a SearchHotWordsPresenter. The
 * root view is inflated once and cached, and the presenter is created lazily by whichever of
 * createPresenter or createView runs first, so both share one instance. Every resume and every
 * refreshHistory call asks the presenter to load hot keywords. setAdapter, showFooter and
 * hideFooter form the SearchListView side that the presenter receives through setView.
 */
package com.calravo.purchase.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class SearchFragment extends PresenterFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SearchListView {

	private SearchHotWordsPresenter presenter = null;
	private View rootView5 = null;
	private ListView listView = null;

	private View footerView = null;

	@Override
	protected BasePresenter createPresenter() {
		return getPresenter3();
	}

	@Override
	protected BaseView createModel() {
		return getSearchView();
	}

	/**
	 * Creates the presenter lazily, so createPresenter and createView reuse the same object.
	 */
	protected SearchHotWordsPresenter getPresenter3() {
		if (presenter == null) {
			presenter = new SearchHotWordsPresenter();
		}
		return presenter;
	}

	protected SearchListView getSearchView() {
		return this;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A cached root view is returned as is, so the list lookup and setView run only on the
		// first inflation.
		if (rootView5 == null) {
			rootView5 = inflater.inflate(R.layout.fragment_search, container, false);
			viewHelper = new ViewFinder(rootView5);

			// 初始化事件控件
			listView = (ListView) viewHelper.find(R.id.searchGroupListView);
			
			if (presenter == null) {
				presenter = new SearchHotWordsPresenter();
			}
			presenter.setView(this);
		}
		return rootView5;
	}

	@Override
	public void onResume() {
		if (presenter != null) {
			// The presenter reloads hot words and history on every resume, before the base class resume
			// runs.
			presenter.loadHotKeywords();
		}
		super.onResume();
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// Ignored until createView has found the list.
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks group clicks as handled, so the list does not expand or collapse
		// groups itself.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchClearHistoryButton:
			presenter.clearHistory();
			break;
		default:
			break;
		}
	}

	@Override
	public void showFooter() {
		// Removes any current footer first, so repeated calls keep a single footer; it needs both
		// the list and an attached activity.
		hideFooter();
		if (listView != null && getActivity() != null) {
			// Inflated against listView for its layout params but not attached; addFooterView adds
			// it.
			footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_search, listView, false);
			Button b = (Button) footerView.findViewById(R.id.searchClearHistoryButton);
			b.setOnClickListener(this);
			listView.addFooterView(footerView);
		}
	}

	@Override
	public void hideFooter() {
		// Does nothing when no footer is tracked.
		if (footerView != null && listView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (presenter != null) {
			// The click is forwarded and then logged, and returning false reports it as not
			// handled.
			presenter.onGroupChildClick(parent, v, groupPosition, childPosition, id);
			trackChildClick(groupPosition);
		}
		return false;
	}

	public void refreshHistory() {
		if (presenter != null) {
			// Triggers the same presenter reload as onResume.
			presenter.loadHotKeywords();
		}
	}

	private void trackChildClick(int groupPosition) {
		// Logs search_record for every child click, whatever the group.
		UmengStat.trackEvent(getActivity(), "search_record");
	}

}
