/*
 * Background intent service whose only work, for each handled intent, is running the favorites
 * sync with the application context.
 */
package com.calravo.purchase.favorite;

import android.content.Intent;

import com.calravo.purchase.CalravoApplication;

final class OldFavoriteSyncService extends com.calravo.core.eventbus.EventIntentService {
    OldFavoriteSyncService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FavoriteSyncHelper.syncOldFavorites(CalravoApplication.getAppContext());
    }
}
