/*
 * Exports certificates or CRLs by building a native command with NativeCommandBuilder, committing
 * it through an instance from OLSC_NativeData, and turning the response text into a user dialog.
 * Each export method recognises the exact response markers for failure, an existing file and write
 * protection. It treats anything else as a count that parseResultCount pulls out. Success shows an
 * information dialog (type 0) from inside the branch. Every failure only sets alarmMessage, and a
 * single error dialog (type 3) is shown at the end. Both methods return true only when a count was
 * parsed.
 */
package com.fenvibex.gui.jni.data;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Exports a certificates or CRL to the file by command to the JNI
 */
public class CertificateExporter {
    /**
     * Target for XML logging and message dialogs; set once in the constructor and used by both
     * export methods.
     */
    private SwingUiHelper output = null;
    /**
     * Source of every localized text fragment the dialogs are built from.
     */
    private LanguageManager resources = null;

    public CertificateExporter(SwingUiHelper swingUiHelper,
            LanguageManager resourceManager) {
        output = swingUiHelper;
        resources = resourceManager;
    }

    /**
     * charedTokensCount is both sent to the native command and used to pick the wording, so a
     * value of 1 yields messages that name the file path.
     */
    public boolean exportCertificate(String sessionID, String tokenID,
            String path, int charedTokensCount) {
        String alarmMessage = null;
        boolean result = false;
        NativeCommandBuilder commandBuilder;
        commandBuilder = NativeCommandBuilder.getInstance();

        // The count is passed as a string because the command builder takes only string arguments.
        String nativeCommand = commandBuilder.exportCert(sessionID, tokenID,
                path, String.valueOf(charedTokensCount));
        Log.trace(" request to export of certificate: " + nativeCommand);
        String commitResponse;

        try {
            commitResponse = OLSC_NativeData.getInstance().doCommit(
                    nativeCommand);
            Log.trace(" Certificate export - answer >" + commitResponse + "<");
            if (commitResponse != null) {
                // The log tag carries the requested count, for example "jExportCertsCount_3", so
                // responses for different batch sizes can be told apart.
                output.logXmlData(commitResponse, "jExportCertsCount_"
                        + charedTokensCount);
                // Markers are matched case-insensitively against the whole response, so a marker
                // with extra surrounding text falls through to count parsing.
                if (commitResponse.equalsIgnoreCase("<FAILED/>")) {
                    alarmMessage = resources.getText("ID_TXT_QUERY_ERROR")
                            + "\n"
                            + resources.getText("ID_TXT_ERROR_ACTION_CANCEL");
                } else if (commitResponse
                        .equalsIgnoreCase("<WRITE_PROTECTED/>")) {
                    if (charedTokensCount == 1)

                        alarmMessage = resources.getText("ID_TXT_FILE1") + " \""
                                + path + "\" - \n"
                                + resources.getText("ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED");
                    else
                        alarmMessage = resources.getText("ID_TXT_CERTIFICATES")
                                + " - \n"
                                + resources.getText("ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED");

                }
                else if (commitResponse.equalsIgnoreCase("<EXIST/>"))
                    alarmMessage = resources.getText("ID_TXT_FILE1") + " \""
                            + path + "\" - \n"
                            + resources.getText("ID_TXT_FILE_EXIST1");
                else {
                    // A response that does not parse yields -1, which leaves alarmMessage null, so
                    // the method returns false without showing any dialog.
                    int parsedTokens = this.parseResultCount(commitResponse);
                    if (parsedTokens != -1) { // response is OK
                        result = true;
                        // show the result in the GUI
                        boolean exportedOneFromOne = (parsedTokens == 1)
                                & (charedTokensCount == 1);
                        // Only a one-of-one export gets the short confirmation; for example 2
                        // parsed of 3 requested reads "2 <from> 3 <certificates> <exported>".
                        if (exportedOneFromOne)
                            alarmMessage = resources.getText("ID_TXT_EXPORT_INFO");
                        else
                            alarmMessage = parsedTokens
                                    + " "
                                    + resources.getText("ID_TXT_TOOL_FROM")
                                    + " "
                                    + charedTokensCount
                                    + " "
                                    + resources.getText("ID_TXT_CERTIFICATES2")
                                    + " "
                                    + resources.getText("ID_TXT_EXPORT_INFOZ");

                        // The success dialog is shown here because the final check below fires
                        // only when result is false.
                        output.showMessageWithTitle(alarmMessage,
                                0,
                                resources.getText("ID_TXT_CERT_EXPORT"));
                    }// end :if: parsedTokens != -1
                }// end:else:
            } else {
                // else for corresponding to if (commitResponse != null)
                alarmMessage = resources.getText("ID_TXT_CERTIFICATE") + " "
                        + resources.getText("ID_TXT_NOT_EXPORTEDP") + "\n";
            }

        } catch (UnsatisfiedLinkError ex) {
            // Only UnsatisfiedLinkError from the native layer is caught; other throwables
            // propagate to the caller.
            Log.exception(ex.toString(), ex);

            if (charedTokensCount == 1)
                alarmMessage = resources.getText("ID_TXT_CERTIFICATE_1") +
                		"\" "
                        + path
                        + "\" " + resources.getText("ID_TXT_NOT_EXPORTED")
                        + "\n" + ex.toString();
            else
                alarmMessage = resources.getText("ID_TXT_CERTIFICATE") + " "
                        + resources.getText("ID_TXT_NOT_EXPORTEDP") + "\n"
                        + ex.toString();
        }//end :catch: UnsatisfiedLinkError

        // Failure dialogs wait until here so that every error branch shares one display call; a
        // null message means there is nothing to report.
        if (false == result && null != alarmMessage) {
            output.showMessageWithTitle(alarmMessage,
                    3,
                    resources.getText("ID_TXT_CERT_EXPORT"));
        }

        return result;
    }// end:method: exportCertificate():String,String,String,int

