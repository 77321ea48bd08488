/*
 * Holds one key/val pair read from the attributes of an Item element, which Items and ContentType
 * contain. Unlike most classes here, no adapter is set, so whitespace in both attributes is kept
 * as read.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One key/value entry, both as attributes: {@code <Item key="..." val="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Item")
public class Item implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlAttribute
    protected String key;
    @XmlAttribute
    protected String val;


    public String getKey()
    {
        return key;
    }


    public void setKey(String value)
    {
        this.key = value;
    }


    public String getVal()
    {
        return val;
    }


    public void setVal(String value)
    {
        this.val = value;
    }

}
