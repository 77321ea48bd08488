/*
 * Builds, shows and tears down the batch signature window. The constructor creates a
 * SignatureContext and takes the UI helper, language manager and CertificateInfo from it. It then
 * applies the caller's parameter map by reflection, and sizes, centers, registers and shows the
 * frame. Each parameter key is mapped through SwingUiHelper.fieldMethodMappings to a public
 * one-String make* method, which stores the value in CertificateInfo or in the context. Teardown
 * runs through disposeResources, reached from stop and disposeByCancel; it sends back either a
 * user-abort or a dismiss-OK response through CertificateInfo.commit, chosen by the
 * abortedFromUser flag.
 */
package com.fenvibex.batch.signature;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DataRegistry;
import com.fenvibex.gui.registry.GuiHandle;
import com.fenvibex.gui.registry.GuiManagerHolder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.TrayActions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * класс отображения диалогового окна подписи.<br>
 *
 */
public class BatchSignature extends JFrame {

  private static final Logger  log               = Logger.getLogger(BatchSignature.class.getName());
  private SignatureRequestPanel requestPane        = null;
  private SwingUiHelper       resources         = null;
  private SignatureContext     context       = null;
  private BatchSignature      frame             = null;
  private LanguageManager      languageManager   = null;
  private CertificateInfo      certificateInfo   = null;
  private int                  guiId             = 0;
  /**
   * Written by getFrameDimension together with minHeight; that pair becomes the frame's preferred,
   * minimum and maximum size.
   */
  private int                  minWidth          = 0;
  private int                  minHeight         = 0;
  boolean                      m_isByStart       = true;
  /**
   * Starts as true, but the constructor sets it to false; sendCancel reads it to choose the
   * user-abort response over dismiss-OK.
   */
  private boolean              abortedFromUser   = true;
  private boolean              signProcessed     = false;

  /**
   * Конструктор.
   */
  public BatchSignature(final Map  paraMap) {
    super();
    this.context = new SignatureContext();
    // A window that is only built and then closed therefore reports dismiss-OK unless someone
    // later calls setFromUserAborted(true).
    this.abortedFromUser = false;
    this.resources = context.getUiHelper();
    this.languageManager = context.getLanguageManager();
    this.certificateInfo = context.getCertificateInfo();
    LanguageManager LocallanguageManager = context.getLanguageManager();
    // Must be assigned before getParameters, which calls frame.getClass() and invokes the make*
    // methods on frame; a null frame would throw a NullPointerException that is not caught there.
    frame = this;
    // The busy flag is cleared again only in disposeResources, and only after the signing threads
    // have finished.
    TrayActions.getInstance().setBusy(true);
    resources.initLookAndFeel();
    getParameters(paraMap);
    setIconImage(SwingUiHelper.loadImage("OLLogo_32x32.png"));
    setTitle(LocallanguageManager.getText("ID_TXT_OLSCSIGN_REQUEST") + " - "
        + LocallanguageManager.getText("ID_TXT_BATCH_SIGNATURE"));
    // Получение ширины и высоты экрана.
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final Dimension dim = toolkit.getScreenSize();
    // Returns 550x500, or 550x540 on Linux, whatever the screen size; all three size setters
    // receive that one value, so the frame is pinned to it.
    final Dimension size = getFrameDimension(dim.width, dim.height);
    setPreferredSize(size);
    setMaximumSize(size);
    setMinimumSize(size);
    // Centers the frame. Example: on a 1920x1080 screen with a 550x500 frame, x = 960 - 275 = 685
    // and y = 540 - 250 = 290.
    setLocation(size);
    this.context.setFrame(this);
    setLayout(new BorderLayout());
    this.requestPane = this.context.getRequestPanel();
    add(this.requestPane, BorderLayout.CENTER);
    // Default button.
    getRootPane().setDefaultButton(requestPane.getSignButton());
    // Closing goes through SignatureWindowListener, so the native side always gets a result instead of
    // the frame disappearing silently.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new SignatureWindowListener(this));
    toolkit.setDynamicLayout(true);
    if (false == resources.isWindows()) {
      // The focus listener is attached only on platforms other than Windows.
      addWindowFocusListener(new SignatureFocusListener(this));
    }
    // Регистрация окна.
    final GuiManagerHolder manager = DataRegistry.getInstance();
    final GuiHandle handle = manager.createEntry();
    handle.setMode((byte) 1);
    guiId = handle.getId();
    // The callback receives the same guiId that disposeResources later removes from the registry.
    handle.setCallback(new GuiCallback(this, guiId));
    manager.add(handle);
    setBackground(resources.getBackgroundColor());
    pack();
    setVisible(true);

    // mit flash vor dem kompletten System
    setAlwaysOnTop(true);
    setAlwaysOnTop(false);
    toFront();

  }

