/*
 * Builds and fills a modal, always-on-top dialog that shows the results of parsing one PDF
 * document in a tabbed pane. initializeGui must run first. It stores the document, gets the
 * message catalog and the PdfErrorReporter from the AppContext instance, loads the localized
 * titles and creates the shared widgets. viewDialog then adds the tabs in a fixed order (common
 * data, validator messages, extracted images, extracted text), fills them from the document and
 * the reporter, and hands the tabbed pane to the base dialog for layout. The close button and the
 * image panel report back through the action and focus callbacks.
 */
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

import com.fenvibex.log.Logger2;

/**
 * Modal dialog that shows the parse results of a PDF document
 * in tabs: common data, messages, extracted images and extracted text.
 *
 */
public class ParseResultDialog extends BaseDialog implements ActionListener, FocusListener {


	/**
	 * Becomes true only at the end of initializeGui and is read through isInitialized.
	 */
	private boolean 			initialized 	= false;
	/**
	 * Localized strings that loadGuiProperties fills from the message catalog; they stay empty
	 * until it runs.
	 */
	private String     			dialogTitle    	= "";
	private String     			commonTitle    	= "";
    private String     			infoTitle    	= "";
	private String				imageTitle		= "";
	private String				textTitle   	= "";
	private String				descriptionTitle= "";
	private String 				extraText		= "";
	private String 				descriptionTooltip 			= "";
	private String 				infoTooltip 				= "";
	private String				imageTooltip 				= "";
	private String				commonTooltip 				= "";

	/**
	 * Created in initializeGui. mainPanel holds the common-data area and becomes tab 0, and
	 * contentPanel holds the message list and becomes tab 1.
	 */
	private JPanel mainPanel 	= null;
	private JPanel headerPanel 	= null;
	private JLabel titleLabel 	= null;
	private JPanel contentPanel = null;
	private JTextArea infoArea 	= null;
	private JTextArea textArea 	= null;
	private JScrollPane infoScroll = null;
	private JScrollPane textScroll = null;
	private JTabbedPane tabbedPane 	= null;
	private BorderLayout borderLayout 			= null;
	/**
	 * Document whose common data, images and text fill the tabs; it is assigned only through
	 * setPdfDocument.
	 */
	private PdfDocument pdfDocument = null;
	/**
	 * Supplies the formatted validator messages that provideFileInfoPanel lists.
	 */
	private PdfErrorReporter parseHandler 	= null;
	/**
	 * Selection panels for the image and text tabs, built anew on each call to provideImagePanel
	 * or provideTextPanel.
	 */
	private ParsedContentPanel imagePanel 		= null;
	private ParsedContentPanel textPanel  		= null;
	private AppContext factory 			= null;
	private MessageCatalog resources 	= null;

	/**
	 * Constructor
	 *
	 * @param parent
	 *            The frame that owns this dialog.
	 */
	public ParseResultDialog( JFrame parent ){
		// The dialog is made modal and is kept above other windows while it is open.
		super( parent, true );
		setModal( true );
		setAlwaysOnTop( true );
	}

