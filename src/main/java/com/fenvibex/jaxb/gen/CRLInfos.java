/*
 * Maps the CRLInfos element as a list of CRLInformation children, kept in document order.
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
        "crlInformation"
})
@XmlRootElement(name = "CRLInfos")
public class CRLInfos implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "CRLInformation")
    protected List<CRLInformation> crlInformation;


    // Creates an empty list on the first call and returns the same live list afterwards, so
    // additions made through it are marshalled. There is no setter.
    public List<CRLInformation> getCRLInformation()
    {
        if (crlInformation == null) {
            crlInformation = new ArrayList<CRLInformation>();
        }
        return this.crlInformation;
    }

}
