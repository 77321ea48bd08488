package com.fenvibex.gui.details;

import com.fenvibex.converters.Base642;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DataRegistry;
import com.fenvibex.gui.registry.GuiHandle;
import com.fenvibex.gui.registry.GuiManagerHolder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.TrayActions;
import com.fenvibex.ui.BaseFrame;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.events.EventException;

/**
 * Main dialog of a sign request. It collects the input parameters and shows
 * the request.
 */
public class SignRequestDialog extends BaseFrame {

    private SignPanel pane = null;
    private SwingUiHelper resources = null;
    private LanguageManager language = null;
    private SignRequestContext context = null;
    private SignRequestDialog dialog = null;
    private RequestData requestData = null;
    private String title = null;
    private int listenerId = 0;
    private int width = 0;
    private int height = 0;
    boolean active = true;
    private boolean finished = true;

    /**
     * Default constructor. Initializes the state of the signer, form. Creates
     * listeners
     *
     * @param parameters - general parameters to apply
     */
    public SignRequestDialog(Map<String, String> parameters) {
        Log.trace("ctor");

        // The flag starts out false so a request counts as aborted only after abort() has run;
        // commitResult() reads it to choose between the abort and the OK command.
        finished = false;

        // The context is built first because every later step reads helpers and request data from
        // it. Passing this makes the dialog the owner frame for reports the context creates.
        context = new SignRequestContext(this);
        // getLanguage() yields the SwingUiHelper and getResources() the LanguageManager, so keep
        // each field's type matched to the getter that fills it.
        resources = context.getLanguage();
        this.requestData = context.getRequestData();
        language = context.getResources();
        // applyParameters() looks up and invokes its setter methods on this reference by
        // reflection, so it must be set before that call.
        dialog = this;

        // disable tray icon menu:
        TrayActions.getInstance().setBusy(true);

        // initialize look and feel
        resources.initLookAndFeel();

        // apply all input parameters
        Log.trace("going to call getParameters ...");
        // This runs before SignPanel is created, so the context already holds the mail parts and
        // attribute data when the pane is built from it.
        applyParameters(parameters);

        // set a window icon:
        setIconImage(SwingUiHelper.loadImage("OLLogo_32x32.png"));

        // set the title to a text specified in the language resources bundle
        setTitle(language.getText("ID_TXT_OLSCSIGN_REQUEST"));

        // compute the size of the form:
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // The returned size is always 550x540, whatever the screen size.
        Dimension dialogSize = computeDialogSize(screenSize.width, screenSize.height);

        Log.trace("dialog size: Width = " + dialogSize.getWidth() + " Height = " + dialogSize.getHeight());

        // max. size to set
        setSize(dialogSize);
        // Minimum and initial size are equal, so the window can grow but never shrink below
        // 550x540.
        setMinimumSize(dialogSize);

        setLayout(new BorderLayout());

        // create the sign request pane:
        Log.trace("going to create an instance of SignRequestPane ...");
        pane = new SignPanel(context);
        add(pane, BorderLayout.CENTER);

        // prevent 'simple' window close, user needs to use the 'cancel' button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With closing disabled above, this listener is the only reaction to the window's close
        // button.
        addWindowListener(new WindowCloseListener(this));

        // enable dynamic layout while resizing
        Toolkit.getDefaultToolkit().setDynamicLayout(true);

        // the focus listener is only added on systems other than Windows
        if (false == resources.isWindows()) {
            // The check uses the SwingUiHelper, so the listener is added on every platform it does
            // not report as Windows.
            addWindowFocusListener(new WindowFocusListener2(this));
        }

        // register a new handle at the registry. The registry provides
        // the id of this dialog the caller can hold. This id is NOT the alias of the call,
        // but the id managed by the registry itself!
        GuiManagerHolder registry = DataRegistry.getInstance();

        // fetch some kind of handle:
        GuiHandle handle = registry.createEntry();
        // The handle is marked with mode 1 and added below; the registry only sees it after add().
        handle.setMode((byte) 1);
        // This is the registry's own id, not the request alias. disposeResources() removes the
        // registry entry by this id.
        listenerId = handle.getId();
        handle.setCallback(new ResultListener(this, listenerId));
        // store handle again!
        registry.add(handle);

        // finally show the dialog:
        Log.trace("calling setAlwaysOnTop( true )");
        // Always-on-top is set before the window becomes visible, so it appears above other
        // windows from its first frame.
        this.setAlwaysOnTop(true);

        Log.trace("going to call setVisible(true) ...");
        // An EventException while showing is logged and construction goes on, so toFront() still
        // runs.
        try {
            setVisible(true);
        } catch (EventException ee) {
            Log.error(ee.toString(), ee);
        }

        // bring the dialog to front
        Log.trace("calling toFront");
        toFront();

        Log.trace("complete ...");
    }

