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
    "gName"
})
@XmlRootElement(name = "GNames")
public class GNames
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // This is marked required, but nothing here stops the list from being empty. An empty list
    // marshals with no GName children.
    @XmlElement(name = "GName", required = true)
    protected List<GName> gName;

    /**
     * Отдельное общее имя.
     * Gets the value of the gName property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the gName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GName }
     * 
     * 
     */
    public List<GName> getGName() {
        // This never returns null. Changes to the returned list are what get marshalled, so
        // replace contents with clear and addAll.
        if (gName == null) {
            gName = new ArrayList<GName>();
        }
        return this.gName;
    }

}
