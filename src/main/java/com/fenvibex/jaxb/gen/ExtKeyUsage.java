/*
 * Binds ExtKeyUsage as a list of OID child elements, which JAXB fills through the field.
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
    "oid"
})
@XmlRootElement(name = "ExtKeyUsage")
public class ExtKeyUsage
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    @XmlElement(name = "OID", required = true)
    protected List<OID> oid;

    
    // Creates and returns the live list on demand. With no OID children read, it is empty rather
    // than null, because required=true only shapes the schema.
    public List<OID> getOID() {
        if (oid == null) {
            oid = new ArrayList<OID>();
        }
        return this.oid;
    }

}
