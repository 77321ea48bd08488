/*
 * One entry of the signature action list: toString gives the name the list displays, and an
 * integer action code decides which SignatureViews factory method builds its label and documents.
 * Each create method builds a fresh SignatureViews from the node tree and context, then branches
 * on getAction. Codes 0 to 3 feed createLabel and the document methods, while codes 4 to 9 feed
 * createIconLabel. A code with no matching case returns null.
 */
package com.fenvibex.gui.attrcert;

import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.text.StyledDocument;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;

/**
 * This class represents an item of the signature action list.
 * It returns the item name and the action icon.
 *
 */
public class SignatureItem {

	private CertContext context = null;
	private String name = null;
	private boolean selectable = false;
	private CertificateInfo2 signInfo = null;
	private NodeTree signContext = null;
	/**
	 * Map of certificate infos keyed by string, used only for action code 1.
	 */
	private TreeMap<String,CertificateInfo2> signInfos = null;

	// -1 means no action has been set
	private int action = -1;

	protected SignatureItem(String name, NodeTree signContext, CertContext context) {
		this.context = context;
		this.name = name;
		this.signContext = signContext;
	}

	/**
	 * Setter and getter both lock this object, so a code written on one thread is seen by the
	 * create methods on another.
	 */
	protected synchronized void setAction(int action)
	{
		Logger2.logDebug("sets an action to " + action);
		this.action = action;
	}

	protected synchronized int getAction()
	{
		return action;
	}

	protected void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}

	protected boolean isSelectable()
	{
		return selectable;
	}	

	protected void setSignInfo(CertificateInfo2 signInfo)
	{
		this.signInfo = signInfo;
	}

	protected CertificateInfo2 getSignInfo()
	{
		return signInfo;
	}

	protected void setSignInfos(TreeMap<String, CertificateInfo2> signInfos)
	{
		this.signInfos = signInfos;
	}

	protected TreeMap<String, CertificateInfo2> getSignInfos()
	{
		return this.signInfos;
	}

	@Override
	public String toString() {
		return name;
	}

	protected JLabel createLabel()
	{
		JLabel label = null;
		SignatureViews views = new SignatureViews(signContext, context);
		
		// Code 0 gives the valid label, 1 the invalid, 2 the info and 3 the warning label.
		switch(getAction()) {
		case 0:
			label = views.createValidLabel(getSignInfo());
			break;
		case 1:
			label = views.createInvalidLabel(getSignInfo());
			break;
		case 2:
			label = views.createInfoLabel(getSignInfo());
			break;
		case 3:
			label = views.createWarningLabel(getSignInfo());
			break;
		}
		return label;
	}

	protected StyledDocument createDocument()
	{
		StyledDocument document = null;
		SignatureViews views = new SignatureViews(signContext, context);
		
		// Code 1 reads the signInfos map instead of the single signInfo, so setSignInfos must be
		// called for such items.
		switch(getAction()) {
		case 0:
		case 2:
		case 3:
			document = views.createSubjectDocument(getSignInfo());
			break;
		case 1:
			document = views.createSignInfoDocument(getSignInfos());
			break;
		}
		return document;
	}

	protected StyledDocument createTextDocument()
	{
		StyledDocument document = null;
		SignatureViews views = new SignatureViews(signContext, context);

		switch(getAction()) {
		case 0:
		case 2:
		case 3:
			document = views.createIntendedUseDocument(getSignInfo());
			break;
		case 1:
			document = views.createTestInfoDocument(getSignInfos());
			break;
		}
		return document;
	}

	protected StyledDocument createDetailDocument()
	{
		StyledDocument document = null;
		SignatureViews views = new SignatureViews(signContext, context);

		// Code 1 has no detail document here and gets null.
		switch(getAction()) {
		case 0:
		case 2:
		case 3:
			document = views.createDetailDocument(getSignInfo());
			break;
		}

		return document;
	}

	protected JLabel createIconLabel()
	{
		JLabel label = null;
		SignatureViews views = new SignatureViews(signContext, context);
		
		switch(getAction()) {

		// The timestamp icon is swapped for the 32x32 one only when signInfo and the label exist
		// and the timestamp count is above zero. With a count of 0 the label keeps its own icon.
		case 9: 
			label = views.createTimestampLabel();
			if (null != getSignInfo()) {
				if (null != label) {
					if (getSignInfo().getTimestampCount() > 0)  {
						label.setIcon(UiSettings.loadIcon("Zeitstempel_32x32.png"));
					}
				}
			}
			break;
		case 4:
			label = views.createWarningIconLabel();
			break;
		case 5:
			label = views.createUnknownLabel();
			break;

		case 6:
			// Code 6 dereferences signInfo directly, so setSignInfo must come first. For an
			// unknown or self-signed certificate the label shows the missing-certificate text with
			// a 32x32 fail icon.
			CertificateInfo2 signInfo = getSignInfo();
			if ((true == signInfo.isUnknown()) || (true == signInfo.isSelfSigned())) {
				ImageIcon invalidCertIcon = UiSettings.loadIcon("NichtOK_32x32.png");
				String message = context.getTexts().getText("ID_TXT_MISSING_SIGN_CERT");
				label = new JLabel(message, invalidCertIcon, JLabel.LEFT);
			} else {
				label = views.createInvalidCertLabel();
			}
			break;
		case 7:
			label = views.createMissingLabel();
			break;
		case 8:
			label = views.createUnverifiedLabel();
			break;
		}

		return label;
	}
}
