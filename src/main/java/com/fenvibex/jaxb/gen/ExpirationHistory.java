/*
 * Collects repeated Expired child elements under ExpirationHistory, which ExpirationInfo holds as
 * its required second child.
 */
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
    "expired"
})
@XmlRootElement(name = "ExpirationHistory")
public class ExpirationHistory
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    @XmlElement(name = "Expired")
    protected List<Expired> expired;

    // Returns the live list rather than a copy, creating it empty on first use. This is the only
    // way to add entries, because there is no setter.
    public List<Expired> getExpired() {
        if (expired == null) {
            expired = new ArrayList<Expired>();
        }
        return this.expired;
    }

}
