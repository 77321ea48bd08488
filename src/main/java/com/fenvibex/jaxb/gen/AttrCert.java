/*
 * Holds the three parts of an AttrCert element, AttrCertificateInfo, ExtSigAlg and ExtSigDigest,
 * marshalled in that order. Each part is a separate object with its own getter and setter. The
 * class stores references only and does no checks between the parts, so setting one never affects
 * the others.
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
    "attrCertificateInfo",
    "extSigAlg",
    "extSigDigest"
})
@XmlRootElement(name = "AttrCert")
public class AttrCert implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "AttrCertificateInfo")
    protected AttrCertificateInfo attrCertificateInfo;
    // propOrder names these fields, so renaming one needs the same change in that list, or the
    // JAXB context fails to build.
    @XmlElement(name = "ExtSigAlg")
    protected ExtSigAlg extSigAlg;
    @XmlElement(name = "ExtSigDigest")
    protected ExtSigDigest extSigDigest;

    public AttrCertificateInfo getAttrCertificateInfo() {
        return attrCertificateInfo;
    }
    
    public void setAttrCertificateInfo(AttrCertificateInfo attrCertificateInfo) {
        this.attrCertificateInfo = attrCertificateInfo;
    }
 
    public ExtSigAlg getExtSigAlg() {
        return extSigAlg;
    }

    public void setExtSigAlg(ExtSigAlg extSigAlg) {
        this.extSigAlg = extSigAlg;
    }

    public ExtSigDigest getExtSigDigest() {
        return extSigDigest;
    }
    
    public void setExtSigDigest(ExtSigDigest extSigDigest) {
        this.extSigDigest = extSigDigest;
    }

}
