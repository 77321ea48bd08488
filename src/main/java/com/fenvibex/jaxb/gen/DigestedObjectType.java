/*
 * Maps a DigestedObjectType element with an optional PublicKey child followed by an optional
 * PublicKeyCert child. The class does not make them exclusive, so both, one or neither may be set,
 * and null fields are omitted when written.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"publicKey", "publicKeyCert"})
@XmlRootElement(name = "DigestedObjectType")
public class DigestedObjectType implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "PublicKey")
	protected PublicKey publicKey;
	@XmlElement(name = "PublicKeyCert")
	protected PublicKeyCert publicKeyCert;

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(PublicKey value) {
		this.publicKey = value;
	}

	public PublicKeyCert getPublicKeyCert() {
		return publicKeyCert;
	}

	public void setPublicKeyCert(PublicKeyCert value) {
		this.publicKeyCert = value;
	}

}
