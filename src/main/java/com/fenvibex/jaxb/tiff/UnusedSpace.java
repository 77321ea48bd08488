/*
 * Maps the IDS_UNUSED_SPACE element: three whitespace-normalized string attributes plus a list of
 * area children, each an Area carrying kind, format and text. The counts and sizes stay text, so a
 * caller must parse them itself and treat a missing attribute as null.
 */
package com.fenvibex.jaxb.tiff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "area"
})
@XmlRootElement(name = "IDS_UNUSED_SPACE")
public class UnusedSpace implements Serializable
{
    // The attribute names are given explicitly because they start with a capital letter; default
    // naming would look for freeSpaceAreaCount and miss the attribute.
    @XmlAttribute(name = "FreeSpaceAreaCount")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String freeSpaceAreaCount;
    @XmlAttribute(name = "FreeSpaceAreaSize")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String freeSpaceAreaSize;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String label;
    protected List<Area> area;

    public String getFreeSpaceAreaCount() {
        return freeSpaceAreaCount;
    }

    public String getFreeSpaceAreaSize() {
        return freeSpaceAreaSize;
    }

    public String getLabel() {
        return label;
    }

    // Lazily created like the other lists, so an element with no area children gives an empty list
    // that the caller can change in place.
    public List<Area> getArea() {
        if (area == null) {
            area = new ArrayList<Area>();
        }
        return this.area;
    }
}
