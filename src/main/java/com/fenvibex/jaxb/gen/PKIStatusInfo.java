/*
 * Binds a PKIStatusInfo element whose status, free text and failure info are plain strings,
 * emitted in that order. All three are marked required, which shapes a generated schema but is not
 * enforced by plain unmarshalling or by the setters, so any of them can be null.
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
    "pkiStatus",
    "pkiFreeText",
    "pkiFailureInfo"
})
@XmlRootElement(name = "PKIStatusInfo")
public class PKIStatusInfo implements Serializable {

    private static final long serialVersionUID = 5555L;
    // Status is kept as raw text. Nothing here maps it to a numeric code or checks it against a
    // set of allowed values.
    @XmlElement(name = "PKIStatus", required = true)
    protected String pkiStatus;
    @XmlElement(name = "PKIFreeText", required = true)
    protected String pkiFreeText;
    @XmlElement(name = "PKIFailureInfo", required = true)
    protected String pkiFailureInfo;

    public String getPKIStatus() {
        return pkiStatus;
    }

    public void setPKIStatus(String value) {
        this.pkiStatus = value;
    }

    public String getPKIFreeText() {
        return pkiFreeText;
    }

    public void setPKIFreeText(String value) {
        this.pkiFreeText = value;
    }

    public String getPKIFailureInfo() {
        return pkiFailureInfo;
    }

    public void setPKIFailureInfo(String value) {
        this.pkiFailureInfo = value;
    }

}
