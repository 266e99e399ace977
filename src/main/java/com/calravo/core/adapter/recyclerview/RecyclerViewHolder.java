/*
 * Base of the package's holders. getView looks a child up by id once and reuses it on later binds,
 * and the setters return the holder so calls can be chained. inflate serves every create factory
 * and inflates without attaching, as RecyclerView requires.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView holder that finds its item's views by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder create(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    public static RecyclerViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new RecyclerViewHolder(inflate(context, parent, layoutId));
    }

    protected static View inflate(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id stores null, and since get also returns null for it, the lookup repeats
            // on every call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view class fails with ClassCastException at
        // the caller's assignment.
        return (V) view;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        // The id must name a TextView or a subclass of it; a missing id throws
        // NullPointerException here.
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setGone(int id) {
        // GONE takes the view out of layout, unlike INVISIBLE, which keeps its space.
        getView(id).setVisibility(View.GONE);
        return this;
    }

    public RecyclerViewHolder setVisible(int id) {
        getView(id).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * hide and show are aliases of setGone and setVisible.
     */
    public RecyclerViewHolder hide(int id) {
        return setGone(id);
    }

    public RecyclerViewHolder show(int id) {
        return setVisible(id);
    }
}
