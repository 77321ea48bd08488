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
    "gSubtree"
})
@XmlRootElement(name = "GSubtrees")
public class GSubtrees
	implements Serializable
{

	private static final long serialVersionUID = 5555L;
    // This is marked required, yet the list can be empty. An empty list writes no GSubtree
    // elements.
    @XmlElement(name = "GSubtree", required = true)
    protected List<GSubtree> gSubtree;

    /**
     * Gets the value of the gSubtree property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the gSubtree property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGSubtree().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GSubtree }
     * 
     * 
     */
    public List<GSubtree> getGSubtree() {
        // The field is null until first access, or until at least one GSubtree is read, so always
        // go through this getter.
        if (gSubtree == null) {
            gSubtree = new ArrayList<GSubtree>();
        }
        return this.gSubtree;
    }

}
