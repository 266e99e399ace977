/*
 * Two-valued choice, so a switch over it needs only two cases.
 */
package com.calravo.purchase.app.model;

/**
 * The shopper's chosen sex; it picks the boy or girl variant of feeds, colours and popups.
 */
public enum Sex {
    SEX_BOY,
    SEX_GIRL
}
