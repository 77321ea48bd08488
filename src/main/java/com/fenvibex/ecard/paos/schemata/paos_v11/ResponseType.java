/*
 * Binds the PAOS 1.1 Response SOAP header block, which consists only of attributes. refToMessageID
 * points to the messageID of the Request being answered, and mustUnderstand is read and written
 * through ZeroOneBooleanAdapter.
 */
package com.fenvibex.ecard.paos.schemata.paos_v11;

import com.fenvibex.ecard.paos.schemata.paos_v11.runtime.ZeroOneBooleanAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for the PAOS v1.1 Response header element: the attribute refToMessageID and the
 * SOAP 1.1 attributes mustUnderstand and actor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseType")
public class ResponseType
{
	/**
	 * The only attribute here with a getter, so a caller can match a response to the request it
	 * answers.
	 */
	@XmlAttribute(name = "refToMessageID")
	protected String	refToMessageID;
	/**
	 * Reading "TRUE" or " 1 " gives Boolean.TRUE and reading "yes" gives FALSE, while writing
	 * always produces "1" or "0".
	 */
	@XmlAttribute(name = "mustUnderstand", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	@XmlJavaTypeAdapter(ZeroOneBooleanAdapter.class)
	protected Boolean	mustUnderstand;
	@XmlAttribute(name = "actor", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	protected String	actor;

	public String getRefToMessageID()
	{
		return refToMessageID;
	}

	public void setRefToMessageID(String value)
	{
		this.refToMessageID = value;
	}

	public void setMustUnderstand(Boolean value)
	{
		this.mustUnderstand = value;
	}

	public void setActor(String value)
	{
		this.actor = value;
	}
}
