/*
 * Read-only scrolling text view that shows a document's contents as plain text when the pane is in
 * ASCII mode. The constructor builds a non-editable, word-wrapping text area in a font loaded from
 * the viewer's configured TrueType file or the theme's plain font, and registers the pane as a
 * view with the document controller. The controller then drives it through onUpdate: an open hint
 * reads the viewer's file or byte array line by line into the text area, and a close hint clears
 * the text and resets ASCII mode. ASCII mode must be set before the open hint arrives, since
 * loading is skipped without it.
 */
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

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.interaction.PdfDocumentController;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.accessibility.UiTheme;

public class TextViewPane extends JScrollPane implements ViewObserver {

    private SwingUiHelper settings = null;
    private PdfViewerController viewer = null;
    private PdfDocumentController host = null;
    private JTextArea textArea = null;

    /**
     * Gate for loading: readData and the open hint do nothing unless this is true, and clearView
     * sets it back to false.
     */
    private boolean asciiMode = false;
    /**
     * Initial wrap state applied in the constructor; setLineWrap keeps this field and the text
     * area in step.
     */
    private boolean lineWrap = true;

    /**
     * The viewer supplies the font file name, file type and data source; host must also be a
     * ViewRegistry, because the constructor casts it to register this pane and the cast fails with
     * ClassCastException otherwise.
     */
    public TextViewPane(PdfViewerController vpv,  PdfDocumentController host) {
        super();

        this.viewer = vpv;
        settings = viewer.getSettings();
        this.host = host;

        Logger2.logDebug("processing ");
        // Any failure inside loadFont is logged and falls back to the theme's plain font, so a bad
        // font file only loses the custom look.
        Font theFont = loadFont();

        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setEditable(false);
        textArea.setWrapStyleWord(true);
        textArea.setCaretPosition(0);
        textArea.setLineWrap(lineWrap);
        textArea.setFont(theFont);

        final JScrollBar sb = this.getVerticalScrollBar();
        // Each arrow click or wheel step scrolls 60 pixels.
        sb.setUnitIncrement(60);
        this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.setViewportView(textArea);

        ((ViewRegistry) this.host).addView( this);

        // The scroll listener is attached only when the vertical scroll bar has a model.
        if( null != this.getVerticalScrollBar().getModel() )
            this.getVerticalScrollBar().getModel().addChangeListener( new TextScrollListener( this) );
    }

    /**
     * Reads the TrueType font named by the viewer and makes it plain at 11 points; if the name is
     * null, the file does not exist, or opening or parsing fails, the error is logged and the
     * theme's plain font is returned instead.
     */
    protected Font loadFont() {
        Logger2.logDebug("processing ...");
        Font theFont = null;
        String fontFileName = viewer.getFontFileName();
        Logger2.logDebug("predefined font's file name( from input parameter) >" + fontFileName + "<");
        if (null != fontFileName) {
            File fontFile = new File(fontFileName);
            // A file that does not exist is not an error here; it just falls through to the theme
            // font with a debug message.
            if (fontFile.exists() == true) {
                FileInputStream fontInputStream = null;
                try {
                    fontInputStream = new FileInputStream(fontFile);
                    try {
                        // Font.createFont yields a 1-point font, so deriveFont is needed to get a
                        // readable size.
                        theFont = Font.createFont(Font.TRUETYPE_FONT, fontInputStream);
                        theFont = theFont.deriveFont(Font.PLAIN, 11f);
                    } catch (FontFormatException ffex) {
                        Logger2.logError("can't create Font from file \"" + fontFileName + "\"" );
                        Logger2.logException(ffex.toString(),  ffex);
                    } catch (IOException ioex) {
                        Logger2.logError("can't create Font from file \"" + fontFileName + "\"" );
                        Logger2.logException(ioex.toString(),  ioex);
                    }
                    // This close follows the inner try, so it runs both after a successful load
                    // and after a font error has been logged.
                    try {
                        fontInputStream.close();
                    } catch (IOException ioex) {
                        Logger2.logError("can't create Font from file \"" + fontFileName + "\"" );
                        Logger2.logException(ioex.toString(),  ioex);
                    }
                } catch (FileNotFoundException fnfe) {
                    Logger2.logError("can't create Font from file \"" + fontFileName + "\"" );
                    Logger2.logException(fnfe.toString(),  fnfe);
                }

            }
        } else {
            Logger2.logDebug(" font's file name was not defined.");
        }

        if (null == theFont) {
            Logger2.logDebug(" use default font ...");
            theFont = UiTheme.getInstance().getPlainFont();
        } else {
            Logger2.logDebug("font from file was created, used font name >" + theFont.getName() + "<");
        }
        return theFont;
    }

    /**
     * Must be called with true before the open hint for the text to be loaded.
     */
    public void setAsciiMode(boolean mode) {
        Logger2.logDebug(" sets flag for ASCII-data to " + mode);
        this.asciiMode = mode;
    }

    protected boolean isAsciiMode() {
        return this.asciiMode;
    }

