/*
 * When this layout has a parent, `addView` puts each child into the parent just after this layout,
 * with this layout's layout params and a tag under `fragment_container`. `removeView` takes a view
 * out of the parent if the parent holds it. Without a parent, both methods behave like a plain
 * `RelativeLayout`.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

public class FragmentContainerLayout extends RelativeLayout {

    /**
     * 同步Fragment位置偏移
     */
    int childOffset = 1;
    /**
     * Built once with this layout, then set on the parent each time `addView` runs with a parent.
     */
    private OnHierarchyChangeListener hierarchyListener = new FragmentHierarchyListener(this);

    public FragmentContainerLayout(Context context) {
        super(context);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setOnHierarchyChangeListener(hierarchyListener);
            child.setTag(R.id.fragment_container, new Object());
            int index = parent.indexOfChild(this);
            // With this layout at index 2 in its parent, a child goes to index 3. A second child
            // also goes to index 3, which puts it before the first.
            parent.addView(child, index + childOffset, this.getLayoutParams());
        }
        else {
            super.addView(child);
        }
    }

    @Override
    public void removeView(View view) {
        ViewGroup parent = (ViewGroup) getParent();
        // Views the parent does not hold are removed from this layout instead.
        if (parent != null && parent.indexOfChild(view) >= 0) {
            Logger.info("view index:" + parent.indexOfChild(view));
            parent.removeView(view);
        }
        else {
            super.removeView(view);
        }
    }

}
