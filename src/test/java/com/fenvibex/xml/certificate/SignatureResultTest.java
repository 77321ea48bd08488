/*
 * Parses verification reports with XmlParser in signatures mode and checks the CertificateStore it
 * yields, where each signer is a Certificate2 keyed by its index as text. read is the only parsing
 * path and example loads report files. One test edits a report's text before parsing to move
 * signing times. A report that fails to parse leaves an error and no signature info, while a
 * signer element without results still yields a signer marked invalid and missing.
 */
package com.fenvibex.xml.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.OcspResponseView;

/**
 * The kernel's verification report (XmlParser type 2) as the verification dialog reads it: the
 * signers with their chain, trust, OCSP responses, digests and time stamps, each signer's own
 * signing time (the protocol's where it has none); a broken signature (its own verdict and the
 * whole verification's); a signer the kernel could not validate; a report cut off.
 */
public class SignatureResultTest
{
  /**
   * The kernel is set up once for the class, before any report is parsed.
   */
  @BeforeClass
  public static void kernel() throws Exception
  {
    standin.KernelLauncher.setUp();
  }

  /**
   * A new parser for each report, so nothing carries over from one parse to the next.
   */
  private static XmlParser read( String xml )
  {
    XmlParser parser = new XmlParser( XmlParser.TYPE_SIGNATURES );
    parser.parse( xml );
    return parser;
  }

  private static String example( String name ) throws Exception
  {
    // Path relative to the working directory; the file is decoded as UTF-8.
    return new String( Files.readAllBytes( Paths.get( "stubs/examples/verify", name ) ), "UTF-8" );
  }

  @Test
  public void signersCarryChainTrustOcspDigestsAndTimeStamps() throws Exception
  {
    XmlParser parser = read( example( "report-two-signers.xml" ) );
    assertNull( parser.getError() );
    CertificateStore signers = parser.getSignatureInfo();
    assertEquals( 2, signers.getSigners().size() );
    // Signers are keyed by their zero-based position, given as a string.
    Certificate2 anna = signers.getSigners().get( "0" );
    Certificate2 ben = signers.getSigners().get( "1" );
    assertTrue( anna.getSignerName().contains( "Anna Schmidt" ) );
    assertTrue( ben.getSignerName().contains( "Ben Weber" ) );
    assertFalse( anna.isMissing() );
    assertEquals( "21002fff", anna.getSummaryResults().firstElement() );
    // signing time (CET text) and its origin, as the dialog splits them
    assertTrue( anna.getSignerInfo(), anna.getSignerInfo().endsWith( ";signature" ) );

    // The chain runs from the signer itself at index 0 up to the root, a separate Certificate2 in
    // trust group 0.
    Vector path = anna.getCertificateChain().getCertificates();
    assertEquals( 2, path.size() );
    assertEquals( anna, path.elementAt( 0 ) );
    Certificate2 root = (Certificate2)path.elementAt( 1 );
    assertEquals( 0, root.getGroup() );
    assertEquals( "trusted", root.getTrustLevelName() );
    assertEquals( 1, root.getTrustedOids().size() );
    assertEquals( "neutral", anna.getTrustLevelName() );
    assertEquals( "ok", anna.getTimeValidationResult() );

    assertTrue( anna.isOcspChecked() );
    assertFalse( root.isOcspChecked() );
    // OCSP responses are keyed by index text as well; the status comes back as a text key, not as
    // display text.
    OcspResponseView ocsp = (OcspResponseView)anna.getOcspResponseData().getResponseMap().get( "0" );
    assertEquals( "ID_TXT_OCSP_CERT_STATUS_0", ocsp.getOcspCertStatusKey() );
    assertEquals( "valid", anna.getHashDetails().firstEntry().getValue().getCheckHash() );
    assertEquals( "valid", anna.getSignatureInfo().getSignatureValidation() );

    assertEquals( 1, anna.getTimestampCount() );
    assertEquals( 1, anna.getTimestampHandler().getTimestamps().size() );
    assertEquals( 0, ben.getTimestampCount() );
    assertEquals( 2, anna.getDetailsRows().size() );
  }

  @Test
  public void eachSignerHasItsOwnSigningTimeElseTheProtocols() throws Exception
  {
    // Anna without a time of her own, Ben's at 11:30Z (the protocol's is 05:45Z)
    String report = example( "report-two-signers.xml" );
    // Cuts out the whole first TimeReferenceInfo after the first signer element, so the first
    // signer has no time of its own.
    int anna = report.indexOf( "<TimeReferenceInfo>", report.indexOf( "<P72SignerInfo>" ) );
    report = report.substring( 0, anna ) + report.substring( report.indexOf( "</TimeReferenceInfo>", anna ) + "</TimeReferenceInfo>".length() );
    // Replaces only the last occurrence of that time text, so only the second signer's time
    // changes and the protocol time stays.
    int ben = report.lastIndexOf( "20261217054500Z" );
    report = report.substring( 0, ben ) + "20261217113000Z" + report.substring( ben + "20261217054500Z".length() );
    CertificateStore signers = read( report ).getSignatureInfo();
    CertificateFormatter formatter = new CertificateFormatter();
    // The expected text is built with the same splitCreationInfo plus ";signature", so the check
    // does not depend on how the time is formatted; the first signer falls back to the protocol's
    // time.
    assertEquals( formatter.splitCreationInfo( "20261217054500Z" ).firstElement() + ";signature", signers.getSigners().get( "0" ).getSignerInfo() );
    assertEquals( formatter.splitCreationInfo( "20261217113000Z" ).firstElement() + ";signature", signers.getSigners().get( "1" ).getSignerInfo() );
  }

  @Test
  public void brokenUnvalidatedAndCutOffReports() throws Exception
  {
    CertificateStore broken = read( example( "report-broken.xml" ) ).getSignatureInfo();
    Certificate2 anna = broken.getSigners().get( "0" );
    Certificate2 ben = broken.getSigners().get( "1" );
    // getSummaryResults gives a signer's own verdict; getTotalSummaryResults gives the whole
    // verification's, which here matches the broken second signer even when read from the first.
    assertEquals( "e1002002", ben.getSummaryResults().firstElement() );
    // the overview's verdict is the whole verification's, beside each signer's own
    assertEquals( "21002fff", anna.getSummaryResults().firstElement() );
    assertEquals( "e1002002", anna.getTotalSummaryResults().firstElement() );
    assertEquals( "invalid", ben.getHashDetails().firstEntry().getValue().getCheckHash() );

    // a signer without validation result: invalid, its certificate missing
    Certificate2 unvalidated = read( "<SignatureVerificationResult><SignerInfos><P72SignerInfo><SignatureType>CMS</SignatureType>"
        + "</P72SignerInfo></SignerInfos></SignatureVerificationResult>" ).getSignatureInfo().getSigners().get( "0" );
    assertTrue( unvalidated.isInvalid() );
    assertTrue( unvalidated.isMissing() );

    // A cut-off report is not partly read: getError is set and getSignatureInfo stays null.
    XmlParser cut = read( example( "report-cut.xml" ) );
    assertNotNull( cut.getError() );
    assertNull( cut.getSignatureInfo() );
  }
}
