/*
 * Callback contract for an update check: an update is offered, there is no update, there is no
 * network, or the request failed.
 */
package com.calravo.purchase.update;

public interface UpdateListener {

	public void onUpdateAvailable(UpdateVersionResponse updateInfo);
	
	public void onNoUpdate(UpdateVersionResponse updateInfo);
	
	public void onNoNetwork();
	
	public void onUpdateCheckFailed();
}
