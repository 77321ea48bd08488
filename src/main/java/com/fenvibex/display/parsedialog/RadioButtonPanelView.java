package com.fenvibex.display.parsedialog;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import com.fenvibex.logging.Log;

/**
 * 
 * Panel with radio buttons to choose between the numeric and the
 * alphanumeric data view and their representations.
 *
 */
public class RadioButtonPanelView 
{

    /** The layout values. */
    private int m_iSpacingTop = 0;  
    private int m_iSpacingBottom = 0;
    private int m_iSpacingLeft = 0; 
    private int m_iSpacingRight = 0;
    private int m_gapX = 0;             
    private int m_gapY = 0;             
    private int m_minWidth = 0;         
    private int m_minHeight = 0;        

    /** The sizes of the different panels & dimension of the main panel. */
    private Dimension m_sizeMain = null;
    private Dimension m_sizeRow1 = null;
    private Dimension m_sizeRow3 = null;
    private Dimension m_sizeRow4 = null;
    private Dimension m_sizeRow5 = null;
    private Dimension m_sizeRow6 = null;
    private Dimension m_sizeRow7 = null;

    /** The labels of the various komponents. */
    private String m_strNumeric = "";
    private String m_strDec     = "";
    private String m_strHex     = "";
    private String m_strAlphaN  = "";
    private String m_strOEM2ANSI = "";
    private String m_strANSI2OEM = "";
    private String m_strUTF8 = "";

    /** The tooltips of the various komponents. */
    private String m_strTTNumeric = "";
    private String m_strTTAlphaN  = "";
    private String m_strTTDec     = "";
    private String m_strTTHex     = "";
    private String m_strTTOEM2ANSI = "";
    private String m_strTTANSI2OEM = "";
    private String m_strTTUTF8 = "";

    /** The different panels for the ordering of the komponents. */
    private JPanel m_jpMain = null;
    private JPanel m_jpRow1 = null;
    private JPanel m_jpRow3 = null;
    private JPanel m_jpRow4 = null;
    private JPanel m_jpRow5 = null;
    private JPanel m_jpRow6 = null;
    private JPanel m_jpRow7 = null;
    private JPanel m_jpRow8 = null;
    private JLabel m_Label = null;

    /**The radio buttons. */
    private JRadioButton m_radioButton1 = null;
    private JRadioButton m_radioButton2 = null;
    private JRadioButton m_radioButton3 = null;
    private JRadioButton m_radioButton4 = null;
    private JRadioButton m_radioButton5 = null;
    private JRadioButton m_radioButton6 = null;
    private JRadioButton m_radioButton7 = null;


    /**The button groups. */
    private ButtonGroup m_group1 = new ButtonGroup();
    private ButtonGroup m_group2 = new ButtonGroup();
    private ButtonGroup m_group3 = new ButtonGroup();

    /** Sizes . */
    private Dimension m_size = new Dimension();

    private Dimension m_sizeButton = null;

    // And there are the others:
    private AppContext m_apContext = null;
    private MessageCatalog m_resources = null; 

    /**
     * Constructor.
     */
    public RadioButtonPanelView() 
    {
        Log.debug("OLSC_RadioButtonPanelDataView()");
        // Builds, labels and lays out the panel, then leaves every button disabled until
        // setAllEnabled(true) is called.
        initAll();
    }

    /**
     * Initializes the data view GUI.
     */
    public void initAll()
    {
        Log.debug("initAll()");

        m_apContext = AppContext.getInstance();

        // Order matters. initProperties sets text on the buttons and layoutComponents adds them,
        // so both need the buttons created first.
        initRadioButtons();
        initProperties();
        layoutComponents();
        // Done last so the view starts fully disabled. The preselections from initRadioButtons are
        // kept.
        setAllEnabled( false );

    } // end of initAll()

