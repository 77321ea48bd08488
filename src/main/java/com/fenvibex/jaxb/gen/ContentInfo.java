/*
 * Maps a ContentInfo element made of an OID child followed by a Content child, as propOrder sets.
 * Both children are marked required in the mapping, but the setters take any value, null included.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"oid", "content"})
@XmlRootElement(name = "ContentInfo")
public class ContentInfo implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "OID", required = true)
	protected OID oid;
	@XmlElement(name = "Content", required = true)
	protected Content content;

	public OID getOID() {
		return oid;
	}

	public void setOID(OID value) {
		this.oid = value;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content value) {
		this.content = value;
	}

}
