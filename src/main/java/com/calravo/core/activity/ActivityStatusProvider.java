/*
 * Contract an Application implements so BaseCoreActivity can report its current activity and reach
 * a shared StatusHelper.
 */
package com.calravo.core.activity;

import android.app.Activity;

public interface ActivityStatusProvider {
	public ActivityStack getActivityStack();

	public void setCurrentActivity(Activity activity);

	public StatusHelper getStatusHelper();

	public boolean isStackEnabled();
}
