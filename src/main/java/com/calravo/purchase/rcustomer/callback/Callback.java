/*
 * A one-method callback; onLoaded carries no data and only signals that loading has finished.
 */
package com.calravo.purchase.rcustomer.callback;

/**
 * Told when the conversation snapshot has been rebuilt from the chat SDK, so the first page can be
 * requested.
 */
public interface Callback {

    void onLoaded();
}
