package com.fenvibex.batch.signature;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * HelpDialog.java 
 * This class creates dialog for display of the help information.
 * 
 */
public class HelpDialog extends JDialog implements ActionListener{

	private InstancesAdmin context = null;
	private ParseResultWindow row = null;
	
	private LanguageManager messages = null;
	private UiSettings resources = null;
	
	private JTextPane generalPane = null;
	private JTextPane certificatePane = null;
	private JTextPane signPane = null;
	private JTextPane helpPane = null;
	
	private JButton closeButton = null;
	private int page = 0;
	
	/**
	 * Constructor
	 */
	public HelpDialog(InstancesAdmin resContext) {
		// Modal dialog with the context's owner as parent, so showing it blocks input to the owner
		// until it is hidden again.
		super(resContext.getOwner(), true);
		
		context = resContext;
		resources = context.getResources();
		
		messages = context.getLangInstance();
		String sText = messages.getText("ID_TXT_HELP");
		
		setTitle( sText);
		
		Logger2.logDebug("constructor...");
		
		// One row with as many columns as components. GridLayout ignores the BorderLayout.CENTER
		// constraint used when adding, so the single help panel fills the whole content pane.
		getContentPane().setLayout(new GridLayout(1,0));
		 
		// Used as both the preferred and the actual size. pack() sizes the window to its preferred
		// size, so it keeps 400x380 rather than shrinking to fit the content.
		Dimension dim = new Dimension(400, 380);
		
		// setting property sizes
		setPreferredSize(dim);
		setSize(dim);
		
		// centering of the dialog
		centerOnScreen(dim); 
				
		setBackground(resources.getBackgroundColor());
		
		Logger2.logDebug("going to create a help panel...");
		
		// Must run after resources and messages are assigned, because building the panes reads
		// colours, the font family and localized texts.
		JPanel helpPanel = createHelpPanel();
		
		//adds components to the layout manager
		getContentPane().add(helpPanel, BorderLayout.CENTER);
		// Closing from the window frame only hides the dialog, so the same instance and its panes
		// can be shown again through showDialog.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		invalidate();
		
		setVisible(false);
		
		Logger2.logDebug("going to pack()...");
		
		// A failure in pack() is only logged, and the dialog keeps the size set above.
		try {
			Logger2.logDebug("pack()...");
			pack();
			
		} catch ( Exception ex ) {
			Logger2.logDebug(" Exception. "+ex.getLocalizedMessage());
			
		}
		Logger2.logDebug("complete ...");
		
	}
	
	/**
	 * Creates complete Help panel
	 * @return JPanel
	 */
	public synchronized JPanel createHelpPanel(){
		
		JPanel retPanel = new JPanel();
		retPanel.setLayout(new BorderLayout());
		
		JScrollPane helpScrollPane = createScrollPane();
		String sClose = messages.getText("ID_TXT_CLOSE");
		JPanel bottomPanel = createCloseBar( sClose);

		// set up mainPanel
		retPanel.add(helpScrollPane, BorderLayout.CENTER);
		retPanel.add(bottomPanel, BorderLayout.SOUTH);
		
		retPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		
		return retPanel;
	}
	
	

    /**
     * @param dim Dimension
     * centre window on screen
     */
    public void centerOnScreen(Dimension dim){

        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension sDim = tk.getScreenSize();

        double sWidth = sDim.getWidth();
        double sHeight = sDim.getHeight();

        int diWidth = dim.width;
        int diHeight = dim.height;

        // Centres using the passed dimension, not the window's current size. Example: a 1920x1080
        // screen and a 400x380 dialog give x = 960 - 200 = 760 and y = 540 - 190 = 350. A dialog
        // larger than the screen gets negative coordinates.
        int x = (int)(sWidth / 2) - diWidth / 2;
        int y = (int)(sHeight / 2) - diHeight / 2;

        setLocation(x, y);
    }
    
    /**
     * Set row of signature
     * @param row ParseResultWindow
     */
    public void setRow(ParseResultWindow row){
    	// row must not be null. Only the page number is copied here; the visible topic changes at
    	// the next updatePageVisibility, which showDialog(true) calls.
    	this.row = row;
    	setPage( row.getPage());
    }
    /**
     * Returns selected row of signature
     * @return ParseResultWindow
     */
    public ParseResultWindow getRow(){
    	return row;
    }
    
