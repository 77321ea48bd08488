/*
 * Turns a request map into a responder chooser dialog. A session key stores the session id. A
 * responders_data key Base64-decodes its value as UTF-8 XML, parses it with the TSP parser into a
 * TreeMap of responders and opens the modal dialog. The session entry must therefore come first in
 * iteration, or the dialog receives a null session; if decoding yields null, the dialog gets an
 * empty map.
 */
package com.fenvibex.tsp.chooser;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.XmlParser;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;

public class ResponderChooserLauncher {

	private String sessionId = null;
	private String responderData = null;

	public ResponderChooserLauncher(Map map) {
		parseRequestMap(map);
	}

	/**
	 * Keys match case-insensitively, other keys are ignored, and a null map does nothing.
	 */
	void parseRequestMap(Map map) {

		if (null != map) {

			Iterator iterator = map.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();

				String key = (String) pairs.getKey();
				String data = (String) pairs.getValue();

				if (key.equalsIgnoreCase("session")) {
					this.sessionId = data;
				}
				else if (key.equalsIgnoreCase("responders_data")) {
					showChooser(data);
				}
			}
		}
	}

	public void showChooser(final String cmd) {

		Log.debug("jXmlChooseTSPResponderB64.xml", cmd);

		this.responderData = Base642.decode(cmd, "UTF-8");

		Log.debug("jXmlChooseTSPResponder.xml", this.responderData);

		TreeMap responderMap = new TreeMap();
		XmlParser parser = null;

		if (null != this.responderData) {
			parser = new XmlParser(XmlParser.TYPE_TSP);
			parser.parse(this.responderData);

			responderMap = parser.getResponders();
		}

		// invisible owner frame carrying the application icon
		JFrame frame = new JFrame();
		frame.setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());

		new ResponderChooserDialog(responderMap, sessionId, frame);

	}
}
