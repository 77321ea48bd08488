/*
 * Binds the TrustInfo root element, whose five attributes group, level, type, persistency and
 * quality are held as strings with no parsing or check of allowed values. Each attribute has a
 * plain getter and setter, and a null field is left out when the element is written.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TrustInfo")
public class TrustInfo implements Serializable {

    private final static long serialVersionUID = 5555L;
    /**
     * When reading, NormalizedStringAdapter turns tabs, carriage returns and line feeds in each
     * attribute into spaces; leading and trailing spaces are kept.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String group;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String level;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String type;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String persistency;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String quality;

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getPersistency() {
        return persistency;
    }

    public void setPersistency(String value) {
        this.persistency = value;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String value) {
        this.quality = value;
    }
}
