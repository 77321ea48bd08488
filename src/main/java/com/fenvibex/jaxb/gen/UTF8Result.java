/*
 * Binds a UTF8Result element made of five optional string attributes plus any number of
 * NotUTF8List child elements. The attributes are plain strings with no parsing or checks in this
 * class. The child list is created lazily by its getter and changed through the list that getter
 * returns.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "notUTF8List"
})
@XmlRootElement(name = "UTF8Result")
public class UTF8Result implements Serializable{

    private final static long serialVersionUID = 5555L;
    // Attribute names are taken from the field names exactly as spelled, so renaming a field
    // changes which XML attribute it reads and writes. The adapter turns tabs and line breaks into
    // spaces on unmarshal.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String valide;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String valiedeUTF8BOM;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String viewablePrecentMarker;
    // The counter values stay text here. A caller that needs a number must parse them and handle
    // null when the attribute was absent.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String characterCounter;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String byteCounter;
    // This list has no setter. JAXB assigns the field directly, and callers change it through
    // getNotUTF8List.
    @XmlElement(name = "NotUTF8List")
    protected List<NotUTF8List> notUTF8List;

    public String getValide() {
        return this.valide;
    }

    public void setValide(String value) {
        this.valide = value;
    }

    public String getValiedeUTF8BOM() {
        return this.valiedeUTF8BOM;
    }
    public void setValiedeUTF8BOM(String value) {
        this.valiedeUTF8BOM = value;
    }
    public String getViewablePrecentMarker() {
        return this.viewablePrecentMarker;
    }
    public void setViewablePrecentMarker(String value) {
        this.viewablePrecentMarker = value;
    }

    public String getCharacterCounter() {
        return this.characterCounter;
    }

    public void setCharacterCounter(String value) {
        this.characterCounter = value;
    }

    public String getByteCounter() {
        return this.byteCounter;
    }

    public void setByteCounter(String value) {
        this.byteCounter = value;
    }
    // Returns the live list, creating an empty one first if the field is null, so it never returns
    // null.
    public List<NotUTF8List> getNotUTF8List() {
        if (notUTF8List == null) {
            this.notUTF8List = new ArrayList();
        }
        return this.notUTF8List;
    }

}
