/*
 * Binds the Validity root element, whose notBefore and notAfter attributes are kept as strings.
 * Nothing here parses them as dates or checks that notBefore comes first, so any comparison must
 * convert them first.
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
@XmlRootElement(name = "Validity")
public class Validity implements Serializable {

    private final static long serialVersionUID = 5555L;
    /**
     * Both attributes pass through NormalizedStringAdapter, so tabs and line breaks in them become
     * spaces on reading.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String notBefore;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String notAfter;

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String value) {
        this.notBefore = value;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String value) {
        this.notAfter = value;
    }
}
