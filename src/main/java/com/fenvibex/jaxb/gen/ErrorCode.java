/*
 * Binds an ErrorCode element that carries an errorValue attribute and free text content. JAXB
 * fills both fields directly, and the getvalue and setvalue pair exposes the text.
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
@XmlRootElement(name = "ErrorCode")
public class ErrorCode
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    // The attribute keeps the field name errorValue in XML. Only this attribute passes through
    // NormalizedStringAdapter, so tabs and newlines in it turn into spaces.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String errorValue;
    // Element text is stored without any adapter, so line breaks in it survive a round trip.
    @XmlValue
    protected String value;

    public String getErrorValue() {
        return errorValue;
    }

    public void setErrorValue(String value) {
        this.errorValue = value;
    }

    public String getvalue() {
        return value;
    }

    public void setvalue(String value) {
        this.value = value;
    }

}
