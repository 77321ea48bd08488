/*
 * Tests CsiqXMLFOPTransformer.transform, which takes the FOP configuration, the report XML and the
 * XSLT stylesheet in buffer objects, each with a SHA-256 hash. It fills a PDF buffer with the
 * rendered document and its own hash. render builds the three buffers and hashes the configuration
 * and stylesheet itself, but takes the report's hash from the caller, so a changed report can be
 * paired with the original hash. One test renders with a system font file and also expects a
 * refusal; the other uses fonts named through siq: URIs and checks that both are embedded.
 */
package com.fenvibex.xml.fop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

import com.fenvibex.xml.common.data.CsiqBufferConfigData;
import com.fenvibex.xml.common.data.CsiqBufferPDFData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;
import com.fenvibex.xml.common.data.CsiqBufferXSLTData;

/**
 * The PDF report of a signature verification: the kernel hands the report, the stylesheet and the
 * FOP configuration with their SHA-256 hashes; the transformer checks the hashes, renders the PDF
 * (PDF/A-1b, so the font is embedded) and returns it with its own hash.
 */
public class CsiqXMLFOPTransformerTest
{
	/**
	 * Absolute system path; the first test is skipped through assumeTrue when the file is absent,
	 * because CONFIG embeds it by file URL.
	 */
	private static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	/**
	 * Two signers, only the first with a time stamp, so the stylesheet's xsl:if is used both ways.
	 */
	private static final String REPORT = "<VerificationReport><Signer index=\"1\">"
			+ "<Certificate subject=\"CN=Erika Mustermann\"/><OCSP status=\"good\"/>"
			+ "<TimeStamp time=\"2026-12-17T01:00:00Z\"/></Signer>"
			+ "<Signer index=\"2\"><Certificate subject=\"CN=Max Mustermann\"/><OCSP status=\"revoked\"/></Signer>"
			+ "</VerificationReport>";

	/**
	 * Emits one fo:block per Signer on an A4 page, in the font family that CONFIG's font-triplet
	 * registers; the two names must match.
	 */
	private static final String XSLT = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
			+ " xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><xsl:template match=\"/\">"
			+ "<fo:root font-family=\"DejaVuSans\"><fo:layout-master-set><fo:simple-page-master master-name=\"A4\""
			+ " page-height=\"29.7cm\" page-width=\"21cm\" margin=\"2cm\"><fo:region-body/></fo:simple-page-master>"
			+ "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
			+ "<xsl:for-each select=\"VerificationReport/Signer\"><fo:block>Signer <xsl:value-of select=\"@index\"/>: "
			+ "<xsl:value-of select=\"Certificate/@subject\"/>, OCSP <xsl:value-of select=\"OCSP/@status\"/>"
			+ "<xsl:if test=\"TimeStamp\">, time stamp <xsl:value-of select=\"TimeStamp/@time\"/></xsl:if></fo:block>"
			+ "</xsl:for-each></fo:flow></fo:page-sequence></fo:root></xsl:template></xsl:stylesheet>";

	/**
	 * Registers the font file for embedding under the family name that XSLT uses.
	 */
	private static final String CONFIG = "<fop version=\"1.0\"><renderers><renderer mime=\"application/pdf\"><fonts>"
			+ "<font embed-url=\"file:" + FONT + "\"><font-triplet name=\"DejaVuSans\" style=\"normal\" weight=\"normal\"/>"
			+ "</font></fonts></renderer></renderers></fop>";

	/** The product's own fonts, named "siq:" as FontUriResolver resolves them (regular and bold). */
	private static final String SIQ_CONFIG = "<fop version=\"1.0\"><renderers><renderer mime=\"application/pdf\"><fonts>"
			+ "<font metrics-url=\"siq:LucidaTypewriterRegular.ttf.xml\" embed-url=\"siq:LucidaTypewriterRegular.ttf\">"
			+ "<font-triplet name=\"LucidaTypewriter\" style=\"normal\" weight=\"normal\"/></font>"
			+ "<font metrics-url=\"siq:LucidaTypewriterBold.ttf.xml\" embed-url=\"siq:LucidaTypewriterBold.ttf\">"
			+ "<font-triplet name=\"LucidaTypewriter\" style=\"normal\" weight=\"bold\"/></font>"
			+ "</fonts></renderer></renderers></fop>";

