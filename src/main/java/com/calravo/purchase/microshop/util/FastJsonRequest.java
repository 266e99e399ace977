/*
 * Volley request that decodes the response body as UTF-8 and binds it to responseClass with
 * fastjson. parseNetworkResponse turns the encoding, JSON, argument and memory failures it catches
 * into a ParseError. Successes reach the listener through deliverResponse, and failures go to the
 * error listener through deliverError. Form params come from the map passed in, or from Volley's
 * default when that map is null.
 */
package com.calravo.purchase.microshop.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<T> {
	/**
	 * Captured once from the base class at construction; nothing here changes it, so getPriority
	 * always returns that default.
	 */
	private Priority priority = super.getPriority();
	private final Response.Listener<T> listener;
	private final Class<T> responseClass;
	private final Map<String, String> params;

	public FastJsonRequest(int method, String url, Class<T> responseClass,
			Map<String, String> params, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.responseClass = responseClass;
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected void deliverResponse(T response) {
		// With a null listener, successful responses are dropped without notice.
		if (listener != null)
			listener.onResponse(response);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return (params != null) ? params : super.getParams();
	}

	@Override
	public Priority getPriority() {
		return this.priority;
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		String jsonString = null;
		try {
			// The charset is fixed to UTF-8; the charset parsed from the headers is only logged,
			// not used for decoding.
			jsonString = new String(response.data,"utf-8");
			Logger.debug("VolleyResponse", "HttpHeaderParser.parseCharset(response.headers)" + HttpHeaderParser.parseCharset(response.headers)+"---"+jsonString.toString());
			Logger.debug("VolleyResponseJson", jsonString);
			T parsedGSON = JSON.parseObject(jsonString, responseClass);
			result = Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException jsonException) {
			//这里属于返回的不是一个json的情况,属于解析error的情况,我们在这里不作处理,用volley-error-callbacks统一处理网络问题
            if(null != jsonString)
			    AppManager.getInstance().setChannelCode(jsonString);
			result = Response.error(new ParseError(jsonException));
		} catch (IllegalArgumentException illegalArgumentException) {
			result = Response.error(new ParseError(illegalArgumentException));
		} catch (OutOfMemoryError outOfMemoryError) {
			// Even an OutOfMemoryError while decoding or parsing becomes a ParseError instead of
			// propagating.
			result = Response.error(new ParseError(outOfMemoryError));

		}
		return result;
	}
}
