/*
 * Adds nothing to BuyResponse but its own type and serial version, so detail answers parse into a
 * distinct class.
 */
package com.calravo.purchase.app.model;

/**
 * A special's detail page (special info and its products): a BuyResponse read from either the
 * api host or, for a server-supplied wx method, the wx host.
 */
public class BuyDetailResponse extends BuyResponse {
    private static final long serialVersionUID = 1L;
}
