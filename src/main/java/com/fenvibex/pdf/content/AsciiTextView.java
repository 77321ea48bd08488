package com.fenvibex.pdf.content;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Document;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;

/**
 * Class for Viewing an ASCII-Content:<br>
 * - based on JScrollPane
 */
public class AsciiTextView extends JScrollPane  implements ViewObserver {

	private SwingUiHelper resources = null;
	private PdfViewerController viewer = null;
    private DocumentNavigator navigator = null;

    private JTextArea textArea = null;
    private boolean asciiData = false;
	private boolean lineWrap = true;


	/**
	 * Reacts to hint 8 (open) by loading text and to hint 2 (close) by clearing it. docNav must be
	 * a ViewRegistry.
	 */
	public AsciiTextView( PdfViewerController dataViewer, DocumentNavigator docNav ) {

    	this.viewer    = dataViewer;

		// get the settings manager from the viewer
		resources = this.viewer.getSettings();

		// document navigator and base init...
		this.navigator = docNav;

    	Log.debug("processing "  );

		// The font is resolved first because it is applied to the text area during setup.
		Font fontForOutput = this.loadFont();

		this.textArea = new JTextArea();
    	this.textArea.setEditable( false );
		this.textArea.setEditable( false );
		this.textArea.setWrapStyleWord( true );

    	this.textArea.setCaretPosition( 0 );
    	this.textArea.setLineWrap( lineWrap );
    	this.textArea.setFont( fontForOutput );

    	this.getVerticalScrollBar().setUnitIncrement( 60 );

    	this.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
    	this.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

    	this.setViewportView( this.textArea );
    	((ViewRegistry) navigator).addView( this);

    	// add inner change listener for scroll-object
    	if(null != this.getVerticalScrollBar().getModel() ) {
    		// Scroll-model changes are reported to a ScrollListener holding this view.
    		this.getVerticalScrollBar().getModel().addChangeListener( new ScrollListener( this ) );
    	}

	}

	/**
	 * Loads the output font from the font file given by the viewer,
	 * otherwise returns the default font.
	 *
	 * @return
	 */
	protected Font loadFont() {

		// Every failure (missing file, bad TrueType data, I/O error) leaves fontForOutput null, so
		// FontProvider's default font is used instead.
		Log.debug("processing ..."  );
		Font fontForOutput = null;

		String fileName = this.viewer.getAlternateName();
		Log.debug("predefined font's file name( from input parameter) >" + fileName + "<" );

		if(null != fileName ) {
			// create File instance
			File fontFile = new File(fileName);
			if(true == fontFile.exists() ) {
				try {
					FileInputStream fontStream = new FileInputStream( fontFile );
					Object target  = null;
					// derive the font with a font-size of 11 points:
					try {
						// Loaded fonts are always derived as plain 11-point.
						fontForOutput = Font.createFont( Font.TRUETYPE_FONT, fontStream ).deriveFont(Font.PLAIN, 11);
					} catch (FontFormatException e) {
						Log.error("can't create Font from file \"" + fileName + "\"" );
						Log.error( e.toString(), e );
					} catch (IOException e) {
						Log.error("can't create Font from file \"" + fileName + "\"" );
						Log.error( e.toString(), e );
					}
					// close stream with font file
					try {
						// The stream is closed even when createFont failed, because creation
						// errors are caught above.
						fontStream.close();
					} catch (IOException e) {
						Log.error("can't create Font from file \"" + fileName + "\"" );
						Log.error( e.toString(), e );
					}
				} catch (FileNotFoundException e) {
					Log.error("can't create Font from file \"" + fileName + "\"" );
					Log.error( e.toString(), e );
				}
			}
		}
		else {
			Log.debug(" font's file name was not defined." );
		}

		if(null == fontForOutput ) {
			Log.debug(" use default font ..."  );
			fontForOutput = FontProvider.getInstance().getDefaultFont();
		}
		else {
			Log.debug("font from file was created, used font name >"
					+ fontForOutput.getName() + "<" );
		}

		return fontForOutput;
	}

	/**
	 *
 	 * Sets a flag, that it is a ASCII-data
	 *
	 * @param isAsciiData
	 */
	public void setAsciiData( boolean isAsciiData ) {

		Log.debug(" sets flag for ASCII-data to " + isAsciiData );

		this.asciiData = isAsciiData;
	}

	/**
	 *
	 * Returns the ASCII-flag of current loaded document
	 *
	 * @return
	 */
	protected boolean isAsciiData() {
		return asciiData;
	}


