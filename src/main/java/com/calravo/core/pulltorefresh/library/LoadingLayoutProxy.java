package com.calravo.core.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.calravo.core.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;

/**
 * Passes label and drawable changes on to every loading layout added.
 */
public class LoadingLayoutProxy implements ILoadingLayout {

    private final HashSet<LoadingLayout> loadingLayouts = new HashSet<LoadingLayout>();

    LoadingLayoutProxy() {
    }

    /**
     * Adds a layout; null is ignored.
     */
    public void addLayout(LoadingLayout layout) {
        if (null != layout) {
            loadingLayouts.add(layout);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setReleaseLabel(label);
        }
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        for (LoadingLayout layout : loadingLayouts) {
            layout.setTextTypeface(tf);
        }
    }
}
