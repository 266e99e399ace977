/*
 * Binds one item kind into a holder and names its real and placeholder layouts.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.ViewGroup;

import com.calravo.purchase.app.adapter.wrapper.ViewHolder;

public interface ViewHandler<T> {
    void bindView(ViewGroup parent, ViewHolder holder, T item, int position);

    int getLayoutId();
    int getPlaceholderLayoutId();
}
