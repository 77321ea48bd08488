package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output order of all eleven children, from Version through Exts. JAXB binds
 * the fields directly, so the getter name getTSA versus the field name tsa has no effect on the
 * XML. Renaming a field requires updating its propOrder entry, or creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "policy",
    "msgImpr",
    "serialNumber",
    "serNumbHex",
    "genTime",
    "accuracy",
    "ordering",
    "nonce",
    "tsa",
    "exts"
})
@XmlRootElement(name = "TSTInfo")
public class TSTInfo
    implements Serializable
{

    // Changing this value makes instances serialized earlier fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // Every element except SerNumbHex and Exts is marked required. The setters accept null for all
    // of them and this class checks none of the flags, so a null required field is simply left out
    // on marshal.
    @XmlElement(name = "Version", required = true)
    protected Version version;
    @XmlElement(name = "Policy", required = true)
    protected Policy policy;
    @XmlElement(name = "MsgImpr", required = true)
    protected MsgImpr msgImpr;
    // SerialNumber is required and SerNumbHex is optional. They are separate fields, and setting
    // one never updates the other.
    @XmlElement(name = "SerialNumber", required = true)
    protected SerialNumber serialNumber;
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;
    // GenTime, Accuracy and Ordering are independent objects. Nothing here checks them against
    // each other.
    @XmlElement(name = "GenTime", required = true)
    protected GenTime genTime;
    @XmlElement(name = "Accuracy", required = true)
    protected Accuracy accuracy;
    @XmlElement(name = "Ordering", required = true)
    protected Ordering ordering;
    // Nonce is marked required here. The setter still accepts null.
    @XmlElement(name = "Nonce", required = true)
    protected Nonce nonce;
    // The TSA element wraps a GName.
    @XmlElement(name = "TSA", required = true)
    protected TSA tsa;
    @XmlElement(name = "Exts")
    protected Exts exts;

    /**
     * Gets the value of the version property.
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
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link Version }
     *     
     */
    public void setVersion(Version value) {
        // Stores the given reference without copying it.
        this.version = value;
    }

    /**
     * Gets the value of the policy property.
     * 
     * @return
     *     possible object is
     *     {@link Policy }
     *     
     */
    public Policy getPolicy() {
        return policy;
    }

    /**
     * Sets the value of the policy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Policy }
     *     
     */
    public void setPolicy(Policy value) {
        this.policy = value;
    }

    /**
     * Gets the value of the msgImpr property.
     * 
     * @return
     *     possible object is
     *     {@link MsgImpr }
     *     
     */
    public MsgImpr getMsgImpr() {
        return msgImpr;
    }

    /**
     * Sets the value of the msgImpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link MsgImpr }
     *     
     */
    public void setMsgImpr(MsgImpr value) {
        this.msgImpr = value;
    }

    /**
     * Gets the value of the serialNumber property.
     * 
     * @return
     *     possible object is
     *     {@link SerialNumber }
     *     
     */
    public SerialNumber getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerialNumber }
     *     
     */
    public void setSerialNumber(SerialNumber value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the serNumbHex property.
     * 
     * @return
     *     possible object is
     *     {@link SerNumbHex }
     *     
     */
    public SerNumbHex getSerNumbHex() {
        return serNumbHex;
    }

    /**
     * Sets the value of the serNumbHex property.
     * 
     * @param value
     *     allowed object is
     *     {@link SerNumbHex }
     *     
     */
    public void setSerNumbHex(SerNumbHex value) {
        this.serNumbHex = value;
    }

    /**
     * Gets the value of the genTime property.
     * 
     * @return
     *     possible object is
     *     {@link GenTime }
     *     
     */
    public GenTime getGenTime() {
        return genTime;
    }

    /**
     * Sets the value of the genTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenTime }
     *     
     */
    public void setGenTime(GenTime value) {
        this.genTime = value;
    }

    /**
     * Gets the value of the accuracy property.
     * 
     * @return
     *     possible object is
     *     {@link Accuracy }
     *     
     */
    public Accuracy getAccuracy() {
        return accuracy;
    }

    /**
     * Sets the value of the accuracy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Accuracy }
     *     
     */
    public void setAccuracy(Accuracy value) {
        this.accuracy = value;
    }

    /**
     * Gets the value of the ordering property.
     * 
     * @return
     *     possible object is
     *     {@link Ordering }
     *     
     */
    public Ordering getOrdering() {
        return ordering;
    }

    /**
     * Sets the value of the ordering property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ordering }
     *     
     */
    public void setOrdering(Ordering value) {
        this.ordering = value;
    }

    /**
     * Gets the value of the nonce property.
     * 
     * @return
     *     possible object is
     *     {@link Nonce }
     *     
     */
    public Nonce getNonce() {
        return nonce;
    }

    /**
     * Sets the value of the nonce property.
     * 
     * @param value
     *     allowed object is
     *     {@link Nonce }
     *     
     */
    public void setNonce(Nonce value) {
        this.nonce = value;
    }

    /**
     * Gets the value of the tsa property.
     * 
     * @return
     *     possible object is
     *     {@link TSA }
     *     
     */
    public TSA getTSA() {
        // Returns the tsa field. Null on a new instance or when TSA was absent in the input.
        return tsa;
    }

    /**
     * Sets the value of the tsa property.
     * 
     * @param value
     *     allowed object is
     *     {@link TSA }
     *     
     */
    public void setTSA(TSA value) {
        this.tsa = value;
    }

    /**
     * Gets the value of the exts property.
     * 
     * @return
     *     possible object is
     *     {@link Exts }
     *     
     */
    public Exts getExts() {
        // Exts is optional and may be null.
        return exts;
    }

    /**
     * Sets the value of the exts property.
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