  /**
   * Рег.доступ - фунции setFromUserAborted.
   *
   */
  public synchronized boolean isFromUserAborted() {
    return this.abortedFromUser;
  }

  /**
   * These accessors are synchronized so that a flag set on one thread is seen by others, such as
   * the signing threads and the Swing event thread.
   */
  public synchronized void setFromUserAborted(final boolean paraAborted) {
    this.abortedFromUser = paraAborted;
  }

  public synchronized boolean isSignProcessed() {
    return signProcessed;
  }

  public synchronized void setSignProcessed(final boolean signProcessed) {
    this.signProcessed = signProcessed;
  }

  /**
   * Установка положения фрейма.
   *
   * @param frameSize
   *          the frame size
   */
  public void setLocation(final Dimension frameSize) {
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final Dimension dim = toolkit.getScreenSize();
    final int frameWidth = frameSize.width;
    final int frameHeight = frameSize.height;
    // Half the screen minus half the frame on each axis; a frame larger than the screen gives
    // negative coordinates.
    final int xCoord = (int) (dim.getWidth() / 2D) - frameWidth / 2;
    final int yCoord = (int) (dim.getHeight() / 2D) - frameHeight / 2;
    setLocation(xCoord, yCoord);
  }

  /**
   * Освобождение ресурсов.
   */
  public void disposeResources() {

    // While any signing thread is still running, nothing is released: the frame stays registered
    // and visible, and no response is sent.
    if (false == context.getController().areSignThreadsFinished()) {
      return;
    }
    TrayActions.getInstance().setBusy(false);
    final GuiManagerHolder reg = DataRegistry.getInstance();
    // The window is unregistered before the response goes out, so its callback is no longer
    // reachable once the native side has its answer.
    reg.remove(guiId);
    sendCancel();
    requestPane.releaseReferences();
    context.disposeContext();
    dispose();
    System.gc();

  }

  /**
   * Оповещение родителя о результате.
   */
  private void sendCancel() {

    // The alias passed back is the value set by makeSessionID, so the response is tied to that
    // session.
    final CertificateInfo alLocalertInfo = context.getCertificateInfo();
    String response = null;
    if (true == isAbortedFromUser()) {
      if (Log.isEnabled()) {
        Log.info(" send- USER_ABORTED ");
      }
      final NativeCommandBuilder cmdBuilder = NativeCommandBuilder.getInstance();
      response = cmdBuilder.userAbort(alLocalertInfo.getAlias());
    } else {
      if (Log.isEnabled()) {
        Log.info(" send- DISMISS <OK> ");
      }
      final NativeCommandBuilder cmdBuilder = NativeCommandBuilder.getInstance();
      response = cmdBuilder.dismissOk(alLocalertInfo.getAlias());
    }
    // A missing native binding during commit is ignored, so disposal still finishes without a
    // native library.
    try {
      alLocalertInfo.commit(response);
    } catch (final UnsatisfiedLinkError ex) {
      // nop
    }

  }

  /**
   * Отмена операции с сообщением.
   */
  public void disposeByCancel() {

    final LanguageManager LocallanguageManager = context.getLanguageManager();
    final String key1 = LocallanguageManager.getText("ID_TXT_RESULT_ERR");
    final String key2 = LocallanguageManager.getText("ID_TXT_ACTION_E_ABORT");
    final String newline = "\n";
    final String errorMsg = key1 + newline + key2;
    final String BatchSignature = LocallanguageManager.getText("ID_TXT_OLSCSIGN_REQUEST");
    // Shows the error text built from the two keys, titled with the request caption, and only then
    // tears the window down.
    resources.showMessageWithTitle(errorMsg, 3, BatchSignature);
    disposeResources();

  }

  private boolean isAbortedFromUser() {
    return abortedFromUser;
  }

  /**
   * Обработчик события смены языка.
   */
  public void switchLanguage() {

    final LanguageManager Locallang = context.getLanguageManager();
    setTitle(Locallang.getText("ID_TXT_OLSCSIGN_REQUEST") + " - "
        + Locallang.getText("ID_TXT_BATCH_SIGNATURE"));
    // The title is rebuilt exactly as in the constructor; the panel refreshes its own labels.
    requestPane.refreshTexts();

  }

