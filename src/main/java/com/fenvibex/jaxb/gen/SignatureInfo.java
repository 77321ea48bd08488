/*
 * Holds the one optional ProtocolCreationInfo child of the SignatureInfo element, bound by JAXB
 * through the field.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "protocolCreationInfo" })
@XmlRootElement(name = "SignatureInfo")
public class SignatureInfo implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "ProtocolCreationInfo")
	protected ProtocolCreationInfo protocolCreationInfo;

	// Returns null if the input had no ProtocolCreationInfo child; the object is returned by
	// reference, so changes to it show up when this is marshalled again.
	public ProtocolCreationInfo getProtocolCreationInfo() {
		return protocolCreationInfo;
	}

	public void setProtocolCreationInfo(ProtocolCreationInfo protocolCreationInfo) {
		this.protocolCreationInfo = protocolCreationInfo;
	}

}
