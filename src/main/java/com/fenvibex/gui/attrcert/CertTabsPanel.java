/*
 * Builds, for each kind of chain entry, the parallel lists of tab titles and tab components that
 * CertDetailView shows. populateTabs creates a certificate info panel and, except for the
 * attribute entry (action 1), a details pane plus tabs for each OCSP response and each CRL entry.
 * It then stores the lists under the entry's action code. addOcspTabs and addCrlTabs refill the
 * shared ocsp and crl fields, which populateTabs copies right after each call. Every DetailsPanel
 * created is also registered with the NodeTree given at construction.
 */
package com.fenvibex.gui.attrcert;

import java.awt.Component;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.StyledDocument;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;

public class CertTabsPanel extends JPanel {

	private LanguageManager texts = null;
	private NodeTree nodeTree = null;
	private CertContext context = null;

	/**
	 * Each kind keeps two parallel vectors: element j of the titles names component j.
	 */
	private Vector<String> signTitles = null;
	private Vector<Component> signComponents = null;

	private Vector<String> caTitles = null;
	private Vector<Component> caComponents = null;

	private Vector<String> rootTitles = null;
	private Vector<Component> rootComponents = null;

	private Vector<String> attrTitles = null;
	private Vector<Component> attrComponents = null;

	/**
	 * Null until the first addOcspTabs or addCrlTabs call; each of those calls replaces these
	 * vectors with new ones.
	 */
	private Vector<String> ocspTitles = null;
	private Vector<Component> ocspComponents = null;

	private Vector<String> crlTitles = null;
	private Vector<Component> crlComponents = null;

	/**
	 * Starts each kind with empty vectors, so the getters return empty lists rather than null for
	 * a kind never populated.
	 */
	protected CertTabsPanel(CertContext mainWindow, NodeTree signatureNode) {
		super();
		context = mainWindow;
		texts = context.getLanguageManager();
		nodeTree = signatureNode;

		signTitles = new Vector<String>();
		signComponents = new Vector<Component>();

		caTitles = new Vector<String>();
		caComponents = new Vector<Component>();

		rootTitles = new Vector<String>();
		rootComponents = new Vector<Component>();

		attrTitles = new Vector<String>();
		attrComponents = new Vector<Component>();
	}

	/**
	 * Tab order is info panel, details pane, OCSP tabs, CRL tabs. For example, a signing
	 * certificate with two OCSP responses and one CRL entry gets six tabs: the item's name, more
	 * details, two numbered OCSP groups, then the CRL object info and revocation check tabs.
	 */
	protected void populateTabs(SignatureItem signItem) {
		if (null == signItem) {
			return;
		}
		Vector<String> theTitles = new Vector<String>();
		Vector<Component> theComponents = new Vector<Component>();

		int index = signItem.getAction();
		Logger2.logDebug("currently action index = " + index);

		String title = signItem.toString();
		theTitles.add(title);

		CertInfoPanel info = new CertInfoPanel(context);
		theComponents.add(info);

		// The attribute entry gets only the info tab.
		if (index != 1) {
			String s1 = texts.getText("ID_TXT_MORE_DETAILS");
			theTitles.add(s1);
			Component moreDetails = info.createTestInfoPane();
			theComponents.add(moreDetails);
		}
		CertificateInfo2 certInfo = signItem.getSignInfo();
		// Without certificate data the info panel stays empty and no OCSP or CRL tabs are added.
		if (null != certInfo) {
			StyledDocument intendedUse = signItem.createDocument();
			info.setIntendedUse(intendedUse);
			StyledDocument details = signItem.createTextDocument();
			info.setDetails(details);
			StyledDocument testInfo = signItem.createDetailDocument();
			info.setTestInfo(testInfo);

			String issuer = certInfo.getIssuerName();
			Logger2.logDebug("IssuerName - " + issuer);

			String searchKey = certInfo.getSearchKey();
			Logger2.logDebug("SearchKey - " + searchKey);

			String dn = certInfo.getOwnerName();
			Logger2.logDebug("OwnerName - " + dn);

			if (index != 1) {
				boolean hasOcspResponse = certInfo.hasOcsp();
				Logger2.logDebug("has OCSP -> " + hasOcspResponse);
				if (true == hasOcspResponse) {
					int ocspsize = addOcspTabs(certInfo);
					if (ocspsize > 0) {
						Vector<String> ts = getOcspTitles();
						Vector<Component> es = getOcspComponents();

						for (int s = 0; s < ts.size(); s++) {
							theTitles.add(ts.elementAt(s));
						}
						for (int t = 0; t < es.size(); t++) {
							theComponents.add(es.elementAt(t));
						}
					}
				}
				boolean hasCrlResponse = certInfo.hasCrl();
				Logger2.logDebug("has CRL -> " + hasCrlResponse);
				if (true == hasCrlResponse) {
					int crlSize = addCrlTabs(certInfo);
					if (crlSize > 0) {
						Vector<String> ts = getCrlTitles();
						Vector<Component> es = getCrlComponents();
						for (int s = 0; s < ts.size(); s++) {
							theTitles.add(ts.elementAt(s));
						}
						for (int t = 0; t < es.size(); t++) {
							theComponents.add(es.elementAt(t));
						}
					}
				}
			}
		}
		// Lists built for a code outside 0 to 3 are discarded.
		switch (index) {
		case 0:
			Logger2.logDebug("sign certificate ...");
			signTitles = theTitles;
			signComponents = theComponents;
			break;
		case 1:
			Logger2.logDebug("an attribute certificate ...");
			attrTitles = theTitles;
			attrComponents = theComponents;
			break;
		case 2:
			Logger2.logDebug("CA certificate ...");
			caTitles = theTitles;
			caComponents = theComponents;
			break;
		case 3:
			Logger2.logDebug("ROOT certificate ...");
			rootTitles = theTitles;
			rootComponents = theComponents;
			break;
		}
	}

