package com.fenvibex.tsp;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * This dialog displays a tabbed view containing TSP summary and details.
 * <br>
 */
public class TspDetailsDialog extends BaseDialog  {

    /** Main frame for access to resources */
    private TimestampVerifyFrame   context      = null;
    private SwingUiHelper          settings     = null;
    private LanguageManager        messages     = null;
    private TspResultDialog        owner        = null;
    
    /** This panel holds the components */
    private JButton          closeButton  = null;
    private JTabbedPane      tabPane      = null;
    
    /** Custom components */
    private TspResponsePanel        summaryPanel = null;
    private TspDetailsPanel  detailsPanel = null;
    
    /** This is the action listener that handles user events */
    private TspCertActionListener actionListener = null;
    
    /** Index of this TSP */
    private int tspIndex          = -1;
    
    
    /**
     * Creates a new instance.
     * 
     * @param parent Parent dialog
     * @param ctx Main frame for access to resources
     * @param index Index of the TSP
     */
    public TspDetailsDialog(TspResultDialog parent, TimestampVerifyFrame ctx, int index) {
        
        super(parent);
        // Modal: setDialogVisible(true) blocks the caller until this dialog is hidden.
        setModal(true);
        /* store parent for later use */
        owner = parent;
        // tspIndex must be the entry's position in the vector from context.getModules(). The
        // panels and the listener look the timestamp up there.
        tspIndex = index;
        context  = ctx;
        /* create action listener for the dialog */
        actionListener = new TspCertActionListener(this, context, tspIndex);
        settings = context.getResourceLoader();
        messages = context.getLocalizer();
        /* initialize Look-And-Feel */
        settings.initLookAndFeel();
        /* set dialog title */
        setTitle(messages.getText("ID_TXT_TIMESTAMP_INFO")+" - "+messages.getText("ID_TXT_DETAILS"));
        /* set layout */
        setLayout(new BorderLayout());
        /* add controls to GUI */
        add(createContentPanel(), BorderLayout.CENTER);
        /* set window size */
        Dimension frameSize = new Dimension(400, 450);
        setSize(frameSize);
        setMinimumSize(frameSize);
        // Closing the window goes to close(), which only hides the dialog. Disposal happens only
        // through disposeDialog, called by the result dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        addWindowListener(new TspDetailsCloseListener(this));
    
    }
    
    /**
     * Creates a panel that contains the main content of this dialog.
     * 
     * @return Content panel
     */
    private JPanel createContentPanel() {
        
        JPanel            panel        = null;
        JPanel            buttonPanel  = null;
        
        String            summaryTab   = null;
        String            detailsTab   = null;
        
        tabPane = new JTabbedPane();
        /* add tabs */
        summaryPanel = new TspResponsePanel(context, tspIndex);
        summaryTab = messages.getText("ID_TXT_SUMMARY");
        detailsPanel = new TspDetailsPanel(context, actionListener, tspIndex);
        detailsTab = messages.getText("ID_TXT_DETAILS");
        /* create tabs */
        tabPane.add(summaryTab, summaryPanel);
        tabPane.add(detailsTab, detailsPanel);
        tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabPane.setBackground(settings.getBackgroundColor());
        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tabPane, BorderLayout.CENTER);
        /* add buttons */
        buttonPanel = createButtonPanel();
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(panel, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        contentPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
        return contentPanel;
    }
    
    /**
     * Creates a panel that holds this dialogs' buttons.
     * 
     * @return Button panel
     */
    private JPanel createButtonPanel() {
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        closeButton = new JButton(messages.getText("ID_TXT_CLOSE"));
        // The shared listener treats this command like the window close and only hides the dialog,
        // so the cached instance can be shown again.
        closeButton.setActionCommand(TspCertActionListener.CLOSE_COMMAND);
        closeButton.addActionListener(actionListener);
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(closeButton);
        buttonPanel.add(Box.createHorizontalStrut(3));
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 10));
        return buttonPanel;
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
     * Called from tsp result dialog to clean up and dispose the dialog.
    */
    public void disposeDialog() {

        /* clean up resources */
        actionListener.onDismiss();
        /* dispose this dialog */
        dispose();
    }
    
 
 
    /**
     * Closes the dialog.<br>
     * <br>
     * <b>Note:</b> This dialog will not be disposed. In contrast to the main dialog an instance 
     * of this dialog will be kept to be reused if required later. 
     */
    @Override
    public void close() {
        
        /* hide dialog */
        setDialogVisible(false);
    }
    
}
