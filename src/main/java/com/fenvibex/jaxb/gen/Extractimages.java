/*
 * Binds a lowercase extractimages element: an optional count attribute plus any number of
 * extractimage children, collected into a list.
 */
package com.fenvibex.jaxb.gen;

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
    "extractimage"
})
@XmlRootElement(name = "extractimages")
public class Extractimages
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // count is kept as text and is independent of the list. Nothing here checks it against the
    // number of children or updates it when the list changes.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String count;
    // Without @XmlElement, the tag defaults to the field name, extractimage.
    protected List<Extractimage> extractimage;

    public String getCount() {
        return count;
    }

    public void setCount(String value) {
        this.count = value;
    }
    // Returns the live list, created empty on the first call, and adding to it is the only way to
    // add children.
    public List<Extractimage> getExtractimage() {
        if (extractimage == null) {
            extractimage = new ArrayList<Extractimage>();
        }
        return this.extractimage;
    }

}
