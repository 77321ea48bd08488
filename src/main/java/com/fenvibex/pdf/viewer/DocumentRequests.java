package com.fenvibex.pdf.viewer;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Represents an internal pdf viewer request processor.
 * <br>
 * The document verify process can be started and a
 * response can be processed for it within the internal
 * pdf viewer application
 */
public class DocumentRequests {

  /**
   * Provides language dependend messages
   */
  private LanguageManager strings = null;

  /**
   * Dialogs and messages
   */
  private SwingUiHelper dialogs = null;

  /**
   * GUI operations
   */
  private PdfViewerPanel viewer = null;

  /**
   * Session for this GUI
   */
  private MenuFactory session = null;

  /**
   * Model to store state
   */
  private PdfViewerController document = null;

  /**
   * Signature parser
   */
  private SignatureVerifier parser = null;


  /**
   * Session id used as key for the native requests
   */
  String dataKey = null;

  /**
   * If this GUI can process verification or not
   */
  private boolean enabled = true;


  /**
   * Everything but the panel is taken from the model once; the session id is copied here, so a
   * later change in the model is not seen.
   */
  public DocumentRequests(final PdfViewerPanel panel,
                          PdfViewerController model) {

    document = model;
    viewer = panel;
    strings = document.getResources();
    dialogs = document.getSettings();
    parser = document.getSignatureVerifier();
    session = panel.getActions();
    dataKey = document.getSessionId();
  }

  /**
   * Starts a thread which waits until the given thread
   * is finished and restores the viewer afterwards
   * @param thread The verify client to watch
   */
  public void startWatcher(Thread thread) {

    // Call only after the worker is started: an unstarted thread is not alive, so the watcher
    // would restore the toolbar at once.
    CompletionWatcher watcher = new CompletionWatcher(this, viewer, thread);
    this.document.addThread(watcher);
    watcher.start();
  }

  /**
   * Starts the verification of the signed file and
   * its pure data file, if a signature is available
   * @param fileName not used
   */
  public void verifyFile(String fileName) {

    // Hashes are sent only for names the verifier returns; a missing name leaves both name and
    // hash null in the request.
    String verifySource = null;
    String returnValue = null;
    String signFileName = null;
    String verifyHash = null;
    String signatureHash = null;

    if (true == parser.isAvailable()) {

      // get signed file name
      verifySource = parser.getVerifiedFileName();
      signFileName = parser.getSignedFileName();

      if (null != verifySource) {

        // get hash for pure file
        verifyHash = document.getTransformHash();
        Log.info(" hash by start >" + verifyHash + "< of the pure file \""
                + verifySource + "\"");
      }

      if (null != signFileName) {

        // get hash for signed file
        signatureHash = document.getEncodedHash();
        Log.info(" hash by start >" + signatureHash + "< of the sign-file \""
                + signFileName + "\"");
      }

      // builds the verify request
      returnValue = NativeCommandBuilder.getInstance().viewerVerifyFile(dataKey, verifySource,
              signFileName, verifyHash, signatureHash);

      // Non-daemon, so the JVM stays up until the native request ends; it is registered with the
      // model before it starts.
      ProcessThread jxmlThread = new ProcessThread(this, viewer, returnValue);

      document.addThread(jxmlThread);

      jxmlThread.setDaemon(false);

      jxmlThread.start();

      this.startWatcher(jxmlThread);

    }
    else {
      // Without an available signature no request is made and only the buttons are refreshed.
      viewer.updateButtons();
    }

  }

  /**
   * Starts a thread to process the given request
   * @param fileName the request to process
   */
  public void processFile(String fileName) {

    // Buttons stay disabled until the watcher sees the worker end.
    viewer.disableButtons();

    // creates a thread to send a return code
    ProcessThread jxmlThread = new ProcessThread(this, viewer, fileName);

    document.addThread(jxmlThread);

    jxmlThread.setDaemon(false);

    // starts the thread to send a verifying code
    // to a native layer
    jxmlThread.start();

    this.startWatcher(jxmlThread);

  }

  /**
   * Processes the given data with a viewer
   * @param data
   */
  public void processBytes(byte[] data) {

    String returnValue = null;

    // Only the data is sent; the second array is null. Unlike processFile, no buttons are disabled
    // here.
    returnValue = NativeCommandBuilder.getInstance().viewerVerifyData(dataKey, data, (byte[]) null);

    // creates a thread to send a verifying code
    ProcessThread jxmlThread = new ProcessThread(this, viewer, returnValue);

    document.addThread(jxmlThread);

    jxmlThread.setDaemon(false);

    // starts the thread to send a verifying code
    // to a native layer
    jxmlThread.start();

    this.startWatcher(jxmlThread);
  }

  /**
   * Submits the verify code to the native layer
   * and shows an error message if the request failed.
   * @param returnValue
   */
  public void verifyRequest(String returnValue) {

    // Any non-null response other than "<FAILED/>" counts as success.
    boolean result = true;
    String response = null;
    String errorMessage = null;
    // 3 = error message
    int dialogSign = 3;

    if (Log.isEnabled()) {
      Log.info(" viewer: verify request <" + returnValue + ">");
    }

    try {
      response = OLSC_NativeData.getInstance().doCommit(returnValue);

      Log.info(" viewer: response by verify request <" + response + ">");

      if (null != response) {

        if (Log.isEnabled()) {
          Log.info("jxmlViewerVerifyReturn.xml", response);
        }

        // "<FAILED/>" is matched after trimming and ignoring case; "<SECURITY_ALARM/>" ignores
        // case only and must match the whole untrimmed response.
        if (response.trim().equalsIgnoreCase("<FAILED/>")) {

          result = false;
          errorMessage = strings.getText("ID_TXT_VERIFY_ERROR") + "\n"
                  + strings.getText("ID_TXT_QUERY_ERROR");
        }
        else if (response.equalsIgnoreCase("<SECURITY_ALARM/>")) {

          // A security alarm ends the document but shows no dialog, since result stays true.
          this.document.endBySecurity();
        }

      }
      else {

        errorMessage = strings.getText("ID_TXT_VERIFY_ERROR") + "\n"
                + strings.getText("ID_TXT_ERROR_NO_DATA");
        result = false;
      }

    }
    catch (UnsatisfiedLinkError e) {
      // A missing native library is reported and shown like any other failure.
      errorMessage = strings.getText("ID_TXT_VERIFY_ERROR") + "\n"
              + strings.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + " "
              + e.getMessage();
      result = false;
      ErrorHandler2.getInstance().report(e, null,
              ErrorHandler2.LEVEL_ERROR);
    }
    catch (Exception e) {

      errorMessage = strings.getText("ID_TXT_VERIFY_ERROR") + "\n"
              + e.getMessage();
      result = false;
      ErrorHandler2.getInstance().report(e, null,
              ErrorHandler2.LEVEL_ERROR);
    }

    if (false == result && null != errorMessage) {
      // show message
      dialogs.showMessageWithTitle(errorMessage, dialogSign,
              strings.getText("ID_TXT_PDF_VIEWER"));
    }

  }
}
