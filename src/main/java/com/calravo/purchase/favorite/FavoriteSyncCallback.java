/*
 * Handles the server's reply to the favorites upload. A code of 0 marks the sync done in
 * preferences and deletes the sync file; when the local favorite table was read, it also drops
 * that table. Any other code, or a network error, changes nothing locally.
 */
package com.calravo.purchase.favorite;

import com.android.volley.VolleyError;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.app.storage.db.PurchaseDbHelper;
import com.calravo.purchase.app.storage.preferences.AppPreferences;

import java.io.File;

final class FavoriteSyncCallback extends HttpCallback {
    final File cacheFile;
    final int localCount;
    final PurchaseDbHelper database;

    FavoriteSyncCallback(File cacheFile, int localCount, PurchaseDbHelper database) {
        this.cacheFile = cacheFile;
        this.localCount = localCount;
        this.database = database;


    }

    @Override
    public void onResponse(Object response) {
        handleSyncResponse((FavoriteGoodResponse) response);
    }

    public void handleSyncResponse(FavoriteGoodResponse response) {
        if (response.getCode() == 0) {
            AppPreferences.getInstance().markOldFavoriteSynced(CalravoApplication.getAppContext());
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            try {
                // localCount is -1 when reading the table failed, so the table is dropped only
                // after its rows were sent; exceptions here are swallowed.
                if (localCount != -1) {
                    database.execSql("drop table favorite");
                    database.close();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