    /**
     * Aborts the sign request, shows an abort message and disposes the
     * dialog.
     */
    public void abort() {
        Log.trace("processing ...");

        LanguageManager languages = context.getResources();

        // The flag is set before disposeResources() so that commitResult() sends the user-abort
        // command instead of the OK command.
        finished = true;
        // and show a message ...
        String message = languages.getText("ID_TXT_RESULT_ERR") + "\n"
                + languages.getText("ID_TXT_ACTION_E_ABORT");
        // The message joins two resource texts with a line break and is shown before the dialog is
        // disposed.
        resources.showMessageWithTitle(message, 3, languages.getText("ID_TXT_OLSCSIGN_REQUEST"));

        disposeResources();
    }

    /**
     * Answers if the request has been finished by an abort.
     *
     * @return boolean. true after an abort
     */
    private boolean isFinished() {
        return finished;
    }

    /**
     * Releases all resources of the dialog, commits the result and disposes
     * the dialog.
     */
    public void disposeResources() {
        Log.debug("processing dispose resources...");

        SigningActionListener actions = context.getButtonActions();

        // nothing to do if signing cannot be started
        if (false == actions.canStartSigning()) {
            // Returning here leaves the tray busy, the registry entry in place, no result
            // committed and the window open.
            return;
        }

        // enable tray icon menu:
        TrayActions.getInstance().setBusy(false);

        // remove resources from registry:
        DataRegistry.getInstance().remove(listenerId);
        // setDocumentPath() also reruns PDF detection; with null it leaves the earlier PDF flag
        // and document type as they were.
        context.setDocumentPath(null);

        // commit the result to the native interface.
        commitResult();

        // Release happens only after the commit above, because the commit reads the alias from the
        // context's request data.
        pane.release();	// release pane: clear tables & lists and so on
        // After reset() the context returns null from getLanguage() and getResources(), so no text
        // lookups through it may follow.
        context.reset();	// release all resources.

        // schliesslich verabschieden wir uns noch:
        this.dispose();

        // perform a Garbage Collection:
        System.gc();
    }

    @Override
    public void closeDialog() {
        // Every close request is treated as a user abort, which always shows the abort message.
        abort();
    }


    /**
     * Sends the result for this request to the native interface, keyed by the request alias. Abort
     * gives the user-abort command, otherwise the OK command is sent.
     */
    private void commitResult() {
        RequestData requestInfo = context.getRequestData();

        Object result = null;	// response of native call
        String response = null;
        String alias = requestInfo.getAlias(); // an id of the request (yes, the alias from the request!)

        // build the command for the native interface:
        if (true == isFinished()) {
            response = NativeCommandBuilder.getInstance().userAbort(alias);
        } else {
            response = NativeCommandBuilder.getInstance().dismissOk(alias);
        }

        // A missing native library is swallowed so disposal can finish. Any other error from the
        // commit propagates to the caller.
        try {
            result = requestInfo.commit(response);
        } catch (UnsatisfiedLinkError ule) {
            // ignore a missing native library, going on with disposing:
        }
    }

