/*
 * Base for dialog sections. It holds a title, a header title taken from the catalog, a fixed
 * separator and the list of entries that subclasses add and render. initialize() must run first:
 * it creates the list, binds the message catalog and marks the section ready, and the subclass
 * methods and setTitleFromKey check that flag.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;
import java.util.ArrayList;

public abstract class DialogSection {

	private String title = "";
	private boolean initialized = false;
	protected String indent = "    ";
	private String headerTitle = "";
	private String separator = "______________________________________________________________________";
	protected ArrayList<ErrorMessageEntry> entries = null;

	private AppContext appContext = null;
	private MessageCatalog catalog = null;

	/**
	 * The header title comes from the catalog key PDF_COMMON_PAGE_INFO_TITLE. The initialized flag
	 * is set last, after the list and catalog exist.
	 */
	public void initialize() {
		entries = new ArrayList<ErrorMessageEntry>();
		// get ref for AppContext
		appContext = AppContext.getInstance();
		// get ref for MessageCatalog
		catalog = appContext.getMessageCatalog();

		headerTitle = catalog.getText("PDF_COMMON_PAGE_INFO_TITLE");

		setInitialized(true);
	}

	public boolean isInitialized() {
		return initialized;
	}
	protected void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void clearEntries() {
		entries.clear();
	}

	public String getSeparator() {
		return separator;
	}

	public String getHeaderTitle() {
		return headerTitle;
	}

	public String getTitle() {
		return title;
	}

	public int setTitleFromKey(String strKey) {
		Logger2.logTrace("setPropertiesTitle()");

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		String strString = ""; 

		strString = catalog.getText(strKey);
		setTitle(strString);		

		return 553648129;
	}

	/**
	 * Before initialize() the catalog is null, so this returns an empty string rather than an
	 * error code.
	 */
	public String lookupText(String strKey) {
		if (null == catalog) {
			return "";
		}
		return catalog.getText(strKey);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
