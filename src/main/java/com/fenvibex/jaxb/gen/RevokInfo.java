/*
 * Binds RevokInfo to an ExpTime child followed by an optional Reason child, in the order propOrder
 * fixes for marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "expTime", "reason" })
@XmlRootElement(name = "RevokInfo")
public class RevokInfo implements Serializable {
	private static final long serialVersionUID = 5555L;

	// The required flag shapes generated schemas only; unmarshalling without schema validation
	// leaves this null when ExpTime is missing.
	@XmlElement(name = "ExpTime", required = true)
	protected ExpTime expTime;
	// Optional in the schema, so null here simply omits Reason from the output.
	@XmlElement(name = "Reason")
	protected Reason reason;

	public ExpTime getExpTime() {
		return expTime;
	}

	public void setExpTime(ExpTime expTime) {
		this.expTime = expTime;
	}

	public Reason getReason() {
		return reason;
	}

	public void setReason(Reason reason) {
		this.reason = reason;
	}
}
