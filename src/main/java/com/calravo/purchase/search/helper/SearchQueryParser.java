/*
 * Takes the "q" field from a JSON string and URL-decodes it as UTF-8, so {"q":"red+shoe"} gives
 * "red shoe". Empty input returns "". An empty or missing "q", bad JSON or a decoding error
 * returns null, and any exception is logged.
 */
package com.calravo.purchase.search.helper;

import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SearchQueryParser {

    public static String parseQuery(String queryJsonString) {
        if (TextUtils.isEmpty(queryJsonString)) {
            return "";
        }
        String query = null;
        try {
            JSONObject json = new JSONObject(queryJsonString);
            if (json != null && !TextUtils.isEmpty(json.getString("q"))) {
                query = URLDecoder.decode(json.getString("q"), "UTF-8");
            }

        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return query;
    }
}
