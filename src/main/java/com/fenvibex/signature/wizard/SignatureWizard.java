/*
 * Holds the state and window of the signature properties wizard and connects it to a PDF viewer.
 * The wizard is built either with its own SignatureFrame, whose viewer it uses, or on an existing
 * viewer without a frame. show() opens the frame, registers this object as its window listener,
 * reloads the profiles and creates the WizardActionHandler. Opening the window then starts the
 * session, which runs that handler. Closing it calls releaseResources, which disposes the frame
 * and, when enabled, sends a dismiss request with the viewer's session id to the native component.
 * Profile defaults, the chosen step properties and the SignatureInfo are kept here.
 */
package com.fenvibex.signature.wizard;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.signature.wizard.action.WizardActionHandler;
import com.fenvibex.signature.wizard.ui.WizardOptions;
import com.fenvibex.signing.wizard.SignatureInfo;
import com.fenvibex.viewer.frame.SignatureFrame;
import com.fenvibex.wizard.Lifecycle;
import com.fenvibex.wizard.LifecycleProvider;
import com.fenvibex.windows.WindowRegistry;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TreeMap;

import javax.swing.JFrame;

/**
 * Controls the window of the signature properties wizard.
 */
public class SignatureWizard extends WindowAdapter implements LifecycleProvider
{ 
    /**
     * Created lazily by getLifecycle; show(), runActionHandler and startSession need it to be set.
     */
    private WizardActionHandler actionHandler = null;
    private WizardOptions options = null;
            
    private UiSettings resources = null;
    private LanguageManager texts = null;
    private PdfViewerController viewer = null;
    private SignatureFrame frame = null;
    
    // predefined signature properties
    private String contact = null;
    private String reason = null;
    private String location = null;
    private String imagePath = null;
    private String user = null;
    /**
     * Replaced as a whole each time a ProfileConfigLoader finishes.
     */
    private TreeMap profiles = null;
    
    // steps selected for creating signature
    private TreeMap properties = null;
    
    // when set, the native component is notified on release
    private boolean nativeDataEnabled = true;  
    private boolean disposed = false;
    
    // property keys and the text ids of their wizard steps
    public static String [][] stepTextMap =
    {
            { "SigApp_SignatureContainer", "ID_TXT_WIZARD_STEP_CONTAINER" },
            { "SigApp_CfgOutputFile", "ID_TXT_WIZARD_STEP_CFGSAVE" },
            { "SigApp_SignedFileName", "ID_TXT_WIZARD_STEP_FILE_NAME" },
            { "SigApp_Visible", "ID_TXT_WIZARD_STEP_VISIBILITY" },
            { "SigApp_UserProfiles", "ID_TXT_WIZARD_STEP_PROFILES" },
            { "SigApp_ImageFile", "ID_TXT_WIZARD_STEP_IMAGE" },
            { "SigApp_ProfileDetails", "ID_TXT_WIZARD_STEP_USERDATA" },    
        };
        
    private String pendingFileName = null;
       
    /**
     * Also the key under which showConfirmDialog registers its frame in WindowRegistry and under
     * which releaseResources removes it.
     */
    private String dialogTitle = "SignaturePropertiesWizard";
    
    /**
     * The viewer comes from the frame, and the texts come from that viewer, so the frame must be
     * created first.
     */
    public SignatureWizard()
    {
        frame = new SignatureFrame();
        viewer = frame.getViewer();
        setNativeDataEnabled( true );
        resources = UiSettings.getInstance();
        texts = viewer.getResources();
        // Profiles are not read here; show() loads them.
        properties = new TreeMap();
        profiles = new TreeMap();
    }
    
    /**
     * The wizard on a viewer that shows the document already (the viewer's sign action, through
     * WizardFactory): the steps open over that viewer's window, and the viewer goes on after them.
     */
    public SignatureWizard( PdfViewerController viewer )
    {
        this.viewer = viewer;
        resources = UiSettings.getInstance();
        texts = viewer.getResources();
        properties = new TreeMap();
        profiles = new TreeMap();
        // The loader runs last, after profiles is set, so the map it hands back replaces the empty
        // one.
        loadProfiles();
    }
    
    public void setPassword( String secret )
    {
        viewer.setDisplayName( secret );   
    }
    
    public byte[] getPdfBytes()
    {
        return viewer.getDocumentBytes();
    }
    
    public void loadFile( String fileName )
    {
        viewer.openFile( fileName );
        viewer.setDocumentFileName( fileName );
        viewer.refreshViewer();
    }
    
    public void setSessionId( String sessionId )
    {
        viewer.setSessionId( sessionId );   
    }
    
    public void setNativeDataEnabled( boolean isNativeData )
    {
        nativeDataEnabled = isNativeData;   
    }
    
    public void setFilePath( String path )
    {
        viewer.setDocumentFileName( path );   
    }
    
    public String getFilePath()
    {
        return viewer.getDocumentFileName();   
    }
    
