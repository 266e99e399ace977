// Stand-in for Fresco (com.facebook.drawee): builds a GenericDraweeHierarchy (here with no images set:
// the callers set them on the hierarchy).
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {

    /**
     * Has none of Fresco's setters, and the resources are ignored.
     */
    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(this);
    }
}
