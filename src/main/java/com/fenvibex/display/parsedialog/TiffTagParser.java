/*
 * Turns an XML description of a TIFF file into table rows for TiffParserDialog. setXmlText
 * converts and stores the XML. parseTiffXml reads it into a document, segment info and warning,
 * and shows warning messages. buildTagList then turns every tag of every directory into a TagInfo
 * marked "ok" or "unknown", and the row getters filter that list by page, text type or status,
 * optionally dropping repeated ids. initialize must run before setXmlText and parseTiffXml,
 * because only initialize creates the ConfigChecker and SwingUiHelper those two use.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.jaxb.JaxbParser;
import com.fenvibex.jaxb.tiff.model.FormatWarning;
import com.fenvibex.jaxb.tiff.model.SegmentInfo;
import com.fenvibex.jaxb.tiff.model.TiffDirectory;
import com.fenvibex.jaxb.tiff.model.TiffDocument;
import com.fenvibex.jaxb.tiff.model.TiffSegment;
import com.fenvibex.jaxb.tiff.model.TiffTagEntry;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class TiffTagParser {
    private int unknownTagCount = 0; // count of unknown tags
    private int onlyTextTagCount = 0; // count of only txt-Tags
    private int allTagCount = 0; // count of all Tags
    private String sessionId;
    private String parsedXml = ""; // parsed Tiff-File as XML
    private String tagTitle = "";
    private boolean includeUnusedSpace = false;
    /**
     * Set to true by buildTagList when the document has more than one directory; nothing in this
     * class sets it back to false.
     */
    private boolean useUniqueTags = false;
    private boolean reservedFlag = false;
    private boolean unknownTags = false; // exist unknown-tags
    private boolean onlyTextTags = false; // exist text-tags
    private boolean allTiffTags = false; // all tags
    private AppContext appContext = null;
    private MessageCatalog localeResources = null;
    private TiffParserDialog tiffParserDialog = null;
    private ConfigChecker configChecker = null;
    /**
     * Rebuilt by buildTagList; every row getter reads from it, so they return nothing useful
     * before a build.
     */
    private ArrayList<TagInfo> tagList = null;
    private TagFormatter tagFormatter = null;
    private SwingUiHelper uiHelper = null;
    private JaxbParser jaxbParser;
    private TiffDocument tiffDoc = null;
    private List<TiffDirectory> tagEntries = null;
    /**
     * Stays null until getUnusedSpaceTags fills it from segmentInfo; getWarningCount and
     * getWarningItem read it.
     */
    private List<TiffSegment> segments = null;
    /**
     * Replaced by parseTiffXml: the document's own segment info after a parse, which may be null,
     * or a fresh SegmentInfo for empty input.
     */
    private SegmentInfo segmentInfo = null;
    private FormatWarning warning = null;

    /**
     * Creates a new instance of TiffTagParser
     */
    public TiffTagParser(String sid) {
        Log.debug("OLSC_TiffDoc constructor");

        setSessionId(sid);
        // These two are fetched again in initialize, which must still be called before parsing.
        appContext = AppContext.getInstance();
        localeResources = appContext.getMessageCatalog();
    }

    public void setSessionId(String newId) {
        Log.debug("setSessionID()");
        // A null id is stored as "", so sessionId is never null after this.
        if (newId != null) {
            sessionId = newId;
        } else {
            sessionId = "";
        }
    }

    public void setXmlText(String xmlCdata) {
        // Null or empty input clears parsedXml, which sends parseTiffXml into its empty-input
        // branch.
        if (xmlCdata != null && xmlCdata.length() > 0) {
            parsedXml = configChecker.convertXml(xmlCdata);
            if (Log.isDebugEnabled()) {
                Log.dump("jxmlTiffSecureParserEncoded.xml", parsedXml);
            }
        } else {
            parsedXml = "";
        }
    }

    /**
     * Returns 553648129 after a parse and also for empty input. Empty input gives an empty
     * TiffDocument and a fresh SegmentInfo, and clears tagEntries.
     */
    public int parseTiffXml() {
        Log.info("parseTIFFXML()");

        String strPages = "", strSegment = "", strInstancesUnused = "", strUnusedBytes = "", strNeedsWarning = "";
        long fspaces;

        jaxbParser = new JaxbParser("tiff");
        if (null == jaxbParser) // no JAXB object
        {
            Log.error("null == m_jaxbSpecial");
            return -520028167;
        }

        // Fresh objects are set first so that empty input leaves non-null segment info and warning
        // behind.
        segmentInfo = new SegmentInfo();
        warning = new FormatWarning();

        if (parsedXml != null && parsedXml.length() > 0) {
            // parse XML with Jaxb
            tiffDoc = jaxbParser.parse(parsedXml);
            // The directory list is what buildTagList later walks.
            tagEntries = tiffDoc.getDirectories();
            strPages = tiffDoc.getPages();
            if (strPages != null) {
                // A page count that is not a decimal long throws NumberFormatException out of this
                // method; a missing one falls back to "0".
                fspaces = Long.parseLong(strPages);
                strPages = configChecker.formatNumber(fspaces);
            } else {
                strPages = "0";
            }

            segmentInfo = tiffDoc.getSegmentInfo();
            warning = tiffDoc.getWarning();
            Log.info("m_Warning :  " + warning);

            // The needs-warning message appears only when segment info exists and reports "1"; the
            // format gets pages, segment count and unused bytes in that order.
            if (segmentInfo != null && segmentInfo.getNeedsWarning().equals("1")) {
                strSegment = segmentInfo.getSegmentCount();
                strUnusedBytes = segmentInfo.getUnusedBytes();
                if (strUnusedBytes != null) {
                    fspaces = Long.parseLong(strUnusedBytes);
                    strUnusedBytes = configChecker.formatNumber(fspaces);
                } else {
                    strUnusedBytes = "0";
                }

                strNeedsWarning = String.format(
                    localeResources.getString("IDS_TXT_NEEDS_WARNING"), strPages, strSegment, strUnusedBytes);

                uiHelper.showMessageWithTitle(strNeedsWarning, 2, null);
            }

            // Independent of the check above, so one call can show both messages.
            if (warning != null) {
                strNeedsWarning = localeResources.getString("IDS_TXT_FORMAT_WARNING_ALPHA_CHANNEL"); // image contains
                                                                                                       // an alpha channel
                uiHelper.showMessageWithTitle(strNeedsWarning, 2, null);
            }
        } else {
            // An empty document with no directories makes buildTagList return false instead of
            // failing on a null tiffDoc.
            tiffDoc = new TiffDocument();
            tagEntries = null;
        }

        return 553648129;
    }

    public boolean buildTagList() {
        Log.debug("()");

        String strIfdNo = "", strTIFFId = "", strTIFFName = "", strInstances = "", strStatus = "", strTagLength = "", strLabel = "";
        String strUnknown = "";
        if (tagList == null) {
            tagList = new ArrayList<TagInfo>();
        }
        // The list is cleared on every call, so it reflects only the current document.
        tagList.clear();

        if (null != tiffDoc) {
            strUnknown = localeResources.getString("IDS_UNKNOWN");
            // Both a missing document and a document without directories return false and leave
            // tagList empty.
            if (tagEntries == null || tagEntries.isEmpty() == true) // no tag informations
            {
                return false;
            }

            if (tagEntries.size() > 1) {
                setUseUniqueTags(true);
            }
            
            // loop through the parsed tag directories
            for (TiffDirectory tagInfoDir : tagEntries) {
                // get DirContent from DirEntry
                for (TiffTagEntry tagInfo : tagInfoDir.getEntries()) {
                    TagInfo arrayListTiffTag = new TagInfo();
                    // Each tag gets the IFD number of the directory it came from.
                    strIfdNo = tagInfoDir.getIfdNo();
                    arrayListTiffTag.setIfdNo(strIfdNo);
                    strLabel = tagInfo.getDataType();
                    arrayListTiffTag.setDataType(strLabel);
                    strInstances = tagInfo.getInstances();
                    arrayListTiffTag.setInstances(strInstances);
                    strTIFFId = tagInfo.getTiffId();
                    arrayListTiffTag.setTiffId(strTIFFId);
                    strTagLength = tagInfo.getTagLength();
                    arrayListTiffTag.setTagLength(strTagLength);
                    strTIFFName = tagInfo.getTiffName();
                    arrayListTiffTag.setTiffName(strTIFFName);
                    // set dataTypeString
                    strTIFFName = arrayListTiffTag.getDataTypeString();
                    arrayListTiffTag.setDataType(strTIFFName);
                    strTIFFName = localeResources.getString(arrayListTiffTag.getId());
                    arrayListTiffTag.setDisplayName(strTIFFName);

                    // A tag whose catalog text equals the IDS_UNKNOWN text gets status "unknown",
                    // and every other tag gets "ok"; the non-ok getters filter on this.
                    if (arrayListTiffTag.getDisplayName().equals(strUnknown)) {
                        strStatus = "unknown";
                    } else {
                        strStatus = "ok";
                    }

                    arrayListTiffTag.setStatus(strStatus);

                    tagList.add(arrayListTiffTag);
                }
            }
        } else {
            return false;
        }

        return true;
    }

    public String describeTag(TagInfo tagInfo) { 
        return tagFormatter.format(tagInfo);
    }

    public void initialize() {
        tagList = new ArrayList<TagInfo>();
        appContext = AppContext.getInstance();
        localeResources = appContext.getMessageCatalog();
        tagTitle = localeResources.getTitle();
        uiHelper = new SwingUiHelper();
        configChecker = new ConfigChecker();
        tagList = new ArrayList<TagInfo>();
        tagFormatter = new TagFormatter();
    }

    public void setIncludeUnusedSpace(boolean newValue) {
        includeUnusedSpace = newValue;
    }

    public boolean isIncludeUnusedSpace() {
        return includeUnusedSpace;
    }

    public void setUseUniqueTags(boolean newValue) {
        useUniqueTags = newValue;
    }

    public boolean isUseUniqueTags() {
        return useUniqueTags;
    }

    public boolean hasRepeatedTags() {
        Log.debug("chackExistRepeatTags()");

        boolean hasRepetition = false;
        String id = "", s = "";
        // One id is appended per outer step, so index j here matches index j of tagList. The inner
        // loop compares the current id case-insensitively with every earlier one, skipping itself
        // where i == j. Example: ids "256", "257", "256" return true at i=2, j=0.
        ArrayList<String> arrNewUniqueTags = new ArrayList<String>();

        // Returns false for an empty list.
        if (false == tagList.isEmpty() == true) {
            for (int i = 0; i < tagList.size(); i++) {
                Log.info("m_arrListTiffTag.size() : " + tagList.size());

                id = tagList.get(i).getId();
                arrNewUniqueTags.add(id);

                for (int j = 0; j < arrNewUniqueTags.size(); j++) {
                    s = arrNewUniqueTags.get(j);

                    if (id.equalsIgnoreCase(s) && i != j) {
                        // tag repeated
                        hasRepetition = true;
                        return hasRepetition;
                    }
                }
            }
        }

        Log.debug("chackExistRepeatTags() result : " + hasRepetition);

        return hasRepetition;
    }

    public void setUnknownTags(boolean newValue) {
        unknownTags = newValue;
    }

    public void setOnlyTextTags(boolean newValue) {
        onlyTextTags = newValue;
    }

    public void setAllTiffTags(boolean newValue) {
        allTiffTags = newValue;
    }

    public boolean isUnknownTags() {
        Log.info("getIsUnknownTags() : " + unknownTags);
        return unknownTags;
    }

    public boolean isOnlyTextTags() {
        Log.info("getExistOnlyTextTags() : " + onlyTextTags);
        return onlyTextTags;
    }

    public boolean isAllTiffTags() {
        Log.info("getExistAllTiffTags() : " + allTiffTags);
        return allTiffTags;
    }

    public ArrayList<String[]> getTextTagsAllPages() {
        ArrayList<String[]> partArr = new ArrayList<String[]>();

        for (TagInfo tagTiffHelperDTO : tagList) {
            // The all-pages text filter tests getTypeCode, while the first-page variant below
            // tests getTextType.
            if (tagTiffHelperDTO.getTypeCode().equals("2")) {
                partArr.add(tagTiffHelperDTO.toRow());
            }
        }

        return partArr;
    }

    public ArrayList<String[]> getTextTagsFirstPage() {
        ArrayList<String[]> partArr = new ArrayList<String[]>();

        for (TagInfo tagTiffHelperDTO : tagList) {
            if (tagTiffHelperDTO.getPageNumber().equals("1")
                && tagTiffHelperDTO.getTextType().equals("2")) {
                partArr.add(tagTiffHelperDTO.toRow());
            }
        }

        return partArr;
    }

    public ArrayList<String[]> getAllTagsFirstPage() {
        Log.debug("getAllTiffTagsFirstPage");
        ArrayList<String[]> partArr = new ArrayList<String[]>();

        for (TagInfo tagTiffHelperDTO : tagList) {
            if (tagTiffHelperDTO.getPageNumber().equals("1")) {
                partArr.add(tagTiffHelperDTO.toRow());
            }
        }

        return partArr;
    }

    public ArrayList<String[]> getNotOkTags() {
        ArrayList<String[]> partArr = new ArrayList<String[]>();

        for (TagInfo tagTiffHelperDTO : tagList) {
            // Status is "unknown" for every non-ok tag built by buildTagList.
            if (false == tagTiffHelperDTO.getStatus().equals("ok")) {
                partArr.add(tagTiffHelperDTO.toRow());
            }
        }

        return partArr;
    }

    public ArrayList<String[]> getUnknownTagsFirstPage() {
        Log.debug("getUknownTIFFTagsFirstPage()");
        ArrayList<String[]> partArr = new ArrayList<String[]>();

        for (TagInfo tagTiffHelperDTO : tagList) {
            if (false == tagTiffHelperDTO.getStatus().equals("ok") && tagTiffHelperDTO.getPageNumber().equals("1")) {
                Log.info("" + tagTiffHelperDTO.getTiffId());
                partArr.add(tagTiffHelperDTO.toRow());
            }
        }

        return partArr;
    }

    public ArrayList<String[]> getHelperTagTableData() {
        Log.debug("getHelperTagTabeleData()");
        ArrayList<String[]> partArr = null;
        
        // Returns null, not an empty list, when there are no tags; getAllTags checks for this.
        if (tagList != null && false == tagList.isEmpty() == true)
        {
          int nSize = tagList.size();
          partArr = new ArrayList<String[]>(nSize);
          Log.info("nSize : " + nSize);
          for (TagInfo tagTiffHelperDTO : tagList)
          {
            partArr.add(tagTiffHelperDTO.toRow());
          }
        }

        return partArr;
    }

    public void showResultGui() {
        Log.debug("displayParserResultGUI");
        // The dialog opens whether or not tags were found, and it gets this parser to read its
        // rows from.
        if (buildTagList()) {

        }

        JFrame frame = new JFrame();

        this.tiffParserDialog = new TiffParserDialog(frame);
        tiffParserDialog.setSessionId(sessionId);
        tiffParserDialog.initTiffParser(this);
        Log.info(" displayParserResultGUI End");
    }

    public void commitSession(String value) {
        String xml;
        DataCommitter commit = new DataCommitter();
        commit.setValue(value);
        // The id in the dismiss command is the given value, not the sessionId field.
        xml = NativeCommandBuilder.getInstance().dismissOk(commit.getValue());
        try {
            commit.commit(xml);
            Log.info(xml);
        } catch (UnsatisfiedLinkError e) {
            // A missing native library is only logged.
            Log.error(getClass().getName() + " " + e.getMessage());
        }
        System.gc();
    }

    public ArrayList<String[]> getUnusedSpaceTags() {

        String strFillSpaces = "", strInstances = "";
        int nFreeSpace = 0; // last colon Text
        ArrayList<String[]> partArr = new ArrayList<String[]>();
        String strUnusedSpace = localeResources.getString("IDS_TXT_UNUSED_SPACE");
        // Reset so that each call starts fresh, then replaced by segmentInfo's list, which may be
        // null.
        segments = new ArrayList<TiffSegment>();

        if (segmentInfo != null) {
            segments = segmentInfo.getSegments();
            if (segments != null) {
                strFillSpaces = segmentInfo.getSegmentCount();
                if (strFillSpaces != null) {
                    // The row count comes from the segment count text, not from the size of
                    // segments. For example, "3" gives three rows of {"", "", unused-space text}.
                    // Non-numeric text throws NumberFormatException.
                    nFreeSpace = Integer.parseInt(strFillSpaces);
                    for (int y = 0; y < nFreeSpace; y++) {
                        partArr.add(new String[] {"", "", strUnusedSpace});
                    }
                }
            }
        }
        return partArr;
    }

    public TiffSegment getWarningItem(int position) {
        // position must index the list filled by getUnusedSpaceTags, since segments is null before
        // that call.
        return segments.get(position);
    }

    public TagInfo findTag(String pageNumber, String id) {

        // Matches id and page exactly and case-sensitively, and returns the first hit. It returns
        // null if there is no hit, if either argument is null, or if the list is empty.
        if (pageNumber != null && id != null && false == tagList.isEmpty() == true) {
            for (TagInfo tagTiffHelperDTO : tagList) {
                if (tagTiffHelperDTO.getId().equals(id) && tagTiffHelperDTO.getPageNumber().equals(pageNumber)) {
                    return tagTiffHelperDTO;
                }
            }
        }
        return null;
    }

    public ArrayList<String[]> collectTags() {
        ArrayList<String[]> freeSpaceArr = null, unknownArr = null, textArr = null, allArr = null, arr = null;
        int nFreeSpaceSize = 0;

        unknownArr = new ArrayList<String[]>();
        textArr = new ArrayList<String[]>();
        allArr = new ArrayList<String[]>();
        unknownTagCount = 0; // count of unknown tags
        onlyTextTagCount = 0; // count of only txt-Tags
        allTagCount = 0; // count of all Tags
        // Unknown and text rows are first-page rows with extra filters, so both counts are at most
        // allTagCount, and the five branches below cover every reachable combination.
        unknownArr = getUnknownTagsFirstPage();
        unknownTagCount = unknownArr.size();
        textArr = getTextTagsFirstPage();
        onlyTextTagCount = textArr.size();
        allArr = getAllTagsFirstPage();
        allTagCount = allArr.size();

        if (unknownTagCount == 0 && onlyTextTagCount == 0 && allTagCount > 0) {
            // no unknown/txt-tags exists, but all tags exist
            setUnknownTags(false);
            setOnlyTextTags(false);
            setAllTiffTags(true);
        } else if (unknownTagCount == 0 && onlyTextTagCount > 0 && allTagCount > 0) {
            // no unknown tags, but txt-tags and all tags exist
            setUnknownTags(false);
            setOnlyTextTags(true);
            setAllTiffTags(true);
        } else if (unknownTagCount > 0 && onlyTextTagCount == 0 && allTagCount > 0) {
            // unknown tags exist, but no txt-tags 
            setUnknownTags(true);
            setOnlyTextTags(false);
            setAllTiffTags(true);
        } else if (unknownTagCount > 0 && onlyTextTagCount > 0 && allTagCount > 0) {
            // unknown tags and txt-tags exist
            setUnknownTags(true);
            setOnlyTextTags(true);
            setAllTiffTags(true);
        } else if (unknownTagCount == 0 && onlyTextTagCount == 0 && allTagCount == 0) {
            // no tags exist at all
            setUnknownTags(false);
            setOnlyTextTags(false);
            setAllTiffTags(false);
        }

        // getUnusedSpaceTags returns a list in every path, possibly empty.
        freeSpaceArr = getUnusedSpaceTags();
        if (freeSpaceArr == null) {
            setIncludeUnusedSpace(false);
        } else {
            setIncludeUnusedSpace(true);
            nFreeSpaceSize = freeSpaceArr.size();
        }

        // Only one category is used, in the order unknown, text, all. For example, with 2 unknown,
        // 5 text and 9 first-page rows and a segment count of 3, the result is the 2 unknown rows
        // followed by 3 unused-space rows.
        if (unknownTagCount > 0) {
            arr = new ArrayList<String[]>(unknownTagCount + nFreeSpaceSize);
            arr.addAll(unknownArr); // unknown-tags fill first
        } else if (onlyTextTagCount > 0) {
            arr = new ArrayList<String[]>(onlyTextTagCount + nFreeSpaceSize);
            arr.addAll(textArr);
        } else if (allTagCount > 0) {
            arr = new ArrayList<String[]>(allTagCount + nFreeSpaceSize);
            arr.addAll(allArr);
        }

        // With no first-page tags, arr stays null, and null is returned even when unused-space
        // rows exist.
        if (true == isIncludeUnusedSpace() && null != arr) {
            arr.addAll(freeSpaceArr);
        }

        return arr;
    }

    public String formatDataTypeText(String type) {
        StringBuffer sb = new StringBuffer();

        // A null type gives an empty string; otherwise the result is the label, three spaces and
        // the catalog text for type.
        if (type != null) {
            sb.append(localeResources.getString("IDS_TXT_DATA_TYPE_GUI"));
            sb.append("   ");
            sb.append(localeResources.getString(type));
        }

        return sb.toString();
    }

    public String formatTagType(TagInfo tagInfo) {
        StringBuffer sb = new StringBuffer();

        // Same layout as formatDataTypeText, with the tag's own type text instead of a catalog
        // lookup.
        if (tagInfo != null) {
            sb.append(localeResources.getString("IDS_TXT_DATA_TYPE_GUI"));
            sb.append("   ");
            sb.append(tagInfo.getTypeText());
        }

        return sb.toString();
    }

    public int getWarningCount() {
        int arrSize = 0;
        // Stays 0 until getUnusedSpaceTags fills segments, and also when segmentInfo had no
        // segment list.
        if (null != segments) {
            arrSize = segments.size();
        }

        return arrSize;
    }

    public ArrayList<String[]> removeRepeatedTags(ArrayList<String[]> arr) {
        Log.debug("getTagsWithoutRepeat()");

        String id = "";
        String[] s = null;
        // Keeps the first row for each value at index 1, compared case-insensitively, in input
        // order; empty input gives an empty list.
        ArrayList<String[]> arrNewUniqueTags = new ArrayList<String[]>();

        if (false == arr.isEmpty() == true) {
            for (int i = 0; i < arr.size(); i++) {
                s = arr.get(i);

                // The first row is always kept.
                if (i == 0) {
                    arrNewUniqueTags.add(s);
                }

                id = s[1];
                // Kept rows before the current step sit at indices below i, so i != j skips only
                // the row just appended in this pass.
                for (int j = 0; j < arrNewUniqueTags.size(); j++) {
                    s = arrNewUniqueTags.get(j);

                    if (id.equalsIgnoreCase(s[1]) && i != j) {
                        // tag repeated
                        break;
                    }
                    // Reaching the last kept row without a match appends the current row. For
                    // example, ids "a", "B", "A" keep "a" and "B", and drop "A" because it matches
                    // "a".
                    if (j == arrNewUniqueTags.size() - 1 && i != j) {
                        arrNewUniqueTags.add(arr.get(i));
                    }
                }
            }
        }

        return arrNewUniqueTags;
    }

    public ArrayList<String[]> getAllTags(boolean allPages, boolean withoutRepetition) {
        Log.debug("getAllTags( " + allPages + ", " + withoutRepetition + " )");

        ArrayList<String[]> partArr = null;
        ArrayList<String[]> allTagsArr = new ArrayList<String[]>();

        if (true == allPages) {
            partArr = getHelperTagTableData();
        } else {
            partArr = getAllTagsFirstPage();
        }

        // The all-pages source returns null when there are no tags, so deduplication is skipped
        // and null is returned.
        if (true == withoutRepetition && null != partArr) {
            allTagsArr = removeRepeatedTags(partArr);
        } else {
            allTagsArr = partArr;
        }

        return allTagsArr;
    }

    public ArrayList<String[]> getUnknownTags(boolean allPages, boolean withoutRepetition) {
        Log.debug("getUnknowTags()");

        ArrayList<String[]> partArr = null;
        ArrayList<String[]> unknownTagsArr = new ArrayList<String[]>();

        if (true == allPages) {
            // All pages selects by status alone, while the first-page variant also requires page
            // "1".
            partArr = getNotOkTags();
        } else {
            partArr = getUnknownTagsFirstPage();
        }

        if (true == withoutRepetition) {
            unknownTagsArr = removeRepeatedTags(partArr);
        } else {
            unknownTagsArr = partArr;
        }

        return unknownTagsArr;
    }

    public ArrayList<String[]> getTextTags(boolean allPages, boolean withoutRepetition) {
        Log.debug("getTiffTxtTag");
        ArrayList<String[]> partArr = null;
        ArrayList<String[]> textTagsArr = new ArrayList<String[]>();

        if (true == allPages) {
            Log.info("Text-Tag all pages ");
            partArr = getTextTagsAllPages();
        } else {
            Log.info("Text-Tag first page only");
            partArr = getTextTagsFirstPage();
        }

        if (true == withoutRepetition) {
            Log.info("Text-Tag without repetition");
            textTagsArr = removeRepeatedTags(partArr);
        } else {
            textTagsArr = partArr;
        }

        return textTagsArr;
    }
}
