/*
 * Collects any number of TimeStampInfo elements under one TimeStampInfos root element.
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
        "timeStampInfo"
})
@XmlRootElement(name = "TimeStampInfos")
public class TimeStampInfos implements Serializable{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "TimeStampInfo")
    protected List<TimeStampInfo> timeStampInfo;


    // Creates the list on first use and returns the live list, so callers add or remove entries
    // through it. There is no setter, and JAXB fills the field directly during unmarshal.
    public List<TimeStampInfo> getTimeStampInfo() {
        if (timeStampInfo == null) {
            this.timeStampInfo = new ArrayList();
        }
        return this.timeStampInfo;
    }


}
