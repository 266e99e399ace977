/*
 * Handles the system sync HTTP response by casting it to SystemSyncResponse. When the response and
 * its data are present, it passes the address library info and the complaint URI to
 * SystemSyncManager and stores the pay activity in AppManager. Network errors are only logged.
 */
package com.calravo.purchase.microshop.sync;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.microshop.bean.response.SystemSyncResponse;

class SystemSyncCallback extends HttpCallback {

    final SystemSyncManager syncManager;

    SystemSyncCallback(SystemSyncManager manager) {
        syncManager = manager;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((SystemSyncResponse) response);
    }

    public void handleResponse(SystemSyncResponse response) {
        if (response != null && response.getData() != null) {
            syncManager.downloadAddressLib(response.getData().getAddressLib());
            syncManager.saveComplainUri(response.getData().getComplainURI());

            AppManager.getInstance().setPayEvent(response.getData().getPayActivity());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e("yedr[SystemSync]", "NetWorkError-->" + error);
    }
}
