/*
 * Wraps one GSubtrees child in a Permitted element. The field carries required = true, but that is
 * not checked on unmarshal or in the setter, so getGSubtrees can return null.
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
@XmlRootElement(name = "Permitted")
public class Permitted implements Serializable {

    private static final long serialVersionUID = 5555L;

    @XmlElement(name = "GSubtrees", required = true)
    protected GSubtrees gSubtrees;

    public GSubtrees getGSubtrees() {
        return gSubtrees;
    }

    public void setGSubtrees(GSubtrees value) {
        this.gSubtrees = value;
    }

}
