package com.fenvibex.gui.verification;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.HashDetails;
import com.fenvibex.xml.attribute.SignatureInfo;
import com.fenvibex.xml.attribute.TimestampInfo;

/**
 * Instances of this class provide several labels for displaying
 * the status of an active signature.
 */
public class StatusLabels {

	// [ ATTRIBUTES ]

	private DetailsController controller = null;
    private Certificate2          certificate            = null;
    private SignatureDetails      signature              = null;
	private SignatureActionListener     listener               = null;
	private LanguageManager     language               = null;

	// images
	private ImageIcon errorIcon   = null;
	private ImageIcon warningIcon = null;
	private ImageIcon infoIcon    = null;
	private ImageIcon okIcon      = null;

	private JComboBox signatureCombo = null;

	private JLabel firstLabel = null;
	private JLabel secondLabel = null;
	private JLabel thirdLabel = null;
	private JLabel fourthLabel = null;
	private JLabel fifthLabel = null;
	private JLabel sixthLabel = null;

	// [ METHODS ]

	/**
	 * Creates the labels for passed listener.
	 *
	 * @param controller is a controller object with common functionality.
	 * @param listener is a listener with access to a specific signature.
	 */
	protected StatusLabels
	(
		DetailsController controller,
		SignatureActionListener listener
	) {

		this.controller = controller;
		this.listener    = listener;
		// The controller must still hold its language manager, so this must run before release.
		language        = this.controller.getLanguageManager();

		// The signature and certificate are read once here. Later changes to the listener's view
		// are not picked up.
		signature    = this.listener.getView();
		certificate    = signature.getSignature();

		// images
		okIcon      = SwingUiHelper.loadImageIcon ("OK_16x16.png");
		// Each icon is loaded once per instance and shared by all labels it creates.
		errorIcon   = SwingUiHelper.loadImageIcon ("NichtOK_16x16.png");
		infoIcon    = SwingUiHelper.loadImageIcon ("Info_16x16.png");
		warningIcon = SwingUiHelper.loadImageIcon ("Warnung_16x16.png");

		// The signer's results as the report gives them: the PKCS#1 signature check (first label,
		// the details' signature entry), the message digests' checks (second label; the first
		// digest that is not valid, else the first) and the time stamps (sixth label).
		if (null != certificate) {

			SignatureInfo info = certificate.getSignatureInfo();
			firstLabel = createCheckLabel(ActionConstants.extraTableB, null == info ? null : info.getSignatureValidation(),
				null == info ? null : info.buildSignatureRows());
			HashDetails digest = null;
			for (HashDetails details : certificate.getHashDetails().values()) {
				if (null == digest || ("valid".equalsIgnoreCase(digest.getCheckHash()) && !"valid".equalsIgnoreCase(details.getCheckHash()))) {
					digest = details;
				}
			}
			secondLabel = createCheckLabel(ActionConstants.extraTableC, null == digest ? null : digest.getCheckHash(),
				null == digest ? null : digest.buildCheckRows());
			if (certificate.getTimestampCount() > 0) {
				// the first time stamp: its creation time, the OK icon where it was granted (PKI status 0 or 1)
				TimestampInfo stamp = certificate.getTimestampHandler().getTimestamps().firstEntry().getValue();
				String text = language.getText("ID_TXT_TIMESTAMP_FROM") + " " + stamp.getCreationDate() + " " + language.getText("ID_TXT_DEFAULT_TIME");
				sixthLabel = createLabel(text, "0".equals(stamp.getStatus()) || "1".equals(stamp.getStatus()) ? okIcon : errorIcon);
			}
		}
	}

	/**
	 * Creates the label of the first of the codes that the table (code, icon, text key: a table
	 * of res.VerificationMessageTable) lists, with the text and the icon of its entry.
	 *
	 * @return the label or <code>null</code> if the table lists none of the codes.
	 */
	private JLabel createLabel(String[][] table, List<String> codes) {

		for (int i = 0; null != codes && i < codes.size(); i++) {
			for (int j = 0; j < table.length; j++) {
				if (table[j][0].equalsIgnoreCase(codes.get(i))) {
					String image = table[j][1];
					return createLabel(language.getText(table[j][2]), image.startsWith("OK") ? okIcon
						: image.startsWith("NichtOK") ? errorIcon : image.startsWith("Warnung") ? warningIcon : infoIcon);
				}
			}
		}
		return null;
	}

