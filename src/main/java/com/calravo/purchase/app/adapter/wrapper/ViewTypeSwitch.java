/*
 * Lets a containing adapter switch off an adapter's own view-type remapping.
 */
package com.calravo.purchase.app.adapter.wrapper;

public interface ViewTypeSwitch {
    void setViewTypeEnabled(boolean enabled);
}
