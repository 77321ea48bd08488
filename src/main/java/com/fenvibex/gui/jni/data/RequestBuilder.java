package com.fenvibex.gui.jni.data;

import java.util.Iterator;
import java.util.Map;

/**
 * This class build request to JNI.
 * All methods are static.
 * 
 * Example usage:
 * return RequestBuilder.buildRequest("NativeSetPreference", 
				configuration.getSession(), params);
 */
public final class RequestBuilder {
	
	/**
	 * create XML message using parameters defined as a special object
	 * @param command
	 * @param sessionId
	 * @param params
	 * @return xml string
	 */
	public final static synchronized String buildRequest(String command, String sessionId, Map params) {
		// The order is fixed: header with session id, command, parameters, then message end.
		StringBuffer buffer = new StringBuffer();
		buffer.append(XmlMessageBuilder.defaultMessageHeader(sessionId));
		buffer.append(XmlMessageBuilder.commandElement(command));
		buffer.append(buildParams(params));
		buffer.append(XmlMessageBuilder.messageEnd());
		
		return buffer.toString();
	}

	/**
	 * build all parameters
	 * @param params
	 * @return
	 */
	private static String buildParams(Map params) {
		StringBuffer buffer = new StringBuffer();
		if(params != null) {
			String param = null;
			// Keys and values are cast to String, so a non-String entry throws ClassCastException.
			// Element order follows the map's iteration order, and null params add nothing.
			for(Iterator iterator = params.keySet().iterator();iterator.hasNext();) {
				param = (String) iterator.next();
				buffer.append(XmlMessageBuilder.propertyElement(param, (String)params.get(param)));
			}
		}
		
		return buffer.toString();
	}
}