	/**
	 * Refresh labels 
	 *
	 */
	 public void refreshTexts(){
		
		 String sHelp = messages.getText("ID_TXT_HELP");
		 String sClose = messages.getText("ID_TXT_CLOSE");
		 
			setTitle( sHelp);
			
			closeButton.setText( sClose);
		
	}
	
	 /**
	  * Rebuilds every pane's document from the current language texts, replacing the old
	  * documents. Call it after the language changes.
	  */
	 public void refreshAll(){
			refreshTexts();
			fillHelpPane();
			helpPane.repaint();
			fillGeneralPane();
			generalPane.repaint();
			fillCertificatePane();
			fillSignPane();
		}
		
	/**
	 * Display scroll panel with all texts
	 * @return JScrollPane
	 */
	public JScrollPane createScrollPane(){
		Logger2.logDebug("creating a help panel...");
		
		JPanel compoundPanel = new JPanel();
		// Stacks the panes vertically. The glue after helpPane takes up any extra height.
		compoundPanel.setLayout( new BoxLayout( compoundPanel, BoxLayout.Y_AXIS));
		
		helpPane = new JTextPane();
		helpPane.setEditable( false);
		helpPane.setBackground( resources.getBackgroundColor()); // not white nice
		fillHelpPane();
		// The fixed widths of 340 fit inside the 350-wide scroll pane. The header takes 80 of the
		// 220 height and the single visible topic pane takes 40.
		Dimension topDim = new Dimension( 340, 80);
		helpPane.setPreferredSize( topDim);
		helpPane.setMinimumSize( topDim);
		
		generalPane = new JTextPane();
		generalPane.setBackground( resources.getBackgroundColor()); // not white nice
		fillGeneralPane();
		Dimension aboutDim = new Dimension( 340, 40);
		generalPane.setPreferredSize( aboutDim);
		generalPane.setMinimumSize( aboutDim);
		generalPane.setEditable( false);
		
		certificatePane = new JTextPane();
		certificatePane.setBackground( resources.getBackgroundColor()); // not white nice
		fillCertificatePane();
		Dimension certDim = new Dimension( 340, 40);
		certificatePane.setPreferredSize( certDim);
		certificatePane.setMinimumSize( certDim);
		certificatePane.setEditable( false);
			
		signPane = new JTextPane();
		signPane.setBackground( resources.getBackgroundColor()); // not white nice
		fillSignPane();
		Dimension signDim = new Dimension( 340, 40);
		signPane.setPreferredSize( signDim);
		signPane.setMinimumSize( signDim);
		signPane.setEditable(false);
		
		compoundPanel.add( helpPane);
		compoundPanel.add( Box.createGlue());
		compoundPanel.add( generalPane);	
		compoundPanel.add( certificatePane);
		compoundPanel.add( signPane);
		compoundPanel.setBackground( resources.getBackgroundColor());
			
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize( new Dimension( 350, 220));
		scrollPane.setViewportView( compoundPanel);
		scrollPane.setViewportBorder( BorderFactory.createLineBorder( resources.getBackgroundColor()));

		// Needs all three topic panes created above. Page is still 0 at construction, so the
		// general pane is shown first.
		updatePageVisibility();
		Logger2.logDebug( " a help panel created...");
		
		return scrollPane;
	}
	/**
	 * Returns page of dialog
	 * @return int
	 */
	public int getPage(){
		return page;
	}
	/**
	 * Sets page of dialog
	 * @param index int
	 */
	public void setPage(int index){
		page = index;
	}
	/**
	 * Updates current visibility of page in dependency of called topic
	 */
	public void updatePageVisibility(){
		// At most one topic pane is visible: 0 general, 1 certificate, 2 sign environment. Any
		// other value hides all three and leaves only the header text.
		switch( getPage()){
			case 0:// general
				generalPane.setVisible( true);
				certificatePane.setVisible( false);
				signPane.setVisible( false);
				generalPane.setBackground( resources.getBackgroundColor()); // not white nice
				break;
			case 1: // certificate page
				generalPane.setVisible( false);
				certificatePane.setVisible( true);
				signPane.setVisible( false);
				certificatePane.setBackground( resources.getBackgroundColor()); // not white nice
				break;
			case 2: // sign environment
				generalPane.setVisible(false);
				certificatePane.setVisible( false);
				signPane.setVisible( true);
				signPane.setBackground( resources.getBackgroundColor()); // not white nice
				break;
			default:
				generalPane.setVisible( false);
				certificatePane.setVisible( false);
				signPane.setVisible( false);
				break;
		}
	}

