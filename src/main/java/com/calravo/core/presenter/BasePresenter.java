/*
 * Base presenter holding a view model, its activity and possibly a fragment. attachActivity sets
 * the activity and fragment, while attachModel sets the model and activity, so whichever runs last
 * decides the activity. The lifecycle hooks are empty for subclasses to override.
 */
package com.calravo.core.presenter;

import android.os.Bundle;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.BaseFragment;

public abstract class BasePresenter<V extends BaseView> {

	private V model;

	// 对Activity的直接引用,可能有内存泄漏
	private BaseCoreActivity activity;

	// 对Fragment的直接引用,可能有内存泄漏
	private BaseFragment fragment;

	public void attachActivity(BaseCoreActivity activity, BaseFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public void attachModel(V model, BaseCoreActivity activity) {
		this.model = model;
		this.activity = activity;
	}

	/**
	 * Calls the onUnbind hook while the model is still set, then clears it so getModel returns
	 * null.
	 */
	public final void unbind(V model) {
		onUnbind(model);
		this.model = null;
	}

	public void onUnbind(V model) {
	}

	public V getModel() {
		return model;
	}

	/**
	 * Returns the same field as getActivity.
	 */
	public BaseCoreActivity getActivity2() {
		return activity;
	}

	// The same activity under the name most presenters call.
	public BaseCoreActivity getActivity() {
		return activity;
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	public void onRestoreState(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onVisibilityChanged(boolean hidden) {

	}

}
