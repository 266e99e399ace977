/*
 * Uploads locally kept favorites to the server. Entries come from a sync file in the disk cache,
 * one JSON object per line, and from the rows of a local favorite table, and each becomes a
 * "type-id" string. startOldFavoriteSync hands off to OldFavoriteSyncService, whose onHandleIntent
 * calls syncOldFavorites. The reply goes to FavoriteSyncCallback, which receives the file, the row
 * count and the database helper so it can remove what was sent.
 */
package com.calravo.purchase.favorite;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.app.storage.db.PurchaseDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class FavoriteSyncHelper {
    public static void startOldFavoriteSync() {
        OldFavoriteSyncService service = new OldFavoriteSyncService("OldFavouriteToServer");
        service.sendMessage(null);
    }

    public static void syncOldFavorites(Context context) {
        JSONArray syncs = new JSONArray();
        PurchaseDbHelper dbHelper = new PurchaseDbHelper(context);

        // The file is returned whether or not it exists, so the callback can delete it after a
        // successful upload.
        File file = loadSyncFile(context, syncs);
        JSONArray oldDataList = new JSONArray();
        // Table rows go into the list first. File entries are then inserted at index 0, ahead of
        // the rows and in reverse file order: file lines A then B with one row R give [B, A, R].
        int localCount = loadLocalFavorites(context, oldDataList, dbHelper);
        for (Object object : syncs) {
            // Entries that are not a JSONObject, such as null, are skipped.
            if (object instanceof JSONObject) {
                JSONObject jo = (JSONObject) object;
                oldDataList.add(0, jo.getString("itemtype") + "-" + jo.getString("itemid"));
            }
        }


        HashMap<String, Object> params = new HashMap<>();
        params.put("module", "favorite");
        params.put("function", "syncOldData");
        params.put("oldDataList", oldDataList);

        RequestManager manager = RequestManager.getInstance();
        // The signed query carries module, function and oldDataList as JSON; FavoriteGoodResponse
        // is the parse type the callback casts to.
        manager.requestDefault(ApiUrls.apiBaseUrl, ApiParams.buildSignedQuery(JSON.toJSONString(params)), FavoriteGoodResponse.class, new FavoriteSyncCallback(file, localCount, dbHelper));

    }

    private static int loadLocalFavorites(Context context, JSONArray oldDataList, PurchaseDbHelper dbHelper) {
        Cursor c = null;
        // Stays -1 when the query or a row read throws, which tells the callback the table was not
        // read.
        int localCount = -1;
        try {
            c = dbHelper.query("favorite", null, null, null, null, null, null);
            while (c.moveToNext()) {
                // Column 1 is read as the item id and column 2 as its type.
                long itemId = c.getLong(1);
                String itemType = c.getString(2);

                Logger.error(itemType + "-" + itemId);

                oldDataList.add(itemType + "-" + itemId);
            }
            localCount = c.getCount();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }

            dbHelper.close();
        }
        return localCount;
    }

    private static File loadSyncFile(Context context, JSONArray syncs) {
        File cacheDir = DiskCacheUtils.getDiskCacheDir(context, true, "fav");
        final File file = new File(cacheDir, "favsync");
        if (file.exists()) {
            Logger.debug("Favourite", "###" + file.exists());

            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = reader.readLine();
                while (line != null) {
                    Logger.debug("Favourite", "###" + line);
                    try {
                        // Each line is parsed on its own, so a malformed line is logged and
                        // skipped without stopping the rest.
                        syncs.add(JSONObject.parseObject(line));
                    } catch (JSONException e) {
                        Logger.error(e.getMessage());
                    }
                    line = reader.readLine();
                }
                Logger.debug("Favourite", "###" + syncs.toJSONString());
            } catch (FileNotFoundException e) {
                Logger.error(e.getMessage());
            } catch (IOException e) {
                Logger.error(e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Logger.error(e.getMessage());
                    }
                }
            }


        }
        return file;
    }
}
