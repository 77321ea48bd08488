package com.fenvibex.tsp;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.TimestampHandler;
import com.fenvibex.xml.attribute.TimestampInfo;
import com.fenvibex.xml.attribute.XmlConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * This dialog displays TSP response data.
 * 
 * If the given TSP contains no certificates the "verify" button is disabled.<br>
 * <br>
 * The "details" button is enabled only if the TSP is trusted or verified.<br>
 * <br> 
 */
public class TspResultDialog extends BaseDialog implements ActionListener {
    
    /** Main frame for access to resources */
    private TimestampVerifyFrame context = null;
    
    /**
     * Both are taken from the context in the constructor before buildUi, which uses them at once.
     */
    private SwingUiHelper           settings      = null;
    private LanguageManager         messages      = null;
    private TimestampHandler        tspParser     = null;
    private TspTabListener          tabChangeListener = null;
    private JButton closeButton   = null;
    private JButton detailsButton = null;
    private JButton verifyButton  = null;
    /**
     * Holds message keys, not texts; each key is resolved through messages when the label is
     * built. It is still null while the constructor builds the panel, so the first render always
     * shows the no-data text.
     */
    private Vector<String>          dataLines     = null;
    private JLabel                  statusLabel   = null;
    private JPanel                  tabPanel      = null;
    /**
     * One cached details dialog per timestamp index, keyed "tsp" plus the index, so index 2 uses
     * "tsp2". disposeAll sets it to null, and showDetails must not run after that.
     */
    private TreeMap<String, TspDetailsDialog> detailDialogs = null; 
    private String[][]              statusCodes   = null;
    /**
     * Index 0 selects the timestamp tab view in refreshContent. Any other value, including the
     * initial -1, disables the details and verify buttons.
     */
    private int                     selectedIndex = -1;
    /**
     * Stays -1 until refreshContent finds at least one timestamp. createTabs reads it to decide
     * whether tab titles get a number.
     */
    private int                     tspCount      = -1;

    
    
    /**
     * Creates a new instance.
     * 
     * @param parent Parent dialog
     */
    public TspResultDialog(TimestampVerifyFrame ctx, JDialog parent) {
    
        super(parent);
        setModal(true);
        context  = ctx;
        settings = context.getResourceLoader();
        messages = context.getLocalizer();
        Log.debug("with JDialog as an owner ");
        // The context getters above must run first, because buildUi uses settings and messages
        // straight away.
        buildUi();
    }

    /**
     * Creates a new instance.
     * 
     * @param parent Parent frame
     */
    public TspResultDialog(TimestampVerifyFrame ctx, JFrame parent) {
    
        super(parent, true);
        context  = ctx;
        settings = context.getResourceLoader();
        messages = context.getLocalizer();
        Log.debug("with JFrame as an owner ");
        buildUi();
    }
    
    /**
     * Builds the dialog.
     */
    public void buildUi() {

        // statusLabel must exist before createContentPanel runs, because createCenterPanel writes
        // into it.
        statusLabel   = new JLabel();
        detailDialogs = new TreeMap<String, TspDetailsDialog>();
        // Rows are indexed by the numeric PKI status of a response, and column 1 holds the message
        // key shown for that status.
        statusCodes   = XmlConstants.pkiStatusTable;
        
        /* initialize Look-And-Feel */
        settings.initLookAndFeel();
        /* set dialog size */
        Dimension frameSize = new Dimension(450, 250);
        // The size is also the minimum, so the dialog can grow but never shrink below 450 by 250.
        setSize(frameSize);
        setMinimumSize(frameSize);
        /* set dialog title */
        setTitle(messages.getText("ID_TXT_OLSC")+ " - " +messages.getText("ID_TXT_TIMESTAMP_VERIFY"));
        /* get the main panel */
        JPanel contentPanel = createContentPanel();
        /* set layout */
        setLayout(new BorderLayout());
        /* add controls to the top panel */
        add(contentPanel, BorderLayout.CENTER);
        /* prevent dialog from closing */
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        /* set listeners */
        addWindowListener(new TspResultCloseListener(this));
        /* show always on top of any other frame */
        setAlwaysOnTop(true);
    }
    
