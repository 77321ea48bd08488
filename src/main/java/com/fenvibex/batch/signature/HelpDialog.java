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

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * The HelpDialog is a dialog for displaying help information
 * about this application.
 */
public class HelpDialog extends JDialog implements ActionListener {

	/**
	 * The main context object for this application.
	 */
	private SignatureContext owner = null; 
	/**
	 * the actual help selection
	 */
	private HelpSelection selection = null;
	/**
	 * The language resources manager.
	 */
	private LanguageManager resources = null;
	
	/**
	 * The user interface helper object.
	 */
	private SwingUiHelper theme = null;

	/**
	 * The text pane that displays the general hints.
	 */
	private JTextPane generalPane = null;
	/**
	 * The text pane to show certificate hints.
	 */
	private JTextPane certificatePane = null;
	/**
	 * The text pane that displays the hints
	 * about the signing environment.
	 */
	private JTextPane signingPane = null;
	/**
	 * The text pane that displays the intro text.
	 */
	private JTextPane helpPane = null;
	/**
	 * The close button.
	 */
	private JButton closeButton = null;
	
	/**
	 * The index of the help page to show.
	 */
	private int page = 0;

	/**
	 * Constructor
	 * 
	 * @param owner  The status context object for this application.
	 */
	public HelpDialog ( SignatureContext owner ) {
		// Modal dialog owned by the context window. owner is dereferenced here first, so it must
		// not be null.
		super ( owner.getBatchSignature(), true );
		
		this.owner    = owner;
		this.theme    = this.owner.getUiHelper();
		this.resources = owner.getLanguageManager();
		
		setTitle ( this.resources.getText ( "ID_TXT_HELP" ));

		Log.debug ( "constructor..." );
		
		// One row with any number of columns, so the single panel added below fills the whole
		// content pane.
		getContentPane().setLayout ( new GridLayout ( 1, 0 ));

		int width  = 400;
		int height = 380;		
		// The size is fixed before pack(), and centering uses these numbers rather than the packed
		// size. On a 1920x1080 screen, 400x380 gives a location of (760, 350).
		Dimension dim = new Dimension ( width, height );
		setPreferredSize ( dim );
		setSize ( dim );
		centerOnScreen( dim );
				
		setBackground ( this.theme.getBackgroundColor());
		Log.debug ( "going to create a help panel..." );

		JPanel about = createPanel();

		this.getContentPane().add ( about, BorderLayout.CENTER );
		// Hiding rather than disposing keeps the panes and documents alive, so
		// setHelpVisible(true) can reopen the same dialog.
		setDefaultCloseOperation ( HIDE_ON_CLOSE );
		
		invalidate();
		setVisible ( false );
		Log.debug ( "going to pack()..." );
		// A failure in pack() is only logged and the constructor still completes.
		try {
			Log.debug ( "pack()..." );
			pack();
		}
		catch ( Exception e ) {
			Log.debug ( " Exception. " + e.getLocalizedMessage());
		}
		Log.debug ( "complete ..." );
	}

	/**
	 * Creates the help panel.
	 * 
	 * @return  The help panel with the hints and the close button.
	 */
	public synchronized JPanel createPanel() {
		
		JPanel panel = new JPanel();
		panel.setLayout ( new BorderLayout());
 		
		JScrollPane  tabbedPane = 
				createHelpPane();
		
		// This call assigns closeButton. refreshTexts dereferences that field, so it must not run
		// before the panel is built.
		JPanel buttonPanel = createCloseButtonPanel( 
				this.resources.getText ( "ID_TXT_CLOSE" ));
		
		panel.add ( tabbedPane, BorderLayout.CENTER );
		panel.add ( buttonPanel, BorderLayout.SOUTH );
		
		// make a nice border
		panel.setBorder( new EmptyBorder( 3, 3, 3, 3 ));
		return panel;
	}
	
