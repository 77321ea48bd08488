/*
 * Holds up to three children of AttrCertSubject, BaseCertID, EntityName and ObjectDigestInfo,
 * marshalled in that order. The mapping does not make them exclusive: any combination may be set,
 * and each absent child stays null and is left out on marshalling.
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
    "baseCertID",
    "entityName",
    "objectDigestInfo"
})
@XmlRootElement(name = "AttrCertSubject")
public class AttrCertSubject implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "BaseCertID")
    protected BaseCertID baseCertID;
    @XmlElement(name = "EntityName")
    protected EntityName entityName;
    @XmlElement(name = "ObjectDigestInfo")
    protected ObjectDigestInfo objectDigestInfo;

    // Getters return the stored reference, so changing the returned object changes what this
    // subject marshals later.
    public BaseCertID getBaseCertID() {
        return baseCertID;
    }

    public void setBaseCertID(BaseCertID baseCertID) {
        this.baseCertID = baseCertID;
    }

    public EntityName getEntityName() {
        return entityName;
    }

    public void setEntityName(EntityName entityName) {
        this.entityName = entityName;
    }

    public ObjectDigestInfo getObjectDigestInfo() {
        return objectDigestInfo;
    }

    public void setObjectDigestInfo(ObjectDigestInfo objectDigestInfo) {
        this.objectDigestInfo = objectDigestInfo;
    }

}
