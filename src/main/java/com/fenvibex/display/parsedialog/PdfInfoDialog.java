package com.fenvibex.display.parsedialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import com.fenvibex.logging.Log;

/**
 * Modal dialog with four tabs for one PDF document: common data, extended info, extracted images
 * and extracted text. Call initDialog first, then viewDialog; viewDialog shows the dialog and
 * returns only after it is closed.
 */
public class PdfInfoDialog extends BaseDialog implements ActionListener, FocusListener 
{


    private boolean m_bInitialized = false; // flag to ensure that no displaying takes place if no
    // data is given as input

    private String m_strTitle = ""; // Title of the dialog
    private String m_strCommonPanel = ""; // Title of panel 1
    private String m_strInfoPanel = ""; // Title of the panel 2
    private String m_strImagePanel = ""; // Title of the panel 3
    private String m_strTextPanel = ""; // Title of the panel4
    private String m_strInfoLabel = ""; // Message at the top of the dialog
    private String m_strInfoLabel2 = "";
    private String m_strDialogTooltip = ""; // Tooltip for the info label
    private String m_strInfoTooltip = ""; // Tooltip for the info panel
    private String m_strImageTooltip = ""; // Tooltip for the image panel
    private String m_strCommonTooltip = ""; // Tooltip for the common panel

    private JPanel m_jpMain = null;
    private JPanel m_jpLabel = null;

    private JLabel m_jlTitle = null;

    private JPanel m_jpTab = null;
    private JTextArea m_jtaLine1 = null;
    private JTextArea m_jtaLine2 = null;

    private JScrollPane m_jspScroller1 = null;
    private JScrollPane m_jspScroller2 = null;

    private JTabbedPane m_jtpTabbedPane = null;

    private BorderLayout m_borderlayout = null;

    private PdfDocument m_PdfDocument = null;

    private PdfErrorReporter m_PDFInfoProvider = null;

    private ResultDisplayPanel m_PanelImage = null;
    private ResultDisplayPanel m_PanelText = null;

    private AppContext m_apContext = null;
    private MessageCatalog m_resources = null;
    

    /**
     * Default Constructor.
     */
    public PdfInfoDialog(JFrame frame) 
    {
        super(frame, true);

        // Modal, so the setVisible(true) in setBasicSize blocks the caller until the dialog is
        // disposed.
        setModal(true);
     
        setAlwaysOnTop(true);
        
    }




