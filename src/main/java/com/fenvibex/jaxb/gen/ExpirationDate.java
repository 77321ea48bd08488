/*
 * Binds an ExpirationDate element that wraps a single Ztime child.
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
    "ztime"
})
@XmlRootElement(name = "ExpirationDate")
public class ExpirationDate
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // No name is given, so the child element's tag is the field name ztime. A missing child leaves
    // the field null despite required=true.
    @XmlElement(required = true)
    protected Ztime ztime;

    public Ztime getZtime() {
        return ztime;
    }

    public void setZtime(Ztime value) {
        this.ztime = value;
    }

}
