/*
 * A LoadingLayout that does nothing: its pull, release, refreshing, reset, drawable and pull-scale
 * hooks are empty, its default drawable resource id is 0, and its constructor passes null for all
 * four superclass arguments.
 */
package com.calravo.core.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;

public class SlotLoadinglayout extends LoadingLayout{

	
	protected SlotLoadinglayout() {
		super(null, null, null, null);
	}

	
	@Override
	protected int getDefaultDrawableResId() {
		return 0;
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void refreshingImpl() {
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
	}

	@Override
	protected void onLoadingDrawableSet(Drawable drawable) {
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
	}

}