	/**
	 * creates attributed strings for header pane
	 */
	public void fillHelpPane(){
		
		// texts and styles are parallel arrays; fragment i is inserted with style i.
		String[] texts = buildHelpTexts();
		String[] styles = buildHelpStyles();
		
		StyledDocument document = buildDocument( texts, styles);
		
		// Use the document
		helpPane.setStyledDocument(document);
	}
	
	/**
	 * Creates array of texts for help pane
	 * @return String[]
	 */
	public String[] buildHelpTexts(){
		
		String sHelpEvery1 = messages.getText("ID_TXT_HELP_EVERY1") +".  ";
		String sHelpEvery2 = " " + messages.getText("ID_TXT_HELP_EVERY2") + " ";
		String sHelpSign = " " + messages.getText("ID_TXT_SIGN");
		
				
		String sHelpEvery4 = " " + messages.getText("ID_TXT_HELP_EVERY4")+ " ";
		String sHelpCancel = " " + messages.getText("ID_TXT_CANCEL");
		String sSpace = " ";
		
		String line = "\n";
		// Spaces and newlines are part of each fragment, because buildDocument joins fragments
		// without separators. Each quoted label ends with a period and a line break.
		String[] helpTexts = new String[]{	
				sHelpEvery1 + line,
				sHelpEvery2 + line,
				"\""+sHelpSign+"\"."+line,
				sHelpEvery4,
				"\""+sHelpCancel+"\"."+line,
				sSpace
		};
		
		return helpTexts;
	}
	/**
	 * Creates array of styles for help pane
	 * @return String[]
	 */
	public String[] buildHelpStyles(){
		// Must have one entry per fragment from buildHelpTexts, six in all, in the same order.
		String[] helpStyles = new String[]{
				"regular",
				"regular",
				"bold",
				"regular",
				"bold",
				"regular"
		};
		return helpStyles;
	}
	/**
	 * Creates styled document 
	 * @param texts String[]
	 * @param styles String[]
	 * @return StyledDocument
	 */
	public StyledDocument buildDocument(String[] texts, String[] styles){

		// Create document
		StyledDocument document = new DefaultStyledDocument();
		// The "regular" and "bold" styles must be registered on this document before getStyle
		// looks them up by name.
		addStyles( document);

		Style style = null;
		String s = null;
		int position = -1;
		try{
			// styles needs at least as many entries as texts, otherwise the index throws
			// ArrayIndexOutOfBoundsException; extra styles are ignored.
			for( int i=0; i<texts.length; i++){

				s = texts[i];
				style = document.getStyle( styles[i]);
				
				// Always appends at the current end, so fragments appear in array order.
				position = document.getLength();
				document.insertString( position, s, style);
				
			}
		} catch( BadLocationException ble){
			// The exception is only printed. The document is returned holding the fragments
			// inserted before the failure.
			System.out.println( ble.getMessage());
		}
		return document;
	}

	/**
	 * Construct array of texts for general pane
	 * @return String[]
	 */
	public String[] buildGeneralTexts(){
		String sSpace = " ";
		
		// A label X becomes the quoted text " X " followed by a line break, in bold.
		String sGeneral = "\" " + messages.getText("ID_TXT_GENERAL")+" \"";
		String sHelp0 = sSpace + messages.getText("ID_TXT_HELP0")+ " ";
		String sView = " \"" + messages.getText("ID_TXT_VIEW") +"\" ";
		String line = "\n";
		
		String[] generalTexts = new String[]{
				sGeneral + line,
				sHelp0,
				sView
		};
		return generalTexts;
	}
	/**
	 * Creates array of styles for general pane
	 * @return String[]
	 */
	public String[] buildGeneralStyles(){
		// Parallel to buildGeneralTexts: the bold heading, then two regular fragments.
		String[] generalStyles = new String[]{
				"bold",
				"regular",
				"regular"
		};
		return generalStyles;
	}
	
