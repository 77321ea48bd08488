/*
 * Maps a PAGE element with an index attribute and a list of TiffTagXml children. With no
 * @XmlElement name, each child is read from an element named tag, after the field.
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
    "tag"
})
@XmlRootElement(name = "PAGE")
public class Page implements Serializable
{

    // The index is kept as normalized text and is not parsed as a number here.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String index;
    protected List<TiffTagXml> tag;

    public String getIndex() {
        return index;
    }

    // The list is created on the first call, so a page without tags yields an empty list, never
    // null. The list returned is the page's own, so adding to it changes the page.
    public List<TiffTagXml> getTag() {
        if (tag == null) {
            tag = new ArrayList<TiffTagXml>();
        }
        return this.tag;
    }
}
