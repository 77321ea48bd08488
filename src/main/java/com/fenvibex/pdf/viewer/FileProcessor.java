package com.fenvibex.pdf.viewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import sun.awt.shell.ShellFolder;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Represents the file processor of the
 * internal pdf viewer application <br>
 * <br>
 * It executes the following steps to verify a file<br>
 * <br>
 * <ol>
 * <li>file verification</li>
 * <li>definition a container of the signature (if it´ s a signed file)</li>
 * <li>obtaining a meta data for the pure pdf-file</li>
 * <li>detection of the file type for the pure file</li>
 * </ol>
 */
public class FileProcessor {


  /**
   * The logic of the viewer
   */
  private PdfViewerController viewer = null;

  /**
   * Provides language dependend messages
   */
  private LanguageManager strings = null;

  /**
   * Dialogs and messages
   */
  private SwingUiHelper dialogs = null;

  /**
   * Standard constructor
   * @param model
   */
  protected FileProcessor(PdfViewerController model) {

    // The model must not be null; settings and resources are taken from it once, here.
    viewer = model;
    dialogs = viewer.getSettings();
    strings = viewer.getResources();

  }

  /**
   * Processes a file for the given file name
   * and detects the type of the file
   * @param fileName
   */
  public synchronized boolean openFile(final String fileName) {

    // fileName must not be null, since endsWith is called on it. Returns true only when a hash
    // exists for the file and the type detector accepts it.
    Log.info("processing ...");

    String fName = fileName;
    String hash = null;
    boolean returnState = false;

    // reset the file name and the data pending flag
    viewer.openFile(null);
    viewer.setDataPending(false);

    //  checks the given file type
    if (fName.endsWith(".lnk")) {
      // for the link
      File file = new File(fName);
      // Only names ending in ".lnk" get here, and the test is case-sensitive, so ".LNK" takes the
      // normal-file branch. A shell folder that is not a link keeps its own name.
      try {
        String folderType = null;
        ShellFolder shellFolder = ShellFolder.getShellFolder(file);
        folderType = shellFolder.getFolderType();
        Log.info(" " + strings.getText("ID_TXT_FILE1") + " \"" + fName
                + "\" -- " + folderType);

        if (shellFolder.isLink()) {
          // A failing canonical path is only logged; it does not stop the link from being
          // resolved.
          try {
            Log.info(" CanonicalPath - " + file.getCanonicalPath());
          }
          catch (IOException e2) {
            Log.error(" CanonicalPath - " + e2.getLocalizedMessage());
            Log.error(e2.toString(), e2);
          }

          // From here on the link target, not the shortcut, is hashed, stored and type-checked.
          fName = shellFolder.getLinkLocation().getAbsolutePath();

          Log.info("link's absolute path  \"" + fName + "\" ");
        }
      }
      catch (FileNotFoundException e) {

        // A shortcut that cannot be read ends processing with an error dialog; no hash is made and
        // the viewer stays reset.
        Log.error(e.toString(), e);
        ErrorHandler2.getInstance().report(e, null,
                ErrorHandler2.LEVEL_ERROR);

        String message = strings.getText("ID_TXT_OPEN_INFO1") + " \""
                + fName + "\" " + strings.getText("ID_TXT_OPEN_ERROR")
                + " \n" + e.getLocalizedMessage();
        // 3 = error message
        dialogs.showMessageWithTitle(message,
                3, strings.getText("ID_TXT_PDF_VIEWER"));

        return false;

      }

    }
    else {

      Log.info(" file \"" + fName + "\" - is the normal file!");
    }

    // create a encoded hash value of the file
    hash = viewer.getEncodedHash();
    // An encoded hash already held by the viewer is reused; it is computed from the file only when
    // none is stored.
    if (null == hash) {
      Log.info("going to create hash value of the file");
      hash = viewer.createEncodedHash(fName);
    }
    else {
      Log.info(" hash value exist");
    }

    // if a hash value was defined
    if (null != hash) {

      // Hash, name and source type 0 are stored before detection, whatever detection then returns.
      Log.info(" hash >" + hash + "< of the file >" + fName + "<");

      Log.info(" hash value is created, going to check a file type");

      // sets the hash
      viewer.setEncodedHash(hash);

      // set the name
      viewer.setDocumentFileName(fName);

      // set the source type to file
      viewer.setSourceType(0);

      // determine a filetype of the given file
      returnState = viewer.getFileTypeDetector().verifyDataType(null, fName, 0);

      Log.info("return value=" + returnState);

    }
    else {
      // Without a hash nothing is stored and no type detection runs.
      Log.info(" cannot create a hash value");
      returnState = false;
    }

    return returnState;

  }

