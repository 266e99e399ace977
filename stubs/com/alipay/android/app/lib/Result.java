// Stand-in for the Alipay SDK (com.alipay): reads Alipay's result string (key={value};key={value}) into JSON.
package com.alipay.android.app.lib;

import org.json.JSONException;
import org.json.JSONObject;

public class Result {

    private final String result;

    public Result(String result) {
        this.result = result;
    }

    /** Each key={value} part of src (split by split) as a field, plus "paytype" = payType. */
    public JSONObject string2JSON(String src, String split, String payType) {
        JSONObject json = new JSONObject();
        try {
            if (src != null) {
                for (String part : src.split(split)) {
                    int equals = part.indexOf('=');
                    if (equals <= 0) {
                        continue;
                    }
                    String value = part.substring(equals + 1);
                    if (value.startsWith("{") && value.endsWith("}")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    json.put(part.substring(0, equals), value);
                }
            }
            json.put("paytype", payType);
        } catch (JSONException e) {
            // a key that JSON refuses is left out
        }
        return json;
    }
}
