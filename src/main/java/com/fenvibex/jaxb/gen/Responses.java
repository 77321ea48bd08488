/*
 * Binds the Responses XML element to a list of SingleResponse children, which JAXB reads and
 * writes through the field itself. Callers reach the list only through the getter, which creates
 * it on first use.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "singleResponse" })
@XmlRootElement(name = "Responses")
public class Responses implements Serializable {
	private static final long serialVersionUID = 5555L;

	@XmlElement(name = "SingleResponse", required = true)
	protected List<SingleResponse> singleResponse;

	// Returns the live list and never null, so adding to it changes what gets marshalled; an empty
	// list produces no SingleResponse elements at all.
	public List<SingleResponse> getSingleResponse() {
		if (singleResponse == null) {
			singleResponse = new ArrayList<>();
		}
		return this.singleResponse;
	}
}
