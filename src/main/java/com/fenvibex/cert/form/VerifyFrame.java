package com.fenvibex.cert.form;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certvalidation.CertificateFormatter;

import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog frame which shows verification results using GUI components.
 * 
 */
public class VerifyFrame extends JFrame {

    /** diagnostic logger */
    private static final Logger logger = Logger.getLogger(VerifyFrame.class.getName());

    /** text resources */
    private LanguageManager texts       = null;
    /** UI settings */
    private UiSettings   resources = null;
    /** log panel */
    private CertPathSource  logPanel   = null;
    /** owner frame */
    private JFrame          owner      = null;
    /** default time to be used for verifying certificate chain */
    private String          defaultTime = null;
    /** flag to show details in detail frame */
    private boolean         showDetails = true;

    /**
     * Main frame constructor for certificate verification dialog.
     */
    public VerifyFrame() {
        // The resources field is still null here, so every frame gets a new UiSettings. The texts
        // field stays null until setTexts is called.
        logger.finest("ctor");
        if (null == resources) {
            resources = new UiSettings();
        }

        setIconImage(UiSettings.loadIcon("OLLogo_32x32.png").getImage());
    }

    /**
     * @param parent  frame container
     */
    public void setOwner(JFrame parent) {
        owner = parent;
    }

    /**
     * @return  frame container, this frame if none was set
     */
    public JFrame getOwnerFrame() {
        // Without an owner, this frame becomes its own owner and is remembered. A later setOwner
        // replaces it.
        if (null == owner) {
            owner = this;
        }
        return owner;
    }
    
    /**
     * Gets the log panel used by this frame, creating it on first use.
     *
     * @return log panel
     */
    public CertPathSource getLogPanel() {
        if (logPanel == null) {
            logPanel = new CertPathSource();
        }
        return logPanel;
    }

    /**
     * Passes the log text to the log panel.
     *
     * @param log
     *            string with log results.
     */
    public void addLog(String log) {
        getLogPanel().setValue(log);
    }

    /**
     * Gets UI settings of this frame.
     *
     * @return UI settings
     */
    public UiSettings getResources() {
        return resources;
    }

    /**
     * Returns the text resources for the current language.
     *
     * @return text resources for the currently selected language
     */
    public synchronized LanguageManager getTexts() {
        return texts;
    }

    /**
     * Sets current text resources. Note: This method will not update
     * named elements present in the dialog.
     *
     * @param bundle
     *            text resources used for the dialog
     */
    public synchronized void setTexts(LanguageManager bundle) {
        texts = bundle;
    }

    /**
     * Passes the value to the text resources.
     *
     * @param value
     *            text value
     */
    public synchronized void showStatus(String value) {
        // The value is passed to changeLanguage. setTexts must have been called first.
        texts.changeLanguage(value);
    }


    /**
     * Creates a matching detail frame assigned to this frame component.
     *
     * @param dialogTitle
     *            dialog's title
     * @param logger
     *            caller's logger
     * @return created detail frame
     */
    public CertDetailWindow createDetailWindow(String dialogTitle, ValidationList logger) {
        // This overload parents the detail window to the owner frame. The overload that takes a
        // JDialog parents it to that dialog instead.
        return new CertDetailWindow(dialogTitle, logger, this, getOwnerFrame());
    }

    /**
     * Sets flag for displaying details straight away to the caller.
     *
     * @param show
     *            new value of the flag
     */
    public void setShowDetails(boolean show) {
        showDetails = show;
    }

    /**
     * @return the flag to show details immediately while verifying
     */
    public boolean isShowDetails() {
        return showDetails;
    }

    /**
     * Creates a matching detail frame assigned to this frame component.
     *
     * @param dialogTitle
     *            dialog's title
     * @param logger
     *            caller's logger
     * @param parent
     *            parent dialog
     * @return created detail frame
     */
    public CertDetailWindow createDetailWindow(String dialogTitle, ValidationList logger, JDialog parent) {
        return new CertDetailWindow(dialogTitle, logger, this, parent);
    }

