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
 * <p>Java class for anonymous complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Ordering")
public class Ordering
    implements Serializable
{

    /**
     * Changing this value makes Java serialization reject instances serialized with the old value.
     * P72SignerInfo uses the same number.
     */
    private final static long serialVersionUID = 5555L;
    /**
     * The attribute is required, but unmarshalling without schema validation does not reject a
     * missing attribute. In that case val stays null. NormalizedStringAdapter turns tabs, carriage
     * returns and line feeds into spaces when reading, and it passes the string through unchanged
     * when writing.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        // Returns null when the attribute was absent from the input or was never set.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVal(String value) {
        // The value is stored as given, and the adapter's whitespace handling is not applied here.
        // Passing null removes the attribute from marshalled output.
        this.val = value;
    }

}
