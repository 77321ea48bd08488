package com.fenvibex.gui.verification;

import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * The tab of one signer in the summary dialog: the signer's signatures (one per validation time)
 * and which of them is chosen.
 */
public class SignerTabPane extends JScrollPane {

	private String key = null;
	private Vector<SignatureDetails> signatures = null;
	private int selectedIndex = 0;

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setSignatures(Vector<SignatureDetails> signatures) {
		this.signatures = signatures;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * The chosen signature, or null while there is none or the index is out of range.
	 */
	public SignatureDetails getSelectedDetails() {
		if (null == signatures || selectedIndex < 0 || selectedIndex >= signatures.size()) {
			return null;
		}
		return signatures.elementAt(selectedIndex);
	}
}
