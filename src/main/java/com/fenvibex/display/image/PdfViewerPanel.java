/*
 * Builds the single viewer panel: a scroll pane around the page view in the centre and a
 * black/white toolbar on top, both wired to one document model. Toolbar actions and file opening
 * call the model, which broadcasts events back to this panel and to the page view. getInstance
 * creates and initializes the instance on first use. hasContent lets the view and mouse handler
 * ignore input while no document is open.
 */
package com.fenvibex.display.image;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.display.blackwhite.BlackWhiteSliderPanel;
import com.fenvibex.log.Logger2;

/// <summary>
/// Singleton panel holding the page view and the black/white toolbar
/// </summary>
public final class PdfViewerPanel extends JComponent
        implements ViewEventListener, ActionListener, FocusListener, ChangeListener
{
    private static PdfViewerPanel instance = null;
    /**
     * Set at the end of initialize and reported by isInitialized.
     */
    private boolean initialized = false;

    private JButton openButton;
    private JSlider zoomSlider;
    private File selectedFile;
    private BlackWhiteSliderPanel blackWhiteSlider =null;

    /// The document model
    private final PdfDocumentModel model;
    private String documentName;
    private JPanel toolbarPanel = null;

    /// The view for the current page
    private PageView pageView = null;
    private PageScrollPane scrollPane = null;

    //
    // Constructor
    //
    public static PdfViewerPanel getInstance()
    {
        Logger2.logTrace("PdfViewerApp()");
        // The instance is assigned before initialize runs. Listeners that call getInstance while
        // the GUI is built therefore get this panel and do not create a second one.
        if ( null == instance ) {
            instance = new PdfViewerPanel();
            instance.initialize();
        }
        return instance;
    }

    private PdfViewerPanel( )
    {
        Logger2.logTrace("PdfViewerApp()");
        this.setLayout(new BorderLayout());
        // Only the model is created here; listeners and child components are attached in
        // initialize, after getInstance has stored the instance.
        this.model = new PdfDocumentModel();
    }

    //
    // Private Helpers
    //
    /// <summary>
    /// Initialize the GUI
    /// </summary>
    private void initialize()
    {
        Logger2.logTrace("initialize()");

        this.model.addListener( this );
        this.pageView = new PageView( this.model );
        this.model.addListener( this.pageView );
        this.scrollPane = new PageScrollPane(this.pageView);
        this.scrollPane.setMinimumSize( new Dimension( 10,10 ) );
        this.add(this.scrollPane, BorderLayout.CENTER );

        selectedFile=null;
        this.toolbarPanel = new JPanel();
        this.toolbarPanel.setLayout(new BorderLayout());
        addToolbar();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Preferred size is 90% of the screen and location 5% in from the top-left: on a 1920 by
        // 1080 screen, 1728 by 972 at (96, 54).
        this.setPreferredSize(new Dimension((int)(0.9*d.width),(int)(0.9*d.height)));
        this.setLocation(new Point((int)(0.05*d.width),(int)(0.05*d.height)));

        this.add(this.toolbarPanel, BorderLayout.NORTH );

        this.initialized=true;
    }

    public synchronized boolean isInitialized()
    {
        return this.initialized;
    }

    /// <summary>
    /// Opens a PDF document from a byte buffer
    /// </summary>
    /// <param name="buffer"></param>
    /// <param name="password"></param>
    /// <returns>0 if the buffer is null, else 1</returns>
    public synchronized int openBuffer( byte[] buffer, String password )
    {
        Logger2.logTrace("openBuffer()");

        // A null buffer is logged and reported as 0 without touching the open document.
        if( null == buffer ) {
            Logger2.logError("Imput parameter error");
            return 0;
        }

        try {
            // Opening closes any current document, then the model broadcasts document-opened, a
            // 100% zoom and a first-page event.
            this.model.openBytes(buffer, password);

            if( null != this.blackWhiteSlider ) {
                // Only the threshold is re-sent; the page view keeps its binarize flag across
                // documents because closing does not reset it.
                if( this.blackWhiteSlider.isModeSelected() ) {
                    this.model.setThreshold(this.blackWhiteSlider.getSliderValue());
                }
            }
            this.repaint();
        } catch (Exception e) {
            // The viewer is built before the old document is closed, so when reading the buffer
            // fails the old document stays open, the error is logged and 1 is still returned.
            Logger2.logError("" + e.getMessage() );
        }

        return 1;
    }

    /// <summary>
    /// Add the black/white toolbar
    /// </summary>
    private final void addToolbar( )
    {
        Logger2.logTrace("addBWPanel()");

        this.blackWhiteSlider = new BlackWhiteSliderPanel();
        this.blackWhiteSlider.initialize();

        this.blackWhiteSlider.setFloatable(false);
        this.blackWhiteSlider.setInitValue( 50 );
        // Its action events reach actionPerformed, which tells the toggle and slider commands
        // apart.
        this.blackWhiteSlider.addActionListener(this);
        this.blackWhiteSlider.addFocusListener(this);

        this.blackWhiteSlider.setVisible(true);
        this.toolbarPanel.setVisible( true );
        this.toolbarPanel.add(blackWhiteSlider , BorderLayout.BEFORE_LINE_BEGINS);
    }

    //
    // Overrides
    // from ViewEventListener
    //
    /// <summary>
    /// Handles events from the document model and keeps track of the document name.
    /// </summary>
    /// <param name="eventType"></param>
    /// <param name="eventData"></param>
    public synchronized void onEvent(int eventType, Object eventData)
    {
        Logger2.logTrace("update()");
        switch (eventType) {
            case 8: // document opened
                // The name is the file path, or a single space for documents opened from bytes.
                this.documentName = (String)eventData;
                break;
            case 2: // document closed
                this.documentName = "";
                break;
            // at the moment we leave the other types unhandled
        }
        // Runs after every event, including types not handled here.
        this.validate();
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Logger2.logTrace("stateChanged()");
        JSlider slider = (JSlider) e.getSource();
        // Forwards the value as binarize threshold only when the source is the zoomSlider field.
        if (slider == zoomSlider) {
                this.model.setThreshold( slider.getValue() );
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Logger2.logTrace("actionPerformed()");
        String cmd="";
        final String actionCommand = e.getActionCommand();
        Logger2.logDebug("Command : " + actionCommand);

        if (e.getSource() == openButton) {
            // The chooser opens at the last selected file, and documents are opened with an empty
            // password.
            JFileChooser fc = new PdfFileChooser(selectedFile);
            if( fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ) {
                selectedFile = fc.getSelectedFile();
                String filename = selectedFile.getAbsolutePath();
                try {
                    if ( this.model.openFile(filename, "") ) {
                        if( this.blackWhiteSlider.isModeSelected() ) {
                            this.model.setThreshold( this.blackWhiteSlider.getSliderValue() );
                        }
                    }
                }catch(Exception ex) {
                    // Exceptions from opening are ignored; the panel repaints either way.
                    ;
                }
                this.repaint();
            }
        }else if(actionCommand.equals( this.blackWhiteSlider.getToggleCommand() )) {
            // Switching on sends binarize first, then the current slider value, so the view ends
            // up using that threshold.
            if( this.blackWhiteSlider.isModeSelected() ) {
                this.model.setBinarize( true );
                this.model.setThreshold( this.blackWhiteSlider.getSliderValue() );
            } else {
                this.model.setBinarize( false );
            }
        }

        // Checked apart from the branches above, so a slider command updates the threshold on its
        // own.
        if (actionCommand.equals( this.blackWhiteSlider.getSliderCommand() )) {
            this.model.setThreshold( this.blackWhiteSlider.getSliderValue() );
        }
    }

    public synchronized boolean hasContent() {
        boolean ret=false;
        // True while the model holds a viewer; the page view and mouse handler call this to skip
        // input when no document is open.
        ret = this.model.isOpen();
        Logger2.logTrace("hasContent()" + ret );
        return ret;
    }

    //
    // Overrides
    // from FocusListener
    //
    @Override
    public void focusGained(FocusEvent e) {
        // Focus changes only write a trace entry.
        Logger2.logTrace("() ");
    }

    @Override
    public void focusLost(FocusEvent e) {
        Logger2.logTrace("() ");
    }


}
