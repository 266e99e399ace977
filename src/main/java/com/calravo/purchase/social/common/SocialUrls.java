/*
 * Builds the URL and parameter strings for the social API. Paths are appended to a fixed base URL.
 * Parameter objects are serialized to JSON with AppUtils.toJson and passed through
 * ApiParams.buildQuery. buildSignedParams instead puts the raw data next to client info, a
 * timestamp, an empty query and a signature, then encodes all of them as a query string.
 */
package com.calravo.purchase.social.common;

import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedAddModel;

import java.util.HashMap;

/**
 * 社区URL地址转换
 */
public class SocialUrls {

    public static String buildUrl(String path) {
        return "http://social-api.example/" + path;
    }

    public static String encrypt(String params) {
        return ApiParams.buildQuery(params);
    }

    /**
     * The key goes under "keyword" and the value under "type". For example, ("shoes", "1") becomes
     * JSON with keyword shoes and type 1; HashMap gives no fixed field order.
     */
    public static String buildSearchParams(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", key);
        params.put("type", value);
        return encrypt(AppUtils.toJson(params));
    }

    public static String buildFeedAddParams(FeedAddModel fdm) {
        return encrypt(AppUtils.toJson(fdm));
    }

    public static String buildSignedParams(String data) {

        HashMap<String, String> paramsMap = new HashMap<>();

        String client = ApiParams.buildClientInfo();
        String timestamp = ApiParams.currentTimestamp();
        // The same empty query is both sent and passed to signParams, so the signed value and the
        // sent value agree.
        String query = new String();

        paramsMap.put("data", data);
        paramsMap.put("client", client);
        paramsMap.put("query", query);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("sign", ApiParams.signParams(client, query, timestamp));

        return ApiParams.toQueryString(paramsMap);
    }

}
