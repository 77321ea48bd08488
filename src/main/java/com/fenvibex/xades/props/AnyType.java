package com.fenvibex.xades.props;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES AnyType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnyType", propOrder = {
  "any"
})
public class AnyType
{
  /**
   * Contents of any type.
   */
  @XmlAnyElement(lax = true)
  protected List<Object> any;

  /**
   * Returns list of contents of any type.
   * @return list of contents of any type.
   */
  public List<Object> getAny()
  {
    // With lax handling, known elements become bound objects and others DOM Elements, so check
    // each entry's type.
    if (any == null)
      any = new ArrayList<>();
    return any;
  }
}
