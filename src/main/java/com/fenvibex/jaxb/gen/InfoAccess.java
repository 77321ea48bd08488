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
    "descr"
})
@XmlRootElement(name = "InfoAccess")
public class InfoAccess
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // Each Descr child becomes one list entry in document order, and marshalling writes them back
    // in list order.
    @XmlElement(name = "Descr", required = true)
    protected List<Descr> descr;

    /**
     * Gets the value of the descr property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the descr property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescr().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Descr }
     * 
     * 
     */
    public List<Descr> getDescr() {
        // This returns the live list and never null. It is marked required, but an empty list is
        // allowed here and simply writes no Descr elements.
        if (descr == null) {
            descr = new ArrayList<Descr>();
        }
        return this.descr;
    }

}
