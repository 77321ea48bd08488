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

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DataRegistry;
import com.fenvibex.gui.registry.GuiHandle;
import com.fenvibex.gui.registry.GuiManagerHolder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.ProgressDialog;
import com.fenvibex.semk.TrayActions;

public class CertificateManager extends JFrame
{
    //~ Static fields/initializers ---------------------------------------------

    private static final long serialVersionUID = 5303660190233104684L;

    //~ Instance fields --------------------------------------------------------
    /** Haupt-Menü */
    private CertificateMenuBar m_instCertsMenu = null;
    /** Verwaltung der Instanzen */
    private AdminContext m_instancesAdmin = null;
    /** Lokalisierung */
    private LanguageManager m_language = null;
    /** Ressourcen */
    private SwingUiHelper m_resources = null;
    /** Identifizierungs-Nummer für diese Instanz */
    private int m_myGuiId = -1;
    /** kleine Höhe */
    private int m_intMIN_HEIGHT = 0;
    /** kleine Breite */
    private int m_intMIN_WIDTH = 0;

    //~ Constructors -----------------------------------------------------------

    /**
     * erzeugt eine neue Instanz von CertificateManager
     * 
     * @param properties Eigenschaften
     */
    public CertificateManager(Map<String,String> properties)
    {
        // 变量初始化
        m_instancesAdmin = new AdminContext(this);
        m_language = m_instancesAdmin.getLanguage();
        m_resources = m_instancesAdmin.getResources();

        Log.debug("constructor ... ");
        // get the parameter
        getParameter(properties);

        // initialize the look and feel
        m_resources.initLookAndFeel();
        // Busy flag is set while the manager is open; disposeResources is the place that sets it
        // back to false.
        TrayActions.getInstance().setBusy(true);
        //-------------------------- 设置窗口标题和图标------------------
        try
        {
            setIconImage( SwingUiHelper.loadImage("OLLogo_32x32.png") );
        }
        catch (Exception e)
        {
            Log.error(e.toString(), e);
        }
        this.setTitle(frameTitle());
        //--------------------------启动滚动条------------------
        // start the progress bar
        if (Log.isDebugEnabled())
        {
            Log.debug(" starts progress bar... ");
        }
        ProgressDialog progressDialog = new ProgressDialog(
                this, m_language, "ID_TXT_PROGRESS_SHOWCERTMGR");
        // The progress dialog runs on its own thread while the frame is built on this one. It is
        // stopped below via complete() and dispose().
        Thread th = new Thread(progressDialog);
        // 开启线程
        th.start();
        // Frame size is fixed: preferred, minimum and maximum all get the same value from
        // getFrameDimension, so the later pack() keeps exactly this size.
        Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();
        Dimension frameDimension =
                getFrameDimension(screenSize.width,
                        screenSize.height);
        // 设置frame背景
        setBackground(m_resources.getBackgroundColor());
        setPreferredSize(frameDimension);
        setMaximumSize(frameDimension);
        setMinimumSize(frameDimension);
        // Calls the private Dimension overload below, which centres the frame on the screen rather
        // than placing it at a point.
        setLocation(frameDimension);
        Log.debug( System.getProperty("java.version") );
        //---------------------- 在本类中创建菜单和工具栏--------------
        // initialize the main menu
        m_instCertsMenu = new CertificateMenuBar(m_instancesAdmin, this);
        JToolBar toolBar = m_instCertsMenu.getToolBar();
        m_instancesAdmin.registerMenuBar(m_instCertsMenu);
        JPanel panel = new JPanel();
        // 设置窗口布局类型
        panel.setLayout(new BorderLayout());
        panel.add(toolBar);
        // 画一个etched border线
        panel.setBorder(BorderFactory.createEtchedBorder());
        // 设置当前frame的菜单条
        this.setJMenuBar(m_instCertsMenu );
        //------------------------ 在本类中创建主要观感------------------
        // create the main pane
        JPanel mainToolUi = createMainPane();
        //-----------------------------------------------------
        mainToolUi.setBorder(new EmptyBorder(3, 3, 3, 3));
        // build the frame
        // 设置窗口布局类型
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(mainToolUi, BorderLayout.CENTER);
        // set the tool bar alignment
        panel.setAlignmentX(LEFT_ALIGNMENT);
        panel.setAlignmentY(CENTER_ALIGNMENT);
        // set the default close operation and listener
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // 主窗口事件监听
        addWindowListener(new WindowCloseListener(this));
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        try
        {
            // A failure here is logged and the progress bar is stopped early. Construction still
            // continues, so the frame is registered and shown anyway.
            m_instCertsMenu.refreshCertificates();
            m_instancesAdmin.getActions().loadCrlList();
        }
        catch (Exception e)
        {
            Log.error( e.toString(), e );
            // stop the progress bar
            // 停止滚动条
            if (null != progressDialog)
            {
                m_instancesAdmin.log(getClassSimpleName(), "constructor",
                        "stop the progress bar... ");
                progressDialog.complete();
                progressDialog.dispose();
                m_instancesAdmin.log(getClassSimpleName(), "constructor",
                        " progress bar is alive - " + th.isAlive());
            }
        }
        // register
        GuiManagerHolder dataRegistry = DataRegistry.getInstance();
        GuiHandle handle = dataRegistry.createEntry();
        handle.setMode((byte) 2);
        // This id is kept so that disposeResources can remove the same handle from the
        // DataRegistry.
        m_myGuiId = handle.getId();
        handle.setCallback(new GuiEventHandler(this, m_myGuiId));
        dataRegistry.add(handle);
        // stop the progress bar
        // 停止滚动条
        if (null != progressDialog)
        {
            m_instancesAdmin.log(getClassSimpleName(), "constructor",
                    "stop the progress bar... ");
            progressDialog.complete();
            progressDialog.dispose();
            m_instancesAdmin.log(getClassSimpleName(), "constructor",
                    " progress bar is alive - " + th.isAlive());
        }
        pack();
        setAlwaysOnTop(true);
        // set it visible
        setVisible(true);
    }

