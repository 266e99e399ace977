/*
 * Holds the two input strings exactly as typed, with no parsing or ordering; the left bound may
 * exceed the right, and either may be null or empty.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * The two bounds a shopper typed for a range filter (e.g. a price range).
 */
public class RangeLabelText implements Serializable {
    private static final long serialVersionUID = 1L;

    private String leftEditInput;
    private String rightEditInput;

    public String getLeftEditInput() {
        return leftEditInput;
    }

    public void setLeftEditInput(String leftEditInput) {
        this.leftEditInput = leftEditInput;
    }

    public String getRightEditInput() {
        return rightEditInput;
    }

    public void setRightEditInput(String rightEditInput) {
        this.rightEditInput = rightEditInput;
    }
}
