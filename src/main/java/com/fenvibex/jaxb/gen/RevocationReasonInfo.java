/*
 * Holds the text of one optional RevocationReason child of RevocationReasonInfo. With field access
 * JAXB sets the string directly, and it stays null when the element is missing.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "revocationReason" })
@XmlRootElement(name = "RevocationReasonInfo")
public class RevocationReasonInfo implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "RevocationReason")
	protected String revocationReason;

	public String getRevocationReason() {
		return revocationReason;
	}

	// Stores whatever it is given, including null, which leaves the RevocationReason element out
	// on marshal.
	public void setRevocationReason(String revocationReason) {
		this.revocationReason = revocationReason;
	}
}
