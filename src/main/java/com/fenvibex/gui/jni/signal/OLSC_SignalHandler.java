/*
 * Turns XML signal data, given as bytes, into SignalEvents and hands them to every registered
 * SignalListener. The static block builds one SAX parser and the listener list when the class
 * loads. OLSC_Signal decodes the bytes as UTF-8, parses them with a fresh StarterXmlHandler, maps
 * the trimmed "command" entry to a short code and fires the parsed map with that code. All public
 * methods are static and synchronized on the class, so registration, removal and signal handling
 * never overlap, and the one parser serves one parse at a time.
 */
package com.fenvibex.gui.jni.signal;

import com.fenvibex.gui.jni.data.starter.StarterXmlHandler;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no instance state; callers use it only through its static methods.
 */
public class OLSC_SignalHandler {

	private static final Logger log = Logger.getLogger(OLSC_SignalHandler.class.getName());
	/**
	 * holds all registered {@link SignalListener}s
	 */
	private static EventListenerList m_listeners = null;
	/**
	 * Reused by every OLSC_Signal call; the class lock keeps parses from overlapping, and reset()
	 * after a parse readies the parser for the next one.
	 */
	private static SAXParser m_parser;

	static {
		m_listeners = new EventListenerList();
		// create everything a context needs, once
		try {
			log.fine("creating parser ...");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The three features are set inside one try, so if one setFeature throws, the ones
			// after it are skipped and the parser is still built.
			try {
				// signal data must not pull in external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (Exception e) {
				log.fine("external entities could not be disabled");
			}
			m_parser = factory.newSAXParser();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * registers an new {@link SignalListener}
	 *
	 * @param a_li
	 *            signal listener to be added
	 */
	public synchronized static void addOLSCSignalListener(SignalListener a_li) {
		log.finer("adding new listener ...");
		// A null listener is ignored, and adding the same listener twice makes it run twice per
		// signal.
		m_listeners.add(SignalListener.class, a_li);
	}

	/**
	 * unregisters an {@link SignalListener}
	 *
	 * @param a_li
	 *            signal listener to be removed
	 */
	public synchronized static void removeOLSCSignalListener(SignalListener a_li) {
		log.finer("removing a registered listener ...");
		// Removes one registration only, so a listener that was added twice stays registered once.
		m_listeners.remove(SignalListener.class, a_li);
	}

	/**
	 * fires an event to all registered {@link SignalListener}s
	 */
	private static void fireEvent(SignalEvent e) {
		log.finer("firing the signal event ...");
		SignalListener[] l_lis = m_listeners
				.getListeners(SignalListener.class);
		// Listeners run on the thread that called OLSC_Signal, with the class lock still held; an
		// exception from one skips the rest and leaves OLSC_Signal.
		for (int i = 0; i < l_lis.length; ++i)
			l_lis[i].onSignal(e);
	}

	/**
	 * parses the signal data and notifies all registered
	 * {@link SignalListener}s
	 */
	public synchronized static int OLSC_Signal(byte[] a_signal) {
		log.fine("------------------- OLSC_Signal --------------");
		int retValue = 0;
		String work = null;

		StarterXmlHandler xmlHandler = new StarterXmlHandler();

		try {
			log.finer("getting data to be parsed ...");
			work = new String(a_signal, "UTF-8");

		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringReader readerNew = new StringReader(work);
		InputSource inputNew = new InputSource(readerNew);
		try {
			log.finer("start parsing ...");
			m_parser.parse(inputNew, xmlHandler);
			log.finer("reseting parser ...");
			m_parser.reset();
			log.finer("parsing DONE!");
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		Map work_map = xmlHandler.getData();
		String command = "???";
		// Without a "command" entry nothing is fired and the call returns 0.
		if (work_map.containsKey("command")) {
			// Trimmed and compared ignoring case, so " cardinserted " matches CardInserted and
			// gives code 4.
			command = ((String) work_map.get("command")).trim();
			// signal code passed on with the event
			short signalCode = 0;
			if (command.equalsIgnoreCase("ReaderOnline")) {
				signalCode = 1;
			}
			else if (command.equalsIgnoreCase("ReaderOffline")) {
				signalCode = 2;
			}
			else if (command.equalsIgnoreCase("CardInserting")) {
				signalCode = 3;
			}
			else if (command.equalsIgnoreCase("CardInserted")) {
				signalCode = 4;
			}
			else if (command.equalsIgnoreCase("CardRemoved")) {
				signalCode = 5;
			}
			else if (command.equalsIgnoreCase("CardWorkingStart")) {
				signalCode = 6;
			}
			else if (command.equalsIgnoreCase("CardWorkingStop")) {
				signalCode = 7;
			}
			else if (command.equalsIgnoreCase("InsertPin")) {
				log.finer("[------->>>>>>>>>>>] got signal: INSERT_PIN");
				signalCode = 8;
			}
			else if (command.equalsIgnoreCase("PinInserted")) {
				log.finer("[------->>>>>>>>>>>] got signal: PIN_INSERTED");
				signalCode = 9;
			}
			else if (command.equalsIgnoreCase("WorkingStart")) {
				signalCode = 10;
			}
			else if (command.equalsIgnoreCase("WorkingStop")) {
				signalCode = 11;
			}
			else if (command.equalsIgnoreCase("Error")) {
				signalCode = 2000;
			}
			else {
				// Any other command keeps code 0 and is still fired with its map.
				log.finer("[------->>>>>>>>>>>] UNKNOWN signal: default");
			}
			// The parsed map becomes the event source, so listeners read the other entries through
			// getSource().
			fireEvent(new SignalEvent(work_map, signalCode));
		}

		log.finer("returning value ...");
		// Always 0; no path here assigns retValue again.
		return retValue;
	}

}