    /**
     * Enables or disables the details button.<br>
     * 
     * @param active {@code true} if button shall be enabled, {@code false} otherwise
     */
    public void setDetailsEnabled(boolean active) {
        
        detailsButton.setEnabled(active);    
    }

    /**
     * Creates a panel that contains the main content of this dialog.
     * 
     * @return Content panel
     */
    private JPanel createContentPanel() {
        
        /* create panel */
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        /* build panel parts */
        JPanel buttonPanel = createButtonPanel();
        // The button panel is built first because createCenterPanel disables detailsButton, which
        // would otherwise still be null.
        tabPanel   = createCenterPanel();
        /* add panels to the main panel */
        setLayout(new BorderLayout());
        panel.add(tabPanel, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);
        panel.setBorder(new EmptyBorder(3, 3, 3, 3));
        return panel;
    }
    
    /**
     * Sets the data to display.
     * 
     * @param lines Vector with message keys as String elements
     */
    public void setDataLines(Vector<String> lines) {
        
        // This only stores the keys; the label changes when refreshContent is called afterwards.
        dataLines = lines;
    }
    /**
     * Returns the data to display.
     * 
     * @return Vector with message keys as String elements
     */
    public Vector<String> getDataLines() {
        
        return dataLines;
    }
    
    /**
     * Sets the parser instance for tsp data processing.
     * 
     * @param parser Parser instance
     */
    public void setTspParser(TimestampHandler parser) {
        
        // Must be set before refreshContent runs with selected index 0, because that reads the
        // timestamps from it.
        this.tspParser = parser;
    }
    
    /**
     * Returns the parser instance for tsp data processing.
     * 
     * @return Parser instance
     */
    public TimestampHandler getTspParser() {
    
        return tspParser;
    }
    
    
    /**
     * Sets index of selected TSP.
     * 
     * @param index Index of selected TSP
     */
    public void setSelectedIndex(int index) {
        
        this.selectedIndex = index;
    }
    
    /**
     * Returns index of selected TSP.
     * 
     * @return Index of selected TSP
     */
    public int getSelectedIndex() {
        
        return selectedIndex;
    }

    /**
     * Creates a panel that holds the main content.
     * 
     * @return Main content panel
     */
    private JPanel createCenterPanel() {
        
        /* stores complete lines of data */
        String text              = null;
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        /* read data to build the content */
        Vector data = getDataLines();
        // During construction dataLines is still null, so this is skipped and the no-data text is
        // used.
        if( null != data && !data.isEmpty() ) {
          
            text = buildMessage(data);
        }
        if( null == text ) {
            
            text = messages.getText("ID_TXT_ERROR_NO_DATA");
        }
        statusLabel.setText( text );
        /* add static content to the panel */
        panel.add(statusLabel, BorderLayout.CENTER);
        statusLabel.setHorizontalAlignment(JLabel.CENTER);
        /* disable button until tsp responses are displayed */
        if( getSelectedIndex() != 0 ) {
            
            // From buildUi the index is always -1, so details always starts disabled;
            // createTabContent sets it again for each tab.
            detailsButton.setEnabled(false);
        }
        return panel;
    }
    

    /**
     * Returns number of timestamps found inside the current response.<br>
     * 
     * @return Number of timestamps 
     */
    protected int getTspCount() {
        
        return tspCount;
    }

    

