/*
 * Maps the AttrValue element with up to eight child elements, each stored in its own field and
 * written in propOrder sequence. Nothing in the class limits how many of the first seven are set
 * at once. Only TimeReferenceInfo is declared required.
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
        "admissionSequence",
        "dName",
        "item",
        "items",
        "procuration",
        "sigCreationEnv",
        "contentType",
        "timeReferenceInfo"
})
@XmlRootElement(name = "AttrValue")
public class AttrValue implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // propOrder uses the field name dName, and the element name DName is given separately.
    // Renaming the field means keeping both places in step.
    @XmlElement(name = "AdmissionSequence")
    protected AdmissionSequence admissionSequence;
    @XmlElement(name = "DName")
    protected DName dName;
    @XmlElement(name = "Item")
    protected Item item;
    @XmlElement(name = "Items")
    protected Items items;
    @XmlElement(name = "Procuration")
    protected Procuration procuration;
    @XmlElement(name = "SigCreationEnv")
    protected SigCreationEnv sigCreationEnv;
    @XmlElement(name = "ContentType")
    protected ContentType contentType;
    // required = true marks TimeReferenceInfo as mandatory in the schema JAXB derives. The setter
    // still accepts null, and nothing here checks it before marshalling.
    @XmlElement(name = "TimeReferenceInfo", required = true)
    protected TimeReferenceInfo timeReferenceInfo;


    public AdmissionSequence getAdmissionSequence()
    {
        return admissionSequence;
    }


    public void setAdmissionSequence(AdmissionSequence value)
    {
        this.admissionSequence = value;
    }


    public DName getDName()
    {
        return dName;
    }


    public void setDName(DName value)
    {
        this.dName = value;
    }


    public Item getItem()
    {
        return item;
    }


    public void setItem(Item value)
    {
        this.item = value;
    }


    public Items getItems()
    {
        return items;
    }


    public void setItems(Items value)
    {
        this.items = value;
    }


    public Procuration getProcuration()
    {
        return procuration;
    }


    public void setProcuration(Procuration value)
    {
        this.procuration = value;
    }


    public SigCreationEnv getSigCreationEnv()
    {
        return sigCreationEnv;
    }


    public void setSigCreationEnv(SigCreationEnv value)
    {
        this.sigCreationEnv = value;
    }


    public ContentType getContentType()
    {
        return contentType;
    }


    public void setContentType(ContentType value)
    {
        this.contentType = value;
    }


    public TimeReferenceInfo getTimeReferenceInfo()
    {
        return timeReferenceInfo;
    }


    // Stores the reference without copying, so later changes to the passed object show up through
    // this value.
    public void setTimeReferenceInfo(TimeReferenceInfo value)
    {
        this.timeReferenceInfo = value;
    }

}
