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
    "policyInfo"
})
@XmlRootElement(name = "PolicyInfos")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class PolicyInfos implements Serializable {

    // This value is shared with the sibling classes; changing it makes previously serialized
    // instances fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // Each PolicyInfo child element becomes one list entry, in document order.
    @XmlElement(name = "PolicyInfo")
    protected List<PolicyInfo> policyInfo;

    /**
     * Gets the value of the policyInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the policyInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPolicyInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PolicyInfo }
     * 
     * 
     */
    public List<PolicyInfo> getPolicyInfo() {
        // The list stays null until first access or until JAXB finds a PolicyInfo element, so this
        // getter never returns null and an empty list means none were present.
        if (policyInfo == null) {
            policyInfo = new ArrayList<PolicyInfo>();
        }
        return this.policyInfo;
    }

}
