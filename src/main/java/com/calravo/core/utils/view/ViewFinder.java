/*
 * Looks up views by id, either under one root view or in one activity. The result is cast to
 * whatever type the caller assigns. The convenience names all go through findView.
 */
package com.calravo.core.utils.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Finds views in an activity or under a root view, with the cast done here.
 */
public class ViewFinder {

    private final View root;
    private final Activity activity;

    public ViewFinder(View root) {
        this.root = root;
        this.activity = null;
    }

    public ViewFinder(Activity activity) {
        this.root = null;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // root is checked first. The cast is unchecked, so a wrong target type fails with
        // ClassCastException where the result is assigned. A missing id returns null.
        return (V) (root != null ? root.findViewById(id) : activity.findViewById(id));
    }

    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    public <V extends View> V find(int id) {
        return findView(id);
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    /**
     * Sets the click listener on the view with this id and returns that view.
     */
    public <V extends View> V onClick(int id, View.OnClickListener listener) {
        // The id must exist, because a null view would throw on setOnClickListener.
        V view = findView(id);
        view.setOnClickListener(listener);
        return view;
    }
}