  /**
   * Loads a document from the given file name and
   * starts all required checks.
   * <br>
   * The method starts the following steps
   * <ol>
   * <li>checks a signature container, if it´s a signed file</li>
   * <li>detects a file type</li>
   * <li>performs a hash test</li>
   * <li>obtains a meta data for the pure pdf file</li>
   * </ol>
   * @param fileName
   * @return <code>false</code> if the transformation of a xml file
   * failed, otherwise <code>true</code>
   */
  public synchronized boolean loadDocument(final String fileName) {

    // Returns false only when an XML file cannot be converted to PDF; a failed hash comparison
    // still returns true but opens nothing.
    Log.info(" processing ... file name >" + fileName + "<");

    boolean startSecureParser = false;
    boolean returnValue = true;
    boolean checksSignature = false;

    // The verifier is given this file for every type, not only for signature containers.
    SignatureVerifier verifier = viewer.getSignatureVerifier();
    verifier.setFileName(fileName);

    // file type signature container of signed files (p7s,p7m): SIQ_FF_PKCS7_SignedData
    if (viewer.getFileType() == 114) {

      // signature container is used
      checksSignature = true;

      // signed file
      Log.info(" file type - SIQ_FF_PKCS7_SignedData, check for availabled signatures  ");

      // checks the signature in the file
      Log.info(" going to check signature ...");
      // For signature containers the hash check and opening are left to checkSignatureContainer,
      // so the block below is skipped.
      checkSignatureContainer(verifier);

    }
    else
    // for app documentation: SIQ_FF_PDF
    if (viewer.getFileType() == 4100) {

      Log.info("PDF-file, check for the app. documentation");

      // checks the app documentation
      viewer.checkDocumentation(fileName);

      // sets the flag: a given file is a pdf file.
      startSecureParser = true;

    }
    else
    // for tiff: SIQ_FF_TIFF
    if (viewer.getFileType() == 4099) {

      if (Log.isEnabled()) {
        Log.info("file type - SIQ_FF_TIFF ");
      }

    }
    else
    // for txt: SIQ_FF_TXT
    if (viewer.getFileType() == 4097) {
      if (Log.isEnabled()) {
        Log.info("file type - SIQ_FF_TXT ");
      }

    }
    else
    // for xml: SIQ_FF_XML
    if (viewer.getFileType() == 4101) {

      if (Log.isEnabled()) {
        Log.info("file type - SIQ_FF_XML, going to check a transformation file ");
      }
      // On failure the XML file itself is opened later instead of a converted PDF.
      returnValue = viewer.convertXmlToPdf(fileName);

    }
    else
    // "Enveloping Encryption": SIQ_FF_PKCS7_EnvelopedData
    if (viewer.getFileType() == 115) {

      if (Log.isEnabled()) {
        Log.info("file type - SIQ_FF_PKCS7_EnvelopedData  ");
      }
    }
    else {

      // Types not listed are handled like TIFF, TXT and enveloped data: nothing beyond the hash
      // check below.
      if (Log.isEnabled()) {
        Log.info("file type - not signed file ");
      }
    }

    // True only for SIQ_FF_PDF; every other type, converted XML included, clears the PDF flag.
    viewer.setPdfDocument(startSecureParser);

    if (false == checksSignature) {

      Log.info("going to compare hashs");

      // check the hash of a file with a stored one
      boolean compared = viewer.verifyStartHash(fileName);

      if (true == compared) {

        // Set only after the stored hash matches; a mismatch leaves the flag as it was and the
        // viewer without a file.
        viewer.setDataTypeSupported(true);

        Log.info(" going to obtain meta data ...");

        // obtain a pdf-ao meta data
        viewer.obtainPdfMetaData();

        // set the source type to file
        viewer.setSourceType(0);

        // SIQ_FF_XML
        if (viewer.getFileType() == 4101) {

          // A converted XML opens as its generated PDF, keeping the XML name as extra info; if
          // conversion failed, the XML opens directly.
          if (true == returnValue) {
            // file name = pdf-file
            viewer.openFile(viewer.getPdfFile());

            // extra info = xml-file
            viewer.setExtraInfo(fileName);
          }
          else {
            viewer.openFile(fileName);
          }
        }
        else {
          viewer.openFile(fileName);
        }

        // Data pending is set only on this success path, after the file name is in place.
        viewer.setDataPending(true);

        Log.info(" viewer's file name \"" + fileName + "\"");

      }
      else {
        Log.info(" Comparing hash values failed!");
      }
    }

    Log.info("return " + returnValue);

    return returnValue;
  }

