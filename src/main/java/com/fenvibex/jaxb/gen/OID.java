/*
 * Binds an OID element whose val attribute and text content are both kept as strings.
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
@XmlRootElement(name = "OID")
public class OID implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // On unmarshalling, NormalizedStringAdapter turns each tab, carriage return and line feed in
    // the attribute into a space, so "1.2\n3" reads as "1.2 3". Marshalling writes the string
    // unchanged.
    @XmlAttribute
    @XmlJavaTypeAdapter( NormalizedStringAdapter.class )
    protected String val;

    // @XmlValue maps this field to the element text, so the class cannot also hold child elements.
    @XmlValue
    protected String value;


    public String getVal()
    {
        return val;
    }

    public void setVal( String val )
    {
        this.val = val;
    }

    public String getvalue()
    {
        return value;
    }

    public void setvalue( String value )
    {
        this.value = value;
    }

}