    /**
     * Initializes all RadioButtons and panels.
     */
    public void initRadioButtons()
    {
        Log.debug("initJRadioButtons()");

        // init(create) the PanelObjects
        m_jpMain = new JPanel();
        m_jpRow1 = new JPanel();
        m_jpRow3 = new JPanel();
        m_jpRow4 = new JPanel();
        m_jpRow5 = new JPanel();
        m_jpRow6 = new JPanel();
        m_jpRow7 = new JPanel();
        m_jpRow8 = new JPanel();

        m_Label  = new JLabel(" ");

        // create the JRadioButtonObjects
        m_radioButton1 = new JRadioButton();
        m_radioButton2 = new JRadioButton();
        m_radioButton3 = new JRadioButton();
        m_radioButton4 = new JRadioButton();
        m_radioButton5 = new JRadioButton();
        m_radioButton6 = new JRadioButton();
        m_radioButton7 = new JRadioButton();

        // create the group components
        m_group1 = new ButtonGroup();
        m_group2 = new ButtonGroup();
        m_group3 = new ButtonGroup();

        m_radioButton1.setVisible( true );
        m_radioButton2.setVisible( true );
        m_radioButton3.setVisible( true );   
        m_radioButton4.setVisible( true );
        m_radioButton5.setVisible( true );
        m_radioButton6.setVisible( true );
        m_radioButton7.setVisible( true );

        // the numeric and the alphanumeric button are in one group
        m_group1.add( m_radioButton1 );
        m_group1.add( m_radioButton4 );
        // Each group gets a preselected button: numeric, dec and UTF-8. The getSelection() results
        // are dereferenced elsewhere, so this preselection has to stay.
        m_group1.setSelected( m_radioButton1.getModel(), true );

        m_group2.add( m_radioButton2 );
        m_group2.add( m_radioButton3 );
        m_group2.setSelected( m_radioButton2.getModel(), true );

        // The alphanumeric forms start disabled because numeric is the preselected view.
        m_radioButton5.setEnabled( false );
        m_radioButton6.setEnabled( false );
        m_radioButton7.setEnabled( false );

        m_group3.add( m_radioButton5 );
        m_group3.add( m_radioButton6 );
        m_group3.add( m_radioButton7 );
        m_group3.setSelected( m_radioButton7.getModel(), true );

    } // end of initRadioButtons()

