/*
 * Pairs a TimeStampResp with its TSPValidationResults inside one TimeStampInfo element. Both
 * children are optional and are written in that order.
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
        "timeStampResp",
        "tspValidationResults"
})
@XmlRootElement(name = "TimeStampInfo")
public class TimeStampInfo implements Serializable {

    // This fixed version id is the same value the other classes here use. Changing it makes
    // previously serialized instances unreadable.
    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "TimeStampResp")
    protected TimeStampResp timeStampResp;

    @XmlElement(name = "TSPValidationResults")
    protected TSPValidationResults tspValidationResults;

    public TimeStampResp getTimeStampResp() {
        return this.timeStampResp;
    }
    public void setTimeStampResp(TimeStampResp value) {
        this.timeStampResp = value;
    }
    // The accessor names use capital TSP while the field is tspValidationResults. With field
    // access JAXB ignores these methods, so the mismatch does not affect the XML.
    public TSPValidationResults getTSPValidationResults() {
        return this.tspValidationResults;
    }

    public void setTSPValidationResults(TSPValidationResults value) {
        this.tspValidationResults = value;
    }

}