    /**
     * Refreshes the contents of the main panel.
     */
    public void refreshContent() {
        
        /* stores complete lines of data */
        String            text        = null;
        
        /* read data to build the content */
        Vector data = getDataLines();
        // Callers set the data lines, the parser and the selected index first, then call this
        // method.
        if( null != data && !data.isEmpty() ) {
            
            text = buildMessage(data);
        }
        if( null == text ) {
            
            text = messages.getText("ID_TXT_ERROR_NO_DATA");
        }
        statusLabel.setText( text );
        /* check which kind of contents to build */
        if( getSelectedIndex() == 0 ) {
            
            // In the timestamp view the tabs take the place of the message label.
            statusLabel.setVisible(false);
            /* get timestamps from parser */
            TreeMap<String, TimestampInfo> timestamps = getTspParser().getTimestamps();
            if( !timestamps.isEmpty() ) {
                
                // Must be set before createTabs, which reads it through getTspCount for the tab
                // titles.
                tspCount = timestamps.size();
                if( Log.isDebugEnabled() ) {
                    Log.debug(tspCount+" TSPs found ");
                }
                
                JTabbedPane tabbedPane = createTabs(timestamps); 
                tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                tabbedPane.setBackground(settings.getBackgroundColor());
                
                /* add tabbed pane to the panel */
                tabPanel.add(tabbedPane,  BorderLayout.CENTER);
                
            } else {         
                statusLabel.setVisible(true);
                statusLabel.setText(messages.getText("ID_TXT_ERROR_NO_DATA"));
            }
            
        } else {
            
            /* tsp details not possible */
            detailsButton.setEnabled(false);
            verifyButton.setEnabled(false);
        }
        // Marks the panel's layout as invalid so the added tab pane is laid out on the next
        // validation.
        tabPanel.invalidate();
    }
    
    /**
     * Create tabs for timestamps read from the current response.
     * 
     * @param timestamps TreeMap with parsed timestamp data
     * 
     * @return JTabbedPane tab set
     */
    private JTabbedPane createTabs(TreeMap<String, TimestampInfo> timestamps) {
        
        JTabbedPane   tabs               = null;
        
        // Indexes run from 0 to n-1 in the TreeMap's key order and match each entry's position in
        // certs. TspCertActionListener and TspDetailsPanel look entries up by this index in the
        // vector passed to setModules.
        int           indexTimestamp     = 0;
        int           count              = 0;
        String        title              = null;

        /* this vector holds a timestamp info object for every TSP */
        Vector<TimestampInfo> certs      = new Vector<TimestampInfo>();
        tabs = new JTabbedPane();
        /* create tabs with the info loaded from current timestamps */
        for( Iterator i = timestamps.entrySet().iterator(); i.hasNext(); ) {
            
            count++;
            /* get info */
            TimestampInfo entry = (TimestampInfo)((Map.Entry)i.next()).getValue();
            /* set index */
            entry.setIndex(indexTimestamp++);
            /* put entry to the vector that is used for details view */
            certs.add(entry);
            /* build tab title */
            title = messages.getText("ID_TXT_TIMESTAMP_INFO");
            /* display a number if there is more than one TSP */
            if( getTspCount() > 1 ) {
                
                // With three timestamps the titles end in " - 1", " - 2" and " - 3"; a single
                // timestamp gets no number.
                title = messages.getText("ID_TXT_TIMESTAMP_INFO") +" - "+count;
            }
            /* attach tab */
            tabs.add(title, createTabContent(entry));
        }
        /* buttons follow the first tab, which is shown first */
        TimestampInfo first = certs.firstElement();
        setVerifyEnabled(first.hasCertificates());
        setDetailsEnabled(first.getTrusted() || first.getVerified());
        /* pass timestamp modules to the context */
        this.context.setModules(certs);

        /* add a listener that notifies the dialog about tab change events */
        tabChangeListener = new TspTabListener(this, certs);
        // The listener receives the same vector that was passed to setModules.
        tabs.addChangeListener(tabChangeListener);
        return tabs;
    }
    
