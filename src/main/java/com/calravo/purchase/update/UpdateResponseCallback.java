/*
 * Turns the upgrade response into UI and stored state. A code-0 response that offers an update
 * either posts a floating-layer event or opens the update dialog, then notifies the listener and
 * records that an update exists. A code-0 response without an update calls onNoUpdate. A null
 * response or a network error calls onUpdateCheckFailed. A non-zero code is dropped without any
 * callback.
 */
package com.calravo.purchase.update;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.frontpage.FloatingLayerState;

import de.greenrobot.event.EventBus;

final class UpdateResponseCallback extends HttpCallback {
	final Context context;

	UpdateResponseCallback(Context context) {
		this.context = context;
	}
	
    @Override  
    public void onResponse(Object object) {  
        handleResponse((UpdateVersionResponse) object);  
    }  
    
	public void handleResponse(UpdateVersionResponse response) {
		if (response != null) {
			if (response.getCode() == 0) {
				if (response.getData() != null
						&& response.getData().getUpgradeInfo() != null
						&& response.getData().getUpgradeInfo().isHasUpdate()) {
					if (UpdateHelper.isUpdateEnabled()) {
						// When an automatic check finds an ignored package, only the
						// floating-layer event is posted and the method returns. The listener is
						// not told, and the stored update flag keeps its old value. A manual check
						// always shows the dialog.
						if (UpdateHelper.isPackageDownloaded(context,response)
								&& !UpdateHelper.isUpdatePending()){
					        EventBus.getDefault().post(new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.UPDATE, true));
							return;
						}else{
							UpdateHelper.startUpdateDialog(context,response);
						}
					}
					if (UpdateHelper.getUpdateListener() != null) {
						UpdateHelper.getUpdateListener().onUpdateAvailable(response);
					}
					// When updates are disabled, no dialog opens, but the listener and the stored
					// flag are still updated.
					AppPreferences.getInstance().setHasVersionUpdate(context,true);
				} else {
					if (UpdateHelper.getUpdateListener() != null) {
						UpdateHelper.getUpdateListener().onNoUpdate(response);
					}
					AppPreferences.getInstance().setHasVersionUpdate(context,false);
				}
			}
		} else {
			if (UpdateHelper.getUpdateListener() != null) {
				UpdateHelper.getUpdateListener().onUpdateCheckFailed();
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (UpdateHelper.getUpdateListener() != null) {
			UpdateHelper.getUpdateListener().onUpdateCheckFailed();
		}
	}
}
