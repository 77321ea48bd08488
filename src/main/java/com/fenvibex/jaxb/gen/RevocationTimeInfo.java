/*
 * Wraps one optional TimeReference child of the RevocationTimeInfo element and binds it through
 * the field.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "timeReference" })
@XmlRootElement(name = "RevocationTimeInfo")
public class RevocationTimeInfo implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "TimeReference")
	protected TimeReference timeReference;

	// Returns null whenever the input carried no TimeReference, so callers must check before
	// reading from it.
	public TimeReference getTimeReference() {
		return timeReference;
	}

	// Replaces the reference without copying or validating it.
	public void setTimeReference(TimeReference timeReference) {
		this.timeReference = timeReference;
	}
}