    /**
     * Build the content of a TSP tab.
     * 
     * @param info TSP information
     * 
     * @return Scrollable panel containing formatted TSP info
     */
    public JScrollPane createTabContent(TimestampInfo info) {
        
        String        tsaTitle   = null;
        String        tsa        = null;
        JLabel        label      = null;
        String        tspTitle   = null;
        String        tspStatus  = null;
        String        statusCode = null;
        String        hashAlgo   = null;
        String        issuer     = null;
        String        timestampInfo = null;
        String        timestamp     = null;
        String        dateInfo      = null;
        int           status = 0;
        
        /* get TSA info if available */
        tsaTitle = messages.getText("ID_TXT_TSA");
        // The TSA text is appended to the label text with no separator, and the TSA line is shown
        // only when the TSA is non-null.
        tsa = info.getTsa();
        if( null != tsa ) {
            tsaTitle += tsa;
        }
        /* get timestamp title */
        tspTitle = messages.getText("ID_TXT_ISSUER_SIGNER_CERT")+":";
        /* get issuer info */
        issuer = info.getSignerIssuer();
        if( null == issuer ) {
            
            issuer = messages.getText("ID_TXT_NOT_DEFINED");
        }
        String issuerInfo = tspTitle + " " + issuer;
        
        /* process status info */
        tspTitle  = messages.getText("ID_TXT_TSP_RESPONSE_STATUS");
        tspStatus = tspTitle+": "+messages.getText("ID_TXT_NOT_DEFINED");
        statusCode = null;
        
        /* read status from timestamp info */
        String statStr = info.getStatus();
        if( null != statStr ) {
        
            /* process status */
            status     = Integer.parseInt(statStr);
            // statStr must be a decimal integer, or parseInt throws. A status at or beyond the
            // table length leaves the text as not defined.
            if(status < statusCodes.length){
                statusCode = messages.getText(statusCodes[status][1]);
            }
            hashAlgo = info.getHashAlgorithm();
            if( null != statusCode ) {
                
                tspStatus = tspTitle+": "+statusCode;
                if( null != hashAlgo && hashAlgo.length() > 0 ) {
                    
                    // The html prefix makes the JLabel render the br as a line break. The hash
                    // algorithm is only added when a status text was found.
                    tspStatus = "<html>"+tspStatus+"<br>"+hashAlgo;
                }
            }
        }
        /* get timeinfo and datetime */
        timestampInfo = info.getCreationTime();
        dateInfo      = info.getCreationDate();
        
        if( null == timestampInfo ) {
            
            timestampInfo = messages.getText("ID_TXT_NOT_DEFINED");
        }
        if( null == dateInfo ) {
            
            dateInfo = messages.getText("ID_TXT_NOT_DEFINED");
        }
        /* build date/time text */
        timestamp = timestampInfo+" ( "+dateInfo+" "+messages.getText("ID_TXT_DEFAULT_TIME")+ ")";
        
        /* add timestamp date/time */
        JLabel deliveredLabel = new JLabel();
        deliveredLabel.setText(messages.getText("ID_TXT_TIMESTAMP_FROM")+":");
        JLabel timestampLabel = new JLabel();
        // The text reads as the creation time, followed in parentheses by the date and the
        // default-time text.
        timestampLabel.setText(timestamp);
        
        /* add TSA info */
        JLabel tsaLabel = null;
        if( null != tsa ) {
            
            tsaLabel = new JLabel();
            tsaLabel.setText(tsaTitle);
        }
        /* status and issuer labels */
        label = new JLabel();
        label.setText(tspStatus);
        JLabel issuerLabel = new JLabel();
        issuerLabel.setText(issuerInfo);
        
        JPanel contentPanel     = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        JSeparator separator1 = new JSeparator();
        JSeparator separator2 = new JSeparator();
        contentPanel.add(Box.createHorizontalStrut(3));
        contentPanel.add(deliveredLabel);
        contentPanel.add(timestampLabel);
        if( null != tsaLabel ) {
            
            contentPanel.add(Box.createHorizontalStrut(3));
            contentPanel.add(separator1);
            contentPanel.add(tsaLabel);
            contentPanel.add(Box.createHorizontalStrut(3));
        }
        contentPanel.add(separator2);
        contentPanel.add(label);
        contentPanel.add(issuerLabel);
        /* make main panel resizable */
        contentPanel.add(Box.createVerticalGlue());
        contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
        JScrollPane scrollPane = new JScrollPane(contentPanel);
        
        /* Buttons */
        if( true == info.hasCertificates() ) {
            
            /* certificates present */
            setVerifyEnabled(true);
        } else {
            /* no certificates, verification not possible */
            setVerifyEnabled(false);
        }
        
        /* determine "details" button state */
        if(  false == info.getTrusted() && false == info.getVerified() ) {
            
            // Details needs the timestamp to be either trusted or verified; one of the two is
            // enough.
            setDetailsEnabled(false);
        } else {
            
            setDetailsEnabled(true);
        }
        
        
        // Each later call overwrites the two button states set above; createTabs then sets them
        // for the first timestamp in key order.
        return scrollPane;
    }

    
    /**
     * Enables or disables the verify button.<br>
     * 
     * @param active {@code true} if button shall be enabled, {@code false} otherwise
     */
    public void setVerifyEnabled(boolean active) {
        
        verifyButton.setEnabled(active);
    }

