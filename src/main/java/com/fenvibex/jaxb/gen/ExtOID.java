/*
 * Binds ExtOID, the required first child of Ext, whose identifier is carried as a string in the
 * val attribute.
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
@XmlRootElement(name = "ExtOID")
public class ExtOID
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    /**
     * Whitespace control characters in the attribute become spaces on unmarshal. The string is not
     * validated as an identifier here, and an absent attribute leaves val null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    public String getVal() {
        return val;
    }

    public void setVal(String value) {
        this.val = value;
    }

}
