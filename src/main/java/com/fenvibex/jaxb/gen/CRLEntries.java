/*
 * Maps the CRLEntries element as a repeated CRLEntry list.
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
        "crlEntry"
})
@XmlRootElement(name = "CRLEntries")
public class CRLEntries implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // The list is not required, so an empty list is valid and marshals to an empty CRLEntries
    // element.
    @XmlElement(name = "CRLEntry")
    protected List<CRLEntry> crlEntry;


    // Creates the list lazily and returns it live. Add entries through it, since no setter exists.
    public List<CRLEntry> getCRLEntry()
    {
        if (crlEntry == null) {
            crlEntry = new ArrayList<CRLEntry>();
        }
        return this.crlEntry;
    }

}
