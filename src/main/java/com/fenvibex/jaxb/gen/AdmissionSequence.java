/*
 * Pairs an AdmissionAuthority with a ContentsOfAdmissions, and propOrder makes marshalling write
 * the authority first. The authority and the contents can each be read or replaced through their
 * own getter and setter.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "admissionAuthority", "contentsOfAdmissions" })
@XmlRootElement(name = "AdmissionSequence")
public class AdmissionSequence implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "AdmissionAuthority")
	protected AdmissionAuthority admissionAuthority;

	// Either child may be absent, leaving its field null; a null field is left out on marshalling
	// while the other child is still written.
	@XmlElement(name = "ContentsOfAdmissions")
	protected ContentsOfAdmissions contentsOfAdmissions;

	public AdmissionAuthority getAdmissionAuthority() {
		return admissionAuthority;
	}

	public void setAdmissionAuthority(AdmissionAuthority admissionAuthority) {
		this.admissionAuthority = admissionAuthority;
	}

	public ContentsOfAdmissions getContentsOfAdmissions() {
		return contentsOfAdmissions;
	}

	public void setContentsOfAdmissions(ContentsOfAdmissions contentsOfAdmissions) {
		this.contentsOfAdmissions = contentsOfAdmissions;
	}

}
