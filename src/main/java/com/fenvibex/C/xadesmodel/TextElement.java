package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An element that holds text only, such as a policy qualifier's xades:SPURI: its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextElement", propOrder = {"text"})
public class TextElement {
    @XmlValue
    protected String text;

    public String getText() {
        return text;
    }
}