    /**
     * charedTokensCount is not part of the CRL command and only shapes the message text.
     */
    public boolean exportCrl(String sessionID, String tokenID, String path,
            int charedTokensCount) {
        String alarmMessage = null;
        boolean result = false;

        NativeCommandBuilder commandBuilder = NativeCommandBuilder.getInstance();

        // Unlike the certificate command, the CRL command is built without a count.
        String nativeCommand = commandBuilder.exportCrl(sessionID, tokenID,
                path);
        String commitResponse;
        try {
            commitResponse = OLSC_NativeData.getInstance().doCommit(
                    nativeCommand);
            Log.trace(" CRL export - response >" + commitResponse + "<");
            if (commitResponse != null) {
                // CRL responses are logged under a fixed tag, whatever the count.
                output.logXmlData(commitResponse, "jExportCRLs");
                if (commitResponse.equalsIgnoreCase("<FAILED/>")) {
                    alarmMessage = resources.getText("ID_TXT_QUERY_ERROR")
                            + "\n"
                            + resources.getText("ID_TXT_ERROR_ACTION_CANCEL");
                } else if (commitResponse.equalsIgnoreCase("<EXIST/>")) {
                    alarmMessage = resources.getText("ID_TXT_CRL") + " \""
                            + path + "\" - \n"
                            + resources.getText("ID_TXT_FILE_EXIST1");
                } else if (commitResponse.equalsIgnoreCase("<WRITE_PROTECTED/>")) {
                    // With one item the write-protected message names the path; otherwise it gives
                    // only the generic CRL label.
                    if (charedTokensCount == 1)
                        alarmMessage = resources.getText("ID_TXT_FILE1") + " \""
                                + path + "\" - \n"
                                + resources.getText("ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED");
                    else
                        alarmMessage = resources.getText("ID_TXT_CRL")
                                + " - \n"
                                + resources.getText("ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED");
                } else {
                    // The same count parsing as for certificates; -1 again ends without a dialog
                    // and returns false.
                    int exportedCrls = this.parseResultCount(commitResponse);
                    if (exportedCrls != -1) { // response is OK
                        result = true;
                        // The message reports exported versus requested, for example "1 <from> 2
                        // <CRLs> <exported>".
                        alarmMessage = exportedCrls
                                + " "
                                + resources.getText("ID_TXT_FROM") + " " +
                                		charedTokensCount
                                + " " + resources.getText("ID_TXT_CRLS")
                                + " " + resources.getText("ID_TXT_EXPORT_INFOZ");
                        output.showMessageWithTitle(alarmMessage,
                                0,
                                resources.getText("ID_TXT_EXPORT_CRL"));
                    }// end:if: exportedCrls != -1
                }// end:else:
            } else {
                // else for corresponding to if (commitResponse != null)
                alarmMessage = "CRL" + " \"" + path + "\" "
                        + resources.getText("ID_TXT_NOT_EXPORTED");
            }
        } catch (UnsatisfiedLinkError ex) {
            Log.exception(" CRL export: " + ex.toString(), ex);

            // The native error's message text is appended to help diagnose a missing or broken
            // library.
            alarmMessage = "CRL" + "\" " + path + "\" "
                    + resources.getText("ID_TXT_NOT_EXPORTED") + "\n"
                    + ex.getMessage();
        }//end :catch:

        // As with certificates, only failures with a prepared message reach this dialog.
        if (false == result && null != alarmMessage) {
            output.showMessageWithTitle(alarmMessage,
                    3,
                    resources.getText("ID_TXT_EXPORT_CRL"));
        }//end :if::
        return result;
    }// end: exportCrl

    /**
     * Returns the integer between the first "=" and the first "/", or -1 when either is missing or
     * the text is not a number; for "<X=3/>", "=" is at 2 and "/" at 4, so substring(3, 4) gives
     * "3".
     */
    public int parseResultCount(String commitResponse) {
        int exportedCertificates = -1;
        int responseBeginIndex = commitResponse.indexOf("=");
        if (responseBeginIndex != -1) {
            // The first "/" must come after the "=", otherwise substring throws; a response with
            // no "/" returns -1.
            int responseEndIndex = commitResponse.indexOf("/");
            if (responseEndIndex != -1) {
                String succeed = commitResponse.substring(
                        responseBeginIndex + 1, responseEndIndex);
                Log.trace("secceed = " + succeed);
                try {
                    // A malformed number such as "3a" is swallowed and leaves the result at -1,
                    // which callers read as a failed response.
                    exportedCertificates = Integer.parseInt(succeed);
                } catch (NumberFormatException ex) {
                }// leave exportedCertificates = -1
            }// end:if: responseEndIndex != -1
        }// end:if: responseBeginIndex != -1
        return exportedCertificates;
    }// end:public method: parseResultCount(): String

}// end:class certificate exporter
