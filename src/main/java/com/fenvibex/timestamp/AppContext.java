package com.fenvibex.timestamp;

import java.util.Vector;

import javax.swing.JFrame;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certvalidation.XmlDataReader;

/**
 * The time-stamp session of one processing window: it asks the kernel for the time-stamp
 * information of the session, creates the list dialog and the certificate details, and is the
 * owner frame of its dialogs.
 */
@SuppressWarnings("serial")
public class AppContext extends JFrame {

	/** XmlDataReader's data type of time-stamp lists. */
	private static final int TYPE_TIMESTAMPS = 4;

	private String sessionId = null;
	private UiSettings settings = null;
	private LanguageManager messages = null;
	private VerifyFrame verifier = null;
	private Vector<ResponseHandler> tspResponses = null;

	public AppContext() {
		this.settings = UiSettings.getInstance();
		this.messages = LanguageManager.getInstance();
		this.messages.refresh();
		this.verifier = new VerifyFrame();
		this.verifier.setTexts(this.messages);
		setIconImage(UiSettings.loadImage("OLLogo_32x32.png"));
		setTitle(this.messages.getText("ID_TXT_TIMESTAMP_VERIFY"));
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		this.verifier.showStatus(sessionId);
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public UiSettings getSettings() {
		return this.settings;
	}

	public LanguageManager getMessages() {
		return this.messages;
	}

	/**
	 * Asks the kernel for the time-stamp information with the given index (a negative index means
	 * 0). The status is 0 when the answer was read, else -1; the errors hold the text IDs of what
	 * went wrong, or ID_TXT_STATUS_OK.
	 */
	public ProcessingResult getProcessingResult(int index) {
		Vector<String> errors = new Vector<String>();
		int status = -1;
		XmlDataReader reader = new XmlDataReader(TYPE_TIMESTAMPS);
		String request = NativeCommandBuilder.getInstance().getTspInfo(this.sessionId,
				String.valueOf(index < 0 ? 0 : index));
		try {
			String response = OLSC_NativeData.getInstance().doCommit(request);
			if (null == response) {
				errors.add("ID_TXT_STATUS_NOT_CHECKED");
			} else {
				this.settings.logXmlData(response, "TSPInfo");
				if (response.equalsIgnoreCase("<FAILED/>")) {
					errors.add("ID_TXT_QUERY_ERROR");
					errors.add("ID_TXT_ERROR_ACTION_CANCEL");
				} else {
					errors.add("ID_TXT_STATUS_OK");
					reader.load(response);
					status = 0;
				}
			}
		} catch (UnsatisfiedLinkError ule) {
			Logger2.logException(ule.toString(), ule);
			errors.add("ID_TXT_ERROR");
			errors.add("ID_TXT_NATIVE_DATA_EXCEPTION");
		}
		return new ProcessingResult(status, errors, reader.getTimeStampList());
	}

	/** The list dialog of the time-stamps, owned by this frame. */
	public TspListDialog createTspDialog() {
		TspListDialog dialog = new TspListDialog(this, this);
		this.verifier.setOwner(this);
		return dialog;
	}

	public void setTspResponses(Vector<ResponseHandler> tspResponses) {
		this.tspResponses = tspResponses;
	}

	public Vector<ResponseHandler> getTspResponses() {
		return this.tspResponses;
	}

	/** The details window of the certificate dn with its chain, over the details dialog. */
	public CertDetailWindow createCertDialog(String dn, ValidationList chain, TspDetailsDialog parent) {
		return this.verifier.createDetailWindow(dn, chain, parent);
	}

	/** Disposes the verifier and this frame; the session is over. */
	public void releaseResources() {
		if (null != this.verifier) {
			this.verifier.dispose();
		}
		this.verifier = null;
		this.tspResponses = null;
		dispose();
	}

	public void close() {
		releaseResources();
	}
}
