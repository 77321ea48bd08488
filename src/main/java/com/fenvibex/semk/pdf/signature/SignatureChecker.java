/*
 * Decides whether the document open in the PDF viewer has an external PKCS7 signature file beside
 * it, and records which extension held it. checkExternalSignature builds candidate names from the
 * document file name and asks identifyFileType about each one that exists. It stops at the first
 * one identified as PKCS7 signed, while a hash-changed result marks the viewer and fails the check
 * at once. identifyFileType runs FileTypeIdentifier with a hash computed by the viewer and folds
 * most failures into one undefined code. Separately, setFileTypeFlag sets one type flag for a
 * code, and describeType turns a code into a localized label.
 */
package com.fenvibex.semk.pdf.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.signature.filetype.FileTypeIdentifier;

import java.io.File;

public class SignatureChecker {

    // file type and result codes
    private static final int FILE = 1;
    private static final int PKCS7_DATA = 113;
    private static final int PKCS7_SIGNED = 114;
    private static final int PKCS7_ENVELOPED = 115;
    private static final int PKCS7_SIGNED_ENVELOPED = 116;
    private static final int PKCS7_ENVELOPED_SIGNED = 119;
    private static final int FILE_RFC = 257;
    private static final int FILE_CV = 261;
    private static final int FILE_TXT = 4097;
    private static final int FILE_ZIP = 4098;
    private static final int FILE_TIFF = 4099;
    private static final int FILE_PDF = 4100;
    private static final int FILE_XML = 4101;
    private static final int FILE_UTF8 = 4102;
    /**
     * Sentinel for no usable type; identifyFileType returns it for every failure except the
     * hash-changed case.
     */
    private static final int C_UNDEFINED = -1073741824;
    /**
     * The only identify() result for which identifyFileType reads the data type from the
     * identifier.
     */
    private static final int MSG_CODE_IDENTIFIED_FILE = 553648129;
    /**
     * Passed through unchanged by identifyFileType so checkExternalSignature can treat it as a
     * manipulation and stop.
     */
    private static final int MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED = -517935104;

    /**
     * Supplies the document file name, hashes, platform settings, texts, loading state and session
     * id used below.
     */
    private PdfViewerController viewer = null;
    private SwingUiHelper settings = null;
    private LanguageManager texts = null;
    /**
     * Type flags: setFileTypeFlag sets at most one of them, and resetFlags clears them all.
     */
    private boolean utf8Type = false;
    private boolean tiffType = false;
    private boolean txtType = false;
    private boolean pdfType = false;
    private boolean fileType = false;
    private boolean otherType = false;
    private boolean envelopedType = false;
    private boolean signedEnvelopedType = false;
    private boolean rfcType = false;
    private boolean cvType = false;
    private boolean zipType = false;
    private boolean envelopedSignedType = false;
    private boolean dataType = false;
    private boolean signedType = false;
    private boolean xmlType = false;
    /**
     * Results of the last checkExternalSignature; resetFlags clears them, and so does
     * setFileTypeFlag.
     */
    private boolean externalSignatureFound = false;
    private boolean p7mFound = false;
    private boolean p7sFound = false;

    public SignatureChecker(PdfViewerController viewer) {
        this.viewer = viewer;
        this.settings = viewer.getSettings();
        this.texts = viewer.getResources();
    }

