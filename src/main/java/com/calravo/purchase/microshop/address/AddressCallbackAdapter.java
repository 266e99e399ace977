/*
 * Completion callback that, when fired, asks the address activity to request a location using the
 * activity's own listener field.
 */
package com.calravo.purchase.microshop.address;

class AddressCallbackAdapter implements AddressActivity.Callback {

    final AddressActivity activity;

    AddressCallbackAdapter(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.requestLocation(activity.listener);
    }

}