  private Dimension getFrameDimension(final int screenWidth, final int screenHeight) {

    Log.debug("processing ...");
    int frameWidth = 1024;
    int frameHeight = 768;
    if (frameWidth > screenWidth) {
      frameWidth = screenWidth;
    }
    if (frameHeight > screenHeight) {
      frameHeight = screenHeight;
    }
    if (resources.isLinux()) {
      minWidth = 550;
      minHeight = 540;
    } else {
      minWidth = 550;
      minHeight = 500;
    }
    return new Dimension(minWidth, minHeight);
  }

  /**
   * Each key is matched case-insensitively against column 0 of fieldMethodMappings, and the first
   * match gives the method name in column 1; keys with no match are ignored. Every key and value
   * must be a String, because a ClassCastException from the casts is not caught. Lookup and
   * invocation errors are logged, and the loop moves on to the next entry.
   */
  public synchronized void getParameters(final Map parameter) {

    Method method = null;
    Class paramTypes[] = null;
    Object parameters[] = null;
    final String[][] parameterNames = SwingUiHelper.fieldMethodMappings;
    if (null != parameter) {
      final Set set = parameter.entrySet();
      for (final Iterator it = set.iterator(); it.hasNext();) {
        String sMethod = null;
        final Map.Entry entry = (Map.Entry) it.next();
        final String key = (String) entry.getKey();
        final String value = (String) entry.getValue();
        for (int iLoop = 0; iLoop < parameterNames.length; iLoop++) {
          if (key.equalsIgnoreCase(parameterNames[iLoop][0])) {
            sMethod = parameterNames[iLoop][1];
            break;
          }
        }
        if (null != sMethod) {
          try {
            final Class cls = frame.getClass();
            paramTypes = new Class[] { String.class };
            // getMethod finds only public methods that take exactly one String, so a mapping to a
            // private or differently typed method is logged as NoSuchMethodException.
            method = cls.getMethod(sMethod, paramTypes);
            parameters = new Object[] { value };
            try {
              // An exception thrown inside a make* method, such as a NullPointerException on a
              // null value, arrives here wrapped in InvocationTargetException and is only logged.
              method.invoke(frame, parameters);
            } catch (final IllegalArgumentException e) {
              Log.error(e.toString(), e);
            } catch (final IllegalAccessException e) {
              Log.error(e.toString(), e);
            } catch (final InvocationTargetException e) {
              Log.error(e.toString(), e);
            }
          } catch (final SecurityException e) {
            Log.error(e.toString(), e);
          } catch (final NoSuchMethodException e) {
            Log.error(e.toString(), e);
          }
        }
      }
    }
  }

  /**
   * The session value serves both as the certificate alias and as the context's session id.
   */
  public void makeSessionID(final String value) {
    this.certificateInfo.setAlias(value);
    this.context.setSessionId(value);
  }

  public void makeFileName(final String value) {
    doFileName(value);
  }

  public void makeCertificateType(final String value) {
    this.certificateInfo.setSubject(value);
  }

  public void makeChipCardSerial(final String value) {
    this.certificateInfo.setIssuer(value);
  }

  public void makeAutoClose(final String value) {
    Log.info("parameter auto_close >" + value + "<");
    if (null != value) {
      // Boolean.parseBoolean gives true only for "true" in any letter case, so after trimming, "
      // TRUE " enables auto-close and anything else disables it.
      final boolean autoClose = Boolean.parseBoolean(value.trim());
      Log.info("parameter auto_close (boolean) >" + autoClose + "<");
      this.context.setAutoClose(autoClose);
    }
  }

  /**
   * Defined, though empty, so that a mapped key finds its method and is ignored rather than logged
   * as NoSuchMethodException; the same holds for makeBinData and makeSessionVersion.
   */
  public void makeSessionSequence(final String value) {
    // nop
  }