	/**
	 *
	 * Reads the data from a file  or buffer to instantiate the JTextArea,
	 * In case of it is a ASCII-Data.
	 *
	 * @return boolean - success info
	 */
	public boolean loadText() throws OutOfMemoryError {

		Log.debug("processing ... " );

		// get some defaults at first
		Log.debug("default file.encoding >" + System.getProperty( "file.encoding" ) + "<" );

		// get the file type from the viewer
		int docType = viewer.getFileType();

		// 114: PKCS7 signed data, the type of the contained data is read from the parser
		if( docType == 114 ) {
			Log.debug("File typ = PKCS7_SignedData" );
			docType = viewer.getParserResult();
			Log.debug("Data - File typ = " + Integer.toHexString(docType)  );
		}

		// normally you can't become here, if it is no ascii, becaus the check in viewer
		if( false == this.isAsciiData() ) {
			Log.debug("it is no ASCII data!" );

			return false;
		}

		// Source type 0 reads from the file name and 1 from the byte buffer. Any other type leaves
		// bReader null, and the method returns false.
		int result = viewer.getSourceType();
		BufferedReader bReader = null;

		switch( result ) {

			// source is a file name
			case 0: {
				String fileName = viewer.getFileName();

				// create File instance
				File file = new File(fileName);

				try {
					InputStreamReader iReader = null;
					try {
						// 4102: UTF8 text
						if( docType == 4102 ) {
							Log.debug("processing for UTF8 ... ");
							iReader = new InputStreamReader( new FileInputStream( file ), "UTF8" );
						}
						else {
							// Every type other than 4102 is decoded as CP1252.
							iReader = new InputStreamReader( new FileInputStream( file ), "CP1252" );
						}
						bReader = new BufferedReader( iReader );

						Log.debug("BufferedReader ... " );
					} catch (UnsupportedEncodingException e) {
						Log.error( e.toString(), e );
					}
				} catch (FileNotFoundException e) {
					Log.error( e.toString(), e );
					e.printStackTrace();
				}
				break;
			}
			// source is a byte buffer
			case 1: {
				// A null buffer also leaves bReader null.
				byte[] pData = viewer.getDocumentBytes();
				if( null != pData ) {
					try {
						if( docType ==  4102 ) {
							Log.debug("processing for UTF8 ... ");
							bReader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream(pData), "UTF8" ) );
						}
						else {
							bReader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream(pData), "CP1252" ) );
						}
					} catch (UnsupportedEncodingException e) {
						Log.error( e.toString(), e );
					}
				}
				break;
			}
			default: {
				break;
			}
		} // switch

		// A missing file, unsupported encoding, null buffer or unknown source all end here with
		// false, and the text area keeps its old content.
		if(null == bReader ) {
			Log.debug("BufferedReader is null! " );
			return false;
		}
		Log.debug("continue ... " );

		// reads from stream and copy to data buffer of textPane
		String text = null;
		Document document = null;
		StringBuffer sb = new StringBuffer();

    	try {
			// readLine drops line terminators and each line gets "\n" back, so "a\r\nb" becomes
			// "a\nb\n".
			while( ( text = bReader.readLine() ) != null ) {
				sb.append(text + "\n");
			}
			Log.debug("ready, buffer size="+sb.length() );
			this.textArea.setText( sb.toString() );
			// The caret is reset so the view starts at the top of the new text.
			this.textArea.setCaretPosition( 0 );

		} catch (IOException e) {
			Log.error( e.toString(), e );
			return false;
		} finally {
			try {
				bReader.close();
			} catch (IOException e) {
				Log.error( e.toString(), e );
			}
		}
		return true;
	}


	/**
	 *
	 * Drop the content from the text-area
	 *
	 */
	protected void clearView() {

		Log.debug("drop view ..." );

		// clears the flag
		this.setAsciiData( false );

		// The flag was cleared above, so a later open hint does nothing until setAsciiData(true)
		// is called again.
		this.textArea.setText( "" );
	}

	/**
	 *
	 * If true then is the line-wrapping enabled, otherwise false
	 *
	 * @param state
	 */
	public void setLineWrap( boolean state ) {

		this.lineWrap = state;
		// The field and the text area are kept in step.
		this.textArea.setLineWrap( lineWrap );
		repaint();
	}

	/**
	 * Returns the line-wrapping info, if true then is the line-wrapping enabled, otherwise false
	 * @return
	 */
	public boolean isLineWrap() {
		return lineWrap;
	}

	public void onUpdate(int hint, Object object) {

		// Hint 8 is open and hint 2 is close. Other hints only revalidate.
		switch (hint) {

		// open hint
		case 8: {
 			if( Log.isDebugEnabled() ) Log.debug( " ASCII-data: HINT_OPEN ..." );

 			// normally you can't become here, if it is no ascii, becaus the check in viewer
 			if( false == this.isAsciiData() ) {
 				// This return also skips the revalidate at the end.
 				return;
 			}

 			// tries to read the data
 			boolean success = this.loadText();
			Log.debug("reading of data completed success -> " + success );

			this.revalidate();

			break;
		}
		// close hint
		case 2: {

			if( Log.isDebugEnabled() ) Log.debug( " ASCII-data: HINT_CLOSE ..." );

			this.clearView();

			break;
		}

		} // switch
		this.revalidate();

	}
}