	protected Vector<String> getSignTitles() {
		return signTitles;
	}

	protected Vector<Component> getSignComponents() {
		return signComponents;
	}

	protected Vector<String> getCaTitles() {
		return caTitles;
	}

	protected Vector<Component> getCaComponents() {
		return caComponents;
	}

	protected Vector<String> getRootTitles() {
		return rootTitles;
	}

	protected Vector<Component> getRootComponents() {
		return rootComponents;
	}

	protected Vector<String> getAttrTitles() {
		return attrTitles;
	}

	protected Vector<Component> getAttrComponents() {
		return attrComponents;
	}

	/**
	 * Returns the number of responses, 0 when none are available. A single response gives two flat
	 * tabs; with several, each becomes one nested tab pane titled with its 1-based number, in the
	 * map's key order.
	 */
	protected int addOcspTabs(CertificateInfo2 certInfo) {
		int ocspNO = 0;
		ocspTitles = new Vector<String>();
		ocspComponents = new Vector<Component>();

		OcspResponses ocspResponses = certInfo.getOcspResponses();
		if (null != ocspResponses) {
			TreeMap<String, OcspResponse> m = ocspResponses.getOcspResponses();
			if (null != m) {
				ocspNO = m.size();

				if (!m.isEmpty()) {
					// iterate through the collection
					Iterator<Entry<String, OcspResponse>> itr = m.entrySet()
							.iterator();
					String s;
					int next = 0;

					while (itr.hasNext()) {

						Entry<String, OcspResponse> e = itr.next();
						OcspResponse ocsp = e.getValue();
						Vector l = new Vector();
						Vector v = new Vector();
						// If a NullPointerException is thrown while reading the lines, it is
						// logged and the panels show whatever was read, otherwise empty vectors.
						try {
							l = ocsp.getInfoLines();
							v = ocsp.getValidationLines();
						} catch (NullPointerException npe) {
							Logger2.logException(npe.toString(), npe);
						}
						DetailsPanel info = new DetailsPanel(context);
						DetailsPanel validity = new DetailsPanel(context);

						nodeTree.addNode(info);
						nodeTree.addNode(validity);
						info.showRows(l);

						// Stores the response's 0-based sequence number; CertDetailView reads it
						// back when the button is pressed.
						info.setSelectedRow(next);
						// These titles are what showDetails compares to choose between the two
						// OCSP display calls.
						info.setTitle(DisplayConstants.infoKey);
						validity.showRows(v);
						validity.setSelectedRow(next);
						validity.setTitle(DisplayConstants.validityKey);

						// Both panels carry the same response, so CertDetailView can take the data
						// from either inner tab.
						info.setData(ocsp);
						validity.setData(ocsp);
						if (ocspNO == 1) {
							s = texts.getText("ID_TXT_NODE_OCSPInfo");
							ocspTitles.add(s);
							ocspComponents.add(info);
							s = texts
									.getText("ID_TXT_NODE_OCSPValidationResult");
							ocspTitles.add(s);
							ocspComponents.add(validity);
						} else {
							int number = next + 1;
							String id = texts
									.getText("ID_TXT_NODE_BasicOCSPResponse")
									+ "-" + number;
							JTabbedPane signTabs = new JTabbedPane();
							s = texts.getText("ID_TXT_NODE_OCSPInfo");
							signTabs.addTab(s, info);
							s = texts.getText("ID_TXT_NODE_OCSPValidationResult");
							signTabs.addTab(s, validity);
							ocspTitles.add(id);
							ocspComponents.add(signTabs);
						}
						next++;
					}
				}
			}
		}
		return ocspNO;
	}