  /**
   * Values over 40 characters are split on spaces into at most two HTML lines. Example: five
   * 9-letter words give a 49-character value; after four words the first line holds 40 characters
   * with trailing spaces, so the fifth word goes to the second line, joined by "<br>".
   */
  public void makeChipCardType(final String value) {
    if (value.length() > 40) {
      String preFormat1 = null;
      String preFormat2 = null;
      String Format1 = null;
      String Format2 = null;
      final String[] part = value.split(" ");
      for (int iLoop = 0; iLoop < part.length; iLoop++) {
        final String temp = part[iLoop] + " ";
        if (null == preFormat1) {
          preFormat1 = temp;
        } else {
          // The length is checked before a word is appended, so the first line can grow past 40
          // characters, and every word keeps one trailing space.
          if (preFormat1.length() < 40) {
            preFormat1 = preFormat1 + temp;
          } else {
            if (null == preFormat2) {
              preFormat2 = temp;
            } else {
              preFormat2 = preFormat2 + temp;
            }
          }
        }
      }
      Format1 = preFormat1;
      if (null != preFormat2) {
        Format2 = preFormat2;
        this.certificateInfo.setSerialNumber("<html>" + Format1 + "<br>" + Format2);
      } else {
        this.certificateInfo.setSerialNumber(Format1);
      }
    } else {
      this.certificateInfo.setSerialNumber(value);
    }
  }

  public void makeSecurePINEntry(final String value) {
    this.certificateInfo.setValidFrom(value);
  }

  public void makeSignatureService(final String value) {
    this.certificateInfo.setValidTo(value);
  }

  public void makeTerminalName(final String value) {
    this.certificateInfo.setSignature(value);
  }

  public void makeApplication(final String value) {
    this.certificateInfo.setHash(value);
  }

  public void makePinType(final String value) {
    this.certificateInfo.setCertificateChain(value);
  }

  public void makeCertificate(final String value) {
    Log.info(" parameter certificate ... ");
    // The certificate arrives Base64-encoded and is stored as text decoded with UTF-8.
    final String certficate = Base642.decodeString(value, "UTF-8");
    this.certificateInfo.setCertificateData(certficate);
  }

  public void makeCommand(final String value) {
    this.certificateInfo.setKeyId(value);
  }

  public void makeBinData(final String value) {
    // nop
  }

  /**
   * Only "true" in any letter case makes the context visible; any other value hides it, and a null
   * value throws.
   */
  public void makeVisible(final String value) {
    boolean visible = false;
    if (value.equalsIgnoreCase("true")) {
      visible = true;
    }
    this.context.setVisible(visible);
  }

  public void makeAttributeCert(final String value) {
    // These flags can only be switched on; a non-matching value leaves the context's earlier
    // setting unchanged.
    if (value.equalsIgnoreCase("true")) {
      this.context.setAttributeCert(true);
    }
  }

  public void makeEmbedOCSP(final String value) {
    if (value.equalsIgnoreCase("enabled")) {
      this.context.setEmbedOcsp(true);
    }
  }

  public void makeEmbedTSP(final String value) {
    if (value.equalsIgnoreCase("enabled")) {
      this.context.setEmbedTsp(true);
    }
  }

  public void makeEmbedAttributeCert(final String value) {
    if (value.equalsIgnoreCase("enabled")) {
      this.context.setEmbedAttributeCert(true);
    }
  }

  public void doFileName(final String value) {

    final Vector files = new Vector();
    final Vector fileNames = new Vector();
    if (null != value) {
      // Expects a ';'-separated list of Base64 file names; a null value leaves the context's file
      // lists untouched.
      final String[] partFiles = value.split(";");
      for (int iLoop = 0; iLoop < partFiles.length; iLoop++) {
        final String sBase64FileName = partFiles[iLoop];
        Log.info("base64-encoded file name >" + sBase64FileName + "<");
        final byte[] byteFileName = Base642.decode(sBase64FileName);
        // The decoded bytes are turned into text with the platform default charset.
        final String sFileName = new String(byteFileName);
        Log.info("file name >" + sFileName + "<");
        // Each row keeps its position in the list as its index, and its encoded name as detail
        // text.
        final SignatureRow row = new SignatureRow(sFileName, iLoop, languageManager);
        row.setDetailText(sBase64FileName);
        files.add(row);
        fileNames.add(row.toRow());
      }
      this.context.setFiles(files);
      this.context.setFileNames(fileNames);
    }
  }

  public void makeSessionVersion(final String value) {
    // nop
  }

  public void stop() {
    // The stop request is set first; if the signing threads have not finished yet,
    // disposeResources returns without cleaning up.
    this.context.getController().setStopRequested(true);
    disposeResources();
  }

  /**
   * Идентификатор зарегистрированного в менеджере окна.
   */
  public int getGuiId() {
    return guiId;
  }

}
