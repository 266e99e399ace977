/*
 * Declares an address contract that holds only an empty nested Listener interface.
 */
package com.calravo.purchase.microshop.address;

public interface AddressContract {

    public static interface Listener {
    }

}
