/*
 * Fans out AbsListView scroll callbacks to each registered listener in the order they were added,
 * so one list can carry several scroll listeners. The list is created on the first add, and both
 * callbacks do nothing until then.
 */
package com.calravo.core.widget;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.calravo.core.utils.check.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ScrollListenerGroup implements OnScrollListener {
	private List<OnScrollListener> listeners;
	public void addListener(OnScrollListener listener){
		// Null is rejected through Preconditions, and a listener already present by equals is not
		// added a second time.
		Preconditions.checkNotNull(listener, "listener 不能为空");
		if(listeners == null){
			listeners = new ArrayList<OnScrollListener>();
		}
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(listeners != null){
			// Size is read once before the loop, so a listener added from inside a callback is not
			// called in the same pass.
			for (int i = 0, size = listeners.size(); i < size; i++) {
				listeners.get(i).onScrollStateChanged(view, scrollState);
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(listeners != null){
			for (int i = 0, size = listeners.size(); i < size; i++) {
				listeners.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
