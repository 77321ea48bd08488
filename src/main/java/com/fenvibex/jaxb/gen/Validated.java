/*
 * Binds an element named validated, all lowercase, whose content is one val attribute stored as a
 * string.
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
@XmlRootElement(name = "validated")
public class Validated implements Serializable{

    private final static long serialVersionUID = 5555L;
    /**
     * The attribute is named val after the field. On unmarshal, tabs, carriage returns and line
     * feeds in it become spaces. The required flag is not enforced without a schema, so this can
     * stay null.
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
