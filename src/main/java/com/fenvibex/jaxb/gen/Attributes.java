/*
 * Maps the Attributes element as a repeated list of Attr children, exposed through one lazily
 * created list.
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
@XmlRootElement(name = "Attributes")
public class Attributes implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Attr", required = true)
    protected List<Attr> attr;


    // There is no setter, so callers add or remove Attr entries on the returned live list. The
    // list is created empty on the first call and is never null.
    public List<Attr> getAttr()
    {
        if (attr == null) {
            attr = new ArrayList<Attr>();
        }
        return this.attr;
    }

}