  /**
   * Checks a signature container of a file<br>
   * <br>
   * Additionally the hash of the data file will be compared
   * and the result of the signature container will be processed
   * @param verifier
   */
  public synchronized void checkSignatureContainer(SignatureVerifier verifier) {

    // File type and container type must already be set. Any container type other than the attached
    // and detached values leaves returnValue false.
    String verifiedFileName = null;
    int lastPointPos = 0;

    Log.info("processing ...");

    Log.info("checks a signature container ( for ex. p7m, p7s)  ");

    boolean returnValue = false;

    // if a signature container is not defined (SIQ_FF_PKCS7_SignedData, container type 0)
    if (viewer.getFileType() == 114
            && viewer.getContainerType() == 0) {

      // With container type 0 the signed file itself is opened unverified, then the viewer is
      // reset and the calculated hash cleared.
      Log.info("signature container is undefined ... ");

      // set a source type = file
      viewer.setSourceType(0);

      // open the given file
      viewer.openFile(viewer.getDocumentFileName());

      viewer.setDataPending(true);

      viewer.reset();

      viewer.setCalculatedHash(null);

    }
    else {

      Log.info("going to starts Thread to check a signature container ( for ex. p7m, p7s)  ");

      // if a container is used with an attached signature
      if (viewer.getContainerType() == 4194304) {

        // With an attached signature the data is inside the signed file, so the signed file's own
        // hash is compared.
        Log.info("with attached signature, going to compare hash");

        // compare a hash of the given file the stored one
        returnValue = viewer.verifyStartHash(viewer.getDocumentFileName());
        
      }
      else
      // if a container is used with a detached signature
      if (viewer.getContainerType() == 1073741824) {

        Log.info("with detached signature ...");

        String fileName = viewer.getDocumentFileName();
        String hash = null;

        // E.g. "report.pdf.p7s": the last dot is at index 10, so the data file is "report.pdf".
        // Names not ending in ".p7s" are used as they are.
        int len = fileName.trim().length();
        lastPointPos = fileName.lastIndexOf(".");
        if (lastPointPos == -1) {

          lastPointPos = len - 1;
        }

        // check the hash of the data file
        if (fileName.endsWith(".p7s")) {

          verifiedFileName = fileName.substring(0, lastPointPos);
        }
        else {

          verifiedFileName = fileName;
        }


        // if a transfor hash is null
        if (null == viewer.getTransformHash()) {

          // A stored transform hash is reused; if creation returns null, none is stored and
          // verifyDataHash runs without it.
          Log.info("create a hash for the data file");

          // create a encoded hash value of the data file
          hash = viewer.createEncodedHash(verifiedFileName);

          if (null != hash) {
            // set the detached hash value
            viewer.setTransformHash(hash);
          }
        }
        else {

          Log.info("hash value for the data file is exist");
        }

        Log.info("going to compare hashs ...");
        // check the hash of the data file
        returnValue = viewer.verifyDataHash(verifiedFileName);
      }

      if (true == returnValue) {

        Log.info("going to define data-file for the given signed file");

        if (Log.isEnabled()) {
          Log.info(" going to checkSignedFileVerificationAvailable() ");
        }

        // The result is processed only when the hashes match, the data type is marked supported
        // and the verifier reports a signature as available.
        if (true == viewer.isDataTypeSupported()) {
          if (true == verifier.checkAvailability()) {
            processSignatureResult();
          }
        }
      }
      else {

        Log.info("compare hashs  failed!");
      }
    }
  }

