/*
 * Grid cell position used by ProductViewBean, where NONE is the default on both axes.
 */
package com.calravo.purchase.microshop.viewbean.base;

/**
 * Where a grid cell sits: at the top row, at the left or right column, or inside.
 */
public enum Edge {
    NONE, TOP, LEFT, RIGHT
}
