/*
 * Mutable holder for the icon and label of the currently marked filter tab. The tab click listener
 * reads the old pair to unmark it and then overwrites both fields with the newly clicked pair.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import android.widget.ImageView;

import com.calravo.core.fonts.CustomTextView;

public class TabViews {

    private ImageView icon;

    private CustomTextView label;

    public TabViews(ImageView icon, CustomTextView label) {
        this.icon = icon;
        this.label = label;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public CustomTextView getLabel() {
        return label;
    }

    public void setLabel(CustomTextView label) {
        this.label = label;
    }
}