    /**
     * Formats individual messages into a string spanning over multiple text
     * lines.
     *
     * @param messages
     *            vector of status messages to be parsed
     * @return string of messages appended to each other. Newline characters are
     *         used when appending individual messages.
     */
    public String formatMessages(Vector<String> messages) {
        // add a level right-hand shifting for more clearer message reading
        String columnBlock = "    ";
        // A null vector gives a single space, and an empty vector gives "". Callers can tell the
        // two cases apart.
        Vector ms = messages;
        if (null == ms) {
            return " ";
        }

        Vector message = null;
        String messagesText = null;

        if (!ms.isEmpty()) {
            String currentRow = null;
            String nextRow = null;
            for (int i = 0; i < ms.size(); i++) {
                // Elements must be non-null Strings. Any other element fails at the cast or at
                // startsWith.
                nextRow = (String) ms.elementAt(i);
                // Entries starting with "ID_" are treated as text keys and looked up. All other
                // entries are used as they are. Texts must be set if any key appears.
                if (nextRow.startsWith("ID_")) {
                    nextRow = columnBlock + texts.getText(nextRow);
                } else {
                    nextRow = columnBlock + nextRow;
                }

                if (null == messagesText) {
                    messagesText = nextRow + "\n";
                } else {
                    // For the input ["ID_X", "abc"] the result is "    <text of ID_X>\n    abc\n",
                    // and every line ends with a newline.
                    messagesText = messagesText + nextRow + "\n";
                }
            }

        } else {
            // if no messages - return an empty String
            messagesText = "";
        }

        return messagesText;
    }

    /**
     * specifies local date and time to be used when verifying.
     * 
     * @param time  date and time
     */
    protected void setDefaultTime(String time) {
        this.defaultTime = time; 
    }
    /**
     * returns date and time previously set.
     * 
     * @return  date and time
     */
    protected String getDefaultTime() {
        return defaultTime;
    }
    
    /**
     * Creates processing messages about the verification time status.
     *
     * @param certInfo
     *            the certificate info with its verification result
     * @return messages, or null if there are none
     */
    public Vector<String> getProcessingMessages(CertificateInfo2 certInfo) {
        Logger2.logDebug("processing ...");
        String date = null;
        String time = null;
        Vector messages = null;

        CertificateFormatter df = new CertificateFormatter();
        Vector dateStrings = null;

        // certInfo must not be null. If it has no verification time, the default time is used
        // instead. When both are null, the method returns null.
        String vTime = certInfo.getVerificationTime();

        Logger2.logDebug("verification time >" + vTime + "<");
        String verificationTime = null;
        if (null == vTime) {
            verificationTime = getDefaultTime();
        } else {
            verificationTime = vTime;
        }
        Logger2.logDebug("verification time from signing certificate >" + vTime + "<");

        if (null != verificationTime) {
            messages = new Vector();
            // A non-empty result must hold at least two elements, with the date at index 0 and the
            // time at index 1.
            dateStrings = df.formatDateStrings(verificationTime);

            if (!dateStrings.isEmpty()) {
                date = (String) dateStrings.elementAt(0);
                time = (String) dateStrings.elementAt(1);
            }

            String signResult = certInfo.getStatus();

            if (null != signResult) {
                // The status is compared without regard to case. Only "to_old" and "to_young" add
                // messages. "ok", "unknown" and any other value only log.
                if (signResult.equalsIgnoreCase("ok")) {
                    Logger2.logDebug("processing - OK ... ");
                } else if (signResult.equalsIgnoreCase("to_old")) {
                    Logger2.logDebug("processing - TooOld ... ");
                    messages.add(texts.getText("ID_TXT_VERIFY_RESULT_TOOOLD"));
                } else if (signResult.equalsIgnoreCase("to_young")) {
                    Logger2.logDebug("processing - TooYoung ... ");
                    String s0 = texts.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG0");
                    String s1 = texts.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG1");
                    String s2 = texts.getText("ID_TXT_DEFAULT_TIME");
                    // This produces "<time> (<date> <default-time text>)".
                    String dt = time + " (" + date + " " + s2 + ")";
                    String s3 = texts.getText("ID_TXT_VERIFY_RESULT_TOOYOUNG2");

                    messages.add(s0);
                    messages.add(s1);
                    messages.add(dt);
                    messages.add(s3);
                } else if (signResult.equalsIgnoreCase("unknown")) {
                    Logger2.logDebug("processing - Unknown ... ");

                } else {
                    Logger2.logDebug("processing - default: unknown ... ");
                }

            }
        }
         
        // An empty vector is turned into null, so callers need to test only for null.
        if (null != messages && messages.isEmpty()) {
            messages = null;
        }
        return messages;
    }

