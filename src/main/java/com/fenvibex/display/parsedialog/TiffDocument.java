/*
 * Holds the state behind a TIFF tag report and turns tag data received as XML into table rows of
 * page id, tag id and tag name. decodeXml stores the incoming XML after passing it through the
 * character filter, and parseTiffXml unmarshals it with a JAXB service into a root object and a
 * page list, queuing warning messages on the way. buildTagList flattens every page's tags into
 * TiffTag objects, and the filter methods pick rows from that list by page, data type, status or
 * repeated id. initialize must run before decoding or parsing, because the codec, message list and
 * formatter are assigned only there; buildDisplayTags sets the counts and flags the getters
 * report.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.jaxb.TypedJaxbService;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class TiffDocument {

	/*
	 * member variables
	 */
	private int unknownTagCount = 0;

	/**
	 * Along with the unknown and first-page counts, this is recomputed by each buildDisplayTags
	 * call and keeps its last value in between.
	 */
	private int textTagCount = 0;

	private int firstPageTagCount = 0;

	private String sessionId;

	/**
	 * Written by decodeXml and read by parseTiffXml; an empty string makes parseTiffXml build an
	 * empty root with no pages.
	 */
	private String xmlContent = "";

	private String localeName = "";

	private boolean hasUnusedSpace = false;

	private boolean multiPage = false;

	private boolean hasRepeatedTags = false;

	private boolean hasUnknownTags = false;

	private boolean hasTextTags = false;

	private boolean hasAllTags = false;

	private AppContext appContext = null;

	private MessageCatalog strings = null;

	private ParseResultWindow resultWindow = null;

	private CharacterFilter codec = null;

	/**
	 * Refilled by buildTagList and read by every filter method, most of which iterate without a
	 * null check, so it must be created by initialize or buildTagList before they run.
	 */
	private ArrayList<TiffTag> tags = null;

	private TiffTagDescriber tagFormatter = null;

	private UiSettings messages = null;

	// JAXB Service
	private TypedJaxbService xmlParser;

	private com.fenvibex.jaxb.tiff.TiffDocument xmlRoot = null;

	/**
	 * Stays null when there was no XML content, which makes buildTagList return false.
	 */
	private List<com.fenvibex.jaxb.tiff.Page> xmlPages = null; // Page list

	/**
	 * Replaced by each getUnusedSpaceTags call and then indexed by getUnusedSpaceEntry and sized
	 * by getUnusedSpaceCount.
	 */
	private List<com.fenvibex.jaxb.tiff.Area> unusedSpaceEntries = null; // unused space entries

	/**
	 * Comes from the parsed root and may be null when the XML has no such element;
	 * getUnusedSpaceTags reads it later.
	 */
	private com.fenvibex.jaxb.tiff.UnusedSpace needsWarning = null;

	private com.fenvibex.jaxb.tiff.WarningAlpha alphaWarning = null;

	/**
	 * Sets only the session id and message catalog; the codec, messages and formatter stay null
	 * until initialize runs.
	 */
	public TiffDocument(String session) {
		Logger2.logTrace("OLSC_TiffDoc constructor");
		setSessionId(session);
		appContext = AppContext.getInstance();
		strings = appContext.getMessageCatalog();
	}

	/**
	 * A null session is stored as an empty string, so the window later always receives a non-null
	 * id.
	 */
	public void setSessionId(String session) {
		Logger2.logTrace("setSessionID()");
		if (session != null) {
			sessionId = session;
		} else
			sessionId = "";
	}

	/**
	 * Null or empty input clears the stored content; otherwise the filtered XML replaces it, and
	 * with debug logging on it is also written to a file.
	 */
	public void decodeXml(String xmlIn) {
		if (xmlIn != null && xmlIn.length() > 0) {
			xmlContent = codec.encodeXml(xmlIn);
			if (Logger2.isDebugEnabled())
				Logger2.writeText("jxmlTiffSecureParserEncoded.xml", xmlContent);
		} else
			xmlContent = "";
	}

	// ******************************** jaxb methods
	public int parseTiffXml() {
		// Both the content and the empty branch return the same code; the other code comes only
		// from the null check on the new service.
		Logger2.logDebug("parseTIFFXML()");
		int nRetCode;

		// read Tiff infos with jaxb
		String versionStr = "";
		String nFreeAreaCount = "";
		String nFreeAreaSize = "";
		String nWarn = "";
		String lpszWarnAlpha = "";

		String needsStr = "";

		// Tiff parse warnings
		// read warnings for display
		xmlParser = new TypedJaxbService("tiff"); // erzeugt einen JAXB Service
		if (null == xmlParser) {
			Logger2.logError("null == m_jaxbSpecial");
			return -520028167;
		}

		// These defaults survive only in the empty branch; with content they are replaced by the
		// root's values, which may be null.
		needsWarning = new com.fenvibex.jaxb.tiff.UnusedSpace();
		alphaWarning = new com.fenvibex.jaxb.tiff.WarningAlpha();

		// parse the xml content string with jaxb
		if (null != xmlContent && xmlContent.length() > 0) {
			xmlRoot = xmlParser.parseTiffDocument(xmlContent);
			xmlPages = xmlRoot.getPage(); // Page Array
			versionStr = xmlRoot.getVersion();
			if (versionStr != null) {
				// The version must be a decimal number, since Long.parseLong throws
				// NumberFormatException on anything else; the codec then formats the parsed value
				// for display.
				long versionVal = Long.parseLong(versionStr);
				versionStr = codec.format(versionVal);
			} else
				versionStr = "0";

			needsWarning = xmlRoot.getIDSUNUSEDSPACE();
			alphaWarning = xmlRoot.getIDSWARNINGALPHA(); // display alpha layer warning

			Logger2.logDebug("m_Warning :  " + alphaWarning);

			if (needsWarning != null) {
				nWarn = needsWarning.getLabel(); // nWarn=1 =>needs warning / nWarn=0 =>no needs warning
			}

			// Only the label "1" raises the message; nWarn stays "" when the element is missing,
			// so the equals call never sees null.
			if (null != needsWarning && nWarn.equals("1")) { // needs warning
				nFreeAreaCount = needsWarning.getFreeSpaceAreaCount();
				nFreeAreaSize = needsWarning.getFreeSpaceAreaSize();
				if (nFreeAreaSize != null) {
					long nFreeAreaSizeLong = Long.parseLong(nFreeAreaSize);
					nFreeAreaSize = codec.format(nFreeAreaSizeLong);
				} else
					nFreeAreaSize = "0";

				// The message template takes the formatted version, the area count as given, and
				// the formatted area size, in that order.
				needsStr = String.format(strings.getString("IDS_TXT_NEEDS_WARNING"), versionStr, nFreeAreaCount,
						nFreeAreaSize);

				messages.addMessage(needsStr, 2, null);
			}

			// Any non-null alpha element queues the warning; its contents are not inspected.
			if (null != alphaWarning) { // alpha layer warning
				lpszWarnAlpha = strings.getString("IDS_TXT_FORMAT_WARNING_ALPHA_CHANNEL");
				messages.addMessage(lpszWarnAlpha, 2, null);
			}
			nRetCode = 553648129;
		} else { // no TIFF xml content: empty document
			// A non-null root with null pages lets later code tell an empty document from one that
			// was never parsed.
			xmlRoot = new com.fenvibex.jaxb.tiff.TiffDocument(); // empty
			xmlPages = null;
			nRetCode = 553648129;
		}

		return nRetCode;
	}

	// ******************************** marshalling and unmarshalling of Xml with Jaxb

	public boolean buildTagList() {
		// Returns true only when at least one page exists; the list is cleared first so repeated
		// calls do not duplicate tags.
		boolean result = false;

		String defaultRawHex = "";
		Logger2.logTrace("()");

		String unknownName;

		if (tags == null)
			tags = new ArrayList<TiffTag>();

		tags.clear();

		if (xmlRoot != null) {
			unknownName = strings.getString("IDS_UNKNOWN");

			if (xmlPages == null) {
				return result;
			}

			if (false == xmlPages.isEmpty()) {
				// Only ever sets the multi-page flag to true; a later single-page parse does not
				// reset it.
				if (xmlPages.size() > 1)
					this.setMultiPage(true);

				for (com.fenvibex.jaxb.tiff.Page page : xmlPages) { // iterate over Page List
					List<com.fenvibex.jaxb.tiff.TiffTagXml> lstTiffTags = page.getTag(); // Get the list of tag

					for (com.fenvibex.jaxb.tiff.TiffTagXml tag : lstTiffTags) {
						TiffTag tTag = new TiffTag();

						// Page ids are kept as strings, which is why the first-page filters
						// compare against "1".
						tTag.setPageId(page.getIndex());
						tTag.setTagId(tag.getTagId());
						tTag.setDataType(tag.getDataType());
						tTag.setCount(tag.getCount());
						tTag.setOffset(tag.getOffset());
						tTag.setRawValueHex(tag.getRawValueHex());

						// The hex text is decoded once and cached on the tag; an empty hex string
						// leaves the bytes null.
						byte[] bytes = tTag.getRawValueBytes();
						tTag.setRawBytes(bytes);

						// The tag id is used as the catalog key; whatever text comes back decides
						// the status below, and the filters treat any status other than "ok" as
						// unknown.
						tTag.setTagName(strings.getString(tTag.getTagId())); // set name programatically

						// tag status is set to unknwon if the tag name is unknown (not found in resource
						// file)
						if (tTag.getTagName().equals(unknownName)) {
							tTag.setStatus("unknown");
						} else {
							tTag.setStatus("ok");
						}

						tags.add(tTag); // Add tag (item) to array list
					}
				}
				result = true;
			}
		}

		return result;
	}

	public String formatTagValue(TiffTag tag) {
		return tagFormatter.describe(tag);
	}

	/**
	 * Must run before decodeXml and parseTiffXml, since it sets the codec, message list, tag
	 * formatter and locale name they rely on.
	 */
	public void initialize() {
		tags = new ArrayList<TiffTag>();
		appContext = AppContext.getInstance();
		strings = appContext.getMessageCatalog();
		localeName = strings.getLocale();
		messages = new UiSettings();
		codec = appContext.getCharacterFilter();
		tags = new ArrayList<TiffTag>();
		tagFormatter = new TiffTagDescriber();
	}

	public void setHasUnusedSpace(boolean status) {
		hasUnusedSpace = status;
	}

	public boolean getHasUnusedSpace() {
		return hasUnusedSpace;
	}

	public void setMultiPage(boolean status) {
		multiPage = status;
	}

	public boolean isMultiPage() {
		return multiPage;
	}

	/**
	 * Only the first tag's id is put in the comparison list, so the result is true exactly when a
	 * later tag has that same id, ignoring case: ids 256, 257, 256 give true at the third tag,
	 * while 256, 257, 257 give false.
	 */
	public boolean hasRepeatedTags() {
		Logger2.logTrace("chackExistRepeatTags()");

		int i;
		int j;

		boolean result = false;

		ArrayList result_none_repeat = new ArrayList<String>();
		String xmlString;

		if (false == tags.isEmpty()) {

			for (i = 0; i < tags.size(); i++) {
				Logger2.logDebug("m_arrListTiffTag.size() : " + tags.size());
				xmlString = tags.get(i).getTagId();
				if (i == 0)
					result_none_repeat.add(xmlString);
				for (j = 0; j < result_none_repeat.size(); j++) {
					if (xmlString.equalsIgnoreCase((String) result_none_repeat.get(j)) && i != j)
						return true;
				}
			}
		}
		Logger2.logTrace("chackExistRepeatTags() result : " + result);
		return result;
	}

	public void setHasUnknownTags(boolean status) {
		hasUnknownTags = status;
	}

	public void setHasTextTags(boolean status) {
		hasTextTags = status;
	}

	public void setHasAllTags(boolean status) {
		hasAllTags = status;
	}

	public boolean getHasUnknownTags() {
		Logger2.logDebug("getIsUnknownTags() : " + hasUnknownTags);
		return hasUnknownTags;
	}

	public boolean getHasTextTags() {
		Logger2.logDebug("getExistOnlyTextTags() : " + hasTextTags);
		return hasTextTags;
	}

	public boolean getHasAllTags() {
		Logger2.logDebug("getExistAllTiffTags() : " + hasAllTags);
		return hasAllTags;
	}

	// filter all text type tags
	public ArrayList<String[]> getAsciiTags() {
		// Uses getDataTypeText, so an empty data type counts as "0" and never matches the ASCII
		// type "2".
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (TiffTag tag : tags) {
			if (tag.getDataTypeText().equals("2"))
				list.add(tag.toTableRow());
		}
		return list;
	}

	// filter all text type tags of the page1
	public ArrayList<String[]> getFirstPageAsciiTags() {
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (TiffTag tag : tags) {
			if (tag.getPageId().equals("1") && tag.getDataType().equals("2"))
				list.add(tag.toTableRow());
		}
		return list;
	}

	// filter all tags of the page one
	public ArrayList<String[]> getFirstPageTags() {
		Logger2.logTrace("getAllTiffTagsFirstPage");
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (TiffTag tag : tags) {
			if (tag.getPageId().equals("1"))
				list.add(tag.toTableRow());
		}
		return list;
	}

	// filter all unknown tags
	public ArrayList<String[]> getUnknownTags() {
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (TiffTag tag : tags) {
			// Any status other than "ok" counts, including the empty default of a tag not built by
			// buildTagList.
			if (false == tag.getStatus().equals("ok"))
				list.add(tag.toTableRow());
		}
		return list;
	}

	// filter all unknown tags of the page one
	public ArrayList<String[]> getUnknownFirstPageTags() {

		Logger2.logTrace("getUknownTIFFTagsFirstPage()");

		String firstPageName = "1"; // Start with "1" not "0"
		String txtOut = "";

		ArrayList<String[]> list = new ArrayList<String[]>();

		for (TiffTag tag : tags) {
			// The decoded value text is computed only for the debug log; the row itself holds
			// page, id and name.
			if (false == tag.getStatus().equals("ok")) {
				if (tag.getPageId().equals(firstPageName)) {
					txtOut = tag.getTagValueText();
					Logger2.logDebug("" + txtOut);
					list.add(tag.toTableRow());
				}
			}
		}
		return list;
	}

	public ArrayList<String[]> getHelperTagTableData() {

		Logger2.logTrace("getHelperTagTabeleData()");

		int nSize;
		ArrayList<String[]> list = null;

		// Returns null, not an empty list, when there are no tags; getAllTags replaces that null
		// with an empty list.
		if (tags != null && false == tags.isEmpty()) {
			nSize = tags.size();
			list = new ArrayList<String[]>(nSize);

			Logger2.logDebug("nSize : " + nSize);
			for (TiffTag tag : tags) {
				String[] row = null;
				row = tag.toTableRow();
				list.add(row);
			}
		}
		return list;
	}

	public void displayParserResultGui() {

		Logger2.logTrace("displayParserResultGUI");
		// The tag list is rebuilt before the window is created; the boolean result is ignored, so
		// an empty document still opens the window.
		if (buildTagList()) {
		}
		JFrame dummyFrame = new JFrame();
		resultWindow = new ParseResultWindow(dummyFrame);
		resultWindow.setSessionId(sessionId);
		resultWindow.setTiffDocument(this);

		Logger2.logDebug(" displayParserResultGUI End");
	}

	// passes the file path to the native side and resolves the returned value
	public void runNativeTagParse(String fName) {
		// The file name goes through the native object into dismissOk, whose returned string is
		// then passed to resolveNative; a missing native library is only logged, and System.gc
		// merely requests a collection.
		NativeLookupValue nativeObj = new NativeLookupValue();

		nativeObj.setValue(fName);
		String sessId = NativeCommandBuilder.getInstance().dismissOk(nativeObj.getValue());

		try {
			nativeObj.resolveNative(sessId);
			Logger2.logDebug(sessId);
		} catch (UnsatisfiedLinkError e) {
			Logger2.logError(getClass().getName() + " " + e.getMessage());
		}
		System.gc();
	}

	// Filter all unusedSpace Tags
	public ArrayList<String[]> getUnusedSpaceTags() {
		// get all Unused Space Tags
		String start = "";
		String length = "";
		int nFreeAreaCount = 0;

		ArrayList<String[]> list = new ArrayList<String[]>();

		// The row count comes from the FreeSpaceAreaCount attribute, not from the area list size:
		// a count of "3" yields three rows of empty start and length plus the unused-space label,
		// and a non-numeric count throws NumberFormatException.
		String unusedSpaceName = strings.getString("IDS_TXT_UNUSED_SPACE");

		// Reset first, so with no warning element the count becomes 0 and stale entries from an
		// earlier call are dropped; the returned list is never null but may be empty.
		unusedSpaceEntries = new ArrayList<com.fenvibex.jaxb.tiff.Area>(); // reset list of Area (unused space entries) needed for
																					// GUI selection event

		if (needsWarning != null) {
			unusedSpaceEntries = needsWarning.getArea();
			if (unusedSpaceEntries != null) {
				String freeAreaStr = needsWarning.getFreeSpaceAreaCount(); // get FreeSpaceAreaCount

				if (freeAreaStr != null) {
					nFreeAreaCount = Integer.parseInt(freeAreaStr);
					for (int i = 0; i < nFreeAreaCount; i++)
						list.add(new String[] { start, length, unusedSpaceName }); // 3 tab columns
				}
			}
		}
		return list;
	}

	/**
	 * No bounds check here; an index outside the entry list throws from List.get.
	 */
	public com.fenvibex.jaxb.tiff.Area getUnusedSpaceEntry(int i) {
		return unusedSpaceEntries.get(i);
	}

	/**
	 * Matches id and page with case-sensitive equals and returns the first hit in list order, or
	 * null when either argument is null or nothing matches.
	 */
	public TiffTag findTag(String pageId, String intTiffTagId) {

		if (pageId != null && intTiffTagId != null && false == tags.isEmpty())
			for (TiffTag tag : tags)
				if (tag.getTagId().equals(intTiffTagId))
					if (tag.getPageId().equals(pageId))
						return tag;

		return null;
	}

	// display list of the first page: unknown tags, text tags or all tags, followed by unused space entries
	public ArrayList<String[]> buildDisplayTags() {

		// Unknown first-page tags take priority over text tags, which take priority over all
		// first-page tags; unused-space rows are then appended. With 2 unknown, 5 text and 12
		// first-page tags plus 3 free areas, the list holds the 2 unknown rows followed by 3
		// unused-space rows, and all three tag flags are true.
		int nUnusedSize = 0;
		ArrayList<String[]> list = null;
		ArrayList<String[]> groupList_unknown = new ArrayList<String[]>();
		ArrayList<String[]> groupList_text = new ArrayList<String[]>();
		ArrayList<String[]> groupList_all = new ArrayList<String[]>();
		ArrayList<String[]> groupList_unused = null;

		unknownTagCount = 0;
		textTagCount = 0;
		firstPageTagCount = 0;

		groupList_unknown = this.getUnknownFirstPageTags();
		unknownTagCount = groupList_unknown.size();
		groupList_text = this.getFirstPageAsciiTags();
		textTagCount = groupList_text.size();
		groupList_all = this.getFirstPageTags();
		firstPageTagCount = groupList_all.size();

		if (unknownTagCount == 0 && textTagCount == 0 && firstPageTagCount > 0) {
			this.setHasUnknownTags(false);
			this.setHasTextTags(false);
			this.setHasAllTags(true);
		} else if (unknownTagCount == 0 && textTagCount > 0 && firstPageTagCount > 0) {
			this.setHasUnknownTags(false);
			this.setHasTextTags(true);
			this.setHasAllTags(true);
		} else if (unknownTagCount > 0 && textTagCount == 0 && firstPageTagCount > 0) {
			this.setHasUnknownTags(true);
			this.setHasTextTags(false);
			this.setHasAllTags(true);
		} else if (unknownTagCount > 0 && textTagCount > 0 && firstPageTagCount > 0) {
			this.setHasUnknownTags(true);
			this.setHasTextTags(true);
			this.setHasAllTags(true);
		} else if (unknownTagCount == 0 && textTagCount == 0 && firstPageTagCount == 0) {
			this.setHasUnknownTags(false);
			this.setHasTextTags(false);
			this.setHasAllTags(false);
		}

		// The unused-space list is never null, so this always sets the unused-space flag to true
		// and the append below always runs.
		groupList_unused = this.getUnusedSpaceTags();
		if (null == groupList_unused)
			this.setHasUnusedSpace(false);
		else {
			this.setHasUnusedSpace(true);
			nUnusedSize = groupList_unused.size();
		}

		if (unknownTagCount > 0) {
			list = new ArrayList<String[]>(unknownTagCount + nUnusedSize);
			list.addAll(groupList_unknown);
		}

		else if (textTagCount > 0) {
			list = new ArrayList<String[]>(textTagCount + nUnusedSize);
			list.addAll(groupList_text);
		}

		else if (firstPageTagCount > 0) {
			list = new ArrayList<String[]>(firstPageTagCount + nUnusedSize);
			list.addAll(groupList_all);
		}

		if (true == this.getHasUnusedSpace()) {
			if (null == list)
				list = new ArrayList<String[]>(nUnusedSize);
			list.addAll(groupList_unused);
		}

		return list;
	}

	/**
	 * A null type id gives an empty string; otherwise the label, three spaces and the catalog text
	 * for the id are joined.
	 */
	public String getDataTypeLabel(String intDataType) {
		StringBuffer resultBuffer = new StringBuffer();

		if (intDataType != null) {
			resultBuffer.append(strings.getString("IDS_TXT_DATA_TYPE_GUI"));
			resultBuffer.append("   ");
			resultBuffer.append(strings.getString(intDataType));
		}
		return resultBuffer.toString();

	}

	/**
	 * Same layout as getDataTypeLabel, but the text comes from the tag's type name, which also
	 * formats in its count.
	 */
	public String getTagDataTypeLabel(TiffTag tag) {
		StringBuffer resultBuffer = new StringBuffer();

		if (tag != null) {
			resultBuffer.append(strings.getString("IDS_TXT_DATA_TYPE_GUI"));
			resultBuffer.append("   ");
			resultBuffer.append(tag.getTypeName());
		}
		return resultBuffer.toString();

	}

	/**
	 * Reflects the list from the last getUnusedSpaceTags call, or 0 if it has never run.
	 */
	public int getUnusedSpaceCount() {
		if (null != unusedSpaceEntries) {
			return unusedSpaceEntries.size();
		} else {
			return 0;
		}
	}

	// hilfsroutine für filter ohne repetitions von tags
	public ArrayList<String[]> removeRepeats(ArrayList<String[]> array_repeat) {
		// Keeps the first row for each value in column 1, the tag id, compared ignoring case, in
		// input order: ids A, a, B give rows A and B. A row is appended only after the inner loop
		// has reached the last kept row without a match.
		Logger2.logTrace("getTagsWithoutRepeat()");

		int i;
		int j;
		ArrayList<String[]> array_none_repeat = new ArrayList<String[]>();

		// remove the repeat
		if (false == array_repeat.isEmpty()) {
			for (i = 0; i < array_repeat.size(); i++) {
				String[] xmlString = array_repeat.get(i);
				if (i == 0)
					array_none_repeat.add(xmlString);
				for (j = 0; j < array_none_repeat.size(); j++) {
					String[] keptRow = array_none_repeat.get(j);
					if (xmlString[1].equalsIgnoreCase(keptRow[1]) && i != j)
						break;
					else if (j == (array_none_repeat.size() - 1) && i != j)
						array_none_repeat.add(xmlString);
				}
			}
		}

		return array_none_repeat;
	}

	public ArrayList<String[]> getAllTags(boolean bAllPages, boolean bWithoutRepeat) {
		Logger2.logTrace("getAllTags( " + bAllPages + ", " + bWithoutRepeat + " )");

		ArrayList<String[]> array_repeat = new ArrayList<String[]>();
		ArrayList<String[]> array_none_repeat = new ArrayList<String[]>();

		// stepA :with or without repeat
		// read all tiff tags from xmlstring by jaxb
		if (true == bAllPages)
			array_repeat = this.getHelperTagTableData();
		else
			array_repeat = this.getFirstPageTags();
		// Needed because getHelperTagTableData returns null for an empty tag list, and
		// removeRepeats would fail on null.
		if (null == array_repeat)
			array_repeat = new ArrayList<String[]>();

		// stepb : remove repeats from array -- result in array_none_repeat

		if (true == bWithoutRepeat) {
			array_none_repeat = removeRepeats(array_repeat);
			return array_none_repeat;
		}

		return array_repeat;
	}

	/**
	 * All pages uses every non-"ok" tag, otherwise only those on page "1"; duplicates by tag id
	 * are dropped only on request.
	 */
	public ArrayList<String[]> getUnknownTagsFiltered(boolean bAllPages, boolean bWithoutRepeat) {
		// -------------read all unknown tags----------------------
		Logger2.logTrace("getUnknowTags()");

		ArrayList<String[]> array_unknow_repeat = new ArrayList<String[]>();
		ArrayList<String[]> array_unknow_none_repeat = new ArrayList<String[]>();

		// stepA :read unkown tiff tags from xmlstring by jaxb for all pages
		// or for only first page
		// with or without repeat
		if (true == bAllPages)
			array_unknow_repeat = this.getUnknownTags();
		else
			array_unknow_repeat = this.getUnknownFirstPageTags();

		if (true == bWithoutRepeat) {
			array_unknow_none_repeat = removeRepeats(array_unknow_repeat);
			return array_unknow_none_repeat;
		}
		return array_unknow_repeat;
	}

	/**
	 * Chooses between the ASCII filter over all pages and the one for page "1", then optionally
	 * drops rows with repeated tag ids.
	 */
	public ArrayList<String[]> getTextTags(boolean bAllPages, boolean bWithoutRepeat) {
		Logger2.logTrace("getTiffTxtTag");

		ArrayList<String[]> array_repeat = new ArrayList<String[]>();
		ArrayList<String[]> array_none_repeat = new ArrayList<String[]>();

		if (true == bAllPages) {
			Logger2.logDebug("Text-Tag all pages ");
			array_repeat = this.getAsciiTags();
		} else {
			Logger2.logDebug("Text-Tag first page only");
			array_repeat = this.getFirstPageAsciiTags();
		}

		if (true == bWithoutRepeat) {
			Logger2.logDebug("Text-Tag without repetition");
			array_none_repeat = removeRepeats(array_repeat);
			return array_none_repeat;
		}

		return array_repeat;
	}

}
