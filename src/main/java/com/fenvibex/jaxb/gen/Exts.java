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
 * FIELD access binds the fields directly, so propOrder must name the Java field ext, not the
 * element name Ext. A mismatch fails when the JAXBContext is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ext"
})
@XmlRootElement(name = "Exts")
public class Exts
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    @XmlElement(name = "Ext")
    protected List<Ext> ext;

    /**
     * Gets the value of the ext property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ext property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Ext }
     * 
     * 
     */
    public List<Ext> getExt() {
        // The list is created on first call, so an instance with no Ext children still yields an
        // empty, modifiable list.
        if (ext == null) {
            ext = new ArrayList<Ext>();
        }
        return this.ext;
    }

}
