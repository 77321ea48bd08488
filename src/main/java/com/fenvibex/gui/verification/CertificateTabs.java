package com.fenvibex.gui.verification;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.OcspResponseView;

/**
 * The detail tabs of the certificate view's entries, per kind of entry (0 signer certificate,
 * 1 attribute certificates, 2 CA, 3 root): the entry's general text, its certificate details and
 * its status (validity and revocation check), and an OCSP tab per OCSP response of its certificate
 * (the view pane's "more details" opens the response's OcspDetailsDialog). Titles and components
 * are index-aligned.
 */
public class CertificateTabs {

	private DetailsController context = null;
	private LanguageManager texts = null;

	private Vector<String> signNames = new Vector<String>();
	private Vector<Component> signComponents = new Vector<Component>();
	private Vector<String> attrNames = new Vector<String>();
	private Vector<Component> attrComponents = new Vector<Component>();
	private Vector<String> caNames = new Vector<String>();
	private Vector<Component> caComponents = new Vector<Component>();
	private Vector<String> rootNames = new Vector<String>();
	private Vector<Component> rootComponents = new Vector<Component>();

	protected CertificateTabs(DetailsController context, SignatureDetails signature) {
		this.context = context;
		texts = context.getLanguageManager();
	}

	/**
	 * Builds the tabs of the entry and puts them in the slot of its kind; a document the entry
	 * does not have (null) gives no tab. An entry of another kind changes nothing.
	 */
	protected void loadTabs(ListEntryNode node) {
		Vector<String> names = new Vector<String>();
		Vector<Component> components = new Vector<Component>();
		addTab(names, components, node.toString(), node.createDocument());
		addTab(names, components, texts.getText("ID_TXT_MORE_DETAILS"), node.createDetailDocument());
		addTab(names, components, texts.getText("ID_TXT_CERT_STATUS"), node.createTimeDocument());
		if (1 != node.getAction() && null != node.getCertificate()) {
			for (Object response : node.getCertificate().getOcspResponseData().getResponseMap().values()) {
				OcspResponseTab tab = new OcspResponseTab(context);
				tab.setRows(((OcspResponseView) response).buildSignatureRows());
				tab.setCertificate(node.getCertificate());
				tab.setNodeObject(response, components.size(), ActionConstants.OCSP_RESPONSE_TYPE);
				names.add(texts.getText("ID_TXT_OCSP_CONTROL"));
				components.add(tab);
			}
		}
		switch (node.getAction()) {
		case 0:
			signNames = names;
			signComponents = components;
			break;
		case 1:
			attrNames = names;
			attrComponents = components;
			break;
		case 2:
			caNames = names;
			caComponents = components;
			break;
		case 3:
			rootNames = names;
			rootComponents = components;
			break;
		default:
			break;
		}
	}

	private static void addTab(Vector<String> names, Vector<Component> components, String name, StyledDocument document) {
		if (null == document) {
			return;
		}
		JTextPane pane = new JTextPane(document);
		pane.setEditable(false);
		names.add(name);
		components.add(new JScrollPane(pane));
	}

	protected Vector<String> getSignNames() {
		return signNames;
	}

	protected Vector<Component> getSignComponents() {
		return signComponents;
	}

	protected Vector<String> getAttrNames() {
		return attrNames;
	}

	protected Vector<Component> getAttrComponents() {
		return attrComponents;
	}

	protected Vector<String> getCaNames() {
		return caNames;
	}

	protected Vector<Component> getCaComponents() {
		return caComponents;
	}

	protected Vector<String> getRootNames() {
		return rootNames;
	}

	protected Vector<Component> getRootComponents() {
		return rootComponents;
	}
}
