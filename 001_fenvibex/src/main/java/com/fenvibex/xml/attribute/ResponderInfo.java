package com.fenvibex.xml.attribute;

/**
 * One time-stamp responder of the kernel's list: index, name, service URL and whether it is the
 * default.
 */
public class ResponderInfo
{
  private String index = null;
  private String displayableName = null;
  private String serviceUrl = null;
  private boolean isDefault = false;

  public void setIndex( String value )
  {
    index = value;
  }

  public String getId()
  {
    return index;
  }

  public void setDisplayableName( String value )
  {
    displayableName = value;
  }

  public String getIssuerName()
  {
    return displayableName;
  }

  public void setServiceUrl( String value )
  {
    serviceUrl = value;
  }

  public String getUrl()
  {
    return serviceUrl;
  }

  public void setDefault( boolean value )
  {
    isDefault = value;
  }

  public boolean isDefault()
  {
    return isDefault;
  }
}
