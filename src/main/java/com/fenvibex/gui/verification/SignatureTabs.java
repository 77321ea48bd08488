/*
 * Builds three groups of Swing tabs for one signature from its SignatureDetails: the info tabs,
 * one set of tabs per hash entry, and one tab per timestamp. The constructor runs the three
 * builders in that order. Each builder fills a pair of parallel vectors, titles and panels, where
 * index i of one matches index i of the other. The getters return these pairs. Every
 * OcspResponseTab created is also handed to the SignatureDetails chain handler through
 * addChainItem. Each builder creates its vectors before any early return, so after construction no
 * getter returns null.
 */
package com.fenvibex.gui.verification;

import java.awt.Component;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.HashDetails;
import com.fenvibex.xml.attribute.SignatureInfo;
import com.fenvibex.xml.attribute.TimestampHandler;
import com.fenvibex.xml.attribute.TimestampInfo;

/**
 * builds and organizes the tabs showing the signature details
 * 
 */
public class SignatureTabs {

	/**
	 * the action context member
	 */
	private DetailsController actionContext = null;
	/**
	 * signature details member
	 */
	private SignatureDetails signatureDetails = null;
	/**
	 * lang manager
	 */
	private LanguageManager languageManager = null;
	/**
	 * info panels
	 */
	private Vector<Component> infoPanels = null;
	/**
	 * info titles
	 */
	private Vector<String> infoTitles = null;
	/**
	 * chain titles
	 */
	private Vector<String> chainTitles = null;
	/**
	 * chain panels
	 */
	private Vector<Component> chainPanels = null;
	/**
	 * timestamp titles
	 */
	private Vector<String> tspTitles = null;
	/**
	 * timestamp panels
	 */
	private Vector<Component> tspPanels = null;

	/**
	 * constructor method
	 * 
	 * @param signatureDetails
	 * @param actionContext
	 */
	protected SignatureTabs(SignatureDetails signatureDetails, DetailsController actionContext) {
		this.actionContext = actionContext;
		this.signatureDetails = signatureDetails;
		// The language manager must be set before the builders run, because every tab title is
		// looked up through it.
		languageManager = this.actionContext.getLanguageManager();
		// The builders read signatureDetails.getSignature(). If no signature has been applied yet,
		// the chain and timestamp groups stay empty, and the info tabs get only empty rows.
		buildInfoTabs();
		buildChainTabs();
		buildTimestampTabs();
	}

	/**
	 * building the INFO panels
	 */
	protected void buildInfoTabs() {
		OcspResponseTab infoTab = null;
		OcspResponseTab checkupTab = null;
		OcspResponseTab detailsTab = null;
		// The info group always gets exactly three entries, in this fixed order: info, checkup,
		// more details. This holds even with no signature; in that case each tab receives an empty
		// row vector.
		infoTitles = new Vector<String>();
		infoPanels = new Vector<Component>();

		infoTab = new OcspResponseTab(actionContext);
		infoTitles.add(languageManager.getText("ID_TXT_INFO"));
		infoPanels.add(infoTab);
		signatureDetails.addChainItem(infoTab);
		checkupTab = new OcspResponseTab(actionContext);
		infoTitles.add(languageManager.getText("ID_TXT_STEP_CHECKUP"));
		infoPanels.add(checkupTab);
		signatureDetails.addChainItem(checkupTab);
		detailsTab = new OcspResponseTab(actionContext);
		infoTitles.add(languageManager.getText("ID_TXT_MORE_DETAILS"));
		infoPanels.add(detailsTab);
		signatureDetails.addChainItem(detailsTab);
		// These empty defaults are what setRows receives when the certificate or its SignatureInfo
		// is null.
		Vector infoVector = new Vector();
		Vector checkupInfo = new Vector();
		Vector detailsInfo = new Vector();

		Certificate2 certObject = signatureDetails.getSignature();
		if (null != certObject) {
			infoTab.setCertificate(certObject);
			checkupTab.setCertificate(certObject);
			detailsTab.setCertificate(certObject);
			SignatureInfo attrObject = certObject.getSignatureInfo();
			if (null != attrObject) {
				infoVector = attrObject.buildAlgorithmRows();
				checkupInfo = attrObject.buildSignatureRows();
			}
			// getContainerMessage returns null only when the text lookup threw. SignatureDetails
			// falls back to ID_TXT_NOT_DEFINED for a missing ID, so a text is normally present.
			String signatureInfo = getContainerMessage();
			if (null != signatureInfo) {
				ImageIcon icon = SwingUiHelper.loadImageIcon("Info_16x16.png");
				Vector containerRows = new Vector();
				containerRows.add(signatureInfo);
				containerRows.add(signatureInfo);
				// The container row is appended after the algorithm rows, so it is always the last
				// row of the info tab. It is added to the vector returned by buildAlgorithmRows,
				// not to a copy made here.
				infoVector.add(new Object[] { new IconItem(icon, "ID_TXT_SIGNATURE_CONTAINER"), containerRows });
			}
			detailsInfo = certObject.getDetailsRows();
		}
		infoTab.setRows(infoVector);
		checkupTab.setRows(checkupInfo);
		detailsTab.setRows(detailsInfo);
	}

	/**
	 * returns the signature information tab titles
	 * 
	 * @return
	 */
	protected Vector<String> getInfoTitles() {
		return infoTitles;
	}

	/**
	 * returns the signature information tab panels, each of them an OcspResponseTab
	 * 
	 * @return
	 */
	protected Vector<Component> getInfoPanels() {
		return infoPanels;
	}

