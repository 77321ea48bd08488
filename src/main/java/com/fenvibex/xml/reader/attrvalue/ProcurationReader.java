/*
 * The constructor does all the work and stops when the value or its procuration is missing. The
 * country items, the represented person and the substitution types are each read on their own, and
 * each is set only when non-empty or when it passes the converter's check. The package-visible
 * toMap is shared with AdmissionReader.
 */
package com.fenvibex.xml.reader.attrvalue;

import java.util.HashMap;

import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.Procuration;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.certificate.CertValueConverter;

/**
 * Copies a procuration value (1.3.36.8.3.2) into the attribute: the country items, the name of
 * the person signed for and the type of substitution.
 */
public class ProcurationReader
{
  public ProcurationReader( AttrValue value, CertificateAttribute attribute )
  {
    Procuration procuration = null == value ? null : value.getProcuration();
    if( null == procuration )
    {
      return;
    }
    CertValueConverter converter = new CertValueConverter();
    if( null != procuration.getCountry() )
    {
      HashMap<String, String> countries = toMap( procuration.getCountry().getItems() );
      if( !countries.isEmpty() )
      {
        attribute.setCountryProcurations( countries );
      }
    }
    // Both the signing-for part and its general name must be present before a name is extracted.
    if( null != procuration.getSigningFor() && null != procuration.getSigningFor().getGName() )
    {
      String name = converter.extractGNameValue( procuration.getSigningFor().getGName() );
      if( converter.hasValue( name ) )
      {
        attribute.setRepresentedPersonName( name );
      }
    }
    if( null != procuration.getTypeOfSubstitution() )
    {
      HashMap<String, String> types = toMap( procuration.getTypeOfSubstitution().getItems() );
      if( !types.isEmpty() )
      {
        attribute.setSubstitutions( types );
      }
    }
  }

  /**
   * Never returns null, and an absent list gives an empty map, which callers treat as nothing to
   * set. Null items and items with a null key or value are skipped. A repeated key keeps its last
   * value, so items (a,1) then (a,2) give {a=2}.
   */
  static HashMap<String, String> toMap( Items items )
  {
    HashMap<String, String> map = new HashMap<String, String>();
    if( null != items && null != items.getItem() )
    {
      for( Item item : items.getItem() )
      {
        if( null != item && null != item.getKey() && null != item.getVal() )
        {
          map.put( item.getKey(), item.getVal() );
        }
      }
    }
    return map;
  }
}
