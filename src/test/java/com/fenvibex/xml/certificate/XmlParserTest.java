package com.fenvibex.xml.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.CrlList;

/**
 * The kernel's certificate answers as the certificate dialogs read them: a certification path,
 * the certificate store sorted into its trust groups, a CRL list, and an answer that can't be
 * read. The answers are written from certificates and a CRL made with openssl.
 */
public class XmlParserTest
{
  @BeforeClass
  public static void kernel() throws Exception
  {
    standin.KernelLauncher.setUp();
  }

  private static List<File> files( String... names ) throws Exception
  {
    List<File> files = new ArrayList<File>();
    for( String name : names )
    {
      files.add( new File( XmlParserTest.class.getResource( "/com/fenvibex/certdata/" + name ).toURI() ) );
    }
    return files;
  }

  @Test
  public void chainGivesTheCertificatesWithNamesUsagesAndValidity() throws Exception
  {
    XmlParser parser = new XmlParser( XmlParser.TYPE_CHAIN );
    parser.parse( standin.CertificateXml.write( "chain", files( "erika.pem", "ca.pem", "root.pem" ) ) );
    CertificateChain chain = parser.getCertificateChain();
    Vector certs = chain.getCertificates();
    assertEquals( 3, certs.size() );
    Certificate2 erika = (Certificate2) certs.elementAt( 0 );
    assertEquals( "Erika Mustermann", erika.getOwner() );
    assertEquals( "Beispiel Signing CA", erika.getIssuer() );
    assertEquals( "0a", erika.getSerialNumberHex() );
    assertEquals( "[digitalSignature, nonRepudiation]", erika.getKeyUsage().toString() );
    assertTrue( erika.hasNonRepudiation() );
    assertEquals( "erika.mustermann@example.org", erika.getOwnerEmail() );
    assertNotNull( erika.getValidUntilDate() );
    assertEquals( "Beispiel Root CA", ( (Certificate2) certs.elementAt( 2 ) ).getOwner() );
    // a path is stored under "path": a search key that names no chain gets the path itself
    assertSame( certs, chain.getChain( "no such key" ) );
  }

  @Test
  public void storeSortsCertificatesIntoEndUserCaAndRootRows() throws Exception
  {
    XmlParser parser = new XmlParser( XmlParser.TYPE_CERTIFICATES );
    parser.parse( standin.CertificateXml.write( "store", files( "erika.pem", "max.pem", "ca.pem", "root.pem" ) ) );
    CertificateStore store = parser.getAttributes();
    assertEquals( 4, store.getSignatures().size() );
    assertEquals( 2, store.getEntries().size() );
    assertEquals( 1, store.getGroups().size() );
    assertEquals( 1, store.getSummary().size() );
    assertEquals( "Beispiel Root CA", store.getSummary().elementAt( 0 )[0].toString() );
    // the manager's table finds a row's certificate by the key in its last column; its tree
    // clears the store before it reads the sections' rows again
    Object[] root = store.getSummary().elementAt( 0 );
    assertEquals( "Beispiel Root CA", store.getSignatures().get( (String) root[5] ).getOwner() );
    store.clear();
    assertEquals( 2, store.getEntries().size() );
    assertEquals( 1, store.getSummary().size() );
  }

  @Test
  public void crlListHoldsIssuerNumberAndRevokedCertificates() throws Exception
  {
    XmlParser parser = new XmlParser( XmlParser.TYPE_CRLS );
    CrlList list = parser.getList();
    parser.parse( standin.CertificateXml.write( "crls", files( "ca.crl" ) ) );
    assertEquals( 1, list.getEntries().size() );
    CertificateDetails crl = list.find( "0" );
    assertEquals( "5", crl.getCrlNumber() );
    assertEquals( "2", crl.getCrlSize() );
    assertEquals( 2, crl.getEntries().size() );
  }

  @Test
  public void anUnreadableAnswerLeavesAnEmptyChainAndAnError() throws Exception
  {
    XmlParser parser = new XmlParser( XmlParser.TYPE_CHAIN );
    parser.parse( "" );
    assertNotNull( parser.getError() );
    assertTrue( parser.getCertificateChain().getCertificates().isEmpty() );
    parser.parse( "<Certificates><Certificate>" );
    assertNotNull( parser.getError() );
    assertFalse( parser.getCertificateChain().getChainMap().size() > 0 );
  }
}
