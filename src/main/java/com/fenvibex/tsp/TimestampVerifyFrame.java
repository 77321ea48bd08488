/*
 * Top-level window for timestamp verification that owns the localizer, a signature-verification
 * frame, the session holder and the module list, and passes itself to the panels and dialogs it
 * creates. The constructor fetches and refreshes the localizer before handing it to the verifier
 * and reading the title text. releaseResources disposes the verifier and this window and nulls the
 * shared objects, so accessors that rely on them must not be called afterwards.
 */
package com.fenvibex.tsp;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CertificateChain;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class TimestampVerifyFrame extends JFrame {

	private SwingUiHelper resourceLoader = null;

	private VerificationFrame signatureVerifier = null;

	private LanguageManager localizer = null;

	private SessionHolder sessionHolder = null;

	private Vector modules = null;

	private JFrame frame = null;



	/**
	 * Every field is still null here, so each branch runs; the localizer must be set before
	 * setStrings and setTitle use it.
	 */
	public TimestampVerifyFrame() {

		if (null == this.signatureVerifier) {
			this.signatureVerifier = new VerificationFrame();
		}

		if (null == this.localizer) {
			this.localizer = LanguageManager.getInstance();
			this.localizer.refresh();
			this.signatureVerifier.setStrings(this.localizer);
		}

		if (null == this.sessionHolder) {
			this.sessionHolder = new SessionHolder();
		}

		if (null == this.resourceLoader) {
			this.resourceLoader = new SwingUiHelper();
		}

		// set ICON
		setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
		setTitle(this.localizer.getText("ID_TXT_TIMESTAMP_VERIFY"));
	}

	public TspStatusChecker createTimestampPanel(int moduleIndex) {
		return new TspStatusChecker(this, moduleIndex);
	}

	/**
	 * Lazily set to this window itself, so the result is always this frame.
	 */
	public JFrame getFrame() {
		if (null == this.frame) {
			this.frame = this;
		}
		return this.frame;

	}

	/**
	 * Also makes this frame the owner of the signature verifier, which createDialogPanelFor does
	 * not do.
	 */
	public TspResultDialog createDialogPanel() {
		TspResultDialog dlg = new TspResultDialog(this, getFrame());
		this.signatureVerifier.setOwner(getFrame());

		return dlg;

	}

	public TspResultDialog createDialogPanelFor(JDialog parent) {
		return new TspResultDialog(this, parent);

	}

	public void setModules(Vector list) {
		this.modules = list;
	}

	public Vector getModules() {
		return this.modules;
	}

	public SessionHolder getSessionHolder() {
		return this.sessionHolder;
	}

	/**
	 * Stores the id in the session holder and also shows it through the signature verifier.
	 */
	public void setSessionId(String sessionId) {
		this.sessionHolder.setValue(sessionId);
		this.signatureVerifier.showStatus(sessionId);
	}

	public String getSessionId() {
		return getSessionHolder().getValue();
	}

	public SwingUiHelper getResourceLoader() {
		return this.resourceLoader;
	}

	public synchronized LanguageManager getLocalizer() {
		return this.localizer;
	}

	public CertificateDetailsDialog verifySignature(String result, CertificateChain chain, JDialog dialog) {
		CertificateDetailsDialog dlg = null;
		dlg = this.signatureVerifier.createReportInDialog(result, chain, dialog);
		return dlg;
	}

	public void releaseResources() {

		if (null != this.signatureVerifier) {
			this.signatureVerifier.dispose();
		}
		this.resourceLoader = null;

		this.localizer = null;

		this.sessionHolder = null;

		this.dispose();
	}

}