    /**
     * Gets all properties for the data view GUI from m_resources.
     */
    public void initProperties()
    {
        Log.debug("intiProperties()");

        // Fetched again here so this method also works when called without initAll.
        m_apContext = AppContext.getInstance();

        m_resources = m_apContext.getMessageCatalog();

        String strType = m_resources.getString( "IDS_TXT_INFO_TXT_GUI" );

        m_strNumeric   = m_resources.getString( "IDS_TXT_NUMERIC_GUI" );
        m_strDec       = m_resources.getString( "IDS_TXT_DEC_GUI" );
        m_strHex       = m_resources.getString( "IDS_TXT_HEX_GUI"  );
        m_strAlphaN    = m_resources.getString( "IDS_TXT_ALPHANUMERIC_GUI");
        m_strOEM2ANSI  = m_resources.getString( "IDS_TXT_OEM_2_ANSI_GUI" );
        m_strANSI2OEM  = m_resources.getString( "IDS_TXT_ANSI_2_OEM_GUI" );
        m_strUTF8      = m_resources.getString( "IDS_TXT_JRB_UTF8" );

        m_strTTNumeric = m_resources.getString( "IDS_TOOLTIP_TIFF_NUMERIC" );
        m_strTTAlphaN  = m_resources.getString( "IDS_TOOLTIP_TIFF_ALPHANUMERIC" );
        m_strTTDec     = m_resources.getString( "IDS_TOOLTIP_TIFF_DEC_VIEW" );
        m_strTTHex     = m_resources.getString( "IDS_TOOLTIP_TIFF_HEX_VIEW" );
        m_strTTOEM2ANSI = m_resources.getString( "IDS_TOOLTIP_TIFF_TXT_OEM2ANSI" );
        m_strTTANSI2OEM = m_resources.getString( "IDS_TOOLTIP_TIFF_TXT_ANSI2OEM" );
        m_strTTUTF8 = m_resources.getString( "IDS_TOOLTIP_TIFF_TXT_UTF8" );

        m_radioButton1.setText(       m_strNumeric);
        m_radioButton1.setToolTipText( m_strTTNumeric );
        // updateEnabledState, setAllEnabled and getSelected compare against these literals, so
        // "numeric" and "alphanumeric" must match them exactly. The five form commands are what
        // getSelected returns.
        m_radioButton1.setActionCommand( "numeric" );

        m_radioButton2.setText(       m_strDec );
        m_radioButton2.setToolTipText( m_strTTDec );
        m_radioButton2.setActionCommand( "dec" );

        m_radioButton3.setText(       m_strHex );
        m_radioButton3.setToolTipText( m_strTTHex );
        m_radioButton3.setActionCommand( "hex" );

        m_radioButton4.setText(       m_strAlphaN );
        m_radioButton4.setToolTipText( m_strTTAlphaN );
        m_radioButton4.setActionCommand( "alphanumeric" );

        m_radioButton5.setText( m_strOEM2ANSI );
        m_radioButton5.setToolTipText( m_strTTOEM2ANSI );
        m_radioButton5.setActionCommand( "oem2ansi" );

        m_radioButton6.setText( m_strANSI2OEM );
        m_radioButton6.setToolTipText( m_strTTANSI2OEM );
        m_radioButton6.setActionCommand( "ansi2oem" );

        m_radioButton7.setText( m_strUTF8 );
        m_radioButton7.setToolTipText( m_strTTUTF8 );
        m_radioButton7.setActionCommand( "utf8" );

    } // end of initProperties()

    /**
     * Returns the main panel of the view.
     * @return 
     *          JPanel - the main panel for the dataview
     */
    public JPanel getPanel()
    {
        return m_jpMain;
    } // end of getPanel()