  /**
   * Processes a result of a checking signature container
   * <br>
   * It performs the following step<br>
   * <br>
   * 1) Determines a type of the pdf or DTS content<br>
   * 2) Determines a meta data for a PDF Content<br>
   * <br>
   * Available datatypes are used a
   * SIQ_FF_PDF, SIQ_FF_TXT, SIQ_FF_XML or
   * SIQ_FF_TIFF
   */
  public void processSignatureResult() {

    // hasdata stays false and is passed as it is to both detectDataType calls.
    int parserResult = 0;
    boolean hasdata = false;
    boolean transformFound = false;
    boolean applyTransform = false;

    String verifiedFileName = null;
    String inputDataHash = null;

    FileTypeChecker detector = viewer.getFileTypeDetector();

    // If the viewer is still loading, the document is ended by security before any flag, hash or
    // file name is touched.
    Log.info("processing ...");

    // if the viewer is loading:
    if (true == viewer.isLoading()) {
      // close the file
      viewer.endBySecurity();
      return;
    }

    Log.info(" processing result of the checking signature container...");

    // sets the data type is supported
    viewer.setDataTypeSupported(true);
    
    // name of the derived data file
    verifiedFileName = viewer.getSignatureVerifier().getVerifiedFileName();

    Log.info("pure file name >" + verifiedFileName + "<");

    // if the verified file name can not be defined
    if (null == verifiedFileName) {

      // reset the valid flag of viewer
      viewer.reset();

      // With no derived data file, parser result 0 is stored, pending is set and an error dialog
      // is shown; no file is opened.
      viewer.setParserResult(parserResult);

      viewer.setDataPending(true);

      // 3 = error message
      dialogs.showMessageWithTitle(strings
              .getText("ID_TXT_DETACH_FAILED"), 3,
              strings.getText("ID_TXT_PDF_VIEWER"));
      return;
    }

    // if a container is used with an attached signature
    if (viewer.getContainerType() == 4194304) {

      Log.info(" file with an attached signature");

      // The transform hash, not the signed file's hash, is passed for the attached data.
      inputDataHash = viewer.getTransformHash();

      Log.info(" going to check data-file type" + " for >"
              + verifiedFileName + "< hash >" + inputDataHash + "<");

      // detect a data type in a given file
      parserResult = detector.checkFileType(verifiedFileName, inputDataHash,
              hasdata);

      viewer.setParserResult(parserResult);
      
      // transformation error or open file error
      if ((parserResult == -1073741824)
              || (parserResult == -517935104)) {

        Log.info(" data type definition of the detached file" +
                " completed with an error! ");
        // After a transformation error processing goes on with the data type unsupported, so no
        // hash check runs and the data file is still opened at the end.
        viewer.setDataTypeSupported(false);

        // open file error
        if (parserResult == -517935104) {

          // An open-file error still puts the data file in the viewer and marks it pending before
          // ending by security.
          viewer.setSourceType(0);

          Log.info(" sets file name in viewer >"
                  + verifiedFileName + "< and going to close a dialog");
          viewer.openFile(verifiedFileName);
          viewer.setDataPending(true);
          viewer.endBySecurity();
          return;
        }


      }

      // SIQ_FF_PDF
      if (parserResult == 4100) {

        Log.info(" data-file type is \"SIQ_FF_PDF\" - PDF Document");

        transformFound = true;
        // Only the attached branch marks the data as a PDF document here.
        viewer.setPdfDocument(true);


      }
      // SIQ_FF_XML
      else if (parserResult == 4101) {

        Log.info("xml-file, going to check a transformation file ");

        // transformFound is set even when conversion fails; the later PDF hash check also needs
        // applyTransform.
        applyTransform = viewer.convertXmlToPdf(verifiedFileName);
        transformFound = true;

      }
      else {

        Log.info("Data file type =  "
                + parserResult + " of the attached signature");

        if (false == viewer.isSupportedType(parserResult)) {

          // An unsupported attached type is opened without a hash check and all three stored
          // hashes are cleared.
          viewer.setDataTypeSupported(false);

          viewer.setSourceType(0);

          viewer.openFile(verifiedFileName);

          viewer.setDataPending(true);

          viewer.setEncodedHash(null);
          viewer.setCalculatedHash(null);
          viewer.setTransformHash(null);
        }

      }

    }
    else
    // if a container is used with a detached signature
    if (viewer.getContainerType() == 1073741824) {

      Log.info(" file with a detached signature");

      // A missing detached data file is only logged; the data type stays marked supported, so its
      // hash is still compared and its name opened below.
      File dataFile = new File(verifiedFileName);
      if (dataFile.exists()) {


        inputDataHash = viewer.getTransformHash();

        Log.info(" check data-file type" + " >" + verifiedFileName
                + "< hash >" + inputDataHash + "<");

        // detect a data type in a given file
        parserResult = detector.checkFileType(verifiedFileName, inputDataHash,
                hasdata);

        viewer.setParserResult(parserResult);
        // transformation error or open file error
        if ((parserResult == -1073741824)
                || (parserResult == -517935104)) {

          Log.info(" data type definition of the detached file" +
                  " completed with an error! ");

          viewer.setDataTypeSupported(false);

          // open file error
          if (parserResult == -517935104) {

            // Here an open-file error ends by security without opening the data file.
            viewer.endBySecurity();

            return;

          }
        }

        // SIQ_FF_PDF
        if (parserResult == 4100) {

          Log.info(" data-file type is \"SIQ_FF_PDF\" - PDF Document");

          transformFound = true;

        }
        // SIQ_FF_XML
        else if (parserResult == 4101) {

          applyTransform = viewer.convertXmlToPdf(verifiedFileName);
          transformFound = true;
        }

        Log.info("Data file type =  "
                + parserResult + " of the detached signature");

        // This check runs for every result, PDF and XML included, and resets the viewer without
        // clearing the hashes.
        if (false == viewer.isSupportedType(parserResult)) {

          Log.info(" not supported datatype!");

          viewer.reset();

          viewer.setSourceType(0);

          viewer.openFile(verifiedFileName);

        }
      }
      else {
        Log.info(" Data file " + verifiedFileName
                + " was not found!");
      }
    }

    if (true == viewer.isDataTypeSupported()) {

      inputDataHash = null;
      boolean compared = false;

      // if transformation is done
      if (true == transformFound && true == applyTransform) {

        // The generated PDF is checked only when a transform was both found and applied and a PDF
        // file exists; otherwise the data file is checked.
        if (null != viewer.getPdfFile()) {

          String pdfFile = viewer.getPdfFile();

          Log.info("compare hash values for the transformation-pdf file" + " >"
                  + pdfFile + "<");


          compared = viewer.verifyDataHash(viewer.getPdfFile());
        }
        else {

          Log.info("compare hash values for the data file >"
                  + verifiedFileName + "<");
          compared = viewer.verifyDataHash(verifiedFileName);
        }

      }
      else {

        Log.info("compare hash values for the data file >"
                + verifiedFileName + "<");

        compared = viewer.verifyDataHash(verifiedFileName);
      }

      if (true == compared) {
        // Metadata is obtained only after a matching hash; a mismatch still opens the file below.
        Log.info("supported datatype, going to obtain meta data ...");

        // obtain a pdf-ao meta data
        viewer.obtainPdfMetaData();
      }
    }

    Log.info(" checked: viewer's file name \"" + verifiedFileName + "\"");

    // set the source type to file
    viewer.setSourceType(0);

    // transformation is done
    if (true == applyTransform) {

      // A converted XML opens as its PDF with the XML name as extra info, as in loadDocument.
      Log.info("sets file name in viewer >" + viewer.getPdfFile() + "<");

      Log.info("sets xml file name in viewer >" + verifiedFileName + "<");

      viewer.setExtraInfo(verifiedFileName);
      viewer.openFile(viewer.getPdfFile());
    }
    else {

      Log.info("sets file name in viewer >" + verifiedFileName + "<");

      viewer.openFile(verifiedFileName);
    }

    // Every path reaching here leaves the data pending, whether or not the hash matched.
    viewer.setDataPending(true);

    return;
  }

