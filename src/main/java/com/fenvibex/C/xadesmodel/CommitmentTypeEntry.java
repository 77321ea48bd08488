/*
 * Maps a commitment type indication to and from XML through JAXB, field by field, in the order set
 * by propOrder; the only accessor reads the required commitment identifier.
 */
package com.fenvibex.C.xadesmodel;

import com.fenvibex.signature.xadesmodel.ObjectIdentifier;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:CommitmentTypeIndicationType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommitmentTypeIndicationType", propOrder = {"commitmentTypeId", "objectReference", "allSignedDataObjects"})
public class CommitmentTypeEntry {
    @XmlElement(name = "CommitmentTypeId", required = true)
    protected ObjectIdentifier commitmentTypeId;
    // Starts as an empty list, so an instance created in code holds no ObjectReference URIs rather
    // than null.
    @XmlElement(name = "ObjectReference")
    @XmlSchemaType(name = "anyURI")
    protected List<String> objectReference = new ArrayList<>();
    @XmlElement(name = "AllSignedDataObjects")
    protected Object allSignedDataObjects;

    public ObjectIdentifier getCommitmentTypeId() {
        return commitmentTypeId;
    }
}
