/*
 * Callback that builds and returns the view for one pager page.
 */
package com.calravo.purchase.social.emoji.callback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one picker page.
 */
public interface EmoticonPageRenderer<T> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
