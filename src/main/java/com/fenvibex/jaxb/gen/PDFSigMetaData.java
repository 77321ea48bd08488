/*
 * Maps one PDFSigMetaData element to eight optional child objects: signature type and index, plus
 * filter, subfilter, subject, reason, location and date entries. JAXB binds the fields directly
 * and marshals the children in propOrder order, so a renamed field must be renamed in propOrder as
 * well, or the JAXB context fails to build. PDFSigMetaDatas collects instances of this class, and
 * the setters only store references.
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
    "signatureType",
    "signatureIndex",
    "metaDataFilter",
    "metaDataSubfilter",
    "metaDataSubject",
    "metaDataReason",
    "metaDataLocation",
    "metaDataDate"
})
@XmlRootElement(name = "PDFSigMetaData")
public class PDFSigMetaData implements Serializable {

    // Serializable lets the whole tree go through Java serialization, which succeeds only if every
    // referenced child object is itself Serializable. The fixed UID keeps stored streams readable
    // across recompiles as long as the fields stay compatible.
    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "SignatureType")
    protected SignatureType signatureType;
    @XmlElement(name = "SignatureIndex")
    protected SignatureIndex signatureIndex;
    // The XML name uses an underscore, MetaData_Filter, while the field name drops it. Binding
    // relies on this explicit name; without it, JAXB would expect an element named metaDataFilter.
    @XmlElement(name = "MetaData_Filter")
    protected MetaDataFilter metaDataFilter;
    @XmlElement(name = "MetaData_Subfilter")
    protected MetaDataSubfilter metaDataSubfilter;
    @XmlElement(name = "MetaData_Subject")
    protected MetaDataSubject metaDataSubject;
    @XmlElement(name = "MetaData_Reason")
    protected MetaDataReason metaDataReason;
    @XmlElement(name = "MetaData_Location")
    protected MetaDataLocation metaDataLocation;
    @XmlElement(name = "MetaData_Date")
    protected MetaDataDate metaDataDate;

    public SignatureType getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(SignatureType value) {
        this.signatureType = value;
    }

    public SignatureIndex getSignatureIndex() {
        return signatureIndex;
    }

    public void setSignatureIndex(SignatureIndex value) {
        this.signatureIndex = value;
    }

    public MetaDataFilter getMetaDataFilter() {
        return metaDataFilter;
    }

    public void setMetaDataFilter(MetaDataFilter value) {
        this.metaDataFilter = value;
    }

    public MetaDataSubfilter getMetaDataSubfilter() {
        return metaDataSubfilter;
    }

    public void setMetaDataSubfilter(MetaDataSubfilter value) {
        this.metaDataSubfilter = value;
    }

    public MetaDataSubject getMetaDataSubject() {
        return metaDataSubject;
    }

    public void setMetaDataSubject(MetaDataSubject value) {
        this.metaDataSubject = value;
    }

    public MetaDataReason getMetaDataReason() {
        return metaDataReason;
    }

    public void setMetaDataReason(MetaDataReason value) {
        this.metaDataReason = value;
    }

    public MetaDataLocation getMetaDataLocation() {
        return metaDataLocation;
    }

    public void setMetaDataLocation(MetaDataLocation value) {
        this.metaDataLocation = value;
    }

    public MetaDataDate getMetaDataDate() {
        return metaDataDate;
    }

    public void setMetaDataDate(MetaDataDate value) {
        this.metaDataDate = value;
    }

}
