/*
 * Holds the required val attribute of an Alg element as a normalized string; for example, a value
 * read as "x\ny" is stored as "x y". The setter stores its argument unchanged, with no
 * normalization and no null check.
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
@XmlRootElement(name = "Alg")
public class Alg implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;

    public String getVal() {
        return val;
    }
    
    public void setVal(String val) {
        this.val = val;
    }

}
