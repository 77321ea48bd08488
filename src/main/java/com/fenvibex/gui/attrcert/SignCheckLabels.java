/*
 * Builds labels for signature-check results. The constructor takes the texts from the CertContext
 * and the signature NodeTree from the listener, then the certificate info from that tree, and
 * loads four 16x16 icons through UiSettings. createLabel pairs a message with an icon, and
 * createErrorLabel uses it with the localized check-error text and the fail icon. The label and
 * combo box fields are only read here, through getters.
 */
package com.fenvibex.gui.attrcert;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;

/**
 * This class contains some sign check labels.
 *
 */
 public class SignCheckLabels {

	private CertContext context = null;
	private CertificateInfo2 certInfo = null;
	private NodeTree nodeTree = null;
	private AttrCertActionListener listener = null;
	private LanguageManager texts = null;
    
	// icons
	private ImageIcon okIcon = null;
	private ImageIcon failIcon = null;
	private ImageIcon warnIcon = null;
	private ImageIcon infoIcon = null;

	// labels
	private JComboBox comboBox = null;
	private JLabel validLabel = null;
	private JLabel invalidLabel = null;
	private JLabel infoLabel = null;
	private JLabel warningLabel = null;
	private JLabel timestampLabel = null;
	private JLabel unknownLabel = null;

	/**
	 * Context and listener must be non-null and the listener must already return a node tree,
	 * since all three are dereferenced here.
	 */
	protected SignCheckLabels(CertContext context, AttrCertActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.texts = context.getTexts();
		this.nodeTree = this.listener.getSignatureNode();
		this.certInfo = nodeTree.getCertificateInfo();
		this.okIcon = UiSettings.loadIcon("OK_16x16.png");
		this.failIcon = UiSettings.loadIcon("NichtOK_16x16.png");
		this.infoIcon = UiSettings.loadIcon("Info_16x16.png");
		this.warnIcon = UiSettings.loadIcon("Warnung_16x16.png");
	}

	public JLabel createLabel(String message, ImageIcon icon) {
		JLabel label = new JLabel(message, icon, JLabel.LEFT);
		// With the text position set to TOP, the text lines up with the top of the icon, so a
		// message spanning several lines begins level with the icon.
		label.setVerticalTextPosition(JLabel.TOP);

		return label;
	}


	public JComboBox getComboBox() {
		return comboBox;
	}


	public JLabel createErrorLabel()
	{
		String message = texts.getText("ID_TXT_SIGN_CHECK_ERROR");
		ImageIcon icon = failIcon;
		return createLabel(message, icon);
	}


	protected JLabel getValidLabel()
	{
		return validLabel;
	}

	protected JLabel getInvalidLabel()
	{
		return invalidLabel;
	}

	protected JLabel getInfoLabel()
	{
		return infoLabel;
	}

	protected JLabel getWarningLabel()
	{
		return warningLabel;
	}

	protected JLabel getTimestampLabel()
	{
		return timestampLabel;
	}

	protected JLabel getUnknownLabel()
	{
		return unknownLabel;
	}
}
