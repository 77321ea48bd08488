package com.fenvibex.signing.flow;

import com.fenvibex.events.signing.CertificateListener;
import com.fenvibex.gui.jni.data.CsiqPreviewHandlerMgr;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.PageView;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signing.SignatureContext;
import com.fenvibex.signaturepreview.PreviewDialog;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JOptionPane;

/**
 * this class is responsible for the controller of the interactive signing.
 *
 */
public class SignatureController extends WindowAdapter implements CertificateListener {

  /** the (swing) ui helper */
  private SwingUiHelper settings = null;

  /** the lang manager */
  private LanguageManager texts = null;

  /** the signature context */
  private SignatureContext context = null;

  /** the default offset in x */
  private int defaultOffsetX = 10;

  /** the default offset in y */
  private int defaultOffsetY = 10;

  /** the default width  */
  private int defaultWidth = 210;

  /** the default height */
  private int defaultHeight = 60;

  /** the page number */
  private int pendingPage = -1;

  /** the signature rectangle is shown */
  private boolean rectangleShown = false;

  /** the flag for properties */
  private boolean propertiesReady = false;

  /** the flag for the certificate */
  private boolean certificateRegistered = false;

  /**
   * controller to handle the entire signature creation
   *
   * @param context the signature context
   */
  public SignatureController(SignatureContext context) {

    // The context is dereferenced at once, so it must not be null; the helper and the texts are
    // read from it only here.
    this.context = context;
    this.settings = this.context.getSettings();
    this.texts = this.context.getTexts();

  } /* SignatureController */


  /**
   * collect the various properties of the signature
   */
  public void collectProperties() {

    if (Log.isEnabled()) {
      Log.debug("starts to collect properties for the creating a signature");
    }

    // The wizard instance is not stored; it receives the context and this controller.
    new SignatureWizard(this.context, this);

  } /* collectProperties */


  /**
   * start a placing warning message
   */
  public void startPlacing() {

    //
    // -------------------------------------------------------------------
    // We have an instance of the signature builder and want probably..
    // to build a signature. If we got an signature task then we should
    // directly start the rectangle otherwise we should check these
    // properties first.
    // -------------------------------------------------------------------
    //
    if ( ( true  == this.context.isPlaced() ) &&
         ( true  == this.isPropertiesReady() ) ) {
      // This happens only when the context reports a placement and the properties are ready. The
      // flag is set before the message, so the page view selection has already ended when the user
      // is asked to paint the rectangle. In every other case placeSignature runs at once, with the
      // current selection or the defaults.
      this.setRectangleShown(true);
      this.context.showMessage(
          this.texts.getText("ID_TXT_SIGNATURE_PAINT_RECTANGLE"),
          JOptionPane.INFORMATION_MESSAGE
      );
    }
    else {
      this.placeSignature();
    }

  } /* startPlacing */


  //
  // ------------------------------------------------------------------------
  // Helper function
  // ------------------------------------------------------------------------
  //


  /**
   * check if all required properties are set
   *
   * @return returns the status of the flag
   */
  private boolean isPropertiesReady() {

    return this.propertiesReady;

  } /* isPropertiesReady */


  //
  // ------------------------------------------------------------------------
  // Getter/Setter
  // ------------------------------------------------------------------------
  //


  /**
   * set the flag for the rectangle
   *
   * @param status the signature rectangle is visible or not
   */
  public synchronized void setRectangleShown(boolean status) {

    // The page view is updated first and the flag is written last. True ends the selection; false
    // cancels it and refreshes the panel buttons.
    PdfViewerPanel panel    = this.context.getViewerPanel();
    PageView       pageView = panel.getPageView();

    if (true == status) {
      pageView.endSelection();
    }
    else {
      pageView.cancelSelection();
      panel.updateButtons();
    }

    this.rectangleShown = status;

  } /* setRectangleShown */


