package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A data that can be encoded.
 */
@XmlType(name = "Data", propOrder = {"encoding", "data"})
public class EncodedData {

    /**
     * Data encoding.
     */
    @XmlAttribute(name = "Encoding")
    private String encoding = "Base64";

    /**
     * Data value.
     */
    @XmlValue
    private String data;

    /**
     * Returns data value.
     *
     * @return data value.
     */
    public String getData() {
        // Raw element text, not decoded here. Encoding stays Base64 when the attribute is absent.
        return data;
    }

}
