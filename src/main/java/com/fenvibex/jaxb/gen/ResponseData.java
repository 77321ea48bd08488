package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalled children follow this order: Version, ResponderID, ProducedAt, RespTotal, Responses,
 * Exts; reordering this list changes the output sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "responderID",
    "producedAt",
    "respTotal",
    "responses",
    "exts"
})
@XmlRootElement(name = "ResponseData")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class ResponseData implements Serializable {

    // Shared value; changing it makes earlier serialized instances fail with
    // InvalidClassException.
    private final static long serialVersionUID = 5555L;
    // Every child is optional; any element missing from the input leaves its field null, so check
    // each getter result.
    @XmlElement(name = "Version")
    protected Version version;
    @XmlElement(name = "ResponderID")
    protected ResponderID responderID;
    @XmlElement(name = "ProducedAt")
    protected ProducedAt producedAt;
    // RespTotal carries its value as a string attribute; nothing here checks it against the number
    // of entries in Responses.
    @XmlElement(name = "RespTotal")
    protected RespTotal respTotal;
    @XmlElement(name = "Responses")
    protected Responses responses;
    @XmlElement(name = "Exts")
    protected Exts exts;

    /**
     * Ruft den Wert der version-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Version }
     *     
     */
    public Version getVersion() {
        return version;
    }

    /**
     * Legt den Wert der version-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Version }
     *     
     */
    public void setVersion(Version value) {
        this.version = value;
    }

    /**
     * Ruft den Wert der responderID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ResponderID }
     *     
     */
    public ResponderID getResponderID() {
        return responderID;
    }

    /**
     * Legt den Wert der responderID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ResponderID }
     *     
     */
    public void setResponderID(ResponderID value) {
        this.responderID = value;
    }

    /**
     * Ruft den Wert der producedAt-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProducedAt }
     *     
     */
    public ProducedAt getProducedAt() {
        return producedAt;
    }

    /**
     * Legt den Wert der producedAt-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProducedAt }
     *     
     */
    public void setProducedAt(ProducedAt value) {
        this.producedAt = value;
    }

    /**
     * Ruft den Wert der respTotal-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link RespTotal }
     *     
     */
    public RespTotal getRespTotal() {
        return respTotal;
    }

    /**
     * Legt den Wert der respTotal-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link RespTotal }
     *     
     */
    public void setRespTotal(RespTotal value) {
        this.respTotal = value;
    }

    /**
     * Ruft den Wert der responses-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Responses }
     *     
     */
    public Responses getResponses() {
        // Returns the stored reference; edits to the returned Responses are visible in this object
        // and in its next marshalled form.
        return responses;
    }

    /**
     * Legt den Wert der responses-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Responses }
     *     
     */
    public void setResponses(Responses value) {
        // Field binding means JAXB does not call this setter when parsing, so validation placed
        // here would not run.
        this.responses = value;
    }

    /**
     * Ruft den Wert der exts-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Exts }
     *     
     */
    public Exts getExts() {
        return exts;
    }

    /**
     * Legt den Wert der exts-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Exts }
     *     
     */
    public void setExts(Exts value) {
        this.exts = value;
    }

}
