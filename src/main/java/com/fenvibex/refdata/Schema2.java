/*
 * Binds a schema element: its text goes to content, and its attribute, named encoding after the
 * field, keeps Base64 unless the XML sets it.
 */
package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlType(
        name = "XmlSchema"
)
public class Schema2 {

    @XmlAttribute
    private String encoding = "Base64";
    @XmlValue
    private String content;

    public final String getContent() {
        return this.content;
    }

}
