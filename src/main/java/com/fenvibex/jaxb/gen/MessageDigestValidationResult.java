package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are optional, so either getter may return null. propOrder writes Value before
 * AlgorithmInfo, and with both null the element is empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value",
    "algorithmInfo"
})
@XmlRootElement(name = "MessageDigestValidationResult")
public class MessageDigestValidationResult
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "Value")
    protected Value value;
    @XmlElement(name = "AlgorithmInfo")
    protected AlgorithmInfo algorithmInfo;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link Value }
     *     
     */
    public Value getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link Value }
     *     
     */
    public void setValue(Value value) {
        // The parameter shadows the field of the same name, so this. is needed here; without it
        // the field would never be set.
        this.value = value;
    }

    /**
     * Gets the value of the algorithmInfo property.
     * 
     * @return
     *     possible object is
     *     {@link AlgorithmInfo }
     *     
     */
    public AlgorithmInfo getAlgorithmInfo() {
        return algorithmInfo;
    }

    /**
     * Sets the value of the algorithmInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlgorithmInfo }
     *     
     */
    public void setAlgorithmInfo(AlgorithmInfo value) {
        this.algorithmInfo = value;
    }

}
