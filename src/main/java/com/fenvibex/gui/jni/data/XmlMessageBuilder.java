package com.fenvibex.gui.jni.data;

/**
 * Static helpers that return XML fragments. A message is only well formed when its properties sit
 * between messageStart and messageEnd.
 */
public final class XmlMessageBuilder {

	/**
	 * Version 1.0 and sequence 0 are fixed, and only the session number varies.
	 */
	protected final static synchronized String defaultMessageHeader(String number) {
		return messageStart("1.0", "0", number);
	}

	protected final static synchronized String messageStart(String version, String sequence, String sessionNumber) {
		StringBuffer messageStart = new StringBuffer();
		// The declaration names UTF-8, so whoever turns this String into bytes must use UTF-8 to
		// match it.
		messageStart.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// building message start
		messageStart.append("<message version=\"");
		// Null attribute values appear as the text null, because escapeXml returns null and
		// StringBuffer.append(String) writes null.
		messageStart.append(escapeXml(version));
		messageStart.append("\" sequence=\"");
		messageStart.append(escapeXml(sequence));
		messageStart.append("\" session=\"");
		messageStart.append(escapeXml(sessionNumber));
		messageStart.append("\">");
		// return messageStart
		return messageStart.toString();
	}

	protected final static synchronized String messageEnd() {
		return "</message>";
	}

	protected final static synchronized String propertyElement(String name, String value) {
		StringBuffer property = new StringBuffer();
		// start of property
		property.append("<property>");
		// start of name
		property.append("<name>");
		property.append(escapeXml(name));
		property.append("</name>");
		// start of value
		property.append("<value>");
		// Name and value are both escaped, so content cannot open tags. A null value is written as
		// the text null.
		property.append(escapeXml(value));
		property.append("</value>");
		// end of property
		property.append("</property>");
		// return property
		return property.toString();
	}

	protected final static synchronized String commandElement(String command) {
		// A command travels as an ordinary property named command.
		return XmlMessageBuilder.propertyElement("command", command);
	}

	/**
	 * Replaces the five XML-predefined characters; for example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;. A null input returns null, and every other character is copied unchanged.
	 */
	private static String escapeXml(String text) {
		if (null == text) {
			return null;
		}
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
