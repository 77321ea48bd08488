/*
 * Wraps one GNames child element; the field is null when the element is absent, and setGNames
 * swaps the whole child, which marshalling writes as GNames.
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
    "gNames"
})
@XmlRootElement(name = "AttrCertIssuer")
public class AttrCertIssuer implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "GNames")
    protected GNames gNames;

    public GNames getGNames() {
        return gNames;
    }
    
    public void setGNames(GNames gNames) {
        this.gNames = gNames;
    }

}
