/*
 * Collects any number of OID child elements, in document order, into one list. getOID never
 * returns null: it creates an empty list on first use and returns that live list, so callers add
 * entries through it, as there is no setter.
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
@XmlRootElement(name = "Algorithm")
public class Algorithm implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "OID")
    protected List<OID> oid;

    public List<OID> getOID() {
        if (oid == null) {
            oid = new ArrayList<OID>();
        }
        return this.oid;
    }

}