	/**
	 * Creates the label of a check: the signer's summary result that the check's table lists,
	 * else the check's own result row (its name and result text) with the OK icon for "valid"
	 * and the error icon for any other result; a label with empty text without a result.
	 */
	private JLabel createCheckLabel(String[][] table, String result, Vector<Object[]> rows) {

		JLabel label = createLabel(table, certificate.getSummaryResults());
		if (null != label) {
			return label;
		}
		if (null == result || rows.isEmpty()) {
			return createLabel("", null);
		}
		Object[] row = rows.firstElement();
		String text = language.getText(String.valueOf(((IconItem) row[0]).getValue())) + ": " + ((Vector) row[1]).firstElement();
		return createLabel(text, "valid".equalsIgnoreCase(result) ? okIcon : errorIcon);
	}

	/**
	 * Returns the summary's line of the signer's summary result at the index, with the icon
	 * and text of its code in the summary table; a label with empty text (which the summary
	 * leaves out) where the signer has no such result or the table does not list it.
	 */
	private JLabel getSummaryLabel(int index) {

		List<String> codes = null == certificate ? null : certificate.getSummaryResults();
		JLabel label = null == codes || index >= codes.size() ? null : createLabel(ActionConstants.extraTableA, codes.subList(index, index + 1));
		return null == label ? createLabel("", null) : label;
	}

	/**
	 * Creates a label with <b>properties</b>.
	 *
	 * @param text is the main text of the label.
	 * @param icon is the image to be shown on the left side of the text.
	 *
	 * @return a properly configured label
	 */
	public JLabel createLabel
	(
		String text,
		ImageIcon icon
	) {

		// The text sits left-aligned to the right of the icon. TOP aligns the text with the top
		// edge of the icon instead of its centre.
		JLabel label = new JLabel(text, icon , JLabel.LEFT);
		label.setVerticalTextPosition(JLabel.TOP);

		return label;
	}

	/**
	 * Returns a list of signatures or <code>null</code> if not set.<br>
	 * Just a signature selection list.
	 *
	 * @return a combo box with signatures or <code>null</code>.
	 */
	public JComboBox getSignatureCombo
	(
	)
	{

		return signatureCombo;
	}

	/**
	 * Creates a error signature check label from translated strings.<br>
	 *
	 * @return a <code>JLabel</code>.
	 */
	public JLabel createErrorLabel
	(
	)
	{

		// The icon and the translated text come from the fields set in the constructor, so no
		// resource is loaded here.
		ImageIcon errorImage = errorIcon;

		String text = "";
		text = language.getText("ID_TXT_SIGN_CHECK_ERROR");

		return createLabel(text, errorImage);
	}

	public JLabel getLabelInfo_0(){

		return getSummaryLabel(0);
	}

	public JLabel getLabelInfo_1(){

		return getSummaryLabel(1);
	}

	public JLabel getLabelInfo_2(){

		return getSummaryLabel(2);
	}

	public JLabel getLabelInfo_3(){

		return getSummaryLabel(3);
	}

	public JLabel getLabelInfo_4(){

		return getSummaryLabel(4);
	}

	public JLabel getLabelInfo_5(){

		return getSummaryLabel(5);
	}

	public JLabel getLabelInfo_6(){

		return getSummaryLabel(6);
	}

	public JLabel getLabelInfo_7(){

		return getSummaryLabel(7);
	}

	public JLabel getLabelInfo_8(){

		return getSummaryLabel(8);
	}

	public JLabel getLabelInfo_9(){

		return getSummaryLabel(9);
	}

	protected JLabel getFirstLabel(){

		return firstLabel;
	}

	protected JLabel getSecondLabel(){

		return secondLabel;
	}

	protected JLabel getThirdLabel(){

		return thirdLabel;
	}

	protected JLabel getFourthLabel(){

		return fourthLabel;
	}

	protected JLabel getFifthLabel(){

		return fifthLabel;
	}

	protected JLabel getSixthLabel(){

		return sixthLabel;
	}

}
