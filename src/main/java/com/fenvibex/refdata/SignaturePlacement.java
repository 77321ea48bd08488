/*
 * Unqualified SignaturePlacement root element carrying two optional XPath strings as child
 * elements plus createEnvelopedSignature and refURI attributes. Each getter returns the raw field,
 * which is null when the XML omits that item.
 */
package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SignaturePlacement", namespace = "")
public class SignaturePlacement {

    @XmlElement(name = "XPathAfter")
    private String xPathAfter;
    @XmlElement(name = "XPathFirstChildOf")
    private String xPathFirstChildOf;
    @XmlAttribute(name = "createEnvelopedSignature")
    private Boolean createEnvelopedSignature;
    @XmlAttribute(name = "refURI")
    private String refUri;

    public final String getXPathAfter() {
        return this.xPathAfter;
    }

    public final String getXPathFirstChildOf() {
        return this.xPathFirstChildOf;
    }

    /**
     * Returns a Boolean, not boolean, so an absent attribute yields null rather than false.
     */
    public final Boolean getCreateEnvelopedSignature() {
        return this.createEnvelopedSignature;
    }

    public final String getRefUri() {
        return this.refUri;
    }

}