	/**
	 * creates attributed strings for the pane 
	 * associated with general explanation of the tab pages
	 */
	public void fillGeneralPane(){
		
		String[] texts = buildGeneralTexts();
		String[] styles = buildGeneralStyles();
		
		StyledDocument document = buildDocument( texts, styles);
		
		// Use the document
		generalPane.setStyledDocument(document);
	}
	/**
	 * Creates attributed string for certificate page
	 */
	public void fillCertificatePane(){
				
		String[] texts = buildCertificateTexts();
		String[] styles = buildCertificateStyles();
		
		StyledDocument document = buildDocument( texts, styles);
		
		// Use the document
		certificatePane.setStyledDocument( document);
	}	
	/**
	 * Creates array of texts for certificate pane
	 * @return String[]
	 */
	public String[] buildCertificateTexts(){
		String sSpace = " ";
		String sCert = "\" " + messages.getText("ID_TXT_CERTIFICATE")+" \"";
		String sHelp1 = sSpace + messages.getText("ID_TXT_HELP1")+ " ";
		String sDetails = " \"" + messages.getText("ID_TXT_DETAILS") +"\" ";
				
		String line = "\n";
		
		String[] certTexts = new String[]{
				sCert + line,
				sHelp1,
				sDetails
		};
		return certTexts;
	}
	/**
	 * Creates array of styles for certificate pane
	 * @return String[]
	 */
	public String[] buildCertificateStyles(){
		// Parallel to buildCertificateTexts; the lengths must stay equal.
		String[] certStyles = new String[]{
				"bold",
				"regular",
				"regular"
		};
		return certStyles;
	}

	public void fillSignPane(){
		
		String[] texts = buildSignTexts();
		String[] styles = buildSignStyles();
		
		StyledDocument document = buildDocument( texts, styles);
		
		// Use the document
		signPane.setStyledDocument( document);

	}
	/**
	 * Creates array of texts for sign pane
	 * @return String[]
	 */
	public String[] buildSignTexts(){
		
		String sSpace = " ";
		String sEnv = "\" " +messages.getText("ID_TXT_SIGN_ENVIRONMENT") + " \"";
		String sHelp2 = sSpace + messages.getText("ID_TXT_HELP2");
		
		String line = "\n";
	
		String[] signTexts = new String[]{
				sEnv + line,
				sHelp2
		};
		return signTexts;
	}
	/**
	 * Creates array of styles for sign pane
	 * @return String[]
	 */
	public String[] buildSignStyles(){
		// Parallel to buildSignTexts: two entries.
		String[] signStyles = new String[]{
				"bold",
				"regular"
		};
		return signStyles;
	}	

	/**
	 * Add styles for styled document
	 * @param document StyledDocument
	 */
	public void addStyles( StyledDocument document){
				
		String fontName = resources.getFontFamily();
		
		// Constant for my style
		Style def = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE);

		Style regular = document.addStyle( "regular", def);
		StyleConstants.setFontFamily( regular, fontName);
		StyleConstants.setFontSize( regular, 12);

		// "bold" inherits from "regular", so it shares its font family; only the weight differs,
		// both at 12 pt.
		Style bold = document.addStyle( "bold", regular);
		StyleConstants.setBold( bold, true);
		StyleConstants.setFontSize( bold, 12);
			
	}
	
	/**
	 * Construct toolBar with close button 
	 * @return JPanel bottom panel
	 */
	public JPanel createCloseBar(String sCloseLabel){
		
		// create toolBar 
		JPanel retPanel = null;
		closeButton = resources.createButton( sCloseLabel, "close");
		closeButton.addActionListener( this);
		
		// add close button to bottom panel
		retPanel = resources.createButtonPanel( closeButton);
		retPanel.setBorder( new EmptyBorder( 3, 3, 3, 3));
		
		return retPanel;
	}

	/**
	 * Handles user's interactions with help dialog controls
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e){
		
		String aComm = e.getActionCommand();
	
		// Only the "close" command is handled, compared case-insensitively; any other command is
		// ignored.
		if ( aComm.equalsIgnoreCase("close")){ // close button on bottom tool bar 
			
			showDialog( false);
		}
	
	}
	/**
	 * Sets current visibility of the help dialog
	 * @param shown boolean
	 */
	public void showDialog( boolean shown){
		// updating current data
		if ( true == shown){
			// Topic visibility is refreshed only when showing, so a page set through setRow takes
			// effect here.
			updatePageVisibility();	
		}
		setVisible( shown);
	}
}
