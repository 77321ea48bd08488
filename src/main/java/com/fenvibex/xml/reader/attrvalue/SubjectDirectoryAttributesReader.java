package com.fenvibex.xml.reader.attrvalue;

import java.util.TreeMap;

import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.certificate.CertValueConverter;

/**
 * Copies the name of a subject directory attributes value (2.5.29.9) into the attribute's
 * multi-values (OID to values).
 */
public class SubjectDirectoryAttributesReader
{
  public SubjectDirectoryAttributesReader( AttrValue value, CertificateAttribute attribute )
  {
    if( null == value || null == value.getDName() )
    {
      return;
    }
    TreeMap map = new CertValueConverter().extractDNameMap( value.getDName() );
    if( null != map && !map.isEmpty() )
    {
      attribute.setMultiValues( map );
    }
  }
}
