package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * The time-stamp responders of a kernel answer under their keys.
 */
public class ResponderCollection
{
  private TreeMap<String, ResponderInfo> responders = new TreeMap<String, ResponderInfo>();

  public synchronized void add( ResponderInfo responder, String key )
  {
    responders.put( key, responder );
  }

  public synchronized TreeMap<String, ResponderInfo> getResponders()
  {
    return responders;
  }
}
