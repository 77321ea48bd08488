/*
 * Keeps one shared set of parse-dialog helpers behind a lazily built singleton;
 * BaseDialog.initComponents, for example, takes its config checker and message catalog from here.
 * Each getter returns the object made by the latest initResources call, so a caller that kept an
 * earlier reference still holds the old object after a reset. The fields stay null until
 * initResources runs, and getInstance runs it before it returns.
 */
package com.fenvibex.display.parsedialog;

import java.util.ArrayList;

/**
 * Shared context of the parse dialogs: the one text catalog, character filter, error code table,
 * PDF error reporter and the message sections that the reporter fills. initResources() creates
 * them anew; getInstance() runs it once for the first caller.
 */
public class AppContext {

	/**
	 * Set once in getInstance and never cleared, so every later call gets the same context.
	 */
	private static AppContext instance = null;

	private MessageCatalog messageCatalog = null;
	private CharacterFilter characterFilter = null;
	private ConfigChecker configChecker = null;
	private ErrorCodeMessages errorCodeMessages = null;
	private PdfErrorReporter pdfErrorReporter = null;
	private ArrayList<FontEntry> fontEntries = null;
	private FontSection fontHandler = null;
	private ErrorCodeSection unknownHandler = null;
	private BasicSection fileHandler = null;
	private BasicSection documentHandler = null;
	private BasicSection pageHandler = null;
	private BasicSection xmpHandler = null;
	private BasicSection activeContentHandler = null;
	private BasicSection displayHandler = null;
	private BasicSection formatHandler = null;
	private BasicSection xrefHandler = null;
	private BasicSection messageHandler = null;
	private BasicSection externalObjectHandler = null;

	/**
	 * Private, so the only way to get a context is getInstance.
	 */
	private AppContext() {
	}

	/**
	 * The lock is on the class, so two first callers cannot both see null and build two contexts.
	 */
	public static synchronized AppContext getInstance() {
		if (null == instance) {
			instance = new AppContext();
			// Runs before the instance is returned, so callers never see the fields still null.
			instance.initResources();
		}
		return instance;
	}

	/**
	 * Creates every shared object anew, so a new document starts with empty sections.
	 */
	public synchronized void initResources() {
		// Only the references are replaced; earlier objects are left untouched for anyone still
		// holding them.
		messageCatalog = new MessageCatalog();
		characterFilter = new CharacterFilter();
		configChecker = new ConfigChecker();
		errorCodeMessages = new ErrorCodeMessages();
		pdfErrorReporter = new PdfErrorReporter();
		fontEntries = new ArrayList<FontEntry>();
		fontHandler = new FontSection();
		unknownHandler = new ErrorCodeSection();
		fileHandler = new BasicSection();
		documentHandler = new BasicSection();
		pageHandler = new BasicSection();
		xmpHandler = new BasicSection();
		activeContentHandler = new BasicSection();
		displayHandler = new BasicSection();
		formatHandler = new BasicSection();
		xrefHandler = new BasicSection();
		messageHandler = new BasicSection();
		externalObjectHandler = new BasicSection();
	}

	public MessageCatalog getMessageCatalog() {
		return messageCatalog;
	}

	public CharacterFilter getCharacterFilter() {
		return characterFilter;
	}

	public ConfigChecker getConfigChecker() {
		return configChecker;
	}

	public ErrorCodeMessages getErrorCodeMessages() {
		return errorCodeMessages;
	}

	public PdfErrorReporter getPdfErrorReporter() {
		return pdfErrorReporter;
	}

	/**
	 * Returns the stored list itself, not a copy, so entries a caller adds are seen by later
	 * callers until the next initResources.
	 */
	public ArrayList<FontEntry> getFontEntries() {
		return fontEntries;
	}

	public FontSection getFontHandler() {
		return fontHandler;
	}

	public ErrorCodeSection getUnknownHandler() {
		return unknownHandler;
	}

	public BasicSection getFileHandler() {
		return fileHandler;
	}

	public BasicSection getDocumentHandler() {
		return documentHandler;
	}

	public BasicSection getPageHandler() {
		return pageHandler;
	}

	public BasicSection getXmpHandler() {
		return xmpHandler;
	}

	public BasicSection getActiveContentHandler() {
		return activeContentHandler;
	}

	public BasicSection getDisplayHandler() {
		return displayHandler;
	}

	public BasicSection getFormatHandler() {
		return formatHandler;
	}

	public BasicSection getXrefHandler() {
		return xrefHandler;
	}

	public BasicSection getMessageHandler() {
		return messageHandler;
	}

	public BasicSection getExternalObjectHandler() {
		return externalObjectHandler;
	}
}
