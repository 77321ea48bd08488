/*
 * Holds the content of one P72SignerInfoValidationResult XML element as a JAXB-bound object: two
 * concentrate entries, a repeatable list of message-digest entries, PKCS1 signature info, a time
 * reference, time-stamp infos and a signer-role result. JAXB reads and writes the fields directly,
 * so the accessors serve Java callers only and take no part in binding. When the object is
 * marshalled, the child elements follow the propOrder sequence, whose entries must match the field
 * names exactly. Setters store the given references without copying or checking them.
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
@XmlType(name = "", propOrder = {
    "concentrate",
    "concentrateSummary",
    "messageDigestInfo",
    "pkcs1SignatureInfo",
    "timeReferenceInfo",
    "timeStampInfos",
    "signerRoleValidationResult"
})
@XmlRootElement(name = "P72SignerInfoValidationResult")
public class P72SignerInfoValidationResult implements Serializable {

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "Concentrate")
    protected Concentrate concentrate;
    @XmlElement(name = "ConcentrateSummary")
    protected ConcentrateSummary concentrateSummary;
    // This is the only element here that may repeat. required = true marks it as mandatory in a
    // generated schema, but that alone does not make unmarshalling fail when no MessageDigestInfo
    // is present, and the field can then stay null until the getter runs.
    @XmlElement(name = "MessageDigestInfo", required = true)
    protected List<MessageDigestInfo> messageDigestInfo;
    @XmlElement(name = "PKCS1SignatureInfo")
    protected PKCS1SignatureInfo pkcs1SignatureInfo;
    @XmlElement(name = "TimeReferenceInfo")
    protected TimeReferenceInfo timeReferenceInfo;
    @XmlElement(name = "TimeStampInfos")
    protected TimeStampInfos timeStampInfos;
    @XmlElement(name = "SignerRoleValidationResult")
    protected SignerRoleValidationResult signerRoleValidationResult;

    public Concentrate getConcentrate() {
        return concentrate;
    }

    public void setConcentrate(Concentrate value) {
        this.concentrate = value;
    }

    public ConcentrateSummary getConcentrateSummary() {
        return concentrateSummary;
    }

    public void setConcentrateSummary(ConcentrateSummary value) {
        this.concentrateSummary = value;
    }

    // Creates the list on first call so callers never get null. There is no setter, so entries are
    // added to or removed from the returned live list, and those changes are what gets marshalled.
    public List<MessageDigestInfo> getMessageDigestInfo() {
        if (messageDigestInfo == null) {
            messageDigestInfo = new ArrayList<>();
        }
        return this.messageDigestInfo;
    }

    public PKCS1SignatureInfo getPKCS1SignatureInfo() {
        return pkcs1SignatureInfo;
    }

    public void setPKCS1SignatureInfo(PKCS1SignatureInfo value) {
        this.pkcs1SignatureInfo = value;
    }

    public TimeReferenceInfo getTimeReferenceInfo() {
        return timeReferenceInfo;
    }

    public void setTimeReferenceInfo(TimeReferenceInfo value) {
        this.timeReferenceInfo = value;
    }

    public TimeStampInfos getTimeStampInfos() {
        return timeStampInfos;
    }

    public void setTimeStampInfos(TimeStampInfos value) {
        this.timeStampInfos = value;
    }

    public SignerRoleValidationResult getSignerRoleValidationResult() {
        return signerRoleValidationResult;
    }

    public void setSignerRoleValidationResult(SignerRoleValidationResult value) {
        this.signerRoleValidationResult = value;
    }

}
