/*
 * Callbacks BaseCoreActivity sends for its creating intent, later intents and back events.
 */
package com.calravo.core.activity;

import android.content.Intent;

public interface StatusHelper {
	public void handleCreateIntent(Intent intent);

	public void handleNewIntent(Intent intent);

	public void handleBackEvent(Object... objects);
}
