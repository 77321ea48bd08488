/*
 * Maps a Country element holding one optional Items child; the accessors pass the reference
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
@XmlType(name = "", propOrder = {"items"})
@XmlRootElement(name = "Country")
public class Country implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "Items")
	protected Items items;

	public Items getItems() {
		return items;
	}

	public void setItems(Items value) {
		this.items = value;
	}

}
