/*
 * Maps an EntityName element wrapping one optional GNames child; the accessors pass the reference
 * through unchanged.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"gNames"})
@XmlRootElement(name = "EntityName")
public class EntityName implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "GNames")
	protected GNames gNames;

	public GNames getGNames() {
		return gNames;
	}

	public void setGNames(GNames value) {
		this.gNames = value;
	}

}
