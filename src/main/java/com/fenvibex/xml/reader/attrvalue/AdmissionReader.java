/*
 * All the work happens in the constructor, which walks the admission sequence from the outside in
 * and stops at the first missing level. A null value or sequence sets nothing, and missing
 * admissions leave only the default authority set. Item lists become maps through
 * ProcurationReader.toMap. Each authority or map is set on the attribute only when it passes the
 * converter's value check or is non-empty, so absent data never overwrites what the attribute
 * already holds.
 */
package com.fenvibex.xml.reader.attrvalue;

import java.util.HashMap;
import java.util.TreeMap;

import com.fenvibex.jaxb.gen.AdmissionAuthority;
import com.fenvibex.jaxb.gen.AdmissionSequence;
import com.fenvibex.jaxb.gen.Admissions;
import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.ProfessionInfo;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.certificate.CertValueConverter;

/**
 * Copies an admission value (1.3.36.8.3.3) into the attribute: the authority of the whole
 * sequence (default authority), the authority of the admissions, their naming authority and
 * their profession infos (one map of node name to items per profession info).
 */
public class AdmissionReader
{
  /**
   * One converter per reader, used both to extract general names and to check the extracted text.
   */
  private CertValueConverter converter = new CertValueConverter();

  public AdmissionReader( AttrValue value, CertificateAttribute attribute )
  {
    AdmissionSequence sequence = null == value ? null : value.getAdmissionSequence();
    if( null == sequence )
    {
      return;
    }
    // The outer sequence's authority feeds the default authority; the authority inside the
    // admissions feeds the plain admission authority below.
    String name = authority( sequence.getAdmissionAuthority() );
    if( converter.hasValue( name ) )
    {
      attribute.setDefaultAdmissionAuthority( name );
    }
    // A null contents or a null admissions returns here, so the naming authority and the
    // profession infos are skipped as well.
    Admissions admissions = null == sequence.getContentsOfAdmissions() ? null
        : sequence.getContentsOfAdmissions().getAdmissions();
    if( null == admissions )
    {
      return;
    }
    name = authority( admissions.getAdmissionAuthority() );
    if( converter.hasValue( name ) )
    {
      attribute.setAdmissionAuthority( name );
    }
    if( null != admissions.getNamingAuthority() )
    {
      HashMap<String, String> naming = ProcurationReader.toMap( admissions.getNamingAuthority().getItems() );
      if( !naming.isEmpty() )
      {
        attribute.setNamingAuthority( naming );
      }
    }
    if( null != admissions.getProfessionInfos() && null != admissions.getProfessionInfos().getProfessionInfo() )
    {
      TreeMap<String, TreeMap<String, HashMap<String, String>>> infos = new TreeMap<String, TreeMap<String, HashMap<String, String>>>();
      // The counter grows only for a profession info that yields at least one node, so keys have
      // no gaps. With three infos of which the first is empty, the other two become ProfInfoSeqN_0
      // and ProfInfoSeqN_1. The TreeMap sorts keys as text, so ProfInfoSeqN_10 comes before
      // ProfInfoSeqN_2.
      int count = 0;
      for( ProfessionInfo info : admissions.getProfessionInfos().getProfessionInfo() )
      {
        // The fixed node names below are the keys of this map, and the TreeMap keeps them in
        // alphabetical order.
        TreeMap<String, HashMap<String, String>> nodes = new TreeMap<String, HashMap<String, String>>();
        if( null != info.getAdditionalProfessionInfo() )
        {
          put( nodes, "AdditionalProfessionInfo", ProcurationReader.toMap( info.getAdditionalProfessionInfo().getItems() ) );
        }
        if( null != info.getNamingAuthority() )
        {
          put( nodes, "NamingAuthority", ProcurationReader.toMap( info.getNamingAuthority().getItems() ) );
        }
        if( null != info.getProfessionItems() )
        {
          put( nodes, "ProfessionItems", ProcurationReader.toMap( info.getProfessionItems().getItems() ) );
        }
        if( null != info.getProfessionOIDs() )
        {
          put( nodes, "ProfessionOIDs", ProcurationReader.toMap( info.getProfessionOIDs().getItems() ) );
        }
        if( null != info.getRegistrationNumber() )
        {
          put( nodes, "RegistrationNumber", ProcurationReader.toMap( info.getRegistrationNumber().getItems() ) );
        }
        if( !nodes.isEmpty() )
        {
          infos.put( "ProfInfoSeqN_" + count++, nodes );
        }
      }
      if( !infos.isEmpty() )
      {
        attribute.setProfessionInfos( infos );
      }
    }
  }

  /**
   * Drops empty item maps, so a node name appears only when it carries at least one item.
   */
  private static void put( TreeMap<String, HashMap<String, String>> nodes, String name, HashMap<String, String> items )
  {
    if( !items.isEmpty() )
    {
      nodes.put( name, items );
    }
  }

  /**
   * Gives null when the authority or its general name is absent; otherwise it gives whatever the
   * converter extracts.
   */
  private String authority( AdmissionAuthority authority )
  {
    return null == authority || null == authority.getGName() ? null : converter.extractGNameValue( authority.getGName() );
  }
}