    /**
     * Inits all GUI components.
     */
    public int initDialog( PdfDocument pdfdocument )
    {
        Log.debug("init( ) GUI ");

        // Must run first. It creates m_closeButton, which gets this listener further down, and the
        // basic panels that layoutBasicComponents fills.
        super.initComponents();
        // A null document is only logged. The panel methods later dereference m_PdfDocument, so
        // callers must pass a non-null one.
        setPdfDocument(pdfdocument);

        m_apContext = AppContext.getInstance();

        m_resources = m_apContext.getMessageCatalog();

        m_PDFInfoProvider = m_apContext.getPdfErrorReporter();

        // The shared provider is initialized once, by the first dialog that finds it
        // uninitialized.
        if ( false == m_PDFInfoProvider.isInitialized() )
        {

            m_PDFInfoProvider.initialize();
        } // end if()


        // Needs m_resources, which is fetched just above.
        loadGuiProperties();
        this.setTitle(m_strTitle); // sets the Title of the dialog

        m_jpMain = new JPanel();
        m_jpTab = new JPanel();

        // panel for the title label
        m_jpLabel = new JPanel(new BorderLayout());

        // The information in the title line 
        m_jlTitle = new JLabel();

        // area for information block
        m_jtaLine1 = new JTextArea();
        // area for info list
        m_jtaLine2 = new JTextArea();

        // The text areas take the label's font so all tab text looks alike. If the label has no
        // font, they keep their default one.
        Font fontTxtArea = m_jlTitle.getFont();
        if( null != fontTxtArea )
        {
            m_jtaLine1.setFont( fontTxtArea );
            m_jtaLine2.setFont( fontTxtArea );
        } // end if() 
        m_jtaLine1.setEditable(false);
        m_jtaLine2.setEditable(false);


        m_jtpTabbedPane = new JTabbedPane();
        m_jtpTabbedPane.setBorder(new EmptyBorder(5,0,5,0));

        // the dialog handles the close button itself
        m_closeButton.addActionListener(this);


        m_jspScroller1 = new JScrollPane(m_jtaLine1,
                          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        m_borderlayout = new BorderLayout();
        m_borderlayout.setHgap(10);
        m_jpMain.setLayout(m_borderlayout);
        m_jpMain.add(m_jspScroller1, BorderLayout.CENTER   );

        // The isInitialized override reads this flag, and layoutBasicComponents checks it.
        // viewDialog therefore lays out nothing unless this method ran to the end.
        m_bInitialized = true;
        return 553648129;

    } // end initDialog()





    /**
     * 
     * Returns TRUE if the dialog components and data were initialized correctly
     * If not userdata it does not make any sense to display the dialog.
     * @return m_bInitialized
     * 
     */
    @Override
    public boolean isInitialized()
    {   
        return m_bInitialized;

    } // end isInitialized()






    
    /**
     * Sets the PDF document the dialog displays.
     * 
     * @param pdfdocument the PDF document
     * 
     * @see PdfDocument
     */
    private int setPdfDocument( PdfDocument pdfdocument )
    {
        Log.debug("setPDFDocIntstance()");


        // Returns without touching m_PdfDocument, so any document set earlier stays set.
        if ( null == pdfdocument )
        {
            Log.error("Input parameter error!");
            return -520028164;
        }

        m_PdfDocument = pdfdocument;

        return 553648129;

    } // end setPdfDocument()


    
    
    
    /**
     *  Extracts the data of the PDF object represented in the :
     * file name, file size and file date.
     * @param strFileName
     * @param strFileSize
     * @param strFileDate
     * 
     */
    public void setCommonData(
            /* in */ String strFileName,
            /* in */ String strFileSize,
            /* in */ String strFileDate )
    {
        // Extracts the data 
        Log.debug("setCommonDataGUI( strFileName, strFileSize, strFileDate )");

        // The document fills this buffer. It is appended, not set, so each call adds to the text
        // already shown.
        StringBuffer sbInfobuf = new StringBuffer();

        m_PdfDocument.setCommonData ( sbInfobuf );

        m_jtaLine1.append( sbInfobuf.toString() );

        // If not done then only first line of the list will be displayed
        m_jtaLine1.setCaretPosition(0);
        if( Log.isEnabled() )
        {
            Log.info( sbInfobuf.toString() );
        } // end if()
    } // end setCommonData()

    
    
    
    
    

    /**
     *  Sets up the information panel. That panel provides an information about
     * extended PDF properties. 
     * @see PdfErrorReporter
     * @see PdfDocument
     */
    public int provideInfoPanel()
    {

        String strInfoText1 = "";
        strInfoText1 = m_resources.getString( "IDS_TXT_PDF_VIEWER_MSG" );

        // Parsing must come before fillList, which reads the parsed data.
        m_PDFInfoProvider.processValidatorMessages();

        ArrayList<String> strList = new ArrayList<String>();

        m_PDFInfoProvider.collectMessages( strList );

        m_jlTitle.setText( strInfoText1 );   // sets the Message-line

        m_jpLabel.add( m_jlTitle, BorderLayout.WEST );

        m_jpLabel.setBorder( new EmptyBorder( 5,5,5,0 ) );    // create an empty border

        // Cleared first so a repeated call replaces the list instead of adding to it.
        m_jtaLine2.setText( "" );    // make the Text-Area empty

        // Gets the information and puts them into the list
        for ( String  strValue : strList )
        {
            m_jtaLine2.append( strValue );
            m_jtaLine2.append( "\n" );

        } // end for()

        m_jspScroller2 = new JScrollPane(m_jtaLine2,
                          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);


        m_jpTab.setLayout( new BorderLayout() );  //set the Layout for m_jpTab

        m_jpTab.add( m_jpLabel, BorderLayout.NORTH  );                    // add m_jpLabel
        m_jpTab.add( m_jspScroller2, BorderLayout.CENTER );                 // add m_jspScroller2
        // Becomes the second tab, because viewDialog adds the common tab just before calling
        // this.
        m_jtpTabbedPane.addTab( m_strInfoPanel, m_jpTab );
        
        return 553648129;

    } // end provideInfoPanel()




    /**
     * Loads all properties needed for the GUI.
     * 
     */
    public void loadGuiProperties()
    {
        Log.debug("getGUIProperties()");

        // get the properties(Strings) of the object and saves them
        m_strTitle       = m_resources.getString( "IDS_TXT_DIALOG_TITLE" );

        m_strCommonPanel = m_resources.getString( "IDS_TXT_PDF_PANEL_COMMON_TITLE" );
        m_strInfoPanel   = m_resources.getString( "IDS_PDF_TXT_INFORMATIONS_MSG_TITLE" );
        m_strImagePanel  = m_resources.getString( "IDS_TXT_PDF_EXTRACTEDIMAGE_TITILE" );
        m_strTextPanel   = m_resources.getString( "IDS_TXT_PDF_TEXT_TITLE" );
        m_strInfoLabel   = m_resources.getString( "IDS_TXT_PDF_DIALOG_DESCRIPTION" );
        m_strCommonTooltip = m_resources.getString( "IDS_TOOLTIP_PDF_COMMON" );

        m_strImageTooltip = m_resources.getString( "IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_TITILE" );
        m_strDialogTooltip = m_resources.getString( "IDS_TOOLTIP_TXT_PDF_DIALOG_DESCRIPTION" );
        m_strInfoTooltip   = m_resources.getString( "IDS_TOOLTIP_PDF_TXT_INFORMATIONS_MSG_TITLE" );

    } // end loadGuiProperties()




    /**
     * Sets up the image panel.
     * That panel displays the PDF extracted images.
     * @see ResultDisplayPanel
     * @see PdfDocument
     */
    public void provideImagePanel()
    {
        Log.debug("provideImagePanel()");
        int iRetValue = 0;

        // Creates a new ResultDisplayPanel 
        m_PanelImage = new ResultDisplayPanel();

        m_PanelImage.setMode ( "image" );



        // initializes values of the objects into m_PanelImage
        ArrayList  p_vecImages = new ArrayList();
        m_PdfDocument.provideExtractImages( p_vecImages );
        m_PanelImage.setComboBoxItems( p_vecImages );

        iRetValue = m_PanelImage.displayFirstObjectIfExist();

        // Any result other than 553648129 keeps the tab but greys it out. That is the value this
        // dialog's own methods return on their normal path.
        if (553648129 != iRetValue)
        {
            m_PanelImage.setAllEnabled( false );

        } // end if()

        // Only the image panel is watched, and both focus handlers only log.
        m_PanelImage.addFocusListener( this );
        m_jtpTabbedPane.addTab( m_strImagePanel, m_PanelImage );

    } // end provideImagePanel()




    /**
     * Sets up the text panel.
     * It displays the extracted text of the PDF document
     */
    public void provideExtractedTextPanel()
    {
        Log.debug("provideExtractedTextPanel()");
        int iRetValue = 0;


        // creates a new ResultDisplayPanel 
        m_PanelText = new ResultDisplayPanel();
        m_PanelText.setMode( "text" );

        // initializes values of the objects into m_PanelText
        ArrayList<ExtractedEntry> strArrayValue = new ArrayList<ExtractedEntry>();
        m_PdfDocument.provideExtractedText( strArrayValue );
        m_PanelText.setComboBoxItems( strArrayValue );

        iRetValue = m_PanelText.displayFirstObjectIfExist();

        if ( 553648129 != iRetValue )
        {
            m_PanelText.setAllEnabled( false );
        } // end if()

        m_jtpTabbedPane.addTab( m_strTextPanel, m_PanelText );

    } // end provideExtractedTextPanel()





/*****************************************************************************
 *                                                                           *
 *                                  ViewDialog                               *
 *                                                                           *
 ****************************************************************************/	
    /**
     * Shows the dialog with result.
     * 
     * @param strFileName name of the current PDF document
     * @param strFileSize size of the current PDF document
     * @param strFileDate the file creation date
     * 
     */
    public void viewDialog( String strFileName, String strFileSize, String strFileDate )
    {
        Log.debug("viewDialog( String, String, String ) GUI Dialog");

        Log.info("strFileName : " + strFileName);
        Log.info("strFileSize : " + strFileSize);
        Log.info("strFileDate : " + strFileDate);

        // Adds components to the JTabbedPane m_jtpTabbedPane
        m_jtpTabbedPane.addTab( m_strCommonPanel, m_jpMain );


        this.provideInfoPanel(); 
        this.setCommonData( strFileName, strFileSize, strFileDate );
        this.provideImagePanel();
        this.provideExtractedTextPanel();

        m_jtpTabbedPane.setToolTipTextAt( 0, m_strCommonTooltip );
        m_jtpTabbedPane.setToolTipTextAt( 1, m_strInfoTooltip   );
        m_jtpTabbedPane.setToolTipTextAt( 2, m_strImageTooltip  );

        // Scrolls the info list back to its first line after it was filled by appending.
        m_jtaLine2.setCaretPosition(0);

        super.setInfoText ( m_strInfoLabel );
        super.setToolTip ( m_strDialogTooltip );
        super.layoutBasicComponents( m_jtpTabbedPane );
        // Must stay last. It makes the modal dialog visible at 500 x 500 pixels, which is also its
        // minimum size, and blocks until the dialog is closed.
        super.setBasicSize( 500, 500 );

    } // end viewDialog()


    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( ActionEvent aeEvent )
    {
        String strActionCommand = "";

        strActionCommand = aeEvent.getActionCommand();

        // Only the close button carries "close". Other commands are just logged.
        if( strActionCommand.equals( "close" ) )
        {
            Log.info ( "close" );
            super.closeDialog();
        } // end if()

        Log.info("m_strCommand : " + strActionCommand );

    } // end actionPerformed()



    /* (non-Javadoc)
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained( FocusEvent focusEvent )
    {
        Log.debug("() ");
    } // end focusGained()



    /* (non-Javadoc)
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost( FocusEvent focusEvent )
    {
        Log.debug("() ");
    } // end focusLost()

} // end class PdfInfoDialog
