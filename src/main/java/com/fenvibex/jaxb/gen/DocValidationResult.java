/*
 * Maps a DocValidationResult element holding the AllValidatorMessages child followed by the
 * ErrorCodes child. Both are optional and independent; the class neither requires one of them nor
 * checks that they agree, and whichever is null is left out on marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"allValidatorMessages", "errorCodes"})
@XmlRootElement(name = "DocValidationResult")
public class DocValidationResult implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "AllValidatorMessages")
	protected AllValidatorMessages allValidatorMessages;
	@XmlElement(name = "ErrorCodes")
	protected ErrorCodes errorCodes;

	public AllValidatorMessages getAllValidatorMessages() {
		return allValidatorMessages;
	}

	public void setAllValidatorMessages(AllValidatorMessages value) {
		this.allValidatorMessages = value;
	}

	public ErrorCodes getErrorCodes() {
		return errorCodes;
	}

	public void setErrorCodes(ErrorCodes value) {
		this.errorCodes = value;
	}

}
