/*
 * Three plain fields with getters and setters and no conversion. The colour string and the ints
 * are returned exactly as set, so turning the string into a colour is left to the caller.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A coloured divider row of a group: direction 1 = above the group's rows; height in px, colour as hex without #.
 */
public class GroupDivider implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * direction defaults to 0 when absent.
     */
    private int direction;
    private int height;
    private String backgroundColor;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
