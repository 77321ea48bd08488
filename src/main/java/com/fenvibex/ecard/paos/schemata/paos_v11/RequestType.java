/*
 * Binds the PAOS 1.1 Request SOAP header block, in which every value is an XML attribute and none
 * is a child element. mustUnderstand goes through ZeroOneBooleanAdapter, so Boolean.TRUE is
 * written as "1" and FALSE as "0". The first three attributes have no namespace, while
 * mustUnderstand and actor belong to the SOAP 1.1 envelope namespace.
 */
package com.fenvibex.ecard.paos.schemata.paos_v11;

import com.fenvibex.ecard.paos.schemata.paos_v11.runtime.ZeroOneBooleanAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Java class for the PAOS v1.1 Request header element: the attributes responseConsumerURL,
 * service and messageID, and the SOAP 1.1 attributes mustUnderstand and actor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestType")
public class RequestType
{
	@XmlAttribute(name = "responseConsumerURL")
	protected String	responseConsumerURL;
	@XmlAttribute(name = "service")
	protected String	service;
	/**
	 * Has both a getter and a setter, unlike the other attributes, so its value can be read back
	 * after a header is unmarshalled.
	 */
	@XmlAttribute(name = "messageID")
	protected String	messageID;
	/**
	 * A null value omits the attribute, while reading " 1 " gives true because the adapter trims
	 * before comparing.
	 */
	@XmlAttribute(name = "mustUnderstand", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	@XmlJavaTypeAdapter(ZeroOneBooleanAdapter.class)
	protected Boolean	mustUnderstand;
	/**
	 * In the SOAP envelope namespace, and written only when it is not null.
	 */
	@XmlAttribute(name = "actor", namespace = "http://schemas.xmlsoap.org/soap/envelope/")
	protected String	actor;

	public void setResponseConsumerURL(String value)
	{
		this.responseConsumerURL = value;
	}

	public void setService(String value)
	{
		this.service = value;
	}

	public String getMessageID()
	{
		return messageID;
	}

	public void setMessageID(String value)
	{
		this.messageID = value;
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
