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
        "ocspInfo"
})
@XmlRootElement(name = "OCSPInfos")
public class OCSPInfos implements Serializable {
    private final static long serialVersionUID = 5555L;

    // Stays null after unmarshalling a document with no OCSPInfo elements, so read it through
    // getOCSPInfo().
    @XmlElement(name = "OCSPInfo")
    protected List<OCSPInfo> ocspInfo;

    /**
     * Gets the value of the OCSPInfo property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the OCSPInfo property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOCSPInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link com.fenvibex.jaxb.gen.OCSPInfo }
     *
     *
     */
    public List<OCSPInfo> getOCSPInfo()
    {
        // Created on first access so callers never see null; an empty list marshals to no OCSPInfo
        // elements, the same as null.
        if( ocspInfo == null )
            ocspInfo = new ArrayList<>();
        return ocspInfo;
    }
}