    //~ Methods ----------------------------------------------------------------

    // /////////////////////////////////////////////////////////////
    /**
     * gets the parameter
     */
    // /////////////////////////////////////////////////////////////
    private void getParameter(Map<String,String> properties )
    {
        // Get Connector
        NativeCommitter connector = m_instancesAdmin.getCommitter();
        //-----------------------------------------
        // get the parameter
        try
        {
            // If properties is null, the NullPointerException is caught below and only logged. In
            // that case no session id is passed to the committer or the admin context.
            String chSession = properties.get("session");
            connector.setData( chSession );
            m_instancesAdmin.setSessionId(chSession);
        }
        catch (NullPointerException ex)
        {
            Log.debug( this.getClass().getName() + " Session-ID "
                    + ex.getMessage() );
        }
    }

    //
    /**
     * Liefert Klassenname ohne package
     * 
     * @return Klassenname
     */
    private String getClassSimpleName()
    {
        return this.getClass().getSimpleName();
    }

    // /////////////////////////////////////////////////////////////
    /**
     * frame title
     * 
     * @return frame title
     */
    // /////////////////////////////////////////////////////////////
    public String frameTitle()
    {
        return m_language.getText("ID_TXT_OL_CERTSMGR");
    }

    //
    /**
     * Setzt die Position des Frames.
     * 
    * @param dm Dimensions des Frames
     */
    private void setLocation(Dimension dm)
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        double ScreenWidth = screenSize.getWidth();
        double ScreenHeight = screenSize.getHeight();
        int width = dm.width;
        int height = dm.height;
        // Setzt den Frame in die Mitte vom Bildschirm
        this.setLocation((int) (ScreenWidth / 2) - (width / 2),
                (int) (ScreenHeight / 2) - (height / 2));
    }

    // /////////////////////////////////////////////////////////////
    /**
     * Erzeugt das Hauptpanel mit Navigationsbereich und Info-Panel.
     * 
     * @return Panel zum Main
     */
    // /////////////////////////////////////////////////////////////
    private JPanel createMainPane()
    {
        // Create a panel as container
        JPanel mainPane = new JPanel();
        NavigationSplitPane navigationSplitPane =
            m_instancesAdmin.getNavigationPane();
        JPanel infoPanel = m_instancesAdmin.getInfoPanel();
        infoPanel.setBackground(m_resources.getBackgroundColor());
        //
        // set the main pane
        mainPane.setLayout(new BorderLayout(5, 3));
        mainPane.add(navigationSplitPane, BorderLayout.CENTER);
        mainPane.add(infoPanel, BorderLayout.SOUTH);
        // Set the background
        mainPane.setBackground(m_resources.getBackgroundColor());
        return mainPane;
    }

    //
    /**
     * Berechnet die Grösse des Frames anhand der Bildschirmgrösse.
     * 
    * @param screenWidth screenWidth
    * @param screenHeight screenHeight
     * @return size
     */
    private Dimension getFrameDimension(int screenWidth, int screenHeight)
    {
        // Attribute for the size of the frame
        int DEF_WIDTH = 1024;
        int DEF_HEIGHT = 768;
        int MIN_WIDTH = 0;
        int MIN_HEIGHT = 0;
        int IDEAL_WIDTH = 820;
        int IDEAL_HEIGHT = 460;
        // if the screen size is smaller than the default screen size
        // than adapt the setting for the frame
        if (DEF_WIDTH > screenWidth)
        {
            DEF_WIDTH = screenWidth;
        }
        if (DEF_HEIGHT > screenHeight)
        {
            DEF_HEIGHT = screenHeight;
        }
        if (IDEAL_WIDTH < DEF_WIDTH && IDEAL_HEIGHT < DEF_HEIGHT)
        {
            MIN_WIDTH = IDEAL_WIDTH;
            MIN_HEIGHT = IDEAL_HEIGHT;
        }
        else
        {
            MIN_WIDTH = (int) (DEF_WIDTH * 0.8);
            MIN_HEIGHT = (int) (DEF_HEIGHT * 0.6);
        }
        m_intMIN_HEIGHT = MIN_HEIGHT;
        m_intMIN_WIDTH = MIN_WIDTH;
        // build the dimension based on the algorithm above
        // and return them
        return new Dimension(m_intMIN_WIDTH, m_intMIN_HEIGHT);
    }

    //
    /**
     * Der Titel des Frames wird aktualisiert
     * 
     */
    public void updateTitle()
    {
        // get the title suffix
        String suffixName = "";
        // Den String enthalten den Title bis zum Suffix
        String frameTitle = this.getTitle();
        // Everything from the first '/' onward is kept as a suffix and appended to the freshly
        // localized title. Example: "Old/abc" becomes the new title followed by "/abc".
        int pos = frameTitle.indexOf('/');
        // no suffix - only the title
        if (pos == -1)
        {
            this.setTitle(frameTitle());
        }
        // keep the suffix starting at '/'
        else
        {
            // suffixName enthaelt nun den Teil ab dem '/' Zeichen
            suffixName = frameTitle.substring(pos);
            frameTitle = frameTitle() + suffixName;
            this.setTitle(frameTitle);
        }
        this.repaint();
    }

    //
    /**
     * Gibt alle Ressourcen frei, damit das Programm geschlossen werden kann.
     * 
     * @return immer <code>true</code>
     */
    public boolean askMe()
    {
        // Releases everything before answering; the result is always true.
        disposeResources();
        return true;
    }

    //
    /**
     * Gibt alle Ressourcen frei und schliesst das Fenster.
     * 
     * @see java.awt.Window#dispose()
     */
    public void disposeResources()
    {
        if (Log.isDebugEnabled())
        {
            Log.debug("disposeResources() ...");
        }
        TrayActions trayActions = TrayActions.getInstance();
        trayActions.setBusy(false);
        // Unregisters the handle that the constructor registered under m_myGuiId.
        DataRegistry.getInstance().remove(m_myGuiId);
        // close the main view
        NativeCommitter committer = m_instancesAdmin.getCommitter();
        String strCommand =
                NativeCommandBuilder.getInstance().dismissOk(
                        committer.getData());
        try
        {
            // A missing native library shows up as UnsatisfiedLinkError. It is only logged, so the
            // rest of the shutdown still runs.
            committer.commit(strCommand);
        }
        catch (UnsatisfiedLinkError e)
        {
            Log.error(e.toString(), e);
        }
        CertificateActions instActions = m_instancesAdmin.getActions();
        if (instActions != null)
        {
            instActions.closeAll();
            instActions = null;
        }
        // reset the menu state
        m_instCertsMenu.setCertificateState(0);
        m_instCertsMenu.closeFile();
        // Points the tree handler at an empty JTree so it no longer holds this frame's tree.
        m_instancesAdmin.getTreeHandler().attachTree(new JTree());
        m_instancesAdmin.shutdown();
        removeAll();
        dispose();
        System.gc();
    }
}
