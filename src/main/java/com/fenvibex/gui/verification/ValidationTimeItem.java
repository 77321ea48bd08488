package com.fenvibex.gui.verification;

/**
 * An entry of the validation time list of a signer with several signatures: its text, and the
 * signature whose result the dialog shows when the entry is chosen.
 */
public class ValidationTimeItem {

	private SignatureVerificationDialog dialog = null;
	private String text = null;
	private SignatureDetails details = null;

	public ValidationTimeItem(SignatureVerificationDialog dialog, String text) {
		this.dialog = dialog;
		this.text = text;
	}

	public void setDetails(SignatureDetails details) {
		this.details = details;
	}

	public SignatureDetails getDetails() {
		return details;
	}

	/**
	 * Applies the result of this entry's signature to the dialog.
	 */
	public boolean select() {
		if (null == details) {
			return false;
		}
		return dialog.applySignatureResult(details);
	}

	@Override
	public String toString() {
		return text;
	}
}
