/*
 * Describes one algorithm through six optional child elements, marshalled in the order
 * timeReferenceInfo, algorithmName, algorithmSecurity, expirationDate, validatedKeyLength,
 * expirationInfo. Three of them are nested types and three are plain strings. Each field has a
 * matching getter and setter, so code can fill the object piece by piece before marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "timeReferenceInfo", "algorithmName", "algorithmSecurity", "expirationDate",
		"validatedKeyLength", "expirationInfo" })
@XmlRootElement(name = "AlgorithmInfo")
public class AlgorithmInfo implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "TimeReferenceInfo")
	protected TimeReferenceInfo timeReferenceInfo;

	// Unlike the normalized attribute strings elsewhere in this package, these string elements
	// have no NormalizedStringAdapter, so tabs and line breaks in their text are kept as read.
	@XmlElement(name = "AlgorithmName")
	protected String algorithmName;

	@XmlElement(name = "AlgorithmSecurity")
	protected String algorithmSecurity;

	@XmlElement(name = "ExpirationDate")
	protected ExpirationDate expirationDate;

	// validatedKeyLength is text, not a number; nothing parses it here, so "2048" and " 2048" are
	// kept as different values.
	@XmlElement(name = "ValidatedKeyLength")
	protected String validatedKeyLength;
	@XmlElement(name = "ExpirationInfo")
	protected ExpirationInfo expirationInfo;

	public TimeReferenceInfo getTimeReferenceInfo() {
		return timeReferenceInfo;
	}

	public void setTimeReferenceInfo(TimeReferenceInfo timeReferenceInfo) {
		this.timeReferenceInfo = timeReferenceInfo;
	}

	public String getAlgorithmName() {
		return algorithmName;
	}

	public void setAlgorithmName(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	public String getAlgorithmSecurity() {
		return algorithmSecurity;
	}

	public void setAlgorithmSecurity(String algorithmSecurity) {
		this.algorithmSecurity = algorithmSecurity;
	}

	public ExpirationDate getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(ExpirationDate expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getValidatedKeyLength() {
		return validatedKeyLength;
	}

	public void setValidatedKeyLength(String validatedKeyLength) {
		this.validatedKeyLength = validatedKeyLength;
	}

	public ExpirationInfo getExpirationInfo() {
		return expirationInfo;
	}

	public void setExpirationInfo(ExpirationInfo expirationInfo) {
		this.expirationInfo = expirationInfo;
	}

}