    /**
     * Sets up the visual layout of the Panel.
     */
    public void layoutComponents()
    {
        Log.debug("doLayout()");

        // Vertical stack, one button per line, in the order they are added below.
        m_jpMain.setLayout( new BoxLayout( m_jpMain, BoxLayout.PAGE_AXIS ) );

        m_jpRow1.setLayout( new BoxLayout( m_jpRow1, BoxLayout.X_AXIS ) );
        m_jpRow3.setLayout( new BoxLayout( m_jpRow3, BoxLayout.X_AXIS ) );
        m_jpRow4.setLayout( new BoxLayout( m_jpRow4, BoxLayout.X_AXIS ) );
        m_jpRow5.setLayout( new BoxLayout( m_jpRow5, BoxLayout.X_AXIS ) );
        m_jpRow6.setLayout( new BoxLayout( m_jpRow6, BoxLayout.X_AXIS ) );
        m_jpRow7.setLayout( new BoxLayout( m_jpRow7, BoxLayout.X_AXIS ) );
        m_jpRow8.setLayout( new BoxLayout( m_jpRow8, BoxLayout.X_AXIS ) );

        m_jpRow1.add( m_radioButton1, JLabel.LEFT_ALIGNMENT );
        m_jpRow3.add( m_Label       , JLabel.LEFT_ALIGNMENT );
        m_jpRow3.add( m_radioButton2, JLabel.LEFT_ALIGNMENT );
        m_jpRow4.add( m_Label       , JLabel.LEFT_ALIGNMENT );
        m_jpRow4.add( m_radioButton3, JLabel.LEFT_ALIGNMENT );
        m_jpRow5.add( m_radioButton4, JLabel.LEFT_ALIGNMENT );
        m_jpRow6.add( m_Label       , JLabel.LEFT_ALIGNMENT );
        m_jpRow6.add( m_radioButton5, JLabel.LEFT_ALIGNMENT );
        m_jpRow7.add( m_Label       , JLabel.LEFT_ALIGNMENT );
        m_jpRow7.add( m_radioButton6, JLabel.LEFT_ALIGNMENT );
        m_jpRow8.add( m_Label       , JLabel.LEFT_ALIGNMENT );
        m_jpRow8.add( m_radioButton7, JLabel.LEFT_ALIGNMENT );

        m_Label.setVisible( true );
        m_radioButton2.setVisible( true );
        m_radioButton3.setVisible( true );
        m_radioButton5.setVisible( true );
        m_radioButton6.setVisible( true );
        m_radioButton7.setVisible( true );
        m_radioButton1.setVisible( true );

        m_jpRow3.setVisible( true );
        m_jpRow4.setVisible( true );
        m_radioButton4.setVisible( true );
        m_jpRow6.setVisible( true );
        m_jpRow7.setVisible( true );
        m_jpRow8.setVisible( true );

        // The 20-pixel left inset indents the form buttons under their view button. The 5 pixels
        // at the top space them apart.
        m_radioButton2.setBorder( new EmptyBorder( 5, 20, 0, 0 ) );
        m_radioButton3.setBorder( new EmptyBorder( 5, 20, 0, 0 ) );
        m_radioButton5.setBorder( new EmptyBorder( 5, 20, 0, 0 ) );
        m_radioButton6.setBorder( new EmptyBorder( 5, 20, 0, 0 ) );
        m_radioButton7.setBorder( new EmptyBorder( 5, 20, 0, 0 ) );

        m_jpMain.add( m_radioButton1, JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton2, JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton3, JLabel.LEFT_ALIGNMENT );
        // Blank label that separates the numeric block from the alphanumeric block.
        m_jpMain.add( new JLabel( " " ), JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton4, JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton5, JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton6, JLabel.LEFT_ALIGNMENT );
        m_jpMain.add( m_radioButton7, JLabel.LEFT_ALIGNMENT );

        m_jpMain.setVisible( true );

    } // end of layoutComponents()

    
    /**
     * Sets RadioButtons specific to the data view type.
     */
    public void updateEnabledState()
    {
        Log.debug("setTogleEnabled()");
        String strCommand = "";

        // Read from group1, which has a selection from initRadioButtons onward.
        strCommand = m_group1.getSelection().getActionCommand();

        Log.info("Command: " + strCommand);

        // The two view buttons are enabled here whatever their previous state.
        m_radioButton1.setEnabled( true );
        m_radioButton4.setEnabled( true );

        // Enables only the chosen view's forms and disables the other view's forms.
        // getSelectedNumeric and getSelectedAlphaNumeric use this enabled state to decide
        // whether a form counts.
        if ( strCommand.equals( "numeric" ) )
        {
            m_radioButton2.setEnabled( true );
            m_radioButton3.setEnabled( true );

            m_radioButton5.setEnabled( false );
            m_radioButton6.setEnabled( false );
            m_radioButton7.setEnabled( false );

        } //end of if
        else if ( strCommand.equals( "alphanumeric" ) )
        {                   
            m_radioButton2.setEnabled( false );
            m_radioButton3.setEnabled( false );

            m_radioButton5.setEnabled( true );
            m_radioButton6.setEnabled( true );
            m_radioButton7.setEnabled( true );
        } //end of else if

    } // end of updateEnabledState()

