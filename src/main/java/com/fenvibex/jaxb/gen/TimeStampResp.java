/*
 * Binds a TimeStampResp element built from a PKIStatusInfo, a TimeStampToken and a TSTInfo child.
 * They are marshalled in the order propOrder lists them, and propOrder refers to fields by field
 * name.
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
        "pkiStatusInfo",
        "timeStampToken",
        "tstInfo"
})
@XmlRootElement(name = "TimeStampResp")
public class TimeStampResp implements Serializable {

    private final static long serialVersionUID = 5555L;
    // All three children are marked required, but that only takes effect with schema generation or
    // validation. Otherwise an absent child just leaves its field null.
    @XmlElement(name = "PKIStatusInfo", required = true)
    protected PKIStatusInfo pkiStatusInfo;
    @XmlElement(name = "TimeStampToken", required = true)
    protected TimeStampToken timeStampToken;
    @XmlElement(name = "TSTInfo", required = true)
    protected TSTInfo tstInfo;

    // The getter names spell the acronym in capitals, unlike the field. JAXB reads the field
    // itself, so renaming these methods does not change the XML.
    public PKIStatusInfo getPKIStatusInfo() {
        return this.pkiStatusInfo;
    }
    public void setPKIStatusInfo(PKIStatusInfo value) {
        this.pkiStatusInfo = value;
    }
    public TimeStampToken getTimeStampToken() {
        return this.timeStampToken;
    }
    public void setTimeStampToken(TimeStampToken value) {
        this.timeStampToken = value;
    }

    public TSTInfo getTSTInfo() {
        return this.tstInfo;
    }

    public void setTSTInfo(TSTInfo value) {
        this.tstInfo = value;
    }

}