	/**
	 * Shows a dialog on the center of the screen. A dimension for
	 * the dialog is needed.
	 * 
	 * @param d  The dimension.
	 */
	public void centerOnScreen ( Dimension d ) {
		// Determine the screen size
		Toolkit toolKit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolKit.getScreenSize();

		// Determine the new location of the window
		int newWidth  = d.width;
		int newHeight = d.height;
		
		// If the dialog is wider or taller than the screen, x or y becomes negative.
		int x = (int) (screenSize.getWidth () / 2.0) - (newWidth / 2);
		int y = (int) (screenSize.getHeight () / 2.0) - (newHeight / 2);

		setLocation(x, y);
	}

	/**
	 * Allows you to set the selection state for this dialog.
	 * 
	 * @param selection  the actual selection.
	 */
	public void setSelection ( HelpSelection selection ) {
		
		this.selection = selection; 
		// selection must not be null. It only moves the dialog to be centered for its dimension
		// and does not resize it.
		centerOnScreen ( selection.getDimension());
	}
	
	/**
	 * Retrieves the pointer to the involved HelpSelection.
	 * 
	 * @return  The pointer to the HelpSelection or null.
	 */
	public HelpSelection getSelection() {
		
		return this.selection; 
	}

	/**
	 * refreshes all user interface texts with the current texts from the resources.
	 */
	public void refreshTexts () {

		String title  = this.resources.getText ( "ID_TXT_HELP" );
		String closeCaption = this.resources.getText ( "ID_TXT_CLOSE" );

		setTitle ( title );
		closeButton.setText ( closeCaption );		
	}

	/**
	 * This rebuilds every pane's document from the current language resources. It relies on
	 * createHelpPane having assigned all four panes.
	 */
	public void refreshAll () {
		
		refreshTexts();

		updateHelpText();
		this.helpPane.repaint();

		updateGeneralText();
		this.generalPane.repaint();
		
		updateCertificateText();
		updateSigningText();
	}
	
