/*
 * Binds ExpirationInfo: zero or more ExpiredFor elements followed by one ExpirationHistory, which
 * in turn lists Expired records, each with a date and a minimum key length. propOrder fixes that
 * child order when marshalling.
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
    "expiredFor",
    "expirationHistory"
})
@XmlRootElement(name = "ExpirationInfo")
public class ExpirationInfo
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    @XmlElement(name = "ExpiredFor")
    protected List<ExpiredFor> expiredFor;
    @XmlElement(name = "ExpirationHistory", required = true)
    protected ExpirationHistory expirationHistory;

    // Creates the list lazily and returns it live. When no ExpiredFor elements were read, it
    // returns an empty list, not null.
    public List<ExpiredFor> getExpiredFor() {
        if (expiredFor == null) {
            expiredFor = new ArrayList<ExpiredFor>();
        }
        return this.expiredFor;
    }

    public ExpirationHistory getExpirationHistory() {
        return expirationHistory;
    }

    // Setting null drops the ExpirationHistory element from marshalled output, even though it is
    // marked required.
    public void setExpirationHistory(ExpirationHistory value) {
        this.expirationHistory = value;
    }

}
