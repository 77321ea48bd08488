/*
 * Turns the XML report of the native text-file parser into data for the result dialog and sends
 * the user's decision back to native code. After initParser loads helpers and strings, setXmlData
 * encodes the XML, and parseTxtXml unmarshals it, shows message dialogs for the IDs it reports,
 * and fills tableData with one row per found character. showParserResult opens the dialog with
 * this document, and collectFoundLinesAndPositions lists lines and positions for a character name
 * from the foundCharacters list kept by the last table build. commitData passes a dismiss command
 * through DataCommitter to native code.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.logging.Log;
import com.fenvibex.jaxb.TypedJaxbService;
import com.fenvibex.jaxb.charsymbol.Example;
import com.fenvibex.jaxb.charsymbol.Found;
import com.fenvibex.jaxb.charsymbol.CharSymbol;
import com.fenvibex.jaxb.charsymbol.IdsTxtMsg;
import com.fenvibex.jaxb.charsymbol.TextDocument;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Document class used in GUI to display result of txt file parser
 * 
 */

public class TxtDocument
{

    /**
     * Set by each parse that reaches unmarshalling, including to null when that fails; an earlier
     * early return leaves the previous value.
     */
    private TextDocument                parseResult = null;
    /**
     * Symbols kept by the last collectFoundCharacters call that had a parse result;
     * collectFoundLinesAndPositions searches this list, so it finds nothing until a table was
     * built.
     */
    private List<CharSymbol>       foundCharacters = null;
    private List<IdsTxtMsg>             txtEntries = null;
    private Example              currentInfo = null;
    /**
     * Example value of the last symbol visited by either collect method; after a table build it
     * belongs to the last row's symbol.
     */
    private String                     currentCharacter;
    /**
     * Rows of name, number text, scope text and count; parseTxtXml replaces it with a new list
     * before each parse, so a failed parse leaves it empty.
     */
    private ArrayList<String[]>                   tableData = null;
    private String                        xmlData;
    private TypedJaxbService                jaxbProcessor;
    private TxtParserDialog                  resultWindow = null;
    private ConfigChecker                            cfgChecker = null;
    private SwingUiHelper                     messageHandler = null;
    private AppContext                         cfg = null;
    private MessageCatalog                        res = null;

    /**
     * Both are loaded by initParser; the separator is appended after the format error text.
     */
    private String                       jaxbErrorMessage = null;
    private String                      errorSeparator = null;
    private String                            sessionID;

    /**
     * Only parseTxtXml changes these. Both are cleared at the start of each parse; within a parse,
     * hasFormatError is also cleared by an IDS_TXT_NON_FORMAT_ERROR entry.
     */
    boolean hasFormatError = false;
    /**
     * Set by every ID other than the two format IDs and the three IDs that end the parse at once.
     */
    boolean hasOtherError = false;

    /**
     * Constructor
     */
    private TxtDocument() {
        Log.debug("OLSC_TxtDoc constructor");
        cfg = AppContext.getInstance();
        res = cfg.getMessageCatalog();
    }

    public TxtDocument(String sessionID) {
        Log.debug("OLSC_TxtDoc constructor");
        this.setSessionID2(sessionID);
        cfg = AppContext.getInstance();
        res = cfg.getMessageCatalog();
    }

    /**
     * Get the session ID
     * 
     * @return String - session id
     */
    public String getSessionID2() {
        Log.debug("getSessionID()");
        return this.sessionID;
    }

    /**
     * Set the session id
     * 
     * @param sessionID - session id
     */
    public void setSessionID2(String sessionID) {
        Log.debug("setSessionID()");
        // Null is stored as empty, so getSessionID2 and the dialog opened by showParserResult
        // never receive null.
        if (sessionID != null) {
            this.sessionID = sessionID;
        } else {
            this.sessionID = "";
        }
    }

