package com.fenvibex.cert.manager;

import java.util.TreeMap;

import com.fenvibex.xml.attribute.Certificate2;

/**
 * Shows the attribute certificates of the selected certificate on the thread that runs it
 * (CertificateActions.showAttrCertsAsync).
 */
public class AttrCertsLoader implements Runnable
{
	final CertificateActions owner;
	private final TreeMap<String, Certificate2> certificates;

	public AttrCertsLoader(CertificateActions owner, CertificateActions actions, TreeMap<String, Certificate2> certificates)
	{
		this.owner = owner;
		this.certificates = certificates;
	}

	public void run()
	{
		owner.showAttrCertDialog(certificates);
	}
}
