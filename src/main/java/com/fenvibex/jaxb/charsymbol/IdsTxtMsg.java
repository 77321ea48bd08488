/*
 * Binds an IDS_TXT_MSG element whose single key attribute is read into a string, with tabs and
 * line breaks replaced by spaces; TextDocument keeps these elements in a list ahead of its
 * charSymbol entries.
 */
package com.fenvibex.jaxb.charsymbol;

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
@XmlRootElement(name = "IDS_TXT_MSG")
public class IdsTxtMsg implements Serializable {

    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String key;

    public String getKey() {
        return key;
    }

}