	/**
	 * Creates a scroll pane for displaying hints.
	 * 
	 * @return  The generated scroll pane.
	 */	
	public JScrollPane createHelpPane() {
		
		Log.debug ( "creating a help panel..." );
		
		JPanel panel = new JPanel();
		panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS));
		
		/////////////////////////////////////
		// the intro text
		helpPane = new JTextPane();
		helpPane.setEditable( false ); // user input has no effect
		helpPane.setBackground( this.theme.getBackgroundColor());

		// This must follow the assignment of helpPane, because updateHelpText writes into that
		// field.
		updateHelpText();
		
		Dimension hrrDimHelp = new Dimension( 340, 80 );
		helpPane.setPreferredSize( hrrDimHelp );
		helpPane.setMinimumSize( hrrDimHelp );
		
		/////////////////////////////////////
		// the first panel
		generalPane = new JTextPane();
		generalPane.setBackground( this.theme.getBackgroundColor());

		updateGeneralText();
	
		Dimension hrrDim = new Dimension( 340, 40 );		
		generalPane.setPreferredSize( hrrDim );
		generalPane.setMinimumSize( hrrDim );
		generalPane.setEditable( false ); // user input has no effect
		
		/////////////////////////////////////
		// the next panel

		certificatePane = new JTextPane();
		certificatePane.setBackground( this.theme.getBackgroundColor());
		updateCertificateText();
			
		Dimension hrrDim2 = new Dimension( 340, 40 );		
		certificatePane.setPreferredSize( hrrDim2 );
		certificatePane.setMinimumSize( hrrDim2 );
		certificatePane.setEditable( false ); // user input has no effect

		/////////////////////////////////////
		// yet another panel
		signingPane = new JTextPane();
		signingPane.setBackground( this.theme.getBackgroundColor());
		updateSigningText();
		
		Dimension hrrDim3 = new Dimension( 340, 40 );		
		signingPane.setPreferredSize( hrrDim3 );
		signingPane.setMinimumSize( hrrDim3 );
		signingPane.setEditable( false ); // user input has no effect

		panel.add( helpPane );
		panel.add( Box.createGlue());
		
		panel.add( generalPane );
		panel.add( certificatePane );
		panel.add( signingPane );
		
		panel.setBackground( this.theme.getBackgroundColor());
		
		// show the texts inside a scroll pane
		JScrollPane result = new JScrollPane();
		result.setPreferredSize ( new Dimension ( 350, 220 ));
		result.setViewportView ( panel );
		result.setViewportBorder ( BorderFactory.createLineBorder( this.theme.getBackgroundColor()));
		// showPage dereferences all three hint panes, so it must run after they are created.
		showPage();
		
		Log.debug ( " a help panel created..." );
		return result;
	}
	
	public int getPage() {
		return this.page;
	}
	
	/**
	 * There is no range check, and nothing is redrawn here. The new page takes effect at the next
	 * showPage(), which setHelpVisible(true) calls.
	 */
	public void setPage ( int number ) {
		this.page = number;
	}
	
	/**
	 * Pages 0, 1 and 2 each show exactly one hint pane. Any other value hides all three. helpPane
	 * is never hidden.
	 */
	public void showPage() {
		
		switch ( getPage()) {
			
			default:
			{
				generalPane.setVisible( false );
				certificatePane.setVisible( false );
				signingPane.setVisible( false );
			}
			break;
			
			case 0:
			{
				generalPane.setVisible( true );
				certificatePane.setVisible( false );
				signingPane.setVisible( false );
				generalPane.setBackground( this.theme.getBackgroundColor());
			}
			break;
			
			case 1:
			{
				generalPane.setVisible( false );
				certificatePane.setVisible( true );
				signingPane.setVisible( false );
				certificatePane.setBackground( this.theme.getBackgroundColor());
			}	
			break;
			
			case 2:
			{
				generalPane.setVisible( false );
				certificatePane.setVisible( false );
				signingPane.setVisible( true );
				signingPane.setBackground( this.theme.getBackgroundColor());
			}
			break;
		}
	}
		
	public void updateHelpText() {
		
		StyledDocument doc = buildDocument( getHelpTexts(), getHelpStyles());
		helpPane.setStyledDocument( doc );
	}
	
	/**
	 * Each entry is paired by index with getHelpStyles(), so both arrays hold six entries and must
	 * change together.
	 */
	public String[] getHelpTexts() {
		
		String intro = this.resources.getText ( "ID_TXT_HELP_EVERY1" ) + ".  ";
		String texts[] = { intro + "\n",
				
				" " + this.resources.getText ( "ID_TXT_HELP_EVERY2" ) + " ", 
				"\"" + " " + this.resources.getText ( "ID_TXT_SIGN" ) + "\"." + "\n",
				" " + this.resources.getText ( "ID_TXT_HELP_EVERY4" ) + " ", 
				"\"" + " " + this.resources.getText ( "ID_TXT_CANCEL" ) + "\"." + "\n",
				// close with a space
				" "
		};
		
		return texts;
	}
	
	public String[] getHelpStyles() {
		
		// the help pane texts
		String styles[] = { "regular", 
				"regular",
				"bold",
				"regular",
                "bold",
                "regular"  // blank
        };
		
		return styles;
	}
	
	/**
	 * styles must be at least as long as texts, or indexing throws ArrayIndexOutOfBoundsException.
	 * Extra style names are ignored. Each text is appended at the end, so the array order is the
	 * display order.
	 */
	public StyledDocument buildDocument ( String[] texts, 
									      String[] styles ) {
		
		StyledDocument doc = new DefaultStyledDocument();
		
		addStyles( doc );
		
		int styleIndex = -1;
		Style style = null;
		String word = null;
		
		try {
			for ( int i = 0; i < texts.length; i++ ) {
				
				word = texts[i];
				styleIndex = i;
				style = doc.getStyle ( styles[styleIndex] );
				doc.insertString ( doc.getLength(), word, style );
			}
		}
		catch ( BadLocationException be ) {
			 // On failure the message goes to standard output, and the document is returned with
			 // the texts inserted so far.
			 System.out.println( be.getMessage());
		}
			
		return doc;
	}

	/**
	 * Returns the texts for the help dialog panel ...
	 */
	public String[] getGeneralTexts() {

		// These are three entries, paired by index with the three names in getGeneralStyles().
		String pages[] = { 
				"\" " + this.resources.getText ( "ID_TXT_GENERAL" ) + " \"" + "\n",
				" " + this.resources.getText ( "ID_TXT_HELP0" ) + " ", 
				" " + "\"" + this.resources.getText ( "ID_TXT_VIEW" ) + "\"" + " " };
	
		return pages;
	}
	
	/**
	 * @return  A pointer to the corresponding help styles array.
	 */
	public String[] getGeneralStyles() {
		
		String[] styles = { "bold",
				"regular",
				"regular",
				};
		
		return styles;
	}
	
	public void updateGeneralText() {
		
		StyledDocument doc = buildDocument( getGeneralTexts(), 
				 getGeneralStyles());
		generalPane.setStyledDocument( doc );
	}
	
	public void updateCertificateText () {
		
		StyledDocument doc = buildDocument ( getCertificateTexts(), 
				 getCertificateStyles());
		certificatePane.setStyledDocument ( doc );		
	}
	
	/**
	 * Returns the texts for the help dialog panel ...
	 */
	public String[] getCertificateTexts() {

		String pages[] = { 
				"\" " + this.resources.getText ( "ID_TXT_CERTIFICATE" ) + " \"" + "\n",
				" " + this.resources.getText ( "ID_TXT_HELP1" ) + " ",
				" " + "\"" + this.resources.getText ( "ID_TXT_DETAILS" ) + "\"" + " "
		};
	
		return pages;
	}
	
	/**
	 * @return  A pointer to the corresponding help styles array.
	 */
	public String[] getCertificateStyles() {
		
		String[] styles = {"bold",
				"regular",
				"regular"
				};
		
		return styles;
	}
	
	public void updateSigningText() {
		
		StyledDocument doc = buildDocument( getSigningTexts(), getSigningStyles());
		signingPane.setStyledDocument( doc );
	}
	
	/**
	 * Returns the texts for the help dialog panel ...
	 */
	public String[] getSigningTexts() {

		String pages[] = { 
				"\" " + this.resources.getText ( "ID_TXT_SIGN_ENVIRONMENT" ) + " \""  + "\n",
				 
				" " + this.resources.getText ( "ID_TXT_HELP2" )
		
		};
	
		return pages;
	}
	
	/**
	 * @return  A pointer to the corresponding help styles array.
	 */
	public String[] getSigningStyles() {
		
		String[] styles = { "bold",
				"regular"
				};
		
		return styles;
	}
	
	public void addStyles( StyledDocument doc ) {
		
		String fontName = this.theme.getCurrentFontName();
		
        // Every call adds both styles to the given document, so buildDocument can look them up by
        // the names "regular" and "bold".
        Style regular = doc.addStyle( "regular", 
        			StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE ));
        
        StyleConstants.setFontFamily( regular, fontName );
        StyleConstants.setFontSize( regular, 12 );

        // "bold" has regular as its parent, so it inherits the theme font family. Only the weight
        // is changed, and the size is set again to 12.
        Style s = doc.addStyle ( "bold", regular );
        StyleConstants.setBold( s, true );
        StyleConstants.setFontSize( s, 12 );
	}

	/**
	 * Creates the close panel.
	 * 
	 * @param buttonLabel  The label of the close button.
	 * @return  The panel containing the close button.
	 */
	public JPanel createCloseButtonPanel ( String buttonLabel ) {

		this.closeButton = this.theme.createButton ( buttonLabel, "close" );
		closeButton.addActionListener ( this );

		JPanel panel = this.theme.createButtonPanel ( closeButton );
		panel.setBorder( new EmptyBorder( 3, 3, 3, 3 ));

		return panel;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed ( ActionEvent e ) {

		// The command "close" is the one given to the button in createCloseButtonPanel. The
		// comparison ignores case.
		if ( e.getActionCommand().equalsIgnoreCase( "close" )) {
			setHelpVisible( false );
		}
	}
	
	/**
	 * Makes the help dialog visible and shows the current page.
	 * 
	 * @param visible  The help dialog visibility.
	 */
	public void setHelpVisible ( boolean visible ) {
		
		// The page is applied before the dialog is shown, so the dialog opens with the pane for
		// the current page.
		if ( true == visible ) {
			showPage();
		}
		setVisible ( visible );
	}
}
