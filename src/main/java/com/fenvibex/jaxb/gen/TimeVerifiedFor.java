/*
 * Binds a TimeVerifiedFor XML element whose content is a single val attribute kept as a string.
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
@XmlRootElement(name = "TimeVerifiedFor")
public class TimeVerifiedFor implements Serializable{

    private final static long serialVersionUID = 5555L;
    /**
     * The attribute is named val after the field. Tabs, carriage returns and line feeds become
     * spaces on unmarshal. The required flag only applies under schema validation, so the getter
     * can return null.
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
