package com.fenvibex.res;

/**
 * The OID names of OidNames under the names that the certificate views call: display names of
 * attributes, and descriptions of algorithm and policy OIDs.
 */
public class AlgorithmNames extends OidNames
{
  private static AlgorithmNames names = null;

  public static synchronized AlgorithmNames getInstance()
  {
    if( null == names )
    {
      names = new AlgorithmNames();
    }
    return names;
  }

  /**
   * The (localized) name of an attribute OID; an unknown OID comes back as given.
   */
  public String getDisplayName( String oid )
  {
    return null == oid ? null : getAttributeName( oid );
  }

  /**
   * The description of an OID; an unknown OID comes back trimmed.
   */
  public String translate( String oid )
  {
    return null == oid ? null : getOidDescription( oid );
  }

  public String getName( String oid )
  {
    return translate( oid );
  }
}