    /**
     * Rebuilds the dialog title and refreshes the texts of the pane.
     */
    public void refreshTitle() {
        setTitle(context.getResources().getText("ID_TXT_OLSCSIGN_REQUEST"));
        pane.refreshTexts();
    }

    /*
     * Computes the initial size of the dialog form. The monitor size is
     * limited to 1024x768, but the returned size is 550x540 on Linux
     * and on all other systems.
     *
     * @return Dimension
     */

    private Dimension computeDialogSize(int monitorWidth, int monitorHeight) {

        // The limits are clamped to the monitor size; for example, an 800x600 screen gives 800x600
        // and a 1920x1080 screen keeps 1024x768.
        int maxWidth = 1024;
        int maxHeight = 768;

        if (maxWidth > monitorWidth) {
            maxWidth = monitorWidth;
        }
        if (maxHeight > monitorHeight) {
            maxHeight = monitorHeight;
        }

        // Both branches set the same 550x540, which is also kept in the width and height fields.
        if (this.resources.isLinux()) {
            width = 550;
            height = 540;
        } else {
            width = 550;
            height = 540;
        }
        return new Dimension(width, height);
    }

    /**
     * Applies all parameters which have been specified as general input
     * parameters.
     *
     * @param parameters - a map of parameters
     */
    public synchronized void applyParameters(Map<String, String> parameters) {
        // Synchronized, so concurrent calls apply their maps one after another. A null map skips
        // the loop, but the mail and attribute checks below still run.
        Log.debug("processing ...");

        String type = null;
        String value = null;
        String parms = null;	// might hold parameters for possible later logging.
        String separator = System.getProperty("line.separator");
        Method method = null;
        Object response = null;

        // Each row pairs an input key (column 0) with the name of a public one-String method of
        // this class (column 1).
        String[][] mapping = SwingUiHelper.fieldMethodMappings;

        // run through the table of mappings which mirrors a list of all
        // input-parameters to method calls:
        if (null != parameters) {
            Iterator iterator = parameters.entrySet().iterator();

            while (iterator.hasNext()) {
                String methodName = null;
                Map.Entry pairs = (Map.Entry) iterator.next();
                type = (String) pairs.getKey();
                value = (String) pairs.getValue();

                // log type and value of each option to a string holding the data as-is
                if (null == parms) {
                    // Collects one "key - value" line per entry, in the map's iteration order, for
                    // the optional parameter file below.
                    parms = type + " - " + value + separator;
                } else {
                    parms += type + " - " + value + separator;
                }

                // find a corresponsing content of the parameter in the table with mappings:
                for (int i = 0; i < mapping.length; i++) {
                    // Keys match case-insensitively and the first matching row wins; keys with no
                    // row are skipped silently.
                    if (type.equalsIgnoreCase(mapping[i][0])) {
                        methodName = mapping[i][1];
                        break;
                    }
                }

                // dynamically create a call to the method:
                if (null != methodName) {
                    Class[] parameter = new Class[1];
                    parameter[0] = String.class;

                    try {
                        // getMethod() finds only public methods, including inherited ones. A
                        // failed lookup or call is logged and the loop goes on with the next
                        // entry.
                        method = dialog.getClass().getMethod(methodName, parameter);

                        try {
                            Object[] args = new Object[1];
                            args[0] = value;

                            response = (Object[]) method.invoke(dialog, args);

                            // otherwise log:
                        } catch (IllegalArgumentException e) {
                            Log.error(e.toString(), e);
                        } catch (IllegalAccessException e) {
                            Log.error(e.toString(), e);
                        } catch (InvocationTargetException e) {
                            Log.error(e.toString(), e);
                        }

                    } catch (java.lang.SecurityException e) {
                        Log.error(e.toString(), e);
                    } catch (NoSuchMethodException e) {
                        Log.error(e.toString(), e);
                    }
                }
            }
        }

        // if this was a mail sign request, collect all its parts:
        if (true == context.isMailMode()) {
            // These checks run after the whole loop, so they see the context as the invoked
            // methods left it.
            storeMailParts(parameters);
        }

        // attribute certificates are loaded at this place:
        if (true == context.isMailEnabled()) {
            // fetches a list of attribute certificates aka roles:
            loadAttributeCertificates();
        }

        // log parameter table for debugging:
        if (null != parms) {
            // The raw parameter values are written to the file only while logging is enabled.
            if (true == Log.isEnabled()) {
                Log.writeFile("jSignRequest-Parameters.txt", parms);
            }
        }
    }