    /**
     * Builds the info message to be displayed.<br>
     * 
     * @param data Vector with message keys as String elements
     * 
     * @return String message 
     */
    private String buildMessage(Vector<String> data) {
        
        // Null only for an empty vector; both callers check for that and fall back to the no-data
        // text.
        String result = null;
        
        String  dataElem        = null;
        String  line            = null;

        String  indent          = "  ";
        
        /* load result if available */
        if( !data.isEmpty() ) {
            
            /* add prefix and line feed to every data element */
            if( data.size() == 1 ) {
        
                // A single key gets the indent but no trailing line feed.
                dataElem = data.elementAt(0);
                result = indent + messages.getText(dataElem);
            
            } else {
              
                for(int idx = 0 ; idx < data.size(); idx++) {
                    
                    dataElem  = data.elementAt(idx);
                    // With two keys A and B the result is "<html>  text of A<br>  text of B<br>", so
                    // every line ends in a line break.
                    line     =  indent + messages.getText(dataElem)+"<br>";
                    if( null == result ) {
                        
                        result = "<html>" + line;
                        
                    } else {
                        
                        result += line;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Creates a panel that holds the buttons.
     * 
     * @return Button panel
     */
    private JPanel createButtonPanel() {
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        /* create "close" button */
        closeButton = new JButton(messages.getText("ID_TXT_CLOSE"));
        closeButton.setActionCommand("close");
        closeButton.addActionListener(this);
        /* create "details" button */
        detailsButton = new JButton(messages.getText("ID_TXT_TSP_DETAILS"));
        detailsButton.setActionCommand("details");
        detailsButton.addActionListener(this);
        /* create "verify" button */
        verifyButton = new JButton(messages.getText("ID_TXT_TSP_VERIFICATION"));
        verifyButton.setActionCommand("verify");
        verifyButton.addActionListener(this);
        // Verify stays disabled until createTabContent runs for a timestamp that has certificates.
        verifyButton.setEnabled(false);
        /* add buttons to button panel */
        panel.add(Box.createHorizontalGlue());
        panel.add(verifyButton);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(detailsButton);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(closeButton);
        panel.add(Box.createHorizontalStrut(3));
        panel.setBorder(new EmptyBorder(5, 5, 5, 10));
        return panel;
    }
    
    /**
     * Called to make the dialog visible.
     * 
     * @param visible {@code true} if dialog shall be visible, {@code false} otherwise.
     */
    public void setDialogVisible(boolean visible) {
    
        setVisible(visible);
    }

    

    
    /**
     * Commands are the strings set on the three buttons and are compared ignoring case; any other
     * command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        
        Log.debug("processing ...");
        
        String command      = null;
                
        /* get the action command */
        command = e.getActionCommand();
        Log.debug("action command >" + command + "<");
        /* perform action depending on command */
        if (command.equalsIgnoreCase("close")) {
            
            Log.debug("close ...");
            close();
            
        } else if (command.equalsIgnoreCase("details")) {
            
            Log.debug("details ...");
            // Null until createTabs has run, so details does nothing before timestamps are shown.
            if( null != tabChangeListener ) {
                
                // Exceptions are logged and not rethrown to the event thread.
                try {
                    showDetails(tabChangeListener.getSelectedIndex());
                } catch(Exception ex) {
                    Log.error(ex.toString(), ex);
                }
            }
            
        } else if (command.equalsIgnoreCase("verify")) {

            Log.debug("verify ...");
            try {
                // Verify is only enabled by createTabContent, which runs inside createTabs just
                // before tabChangeListener is assigned.
                verifyTsp();
            } catch(Exception ex) {
                Log.error(ex.toString(), ex);
            }
        }
        
        
    }

    /**
     * Opens dialog for timestamp processing.<br>
     */
    private void verifyTsp() {
        
        Log.debug("processing ...");
        /* retrieve the timestamp info data object from the tab change listener */
        TimestampInfo timestampInfo =  tabChangeListener.getSelectedResponse();
        /* create a new launcher */
        VerificationLauncher launcher = new VerificationLauncher(timestampInfo, context,  this);
        /* start the launcher */
        launcher.showVerifyDialogs();
    }

   
    
    /**
     * Opens a frame for signer details.<br>
     * 
     * @param index Index of the currently selected timestamp
     */
    public synchronized void showDetails(int index) {
        
        Log.debug("processing ...");
        
        String key = null;
        
        TspDetailsDialog dialog   = null;
        
        key = "tsp"+index;
        // The empty-map case and the missing-key case both create and cache a new dialog.
        if( detailDialogs.isEmpty() ) {
            
            dialog = new TspDetailsDialog(this, context, index);
            detailDialogs.put(key, dialog);
            
        } else if( detailDialogs.containsKey(key) ) {
            
            dialog = detailDialogs.get(key);
            
        } else {
          
            dialog = new TspDetailsDialog(this, context, index);
            detailDialogs.put(key, dialog);
        }
        
        if( null != dialog ) {
            
            if( dialog.isVisible() ) {
                
                dialog.setDialogVisible(false);
            }
            /* let the dialog be always on top of the main dialog */
            dialog.setAlwaysOnTop(true);
            // The details dialog is modal, so this call blocks until that dialog is hidden again.
            dialog.setDialogVisible(true);
        }
    }
    
    /**
     * Disposes all dialogs.
     */
    public void disposeAll() {
        
        Log.debug("processing ...");
        /* dispose other instances */
        if( null != detailDialogs ) {
            
            Log.debug("dispose details instances ...");
            // Cached details dialogs are disposed first, then context resources are released, then
            // this dialog is disposed.
            Iterator i = detailDialogs.entrySet().iterator();
            while( i.hasNext() ) {
                
                ((TspDetailsDialog)((Map.Entry)i.next()).getValue()).disposeDialog();
                
            }
            detailDialogs.clear();
        }
        /* release resources */
        context.releaseResources();
        // After this the instance cannot show details any more.
        detailDialogs = null;
        /* dispose main dialog */
        Log.debug("this.dispose ...");
        this.dispose();
    }
    
    /**
     * Closes the dialog.
     */
    @Override
    public void close() {
        
        Log.debug("processing ...");
        // When owned by a frame the whole dialog tree is disposed. When owned by a dialog it is
        // only hidden, and the cached details dialogs and state are kept for the next showing.
        if (getOwner() instanceof JFrame) {
            
            Log.debug("going to dispose ...");
            disposeAll();
            
        } else {
            
            Log.debug("going to set invisible ...");
            setDialogVisible(false);
        }
    }
}
