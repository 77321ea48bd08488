/*
 * Wraps one GName element, which is unmarshalled into gName and returned as is. gName stays null
 * when the element is absent, and marshalling leaves out a null child.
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
    "gName"
})
@XmlRootElement(name = "AdmissionAuthority")
public class AdmissionAuthority implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "GName")
    protected GName gName;

    public GName getGName() {
        return gName;
    }
    
    public void setGName(GName gName) {
        this.gName = gName;
    }

}
