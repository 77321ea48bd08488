/*
 * Maps the empty IDS_WARNING_ALPHA element; it holds no fields, so only whether a TiffDocument
 * contains one carries meaning.
 */
package com.fenvibex.jaxb.tiff;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "IDS_WARNING_ALPHA")
public class WarningAlpha implements Serializable
{

}
