// Stand-in for Fresco (com.facebook.drawee): what a drawee view shows.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

public interface DraweeHierarchy {
    /** The drawable shown now: the picture, or the placeholder, failure or progress image. */
    Drawable getTopLevelDrawable();
}