  /**
   * Processes the document of the current source type
   * @return the state code of the processing
   */
  protected synchronized int processSecureParser() {

    // automateState is never reassigned, so the method always returns this value whatever the
    // source type.
    int documentId = viewer.getSourceType();
    int automateState = -1073741824;

    Log.info(" continue with document identifier = " + documentId);
    try {
      switch (documentId) {

        // source type: file
        case 0:

          // checks an existence of the file name and that the viewer is not loading
          if (null != viewer.getFileName() && false == viewer.isLoading()) {

            int fileType = viewer.getFileType();

            //    set a signature object
            SignatureVerifier signatureObject =
                    viewer.getSignatureVerifier();

            // not SIQ_FF_PKCS7_SignedData
            if (fileType != 114) {

              // For files other than signed containers the verifier is given the current file
              // before checking availability; for containers only the existing state is queried,
              // and its result is not used.
              signatureObject.setFileName(viewer.getFileName());

              signatureObject.checkAvailability();

            }
            else {
              signatureObject.isAvailable();
            }

            Log.info("break up , for the app documentation without starts SecureParser!");

            // Success is set without running a parser once a file name exists and the viewer is
            // not loading.
            viewer.setParserSucceeded(true);
          }
          else {

            Log.error("Viewer cannot process the secure parser!");

          }

          break;

        // source type: online
        case 1:


          Log.info("break up , for the app documentation without starts SecureParser!");

          viewer.setParserSucceeded(true);

          break;

        default:

          Log.error("Viewer cannot process the secure " +
                  "parser, unknown document identifier!");

          break;
      }
    }
    catch (UnsatisfiedLinkError e) {

      // A missing native library is reported and not rethrown; the return value is unchanged.
      ErrorHandler2.getInstance().report(e, null,
              ErrorHandler2.LEVEL_ERROR);
    }

    return automateState;


  }
}