    public boolean isNativeDataEnabled()
    {
        return nativeDataEnabled;   
    }
    
    private void loadProfiles()
    {
        // The loader does all its work in its constructor and ends with setProfiles, so the object
        // itself need not be kept.
        ProfileConfigLoader loader = new ProfileConfigLoader( this );
    }
           
    public PdfViewerController getViewer()
    {
        return viewer;
    }
    
    /**
     * The viewer is closed only after releaseResources, because that method still reads the
     * session id from it.
     */
    public void disposeOnTamperDetected()
    {
        Logger2.logError( "going to dispose resources by reason manipulation detected!" );
        releaseResources();        
        getViewer().getViewerPanel().disposeResources();        
    }
    
    public int getViewerState()
    {
        // Gives 0 when there is no viewer, otherwise the viewer's container type.
        int state = 0;
        if ( null != viewer )
        {
            state = viewer.getContainerType();
        }
        return state;
    }
    
    public UiSettings getResources()
    {
        return resources;   
    }   
        
    public WizardOptions getOptions()
    {
        if ( null == options )
        {
            options = new WizardOptions();   
        }
        return options;
    }
    
    public LanguageManager getTexts()
    {
        return texts;   
    } 
    
    // prefers the output path in the given state or mode when it differs from the original path
    public String getResolvedFile()
    {
        String filePath = viewer.getDocumentFileName();
        if ( null  != viewer.getPdfFile() )
        {
            // The container type is tested first, and the file type is compared only when the
            // container type differs from 4194304. With document name "a.pdf" and output path
            // "b.pdf", "b.pdf" is returned when either test matches; when getPdfFile is null, the
            // document name comes back unchanged.
            if ( viewer.getContainerType() == 4194304 )
            {
                String outputPath = viewer.getPdfFile();
                if ( false == outputPath.equals( filePath ) )
                {
                    filePath = outputPath;
                }
            }
            else
            if ( viewer.getFileType() == 4101 )
            {
                String path = viewer.getPdfFile();
                if ( false == path.equals( filePath ) )
                {
                    filePath = path;
                }
            }
        }
        return filePath;
    } 
    
    public String getDocumentName()
    {
        return viewer.getFileName();
    }
    
    public void runActionHandler()
    {
        // Requires the handler that getLifecycle creates, as show() does; before that,
        // actionHandler is null.
        actionHandler.stop();   
    }
    
    // creates the action handler on first use
    public Lifecycle getLifecycle()
    {
        // Created only when missing, so all callers share one handler per wizard.
        if ( null == actionHandler )
        {
            actionHandler = new WizardActionHandler( this );
        }
        return actionHandler;   
    }  
     
    // show the signature properties wizard
    public synchronized void show()
    {
        // Only for the frame-based wizard: with the viewer constructor, frame is null.
        setNativeDataEnabled( true );
        frame.showFrame();
        // Registering this object makes windowOpened start the session and windowClosed release
        // the resources.
        frame.addWindowListener( this );
        // Profiles are read again on each show, replacing any earlier map.
        loadProfiles();
        // The handler is created last; startSession, reached through windowOpened, uses it.
        actionHandler = (WizardActionHandler) getLifecycle();
    }
    
    /** Ends the wizard: its own window is disposed (which releases it), a viewer it was started on goes on. */
    public void close()
    {
        if ( null != frame )
        {
            frame.dispose();
        }
        else
        {
            // Without a frame, the viewer's panel refreshes its buttons instead, and nothing is
            // released here.
            getSession().updateButtons();
        }
    }
    
    public synchronized PdfViewerPanel getSession()
    {
        return viewer.getViewerPanel();
    }
    
    public String getViewerPath()
    {
        return viewer.getLastDirectory();   
    }
    
    public void showFrame()
    {
        frame.showFrame();   
    }
    
    public synchronized boolean isViewerReady()
    {
        return viewer.isPdfDocument();   
    }
    
    public synchronized boolean isFrameVisible()
    {
        // A wizard without its own frame reports itself as visible.
        boolean isVisible = true;
        if ( null != frame )
        {
            isVisible = frame.isVisible();   
        }        
        return isVisible;
    }
     
    // frame close event
    @Override
    public void windowClosed( WindowEvent e )
    {  
        if ( null != frame )
        {
            // Removed first so that no later window event from this frame, such as one from the
            // dispose inside releaseResources, calls back into this object.
            frame.removeWindowListener( this );
        }
        releaseResources();
    } 
    
    // frame open event
    @Override
    public void windowOpened( WindowEvent e )
    {     
        startSession();
    }
    
    public void startSession()
    {
        PdfViewerPanel session = getSession();
        // The handler is set as the updater's listener before execute runs, so it is in place from
        // the start.
        session.getUpdater().setListener( actionHandler );     
        actionHandler.execute();
    }
                
    public void setImagePath( String value )
    {
        imagePath = value;   
    }    
    
