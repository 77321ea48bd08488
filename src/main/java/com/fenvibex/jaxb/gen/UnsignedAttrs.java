/*
 * Holds any number of Attr child elements under one UnsignedAttrs element.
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
        "attr"
})
@XmlRootElement(name = "UnsignedAttrs")
public class UnsignedAttrs implements Serializable {
    private final static long serialVersionUID = 5555L;

    @XmlElement(name = "Attr")
    protected List<Attr> attr;

    // Creates an empty list the first time it is needed and returns that same list, so callers add
    // Attr entries through it.
    public List<Attr> getAttr() {
        if (attr == null) {
            this.attr = new ArrayList();
        }

        return this.attr;
    }
}
