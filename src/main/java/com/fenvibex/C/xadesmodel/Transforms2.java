/*
 * Binds the transforms container to a list of Transform elements in the xmldsig namespace, exposed
 * through one list created on first use.
 */
package com.fenvibex.C.xadesmodel;

import com.fenvibex.signature.xadesmodel.Transform;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents ds:TransformsType part of XML signature.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransformsType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"transform"})
public class Transforms2 {
    // The transforms are written and read in the order of this list.
    @XmlElement(name = "Transform", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected List<Transform> transform;

    public List<Transform> getTransforms() {
        // Never returns null, and adding to the returned list changes what is marshalled.
        if (transform == null) {
            transform = new ArrayList<>();
        }
        return this.transform;
    }
}
