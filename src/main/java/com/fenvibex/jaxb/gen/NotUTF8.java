package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Both attributes are optional, so either getter may return null. Their XML names LineNr and
 * PosInLine are set explicitly because they differ in case from the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NotUTF8")
public class NotUTF8
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    /**
     * Kept as strings and never parsed here, so a non-numeric value passes through unchanged. Tabs
     * and line breaks become spaces on unmarshal.
     */
    @XmlAttribute(name = "LineNr")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String lineNr;
    @XmlAttribute(name = "PosInLine")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String posInLine;

    /**
     * Gets the value of the lineNr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLineNr() {
        return lineNr;
    }

    /**
     * Sets the value of the lineNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLineNr(String value) {
        this.lineNr = value;
    }

    /**
     * Gets the value of the posInLine property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPosInLine() {
        return posInLine;
    }

    /**
     * Sets the value of the posInLine property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPosInLine(String value) {
        this.posInLine = value;
    }

}
