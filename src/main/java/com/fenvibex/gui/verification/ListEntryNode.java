package com.fenvibex.gui.verification;

import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.text.StyledDocument;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * This is a special class that is used for representing of
 * the more detailed information about signatures.<br>
 *
 * That nodes can be listed in a list.<br>
 * Configuring:<br>
 * - with a description as <i>toString</i><br>
 * - with an action that selects the details to be shown<br>
 * - with references to Java application objects that store related data
 */
public class ListEntryNode {

	// [ ATTRIBUTES ]

	private DetailsController controller = null;
	private String text = null;
	private boolean selectable = false;
	private Certificate2 certificate = null;
	private TreeMap<String, Certificate2> certificates = null;
	private SignatureDetails signature = null;

	/**
	 * -1 matches no case in any switch, so every builder method returns null until an action is
	 * set.
	 */
	private int action = -1;

	// [ METHODS ]

	/**
	 * Constructor for the object.
	 *
	 * @param text is a caption for the object.
	 * @param controller provides common objects.
	 *
	 * @param signature is a reference to the concrete signature
     */
	protected ListEntryNode(String text, SignatureDetails signature, DetailsController controller){

		this.controller = controller;
		this.text = text;
		this.signature = signature;
	}

	/**
	 * Stores an action of the entry.<br>
	 *
	 * Is used for the calculations of signature details.
	 *
	 * @param action to be stored.
	 */
	protected synchronized void setAction(int action){
		// Get and set are synchronized, so an action set on one thread is seen by another. The
		// other fields are not guarded.
		Log.debug("sets an action to "+action);
		this.action = action;
	}

	/**
	 * Returns the previous stored action.
	 *
	 * @see #setAction
	 * @return an action value
	 */
	protected synchronized int getAction(){

		return action;
	}

	/**
	 * Marks the node as selectable or not.<br>
	 *
	 * @param selectable as to be assigned
	 */
	protected void setSelectable(boolean selectable){

		this.selectable = selectable;
	}

	/**
	 * Returns if the node is selectable or not.
	 *
	 * @return <code>true</code> if the node can be selected
	 */
	protected boolean isSelectable(){

		return selectable;
	}

	/**
	 * Stores the passed certificate reference for public usage.
	 *
	 * @param certificate as to be set.
	 */
	protected void setCertificate(Certificate2 certificate){

		this.certificate = certificate;
	}

	/**
	 * Returns the internally stored certificate.
	 *
	 * @return a stored reference.
	 */
	protected Certificate2 getCertificate(){

		return certificate;

	}

	/**
	 * Stores a list of certificates for details.
	 *
	 * @param certificates as to be stored.
	 */
	protected void setCertificates(TreeMap<String, Certificate2> certificates){

		this.certificates = certificates;

	}

	/**
	 * Returns the stored list of certificates for details.
	 *
	 * @return the stored reference or <code>null</code>.
	 */
	protected TreeMap<String, Certificate2> getCertificates(){

		return certificates;

	}

	/**
	 * Normally returns the human readable name of the node entry.
	 *
	 * @return a string with human readable info.
	 */
	@Override
	public String toString(){

		// Used as the list caption and, when there are no signature tabs, as a tab title.
		return this.text;
	}

	/**
	 * Creates a label that describes the main info.
	 *
	 * @return a label or <code>null</code>.
	 */
	protected JLabel createMainLabel(){

		JLabel result = null;
		// Actions 0 to 3 build certificate labels and documents, and 4 to 9 build header labels. A
		// new builder is created on every call, and nothing is cached.
		CertificateDetailBuilder builder = new CertificateDetailBuilder(signature, controller);

 		switch(getAction()){

			case 0:result = builder.createSignatureLabel(getCertificate()); break;
			case 1:result = builder.createAttributeCertLabel(getCertificate()); break;
			case 2:result = builder.createCaTrustLabel(getCertificate()); break;
			case 3:result = builder.createRootTrustLabel(getCertificate()); break;
			default:break;

		}

		return result;
	}

	/**
	 * Creates a simple style label.
	 *
	 * @return a document filled with general data or <code>null</code>.
	 */
	protected StyledDocument createDocument(){

		StyledDocument result = null;
		CertificateDetailBuilder builder = new CertificateDetailBuilder(signature, controller);

        switch (getAction()) {

		case 0:
		case 2:
		case 3:
			result = builder.createGeneralDocument(getCertificate());
			break;

		// Action 1 reads the certificates map instead of the single certificate, so
		// setCertificates must be called for it.
		case 1: result = builder.createAttributeCertDocument(getCertificates()); break;

		default:break;
	    }

		return result;
	}

	/**
	 * Creates a simple style label for the details of the certificate.<br>
	 *
	 * @return a document filled with detailed data or <code>null</code>.
	 */
	protected StyledDocument createDetailDocument(){

		StyledDocument result = null;
		CertificateDetailBuilder builder = new CertificateDetailBuilder(signature, controller);

        switch (getAction()) {

		case 0:
		case 2:
		case 3:
			result = builder.createCertificateDocument(getCertificate());
			break;

		case 1: result = builder.createAllAttributeCertsDocument(getCertificates()); break;

		default:break;
	    }

		return result;
	}

	/**
	 * Creates a simple style label for the time validity of the certificate.<br>
	 *
	 * @return a document filled with validity time info or <code>null</code>.
	 */
	protected StyledDocument createTimeDocument(){

		StyledDocument result = null;
		CertificateDetailBuilder builder = new CertificateDetailBuilder(signature, controller);

        // Only actions 0, 2 and 3 have a time document. Action 1 returns null.
        switch (getAction()) {

		case 0:
		case 2:
		case 3:
			result = builder.createTimeValidationDocument(getCertificate());
			break;

		default:break;
	    }

		return result;
	}

	/**
	 * Creates a label that describes the main info.
	 *
	 * @return a label or <code>null</code>.
	 */
	protected JLabel createHeaderLabel(){

		JLabel headerLabel = null;
		CertificateDetailBuilder builder = new CertificateDetailBuilder(signature, controller);

		switch(getAction()){

			case 4:headerLabel = builder.getFirstStatusLabel();break;
			case 5:headerLabel = builder.getSecondStatusLabel();  break;
			case 6:

				// Action 6 needs a certificate set. If the signer and CA certificates are both
				// present, the builder's label is used. If either is missing, an error label with
				// the missing-certificate text is used.
				Certificate2 cert = getCertificate();

				if (true != cert.isSignerCertificateMissing()
					&& true != cert.isCaCertificateMissing()
				)
				{

					headerLabel = builder.getThirdStatusLabel();
					break;
				}

				ImageIcon image = SwingUiHelper.loadImageIcon ("NichtOK_32x32.png");
				String text = controller.getLanguageManager().getText("ID_TXT_MISSING_SIGN_CERT");
				headerLabel = new JLabel(text, image , JLabel.LEFT);

				break;
			case 7:headerLabel = builder.getFourthStatusLabel();break;
			case 8:headerLabel = builder.getFifthStatusLabel();  break;
			case 9:headerLabel = builder.getSixthStatusLabel();

			// The timestamp icon replaces the builder's icon only if a certificate is set, a label
			// was built and at least one timestamp exists.
			if(null != getCertificate() && null != headerLabel && getCertificate().getTimestampCount() > 0) {

				headerLabel.setIcon(SwingUiHelper.loadImageIcon("Zeitstempel_32x32.png"));

			}
			break;

			default:break;
		}

			return headerLabel;
	}
}
