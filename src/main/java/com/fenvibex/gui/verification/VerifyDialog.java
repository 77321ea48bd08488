/*
 * Shows the signature verification dialog: a title with the data file name, three tabs fed by a
 * DetailsController and a shared SignatureActionListener, and help, data view and close buttons.
 * The constructor sizes the window from the screen, then builds the listener, title, buttons and
 * tabs, and disables its owner while it is visible. Displaying document data runs a
 * DisplayDataTask on its own registered thread, and a ThreadWatcher re-enables the data view
 * button when that thread ends. close will not release anything while such a thread is alive.
 */
package com.fenvibex.gui.verification;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class VerifyDialog extends BaseDialog {

    private CertificateSummaryPanel dataTab = null;

    private CertificateViewPane infoTab = null;

    private SignatureDetailsPanel detailsTab = null;

    private StatusLabels statusPanel = null;

    /**
     * host, texts and factory are package-visible because DisplayDataTask reads them through its
     * owner.
     */
    DetailsController host = null;

    LanguageManager texts = null;

    /**
     * Set in createTabs to the same TabChangeHandler as tabListener; close stops it through this
     * field.
     */
    private TabChangeHandler verifyStopper = null;

    SwingUiHelper factory = null;

    private SignatureActionListener actions = null;

    private TabChangeHandler tabListener = null;

    private JTabbedPane tabs = null;

    private JButton closeButton = null;

    private JButton helpButton = null;

    private JButton dataViewButton = null;

    private String title = null;

    /**
     * Holds every thread started by startDisplay; entries are only added. interruptThreads scans
     * all of them.
     */
    private java.util.Vector<Thread> threads = null;

    /***
     * creates new signature details dialog
     */
    protected VerifyDialog(DetailsController host, JDialog owner,

    SignatureDetails bridge) {
        super(owner);
        this.host = host;
        factory = this.host.getUiHelper();
        texts = this.host.getLanguageManager();
        Log.debug("processing ...");
        threads = new java.util.Vector<Thread>();
        setTitle(texts.getText("ID_TXT_OLSC") + " -  " + texts.getText("ID_TXT_VERIFY_TITLE"));
        // The size and minimum size are equal, and the dialog is made non-resizable below, so this
        // size is fixed.
        Dimension dim = computeDialogSize();
        setSize(dim);
        setMinimumSize(dim);
        ClassLoaderProxy.setupCL();
        // actions must exist before the buttons and tabs, which register it as a listener and pass
        // it to each tab.
        actions = new SignatureActionListener(this, this.host);
        Log.debug("ActionsBlock created ...");
        initActions(bridge);
        Log.debug("verification-data  generated ...");
        setLayout(new BorderLayout());
        JPanel titlePanel = createTitlePanel();
        JPanel buttonPanel = createButtonPanel();
        tabs = new JTabbedPane();
        createTabs();
        add(titlePanel, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        // setCloseEnabled needs dataViewButton, which createButtonPanel created above. The host
        // decides the button state only when no data is loaded; otherwise the button stays
        // enabled.
        if (false == this.host.isDataLoaded()) {
            setCloseEnabled(this.host.isCloseEnabled());
        }
        setResizable(false);
        addComponentListener(bridge.getChainHandler());
        // The window's close control does nothing by itself; window events go to
        // WindowCloseHandler.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseHandler(this));
        setAlwaysOnTop(true);
    }

    /**
     * Hiding re-enables the owner. Showing disables the owner only after isVisible confirms the
     * dialog is up.
     */
    public void setShown(boolean state) {
        Log.debug(" processing to show=" + state);
        if (false == state) {
            Log.debug(" - dispose ...");
            setVisible(false);
            getOwner().setEnabled(true);
        } else {
            setAlwaysOnTop(true);
            setVisible(true);
            if (true == isVisible()) {
                Log.debug(" - is visible, disable owner ...");
                getOwner().setEnabled(false);
            }
        }
    }

    protected void initActions(SignatureDetails bridge) {
        actions.setView(bridge);
    }

    public String getDataFileName() {
        return host.getDataFileName();
    }

    /**
     * Warns and releases nothing while a display thread is alive. That thread has just been
     * interrupted, so a later call can succeed once it ends. On success, texts and
     * factory are null, so no text lookups may follow.
     */
    public void close() {
        Log.debug("processing ...");

        if (false == interruptThreads()) {
            final String mess = texts.getText("ID_TXT_DLG_WARNING");
            final String title = texts.getText("ID_TXT_SIGN_VERIFY");
            factory.showMessageWithTitle(mess, 3, title);
            return;
        }
        // Releases the listener, the tab handler and the summary tab first, then drops references.
        // texts and factory are nulled before setShown and dispose, which do not use them.
        actions.release();
        if (null != verifyStopper) {
            verifyStopper.stop();
        }
        if (null != dataTab) {
            dataTab.release();
        }
        if (null != infoTab) {
        }
        ;
        tabs = null;
        texts = null;
        factory = null;
        Log.debug("todo this.dispose ...");
        setShown(false);
        dispose();
    }

    @Override
    public void requestClose() {
        Log.debug("processing ...");
        close();
    }

    /**
     * Returns true when no registered thread is alive. It interrupts the first live thread it
     * finds, returns false and stops scanning, so with two live threads only the first is
     * interrupted per call.
     */
    public boolean interruptThreads() {

        boolean result = true;
        if (null != getThreads()) {
            java.util.Vector threads = getThreads();
            for (int i = 0; i < threads.size(); i++) {
                Thread thread = (Thread) threads.elementAt(i);
                if (true == Log.isDebugEnabled()) {
                    Log.debug(" show data thread's state " + thread.getState());
                }
                if (true == thread.isAlive()) {
                    if (true == Log.isDebugEnabled()) {
                        Log.debug(" isAlive, going to interrupt ");
                    }
                    result = false;
                    thread.interrupt();

                    if (true == Log.isDebugEnabled()) {
                        Log.debug(" show data thread's state " + thread.getState());
                    }
                    break;
                }
            }
        }
        return result;
    }

    /***
     * computes actual dialog size for the purpose of screen proportion
     */
    public Dimension computeDialogSize() {
        // default width&height
        int width = 550;
        int height = 600;
        // maximum display size
        int display_width = 1280;
        int display_height = 1024;

        int screen_width = 0;
        int screen_height = 0;
        // get screen dimensions
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screen_width = screenDim.width;
        screen_height = screenDim.height;
        // change system dimensions if any
        if (display_width > screen_width) {
            // The display area starts at 1280 by 1024 and is reduced to the screen size where the
            // screen is smaller. If either default, 550 or 600, exceeds the area, each dimension
            // that is not below its limit becomes 85% of it.
            display_width = screen_width;
        }
        if (display_height > screen_height) {
            display_height = screen_height;
        }
        // check if resizing needed and modify the defaults
        if ((width > display_width) || (height > display_height)) {
            // check preferable width
            if (width < display_width) {
                width = width;
            } else {
                // Example on a 1024 by 576 screen: height 600 is not below 576, so it becomes 489,
                // while width 550 stays.
                width = (int) (display_width * 0.85);
            }
            // check preferable height
            if (height < display_height) {
                height = height;
            } else {
                height = (int) (display_height * 0.85);
            }
        }
        Log.debug("width=" + width + " height=" + height);
        return new Dimension(width, height);
    }

    public void createTabs() {
        // Each tab gets the shared actions and host. Titles come from ID_TXT_TAB0 to ID_TXT_TAB2
        // in the order the tabs are added.
        dataTab = new CertificateSummaryPanel(actions, host);
        final String tabData = texts.getText("ID_TXT_TAB0");
        infoTab = new CertificateViewPane(actions, host);
        final String tabInfo = texts.getText("ID_TXT_TAB1");
        detailsTab = new SignatureDetailsPanel(actions, host);
        final String tabDetails = texts.getText("ID_TXT_TAB2");
        tabs.addTab(tabData, dataTab);
        tabs.addTab(tabInfo, infoTab);
        tabs.addTab(tabDetails, detailsTab);
        if (true == Log.isDebugEnabled()) {
        }
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabListener = new TabChangeHandler(actions);
        verifyStopper = tabListener;
        tabs.addChangeListener(tabListener);
        // When data is already loaded, the first signature, at index 0, is selected at once.
        if (true == host.isDataLoaded()) {
            dataTab.selectSignature(0);
        }
    }

    /**
     * Places help, data view and close left to right, pushed right by glue with 10 px gaps. All
     * three send commands to actions, and help starts disabled.
     */
    public JPanel createButtonPanel() {
        JPanel result = new JPanel();
        dataViewButton = new JButton(texts.getText("ID_TXT_DATA_VIEW"));
        dataViewButton.setActionCommand(ActionConstants.ACTION_VIEW_DOC);
        dataViewButton.addActionListener(actions);
        closeButton = new JButton(texts.getText("ID_TXT_CLOSE"));
        closeButton.setActionCommand(ActionConstants.ACTION_CLOSE);
        helpButton = new JButton(texts.getText("ID_TXT_HELP"));
        helpButton.setActionCommand(ActionConstants.ACTION_HELP);
        closeButton.addActionListener(actions);
        helpButton.addActionListener(actions);
        result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
        result.add(Box.createHorizontalGlue());
        result.add(Box.createHorizontalStrut(10));
        result.add(helpButton);
        result.add(Box.createHorizontalStrut(10));
        result.add(dataViewButton);
        result.add(Box.createHorizontalStrut(10));
        result.add(closeButton);
        result.add(Box.createHorizontalStrut(10));
        result.setBorder(BorderFactory.createEtchedBorder());
        helpButton.setEnabled(false);
        return result;
    }

    /**
     * Toggles only the data view button; the close button is not affected.
     */
    public void setCloseEnabled(boolean state) {
        Log.debug("sets enabled to " + state);
        dataViewButton.setEnabled(state);
    }

    public JPanel createTitlePanel() {
        JPanel mailPanel = new JPanel();
        mailPanel.setLayout(new BoxLayout(mailPanel, BoxLayout.LINE_AXIS));
        // Falls back to the verify title text when the host has no data file name.
        title = getDataFileName();
        if (null == title) {
            title = texts.getText("ID_TXT_VERIFY_TITLE");
        }
        ImageIcon icon = SwingUiHelper.loadImageIcon("SignaturPruefen_32x32.png");
        JLabel titleLabel = new JLabel(title, icon, SwingConstants.RIGHT);
        titleLabel.setAlignmentX(LEFT_ALIGNMENT);
        mailPanel.add(titleLabel);
        mailPanel.setBorder(BorderFactory.createEtchedBorder());
        return mailPanel;
    }

    /**
     * Disables the data view button, then starts a non-daemon thread, so the JVM keeps running
     * until it ends. The thread is registered before it starts so interruptThreads can see it. A
     * ThreadWatcher re-enables the button when the thread finishes.
     */
    public synchronized void startDisplay(String msg) throws InterruptedException {
        setCloseEnabled(false);
        Runnable task = new DisplayDataTask(this, this, msg);
        Thread thread = new Thread(task);
        registerThread(thread);
        thread.setDaemon(false);
        thread.start();
        monitorThread(thread);
    }

    public void monitorThread(Thread thread) {
        ThreadWatcher watcher = new ThreadWatcher(this, this, thread);
        watcher.start();
    }

    /**
     * The lock is shared with startDisplay and getThreads; the Vector also synchronizes each call
     * itself.
     */
    private synchronized void registerThread(Thread thread) {
        threads.add(thread);
    }

    private synchronized java.util.Vector<Thread> getThreads() {
        return threads;
    }
}
