package com.calravo.core.pulltorefresh.library.internal;

import android.view.View;

/**
 * Internal interface of the library for setting the View to be shown when
 * empty.
 */
public interface EmptyViewSetter {

	/**
	 * Sets the View to be shown when empty.
	 * 
	 * @param emptyView
	 *            - View to be used
	 */
	void setEmptyViewInternal(View emptyView);

}
