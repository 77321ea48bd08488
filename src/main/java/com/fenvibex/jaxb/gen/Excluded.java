/*
 * Binds an Excluded element that holds a single GSubtrees child, mapped through the field.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gSubtrees"
})
@XmlRootElement(name = "Excluded")
public class Excluded
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // required=true shapes the schema only. Without validation, a document lacking GSubtrees
    // unmarshals with this field null, and a null value is left out when marshalling.
    @XmlElement(name = "GSubtrees", required = true)
    protected GSubtrees gSubtrees;

    public GSubtrees getGSubtrees() {
        return gSubtrees;
    }

    public void setGSubtrees(GSubtrees value) {
        this.gSubtrees = value;
    }

}
