/*
 * Maps the val attribute of an AttrAvailable element. Unlike Alg, the attribute is not marked
 * required, so a missing val simply leaves the field null; a value that is present has each tab,
 * carriage return and line feed replaced by a space.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "AttrAvailable")
public class AttrAvailable implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    public String getVal() {
        return val;
    }
    
    public void setVal(String val) {
        this.val = val;
    }

}
