package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES GenericTimeStampType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericTimeStampType", propOrder = {
  "includes",
  "canonicalizationMethod",
  "timeStamps"
})
@XmlSeeAlso({
  // Registers the subclasses with the JAXB context, because this class is abstract and cannot
  // itself be created on unmarshal.
  TimeStamp.class,
  OtherTimeStampType.class
})
public abstract class GenericTimeStampType
{

  @XmlElement(name = "Include")
  protected List<IncludeType> includes;
  
  @XmlElement(name = "CanonicalizationMethod", namespace = "http://www.w3.org/2000/09/xmldsig#")
  protected CanonicalizationMethodType canonicalizationMethod;
  
  // Each entry is either AnyContent for XMLTimeStamp or EncapsulatedPKIDataType for
  // EncapsulatedTimeStamp. The element name is picked from the entry's runtime class, so other
  // types cannot be marshalled.
  @XmlElements({
    @XmlElement(name="XMLTimeStamp", type=AnyContent.class),
    @XmlElement(name="EncapsulatedTimeStamp", type=EncapsulatedPKIDataType.class)
  })
  protected List<Object> timeStamps;

  // A no-argument constructor lets JAXB create subclass instances.
  public GenericTimeStampType()
  {
    
  }

  /**
   * Return a list of included objects' URIs.
   * @return list of included objects' URIs.
   */
  public List<IncludeType> getIncludes()
  {
    if (includes == null)
    {
      includes = new ArrayList<>();
    }
    return this.includes;
  }

  /**
   * Return canonicalization method.
   * @return canonicalization method.
   */
  public CanonicalizationMethodType getCanonicalizationMethod()
  {
    return canonicalizationMethod;
  }

  /**
   * Return time stamp tokens provided for data.
   * @return time stamp tokens provided for data.
   */
  public List<Object> getTimeStamps()
  {
    if (timeStamps == null)
    {
      timeStamps = new ArrayList<>();
    }
    return timeStamps;
  }
}
