package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the marshalled order: CRL values before OCSP values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "RevocationValuesType",
        propOrder = {"crlValues", "ocspValues"})
public class RevocationValues {

    // Both elements are optional and may be null. This class offers only a setter for crlValues
    // and both a getter and setter for ocspValues.
    @XmlElement(name = "CRLValues")
    protected CrlValues crlValues;

    @XmlElement(name = "OCSPValues")
    protected OCSPValuesType ocspValues;

    /**
     * Sets the value of the crlValues property.
     *
     * @param value
     *     allowed object is
     *     {@link CrlValues }
     *
     */
    public void setCrlValues(CrlValues value) {
        this.crlValues = value;
    }

    /**
     * Gets the value of the ocspValues property.
     *
     * @return
     *     possible object is
     *     {@link OCSPValuesType }
     *
     */
    public OCSPValuesType getOcspValues() {
        return ocspValues;
    }

    /**
     * Sets the value of the ocspValues property.
     *
     * @param value
     *     allowed object is
     *     {@link OCSPValuesType }
     *
     */
    public void setOcspValues(OCSPValuesType value) {
        this.ocspValues = value;
    }

}