	protected Vector<String> getOcspTitles() {
		return ocspTitles;
	}

	protected Vector<Component> getOcspComponents() {
		return ocspComponents;
	}

	/**
	 * Same pattern as addOcspTabs, but for CRL entries. The group number starts at 1 and advances
	 * only when there is more than one entry. A missing registry returns 0 and leaves both vectors
	 * empty.
	 */
	protected int addCrlTabs(CertificateInfo2 certInfo) {
		Logger2.logDebug("processing ...");

		crlTitles = new Vector<String>();
		crlComponents = new Vector<Component>();
		DetailsRegistry crlRegistry = null;
		String key = null;
		int crlNO = 0;
		crlRegistry = certInfo.getCrlDetails();
		if (null == crlRegistry) {
			return crlNO;
		}
		TreeMap<String, CertDetailsNode> m = crlRegistry.getDetailsMap();
		if (!m.isEmpty()) {
			crlNO = m.size();
			Logger2.logDebug("CRL size = " + crlNO);

			// iterate through the collection
			Iterator<Entry<String, CertDetailsNode>> itr = m.entrySet()
					.iterator();
			int next = 1;
			String title;
			while (itr.hasNext()) {
				Entry<String, CertDetailsNode> e = itr.next();
				key = e.getKey();
				Logger2.logDebug(" =>CRL's search key >" + key + "<");
				CertDetailsNode crl = e.getValue();
				Vector l = new Vector();
				Vector v = new Vector();
				try {
					l = crl.buildInfoRows();
					v = crl.buildNodeRows();
				} catch (NullPointerException npe) {
					Logger2.logException(npe.toString(), npe);
				}
				DetailsPanel info = new DetailsPanel(context);
				nodeTree.addNode(info);
				DetailsPanel validity = new DetailsPanel(context);
				nodeTree.addNode(validity);
				info.showRows(l);
				validity.showRows(v);
				// Both panels reference the same node, whose source URL showDetails uses for the
				// CRL search.
				info.setData(crl);
				validity.setData(crl);
				if (crlNO == 1) {
					title = texts.getText("ID_TXT_NODE_CRLObjectInfo");
					crlTitles.add(title);
					crlComponents.add(info);
					title = texts.getText("ID_TXT_RevocationCheck");
					crlTitles.add(title);
					crlComponents.add(validity);
				} else {
					title = texts.getText("ID_TXT_CRL") + "-" + next;
					JTabbedPane signTabs = new JTabbedPane();
					String s = texts.getText("ID_TXT_NODE_CRLObjectInfo");
					signTabs.addTab(s, info);
					s = texts.getText("ID_TXT_RevocationCheck");
					signTabs.addTab(s, validity);
					crlTitles.add(title);
					crlComponents.add(signTabs);
					next++;
				}
			}
		}
		return crlNO;
	}

	protected Vector<String> getCrlTitles() {
		return crlTitles;
	}

	protected Vector<Component> getCrlComponents() {
		return crlComponents;
	}
}
