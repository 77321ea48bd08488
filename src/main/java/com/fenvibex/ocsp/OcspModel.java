package com.fenvibex.ocsp;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.OcspResponses;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * The OCSP window's session: its kernel line, the certificate in question with its list, and the
 * hidden owner frame of the result window.
 */
@SuppressWarnings("serial")
public class OcspModel extends JFrame {

	private NativeConnector connector = new NativeConnector();
	private UiSettings settings = UiSettings.getInstance();
	private LanguageManager messages = LanguageManager.getInstance();
	private CertificateInfo2 certificateInfo = null;
	private Vector certList = null;

	public void setSessionId(String sessionId) {
		connector.setSession(sessionId);
	}

	/** Queries the kernel for the OCSP response of the session (in QueryOCSP's constructor). */
	public QueryOCSP createQuery() {
		return new QueryOCSP(settings, connector, messages);
	}

	public void setCertificateInfo(CertificateInfo2 certificateInfo) {
		this.certificateInfo = certificateInfo;
	}

	public void setCertList(Vector certList) {
		this.certList = certList;
	}

	public LanguageManager getMessages() {
		return messages;
	}

	public OcspFrame createFrame(OcspModel model, OcspResponses response, Vector messages) {
		return new OcspFrame(model, response, messages);
	}
}
