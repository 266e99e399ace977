/*
 * Builds the URL-encoded query strings that API requests send. Most builders start from
 * buildBaseParams. It puts the serialized client info, the query or module string, a timestamp in
 * seconds, the strategy id and an MD5 sign over client, module and timestamp. The builder then
 * adds its own keys and hands the map to toQueryString. buildMiscQuery signs with an empty module,
 * and buildDownloadQuery takes its sign from the caller. buildCustomerServiceQuery and
 * buildTabMenuQuery carry no sign. Client info and timestamp are read fresh on every call, so two
 * calls made at different seconds give different signs.
 */
package com.calravo.purchase.app.http;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Filter;
import com.calravo.purchase.app.model.FilterTag;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiParams {

	/**
	 * Same as buildPagedQuery with page -1, so no page key is added.
	 */
	public static String buildQuery(String query) {
		return buildPagedQuery(query, -1);
	}

	public static String buildPagedQuery(String query, int page) {
		Map<String, String> params = buildBaseParams(query);
		// Only a positive page is sent; for example, page 3 adds page=3, while 0 or -1 leaves the
		// key out.
		if (page > 0) {
			params.put("page", page + "");
		}

		return toQueryString(params);
	}

	public static String buildVersionQuery(String query, String version) {
		Map<String, String> params = buildBaseParams(query);
		// The version key is added next to the signed base keys; it is not part of the sign.
		params.put("version", version);
		return toQueryString(params);
	}

	/**
	 * Signed base keys only; the result has the same keys as buildSignedBaseQuery for the same
	 * string.
	 */
	public static String buildSignedQuery(String query) {
		Map<String, String> params = buildBaseParams(query);
		return toQueryString(params);
	}

	public static String buildBrandQuery(String query, String brandIdList) {
		Map<String, String> params = buildBaseParams(query);
		params.put("type", "brand");
		// The caller passes brandIdList already as text and it is sent as given, unlike
		// buildTypeIdQuery, which serializes a list.
		params.put("idList", brandIdList);
		return toQueryString(params);
	}

	public static String buildTypeIdQuery(String query, String type, List<String> brandIdList) {
		Map<String, String> params = buildBaseParams(query);
		params.put("type", type);
		// The list is turned into JSON with AppUtils.toJson before it is URL-encoded into idList.
		params.put("idList", AppUtils.toJson(brandIdList));
		return toQueryString(params);
	}

	public static String buildChuchuQuery(String query, String brandIdList) {
		Map<String, String> params = buildBaseParams(query);
		params.put("type", "chuchu");
		// Same shape as buildBrandQuery, but the ids go under chuchuIdList and type is chuchu.
		params.put("chuchuIdList", brandIdList);
		return toQueryString(params);
	}

	public static String buildEmptyTypeQuery(String query, String brandIdList) {
		Map<String, String> params = buildBaseParams(query);
		params.put("type", "");
		params.put("", brandIdList);
		return toQueryString(params);
	}

	public static String buildDetailQuery(String query, String type, int page, int detailId) {
		Map<String, String> params = buildBaseParams(query);
		params.put("type", type);
		// detailId becomes its decimal text. page follows the same positive-only rule as
		// buildPagedQuery.
		params.put("detail", String.valueOf(detailId));
		if (page > 0) {
			params.put("page", page + "");
		}
		return toQueryString(params);
	}


	public static String buildRawQuery(String module, String function) {
		Map<String, String> map = buildBaseParams(module);
		map.put("", function);
		return toQueryString(map);
	}

	public static String buildSignedBaseQuery(String module) {
		Map<String, String> baseParams = buildBaseParams(module);
		return toQueryString(baseParams);
	}

	public static String buildFilterQuery(String module, String sort,
										  int page, String query,List<FilterTag> tagsList,List<Filter> filterList) {

		Map<String, String> baseParams = buildBaseParams(module);

        // Only the tag ids are sent, not the whole FilterTag objects, so they are collected into a
        // plain list first.
        ArrayList<Long> ids = new ArrayList<Long>();
        if (!AppUtils.isListEmpty(tagsList)){
            for (int i = 0; i < tagsList.size(); i++) {
                ids.add(tagsList.get(i).getId());
            }
        }

		// sort is put unconditionally, whatever the caller passes.
		baseParams.put("sort", sort);

		if (!TextUtils.isEmpty(query)) {
			baseParams.put("", query);
		}
		if (!AppUtils.isListEmpty(ids)){
			// The ids go out as a fastjson array; for example, tags with ids 4 and 9 give
			// tags=[4,9] before URL-encoding. The key is left out when there are no tags.
			baseParams.put("tags", JSON.toJSONString(ids));
		}
		if (!AppUtils.isListEmpty(filterList)){
			// Whole Filter objects are serialized with AppUtils.toJson, and only when the list has
			// entries.
			baseParams.put("filterList",AppUtils.toJson(filterList));
		}
		if (page > 0) {
            baseParams.put("page", page + "");
        }


		return toQueryString(baseParams);
	}

	/**
	 * 构造基础参数
	 *
	 * @param module
	 *            调用模块
	 */
	public static Map<String, String> buildBaseParams(String module) {

		// The same client and timestamp strings put into the map are the ones passed to
		// signParams. This keeps the sign matched to the values actually sent.
		Map<String, String> map = new HashMap<String, String>();
		String client = buildClientInfo();
		String timestamp = currentTimestamp();
		map.put("client", client);
		map.put("query", module);
		map.put("timestamp", timestamp);
		// The strategy id comes from the app settings at call time, not from the caller.
		map.put("strategy", AppManager.getInstance().getSettings().getStrategyId());
		map.put("sign", signParams(client, module, timestamp));
		return map;
	}

	public static String buildMiscQuery(String source) {
		// A null or empty source becomes an empty string, so the misc JSON always has a source
		// key.
		if (TextUtils.isEmpty(source)) {
			source = "";
		}
		Map<String, String> map = new HashMap<String, String>();
		String client = buildClientInfo();
		String timestamp = currentTimestamp();
		map.put("client", client);
		map.put("timestamp", timestamp);
		JSONObject json = new JSONObject();
		json.put("source", source);
		map.put("misc", json.toJSONString());
		// This query has no query or strategy key, and the sign is made with an empty module.
		map.put("sign", signParams(client, "", timestamp));
		return toQueryString(map);
	}

	/**
	 * Values are URL-encoded with AppUtils.urlEncode, but keys are appended as they are. The key
	 * order follows HashMap iteration, not insertion order.
	 */
	public static String toQueryString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (String key : map.keySet()) {
			sb.append(key).append("=").append(AppUtils.urlEncode(map.get(key))).append("&");
		}
		// Drops the trailing &. Every caller here passes a non-empty map; an empty one would make
		// deleteCharAt(-1) throw StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	public static String buildClientInfo() {
		// Collects app, device, preference, account and session values into a Client and
		// serializes it with fastjson. Because it is rebuilt on each call, token or network
		// changes show up in the next request.
		Client client = new Client();
		// 主站APP默认平台类型
		client.setPlatform("android");
		client.setPackageName(AppUtils.getAppPackageName());
		client.setVersion(DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
		client.setGender(getGender());
		client.setChannel(AppUtils.getChannel());
		client.setImei(DeviceUtils.getImei(CalravoApplication.getAppContext()));
		client.setXingeToken(AppPreferences.getInstance().getXingeToken(CalravoApplication.getAppContext()));
		client.setDeviceId(AppPreferences.getInstance().getDeviceId(CalravoApplication.getAppContext()));
		client.setShopToken(AccountManager.getAuthToken(CalravoApplication.getAppContext()));
		client.setAgeGroup(AppPreferences.getInstance().getAgeScope(CalravoApplication.getAppContext()));
		client.setUserId(AppManager.getInstance().getSavedUserId());
		client.setSessionId(AppManager.getInstance().getSavedToken());
		// The Android release string, not the API level number.
		client.setSdkVersion(Build.VERSION.RELEASE);
		client.setNet(NetworkUtils.getNetworkType(CalravoApplication.getAppContext()));
		client.setScreen(AppUtils.getScreenSize());
		return JSON.toJSONString(client);
	}

	public static String signParams(String client, String module, String timeStamp) {
		String salt = ""; // 服务器的md5秘钥
		// The order of concatenation matters: client, then module, then timestamp, then the salt
		// constant.
		String rt = client + module + timeStamp + salt;
        // Upper-casing with Locale.US keeps the hex digest the same on devices whose default
        // locale changes letter casing.
        rt = FileMd5.md5(rt).toUpperCase(Locale.US);

		return rt;
	}

	public static String currentTimestamp() {
		// Integer division truncates milliseconds to whole seconds; for example, 12345678 ms gives
		// "12345".
		return "" + System.currentTimeMillis() / 1000;
	}

	public static String getGender() {

		// The stored sex code, which buildClientInfo sends as the client gender.
		return AppPreferences.getInstance().getSexCode(CalravoApplication.getAppContext());
	}




	public static String buildCustomerServiceQuery(String query,String goodsInfo,String suggestion) {

		// The map is built by hand, so there is no timestamp, strategy or sign, and the phone
		// number is read from the account.
		Map<String, String> params = new HashMap<String, String>();
		params.put("client", buildClientInfo());
		params.put("query", query);
		params.put("phoneNum",AccountManager.getPhoneNumber(CalravoApplication.getAppContext()));
		params.put("goodsInfo",goodsInfo);//商品描述
		params.put("suggestion",suggestion);//意见
		return toQueryString(params);
	}

	public static String buildDownloadQuery(String downloadUrl,String action,String time,String sign) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("client", buildClientInfo());
		params.put("downloadUrl", downloadUrl);
		params.put("action",action);
		params.put("time",time);
		// time and sign are supplied by the caller and are not computed here.
		params.put("sign",sign);
		return toQueryString(params);
	}

	public static String buildTabMenuQuery(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("client",buildClientInfo());
		// A fixed module and function JSON, sent with client info only and no sign.
		params.put("query","{\"module\":\"seckill\",\"function\":\"tabmenu\"}");
		return toQueryString(params);
	}

	public static String buildHashQuery(String module,String hash){
		Map<String, String> params = buildBaseParams(module);
		// The hash key is added next to the signed base keys.
		params.put("hash",hash);
		return toQueryString(params);
	}

	public static String buildBannerQuery(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("module","ucenter");
		params.put("function","bannerList");
		// The module and function JSON itself becomes the module passed to buildBaseParams, so it
		// is both the query value and part of the sign.
		return toQueryString(buildBaseParams(JSON.toJSONString(params)));
	}

}
