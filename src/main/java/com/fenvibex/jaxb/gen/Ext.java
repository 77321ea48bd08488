/*
 * Binds one Ext element: a required extension OID and criticality flag, followed by optional
 * children, of which policyInfos is the only repeated one. JAXB maps all twenty-five children
 * through the fields in the order given by propOrder. Each getter simply returns what
 * unmarshalling stored, and each setter replaces it. Children absent from the input stay null, and
 * null fields are left out when the object is marshalled.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Every name here must match a mapped field exactly. Adding a field without listing it, or listing
 * one that does not exist, makes JAXBContext creation fail with an IllegalAnnotationsException.
 * The order also decides the element order in marshalled output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "extOID",
    "crit",
    "dName",
    "issrAltName",
    "item",
    "items",
    "issuingPoint",
    "value",
    "infoAccess",
    "basicConstrs",
    "points",
    "policyInfos",
    "authKeyID",
    "extKeyUsage",
    "gNames",
    "gName",
    "privKeyUsagePeriod",
    "policyMappings",
    "messages",
    "nameConstraints"
    ,"reason","issuer","certInDirSince","certHashAlg","certHashVal"
})
@XmlRootElement(name = "Ext")
public class Ext
    implements Serializable{

	// Same value as in the other classes in this package. Changing it breaks deserialization of
	// instances serialized earlier.
	private static final long serialVersionUID = 5555L;
	
    // required=true only marks the schema. Without validation, a missing ExtOID still unmarshals
    // and leaves this field null.
    @XmlElement(name = "ExtOID", required = true)
    protected ExtOID extOID;
    // Same rule as extOID: Crit is required in the schema but may be null after unmarshalling.
    @XmlElement(name = "Crit", required = true)
    protected Crit crit;
    @XmlElement(name = "DName")
    protected DName dName;
    @XmlElement(name = "IssrAltName")
    protected IssrAltName issrAltName;
    @XmlElement(name = "Item")
    protected Item item;
    @XmlElement(name = "Items")
    protected Items items;
    @XmlElement(name = "IssuingPoint")
    protected IssuingPoint issuingPoint;
    // Shares the name value with the @XmlValue fields of other classes here, but here it is an
    // ordinary child element tagged Value.
    @XmlElement(name = "Value")
    protected Value value;
    @XmlElement(name = "InfoAccess")
    protected InfoAccess infoAccess;
    @XmlElement(name = "BasicConstrs")
    protected BasicConstrs basicConstrs;
    @XmlElement(name = "Points")
    protected Points points;
    // This is the only list child: any number of PolicyInfos elements are collected here in the
    // order they appear in the document.
    @XmlElement(name = "PolicyInfos")
    protected List<PolicyInfos> policyInfos;
    @XmlElement(name = "AuthKeyID")
    protected AuthKeyID authKeyID;
    @XmlElement(name = "ExtKeyUsage")
    protected ExtKeyUsage extKeyUsage;
    // GNames and GName are separate children with separate fields. Nothing here makes them
    // exclusive, so both may be set at once.
    @XmlElement(name = "GNames")
    protected GNames gNames;
    @XmlElement(name = "GName")
    protected GName gName;
    @XmlElement(name = "PrivKeyUsagePeriod")
    protected PrivKeyUsagePeriod privKeyUsagePeriod;
    @XmlElement(name = "PolicyMappings")
    protected PolicyMappings policyMappings;
    @XmlElement(name = "Messages")
    protected Messages messages;
    @XmlElement(name = "NameConstraints")
    protected NameConstraints nameConstraints;
    
    // The five fields from reason onward sit at the end of propOrder, so they marshal after
    // NameConstraints.
    @XmlElement(name = "Reason")
    protected Reason reason;
    @XmlElement(name = "Issuer")
    protected Issuer issuer;
    @XmlElement(name = "CertInDirSince")
    protected CertInDirSince certInDirSince;
    @XmlElement(name = "CertHashAlg")
    protected CertHashAlg certHashAlg;
    @XmlElement(name = "CertHashVal")
    protected CertHashVal certHashVal;

    
    
    // Returns null when the ExtOID element was absent, so callers must check before use.
    public ExtOID getExtOID() {
        return extOID;
    }

    public void setExtOID(ExtOID value) {
        this.extOID = value;
    }

   
    public Crit getCrit() {
        return crit;
    }

   
    // Passing null removes the Crit element from the output, even though the schema requires it.
    public void setCrit(Crit value) {
        this.crit = value;
    }

 
    public DName getDName() {
        return dName;
    }

   
    public void setDName(DName value) {
        this.dName = value;
    }

    
    public IssrAltName getIssrAltName() {
        return issrAltName;
    }

   
    public void setIssrAltName(IssrAltName value) {
        this.issrAltName = value;
    }

    
    public Item getItem() {
        return item;
    }

    
    public void setItem(Item value) {
        this.item = value;
    }

  
    public Items getItems() {
        return items;
    }

    
    public void setItems(Items value) {
        this.items = value;
    }

    
    public IssuingPoint getIssuingPoint() {
        return issuingPoint;
    }

    
    public void setIssuingPoint(IssuingPoint value) {
        this.issuingPoint = value;
    }

    
    public Value getValue() {
        return value;
    }

  
    public void setValue(Value value) {
        this.value = value;
    }

   
    public InfoAccess getInfoAccess() {
        return infoAccess;
    }

    public void setInfoAccess(InfoAccess value) {
        this.infoAccess = value;
    }

   
    public BasicConstrs getBasicConstrs() {
        return basicConstrs;
    }

    public void setBasicConstrs(BasicConstrs value) {
        this.basicConstrs = value;
    }


    public Points getPoints() {
        return points;
    }

 
    public void setPoints(Points value) {
        this.points = value;
    }


    // Returns the live backing list, creating an empty one on the first call. Add or remove
    // PolicyInfos through it, because there is no setter.
    public List<PolicyInfos> getPolicyInfos() {
        if (policyInfos == null) {
            policyInfos = new ArrayList<PolicyInfos>();
        }
        return this.policyInfos;
    }


    public AuthKeyID getAuthKeyID() {
        return authKeyID;
    }


    public void setAuthKeyID(AuthKeyID value) {
        this.authKeyID = value;
    }

  
    public ExtKeyUsage getExtKeyUsage() {
        return extKeyUsage;
    }

  
    public void setExtKeyUsage(ExtKeyUsage value) {
        this.extKeyUsage = value;
    }


    public GNames getGNames() {
        return gNames;
    }


    public void setGNames(GNames value) {
        this.gNames = value;
    }


    public GName getGName() {
        return gName;
    }


    public void setGName(GName value) {
        this.gName = value;
    }


    public PrivKeyUsagePeriod getPrivKeyUsagePeriod() {
        return privKeyUsagePeriod;
    }


    public void setPrivKeyUsagePeriod(PrivKeyUsagePeriod value) {
        this.privKeyUsagePeriod = value;
    }


    public PolicyMappings getPolicyMappings() {
        return policyMappings;
    }

   
    public void setPolicyMappings(PolicyMappings value) {
        this.policyMappings = value;
    }


    public Messages getMessages() {
        return messages;
    }

 
    public void setMessages(Messages value) {
        this.messages = value;
    }

    
    public NameConstraints getNameConstraints() {
        return nameConstraints;
    }

  
    public void setNameConstraints(NameConstraints value) {
        this.nameConstraints = value;
    }

	public Reason getReason() {
		return reason;
	}

	public void setReason(Reason value) {
		this.reason = value;
	}

	public Issuer getIssuer() {
		return issuer;
	}

	// Replaces the Issuer child, and null leaves it out of the output.
	public void setIssuer(Issuer issuer) {
		this.issuer = issuer;
	}

	public CertInDirSince getCertInDirSince() {
		return certInDirSince;
	}

	public void setCertInDirSince(CertInDirSince certInDirSince) {
		this.certInDirSince = certInDirSince;
	}

	public CertHashAlg getCertHashAlg() {
		return certHashAlg;
	}

	public void setCertHashAlg(CertHashAlg certHashAlg) {
		this.certHashAlg = certHashAlg;
	}

	public CertHashVal getCertHashVal() {
		return certHashVal;
	}

	public void setCertHashVal(CertHashVal certHashVal) {
		this.certHashVal = certHashVal;
	}
}