  /**
   * getter for the signature rectangle
   *
   * @return returns whether the rectangle is shown
   */
  synchronized private boolean isRectangleShown() {

    return this.rectangleShown;

  } /* isRectangleShown */


  //
  // ------------------------------------------------------------------------
  // Controller
  // ------------------------------------------------------------------------
  //

  /**
   * restart the signature process.
   */
  public synchronized void restartSigning() {

    // --------------------------------------------------------------
    // Pass the changed meta data map to the viewer controller.
    // --------------------------------------------------------------
    PdfViewerController controller = this.context.getController();
    // The map is handed over before the sign run starts, so the controller holds the current meta
    // data.
    controller.setMetaDataMap(this.context.getMetaDataMap());

    // reset the page rectangle
    if (true == this.isRectangleShown()) {
      // This runs before disableButtons because hiding calls updateButtons on the panel, and that
      // call must not follow the disable.
      this.setRectangleShown(false);
    }

    // disable the viewer
    PdfViewerPanel panel = this.context.getViewerPanel();
    panel.disableButtons();

    // try to restart the signing
    SignController signctrl = new SignController(this.context);
    // The sign-allowed check below reads the context after this call returns.
    signctrl.signCurrentDocument();

    // check if we have a valid sign status
    if (true == this.context.isSignAllowed()) {
      this.pauseSigning();
    }

  } /* restartSigning */


  /**
   * setter for ready properties
   *
   * @param propertiesReady the propeties were read
   */
  public void setPropertiesReady(boolean propertiesReady) {

    this.propertiesReady = propertiesReady;

  } /* setPropertiesReady */


  /**
   * this method handles the pause status
   */
  public void pauseSigning() {


    // This method is not synchronized itself, but it reads and hides the rectangle only through
    // the synchronized accessors.
    if (Log.isEnabled()) {
      Log.debug("break up a sign task ...");
    }

    PdfViewerPanel panel = this.context.getViewerPanel();

    // hide the signature rectangle if it is shown
    if (true == this.isRectangleShown()) {
      this.setRectangleShown(false);
    }

    // ------------------------------------------------------
    // Depending on the sign status either release the
    // resources of the panel or update its buttons.
    // ------------------------------------------------------
    //
    if (true == this.context.isSignAllowed()) {
      // When signing is allowed, the panel resources are released and the buttons are not updated.
      panel.disposeResources();
    }
    else {
      panel.updateButtons();
    }

  } /* pauseSigning */


  //
  // ---------------------------------------------------------------------
  // Asynchronous signature signature
  // ---------------------------------------------------------------------
  //