	/**
	 * Must be called before viewDialog, which adds tabs to the pane created here. It returns
	 * 553648129 on every path, even when setPdfDocument rejects a null document.
	 */
	public int initializeGui( PdfDocument docInstance ){

		Logger2.logTrace( "init( ) GUI " );
		
		// The base components are set up first; m_closeButton, used below, belongs to the base
		// class.
		super.initComponents();

		setPdfDocument( docInstance );

		factory 		= AppContext.getInstance();
		resources 		= factory.getMessageCatalog();
		parseHandler 	= factory.getPdfErrorReporter();

		// Skipped when the reporter is already initialized, so a second dialog does not clear the
		// sections the reporter already filled.
		if( false == parseHandler.isInitialized() )
			parseHandler.initialize();

		// Needs resources, assigned above, and must come before setTitle, which reads dialogTitle.
		loadGuiProperties();
		setTitle( dialogTitle );

		mainPanel 		= new JPanel();
		contentPanel 	= new JPanel();
		headerPanel 	= new JPanel( new BorderLayout() );
		titleLabel 		= new JLabel();
		infoArea 		= new JTextArea();
		textArea 		= new JTextArea();

		// Both text areas take the label's default font so their text matches the header; a null
		// font leaves their own defaults.
		Font font = titleLabel.getFont();
		if( null != font ){
			infoArea.setFont( font );
			textArea.setFont( font );
		}

		infoArea.setEditable( false );
		textArea.setEditable( false );
		tabbedPane 		= new JTabbedPane();
		tabbedPane.setBorder( new EmptyBorder(5,0,5,0) );
		m_closeButton.addActionListener( this );
		// The vertical scrollbar is always shown and the horizontal one only when a line is wider
		// than the view.
		infoScroll 		= new JScrollPane( infoArea, 
												JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
												JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		borderLayout 	= new BorderLayout();
		borderLayout.setHgap( 10 );
		
		// This is the only content mainPanel gets; viewDialog adds it as the first tab.
		mainPanel.setLayout( borderLayout );
        mainPanel.add( infoScroll, BorderLayout.CENTER);
        
        initialized = true;

        return 553648129;
	}

	@Override
	public boolean isInitialized(){
		return initialized;
	}
	
	/**
	 * On null it logs an error, keeps the previous document and returns -520028164 instead of
	 * 553648129.
	 */
	private int setPdfDocument( PdfDocument docInstance ){

        Logger2.logTrace( "setPDFDocIntstance()" );

        if( null == docInstance ){
            Logger2.logError( "Input parameter error!" );
            return -520028164;
        }

        pdfDocument = docInstance;

        return 553648129;
    }

	/**
	 * Lets the document write its common data into an empty buffer, appends that text to the info
	 * area, and puts the caret at 0 so the view opens at the top.
	 */
	public void setCommonData( String fileName, String fileSize, String fileLastModified ){

		Logger2.logTrace( "setCommonDataGUI( strFileName, strFileSize, strFileDate )" );

		StringBuffer buffer = new StringBuffer();
		
		pdfDocument.setCommonData( buffer );
		infoArea.append( buffer.toString() );
		infoArea.setCaretPosition( 0 );
		
		if( Logger2.isDebugEnabled() )
			Logger2.logDebug( buffer.toString() );
	}


	/**
	 * Has the reporter process its validator messages, gathers every section's formatted lines,
	 * and shows them one per line under a header label in a new tab. If no validator messages were
	 * set, processing stops early and only what the sections already hold is listed. It always
	 * returns 553648129.
	 */
	public int provideFileInfoPanel( ){

		String buffer 					= "";

		buffer = resources.getValue("IDS_TXT_PDF_VIEWER_MSG");
		
		parseHandler.processValidatorMessages();
		ArrayList<String> messageList = new ArrayList<String>();
		parseHandler.collectMessages( messageList );
		
		titleLabel.setText( buffer );
		headerPanel.add( titleLabel, BorderLayout.WEST );
		headerPanel.setBorder( new EmptyBorder(5,5,5,0) );
		
		// The area is emptied before the lines are appended, one line per message.
		textArea.setText( "" );
		for( String strValue : messageList ){
			textArea.append( strValue );
			textArea.append( "\n" );
		}
		textScroll 	= new JScrollPane( textArea, 
												JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
												JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		contentPanel.setLayout( new BorderLayout() );
		contentPanel.add( headerPanel, BorderLayout.NORTH );
		contentPanel.add( textScroll, BorderLayout.CENTER);
		tabbedPane.addTab( infoTitle, contentPanel );

		return 553648129;
	}

	public void loadGuiProperties(){

		Logger2.logTrace( "getGUIProperties()" );

		dialogTitle = resources.getValue( "IDS_TXT_DIALOG_TITLE" );
		commonTitle = resources.getValue( "IDS_TXT_PDF_PANEL_COMMON_TITLE" );
        infoTitle 	= resources.getValue( "IDS_PDF_TXT_INFORMATIONS_MSG_TITLE" );
		imageTitle 	= resources.getValue( "IDS_TXT_PDF_EXTRACTEDIMAGE_TITILE" );
		textTitle 	= resources.getValue( "IDS_TXT_PDF_TEXT_TITLE" );
		descriptionTitle 			= resources.getValue( "IDS_TXT_PDF_DIALOG_DESCRIPTION" );
		commonTooltip 				= resources.getValue( "IDS_TOOLTIP_PDF_COMMON" );
		imageTooltip 				= resources.getValue( "IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_TITILE" );
		descriptionTooltip 			= resources.getValue( "IDS_TOOLTIP_TXT_PDF_DIALOG_DESCRIPTION" );
		infoTooltip 				= resources.getValue( "IDS_TOOLTIP_PDF_TXT_INFORMATIONS_MSG_TITLE" );
	}

	/**
	 * The document fills the list, the panel gets it as combo box items and shows the first entry.
	 * Any result other than 553648129 disables all of the panel's controls. Only this panel gets
	 * the dialog as its focus listener.
	 */
	public void provideImagePanel( ){
		Logger2.logTrace( "provideImagePanel()" );

		int result = 0;

		imagePanel = new ParsedContentPanel();
		imagePanel.setDisplayMode( "image" );
		
		ArrayList list = new ArrayList<>();
		pdfDocument.provideExtractImages( list );
		
		imagePanel.setComboBoxItems( list );
		result = imagePanel.displayFirstObject();
		if( 553648129 != result )
			imagePanel.setAllEnabled( false );
		imagePanel.addFocusListener( this );
		
		tabbedPane.addTab( imageTitle, imagePanel );
	}
	
	/**
	 * Same steps as provideImagePanel, but in text mode and without a focus listener.
	 */
	public void provideTextPanel( ){
		Logger2.logTrace( "provideExtractedTextPanel()" );

		int result = 0;

		textPanel = new ParsedContentPanel();
		textPanel.setDisplayMode( "text" );
		
		ArrayList list = new ArrayList<>();
		pdfDocument.provideExtractedText( list );
		
		textPanel.setComboBoxItems( list );
		result = textPanel.displayFirstObject();
		if( 553648129 != result )
			textPanel.setAllEnabled( false );
		
		tabbedPane.addTab( textTitle, textPanel );
	}

	/**
	 * Requires initializeGui first. The call order fixes the tab indices: common data is 0,
	 * messages 1, images 2 and text 3. The tooltips below address the first three tabs by index,
	 * so they must come after the tabs are created.
	 */
	public void viewDialog( String strFileName, String strFileSize, String strFileDate ){


		Logger2.logTrace( "viewDialog( String, String, String ) GUI Dialog" );
		Logger2.logDebug( "strFileName : " + strFileName );
		Logger2.logDebug( "strFileSize : " + strFileSize );
		Logger2.logDebug( "strFileDate : " + strFileDate );

		tabbedPane.addTab( commonTitle, mainPanel );
		provideFileInfoPanel();
		// setCommonData appends to infoArea, which already sits in tab 0 added above.
		setCommonData( strFileName, strFileSize, strFileDate );
		provideImagePanel();
		provideTextPanel();
	
		tabbedPane.setToolTipTextAt( 0, commonTooltip );
		tabbedPane.setToolTipTextAt( 1, infoTooltip );
		tabbedPane.setToolTipTextAt( 2, imageTooltip );

		// Scrolls the message list back to its first line after all the appends.
		textArea.setCaretPosition( 0 );

		// The base dialog gets the description text, its tooltip and the tabbed pane to lay out.
		super.setInfoText( descriptionTitle );
		super.setToolTip( descriptionTooltip );
		super.layoutBasicComponents( tabbedPane );
		super.setBasicSize( 500, 500 );
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
	
		// Only the "close" command closes the dialog. Every command, "close" included, is logged
		// afterwards.
		String command = actionEvent.getActionCommand();
		if( command.equals( "close" ) ){
			Logger2.logDebug( "close" );
			super.closeDialog();	
		}		
		Logger2.logDebug( "m_strCommand : " + command );
	}

	/**
	 * Both focus callbacks only write a trace entry.
	 */
	@Override
	public void focusGained(FocusEvent e) {

		Logger2.logTrace( "() " );	
	}

	@Override
	public void focusLost(FocusEvent e) {

		Logger2.logTrace( "() " );	
	}
}
