/*
 * Unqualified Schemata root element; every Schema child element is unmarshalled into a Schema2 in
 * a list that starts empty and is returned live by getSchemas.
 */
package com.fenvibex.refdata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Schemata", namespace = "")
public class Schemata {

    @XmlElement(name = "Schema")
    private List<Schema2> schemas = new ArrayList<>();

    public final List<Schema2> getSchemas() {
        return this.schemas;
    }

}
