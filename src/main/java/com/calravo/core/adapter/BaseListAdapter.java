/*
 * Keeps the rows of a ListView-style adapter in one list and notifies observers after each change;
 * counts and lookups treat a null list as empty.
 */
package com.calravo.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses draw the rows (getView).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public final Context context;
    protected final LayoutInflater inflater;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shows this list (kept by reference).
     */
    public void setItems(List<T> items) {
        // Because the reference is kept, addData appends to the caller's own list, and changes
        // made to it elsewhere show only after notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Appends the rows to the list.
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A missing list or a position outside 0..size-1 gives null rather than an exception.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows move.
        return position;
    }
}
