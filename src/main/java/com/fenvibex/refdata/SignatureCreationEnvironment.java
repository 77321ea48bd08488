package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SignatureCreationEnvironment object.
 */
@XmlRootElement(name = "SignatureCreationEnvironment", namespace = "http://uri.vendor.example/xmldsig/v1.0.0#")
@XmlType(propOrder = {"version", "product"})
public class SignatureCreationEnvironment {

    /**
     * Product attribute.
     */
    @XmlAttribute(name = "Product")
    private String product;

    /**
     * Version attribute.
     */
    @XmlAttribute(name = "Version")
    private String version;

    /**
     * Returns Product attribute.
     *
     * @return Product attribute.
     */
    public String getProduct() {
        // Product is optional and stays null when the attribute is absent.
        return product;
    }

    /**
     * Returns Version attribute.
     *
     * @return Version attribute.
     */
    public String getVersion() {
        // Version is optional and stays null when absent. It is plain text, never parsed or
        // compared here.
        return version;
    }

}
