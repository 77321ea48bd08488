/*
 * JAXB binding for a list of Property child elements, each held as a PropertyEntry in the
 * properties field.
 */
package com.fenvibex.xades.props;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES PropertiesType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertiesType", propOrder = {
  "properties"
})
public class PropertiesType
{
  /**
   * Properties.
   */
  @XmlElement(name = "Property", required = true)
  protected List<PropertyEntry> properties;

  /**
   * Returns properties.
   * @return properties.
   */
  public List<PropertyEntry> getProperties()
  {
    // Creates the list on first call when nothing was unmarshalled and hands back the live list
    // for callers to read or extend.
    if (properties == null)
      properties = new ArrayList<>();
    return properties;
  }
}
