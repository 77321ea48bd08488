/*
 * Binds a ValidationModelType element whose text content goes to value and whose optional val
 * attribute goes to val.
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
@XmlRootElement(name = "ValidationModelType")
public class ValidationModelType implements Serializable{

    private final static long serialVersionUID = 5555L;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;
    // XmlValue maps the element's text body to this field. Unlike val it has no normalizing
    // adapter, so line breaks in the text survive unmarshal.
    @XmlValue
    protected String value;


    public String getVal() {
        return this.val;
    }

    // The parameter named value only shadows the value field inside this method. The method writes
    // val.
    public void setVal(String value) {
        this.val = value;
    }

    public String getvalue() {
        return this.value;
    }

    // this.value is needed here because the parameter has the same name as the field.
    public void setvalue(String value) {
        this.value = value;
    }



}
