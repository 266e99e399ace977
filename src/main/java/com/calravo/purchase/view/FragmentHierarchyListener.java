/*
 * Installed as the hierarchy-change listener of the container's parent. It hears every child added
 * to or removed from there and adjusts the layout's shared childOffset.
 */
package com.calravo.purchase.view;

import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;

/**
 * Watches the parent of a FragmentContainerLayout: each fragment view placed there as a sibling
 * moves the insert position one further, so later fragment views keep their order; a removed one
 * moves it back.
 */
class FragmentHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final FragmentContainerLayout layout;

    FragmentHierarchyListener(FragmentContainerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only views tagged under R.id.fragment_container count; other siblings leave the offset
        // unchanged.
        if (child.getTag(R.id.fragment_container) != null) {
            layout.childOffset++;
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // The offset is never lowered below 1 here, so removals once it is 1 leave it unchanged.
        if (child.getTag(R.id.fragment_container) != null && layout.childOffset > 1) {
            layout.childOffset--;
        }
    }
}
