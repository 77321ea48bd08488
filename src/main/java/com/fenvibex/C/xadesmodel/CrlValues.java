/*
 * JAXB binding for a CRL values element that holds a list of encapsulated CRL values. There is no
 * setter, so entries are added through the list returned by the getter.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "CRLValuesType",
        propOrder = {"encapsulatedCRLValue"})
public class CrlValues {

    @XmlElement(name = "EncapsulatedCRLValue", required = true)
    protected List<EncapsulatedPKIDataType> encapsulatedCRLValue;

    /**
     * Gets the value of the encapsulatedCRLValue property.
     */
    public List<EncapsulatedPKIDataType> getEncapsulatedCrlValues() {
        // XML with no entries leaves the field null, so the list is created empty on first access
        // and later calls return that same list.
        if (encapsulatedCRLValue == null) {
            encapsulatedCRLValue = new ArrayList<>();
        }
        return this.encapsulatedCRLValue;
    }

}