    public void setLocation( String value )
    {
        location = value;   
    }
    
    public void setReason( String value )
    {
        reason = value;   
    }
    
    public void setContact( String value )
    {
        contact = value;   
    }
    
    public void setUser( String value )
    {
        user = value;   
    }
    
    public String getImagePath()
    {
        return imagePath;   
    }
    
    public String getLocation()
    {
        return location;   
    }
    
    public String getReason()
    {
        return reason;   
    }
    
    public String getContact()
    {
        return contact;   
    }
    
    public String getUser()
    {
        return user;   
    }
    
    public synchronized void setProfiles( TreeMap values )
    {
        profiles = values;   
    }     
    
    public synchronized TreeMap getProfiles()
    {
        return profiles;   
    }
           
    public TreeMap getProperties()
    {
        return properties;   
    }
    
    public synchronized void putProperty( String name, String value )
    {
        // Collects values by key, such as "SigApp_CfgOutputFile" from the save step or
        // "SigApp_UserName" from setSubjectName; a repeated key replaces the earlier value.
        properties.put( name, value );   
    }
    
    public void logEvent( String className, String message )
    {
        // The message is built only when debug logging is on, and reads "ClassName: message".
        if ( Logger2.isDebugEnabled() == true )
        {
            String s = className + ": " + message;
            Logger2.logDebug( s );
        }
    }
    
    /// check is a value is non-blank
    public boolean isNonBlank( String check )
    {
        // For example, null and "   " give false, while " a " gives true.
        boolean ok = false;
        if ( null != check )
        {
            String s = check.trim();
            if ( s.length() > 0 )
            {
                ok = true;
            }
        }
        return ok;
    }
    
    public synchronized void setSubjectName( String name )
    {
        // A null name is ignored, so any earlier value stays.
        if ( null != name )
        {
            Logger2.logDebug( "put property: subject name >" + name + "<" );
            putProperty( "SigApp_UserName", name );
        }
    }
           
    // localized message dialog
    public void showMessage( String text, int messageType )
    {
        String caption = texts.getText( "ID_TXT_SIGNATURE_APPEARANCE" );
        // Uses the localized appearance caption and passes dialogTitle along.
        resources.showMessageWithParent( text, messageType, caption, dialogTitle );    
    }
    
    ///    display a localized confirm dialog
    public int showConfirmDialog( String message )
    {        
        JFrame refFrame = null;
        // With a viewer present its frame is used; otherwise a new JFrame carrying the logo icon
        // is created.
        if ( null != viewer )
        {
            refFrame = viewer.getFrame();
        }
        else
        {
            refFrame = new JFrame();
            Image iconImage = UiSettings.loadImage( "OLLogo_32x32.png" );
            refFrame.setIconImage( iconImage );
        }
        
        // The frame stays registered under dialogTitle until releaseResources unregisters it.
        WindowRegistry.getInstance().register( refFrame, dialogTitle );        
        String caption = texts.getText( "ID_TXT_SIGNATURE_APPEARANCE" );
        // The dialog's return value is logged and then passed through unchanged.
        int outcome = resources.showConfirmDialogWithParent( message, caption, dialogTitle );
        Logger2.logDebug( "confirm dialog: to return =" + outcome );        
        return outcome;
    }
    
        
    /**
     *    Disposes all resources and releases them completely.
     */      
    public void releaseResources()
    {
        // Frame is null for the viewer-based wizard, so only the registry, the native request and
        // the steps after it run then.
        if ( null != frame )
        {
            frame.hideFrame();
            frame.dispose();
        }
        WindowRegistry.getInstance().unregister( dialogTitle );
        pendingFileName = null;         
        
        // The request is built from the viewer's session id after the frame has been disposed,
        // so the viewer must still answer at that point.
        if ( true == isNativeDataEnabled() )
        {
            NativeCommandBuilder reqBuilder = NativeCommandBuilder.getInstance();
            String request = reqBuilder.dismissOk( viewer.getSessionId() );
                        
            try
            {
                // A missing native library only skips the notification; the release still
                // finishes.
                OLSC_NativeData nativeReq = OLSC_NativeData.getInstance();
                nativeReq.doCommit( request ); 
            } 
            catch ( UnsatisfiedLinkError e )
            {
                // native library not available
            }
        }

        // Requests a garbage collection once everything has been released.
        System.gc();
    }        

    // --- the wizard's state as the pages of signing.wizard read it (there named SignatureContext) ---

    /** the profiles, the chosen profile's details and the visibility, shared by the pages */
    private SignatureInfo signatureInfo = null;

    /**
     * Created once, on the first call and under the wizard's lock, so every page gets the same
     * instance.
     */
    public synchronized SignatureInfo getSignatureInfo()
    {
        if ( null == signatureInfo )
        {
            signatureInfo = new SignatureInfo();
        }
        return signatureInfo;
    }
}
