/*
 * Binds the ObjectDigestInfo element, which describes a digested object by its type, an object
 * type OID, the digest algorithm and the hashed message, written in that order.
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
        "digestedObjectType",
        "objectTypeOID",
        "digestAlg",
        "hashedMsg"
})
@XmlRootElement(name = "ObjectDigestInfo")
public class ObjectDigestInfo implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // All four elements are optional, and any field stays null when its element is absent.
    @XmlElement(name = "DigestedObjectType")
    protected DigestedObjectType digestedObjectType;

    // This is a bare String rather than the OID type, so only element text is read, with no val
    // attribute and no whitespace normalisation.
    @XmlElement(name = "ObjectTypeOID")
    protected String objectTypeOID;

    @XmlElement(name = "DigestAlg")
    protected DigestAlg digestAlg;

    @XmlElement(name = "HashedMsg")
    protected HashedMsg hashedMsg;

    public DigestedObjectType getDigestedObjectType()
    {
        return digestedObjectType;
    }

    public void setDigestedObjectType( DigestedObjectType digestedObjectType )
    {
        this.digestedObjectType = digestedObjectType;
    }

    public String getObjectTypeOID()
    {
        return objectTypeOID;
    }

    // The parameter is named value but sets objectTypeOID, and its format is not checked.
    public void setObjectTypeOID( String value )
    {
        this.objectTypeOID = value;
    }

    public DigestAlg getDigestAlg()
    {
        return digestAlg;
    }

    public void setDigestAlg( DigestAlg digestAlg )
    {
        this.digestAlg = digestAlg;
    }

    public HashedMsg getHashedMsg()
    {
        return hashedMsg;
    }

    public void setHashedMsg( HashedMsg hashedMsg )
    {
        this.hashedMsg = hashedMsg;
    }

}
