package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps zero or more TSPValidationResult entries in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tspValidationResult"
})
@XmlRootElement(name = "TSPValidationResults")
public class TSPValidationResults
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // A null list and an empty list both marshal to no TSPValidationResult elements.
    @XmlElement(name = "TSPValidationResult")
    protected List<TSPValidationResult> tspValidationResult;

    /**
     * Gets the value of the tspValidationResult property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tspValidationResult property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTSPValidationResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TSPValidationResult }
     * 
     * 
     */
    public List<TSPValidationResult> getTSPValidationResult() {
        // Created on first access so the getter never returns null. JAXB does not use this method
        // when unmarshalling.
        if (tspValidationResult == null) {
            tspValidationResult = new ArrayList<TSPValidationResult>();
        }
        // Changes to the returned list change this object.
        return this.tspValidationResult;
    }

}