    /**
     * Loads all attribute certificates aka roles from the backend.
     */
    protected void loadAttributeCertificates() {
        requestData.fetchAttributeCertificates();
    }

    /**
     * Collects all mail parts (body and attachments) from the input
     * parameters, sorted by their keys, and hands them to the context.
     *
     * @param inputParams - holds a map with the content of all passed input
     * parameters
     */
    public void storeMailParts(Map<String, String> inputParams) {
        // Only keys starting with MAIL_PART_TYPE_ (any case) are taken. Index 0 becomes the mail
        // body and every other index an attachment.
        Log.debug("processing ...");

        // reused element:
        String type = null;
        String value = null;

        // some temporary local storages:
        int index = -1;
        int comma = -1;
        // The TreeMap sorts keys by their part number: MAIL_PART_TYPE_2 comes before
        // MAIL_PART_TYPE_10, and of equal numbers upper-case keys come before lower-case ones.
        TreeMap<String, String> mailParts = new TreeMap<String, String>(DataTypeItem.PART_KEY_ORDER);

        // storage for mail body and attachments. This list
        // will be added to the context for display later on:
        Vector<DataTypeItem> attachments = new Vector<DataTypeItem>();

        // store all parts in a temporary sorted map data structure, in order to sort it by <key>
        if (null != inputParams) {
            Iterator iterator = inputParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pairs = (Map.Entry) iterator.next();
                type = (String) pairs.getKey();
                value = (String) pairs.getValue();

                // The upper-casing makes the prefix test case-insensitive, so mail_part_type_1 is
                // accepted too.
                if (type.toUpperCase().startsWith("MAIL_PART_TYPE_")) {
                    Log.debug("store in map: type >" + type + "< mit value >" + value + "<");
                    mailParts.put(type, value);
                }
            }
        }

