package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Data object in RefDatas container.
 */
@XmlType(name = "Data", namespace = "", propOrder = {"encoding", "refUri",
        "refType", "whichReference", "transformed", "xml"})
public class ReferenceData {

    @XmlAttribute(name = "Encoding")
    private String encoding = "Base64";
    @XmlAttribute(name = "RefURI")
    private String refUri;
    @XmlAttribute(name = "RefType")
    private String refType;
    @XmlAttribute(name = "WhichReference")
    private Integer whichReference;
    @XmlAttribute(name = "Transformed")
    private Boolean transformed;
    @XmlAttribute(name = "XML")
    private Boolean xml;
    @XmlValue
    private String data;

    /**
     * Returns data value.
     *
     * @return data value.
     */
    public String getData() {
        // Raw element text, not decoded. Encoding keeps its Base64 initial value when the
        // attribute is absent.
        return data;
    }

    /**
     * Returns refUri value.
     *
     * @return refUri value.
     */
    public String getRefUri() {
        return refUri;
    }

    /**
     * Returns refType value.
     *
     * @return refType value.
     */
    public String getRefType() {
        return refType;
    }

    /**
     * Returns whichReference value.
     *
     * @return whichReference value.
     */
    public Integer getWhichReference() {
        // Boxed, so an absent WhichReference attribute gives null rather than zero.
        return whichReference;
    }

    /**
     * Returns true if data reference is transformed.
     *
     * @return true if data reference is transformed.
     */
    public Boolean isTransformed() {
        // An absent Transformed attribute counts as false, so this never returns null despite the
        // boxed type.
        return (transformed != null) && transformed;
    }

    /**
     *
     * @return whether data are xml
     */
    public boolean isXml() {
        // An absent XML attribute counts as false.
        return (xml != null) && xml;
    }

}
