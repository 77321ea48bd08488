/*
 * Maps the BaseCertID element, which wraps one optional IssrSer child.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "issrSer"
})
@XmlRootElement(name = "BaseCertID")
public class BaseCertID implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "IssrSer")
    protected IssrSer issrSer;


    public IssrSer getIssrSer()
    {
        return issrSer;
    }


    // Setting null drops IssrSer from marshalled output, leaving an empty BaseCertID element.
    public void setIssrSer(IssrSer value)
    {
        this.issrSer = value;
    }

}
