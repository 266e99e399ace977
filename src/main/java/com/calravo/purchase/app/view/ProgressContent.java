/*
 * Holds two labels for one node; either may be null or empty, and ProgressView then draws nothing
 * on that side.
 */
package com.calravo.purchase.app.view;

/**
 * One node of a ProgressView: the label above the bar and the one below it.
 */
public class ProgressContent {

    private String topText;
    private String bottomText;

    public ProgressContent(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }
}
