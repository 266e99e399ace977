/*
 * Holds the static, reassignable URLs for the api, search and wx hosts. Each field takes the value
 * of the fields above it at class load, so a later change to one field does not flow into the
 * others. setHost rebuilds only the api chain from a new host. The search, wx, survey and
 * sign-prize fields keep their load-time values.
 */
package com.calravo.purchase.app.http;

/**
 * Url of where the data loads from
 *
 */
public class ApiUrls {

	public static String host = "api.shop.example";
	private static String baseUrlTemplate = "http://" + host + "/api/?v=2.0";
	public static String apiBaseUrl = baseUrlTemplate;
	public static String searchUrl = "http://search.shop.example/agent/query?";
	public static String wxHost = "wx.shop.example";
	public static String wxBaseUrl = "http://" + wxHost;
	public static String wxBaseUrlAlias = wxBaseUrl;
	public static String wxBaseUrlString = wxBaseUrlAlias + "";
	public static String surveyUrl = "http://huodong.shop.example/survey/1601/index.html";
	public static String signPrizeUrl = "http://huodong.shop.example/sign/downPrize.php";
	// api host (module/function queries)
	public static String API_BASE_URL = apiBaseUrl;
	public static String BASE_URL = apiBaseUrl;
	// search host
	public static String SEARCH_URL = searchUrl;
	// wx host (MicroShopApi methods in a data= body)
	public static String SHOP_HOST = wxBaseUrlString;
	public static String SYSTEM_SYNC = wxBaseUrlString;
	public static String THIRD_LOGIN = wxBaseUrlString;
	public static String EDIT_NICK_NAME = wxBaseUrlString;
	public static String imUserInfoUrl = wxBaseUrlString;

	/**
	 * Reassigns host, baseUrlTemplate, apiBaseUrl, API_BASE_URL and BASE_URL in that order, so
	 * each takes the new host. Code that copied an old value earlier keeps that old value.
	 */
	public static void setHost(String host) {
		ApiUrls.host = host;
		ApiUrls.baseUrlTemplate = "http://" + ApiUrls.host + "/api/?v=2.0";
		ApiUrls.apiBaseUrl = baseUrlTemplate;
		ApiUrls.API_BASE_URL = apiBaseUrl;
		ApiUrls.BASE_URL = apiBaseUrl;
	}
}