  /**
   * placing the signature the document =)
   */
  public synchronized void placeSignature() {

    PdfViewerPanel panel    = this.context.getViewerPanel();
    PageView       pageView = panel.getPageView();

    PdfViewerController controller = this.context.getController();

    // A page index of -1 means the page view has no page, so the current page of the page model is
    // used.
    int  nPage =  pageView.getPageIndex();
    if (nPage == -1) {
      nPage = panel.getPageModel().getCurrentPage();
    }

    Rectangle selRect = pageView.getSelectionRect();

    int    pageIndex = -1;
    String width     = null;
    String height    = null;
    String offsetX   = null;
    String offsetY   = null;

    double rectWidth   = -1;
    double rectHeight  = -1;
    double offsetPosX  = -1;
    double offsetPosY  = -1;

    // The decimal separator is forced to '.', so the stored strings do not depend on the default
    // locale. With "###.0#", 210 becomes "210.0", 12.5 stays "12.5", and 0.5 becomes ".5" because
    // no integer digit is required.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setDecimalSeparator('.');

    DecimalFormat format = new DecimalFormat("###.0#", symbols);
    format.setDecimalSeparatorAlwaysShown(true);

    // ---------------------------------------------------------------
    // determine the sizes of the dimensions and set it in the context
    // ---------------------------------------------------------------
    //
    if (null != selRect) {
      rectWidth  = selRect.getWidth();
      rectHeight = selRect.getHeight();
      offsetPosX = selRect.x;
      offsetPosY = selRect.y;
    }
    else {
      //
      // ---------------------------------------------------
      // no selection: fall back to the default rectangle
      // ---------------------------------------------------
      //
      rectWidth  = this.defaultWidth;
      // With no selection the rectangle is 210 x 60 at offset (10, 10).
      rectHeight = this.defaultHeight;
      offsetPosX = this.defaultOffsetX;
      offsetPosY = this.defaultOffsetY;
    }

    //
    // --------------------------------------------------
    // Put the values in the signature context that we
    // need them for the signature creation/generation.
    // --------------------------------------------------
    //
    if ( (-1 != rectWidth) && (-1 != rectHeight) ) {
      // -1 marks a value as not set. Width and height are written only as a pair, and so are x and
      // y.
      try {
        width = format.format(rectWidth);
        // Any exception from formatting or storing is swallowed, so the key is simply left unset.
        this.context.putValue("SigApp_Rect_Width", width);
      }
      catch (Exception ex) {}

      try {
        height = format.format(rectHeight);
        this.context.putValue("SigApp_Rect_Height", height);
      }
      catch (Exception ex) {}
    }

    if ( (-1 != offsetPosX) && (-1 != offsetPosY) ) {
      try {
        offsetX = format.format(offsetPosX);
        this.context.putValue("SigApp_Rect_Offset_X", offsetX);
      }
      catch (Exception ex) {}

      try {
        offsetY = format.format(offsetPosY);
        this.context.putValue("SigApp_Rect_Offset_Y", offsetY);
      }
      catch (Exception ex) {}
    }

    // put the page number as well in the context
    try {
      // The page is stored as the index read above, without conversion.
      String page = String.valueOf(nPage);
      this.context.putValue("SigApp_PageNumber", page);
    }
    catch (Exception ex) {}


    // A value that was not formatted is logged as null.
    this.context.debug(this.getClass().getName(),
                        " accept - the page number = "  + nPage);

    this.context.debug(this.getClass().getName(),
                        " accept - the position X  = "  + offsetX);

    this.context.debug(this.getClass().getName(),
                        " accept - the position Y  = "  + offsetY);

    this.context.debug(this.getClass().getName(),
                        " accept - the width       = "  + width);

    this.context.debug(this.getClass().getName(),
                        " accept - the height      = "  + height);

    //
    // -----------------------------------------------------
    // check if we need to ask... so check if the signaling
    // is already defined... and in this case ask for it.
    // -----------------------------------------------------
    //
    boolean   closeFrame       = false;
    boolean   askForCertificat = false;

    if (true == this.context.getState().isDefined()) {
      //
      // ---------------------------------------------------
      // the signature is already defined ... cancel
      // and want to define a new one.
      // ---------------------------------------------------
      //
      String strTitle   = this.texts.getText("ID_TXT_SIGNATURE_PLACING_CORRECT");

      // A result of 1 hides the rectangle and starts placing again. startPlacing may re-enter
      // placeSignature on this thread, which the reentrant monitor allows. Any other result goes
      // on to the certificate query.
      int action = this.context.confirm(strTitle);
      if (1 == action) {
        this.setRectangleShown(false);
        this.startPlacing();
        askForCertificat = false;
      }
      else {
        askForCertificat = true;
      }

    }
    else {
      askForCertificat = true;
    }

    //
    // ------------------------------------------------------
    // Ask for the certificate if this is desired
    // ------------------------------------------------------
    //
    if (true == askForCertificat) {

      if (Log.isEnabled()) {
      }

      if (Log.isEnabled()) {
        Log.debug(" going to query for the signing certificate...");
      }
      try {
        // queryCertificate catches only Exception, so a link error from native code is caught
        // here. It is logged, and placing ends without a certificate.
        this.queryCertificate();
      } catch (java.lang.UnsatisfiedLinkError ex) {

        if (Log.isEnabled()) {
          Log.debug("Obtains a signing certificate - failed! ");
        }

        Log.error(ex.toString(), ex);
      }
    }

  } /* placeSignature */


