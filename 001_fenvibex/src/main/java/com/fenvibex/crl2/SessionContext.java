package com.fenvibex.crl2;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CrlList;

/**
 * The session that a CRL dialog belongs to: its id, the texts and the user interface helper, and
 * the dialog it opened.
 */
public class SessionContext {

	private String sessionId = null;
	private CrlDialog dialog = null;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public LanguageManager getTranslator() {
		return LanguageManager.getInstance();
	}

	public SwingUiHelper getUiManager() {
		return SwingUiHelper.getInstance();
	}

	/** Creates the (modal, ownerless) dialog of the CRL list; searchKey may be null. */
	public CrlDialog createDialog(String searchKey, CrlList list) {
		dialog = new CrlDialog(searchKey, list, this, null);
		return dialog;
	}

	/** Creates the dialog showing the search result for searchKey in the list. */
	public CrlDialog openSearch(String searchKey, CrlList list) {
		return createDialog(searchKey, list);
	}

	/** Disposes the dialog this session opened, if any. */
	public void release() {
		if (null != dialog) {
			dialog.dispose();
			dialog = null;
		}
	}

	public void close() {
		release();
	}
}
