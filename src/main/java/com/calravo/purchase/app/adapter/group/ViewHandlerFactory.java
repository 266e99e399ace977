/*
 * Creates view handlers by class name through reflection and caches one instance per name, so
 * every caller shares it.
 */
package com.calravo.purchase.app.adapter.group;

import com.calravo.core.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ViewHandlerFactory {

	private static Map<String, ViewHandler> handlerCache = new HashMap<String, ViewHandler>();

	public static ViewHandler getViewHandler(String className) {
		ViewHandler handler = handlerCache.get(className);
		if (handler == null) {
			try {
				// The class needs a public no-argument constructor. Any failure is logged and then
				// becomes the RuntimeException below.
				handler = (ViewHandler) Class.forName(className).newInstance();
				handlerCache.put(className, handler);
			} catch (Exception e) {
				Logger.e("[ViewHandlerFactory:devone]", e.toString());
			}
		}
		if (handler == null) {
			throw new RuntimeException("IViewHandler创建失败:" + className);
		}
		return handler;
	}
}
