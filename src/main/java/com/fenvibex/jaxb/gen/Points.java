/*
 * Wraps the list of Point children under a Points root element.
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
    "point"
})
@XmlRootElement(name = "Points")
public class Points implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Point", required = true)
    protected List<Point> point;

    // Creates the list on first use so it never returns null. There is no setter, so callers fill
    // the returned live list. An empty list still marshals as a Points element with no Point
    // children, despite required = true.
    public List<Point> getPoint() {
        if (point == null) {
            point = new ArrayList<>();
        }
        return this.point;
    }

}
