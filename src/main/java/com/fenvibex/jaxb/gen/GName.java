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
 * Отдельное общее имя.
 * 
 *         <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "type", "name", "oid" })
@XmlRootElement(name = "GName")
public class GName
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // Output order is Type, Name, then OID, as fixed by propOrder. Type is marked required, while
    // Name is optional and may be null.
    @XmlElement(name = "Type", required = true)
    protected Type type;
    @XmlElement(name = "Name")
    protected Name name;
    // Several OID elements are collected into this list. There is no setter, so getOID is the only
    // way to fill it.
    @XmlElement(name = "OID")
    protected List<OID> oid;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link Type}
     *     
     */
    public Type getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link Type}
     *     
     */
    public void setType(Type value) {
        this.type = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link Name }
     *     
     */
    public Name getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link Name }
     *     
     */
    public void setName(Name value) {
        this.name = value;
    }

    /**
     * Gets the value of the oid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the oid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link OID }
     * 
     * 
     */
    public List<OID> getOID() {
        // The list is created lazily, so a GName read without OID children still returns an empty
        // list rather than null.
        if (oid == null) {
            oid = new ArrayList<OID>();
        }
        return this.oid;
    }

}
