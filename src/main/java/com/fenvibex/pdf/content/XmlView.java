package com.fenvibex.pdf.content;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.fenvibex.pdf.viewer.PdfViewerController;

/**
 * Provides the viewing of xml-data as text in a scrollable pane.
 */
public class XmlView extends JPanel implements ViewObserver {

	// work-instance of viewer
	private PdfViewerController viewer = null;
	private DocumentNavigator navigator = null;
	private XmlTextPane xmlPane = null;
	private boolean loaded = false;

	/**
	 * Listens for hint 8 (open) and hint 2 (close) from docNav, which must be a ViewRegistry.
	 */
	public XmlView( PdfViewerController dataViewer, DocumentNavigator docNav  ) {

		this.viewer = dataViewer;

		this.navigator = docNav;

		this.xmlPane = new XmlTextPane( this.viewer );

		// sets the view(content) on a scroll-pane
		JScrollPane scroller = wrapInScrollPane( this.xmlPane );
		// panel for data
		this.setLayout( new BorderLayout() );
    	this.add(scroller, java.awt.BorderLayout.CENTER);

      	((ViewRegistry) this.navigator).addView(this);
	}

	public void onUpdate( int hint, Object parm ) {


		switch( hint ) {

		// close hint
		case 2 : {

			if( Log.isDebugEnabled() ) Log.debug( " Xml: HINT_CLOSE ..." );
			// The loaded flag is cleared before the text is.
			this.setLoaded(false);
			this.clearXml();
        	break;
        }
		// open hint
		case 8 : {

			if( Log.isDebugEnabled() ) Log.debug( " Xml: HINT_OPEN ..." );
			this.showXml();
			this.revalidate();
			break;
		}
		// Other hints return without revalidating.
		default: {
			return;
		}

		}
	}

	private void setLoaded(boolean state) {
		this.loaded = state;
	}

	private void showXml() {

		Log.debug("processing ..." );

		// get the file type from the viewer
		int docType = viewer.getFileType();

		// 114: PKCS7 signed data, the type of the contained data is read from the parser
		if( docType == 114 ) {
			Log.debug("File typ = PKCS7_SignedData" );
			docType = viewer.getParserResult();
		}

		// 4101: xml data
		if( docType == 4101 ) {
			Log.debug("XML-data, sets viewport ..." );
			// The loaded flag reflects whether the text could be read.
			boolean success = this.xmlPane.loadXmlTree();
			this.setLoaded( success );
		}
	}


	/**
	 *
	 * Clears the displayed xml-text
	 */
	private void clearXml() {

		Log.debug("processing ..." );

		this.xmlPane.clearText();
	}

	private static JScrollPane wrapInScrollPane( JComponent content ) {

		JScrollPane scroller = new JScrollPane( content );
		// A unit increment of 60 scrolls 60 pixels per arrow step.
		scroller.getVerticalScrollBar().setUnitIncrement( 60 );
		scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
		scroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		return scroller;
	}

}
