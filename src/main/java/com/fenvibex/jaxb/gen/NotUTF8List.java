package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder writes ExamleB64 before all NotUTF8 entries. The two attributes are not part of
 * propOrder because attributes have no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "examleB64",
    "notUTF8"
})
@XmlRootElement(name = "NotUTF8List")
public class NotUTF8List
    implements
        Serializable
{

    private static final long serialVersionUID = 5555L;
    // countEntry is an optional string attribute. Nothing in this class updates it when entries
    // are added to the notUTF8 list.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String countEntry;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String byteValueB64;
    // The element is named ExamleB64 with that exact spelling. Correcting either this name or the
    // field name changes which element binds, or breaks the propOrder match.
    @XmlElement(name = "ExamleB64")
    protected String examleB64;
    // There is no setter; JAXB fills the list through the field. It stays null until unmarshalling
    // meets an entry or the getter is called.
    @XmlElement(name = "NotUTF8")
    protected List<NotUTF8> notUTF8;

    /**
     * Gets the value of the countEntry property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountEntry() {
        return countEntry;
    }

    /**
     * Sets the value of the countEntry property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountEntry(String value) {
        this.countEntry = value;
    }

    /**
     * Gets the value of the byteValueB64 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getByteValueB64() {
        return byteValueB64;
    }

    /**
     * Sets the value of the byteValueB64 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setByteValueB64(String value) {
        this.byteValueB64 = value;
    }

    /**
     * Gets the value of the examleB64 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExamleB64() {
        return examleB64;
    }

    /**
     * Sets the value of the examleB64 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExamleB64(String value) {
        this.examleB64 = value;
    }

    /**
     * Gets the value of the notUTF8 property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the notUTF8 property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNotUTF8().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NotUTF8 }
     * 
     * 
     */
    public List<NotUTF8> getNotUTF8() {
        // Lazy creation means this getter never returns null. An instance with no entries yields
        // an empty, modifiable list that all later calls share.
        if (notUTF8 == null) {
            notUTF8 = new ArrayList<NotUTF8>();
        }
        // The returned list is the stored one, so adding or removing items changes what is
        // marshalled.
        return this.notUTF8;
    }

}
