/*
 * Downloads and installs update modules on a SwingWorker background thread. For each enabled
 * module from the UpdateController, it fetches the file over HTTPS into a temp folder while
 * hashing it, then detaches and verifies its CMS signature and signer certificate. It then checks
 * the SHA-256 of the detached zip and unpacks the zip into the updates folder. createTempFolder
 * and cleanUpdatesFolder set the tempDir and updatesDir fields, so they must run before
 * downloadModule and extractArchive use them. Each failure shows an error dialog through
 * MessageBoxes, and the overall outcome goes to callback.onCommitResult. abort() sets a volatile
 * flag that the copy, extract and module loops poll, and on that path the method returns false
 * without cleanup or a result callback.
 */
package com.fenvibex.updateclient.dialog;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.crypto.Sha256Digest;
import com.fenvibex.logging.Log;
import com.fenvibex.net.ssl.CertHostnameVerifier;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.ssl.SslCertChecker;
import com.fenvibex.updateclient.UpdateModule;
import com.fenvibex.updateclient.controller.PayloadHolder;
import com.fenvibex.updateclient.controller.UpdateController;
import com.fenvibex.updateclient.support.SignatureKernel;
import com.fenvibex.updateclient.common.MessageBoxes;
import com.fenvibex.updateclient.common.UpdateListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import org.jdesktop.swingworker.SwingWorker;

public final class DownloadTask extends SwingWorker<Boolean, Void> implements UpdateListener {

    /**
     * Set by cleanUpdatesFolder to basePath + "updates". extractArchive writes every unpacked
     * module file into this folder.
     */
    private File updatesDir = null;
    /**
     * Set by createTempFolder. downloadModule saves the .p7m downloads here, and deleteTempFiles
     * empties it at the end.
     */
    private File tempDir = null;
    /**
     * Written by abort() from another thread and read by the worker loops; volatile makes the
     * worker see the change without other synchronisation.
     */
    private volatile boolean aborted = false;
    /**
     * Copied from callback.isUnattended() at the start of the run. When true, the progress bar
     * setup and all progress callbacks are skipped, but error dialogs are still shown.
     */
    private boolean quiet = false;
    /**
     * Supplies the module list and the unattended flag, and receives per-module progress, overall
     * progress and the final result.
     */
    private UpdateController callback = null;

    public DownloadTask(UpdateController callback) {
        this.callback = callback;
        
    }

