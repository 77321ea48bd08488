/*
 * Binds an extracttext element: page number, font name and font size attributes plus the element's
 * text, all kept as strings. JAXB fills each field directly, and the accessors only serve Java
 * callers.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "extracttext")
public class Extracttext
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // Attribute names come from the field names. Each of the three attributes is normalized on
    // read, so a value of A, newline, B arrives as "A B".
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String pagenr;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String basicfontname;
    // fontsize and pagenr are not parsed, so a value such as 12.5 or even abc is stored exactly as
    // given, and an absent attribute stays null.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String fontsize;
    // The text content gets no adapter, so its line breaks and tabs are kept exactly.
    @XmlValue
    protected String value;

    public String getPagenr() {
        return pagenr;
    }

    public void setPagenr(String value) {
        this.pagenr = value;
    }

    public String getBasicfontname() {
        return basicfontname;
    }

    public void setBasicfontname(String value) {
        this.basicfontname = value;
    }

    public String getFontsize() {
        return fontsize;
    }

    public void setFontsize(String value) {
        this.fontsize = value;
    }

    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }

}
