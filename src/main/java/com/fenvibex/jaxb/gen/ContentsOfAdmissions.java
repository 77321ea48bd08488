/*
 * Wraps a single Admissions child inside a ContentsOfAdmissions root element. A null admissions
 * field writes an empty element, and an empty element reads back with the field null.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"admissions"})
@XmlRootElement(name = "ContentsOfAdmissions")
public class ContentsOfAdmissions implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "Admissions")
	protected Admissions admissions;

	public Admissions getAdmissions() {
		return admissions;
	}

	public void setAdmissions(Admissions value) {
		this.admissions = value;
	}

}
