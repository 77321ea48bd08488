/*
 * Binds a TrustBasis XML element holding one val attribute as plain text.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TrustBasis")
public class TrustBasis implements Serializable {

    private final static long serialVersionUID = 5555L;
    /**
     * On reading, the adapter normalizes whitespace by turning tabs and line breaks into spaces.
     * Because required is not checked without a schema, a TrustBasis element lacking val
     * unmarshals with this field null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    public String getVal() {
        return this.val;
    }

    public void setVal(String value) {
        this.val = value;
    }

}
