/*
 * Tests the secure parser's two result models without any window: TxtDocumentParser and
 * TiffDocument are each fed Base64 XML and then queried. The text side builds a table of found
 * characters and looks up their lines and positions by name. The TIFF side is parsed, then
 * buildTagList runs, and then its filters are checked. The kernel is set up once per class before
 * any parser is made. TXT and b64 are package-private so SecureParserTest can send the same text
 * result through the kernel's start.
 */
package com.fenvibex.display.parsedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.KernelLauncher;

/**
 * The rules the secure parser's result dialogs rest on: the text result's table of found
 * characters and their positions, its empty and badly transported input, and the TIFF tag filters
 * by page, repetition, data type and known name.
 */
public class ParseResultRulesTest
{
	/**
	 * The code both parseTxtXml and parseTiffXml return on success here; the tests compare against
	 * it and do not decode it.
	 */
	private static final int OK = 553648129;

	static final String TXT = "<TEXTDocument>"
			+ "<IDS_TXT_MSG key=\"IDS_TXT_NON_FORMAT_ERROR\"/>"
			+ "<charSymbol code=\"0x00A0\" count=\"2\"><found line=\"1\" positions=\"6\"/>"
			+ "<found line=\"3\" positions=\"12\"/><example>&#160;</example></charSymbol>"
			+ "<charSymbol code=\"0x00AD\" count=\"3\"><found line=\"2\" positions=\"4, 9, 15\"/>"
			+ "<example>&#173;</example></charSymbol></TEXTDocument>";

	/**
	 * Page 1 holds tags 256, 270 (datatype 2) and 65000, and page 2 repeats 256, so the test's
	 * counts of 4 and 3 differ only by that repeated tag.
	 */
	private static final String TIFF = "<TIFFDocument version=\"42\">"
			+ "<PAGE index=\"1\"><tag id=\"256\" datatype=\"3\" count=\"1\" offset=\"640\">0280</tag>"
			+ "<tag id=\"270\" datatype=\"2\" count=\"4\" offset=\"8\">41424300</tag>"
			+ "<tag id=\"65000\" datatype=\"4\" count=\"1\" offset=\"7\">00000007</tag></PAGE>"
			+ "<PAGE index=\"2\"><tag id=\"256\" datatype=\"3\" count=\"1\" offset=\"320\">0140</tag></PAGE>"
			+ "</TIFFDocument>";

	@BeforeClass
	public static void setUpKernel() throws Exception
	{
		// the JAXB contexts are made with the kernel's class loader
		KernelLauncher.setUp();
	}

	/**
	 * Encodes the UTF-8 bytes as standard Base64, the form in which both parsers take their XML.
	 */
	static String b64(String text)
	{
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Makes a text parser for session 4711 in the order that every test here uses: initParser,
	 * then setXmlData with the transported text.
	 */
	private static TxtDocumentParser text(String transported)
	{
		TxtDocumentParser doc = new TxtDocumentParser("4711");
		doc.initParser();
		doc.setXmlData(transported);
		return doc;
	}

	@Test
	public void textResultListsCharactersWithTheirPositions()
	{
		TxtDocumentParser doc = text(b64(TXT));
		assertEquals(OK, doc.parseTxtXml());

		// Each row holds the name, code point, block and count; row 1, column 3 is the soft
		// hyphen's count of 3.
		ArrayList<String[]> rows = doc.getTableData();
		assertEquals(2, rows.size());
		assertEquals("NO-BREAK SPACE", rows.get(0)[0]);
		assertEquals("U+00A0", rows.get(0)[1]);
		assertEquals("LATIN 1 SUPPLEMENT", rows.get(0)[2]);
		assertEquals("3", rows.get(1)[3]);

		ArrayList<String[]> points = new ArrayList<String[]>();
		// Looks up the symbol by its name and appends one [line, positions] pair per found
		// element; it also sets the current character to that symbol's example.
		doc.getFoundLinesAndPositions("SOFT HYPHEN", points);
		assertEquals(1, points.size());
		assertEquals("2", points.get(0)[0]);
		assertEquals("4, 9, 15", points.get(0)[1]);
		assertEquals("\u00AD", doc.getCurrentCharacter());
	}

	@Test
	public void emptyOrBadlyTransportedTextIsTheEmptyInputCode()
	{
		// Both an empty string and plain XML that is not Base64 end in the same code, so a
		// decoding failure is reported as empty input.
		assertEquals(-520028164, text("").parseTxtXml());
		assertEquals(-520028164, text("<TEXTDocument/> is no Base64").parseTxtXml());
	}

	@Test
	public void tiffTagsFilterByPageRepetitionTypeAndName()
	{
		TiffDocument doc = new TiffDocument("4711");
		doc.initialize();
		doc.decodeXml(b64(TIFF));
		assertEquals(OK, doc.parseTiffXml());
		doc.buildTagList();

		// The 256 tag repeated on page 2 accounts for the fourth entry.
		assertEquals(4, doc.getAllTags(true, false).size());
		assertEquals(3, doc.getAllTags(false, false).size());
		ArrayList<String[]> unique = doc.getAllTags(true, true);
		assertEquals(3, unique.size());
		// Column 1 is the tag id; the list keeps the order of 256, 270 and 65000.
		assertEquals("65000", unique.get(2)[1]);
		// Only tag 270 has datatype 2, so it is the only text tag.
		assertEquals(1, doc.getTextTags(true, false).size());
		assertEquals("270", doc.getTextTags(true, false).get(0)[1]);
		// a tag id the language file names no tag for is unknown
		ArrayList<String[]> unknown = doc.getUnknownTagsFiltered(true, false);
		assertEquals(1, unknown.size());
		assertEquals("65000", unknown.get(0)[1]);
		// Column 2 is the name from the language file, and tag 256 has one there.
		assertEquals("ImageWidth", doc.getAllTags(true, false).get(0)[2]);
	}

	@Test
	public void unknownTagDumpShowsEveryEntry()
	{
		TiffDocument doc = new TiffDocument("4711");
		doc.initialize();
		// Datatype 3 with a count of 5 means ten bytes are read as five 16-bit values.
		doc.decodeXml(b64("<TIFFDocument version=\"42\"><PAGE index=\"1\"><tag id=\"65001\" datatype=\"3\""
				+ " count=\"5\" offset=\"200\">01010202030304040505</tag></PAGE></TIFFDocument>"));
		assertEquals(OK, doc.parseTiffXml());
		doc.buildTagList();

		String dump = doc.formatTagValue(doc.findTag("1", "65001"));
		// Read big-endian, 0x0101 is 257 and 0x0505 is 1285, the first and last entries of the
		// dump.
		assertTrue(dump, dump.contains("Wert 0: 257") && dump.contains("Wert 4: 1285"));
	}
}
