/*
 * Binds a RefDataEC entry holding one unqualified Data child element as ReferenceData; getData
 * returns null when that element is missing.
 */
package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RefDataEC", namespace = "", propOrder = {"data"})
public class RefDataEc {

    @XmlElement(name = "Data", namespace = "")
    private ReferenceData data;

    public ReferenceData getData() {
        return data;
    }

}
