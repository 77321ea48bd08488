package com.fenvibex.signature.xadesmodel.props;

import com.fenvibex.xades.props.PropertiesType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The properties that the caller asks for: signed ones first (primary), then unsigned ones
 * (secondary), each a list of Property entries.
 */
@XmlRootElement(name = "Properties")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertiesHolder", propOrder = {"primary", "secondary"})
public class PropertiesPair {
    @XmlElement(name = "SignedProperties")
    protected PropertiesType primary;
    @XmlElement(name = "UnsignedProperties")
    protected PropertiesType secondary;

    public PropertiesType getPrimary() {
        return primary;
    }

    public PropertiesType getSecondary() {
        return secondary;
    }
}