    /**
     * Set the XML data of the parse result
     * 
     * @param xmlData
     */
    public void setXmlData(String xmlData) {
        Log.debug("setXMLData");

        // Null and empty input both store an empty string, which parseTxtXml rejects with its
        // empty-input status; cfgChecker is set only by initParser, so initParser must run first.
        if (xmlData != null) {
            if (0 < xmlData.length()) {
                // The encoded form, not the raw XML, is what parseTxtXml unmarshals.
                this.xmlData = cfgChecker.encodeXml(xmlData);
                if (Log.isEnabled()) {
                    // The encoded text is written to a file only when logging is enabled.
                    Log.writeFile("jxmlTxtSecureParserEncoded.xml", this.xmlData);
                }
            } else {
                this.xmlData = "";
            }
        } else {
            this.xmlData = "";
        }
    }

    /**
     * Parses the xml that was produced by the native parser
     * 
     * @returns 553648129 if OK or error status of type OLSC_STATUS
     */
    public int parseTxtXml() {
        Log.debug("parseTXTXML");

        /********************
         * jaxb creation
         ********************/
        jaxbProcessor = new TypedJaxbService("text");
        Log.info("after CsiqJAXBSpecialProcessor( 'text' )");

        /********************
         * peparing containers
         ********************/
        txtEntries = new ArrayList<IdsTxtMsg>();
        // Flags and table are reset before the input checks, so an early return leaves hasErrors
        // false and getTableData empty.
        hasFormatError = false;
        hasOtherError = false;
        tableData = new ArrayList<String[]>();
        Log.info("after m_listIDSMSG and m_tabeleStrArrList ...");

        if (jaxbProcessor == null) {
            Log.info("m_jaxbSpecial == null");
            return -520028167;
        }

        // xmlData is null only if setXmlData was never called, since that method stores empty text
        // for null.
        if (xmlData == null) {
            Log.info("m_strXMLData == null");
            return -520028167;
        }

        if (xmlData.length() == 0) {
            Log.info("m_strXMLData.length() == 0 ");
            return -520028164;
        }

        /********************
         * parsing
         ********************/

        parseResult = jaxbProcessor.parseTextDocument(xmlData);
        Log.info("after m_jaxbSpecial.parseTxtEntries( m_strXMLData ) ...");
        /********************
         * handle parse results
         ********************/
        if (parseResult == null) {
            Log.info("parseTxtEntries filed");
            Log.error("JAXB ERROR");

            // A null result means unmarshalling failed; the user sees the IDS_TXT_JAXB_ERROR text
            // loaded by initParser, with the same message type as the format errors.
            messageHandler.showMessageWithTitle(jaxbErrorMessage, 3, null);

            return -520028167;
        }
        Log.info("parseTxtEntries");
        // Each key is a message-catalog ID; an empty list skips all dialogs and goes straight to
        // the table.
        txtEntries = parseResult.getIdsTxtMsgs();
        if (txtEntries == null) {
            return -520028167;
        }
        if (false == txtEntries.isEmpty()) {
            StringBuffer otherMessageBuffer = new StringBuffer();
            StringBuffer formatErrorMessageBuffer = null;

            for (IdsTxtMsg txtEntry : txtEntries) {
                String name = "";
                String description = txtEntry.getKey();
                // Any of these three IDs ends the parse at once with the generic
                // IDS_TXT_FORMAT_ERROR text. Later entries are not looked at, no table is built,
                // and the error flags keep the values set by earlier entries of this parse.
                if ((description.equals("IDS_TXT_FORMAT_ERROR_NULL_CHAR"))
                        || (description.equals("IDS_TXT_FORMAT_ERROR_FORBIDDEN_CHAR"))
                        || (description.equals("IDS_TXT_FORMAT_ERROR_UNDER_80PERC_CHAR"))) {
                    String xmlText = "";
                    final String formatErrorGuiMessage = res.getString("IDS_TXT_FORMAT_ERROR");
                    messageHandler.showMessageWithTitle(formatErrorGuiMessage, 3, null);
                    return -520028174;
                }

                // The flag follows the last of these two IDs: for keys IDS_TXT_FORMAT_ERROR, X,
                // IDS_TXT_NON_FORMAT_ERROR it ends false, so only X's text is shown, with type 2,
                // and parsing succeeds. A new buffer is made each time, so only one format text is
                // kept.
                if (true == description.equals("IDS_TXT_FORMAT_ERROR")) {
                    Log.info("IDS_TXT_FORMAT_ERROR");
                    formatErrorMessageBuffer = new StringBuffer();
                    hasFormatError = true;
                    formatErrorMessageBuffer.append(res.getString(description));
                    formatErrorMessageBuffer.append(errorSeparator);

                } else if (true == description.equals("IDS_TXT_NON_FORMAT_ERROR")) {
                    Log.info("IDS_TXT_NON_FORMAT_ERROR");
                    hasFormatError = false;
                } else {
                    // Other texts are concatenated without separator; for keys A and B the dialog
                    // shows the A text directly followed by the B text.
                    hasOtherError = true;
                    otherMessageBuffer.append(res.getString(description));
                }
            }

            // Other messages are shown first and do not stop the parse, while a remaining format
            // error then ends it before the table is built.
            if (true == hasOtherError) {
                Log.info(otherMessageBuffer.toString());
                messageHandler.showMessageWithTitle(otherMessageBuffer.toString(), 2, null);
            }

            if (true == hasFormatError) {
                Log.info("file errror!!!");
                // The buffer is non-null here because the flag becomes true only where the buffer
                // is created.
                messageHandler.showMessageWithTitle(formatErrorMessageBuffer.toString(), 3, null);
                return -520028174;
            }
        }

        // Fills the tableData list that getTableData returns; the 1 or 0 result is ignored here.
        collectFoundCharacters(tableData);

        return 553648129; // -Correct
    }

