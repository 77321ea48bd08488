/*
 * Builds and shows the certificate manager's main window, and tears it down again on request. The
 * constructor creates a ManagerContext first, because the text and UI resources, the session and
 * the panels all come from it. It then runs a progress window on its own thread while it sizes the
 * frame from the screen, installs the ButtonBar as both toolbar and menu bar, lays out the main
 * pane, loads data and registers the window in the shared instance table under a GUI id.
 * disposeResources undoes these steps, using that id and the session value stored at start-up.
 */
package com.fenvibex.cert.manager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;

/**
 * Manager for Certificate Trust List.
 */
public class CertificateManager extends JFrame
{
    private static final long serialVersionUID = 5303660190233104684L;
    
    private ButtonBar m_instCertsMenu = null;
    private ManagerContext m_instancesAdmin = null;
    private com.fenvibex.res.LanguageManager m_language = null;
    private com.fenvibex.res.UiSettings m_resources = null;
    /**
     * Id of the entry this window adds to the instance table; it stays -1 until the constructor
     * registers the entry, and it is the key disposeResources removes.
     */
    private int m_myGuiId = -1;
    /**
     * Last size computed by getFrameDimension, stored alongside the Dimension it returns.
     */
    private int m_intMIN_HEIGHT = 0;
    private int m_intMIN_WIDTH = 0;

