/*
 * Lets a presenter reach the ListView of the activity or fragment it drives.
 */
package com.calravo.core.view;

import android.widget.ListView;

/**
 * The view side of an MVP pair: activities and fragments (both give their list, if any).
 */
public interface BaseView {

    ListView getListView();
}
