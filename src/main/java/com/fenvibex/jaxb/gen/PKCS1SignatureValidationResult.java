/*
 * Holds the outcome of checking a PKCS1 signature as a Value element followed by an AlgorithmInfo
 * element. Both are optional and kept as plain references.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value",
    "algorithmInfo"
})
@XmlRootElement(name = "PKCS1SignatureValidationResult")
public class PKCS1SignatureValidationResult implements Serializable {

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "Value")
    protected Value value;
    @XmlElement(name = "AlgorithmInfo")
    protected AlgorithmInfo algorithmInfo;

    public Value getValue() {
        return value;
    }

    // The parameter has the same name as the field, so the this qualifier is what makes the
    // assignment reach the field rather than the parameter.
    public void setValue(Value value) {
        this.value = value;
    }

    public AlgorithmInfo getAlgorithmInfo() {
        return algorithmInfo;
    }

    public void setAlgorithmInfo(AlgorithmInfo algorithmInfo) {
        this.algorithmInfo = algorithmInfo;
    }

}
