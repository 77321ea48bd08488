/*
 * Binds ExtSigAlg, which may carry a val attribute, an OID child element, both or neither.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "oid"
})
@XmlRootElement(name = "ExtSigAlg")
public class ExtSigAlg
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // Unlike the other val attributes in this package, this one is optional, so getVal can return
    // null even for a schema-valid document. Tabs and newlines in it are read as spaces.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;
    // propOrder lists only oid because attributes are not ordered. The element tag is OID, and a
    // null field omits it on marshal.
    @XmlElement(name = "OID")
    protected OID oid;

    public String getVal() {
        return val;
    }


    public void setVal(String value) {
        this.val = value;
    }

    public OID getOID() {
        return oid;
    }
 
    public void setOID(OID value) {
        this.oid = value;
    }

}
