package com.fenvibex.jaxb.gen;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The summary of a result's messages: a list of Value elements like Concentrate.
 */
@XmlType(name = "")
@XmlRootElement(name = "ConcentrateSummary")
public class ConcentrateSummary extends Concentrate {

    private final static long serialVersionUID = 5555L;
}
