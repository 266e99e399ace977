/*
 * Adds nothing of its own: all four arguments go straight to DividerItemDecoration, which makes
 * the gaps and draws the bars.
 */
package com.calravo.core.adapter.recyclerview.decoration;

import android.content.Context;

/**
 * A coloured divider between items (the same drawing as DividerItemDecoration).
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(Context context, int orientation, int size, int color) {
        super(context, orientation, size, color);
    }
}
