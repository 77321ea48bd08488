/*
 * Binds the Concentrate root element to its Value children, kept in document order. The list is
 * the only state, and because there is no setter, callers change it in place through the list
 * getValue returns.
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
    "value"
})
@XmlRootElement(name = "Concentrate")
public class Concentrate implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Value")
    protected List<Value> value;

    // Creates the list on first call, so it is never null.
    public List<Value> getValue() {
        if (value == null) {
            value = new ArrayList<Value>();
        }
        return this.value;
    }
}