    public void setFileTypeFlag(int fileType) {
        //reset old val

        resetFlags();

        // resetFlags has just run, so the previous type and also the external signature results
        // are dropped; an unlisted code leaves every flag false.
        switch (fileType) {
            case FILE_UTF8:
                utf8Type = true;
                break;
            case FILE_TIFF:
                tiffType = true;
                break;
            case FILE_ZIP:
                zipType = true;
                break;
            case FILE_TXT:
                txtType = true;
                break;
            case FILE_PDF:
                pdfType = true;
                break;
            case FILE_XML:
                xmlType = true;
                break;
            case FILE_RFC:
                rfcType = true;
                break;
            case FILE_CV:
                cvType = true;
                break;
            case PKCS7_SIGNED:
                signedType = true;
                break;
            case PKCS7_ENVELOPED:
                envelopedType = true;
                break;
            case PKCS7_DATA:
                dataType = true;
                break;
            case PKCS7_ENVELOPED_SIGNED:
                envelopedSignedType = true;
                break;
            case PKCS7_SIGNED_ENVELOPED:
                signedEnvelopedType = true;
                break;
            case FILE: {
                this.fileType = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Synchronized because it rewrites the shared result flags. Both p7 flags are cleared first,
     * and every false return leaves them false.
     */
    public synchronized boolean checkExternalSignature() {

        // 0xC0000000 is the same int as C_UNDEFINED, so the result starts as undefined.
        int result = 0xC0000000;
        String p7mFile = "";
        String p7sFile = "";

        boolean xfoundType = false;
        p7mFound = false;
        p7sFound = false;
        String pdfFileName = viewer.getDocumentFileName();
        // The extension is appended, not substituted: for report.pdf the candidates are
        // report.pdf.p7s and report.pdf.p7m.
        p7sFile = pdfFileName + ".p7s";
        p7mFile = pdfFileName + ".p7m";

        // check firs the lower case p7s and p7m 
        if (new File(p7mFile).exists()) {

            Log.debug(" checks file type for the >" + p7mFile + "<");
            result = this.identifyFileType(p7mFile);

            // A hash-changed result sets the viewer's documentation flag and ends the whole check
            // with false before any other candidate is tried.
            if (result == MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED) {
                Log.error(" manupulation detected! " + Integer.toHexString(result));
                viewer.setDocumentation(true);
                return false;
            }
            if (result != C_UNDEFINED) {
                if (result == PKCS7_SIGNED) {
                    xfoundType = true;
                    //set it to true
                    p7mFound = true;
                }
            }
        }
        if ((false == xfoundType) && (new File(p7sFile).exists())) {

            Log.debug(" checks file type for the >" + p7sFile + "<");
            result = this.identifyFileType(p7sFile);

            if (result == MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED) {
                Log.error(" manupulation detected! " + Integer.toHexString(result));
                viewer.setDocumentation(true);
                return false;
            }
            if (result != C_UNDEFINED) {
                if (result == PKCS7_SIGNED) {
                    xfoundType = true;
                    p7sFound = true;
                }
            }


        }

        // check also the upper case P7S and P7M
        if ((false == settings.isWindows()) && (false == xfoundType)) {

            // Upper-case names are tried only off Windows and only when nothing was found yet,
            // since Windows file names ignore case and the lower-case checks already covered them.
            p7sFile = pdfFileName + ".P7S";
            p7mFile = pdfFileName + ".P7M";
            if (new File(p7mFile).exists()) {

                result = this.identifyFileType(p7mFile);

                // The same rule as the lower-case .p7m check, written as one condition: only
                // PKCS7_SIGNED counts, and hash-changed fails the check.
                if ((result != C_UNDEFINED) && (result == PKCS7_SIGNED) && (result != MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED)) {
                    xfoundType = true;
                    p7mFound = true;
                } else if (result == MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED) {
                    Log.error(" manupulation detected! " + Integer.toHexString(result));
                    viewer.setDocumentation(true);
                    return false;
                }
            }
            if ((false == xfoundType) && (new File(p7sFile).exists())) {
                result = this.identifyFileType(p7sFile);
                // While the viewer is still loading, the upper-case .p7s result is replaced by the
                // hash-changed code, so this path then sets the documentation flag and returns
                // false.
                if (true == viewer.isLoading()) {
                    Log.debug("dialog schould be closed! ");
                    result = MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED;
                }
                if (result == MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED) {
                    Log.error(" manupulation detected! " + Integer.toHexString(result));
                    viewer.setDocumentation(true);
                    return false;
                } else if (result != C_UNDEFINED && (result == PKCS7_SIGNED)) {
                    xfoundType = true;
                    p7sFound = true;
                }
            }
        }
        // Stored only on this normal exit; the early false returns leave the previous value in
        // place.
        this.externalSignatureFound = xfoundType;
        if (true == Log.isDebugEnabled()) {
            Log.debug("exist an external signature file - " + externalSignatureFound);
        }
        return xfoundType;
    }

    /**
     * Returns getDataType() only when identify() reports MSG_CODE_IDENTIFIED_FILE, and returns the
     * hash-changed code as it is. Any other result, or a caught Exception or UnsatisfiedLinkError,
     * gives C_UNDEFINED, and the two thrown cases are also reported to ErrorHandler2 with the
     * viewer's session id. computeHash and the constructor run before the try, so their exceptions
     * reach the caller. The local int dataType hides the boolean field of the same name.
     */
    private int identifyFileType(String filePath) {

        int dataType = C_UNDEFINED;
        String hash = viewer.computeHash(filePath);
        FileTypeIdentifier fa = new FileTypeIdentifier(filePath, hash, viewer);
        try {
            Log.debug(" going to file type definition ");

            //perform a file type identification for the selected file

            int result = fa.identify();

            if (result != MSG_CODE_IDENTIFIED_FILE) {
                Log.error("file type definition for the external file \"" + filePath + "\" failed " + Integer.toHexString(result));
                // check if the result was fomr hash changed

                if (result == MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED) {
                    Log.error(" manupulation detected! " + Integer.toHexString(result));
                    return MSG_CODE_ERROR_NON_SUPPORTED_HASH_CHANGED;
                }
                result = C_UNDEFINED;
                dataType = C_UNDEFINED;
            } else {
                dataType = fa.getDataType();
            }
        } catch (UnsatisfiedLinkError err) {
            Log.error(err.getMessage(), err);
            ErrorHandler2.getInstance().report(err, viewer.getSessionId(), ErrorHandler2.LEVEL_ERROR);
            dataType = C_UNDEFINED;
        } catch (Exception err) {
            Log.error("identifying of the file type failed " + err.getMessage());
            ErrorHandler2.getInstance().report(err, viewer.getSessionId(), ErrorHandler2.LEVEL_ERROR);
            dataType = C_UNDEFINED;
        }
        return dataType;
    }

    /**
     * Together with isP7sSignature this reports which extension held the signature found by the
     * last check; at most one of the two is true, because the .p7s checks run only when no .p7m
     * was found.
     */
    public boolean isP7mSignature() {
        return p7mFound;
    }

    public boolean isP7sSignature() {
        return p7sFound;
    }

    /**
     * Starts from the undefined text, so any code without a case, C_UNDEFINED included, gets that
     * label. PKCS7 codes get a "PKCS7" prefix and file formats their short name:
     * describeType(FILE_PDF) gives "PDF - " plus the ID_TXT_FILE text. Both certificate formats
     * use the certificate text.
     */
    public String describeType(int type) {
        String info = this.texts.getText("ID_TXT_DATA_TYPE_UNDEFINED");
        switch (type) {
            // Two codes without named constants here both map to the timestamp text.
            case 1048576:
                info = this.texts.getText("ID_TXT_SIGNATURE_TIMESTAMP");
                break;

            case 536870912:
                info = this.texts.getText("ID_TXT_SIGNATURE_TIMESTAMP");
                break;
            case PKCS7_ENVELOPED:
                info = "PKCS7 " + this.texts.getText("ID_TXT_DATA_TYPE_ENVELOPED");
                break;
            case PKCS7_ENVELOPED_SIGNED:
                info = "PKCS7 " + this.texts.getText("ID_TXT_DATA_TYPE_ENVELOPED_SIGNED");
                break;
            case PKCS7_SIGNED_ENVELOPED:
                info = "PKCS7 " + this.texts.getText("ID_TXT_DATA_TYPE_SIGNED_ENVELOPED");
                break;
            case PKCS7_SIGNED:
                info = "PKCS7 " + this.texts.getText("ID_TXT_DATA_TYPE_SIGNED");
                break;

            case PKCS7_DATA:
                info = "PKCS7 - " + this.texts.getText("ID_TXT_DATA");
                break;

            case FILE_UTF8:
                info = "UTF8 - " + this.texts.getText("ID_TXT_FILE");
                break;

            case FILE_TIFF:
                info = "TIFF - " + this.texts.getText("ID_TXT_FILE");
                break;
            case FILE_RFC:
                info = "RFC - " + this.texts.getText("ID_TXT_CERTIFICATE_1");
                break;

            case FILE_CV:
                info = "CV - " + this.texts.getText("ID_TXT_CERTIFICATE_1");
                break;

            case FILE_XML:
                info = "XML - " + this.texts.getText("ID_TXT_FILE");
                break;

            case FILE_ZIP:
                info = "ZIP - " + this.texts.getText("ID_TXT_FILE");
                break;

            case FILE_TXT:
                info = "TXT - " + this.texts.getText("ID_TXT_FILE");
                break;

            case FILE_PDF:
                info = "PDF - " + this.texts.getText("ID_TXT_FILE");
                break;
            case FILE:
                info = this.texts.getText("ID_TXT_FILE");
                break;

        }
        return info;
    }

    /**
     * Clears every type flag and all three external-signature results; setFileTypeFlag also runs
     * it before setting a new flag.
     */
    public void resetFlags() {

        dataType = false;
        tiffType = false;
        utf8Type = false;
        txtType = false;
        pdfType = false;
        fileType = false;
        otherType = false;
        zipType = false;
        envelopedType = false;
        signedEnvelopedType = false;
        rfcType = false;
        cvType = false;
        envelopedSignedType = false;
        xmlType = false;
        signedType = false;

        externalSignatureFound = false;
        p7mFound = false;
        p7sFound = false;
    }
}
