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
    "professionInfo"
})
@XmlRootElement(name = "ProfessionInfos")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class ProfessionInfos implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Each ProfessionInfo child maps to one entry in document order; with zero children the field
    // stays null until the getter runs.
    @XmlElement(name = "ProfessionInfo")
    protected List<ProfessionInfo> professionInfo;

    /**
     * Gets the value of the professionInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the professionInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProfessionInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProfessionInfo }
     * 
     * 
     */
    public List<ProfessionInfo> getProfessionInfo() {
        // Created on first call so callers never see null; the returned list is the stored one, so
        // additions and removals change what gets marshalled.
        if (professionInfo == null) {
            professionInfo = new ArrayList<ProfessionInfo>();
        }
        return this.professionInfo;
    }

}
