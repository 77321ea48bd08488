/*
 * Maps an AttrOID element whose only content is the required val attribute, held as a string.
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
@XmlRootElement(name = "AttrOID")
public class AttrOID implements Serializable
{

    private final static long serialVersionUID = 5555L;
    /**
     * The attribute name defaults to the field name, val. On unmarshal the adapter turns each tab,
     * carriage return and line feed into a space, so "a\tb" reads back as "a b".
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;


    public String getVal()
    {
        return val;
    }


    public void setVal(String value)
    {
        this.val = value;
    }

}