        // run thru the sorted map and store all parts in the sorted order of the keys:
        if (null != mailParts) {
            Set<Map.Entry<String, String>> set = mailParts.entrySet();
            for (Map.Entry<String, String> me : set) {

                type = me.getKey();
                value = me.getValue();

                if (type.toUpperCase().startsWith("MAIL_PART_TYPE_")) {
                    Log.debug("store in map: type >" + type + "< mit value >" + value + "<");

                    index = -1;	// no index found

                    // the index of the part follows the last underscore of the key:
                    comma = type.lastIndexOf("_");
                    // The text after the last underscore is the index: MAIL_PART_TYPE_3 gives 3,
                    // while MAIL_PART_TYPE_X fails to parse, is logged and keeps -1.
                    if (comma != -1) {
                        String element = type.substring(comma + 1, type.length());
                        Log.trace("index Of an element >" + element + "<");

                        try {
                            index = Integer.parseInt(element);
                        } catch (java.lang.Exception e) {
                            Log.error(e.toString(), e);
                        }
                    }
                    // create an instance of the original document details holder:
                    DataTypeItem de = new DataTypeItem(context.getResources());

                    de.setIndex(index);
                    de.setDataType(value);

                    // Only index 0 is labelled as the body; -1 from an unparsable key is labelled
                    // as an attachment.
                    if (index == 0) {
                        de.setName("ID_TXT_MAIL_BODY");	// from string resources
                    } else {
                        de.setName("ID_TXT_MAIL_ATTACHEMENT");	// from string resources
                    }
                    attachments.add(de);
                }

                // The same vector is handed over after each part. With no mail parts this never
                // runs, and the context keeps its previous list.
                context.setAttachments(attachments);	// inject parts to details pane!
            }
        }
    }

    /**
     * Getter method for the current listener id. This id represents the id
     * managed by the global data registry to distinguish between all calls to
     * sign requests.
     *
     * @return int. The one and only id
     */
    public int getListenerId() {
        // The id is fixed in the constructor and stays valid until disposeResources() removes it
        // from the registry.
        Log.debug("processing ...");

        return listenerId;
    }

    // The start message's parameters, called by applyParameters() through
    // SwingUiHelper.fieldMethodMappings (key -> method name).

    public void makeSessionID(String value) {
        requestData.setAlias(value);
        // the certificate dialog's requests (export, path details) carry the session
        context.getCertManager().showStatus(value);
    }

    public void makeSessionVersion(String value) {
        // nop
    }

    public void makeSessionSequence(String value) {
        // nop
    }

    public void makeCommand(String value) {
        // nop
    }

    /** The document to sign: its path, Base64 encoded. */
    public void makeFileName(String value) {
        if (null != value) {
            context.setDocumentPath(Base642.decodeString(value, "UTF-8"));
            context.setValid(true);
        }
    }

    /** The quality of the signing certificate: qualified, advanced or accredited. */
    public void makeCertificateType(String value) {
        requestData.setSubject(value);
    }

    public void makeChipCardSerial(String value) {
        requestData.setIssuer(value);
    }

    public void makeChipCardType(String value) {
        requestData.setSerial(value);
    }

    /** true: the PIN is entered at the card reader; false: at the computer. */
    public void makeSecurePINEntry(String value) {
        requestData.setPolicy(value);
    }

    public void makeTerminalName(String value) {
        requestData.setDigest(value);
    }

    public void makePinType(String value) {
        requestData.setKeyId(value);
    }

    public void makeMemoryBlockID(String value) {
        requestData.setAttrCert(value);
    }

    /**
     * The signing certificate: the Base64 of the kernel's certificate list; its first entry, the
     * whole list its certification path.
     */
    public void makeCertificate(String value) {
        if (null == value) {
            return;
        }
        String xml = Base642.decodeString(value, "UTF-8");
        resources.logXmlData(xml, "signRequestCert");
        XmlParser parser = new XmlParser(XmlParser.TYPE_LIST);
        parser.parse(xml);
        TreeMap certificates = parser.getContainer().getCertificates();
        if (false == certificates.isEmpty()) {
            context.setSignRequest((Certificate2) certificates.get(certificates.firstKey()));
            CertificateChain path = new CertificateChain();
            path.setChainCertificates(new Vector(certificates.values()));
            context.setTemplate(path);
        } else {
            Log.error("no certificate in the parameter Certificate: " + parser.getError());
        }
    }

    /** sign_file, sign_digest or sign_data. */
    public void makeSignMode(String value) {
        context.setSignMode(value);
    }

    public void makeEmbedOCSP(String value) {
        context.setPageIndex(parseState(value));
    }

    public void makeEmbedTSP(String value) {
        context.setPosX(parseState(value));
    }

    public void makeEmbedAttributeCert(String value) {
        context.setPosY(parseState(value));
    }

    /** true: the signer's attribute certificates are fetched from the kernel. */
    public void makeAttributeCert(String value) {
        context.setMailEnabled("true".equalsIgnoreCase(value));
    }

    public void makeXMLReferences(String value) {
        context.setSignatureCount(parseState(value));
    }

    /** true: the request signs a mail, whose parts come as MAIL_PART_TYPE_n. */
    public void makeMailParts(String value) {
        context.setMailMode("true".equalsIgnoreCase(value));
    }

    /** A number; -1 for a missing or unreadable one. */
    private int parseState(String value) {
        int state = -1;
        try {
            state = Integer.parseInt(value.trim());
        } catch (Exception e) {
            Log.error("not a number >" + value + "<");
        }
        return state;
    }
}
