/*
 * Maps the AuthorizationValidationResult element, which holds one optional Validated child.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "validated"
})
@XmlRootElement(name = "AuthorizationValidationResult")
public class AuthorizationValidationResult implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Without @XmlElement, the child element name defaults to the field name, lowercase validated,
    // unlike the capitalised names in sibling classes.
    protected Validated validated;


    public Validated getValidated()
    {
        return validated;
    }


    public void setValidated(Validated value)
    {
        this.validated = value;
    }

}
