/*
 * Binds the complete revocation refs as a list of arbitrary child elements, with no accessor.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:CompleteRevocationRefsType (CRLRefs, OCSPRefs, OtherRefs).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompleteRevocationRefsType", propOrder = {"refs"})
public class RevocationValuesRef {
    // Only elements are kept, with no text; known elements become model objects and the rest stay
    // DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> refs = new ArrayList<>();
}
