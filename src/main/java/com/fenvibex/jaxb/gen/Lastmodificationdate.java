package com.fenvibex.jaxb.gen;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The document's last modification date: the same attributes as its creation date.
 */
@XmlType(name = "")
@XmlRootElement(name = "lastmodificationdate")
public class Lastmodificationdate extends Creationdate {

    private final static long serialVersionUID = 5555L;
}
