/*
 * Groups three optional children, AdmissionAuthority, NamingAuthority and ProfessionInfos, which
 * propOrder writes in that order whatever order the setters were called in. Each getter hands back
 * the stored object itself, so changes made to it show in later marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "admissionAuthority",
    "namingAuthority",
    "professionInfos"
})
@XmlRootElement(name = "Admissions")
public class Admissions implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "AdmissionAuthority")
    protected AdmissionAuthority admissionAuthority;
    // The element name is spelled out in each annotation, so renaming the field does not change
    // the XML, but propOrder refers to field names and must be kept in step.
    @XmlElement(name = "NamingAuthority")
    protected NamingAuthority namingAuthority;
    @XmlElement(name = "ProfessionInfos")
    protected ProfessionInfos professionInfos;

    public AdmissionAuthority getAdmissionAuthority() {
        return admissionAuthority;
    }
    
    public void setAdmissionAuthority(AdmissionAuthority admissionAuthority) {
        this.admissionAuthority = admissionAuthority;
    }
 
    public NamingAuthority getNamingAuthority() {
        return namingAuthority;
    }
    
    public void setNamingAuthority(NamingAuthority namingAuthority) {
        this.namingAuthority = namingAuthority;
    }

    public ProfessionInfos getProfessionInfos() {
        return professionInfos;
    }
    
    public void setProfessionInfos(ProfessionInfos professionInfos) {
        this.professionInfos = professionInfos;
    }

}
