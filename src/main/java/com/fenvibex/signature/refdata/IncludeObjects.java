/*
 * JAXB binds each ds:Object child of an IncludeObjects element into one list, with field access.
 */
package com.fenvibex.signature.refdata;

import com.fenvibex.C.xadesmodel.QualifyingPropertyElement;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ds:Object elements that the caller wants included in the signature.
 */
@XmlRootElement(name = "IncludeObjects")
@XmlAccessorType(XmlAccessType.FIELD)
public class IncludeObjects {
    /**
     * The list starts empty, so getObjects on an instance made with new never returns null.
     */
    @XmlElement(name = "Object", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected List<QualifyingPropertyElement> objects = new ArrayList<>();

    /**
     * The field itself is returned, so a caller's additions are what gets marshalled.
     */
    public List<QualifyingPropertyElement> getObjects() {
        return objects;
    }
}
