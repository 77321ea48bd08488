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
    "oid"
})
@XmlRootElement(name = "PolicyMappings")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class PolicyMappings implements Serializable {

    private final static long serialVersionUID = 5555L;
    // Required is not checked on unmarshalling; the list can come back empty, and marshalling an
    // empty list writes no OID elements.
    @XmlElement(name = "OID", required = true)
    protected List<OID> oid;

    /**
     * Gets the value of the oid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the oid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OID }
     * 
     * 
     */
    public List<OID> getOID() {
        // Created lazily so the getter never returns null; callers add OIDs through the returned
        // live list, since there is no setter.
        if (oid == null) {
            oid = new ArrayList<OID>();
        }
        return this.oid;
    }

}
