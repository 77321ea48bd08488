package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the marshalled order, from SigningTime through SignerRole. Each of these
 * elements is optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SignedSignaturePropertiesType",
        propOrder = {
                "signingTime",
                "signingCertificate",
                "signaturePolicyIdentifier",
                "signatureProductionPlace",
                "signerRole"
        })

public class SignedSignatureProperties {

    // Written as xs:dateTime in the calendar's own lexical form. A calendar without a timezone is
    // therefore written without an offset.
    @XmlElement(name = "SigningTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar signingTime;

    // This class has no setter for it, so it is normally filled only by unmarshalling.
    @XmlElement(name = "SigningCertificate")
    protected CertIDListType signingCertificate;

    @XmlElement(name = "SignaturePolicyIdentifier")
    protected SignaturePolicyIdentifier signaturePolicyIdentifier;

    // Holds a single place. Setting it again replaces the earlier value.
    @XmlElement(name = "SignatureProductionPlace")
    protected SignatureProductionPlace signatureProductionPlace;

    // Holds a single role. setSignerRole replaces any earlier role, and null removes the element.
    @XmlElement(name = "SignerRole")
    protected SignerRole signerRole;

    /**
     * Gets the value of the signingTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getSigningTime() {
        return signingTime;
    }

    /**
     * Sets the value of the signingTime property.
     *
     * @param signingTime
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setSigningTime(XMLGregorianCalendar signingTime) {
        this.signingTime = signingTime;
    }

    /**
     * Gets the value of the signingCertificate property.
     *
     * @return
     *     possible object is
     *     {@link CertIDListType }
     *
     */
    public CertIDListType getSigningCertificate() {
        return signingCertificate;
    }

    /**
     * Gets the value of the signaturePolicyIdentifier property.
     *
     * @return
     *     possible object is
     *     {@link SignaturePolicyIdentifier }
     *
     */
    public SignaturePolicyIdentifier getSignaturePolicyIdentifier() {
        return signaturePolicyIdentifier;
    }

    /**
     * Sets the value of the signaturePolicyIdentifier property.
     *
     * @param value
     *     allowed object is
     *     {@link SignaturePolicyIdentifier }
     *
     */
    public void setSignaturePolicyIdentifier(SignaturePolicyIdentifier value) {
        this.signaturePolicyIdentifier = value;
    }

    /**
     * Gets the value of the signatureProductionPlace property.
     *
     * @return
     *     possible object is
     *     {@link SignatureProductionPlace }
     *
     */
    public SignatureProductionPlace getSignatureProductionPlace() {
        return signatureProductionPlace;
    }

    /**
     * Sets the value of the signatureProductionPlace property.
     *
     * @param value
     *     allowed object is
     *     {@link SignatureProductionPlace }
     *
     */
    public void setSignatureProductionPlace(SignatureProductionPlace value) {
        this.signatureProductionPlace = value;
    }

    /**
     * Gets the value of the signerRole property.
     *
     * @return
     *     possible object is
     *     {@link SignerRole }
     *
     */
    public SignerRole getSignerRole() {
        return signerRole;
    }

    /**
     * Sets the value of the signerRole property.
     *
     * @param signerRole
     *     allowed object is
     *     {@link SignerRole }
     *
     */
    public void setSignerRole(SignerRole signerRole) {
        this.signerRole = signerRole;
    }

}