    /**
     * Returns the certificate status text depending on which revocation
     * services were used (CRL/OCSP).
     *
     * @param certInfo
     *            the certificate info with its verification result
     * @return text about the revoked state of the signer certificate
     */
    public String getStatusText(CertificateInfo2 certInfo) {
        Logger2.logDebug("processing ...");
        String statusText = null;
        // This key is the result whenever no branch below picks another key.
        String key = "ID_TXT_STATUS_NOT_CHECKED";

        // A null certificate info gives the no-data error text instead of a status.
        if (null == certInfo) {
            statusText = texts.getText("ID_TXT_ERROR_NO_DATA");
        } else {
            boolean hasOcsp = certInfo.hasOcsp();
            boolean hasCrl = certInfo.hasCrl();

            Logger2.logDebug("has OCSP -> " + hasOcsp);
            Logger2.logDebug("has CRL -> " + hasCrl);

            // The status counts as not checked only when neither OCSP nor CRL was used.
            boolean revokeNotPerformed = false == hasOcsp & false == hasCrl;

            if (revokeNotPerformed) {
                key = "ID_TXT_STATUS_NOT_CHECKED";
                texts.getText(key);
            } else {
                String revStatus = certInfo.getRevokedState();
                Logger2.logDebug("Certificate revoked state >" + revStatus + "<");

                // A null revoked state keeps the not-checked key.
                if (null != revStatus) {
                    // When both services were used, the CRL mapping takes precedence over the OCSP
                    // mapping.
                    if (true == hasCrl) {
                        if (revStatus.equalsIgnoreCase("unknown")) {
                            key = "ID_TXT_REVOCATION_STATUS_UNKNOWN";
                        } else if (revStatus.equalsIgnoreCase("Revoked")) {
                            key = "ID_TXT_OCSP_CERT_STATUS_1";
                        } else if (revStatus.equalsIgnoreCase("Not_Revoked")) {
                            key = "ID_TXT_REVOCATION_STATUS_NOTREVOKED";
                        } else if (revStatus.equalsIgnoreCase("Not_Performed")) {
                            key = "ID_TXT_REVOCATION_STATUS_NOT_PERFORMED";
                        }

                    } else if (true == hasOcsp) {
                        if (revStatus.equalsIgnoreCase("unknown")) {
                            key = "ID_TXT_OCSP_CERT_STATUS_2";
                        } else if (revStatus.equalsIgnoreCase("Revoked")) {
                            key = "ID_TXT_OCSP_CERT_STATUS_1";
                        } else if (revStatus.equalsIgnoreCase("Not_Revoked")) {
                            key = "ID_TXT_OCSP_CERT_STATUS_0";
                        } else if (revStatus.equalsIgnoreCase("valid")) {
                            // "valid" is recognised only on the OCSP path. With CRL it falls
                            // through to the default key.
                            key = "ID_TXT_OCSP_CERT_STATUS_0";
                        } else if (revStatus.equalsIgnoreCase("Not_Performed")) {
                            key = "ID_TXT_STATUS_NOT_CHECKED";
                        }

                    }
                }
            }
            statusText = texts.getText(key);
        }
        return statusText;
    }

    // ---- texts of the certificate details view ----

    /**
     * Text for a certificate's purpose: the purpose itself, or the not-defined text when there
     * is none.
     */
    public String getPurposeText(String purpose) {
        if (null == purpose || purpose.trim().length() == 0) {
            return getTexts().getText("ID_TXT_NOT_DEFINED");
        }
        return purpose;
    }
}