    /**
     * Sets all GUI components enabled or disabled.
     * @param bValue - TRUE if enabled or FALSE if disabled 
     */
    public void setAllEnabled( boolean bValue )
    {
        Log.debug("setAllEnabled()");
        String strCommand = "";

        // Enabling turns on only the chosen view's buttons and leaves the other view's forms as
        // they were. Disabling turns off all seven. Example: after initAll and then
        // setAllEnabled(true) with numeric selected, buttons 1-4 are on and 5-7 stay off, so
        // getSelected returns "dec".
        if ( true == bValue )
        {
            strCommand = m_group1.getSelection().getActionCommand();

            if ( strCommand.equals( "numeric" ) )
            {
                m_radioButton1.setEnabled( bValue );
                m_radioButton2.setEnabled( bValue );
                m_radioButton3.setEnabled( bValue );   
                m_radioButton4.setEnabled( bValue );
            } //end of if
            else if ( strCommand.equals( "alphanumeric" ) )
            {                   
                m_radioButton1.setEnabled( bValue );
                m_radioButton4.setEnabled( bValue );

                m_radioButton5.setEnabled( bValue );
                m_radioButton6.setEnabled( bValue );
                m_radioButton7.setEnabled( bValue );
            } //end of else if
        }        
        else
        {
            m_radioButton1.setEnabled( bValue );
            m_radioButton2.setEnabled( bValue );
            m_radioButton3.setEnabled( bValue );   
            m_radioButton4.setEnabled( bValue );

            m_radioButton5.setEnabled( bValue );
            m_radioButton6.setEnabled( bValue );
            m_radioButton7.setEnabled( bValue );
        } //end of else


    } // end of setAllEnabled()

    /**
     * Sets the ActionListener for all components.
     * @param actionlistener - the calling dialog 
     */
    public void setActionListener( ActionListener actionlistener )
    {
        Log.debug("setActionListener()");

        // The same listener is added to all seven buttons; it tells them apart by action command.
        // Calling this twice registers the listener twice on each button.
        m_radioButton1.addActionListener( actionlistener );
        m_radioButton2.addActionListener( actionlistener );
        m_radioButton3.addActionListener( actionlistener ); 
        m_radioButton4.addActionListener( actionlistener );
        m_radioButton5.addActionListener( actionlistener );
        m_radioButton6.addActionListener( actionlistener );
        m_radioButton7.addActionListener( actionlistener );

    } // end of setActionListener(ActionListener)

    /**
     * Gets the actually enabled view.
     * @return 
     *          String - the action command for the actual enabled view
     *                      "noncommand" if no view is selected. 
     */
    public String getSelected()
    {

        Log.debug("getSelected()");

        String strCommand = "";
        String strState = "";

        // The result is one of "dec", "hex", "oem2ansi", "ansi2oem", "utf8" or "noncommand".
        strCommand = m_group1.getSelection().getActionCommand();

        if ( strCommand.equals( "numeric" ) )
        {
            strState = getSelectedNumeric();

        } //end of if
        else if ( strCommand.equals( "alphanumeric" ) )
        {                   
            strState = getSelectedAlphaNumeric();

        } //end of else if
        else
        {
            strState = "noncommand";
        } //end of else

        Log.debug("getSelected()" + strState);

        return strState;

    } // end of getSelected()

    /**
     * Returns the action command of the enabled numeric view.
     */
    public String getSelectedNumeric()
    {
        Log.debug("getSelectedNumeric()");

        String strCommand = "";

        // only if both buttons are enabled the selection is valid
        if ( ( true == m_radioButton2.isEnabled() ) && ( true == m_radioButton3.isEnabled() ) )
        {
            strCommand = m_group2.getSelection().getActionCommand();
        } // end of if
        else
        {
            // no one is activated
            strCommand = "noncommand";
        } // end of else

        return strCommand;

    } // end of getSelectedNumeric()

    /**
     * Returns the action command of the enabled alphanumeric view.
     */
    public String getSelectedAlphaNumeric()
    {
        Log.debug("getSelectedAlphaNumeric()");

        String strCommand = "";

        // only if all three buttons are enabled the selection is valid
        if ( ( true == m_radioButton5.isEnabled() ) && ( true == m_radioButton6.isEnabled() ) && ( true == m_radioButton7.isEnabled() ) )
        {
            strCommand = m_group3.getSelection().getActionCommand();
        } // end of if
        else
        {
            // no one is activated
            strCommand = "noncommand";
        } // end of else

        return strCommand;

    } // end of getSelectedAlphaNumeric()


} // end of class RadioButtonPanelView