	private static byte[] sha256(byte[] data) throws Exception
	{
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	private static byte[] utf8(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Uses CONFIG and XSLT; only the report and its claimed hash vary.
	 */
	private static int render(String report, byte[] reportHash, CsiqBufferPDFData pdf) throws Exception
	{
		return render(CONFIG, XSLT, report, reportHash, pdf);
	}

	private static int render(String configuration, String stylesheet, String report, byte[] reportHash, CsiqBufferPDFData pdf)
			throws Exception
	{
		CsiqBufferConfigData config = new CsiqBufferConfigData();
		config.setConfigurationData(utf8(configuration));
		config.setHash(sha256(utf8(configuration)));
		CsiqBufferXMLData xml = new CsiqBufferXMLData();
		xml.setData(utf8(report));
		// The caller's hash is used as given, not recomputed, which is how the refusal case is
		// built.
		xml.setHash(reportHash);
		CsiqBufferXSLTData xslt = new CsiqBufferXSLTData();
		xslt.setXSLTData(utf8(stylesheet));
		xslt.setHash(sha256(utf8(stylesheet)));
		// Returns the transformer's status code, which the tests compare with fixed values for
		// success and refusal.
		return new CsiqXMLFOPTransformer().transform(config, xml, xslt, pdf);
	}

	@Test
	public void reportRendersToHashedPdfAndAChangedReportIsRefused() throws Exception
	{
		assumeTrue("the embedded font is installed", new File(FONT).isFile());

		CsiqBufferPDFData pdf = new CsiqBufferPDFData();
		// The success code; the PDF bytes and their hash are filled in.
		assertEquals(553648129, render(REPORT, sha256(utf8(REPORT)), pdf));
		// A PDF file begins with "%PDF"; the first five bytes are read as ASCII.
		assertTrue(new String(pdf.getPDFData(), 0, 5, StandardCharsets.US_ASCII).startsWith("%PDF"));
		// The returned hash is the SHA-256 of exactly the returned PDF bytes.
		assertArrayEquals(sha256(pdf.getPDFData()), pdf.getHash());

		CsiqBufferPDFData refused = new CsiqBufferPDFData();
		// One status text changes while the original hash is kept, so the report no longer matches
		// its hash.
		String changed = REPORT.replace("revoked", "good");
		assertEquals(-517935104, render(changed, sha256(utf8(REPORT)), refused));
		// On refusal no PDF data is set.
		assertNull(refused.getPDFData());
	}

	@Test
	public void reportRendersWithTheBundledSiqFonts() throws Exception
	{
		// Switches to the family that SIQ_CONFIG registers and puts "Signer" in bold, so both the
		// regular and the bold triplet are needed.
		String stylesheet = XSLT.replace("\"DejaVuSans\"", "\"LucidaTypewriter\"")
				.replace("<fo:block>Signer ", "<fo:block><fo:inline font-weight=\"bold\">Signer</fo:inline> ");
		CsiqBufferPDFData pdf = new CsiqBufferPDFData();
		assertEquals(553648129, render(SIQ_CONFIG, stylesheet, REPORT, sha256(utf8(REPORT)), pdf));
		// ISO-8859-1 maps each byte to one char, so font names inside the PDF can be searched as
		// text.
		String text = new String(pdf.getPDFData(), StandardCharsets.ISO_8859_1);
		// Embedded font names follow a subset tag and "+"; the test looks for the names the
		// resolved font files carry.
		assertTrue("the bold font is embedded", text.contains("+DejaVuSansMono-Bold"));
		// The bold name is removed first because it contains the regular name, so this passes only
		// if the regular font is embedded too.
		assertTrue("the regular font is embedded", text.replace("+DejaVuSansMono-Bold", "").contains("+DejaVuSansMono"));
	}
}