    public CertificateManager(Map<String, String> options)
    {
        m_instancesAdmin = new ManagerContext(this);

        // Both must be set before frameTitle and createMainPane run, because those methods read
        // them.
        m_language = m_instancesAdmin.getTextResources();
        m_resources = m_instancesAdmin.getUiResources();

        com.fenvibex.log.Logger2.logDebug("constructor ... ");
        
        // Copies the "session" option into the context before any data is loaded, so loadData and
        // the closing request in disposeResources work with the same session value.
        getParameter(options);
        m_resources.checkFonts();
        
        // The tray stays enabled while the window exists; disposeResources switches it off again.
        com.fenvibex.semk.TrayManager.getInstance().setEnabled(true);
        
        try
        {
            setIconImage(com.fenvibex.res.UiSettings.loadImage("OLLogo_32x32.png"));
        }
        catch (Exception e)
        {
            // An icon that fails to load is only logged; the window is still built.
            com.fenvibex.log.Logger2.logException(e.toString(), e);
        }

        setTitle(frameTitle());

        if (com.fenvibex.log.Logger2.isDebugEnabled())
        {
            com.fenvibex.log.Logger2.logDebug(" starts progress bar... ");
        }

        com.fenvibex.res.accessibility.ProgressWindow progressBar = new com.fenvibex.res.accessibility.ProgressWindow(this, m_language, "ID_TXT_PROGRESS_SHOWCERTMGR");
        // The progress window runs on its own thread so it stays live while the rest of this
        // constructor builds the UI and loads data on the calling thread; it is stopped after
        // registration, or earlier if loading fails.
        Thread threadProgressBar = new Thread(progressBar);
        threadProgressBar.start();

        Dimension objScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920x1080 screen this gives 820x460; see getFrameDimension for smaller screens.
        Dimension frameSize = getFrameDimension(objScreenSize.width, objScreenSize.height);

        setBackground(m_resources.getBackgroundColor());

        // Preferred, maximum and minimum are all the same size, so the pack() call at the end
        // keeps exactly this size.
        setPreferredSize(frameSize);
        setMaximumSize(frameSize);
        setMinimumSize(frameSize);

        // Calls the private overload below, which centres a frame of this size, not
        // Component.setLocation.
        setLocation(frameSize);

        com.fenvibex.log.Logger2.logDebug(System.getProperty("java.version"));

        // Set single menu bar
        m_instCertsMenu = new ButtonBar(m_instancesAdmin, this);
        JToolBar tbInstanceMenu = m_instCertsMenu.createToolBar();

        // The context keeps a reference to the same ButtonBar that is installed as the menu bar
        // below.
        m_instancesAdmin.setTable(m_instCertsMenu);

        JPanel hut = new JPanel();
        hut.setLayout(new BorderLayout());
        hut.add(tbInstanceMenu);
        hut.setBorder(BorderFactory.createEtchedBorder());

        setJMenuBar(m_instCertsMenu);

        JPanel objContentPanel = createMainPane();

        objContentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));

        setLayout(new BorderLayout());
        add(hut, BorderLayout.NORTH);
        add(objContentPanel, BorderLayout.CENTER);

        hut.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        hut.setAlignmentY(JPanel.CENTER_ALIGNMENT);

        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE, Swing does not close the frame itself; closing is left
        // entirely to ManagerWindowListener.
        addWindowListener(new ManagerWindowListener(this));

        Toolkit.getDefaultToolkit().setDynamicLayout(true);

        try
        {
            // A load failure is logged and the progress window is closed at once; construction
            // still continues, so the window opens even without data.
            m_instCertsMenu.loadData();
        }
        catch (Exception e)
        {
            com.fenvibex.log.Logger2.logException(e.toString(), e);

            if (null != progressBar)
            {
                m_instancesAdmin.debugLog(getClassSimpleName(), "constructor", "stop the progress bar... ");
                progressBar.stopProgress();
                progressBar.dispose();
                m_instancesAdmin.debugLog(getClassSimpleName(), "constructor", " progress bar is alive - "
                                                                        + threadProgressBar.isAlive());
            }
        }

        com.fenvibex.gui.instances.InstanceTable tableMgr = null;
        com.fenvibex.gui.instances.InstanceItem instanceItem = null;

        tableMgr = com.fenvibex.gui.instances.InstanceRegistry.getTable();
        instanceItem = tableMgr.createItem();

        // Registers this window with GUI type 2 and an owner reference that holds its id;
        // m_myGuiId is what disposeResources later passes to removeItem.
        instanceItem.setGuiType((byte)2);
        m_myGuiId = instanceItem.getId();
        instanceItem.setOwner(new ManagerRef(this, m_myGuiId));

        tableMgr.addItem(instanceItem);

        if (null != progressBar)
        {
            // close main progress bar
            m_instancesAdmin.debugLog(getClassSimpleName(), "constructor", "stop the progress bar... ");
            progressBar.stopProgress();
            progressBar.dispose();
            m_instancesAdmin.debugLog(getClassSimpleName(), "constructor", " progress bar is alive - "
                                                                    + threadProgressBar.isAlive());
        }
        
        // Packing and showing come last so the window appears fully built at its fixed size; it is
        // kept above other windows.
        this.pack();
        
        setAlwaysOnTop(true);
        this.setVisible(true);
    } // END Constructor
    
    /**
     * Reads the "session" entry of the options map into the session state and the context filter.
     * A null map throws NullPointerException, which is caught and logged at debug level, leaving
     * the session untouched. A missing key passes null on to both calls.
     */
    private void getParameter(Map<String, String> options) {
    	
    	SessionState aInitSession = m_instancesAdmin.getSession();
    	 	
    	try 
    	{
    		String strSessionValue = options.get("session");
    		aInitSession.setValue(strSessionValue);
    		m_instancesAdmin.resetFilter(strSessionValue);
    	} 
    	catch (NullPointerException e) 
    	{
			com.fenvibex.log.Logger2.logDebug(this.getClass().getName() + " Session-ID " + e.getMessage());
		}
    	
    }

    // INSTANCE Methods
    private String getClassSimpleName()
    {
        return this.getClass().getSimpleName();
    } // END getClassSimpleName()

    /**
     * Looked up again on each call, so the title follows the current language of m_language.
     */
    public String frameTitle()
    {
        return m_language.getText("ID_TXT_OL_CERTSMGR");
    } // END frameTitle()

    /**
     * Center the window on desktop
     */
    private void setLocation(Dimension objSize)
    {
        // Example: a 1920x1080 screen and an 820x460 frame give the top-left corner (960 - 410,
        // 540 - 230) = (550, 310); a frame larger than the screen gets negative coordinates.
        Dimension objScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // set location of the form to center
        int posX = (int)(objScreenSize.getWidth() / 2) - (objSize.width) / 2;
        int posY = (int)(objScreenSize.getHeight() / 2) - objSize.height / 2;
        setLocation(posX, posY);
    } // END setLocation()

    private JPanel createMainPane()
    {
        // The split pane fills the centre and the certificate panel sits below it; both are
        // fetched from the context rather than built here.
        JPanel objYouDidItPanel = new JPanel();

        ManagementSplitPane objSplitPane = m_instancesAdmin.getTrustPanel();
        JPanel objReadyPanel = m_instancesAdmin.getCertPanel();
        objReadyPanel.setBackground(m_resources.getBackgroundColor());

        objYouDidItPanel.setLayout(new BorderLayout(5, 3));
        objYouDidItPanel.add(objSplitPane, BorderLayout.CENTER);
        objYouDidItPanel.add(objReadyPanel, BorderLayout.SOUTH);
        objYouDidItPanel.setBackground(m_resources.getBackgroundColor());

        return objYouDidItPanel;

    } // END createMainPane()

    /**
     * Set the frame dimension depending from current screen size
     */
    private Dimension getFrameDimension(int intScreenX, int intScreenY)
    {
        // The screen is first clamped to at most 1024x768. If 820x460 fits strictly inside that,
        // it is used; otherwise the frame takes 80% of the clamped width and 60% of the clamped
        // height. Example: 1920x1080 clamps to 1024x768 and gives 820x460, while 800x600 fails the
        // test because 820 is not below 800, and gives 640x360.
        int intSMALL_SCREEN_X = 1024;
        int intSMALL_SCREEN_Y = 768;

        int intMIN_WIDTH = 0;
        int intMIN_HEIGHT = 0;

        int intMINIMIZE_FRAME_X = 820;
        int intMINIMIZE_FRAME_Y = 460;

        if (intSMALL_SCREEN_X > intScreenX)
        {
            intSMALL_SCREEN_X = intScreenX;
        }

        if (intSMALL_SCREEN_Y > intScreenY)
        {
            intSMALL_SCREEN_Y = intScreenY;
        }

        if ((intMINIMIZE_FRAME_X < intSMALL_SCREEN_X) && (intMINIMIZE_FRAME_Y < intSMALL_SCREEN_Y))
        {
            intMIN_WIDTH = intMINIMIZE_FRAME_X;
            intMIN_HEIGHT = intMINIMIZE_FRAME_Y;
        }
        else
        {
            intMIN_WIDTH = (int)(intSMALL_SCREEN_X * 0.80);
            intMIN_HEIGHT = (int)(intSMALL_SCREEN_Y * 0.60);
        }

        m_intMIN_HEIGHT = intMIN_HEIGHT;
        m_intMIN_WIDTH = intMIN_WIDTH;

        return new Dimension(m_intMIN_WIDTH, m_intMIN_HEIGHT);

    } // END getFrameDimension()

    /**
     * Keeps everything from the first '/' of the current title and puts the current frameTitle
     * before it, so "Old/abc" becomes frameTitle() + "/abc"; a title without '/' is replaced by
     * frameTitle() alone.
     */
    public void updateTitle()
    {
        String strExistTitle = "";
        String strAddress = "";
        int intIndex = -1;

        strExistTitle = this.getTitle();

        intIndex = strExistTitle.indexOf('/');

        if (intIndex == -1)
        {
            this.setTitle(frameTitle());
        }
        else
        {
            strAddress = strExistTitle.substring(intIndex);
            this.setTitle(frameTitle() + strAddress);
        }

        this.repaint();

    } // END updateTitle()

    /**
     * 
     * @return The user's confirmation to perform the request.
     */
    public boolean askMe()
    {
        // Releases all resources before answering and always confirms, so the frame is already
        // disposed when this returns true.
        disposeResources();
        return true;
    } // END askMe()

    /**
     * Order of teardown: tray off, instance entry removed, closing request sent for the session,
     * actions and ButtonBar released, tree detached, context released, frame disposed.
     */
    public void disposeResources()
    {
        if (com.fenvibex.log.Logger2.isDebugEnabled())
        {
            com.fenvibex.log.Logger2.logDebug("disposeResources() ...");
        }
        
     
        //switch tray applet visibility
        com.fenvibex.semk.TrayManager.getInstance().setEnabled(false);
        
        
        com.fenvibex.gui.instances.InstanceTable tableMgr = null;
        tableMgr = com.fenvibex.gui.instances.InstanceRegistry.getTable();
        //close InstanceItem
        tableMgr.removeItem(m_myGuiId);

        SessionState aInitSession = m_instancesAdmin.getSession();
        // The session value is turned into a request string by NativeRequestBuilder and handed to
        // lookupText; an UnsatisfiedLinkError from a missing native library is only logged, so the
        // rest of the teardown still runs.
        String strParameterInXML = com.fenvibex.gui.jni.data.NativeRequestBuilder.getInstance().createRequest(aInitSession.getValue());

        try
        {
            aInitSession.lookupText(strParameterInXML);
        }
        catch (UnsatisfiedLinkError jniErr)
        {
            com.fenvibex.log.Logger2.logException(jniErr.toString(), jniErr);
        }

        CertificateActions actions = m_instancesAdmin.getActions();
        // The context may hold no actions; disposeAll runs only when it does.
        if (actions != null)
        {
            actions.disposeAll();
            actions = null;
        }

        m_instCertsMenu.resetState();

        m_instCertsMenu.releaseResources();

        // dispose components also
        CertificateTreeSelectionListener objSelector = m_instancesAdmin.getRefresher();
        // The refresher is pointed at a new empty JTree, replacing the tree it was given in
        // ManagementSplitPane.createTreePane.
        JTree objTempTree = new JTree();
        objSelector.attachTree(objTempTree);

        m_instancesAdmin.release();
        
        // Components are removed before dispose; System.gc below only requests a collection.
        removeAll();
        this.dispose();
        objTempTree = null;
        
        System.gc();
        
    } // END disposeResources()

} // END CertificateManager
