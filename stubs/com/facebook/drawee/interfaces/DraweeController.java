// Stand-in for Fresco (com.facebook.drawee): loads a picture into the hierarchy of the view it is set on.
package com.facebook.drawee.interfaces;

/**
 * Fresco's interface also has onTouchEvent and getAnimatable.
 */
public interface DraweeController {
    DraweeHierarchy getHierarchy();

    void setHierarchy(DraweeHierarchy hierarchy);

    /** The view holding this controller was attached (or the controller was set on an attached view). */
    void onAttach();

    void onDetach();
}
