package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;

/**
 * Base for the parse dialogs: an info label on top, the caller's content in the center and a close
 * button at the bottom. initComponents must run before the other methods, because it creates the
 * components they use.
 */
public class BaseDialog extends com.fenvibex.ui.BaseDialog implements ActionListener
{
    private boolean m_bInitialized = false;       // flag for checking the initialized
    private String m_strSessionID = null;       // session ID
    private String m_strInfoText = "";          // the informational text for the specific dialog to display
    private String m_strButtonTooltipCmd = "";  // the tooltip for the close button
    private String m_strButtonTextCmd = "";     // the text of the close button
    private ConfigChecker m_ccSettings = null;           // the object checks and returns the configuration data
    private AppContext m_apContext = null;
    private MessageCatalog m_resources = null;

    private JPanel m_contentPanel = null;      // the main panel in the center
    private JPanel m_basicButtonPanel = null;
    private JPanel m_buttonBarItems = null;    // panel that contains the close button
    private JPanel m_contentTop = null;        // the panel in the top with the info label
    private JLabel m_infoLabel = null;         // a label objects with a specific text

    /**
     * Public so subclasses can register their own listener on it.
     */
    public JButton m_closeButton = null;       // the button to close the dialog

    /**
     * BaseDialog default constructor.
     *
     * @param parent
     * @param modal
     */
    public BaseDialog(JFrame parent, boolean modal)
    {
        super( parent, modal );
        // the window's close box and Escape (ui.DialogCloseAction) close as the close button does
        setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() {
            @Override
            public void windowClosing( WindowEvent e ) {
                closeDialog();
            }
        } );
    } // end of BaseDialog()

    /**
     * This default constructor may not be used.
     */
    private BaseDialog() {}


    /**
     * Creates and initializes all basic components of this dialog.
     */
    public void initComponents()
    {
        Log.debug("initialized()");

        m_contentPanel     = new JPanel();
        m_basicButtonPanel = new JPanel();
        m_buttonBarItems   = new JPanel();
        m_contentTop       = new JPanel();
        m_infoLabel        = new JLabel();

        m_apContext = AppContext.getInstance();
        m_ccSettings = m_apContext.getConfigChecker();
        m_resources = m_apContext.getMessageCatalog();

        m_closeButton  = new JButton();

        m_strButtonTextCmd = m_resources.getString( "IDS_TXT_CLOSE_BUTTON_GUI" );
        m_closeButton.setText( m_strButtonTextCmd );
        m_closeButton.setActionCommand( "close" );

        m_strButtonTooltipCmd = m_resources.getString( "IDS_TOOLTIP_TIFF_TXT_PDF_CLOSEBUTTON" );
        m_closeButton.setToolTipText( m_strButtonTooltipCmd );

        m_bInitialized = true;

    } // end initComponents()


    /**
     * Returns TRUE if the dialog components and data were initialized correctly,
     * if not userdata it does not make any sense to display the dialog.
     *
     * @return boolean - the result of the initiatisation.
     */
    public boolean isInitialized()
    {
        Log.debug("isInitialized()");

        // Sends the bool if the dialog is initialized
        return m_bInitialized;

    } // end isInitialized()


    /**
     * Returns the session data of the base dialog.
     *
     * @return String
     */
    public String getSessionID()
    {
        Log.debug("getSessionID()");

        // if the ID is null it is set to an empty string, else it stays the same
        if ( null == m_strSessionID )
        {
            Log.error("strSessionID null");
            m_strSessionID = "";
            return "";
        } // end if()
        else
        {
            return m_strSessionID;
        } // end else

    } // end getSessionID()



    /**
     * Sets the session data of the base dialog.
     *
     * @param String
     */
    public void setSessionID(String strSessionID)
    {
        Log.debug("setSessionID()");

        // a null ID is stored as an empty string
        if ( null != strSessionID )
        {
            m_strSessionID = strSessionID;
        } // end if()
        else
        {
            m_strSessionID = "";
        } // end else

    } // end setSessionID()



    /**
     * Closes the basic base dialog.
    */
    @Override
    public void closeDialog()
    {
        Log.debug("closeDialog()");

        // get the session data
        String strActSessionID = getSessionID();
        DataCommitter committer = new DataCommitter();
        committer.setValue( strActSessionID );
        // Built before the branch, but only the not-valid path commits it.
        String strAnswer = NativeCommandBuilder.getInstance().dismissOk( committer.getValue() );

        // When the settings are not valid, the answer is committed before disposing. Otherwise the
        // dialog just closes.
        if (false == m_ccSettings.isValid() )
        {
            try
            {
                committer.commit( strAnswer );
                dispose();
                Log.info( strAnswer );
            } //end of try()
            catch ( java.lang.UnsatisfiedLinkError ule )
            {
                Log.error( this.getClass().getName() + " " + ule.getMessage() );
                dispose();
            } // end of catch block   
        } // end of case not valid    
        else
        {
            // dispose the JDialog
            dispose();

        } // end else

    }  // end closeDialog()

    /**
     * Adds the info string with information about actual selection;.
     * displays the information to the info label
     *
     * @param infoString    a String with info which has to be shown at the label
     */
    public void setInfoText(String infoString)
    {
        Log.debug("setInfoText()");

        m_strInfoText = infoString;

        m_infoLabel.setText( "" );
        m_infoLabel.setText( infoString );
        m_infoLabel.repaint();
        m_contentTop.repaint();

    } // end setInfoText()


    /**
     * Adds a tooltip to the text below the title.
     *
     * @param toolTipString a tooltip text
     */
    public void setToolTip( String toolTipString )
    {
        // Null or empty text leaves any earlier tooltip in place.
        if ( ( null != toolTipString ) && ( false == toolTipString.equals( "" ) ) )
        {
            m_infoLabel.setToolTipText( toolTipString );
        } // end if()

    } // end of setToolTip


    /**
     * Sets the filled main Panel as the new content to the basic dialog.
     * @param contentPanel JComponent
     * @return int Error-codes
     */
    public int layoutBasicComponents(JComponent contentPanel)
    {
        Log.debug("doBasicComponentLayout()");

        // This call dispatches to a subclass override. In PdfInfoDialog it reads that class's own
        // flag, set at the end of initDialog, not the one set by initComponents. On failure
        // nothing is added to the dialog.
        if ( false == isInitialized() )
        {
            Log.error("Not initialized!");
            return -520028411;
        } // end if()

        // 14-pixel gaps and margin between the top label, the content and the button bar.
        m_contentPanel.setLayout(new BorderLayout( 14, 14 ));

        // empty border of 14 pixels
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder( 14, 14, 14, 14 ));

        // put the panel which contains the informational label in the top of the basic dialog
        m_contentTop.setLayout(new BorderLayout());

        m_contentTop.add(m_infoLabel, BorderLayout.PAGE_START);

        // place the buttons at the bottom
        m_buttonBarItems.setLayout(new BorderLayout(14, 14));

        m_buttonBarItems.add( m_closeButton, BorderLayout.LINE_END  );

        m_contentPanel.add( m_contentTop, BorderLayout.PAGE_START );   // add the content panel with label to the basic dialog
        m_contentPanel.add(contentPanel, BorderLayout.CENTER );       // add a new panel, which contains data (a panel of a concrete object)
        m_contentPanel.add( m_buttonBarItems, BorderLayout.PAGE_END );         // add the panel with the basic buttons

        m_contentPanel.setVisible(true);
        this.add(m_contentPanel);

        return 553648129;

    } // end layoutBasicComponents()






    /**
     * Sets the size and the minimum size of the dialog and shows it.
     *
     * @param width  the width of the dialog
     * @param height the height of the dialog
     */
    public void setBasicSize( int width, int height)
    {
        Log.debug("setBasicSize()");

        Dimension sizeObject = new Dimension( width, height );

        // Size and minimum size are equal, so the user can enlarge the dialog but not shrink it.
        // For example, 500, 500 gives a 500 x 500 dialog that cannot get smaller.
        super.setSize( sizeObject );
        super.setMinimumSize( sizeObject );
        // For a modal dialog this call blocks until the dialog is disposed, so it must be the last
        // step.
        super.setVisible( true );

    }  // end setBasicSize()


    /**
     * Sets the panel with data to East to be shown.
     *
     * @param  container Component
     */
    public void setComponentEast( Component container )
    {
        Log.debug("setComponentEAST()");

        container.setVisible(true);
        // Needs layoutBasicComponents first, which gives m_contentPanel its BorderLayout. LINE_END
        // is on the right in left-to-right locales.
        m_contentPanel.add( container, BorderLayout.LINE_END ); // add a new panel, which contains data (a panel of a concrete object)

    }  // end setComponentEast()



    // ***************   listener   ************************************************************************



    /**
     * Interface: listener for the basic buttons; does nothing but logging.
     *
     * @param aeEvent   the button event for the certain button
     */
    public void actionPerformed( ActionEvent aeEvent )
    {
        Log.debug("actionPerformed()");

    }  // end actionPerformed()

}