	/**
	 * returns the signature container message as simple display string
	 * 
	 * @return
	 */
	protected String getContainerMessage() {
		String messageId = null;
		try {
			// Any exception from the lookup is logged and swallowed, so the info tab is still
			// built, just without the container row.
			messageId = languageManager.getText(signatureDetails.getContainerMessageId());
		} catch (Exception ex) {
			Log.error(ex.toString(), ex);
		}
		return messageId;
	}

	/**
	 * building the certification chain tabs
	 */
	protected void buildChainTabs() {
		OcspResponseTab infoTab = null;
		OcspResponseTab checkupTab = null;
		// Without an applied signature there is no hash data, so no chain tabs are built.
		Certificate2 certObject = signatureDetails.getSignature();
		// Hash entries come from a TreeMap, so they are visited in key order, and the tab order
		// follows that.
		TreeMap chainData = (null == certObject) ? null : certObject.getHashDetails();
		Vector hashRows = new Vector();
		Vector checkRows = new Vector();

		chainTitles = new Vector<String>();
		chainPanels = new Vector<Component>();

		// check for no chain data
		if (null == chainData) {
			return;
		}

		// The entry count picks the layout. With one entry, its info and checkup tabs are added
		// directly: two titles, two panels. With several entries, each one becomes a single nested
		// JTabbedPane titled with the digest text plus "-" and its hash index. For example, three
		// entries give three titles and three panes, each pane holding two sub-tabs.
		int htmSize = chainData.size();
		if (chainData.isEmpty()) {
			return;
		}
		String tabTitle = null;
		Iterator iterator = chainData.entrySet().iterator();
		Map.Entry entry = null;
		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			HashDetails details = (HashDetails) entry.getValue();
			hashRows = details.buildHashRows();
			checkRows = details.buildCheckRows();
			infoTab = new OcspResponseTab(actionContext);
			checkupTab = new OcspResponseTab(actionContext);
			// Tabs are registered with the chain handler whichever layout is chosen, including
			// those that end up nested inside a pane.
			signatureDetails.addChainItem(infoTab);
			signatureDetails.addChainItem(checkupTab);
			infoTab.setRows(hashRows);
			checkupTab.setRows(checkRows);
			infoTab.setCertificate(certObject);
			checkupTab.setCertificate(certObject);

			// when there is only one hash entry
			if (htmSize == 1) {
				chainTitles.add(languageManager.getText("ID_TXT_INFO"));
				chainPanels.add(infoTab);
				chainTitles.add(languageManager.getText("ID_TXT_STEP_CHECKUP"));
				chainPanels.add(checkupTab);
			} else {
				// when there is more than one hash entry
				tabTitle = languageManager.getText("ID_TXT_MessageDigest") + "-" + details.getHashIndex();
				JTabbedPane pane = new JTabbedPane();
				pane.addTab(languageManager.getText("ID_TXT_INFO"), infoTab);
				pane.addTab(languageManager.getText("ID_TXT_STEP_CHECKUP"), checkupTab);
				chainTitles.add(tabTitle);
				chainPanels.add(pane);
			}
		}

	}

	/**
	 * returns the certification chain tab titles
	 * 
	 * @return
	 */
	protected Vector<String> getChainTitles() {
		return chainTitles;
	}

	/**
	 * returns the certification chain tab panels
	 * 
	 * @return
	 */
	protected Vector<Component> getChainPanels() {
		return chainPanels;
	}

	/**
	 * building the signature timestamp tabs
	 */
	protected void buildTimestampTabs() {
		String tabTitle = null;
		tspTitles = new Vector<String>();
		tspPanels = new Vector<Component>();
		OcspResponseTab summaryTab = null;
		Vector summaryRows = new Vector();
		Certificate2 certObject = signatureDetails.getSignature();
		if (null == certObject) {
			return;
		}
		// The layout choice below uses the certificate's timestamp count, not the size of the
		// timestamp map.
		int tsStamps = certObject.getTimestampCount();
		TimestampHandler tsHandler = certObject.getTimestampHandler();
		if (null == tsHandler) {
			Log.debug("Handler of TSP-Responses is NULL!");
			return;
		}

		// Counts from 1 in map iteration order and numbers the nested tabs. For example, the
		// second timestamp is titled with the timestamp text followed by "-2".
		int entryCount = 1;
		TreeMap tspData = tsHandler.getTimestamps();
		if (tspData.isEmpty()) {
			return;
		}
		Iterator iterator = tspData.entrySet().iterator();
		Map.Entry entry = null;
		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			TimestampInfo info = (TimestampInfo) entry.getValue();
			summaryRows = info.describeSummary();

			summaryTab = new OcspResponseTab(actionContext);
			summaryTab.setRows(summaryRows);
			signatureDetails.addChainItem(summaryTab);
			summaryTab.setTimestampInfo(info);
			// With one timestamp, a single plain Summary tab is added. Otherwise each timestamp
			// gets its own pane that holds just its summary tab.
			if (tsStamps == 1) {
				tspTitles.add(languageManager.getText("ID_TXT_SUMMARY"));
				tspPanels.add(summaryTab);
			} else {
				tabTitle = languageManager.getText("ID_TXT_SIGNATURE_TIMESTAMP") + "-" + entryCount;
				JTabbedPane pane = new JTabbedPane();
				pane.addTab(languageManager.getText("ID_TXT_SUMMARY"), summaryTab);
				tspTitles.add(tabTitle);
				tspPanels.add(pane);
			}
			entryCount++;
		}
	}

	/**
	 * returns the signature timestamp tab titles
	 * 
	 * @return
	 */
	protected Vector<String> getTspTitles() {
		return tspTitles;
	}

	/**
	 * returns the signature timestamp tab panels
	 * 
	 * @return
	 */
	protected Vector<Component> getTspPanels() {
		return tspPanels;
	}

}