    /**
     * Loads the whole document into the text area and returns true only when every line was read
     * and shown. It returns false when ASCII mode is off, the source type is neither 0 nor 1, the
     * file or byte array cannot be opened, or reading fails; in each of those cases the text area
     * keeps its previous contents.
     */
    public boolean readData()
            throws OutOfMemoryError {
        boolean result = false;

        Logger2.logDebug("processing ... ");
        Logger2.logDebug("default file.encoding >" + System.getProperty("file.encoding") + "<");

        BufferedReader br = null;

        // The file type picks the decoding below: type 4102 is read as UTF-8, and every other type
        // as CP1252.
        int fileType = viewer.getFileType();
        // PKCS7 signed data: use the type of the contained data
        if (fileType == 114) {
            Logger2.logDebug("File typ = PKCS7_SignedData");
            fileType = viewer.getParserResult();
            Logger2.logDebug("Data - File typ = " + Integer.toHexString(fileType));
        }

        // The ASCII check comes after the type lookup, so the type is logged even when nothing
        // gets loaded.
        if (false == isAsciiMode()) {
            Logger2.logDebug("it is no ASCII data!");
            return false;
        }

        // Source type 0 reads the file named by the viewer and 1 reads its in-memory bytes; any
        // other value leaves br null, and the method returns false.
        int sourceType = viewer.getSourceType();
        switch (sourceType) {
            case 0: { // data from file
                String fileName = viewer.getFileName();
                File theFile = new File(fileName);

                try {
                    if (fileType == 4102) // UTF-8 text
                    {
                        Logger2.logDebug("processing for UTF8 ... ");
                        br = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "UTF8"));
                    }
                    else
                        br = new BufferedReader(new InputStreamReader(new FileInputStream(theFile), "CP1252"));
                    Logger2.logDebug("BufferedReader ... ");
                } catch (UnsupportedEncodingException use) {
                    Logger2.logException(use.toString(),  use);
                } catch (FileNotFoundException fnfe) {
                    Logger2.logException(fnfe.toString(),  fnfe);
                    fnfe.printStackTrace();
                }
            }
            break;
            case 1: { // data from byte array
                byte[] data = viewer.getDocumentBytes();

                // A null byte array leaves br null, so the method returns false without touching
                // the text.
                if( null != data ) {
                    try {
                        if (fileType == 4102) // UTF-8 text
                        {
                            Logger2.logDebug("processing for UTF8 ... ");
                            br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF8"));
                        }
                        else
                            br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "CP1252"));
                    } catch (UnsupportedEncodingException use) {
                        Logger2.logException(use.toString(),  use);
                    }
                }
            }
            break;
        }

        if( null == br ) {
            Logger2.logDebug("BufferedReader is null! ");
            return false;
        }

        Logger2.logDebug("continue ... ");

        String content = null;
        StringBuffer sb = new StringBuffer();

        try {
            // readLine strips each line terminator, so every line, including the last, is ended
            // with a single \n; for example, the bytes "a\r\nb" become the text "a\nb\n".
            while ((content = br.readLine()) != null) {
                sb.append(content + "\n");
            }
            Logger2.logDebug("ready, buffer size=" + sb.length());
            textArea.setText(sb.toString());
            // Returns the caret to the start so the view shows the first line of the new text.
            textArea.setCaretPosition(0);
            result = true;
        } catch (IOException ioex) {
            Logger2.logException(ioex.toString(),  ioex);
            result = false;
        } finally {
            // Closing the BufferedReader also closes the underlying file or byte stream, and it
            // happens whether reading succeeded or failed.
            try {
                br.close();
            } catch (IOException ioex) {
                Logger2.logException(ioex.toString(),  ioex);
            }
        }

        return result;
    }

    /**
     * Clears ASCII mode as well as the text, so the next open hint loads nothing unless
     * setAsciiMode(true) is called again.
     */
    protected void clearView() {
        Logger2.logDebug("drop view ...");
        setAsciiMode(false);
        this.textArea.setText("");
    }

    public void setLineWrap(boolean wrap) {
        this.lineWrap = wrap;
        this.textArea.setLineWrap(this.lineWrap);
        this.repaint();
    }

    public boolean isLineWrap() {
        return this.lineWrap;
    }

    /**
     * Hint 2 clears the view, hint 8 loads the data when ASCII mode is on, and any other hint only
     * revalidates. An open hint with ASCII mode off returns at once and skips the final
     * revalidate.
     */
    public void onUpdate(int hint, Object data) {
        switch (hint) {
            case 2: { // HINT_CLOSE
                if( Logger2.isDebugEnabled() )
                    Logger2.logDebug( " ASCII-data: HINT_CLOSE ..." );
                clearView();
            }
            break;
            case 8: { // HINT_OPEN
                if( Logger2.isDebugEnabled() )
                    Logger2.logDebug( " ASCII-data: HINT_OPEN ..." );
                if ( false == isAsciiMode()) {
                    return;
                }
                // A false result is only logged; the text area then keeps whatever it showed
                // before.
                boolean success = readData();
                Logger2.logDebug("reading of data completed success -> " + success);
                revalidate();
            }
            break;
        }

        this.revalidate();
    }

}
