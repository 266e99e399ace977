/*
 * Contract for a crop control: an editability check, a change listener and its four edge
 * coordinates.
 */
package com.calravo.purchase.social.photoprocess.customview.crop;

public interface Cropper {

    interface Listener {
    }

    boolean isEditable();
    
    void setOnChangeListener(Listener listener);
    
    void setBounds(float left, float top, float right, float bottom);
}
