/*
 * Binds the Messages root element with no bound fields, so it survives a read and a write only as
 * an empty element.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Messages")
public class Messages implements Serializable {

    private final static long serialVersionUID = 5555L;
}