  /**
   * Starts the selection of the signing certificate.
   */
  public synchronized void queryCertificate() {
    // This controller is passed as the CertificateListener of the selector.
    CertificateSelector selector = new CertificateSelector(this.context, this);
    try {
      selector.startSelection();
    }
    catch (Exception ex) {
      Log.error(ex.toString(), ex);
    }
  }

  /**
   * Display a preview of the Pdf document
   */
  public void showPreview() {

    if (Log.isEnabled()) {
      Log.debug("going to signature preview ...");
    }

    //
    // ------------------------------------------------------------------
    // the central dialog mechanism...
    // ------------------------------------------------------------------
    //
    PdfViewerController controller = this.context.getController();

    PreviewDialog dialog = new PreviewDialog(controller.getFrame(),
        this.context, this);

    //
    // ------------------------------------------------------------------
    // In case the dialog was closed the window event is dispatched which
    // would lead to the deregistration of the digital certificate.
    // ------------------------------------------------------------------
    //
    dialog.addWindowListener(this);
    // This listener receives windowClosed once the dialog has been disposed.
    dialog.showDialog(true);

  } /* showPreview */


  /**
   * the window was closed.
   */
  @Override
  public void windowClosed(WindowEvent event) {

    if (Log.isEnabled()) {
      Log.debug(" signature preview completed, going to deregister...");
    }

    //
    // ---------------------------------------------------------
    // Check if we acquired the handle to the local certificate.
    // If we got a handle then we need to release it here right now.
    // ----------------------------------------------------------
    //
    if (true == this.certificateRegistered) {

      try {
        // A native link error is logged and not rethrown.
        CsiqPreviewHandlerMgr.OLSC_Deregister();
        this.certificateRegistered = false;

        if (Log.isEnabled()) {
          Log.debug("OLSC_Deregister() - successful ");
        }
      }
      catch (UnsatisfiedLinkError err) {

        if (Log.isEnabled()) {
          Log.debug("OLSC_Deregister() - failed! ");
        }

        Log.error(err.toString(), err);

      }
    }

  } /* windowClosed */


  /**
   * Called when the definition of the signing certificate is completed.
   *
   * @param status true if a signing certificate was defined
   */
  public synchronized void onCertificateDefined(boolean status) {

    if (Log.isEnabled()) {
      Log.debug("definition of the signing certificate completed, continue ...  ");
      Log.debug("change signal status ... " + status);
    }

    //
    // ----------------------------------------------------------------
    // Do we have a already defined sign status?!?. If so than we
    // show the preview, otherwise the signing is paused.
    // ----------------------------------------------------------------
    //
    if (true == this.context.getState().isDefined()) {

      // With a defined state, a found certificate leads to the preview. A missing one pauses
      // signing and then informs the user.
      if (true == status) {
        this.certificateRegistered = true;
        this.showPreview();
      }
      else {
        this.pauseSigning();

        String strTitle =
          this.texts.getText("ID_TXT_SIGNATURE_PREVIEW_ERROR") + "\n"
        + this.texts.getText("ID_TXT_ERROR_CERT_NOT_FOUND");

        this.context.showMessage(strTitle, JOptionPane.INFORMATION_MESSAGE);
      }

    }
    else {
      //
      // ----------------------------------------------------------------
      // No sign status defined ... so we need to restar the entire signing
      // ----------------------------------------------------------------
      //
      if (true == status) {
        // Without a defined state, signing restarts only when a certificate was defined.
        this.restartSigning();
      }
      else {
        this.pauseSigning();
      }
    }

  } /* onCertificateDefined */


} /* SignatureController */
