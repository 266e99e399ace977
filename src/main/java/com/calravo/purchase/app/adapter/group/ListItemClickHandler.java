/*
 * A base view handler that can detach a ListView's item-click listener while keeping the old
 * listener in a field.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class ListItemClickHandler<T> implements ViewHandler<T> {

    private AdapterView.OnItemClickListener savedClickListener;

    /**
     * Parents other than ListView are left unchanged.
     */
    protected void disableItemClick(ViewGroup parent) {
        if (parent instanceof ListView) {
            savedClickListener = ((ListView) parent).getOnItemClickListener();
            ((ListView) parent).setOnItemClickListener(null);
        }
    }
}
