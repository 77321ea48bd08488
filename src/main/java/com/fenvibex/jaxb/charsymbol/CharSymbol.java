/*
 * Maps one charSymbol XML element through JAXB field access, so the unmarshaller writes the fields
 * directly and the getters only read them. The code, name and count attributes are read as
 * strings, and the found and example child elements are written in that order. With no setters,
 * the values come only from unmarshalling or from subclasses.
 */
package com.fenvibex.jaxb.charsymbol;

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
    "found",
    "example"
})
@XmlRootElement(name = "charSymbol")
public class CharSymbol implements Serializable {

    // NormalizedStringAdapter turns each tab, carriage return and line feed into a space, so
    // "a\tb" is read as "a b"; the same holds for name and count.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String code;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String name;
    // how often the character occurs in the text
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String count;
    protected List<Found> found;
    protected Example example;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    // Never returns null: on the first call it stores an empty list in the field, and because the
    // live list is returned, entries added to it are marshalled.
    public List<Found> getFounds() {
        if (found == null) {
            found = new ArrayList<Found>();
        }
        return this.found;
    }

    public Example getExample() {
        return example;
    }

}
