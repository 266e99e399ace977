/*
 * Plain list-row holder that pairs a stored CustomerAddress with public fields for selection,
 * state, sort position and label.
 */
package com.calravo.purchase.microshop.address.item;

import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;

public class AddressItem {

    public boolean selected;
    public int state;
    public int sortOrder;
    public String label;

    private CustomerAddress customerAddress;


    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }
}
