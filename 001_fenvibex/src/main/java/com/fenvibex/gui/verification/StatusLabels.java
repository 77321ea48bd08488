package com.fenvibex.gui.verification;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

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

		JLabel label = createLabel(text, errorImage);

		return label;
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