    /**
     * Get the found character table
     * 
     * @param resultTable
     * @return int- operation status
     */
    public int collectFoundCharacters(ArrayList<String[]> resultTable) {
        Log.debug("getFoundCharacters");
        String character = "";
        String name = "";
        String description = "";
        String count = "";

        // A null table is swapped for a local list, so rows are still built and counted but the
        // caller receives none.
        if (resultTable == null) {
            resultTable = new ArrayList<String[]>();
        }

        // With no parse result, foundCharacters keeps the list from an earlier call.
        if (parseResult != null) {
            foundCharacters = parseResult.getCharSymbols();
        }
        if (foundCharacters != null) {
            if (false == foundCharacters.isEmpty()) {
                for (CharSymbol foundCharacter : foundCharacters) {
                    character = new String();
                    currentInfo = foundCharacter.getExample();
                    currentCharacter = currentInfo.getValue();
                    // Name, number and scope all derive from the same symbol code through
                    // cfgChecker; count is the count text as given.
                    name = cfgChecker.toCharName(foundCharacter.getCode());
                    character = cfgChecker.formatCharNumber(cfgChecker.parseCharCode(foundCharacter.getCode()));
                    description = cfgChecker.formatCharScope(cfgChecker.parseCharCode(foundCharacter.getCode()));
                    count = foundCharacter.getCount();
                    resultTable.add(new String[] { name, character, description, count });
                }
                Log.info("return 1");
                // 1 means at least one row was added, 0 means no symbols; no error codes come from
                // here.
                return 1;
            }

            Log.info("return 0");
            return 0;
        }

        Log.info("return 0");
        return 0;

    }

    /**
     * Get the currently selected character
     * 
     * @return String - current character
     */
    public String getCurrentCharacter() {
        String temp = "";
        // Empty string until a collect method has visited a symbol.
        if (currentCharacter != null) {
            temp = currentCharacter;
        }
        return temp;
    }

    /**
     * Get the list of characters in the table
     * 
     * @return array - list of found characters
     */
    public ArrayList<String[]> getTableData() {
        Log.debug("getTableTxtData");
        // Never returns null; before initParser or parseTxtXml has made a list, callers get a
        // fresh empty one.
        if (tableData != null) {
            Log.info("getTableTxtData Size: " + tableData.size());
            return tableData;
        } else {
            return new ArrayList<String[]>();
        }

    }

