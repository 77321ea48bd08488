package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Signer is always written before the SignerRole elements, following propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signer",
    "signerRole"
})
@XmlRootElement(name = "SignerRoleValidationResult")
public class SignerRoleValidationResult
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // The required flag is binding metadata only. The setter accepts null, and nothing in this
    // class checks it.
    @XmlElement(name = "Signer", required = true)
    protected Signer signer;
    // Zero or more SignerRole elements. Null and empty both marshal to none.
    @XmlElement(name = "SignerRole")
    protected List<SignerRole> signerRole;

    /**
     * Gets the value of the signer property.
     * 
     * @return
     *     possible object is
     *     {@link Signer }
     *     
     */
    public Signer getSigner() {
        return signer;
    }

    /**
     * Sets the value of the signer property.
     * 
     * @param value
     *     allowed object is
     *     {@link Signer }
     *     
     */
    public void setSigner(Signer value) {
        this.signer = value;
    }

    /**
     * Gets the value of the signerRole property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signerRole property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignerRole().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignerRole }
     * 
     * 
     */
    public List<SignerRole> getSignerRole() {
        if (signerRole == null) {
            // Created lazily, so the getter never returns null. JAXB assigns the field without
            // calling this method.
            signerRole = new ArrayList<SignerRole>();
        }
        return this.signerRole;
    }

}
