package com.fenvibex.pdf.content;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.StyleContext;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Class for Viewing an XML-Content as text.
 */
public class XmlTextPane extends JTextPane {

	private PdfViewerController viewer = null;
	private SwingUiHelper resources = null;
	private LanguageManager settings = null;

	/**
	 * Own Constructor.
	 *
	 * @param dataViewer - the main part of implementation, it contains work-data from command-line
	 */
	protected XmlTextPane(  PdfViewerController dataViewer ) {

		this.viewer = dataViewer;

		// get work-instances from viewer
		this.resources = this.viewer.getSettings();
		this.settings  = this.viewer.getResources();

		// set border
        EmptyBorder borderEmpty = new EmptyBorder( 5,5,5,5 );
        BevelBorder borderBevel = new BevelBorder( BevelBorder.LOWERED );
        CompoundBorder border = new CompoundBorder( borderEmpty, borderBevel );
        // The layout is 5 pixels of empty space outside and inside a lowered bevel.
        setBorder(new CompoundBorder( border, borderEmpty ));
	}

	/**
	 *
	 * Reads the data from a file  or buffer and displays it as text.
	 * If reading failed, a message is displayed instead.
	 *
	 * @return boolean - success info
	 */
	public boolean loadXmlTree() {

		boolean success = false;

		boolean noTreeAvaliable = true;

		// On failure the pane shows a fixed message instead of the text, and false is returned.
		noTreeAvaliable = ! this.readXmlText();
		if(true == noTreeAvaliable ) {
			this.setText("can't display xml hierarchy!");
		}
		else {
			success = true;
		}

		this.revalidate();

		return success;
	}

	public void clearText() {

		this.setText( "" );

		this.revalidate();
	}

	/**
	 *
	 * Read the xml-text and use it for display in a text-editor.
	 *
	 * @return boolean - success info
	 */
	public boolean readXmlText(  ) throws OutOfMemoryError {

		Log.debug("processing ..." );

		// Source type 0 reads the file named by getExtraInfo(), not getFileName(). A null name
		// leaves bReader null.
		int result = viewer.getSourceType();
		BufferedReader bReader = null;

		switch( result ) {
			// source is a file name
			case 0: {
				Log.debug("processing with file name ..." );
				// get the src information

				String xmlFileName = viewer.getExtraInfo();
				Log.debug("XML file name to display a data  >" + xmlFileName + "<" );


				// create new File handle
				if(null != xmlFileName ) {
					// create File instance
					File normalizedXml = new File(xmlFileName);
					try {
						// use ISO-8859-1 for reading
						InputStreamReader isr = new InputStreamReader( new FileInputStream( normalizedXml ), "ISO-8859-1" );
						bReader = new BufferedReader( isr );

					} catch (FileNotFoundException e) {
						Log.error( e.toString(), e );
					} catch (UnsupportedEncodingException e) {
						Log.error( e.toString(), e );
					}

				}

			break;
			}
			// source is a byte buffer
			case 1: {
				Log.debug("processing for the buffer ..." );

				// get the src information
				byte[] pData = viewer.getDocumentBytes();
				if( null != pData ) {

					// Buffer data is decoded with the platform default charset, unlike the file
					// case.
					bReader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream(pData) ) );
				}
				break;
			}
			default: {
				break;
			}
		} // switch

		final JTextPane textPane = new JTextPane();
		textPane.setEditable( false );
		DefaultEditorKit kit = new DefaultEditorKit();
		StyleContext sc = new StyleContext();

		// reads from stream and copy to data buffer of textPane
		String strRead = null;
		Document doc = null;

		// An unknown source type, a missing file or a null buffer ends here with false, and
		// loadXmlTree then shows its message.
		if(null == bReader ) {
			Log.debug("BufferedReader is null! " );
			return false;
		}
		StringBuffer sb = new StringBuffer();
    	try {
			// Each line is re-terminated with "\n", so CRLF input becomes LF and a last line
			// without a terminator gains one.
			while( ( strRead = bReader.readLine() ) != null ) {
				sb.append(strRead + "\n");
			}
			Log.debug("ready, buffer size="+sb.length() );
			// The whole pane content is replaced, and the caret is moved to the start.
			this.setText( sb.toString() );
			this.setCaretPosition( 0 );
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
}
