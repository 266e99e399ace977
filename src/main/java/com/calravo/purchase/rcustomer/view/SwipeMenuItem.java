/*
 * Settings for one swipe-menu button, read back through plain getters. Only the background comes
 * from a resource, loaded at once through the constructor's context. Title size, title colour and
 * width are ints that stay 0 until set, and the width is a pixel count.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its width in px, background, optional icon and title.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    private int titleSize;
    private int titleColor;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** The background from a colour or drawable resource. */
    public void setBackground(int resId) {
        // The drawable is loaded immediately, so an unknown resource id throws
        // Resources.NotFoundException here rather than when the button is drawn.
        background = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