    public void initParser() {
        // Load defaults
        Log.debug("initParser");

        // Must run before setXmlData, parseTxtXml and the collect methods: only here are
        // messageHandler, cfgChecker, errorSeparator and jaxbErrorMessage set.
        messageHandler = new SwingUiHelper();
        cfg = AppContext.getInstance();
        cfgChecker = cfg.getConfigChecker();
        tableData = new ArrayList<String[]>();

        res = cfg.getMessageCatalog();
        errorSeparator = res.getSeparator();

        // Get error message
        jaxbErrorMessage = res.getString("IDS_TXT_JAXB_ERROR");

    }

    /**
     * Display a dialog with the result stats on the document
     */
    public void showParserResult() {
        Log.debug("displayParserResultGUI TXT");

        // A new JFrame serves as the dialog owner; the session ID is set before open so the dialog
        // has it when it receives this document.
        final JFrame guiFrame = new JFrame();
        resultWindow = new TxtParserDialog(guiFrame);
        resultWindow.setSessionID(this.getSessionID2());
        resultWindow.open(this);

    }

    /**
     * Get the mapping for the found characters
     * 
     * @param sourceCharacter
     * @param characterData
     * @return int found flag
     */
    public int collectFoundLinesAndPositions(String sourceCharacter, ArrayList<String[]> characterData) {
        Log.debug("getFoundLineAndPositionList()");

        String character = "";
        String encodedCharacter = "";

        ArrayList<String[]> newObject = new ArrayList<String[]>();

        if (characterData == null) {
            return 0;
        }

        if (foundCharacters == null) {
            return 0;
        }

        // Needs foundCharacters from collectFoundCharacters; before that, this returns 0 and adds
        // nothing.
        if (true == foundCharacters.isEmpty()) {
            return 0;
        }

        for (CharSymbol foundChar : foundCharacters) {
            character = foundChar.getCode();

            // Matching is by name: sourceCharacter is compared with toCharName of each code, the
            // same value as the first column of a table row.
            if (false == cfgChecker.toCharName(character).equals(sourceCharacter)) {
                continue;
            }

            // currentCharacter is updated for each matching symbol, even one with no positions.
            currentInfo = foundChar.getExample();
            currentCharacter = currentInfo.getValue();

            List<Found> charPositions = foundChar.getFounds();

            if (true == charPositions.isEmpty()) {
                continue;
            }
            for (Found charInfo : charPositions) {
                characterData.add(new String[] { charInfo.getLine(), charInfo.getPositions() });
            }
        }
        Log.info("SIZE: " + characterData.size());

        // Returns 1 whenever symbols exist, even if no name matched and nothing was added.
        return 1;

    }

    /**
     * Send the data back to the native side to be handled accordingly
     * 
     * @param commitData- Data to be committed
     */
    public void commitData(String commitData) {
        // The value is routed through a DataCommitter and wrapped by
        // NativeCommandBuilder.dismissOk; that command text is what goes to native code.
        DataCommitter dc = new DataCommitter();
        dc.setValue(commitData);

        String strREsult = NativeCommandBuilder.getInstance().dismissOk(dc.getValue());

        // Only the native call is guarded: an UnsatisfiedLinkError from it is logged and
        // swallowed, so the method returns normally when the native method cannot be linked.
        try {
            dc.commit(strREsult);
            Log.info(strREsult);
        } catch (final UnsatisfiedLinkError e) {
            Log.error(this.getClass().getName() + " " + e.getMessage());
        }
        System.gc();
    }

    /**
     * Check related error flags to see if any occureed
     * 
     * @returns - true if an error or error condition occured; FALSE otherwise
     */
    public boolean hasErrors() {
        boolean result = false;

        // Reflects only the two flags, not parseTxtXml's return code; for keys A then
        // IDS_TXT_FORMAT_ERROR_NULL_CHAR, hasOtherError is true and this returns true, while the
        // null-char key alone leaves it false.
        if ((true == hasFormatError) || (true == hasOtherError)) {
            result = true;
        }

        return result;

    }

}