    /**
     * Runs the steps in order: temp folder, cleaned updates folder, then each enabled module. Most
     * module failures set copyResult false and break the loop. A null download, or an exception
     * during verification, for a module that is not selected only marks it FAILED and moves on.
     * Returns true whenever the method runs to its end, whatever copyResult is, and false only on
     * abort.
     */
    @Override
    protected Boolean doInBackground() {
        boolean copyResult;
        boolean temFolderCreated;
        boolean updateFolderCleaned;
        
        Log.info("processing download....");
        // Read once here, so a change to the unattended setting during the run is not seen.
        quiet = callback.isUnattended();
        // Starts true and is only ever set to false. It is the value finally handed to
        // onCommitResult.
        copyResult = true;

        // Both folders must be ready before any module is handled. If either step fails, all
        // downloads are skipped, but cleanup and onCommitResult still run.
        temFolderCreated = createTempFolder();
        if(!temFolderCreated){
            copyResult = false;
            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_CANTCREATETMPPATH_MSG",
                        "ID_TXT_UPDATE_ERROR_CANTCREATETMPPATH_TITLE");
        } else {
            updateFolderCleaned = cleanUpdatesFolder();
            if (!updateFolderCleaned) {
                copyResult = false;
                MessageBoxes.showError("ID_TXT_UPDATE_ERROR_CANTCREATEUPDATEPATH_MSG",
                        "ID_TXT_UPDATE_ERROR_CANTCREATEUPDATEPATH_TITLE");
            } else {
                Vector modules = callback.getModules();

                // i counts positions in the whole list, disabled modules included, and
                // setProgress(i + 1) reports that position after each successful module.
                for (int i = 0; i < modules.size(); i++) {
                    if (((UpdateModule) modules.get(i)).isEnabled()) {
                        UpdateModule module = (UpdateModule) modules.get(i);
                        Log.info("Download modul = " + module.getFileName());

                        // copyStream fills this holder with the SHA-256 of the downloaded bytes,
                        // and detachFile takes that hash as input.
                        PayloadHolder moduleHashHolder = new PayloadHolder();
                        File file = downloadModule(module, moduleHashHolder);
                        // Checked right after the download, so an abort during copyStream returns
                        // before any verification starts.
                        if (aborted) {
                            Log.info("doInBackground abort");
                            return false;
                        }
                        if (null != file) {
                            try {
                                // The download must be an existing, readable, regular file before
                                // signature handling begins.
                                if (file != null
                                        && file.exists()
                                        && file.canRead()
                                        && file.isFile()) {
                                    String srcFile = file.getAbsolutePath();
                                    // downloadModule always saves with a .p7m ending, so cutting
                                    // the last three characters swaps the extension. For example,
                                    // temp/mod.p7m yields temp/mod.zip for the payload and
                                    // temp/mod.p7s for the detached signature.
                                    String dstFile = srcFile.substring(0, srcFile.length() - 3) + "zip";
                                    String signatureFileStr = srcFile.substring(0, srcFile.length() - 3) + "p7s";

                                    SignatureKernel cmsVerifier = new SignatureKernel();
                                    PayloadHolder verificationHashHolder = new PayloadHolder();
                                    OLSC_Variant cert = new OLSC_Variant();

                                    // Splits the signed download into the zip at dstFile and the
                                    // signature at signatureFileStr, and fills
                                    // verificationHashHolder. Any result other than 553648129
                                    // counts as failure here and in the next two checks.
                                    int result = cmsVerifier.detachFile(srcFile, moduleHashHolder.getData(), verificationHashHolder,
                                            dstFile, signatureFileStr);
                                    if (553648129 != result) {
                                        copyResult = false;
                                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_CMSREMOVALFAILED_MSG",
                                                "ID_TXT_UPDATE_ERROR_CMSREMOVALFAILED_TITLE");
                                        break;
                                    } else {
                                        // Checks the detached signature against the zip and the
                                        // hash from detachFile. The signer certificate bytes in
                                        // cert are then required to be present.
                                        result = cmsVerifier.verifyFile(verificationHashHolder.getData(), dstFile,
                                                signatureFileStr, cert);
                                        if (553648129 != result) {
                                            copyResult = false;
                                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_SIGNATURENOTVALID_MSG",
                                                    "ID_TXT_UPDATE_ERROR_SIGNATURENOTVALID_TITLE");
                                            break;
                                        } else {
                                            if (null == cert || null == cert.byteData) {
                                                copyResult = false;
                                                MessageBoxes.showError("ID_TXT_UPDATE_ERROR_SIGNERCERTNOTVALID_MSG",
                                                        "ID_TXT_UPDATE_ERROR_SIGNERCERTNOTVALID_TITLE");
                                                break;
                                            } else {
                                                // A result of -520028173 shows the unknown-error
                                                // dialog. Every other non-matching result shows the
                                                // signer-certificate dialog.
                                                result = SslCertChecker.checkCertificate(cert.byteData);
                                                if (553648129 != result) {
                                                    copyResult = false;
                                                    if (-520028173 == result) {
                                                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                                                "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                                                    } else {
                                                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_SIGNERCERTNOTVALID_MSG",
                                                                "ID_TXT_UPDATE_ERROR_SIGNERCERTNOTVALID_TITLE");
                                                    }
                                                    break;
                                                } else {
                                                    // Re-checks the detached zip before hashing it: it
                                                    // must exist, be readable, not be a directory, and
                                                    // have a name ending in zip.
                                                    File verificationFile = new File(dstFile);
                                                    if (null == verificationFile || !verificationFile.exists()
                                                            || !verificationFile.canRead()
                                                            || !verificationFile.getName().endsWith("zip")
                                                            || verificationFile.isDirectory()) {
                                                        copyResult = false;
                                                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                                                "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                                                        break;
                                                    } else {
                                                        Log.info("Hash file: " + verificationFile.getAbsoluteFile());

                                                        BufferedInputStream in = null;

                                                        // Hashes the zip in 1 KB reads. The loop stops when
                                                        // read returns 0 or -1.
                                                        byte[] buffer = new byte[1024];
                                                        boolean hashesMatch = false;
                                                        try {
                                                            in = new BufferedInputStream(new FileInputStream(verificationFile));
                                                            Sha256Digest md = new Sha256Digest();
                                                            int readen;
                                                            while ((readen = in.read(buffer)) > 0) {
                                                                md.update(buffer, 0, readen);
                                                            }

                                                            byte[] byteArray = md.digest();
                                                            // The zip's SHA-256 must equal the hash from
                                                            // detachFile byte for byte. On a mismatch, both
                                                            // values are logged as converted strings before the
                                                            // dialog.
                                                            if (Arrays.equals(verificationHashHolder.getData(),
                                                                    byteArray)) {
                                                                hashesMatch = true;
                                                            } else {
                                                                Log.info("hash " + new String(ByteConverter.convert(byteArray)));
                                                                Log.info("verificationHashHolder  " + new String(ByteConverter.convert(verificationHashHolder.getData())));
                                                                Log.info("Hashes verificationHashHolder  and  fileHashHolder are not equal! ");
                                                                copyResult = false;
                                                                MessageBoxes.showError("ID_TXT_UPDATE_ERROR_CHECKSUMMODIFIED_MSG",
                                                                        "ID_TXT_UPDATE_ERROR_CHECKSUMMODIFIED_TITLE");
                                                            }
                                                        } catch (Exception ex) {
                                                            Log.error(ex.getLocalizedMessage(), ex);
                                                            copyResult = false;
                                                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                                                    "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                                                        } finally {
                                                            // An IOException from this close escapes to the
                                                            // outer catch, which marks the module FAILED.
                                                            if (in != null) {
                                                                in.close();
                                                            }
                                                        }
                                                        // hashesMatch also stays false when hashing throws,
                                                        // so any hash problem ends the loop before
                                                        // extraction.
                                                        if (!hashesMatch) {
                                                            break;
                                                        }
                                                        // extractArchive returns null when aborted
                                                        // mid-entry, and the check below then turns that
                                                        // into an early false return.
                                                        String updatePath = extractArchive(verificationFile, updatesDir);
                                                        Log.info("Update path = " + updatePath);
                                                        if (aborted) {
                                                            Log.info("doInBackground abort");
                                                            return false;
                                                        }
                                                        if (!quiet) {
                                                            callback.setProgress(i + 1);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Reached when the returned file is missing, unreadable or not
                                    // a regular file.
                                    MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                            "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                                    copyResult = false;
                                    break;
                                }
                            } catch (Exception ex) {
                                // Any exception during verification or extraction marks the module
                                // FAILED. Only a selected module stops the loop; otherwise the
                                // next module is tried and OK is never set for this one.
                                Log.error(ex.getLocalizedMessage(), ex);
                                module.setSelection("FAILED");
                                if (module.isSelected()) {
                                    MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                            "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                                    copyResult = false;
                                    break;
                                } else {
                                    continue;
                                }
                            }
                            // Reached only when every check passed and the archive was extracted,
                            // because each inner failure breaks out before this point.
                            module.setSelection("OK");

                        } else {
                            // downloadModule has already shown a dialog for every null it returns,
                            // so this branch shows none of its own.
                            module.setSelection("FAILED");
                            if (module.isSelected()) {
                                copyResult = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // An interrupt during this short pause is only logged, and cleanup and reporting still
        // follow.
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            Log.error(ex.getMessage(), ex);
        }

        // always delete temp files
        deleteTempFiles();

        // Reports copyResult to the controller. The worker's own return value stays true even when
        // copyResult is false.
        callback.onCommitResult(copyResult);
        return true;
    }

    /**
     * Empties tempDir and schedules the folder itself for deletion when the JVM exits. If tempDir
     * cannot be listed, listFiles gives null, and the resulting NullPointerException is caught and
     * reported as false.
     */
    private boolean deleteTempFiles() {
        if (null != tempDir) {
            try {
                deleteRecursively(tempDir.listFiles());
            } catch (Exception ex) {
                Log.error(ex.getMessage(), ex);
                return false;
            }
            tempDir.deleteOnExit();
        }
        return true;
    }

    /**
     * Deletes depth first, removing a directory's children before the directory, because
     * File.delete fails on a non-empty directory. Failed deletes are only logged, so the walk
     * continues and no failure is reported. A null array throws NullPointerException.
     */
    public void deleteRecursively(File[] contents) throws Exception {
        Log.debug("processing deleteAllFilesAndDirectories ...");

        for (File f : contents) {
            if (f.isDirectory()) {
                // listFiles gives null for a directory that cannot be listed; deleting it is still
                // attempted.
                if (f.listFiles() == null){
                    if(!f.delete()){
                        Log.error("couldn't delete file: " + f.getAbsolutePath());
                    }
                } else {
                    deleteRecursively(f.listFiles());
                    if(!f.delete()){
                        Log.error("couldn't delete file: " + f.getAbsolutePath());
                    }
                }
            } else {
                if(!f.delete()){
                    Log.error("couldn't delete file: " + f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Only a thrown exception yields false. A missing updates folder is left as it is here,
     * because extractArchive creates it before writing.
     */
    private boolean cleanUpdatesFolder() {
        boolean result = true;
        Log.debug("processing cleanFolder ...");

        updatesDir = new File(basePath + "updates");
        if (updatesDir.exists()) {
            try {
                deleteRecursively(updatesDir.listFiles());
            } catch (Exception ex) {
                Log.error(ex.getMessage(), ex);
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates only the last path level with mkdir. downloadModule checks the folder again and
     * shows the temp-path dialog itself if the folder is missing or not writable.
     */
    private boolean createTempFolder() {
        boolean result = true;
        Log.info("createTempFolder()");
        tempDir = new File(new StringBuilder().append(basePath).append("temp").toString());
        try {
            if (!tempDir.exists()) {
                tempDir.mkdir();
                Log.info(new StringBuilder().append("Create temp folder = ").append(tempDir.getCanonicalPath()).toString());
            }
        } catch (Exception ex) {
            Log.error(ex.getMessage(), ex);
            result = false;
        }
        return result;
    }

    /**
     * Returns the saved file only when the HTTPS connection passes SslCertChecker and the stream
     * copy succeeds, leaving the download's SHA-256 in hashHolder. Non-HTTPS URLs are refused.
     * Every null return is preceded by an error dialog.
     */
    private File downloadModule(UpdateModule module, PayloadHolder hashHolder) {
        File downloadedFile = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {

            if (null == tempDir || !tempDir.exists()
                    || !tempDir.isDirectory()
                    || !tempDir.canWrite()) {
                Log.info("invalid temp folder");
                MessageBoxes.showError("ID_TXT_UPDATE_ERROR_CANTCREATETMPPATH_MSG",
                        "ID_TXT_UPDATE_ERROR_CANTCREATETMPPATH_TITLE");
                return null;
            }

            //determine filename and create file object for saving
            File f = new File(new StringBuilder().append(tempDir.getCanonicalPath()).
                    append(fileSeparator).append(module.getFileName()).toString());
            // The target path becomes a file URI string and gets .p7m appended unless it already
            // ends that way. For example, a module file name upd1 becomes a URI ending in
            // temp/upd1.p7m.
            String saveFileUrlPath = f.toURI().toString();
            if (!saveFileUrlPath.endsWith(".p7m")) {
                saveFileUrlPath = saveFileUrlPath + ".p7m";
            }

            if (module.getUrl() == null) {
                Log.error("download url is null");
                MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                        "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                return null;
            } else {
                Log.info(new StringBuilder().append("downloading file from url: ").append(module.getUrl()).toString());
                Log.info(new StringBuilder().append("save file to: ").append(saveFileUrlPath).toString());
                in = null;
                out = null;

                // A malformed URL throws here and ends in the Throwable catch, which shows the
                // unknown-error dialog.
                URL url = new URL(module.getUrl());
                URLConnection uRLConnection = url.openConnection();
                // Starts at the passing value and is overwritten by checkConnection for HTTPS
                // connections.
                int rv = 553648129;

                if (uRLConnection instanceof HttpsURLConnection) {
                    try {
                        // Replaces the process-wide default hostname verifier of
                        // HttpsURLConnection, not just a setting for this one connection.
                        HttpsURLConnection.setDefaultHostnameVerifier(new CertHostnameVerifier());
                        uRLConnection.connect();

                    } catch (ConnectException ex) {
                        // ConnectException and UnknownHostException show the no-connection dialog;
                        // any other exception from connect shows the wrong-hostname dialog.
                        MessageBoxes.showError("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG",
                                "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
                        return null;
                    } catch (UnknownHostException ex) {
                        MessageBoxes.showError("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG",
                                "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
                        return null;
                    } catch (Exception ex) {
                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG",
                                "ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
                        return null;
                    }

                    // Each known failing result shows its own dialog. The switch only reports, and
                    // the matching null return follows after it.
                    rv = SslCertChecker.checkConnection((HttpsURLConnection) uRLConnection);
                    switch (rv) {
                        case 553648129:
                            break;
                        case -1593827323:
                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_NOSSLCERT_MSG",
                                    "ID_TXT_UPDATE_ERROR_NOSSLCERT_TITLE");
                            break;
                        case -520085468:
                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG",
                                    "ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
                            break;
                        case -520085359:
                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_MSG",
                                    "ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_TITLE");
                            break;
                        case -520085500:
                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_WRONGSSLCERT_MSG",
                                    "ID_TXT_UPDATE_ERROR_WRONGSSLCERT_TITLE");
                            break;
                        default:
                            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                    "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                            break;

                    }
                } else {
                    MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                            "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                    return null;
                }
                // Only the passing value reaches the download. All other values return null after
                // the dialog shown above.
                if (553648129 == rv) {
                    in = null;
                    out = null;
                    // Turns the URI string back into a File, so the file written is the path that
                    // was logged.
                    downloadedFile = new File(new URI(saveFileUrlPath));
                    in = new BufferedInputStream(uRLConnection.getInputStream());
                    // Opening the output stream creates or truncates the .p7m file.
                    out = new BufferedOutputStream(new FileOutputStream(downloadedFile));
                    if (!quiet) {
                        // The values sent to updateModuleProgress run from 0 to 100, hence a
                        // maximum of 100.
                        module.getProgressBar().setMaximum(100);
                    }
                    // getContentLength gives -1 when the server sends no length, which switches
                    // copyStream to count-based progress.
                    boolean rc = copyStream(in, out, uRLConnection.getContentLength(), module.getIndex(), hashHolder);
                    // Closing here flushes the file before it is returned. The finally block
                    // closes both streams again.
                    out.close();
                    in.close();

                    if (rc) {
                        Log.warn(new StringBuilder().append("File '' successfully copied to '").append(saveFileUrlPath).append("'.").toString());
                        return downloadedFile;
                    } else {
                        Log.error(new StringBuilder().append("File '' not copied to '").append(saveFileUrlPath).append("'.").toString());
                        MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                                "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
                        return null;
                    }
                } else {
                    Log.debug("returning null, because rv not SUCCESS", Integer.toHexString(rv));
                    return null;
                }
            }
        } catch (Throwable t) {
            Log.error(t.getMessage(), t);
            MessageBoxes.showError("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
                    "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                Log.error(ex.getMessage(), ex);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                Log.error(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Writes only file entries with plain names flat into destdir; skipped names are logged and
     * directory entries are passed over silently. Returns an empty string when finished and null
     * when aborted mid-entry.
     */
    public String extractArchive(File archive, File destdir) throws Exception {
        StringBuffer updatePathSB = new StringBuffer();

        // Creates destdir if it is absent, one level only.
        if (!destdir.exists()) {
            destdir.mkdir();
        }
        ZipFile zipFile = new ZipFile(archive);
        Enumeration entries = zipFile.entries();
        ZipEntry entry;

        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        // A single 16 KB buffer is reused for every entry.
        final int BUFFER = 0x4000;// 16k
        byte data[] = new byte[BUFFER];
        String filename;
        try {
        while (entries.hasMoreElements()) {
            entry = (ZipEntry) entries.nextElement();
            if (null != entry) {
                if (!entry.isDirectory()) {
                    filename = entry.getName();
                    // An entry is written only if its name has none of these characters. For
                    // example, lib.jar is written to destdir/lib.jar, while lib/a.jar and ..x are
                    // skipped.
                    if (!filename.contains("/")
                            && !filename.contains("\\")
                            && !filename.contains("..")
                            && !filename.contains("%")
                            && !filename.contains("$")
                            && !filename.contains(":")) {
                        if (!entry.isDirectory()) {
                            // A file with the same name already in destdir is overwritten.
                            dest = new BufferedOutputStream(new FileOutputStream(new File(destdir,
                                    entry.getName())));
                            is = new BufferedInputStream(zipFile.getInputStream(entry));
                            int count;
                            while ((count = is.read(data)) > 0) {
                                // Abort is checked between reads, so a partly written entry is
                                // left in destdir.
                                if (aborted) {
                                    Log.info(" extractArchive abort");
                                    dest.flush();
                                    dest.close();
                                    is.close();
                                    return null;
                                }
                                dest.write(data, 0, count);
                            }
                            dest.flush();
                            dest.close();
                            is.close();
                        }
                    } else {
                        Log.info("skipping directory (filter): " + filename);
                    }
                }
            }
        }
        return updatePathSB.toString();
        } finally {
            try {
                if (dest != null) {
                    dest.close();
                }
                if (is != null) {
                    is.close();
                }
            } finally {
                zipFile.close();
            }
        }
    }

    /**
     * Copies until read returns 0 or -1, feeding each chunk to SHA-256, and stores the digest in
     * hashHolder only after the whole stream is read. Returns false on abort or on any Throwable.
     */
    private boolean copyStream(BufferedInputStream in, BufferedOutputStream out, int contentLenght, int module, PayloadHolder hashHolder) {

        Log.debug("processing fileCopy ...");
        boolean result = true;
        try {
            Log.info("content-lenght: " + contentLenght);
            Sha256Digest md = new Sha256Digest();
            byte[] buf = new byte[1024];
            int k = 0;
            // Size in 1 KB chunks, rounded as in roundToPlaces. For example, a content length of
            // 1048576 gives round(1024.05) = 1024.
            int chunks = roundToPlaces(contentLenght / 1024.0, 0);
            int modulo = 0;
            int c = 0;
            int readen;
            while ((readen = in.read(buf)) > 0) {
                if (aborted) {
                    Log.info("download abort");
                    return false;
                }
                out.write(buf, 0, readen);
                md.update(buf, 0, readen);
                if (!quiet) {
                    if (contentLenght > -1) {
                        // Uses integer division. With 1024 chunks, chunks / 100 is 10, so modulo
                        // counts ten reads and every eleventh read reports c, starting at 0. Below
                        // 100 chunks the divisor is 0 and every read reports. Values above 100 are
                        // never sent.
                        if (modulo == chunks / 100) {
                            modulo = 0;
                            if (c <= 100) {
                                Log.info("c: " + c);
                                callback.updateModuleProgress(module, c);
                                c++;
                            }
                        } else {
                            modulo++;
                        }
                    } else {
                        // Without a known length, c advances once every 1001 reads, counting from
                        // k = 0, and stops being reported once it passes 100.
                        if (k == 1000) {
                            if (c > 100) {
                                continue;
                            }
                            k = 0;

                            callback.updateModuleProgress(module, c);
                            c++;
                        } else {
                            k++;
                        }
                    }
                }
            }
            // An abort or exception leaves hashHolder untouched, because this line is reached only
            // after the loop completes.
            hashHolder.setData(md.digest());
            Log.info(new StringBuilder().append("Hash collected = ").append(hashHolder).toString());

            // Forces the bar to 100 in the unknown-length case, whose read count does not track
            // the real size.
            if (-1 == contentLenght && !quiet) {
                callback.updateModuleProgress(module, 100);
            }

        } catch (Throwable t) {
            Log.error(t.getMessage(), t);
            result = false;
        }
        return result;
    }

    /**
     * Adds 0.05, scaled down tenfold per place, and then rounds. With noPlaces 0, 2.45 becomes
     * round(2.5) = 3 and 2.44 becomes round(2.49) = 2, so values round up from .45 instead of .5.
     * The rounded long is divided by factor and cast to int.
     */
    private int roundToPlaces(double value, int noPlaces) {
        double factor = 1.0;
        double fraction = 0.05;

        while (noPlaces-- > 0) {
            factor *= 10;
            fraction /= 10;
        }

        return (int) (Math.round((value + fraction) * factor) / factor);
    }

    /**
     * May be called from any thread. It only sets the flag, and the worker stops at its next check
     * in copyStream, extractArchive or the module loop.
     */
    public void abort() {
        Log.info("userabort...");
        aborted = true;
    }
    
}
