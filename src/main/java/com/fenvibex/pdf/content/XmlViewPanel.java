/*
 * Panel that shows XML documents in a scrolling XmlTextPane and keeps it in step with the document
 * controller's hints. The constructor wraps the pane in a scroll pane centred in a border layout
 * and registers the panel with the controller, which must also be a ViewRegistry. On an open hint
 * the panel loads the XML tree only when the viewer's file type, or the inner type of type 114
 * data, is 4101. On a close hint it marks itself not ready and clears the text.
 */
package com.fenvibex.pdf.content;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.interaction.PdfDocumentController;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.fenvibex.pdf.viewer.PdfViewerController;

public class XmlViewPanel extends JPanel implements ViewObserver {

    /**
     * True only after loadXmlTree has reported success; the close hint sets it back to false.
     */
    private boolean ready = false;
    private PdfViewerController viewer = null;
    private PdfDocumentController host = null;
    private XmlTextPane xmlView = null;

    public XmlViewPanel(PdfViewerController vpv,  PdfDocumentController host) {
        super();
        this.viewer = vpv;
        this.host = host;
        xmlView = new XmlTextPane(this.viewer);
        JScrollPane scroller = wrapInScroll(xmlView);

        this.setLayout( new BorderLayout());
        this.add( scroller, BorderLayout.CENTER );
        ((ViewRegistry) this.host).addView( this);
    }

    /**
     * Hints other than 2 and 8 are ignored, and unlike the text view, no revalidate follows them.
     */
    public void onUpdate(int hint, Object data) {
        switch (hint) {
            case 2: { // HINT_CLOSE
                if ( Logger2.isDebugEnabled())
                    Logger2.logDebug( " Xml: HINT_CLOSE ..." );
                this.setReady( false);
                clearXml();
            }
            break;
            case 8: { // HINT_OPEN
                if ( Logger2.isDebugEnabled() )
                    Logger2.logDebug(" Xml: HINT_OPEN ...");
                loadXml();
                this.revalidate();
            }
            break;
        }
    }

    private void setReady( boolean ready ) {
        this.ready = ready;
    }

    private void loadXml() {
        Logger2.logDebug( "processing ..." );

        int fileType = viewer.getFileType();
        // PKCS7 signed data: use the type of the contained data
        if (fileType == 114) {
            Logger2.logDebug("File typ = PKCS7_SignedData");
            fileType = viewer.getParserResult();
        }

        // Any other file type leaves the ready flag and the pane's contents as they were.
        if( fileType == 4101 ) { // XML data
            Logger2.logDebug("XML-data, sets viewport ..." );
            this.setReady( this.xmlView.loadXmlTree());
        }
    }

    private void clearXml() {
        Logger2.logDebug( "processing ..." );
        this.xmlView.clearText();
    }

    /**
     * Scroll pane with a 60-pixel unit increment and both scroll bars shown only when needed,
     * matching the text view's scrolling.
     */
    private static JScrollPane wrapInScroll(JComponent comp) {
        JScrollPane scroller = new JScrollPane(comp);
        final JScrollBar sb = scroller.getVerticalScrollBar();
        sb.setUnitIncrement(60);
        scroller.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return scroller;
    }

}
