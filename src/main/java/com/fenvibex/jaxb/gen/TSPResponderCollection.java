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
 * Holds zero or more TSPResponderData entries in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tspResponderData"
})
@XmlRootElement(name = "TSPResponderCollection")
public class TSPResponderCollection
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // A null list and an empty list both marshal to no TSPResponderData elements.
    @XmlElement(name = "TSPResponderData")
    protected List<TSPResponderData> tspResponderData;

    /**
     * Gets the value of the tspResponderData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tspResponderData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTSPResponderData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TSPResponderData }
     * 
     * 
     */
    public List<TSPResponderData> getTSPResponderData() {
        // Lazily created so callers can add items without a null check. JAXB fills the field
        // directly.
        if (tspResponderData == null) {
            tspResponderData = new ArrayList<TSPResponderData>();
        }
        // Returns the live field, not a copy.
        return this.tspResponderData;
    }

}
