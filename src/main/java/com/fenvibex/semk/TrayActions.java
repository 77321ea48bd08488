package com.fenvibex.semk;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.help.AboutDialogLauncher;
import com.fenvibex.semk.help.PdfHelpManager;

import javax.swing.JOptionPane;

/**
 * Tray system actions.
 */
public class TrayActions
{
    // ---> Attributes ---------------------------------------------------------
    
    /**
     * Flag: busy.
     */
    private boolean busy;
    
    /**
     * Instance.
     */
    private static TrayActions instance;
    
    private Marker adminClient;
    
    private SwingUiHelper resourceStore;
    
    /** Translation provider. */
    private SemkResources translator;
    
    // ---> Special Methods ---------------------------------------------------
    
    /**
     * Constructor
     */
    private TrayActions()
    {
        Log.debug("processing TraySystemActions constructor ..."); //$NON-NLS-1$
        busy = false;
        adminClient = null;
        resourceStore = null;
        translator = null;
        adminClient = SharedContext.getInstance();
        resourceStore = new SwingUiHelper();
        translator = new SemkResources();
        return;
    }
    
    /**
     * Static access.
     * 
     * @return the instance.
     */
    public synchronized static TrayActions getInstance()
    {
        Log.debug("processing getInstance ..."); //$NON-NLS-1$
        // Lazy creation is protected by the synchronized method, so concurrent first calls still
        // build only one instance.
        if (null == instance)
        {
            instance = new TrayActions();
        }
        return instance;
    }
    
    // ---> Methods -----------------------------------------------------------
    
    /**
     * Setter for 'flag was busy'
     * 
     * @param flag
     *            flag
     */
    public synchronized void setBusy (final boolean flag)
    {
        // The flag is written under the instance lock, so it is published to other threads using
        // the singleton.
        busy = flag;
        return;
    }
    
    /**
     * Logs a misuse.
     */
    public void logMisuse ()
    {
        Log.debug("processing misuse ..."); //$NON-NLS-1$
        return;
    }
    
    /**
     * Opens the help document.
     */
    public void showInfoDialog ()
    {
        if (Log.isDebugEnabled()) Log.debug("processing infoMenuAction ..."); //$NON-NLS-1$
        PdfHelpManager.getInstance().openDocument();
        return;
    }
    
    /**
     * Starts the admin client and reports a failure to the user.
     */
    public void startAdminClient ()
    {
        try {
            Log.info("going to start AdminClient"); //$NON-NLS-1$
            int iResult = TrayApplication.startAdminClient();
            // Only this exact return code counts as success; any other value shows the same error
            // dialog as an exception.
            if (553648129 != iResult) {
                JOptionPane.showMessageDialog(null,  "Fehler beim Starten");
            }
        } catch (Exception e) {
            // Catching Exception lets Errors such as UnsatisfiedLinkError pass through to the
            // caller.
            JOptionPane.showMessageDialog(null,  "Fehler beim Starten");
        }
        return;
    }
    
    /**
     * Shows the version information.
     */
    public void showVersionInfo ()
    {
        if (Log.isDebugEnabled()) Log.debug("processing infoMenuAction ..."); //$NON-NLS-1$
        AboutDialogLauncher.showAboutDialog();
        return;
    }
    
    /**
     * Terminates the tray application.
     */
    public void endApplication ()
    {
        Log.debug("processing endApplication ..."); //$NON-NLS-1$
        try {
            TrayApplication.terminateTray();
        } catch (UnsatisfiedLinkError e) {
            // native library not available, nothing to terminate
        }
        return;
    }
}
