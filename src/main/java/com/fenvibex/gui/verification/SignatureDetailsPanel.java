/*
 * Builds a vertical split pane with the details of one signature. The top half lists check entries
 * (signature validation, message digest, and a time stamp entry only when the signer has one)
 * beside a status label. The bottom half holds tabs and a "more details" button. Selecting an
 * entry stores its index and then refreshes the label from ListEntryNode.createHeaderLabel and the
 * tabs from SignatureTabs, both chosen by the entry's action number (4, 5 or 9). Only the time
 * stamp entry shows the button, which passes the request to the listener's showTimestampDialog.
 */
package com.fenvibex.gui.verification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Shows the details of a signature.
 */
public class SignatureDetailsPanel extends JSplitPane implements ActionListener , ListSelectionListener
{

	// [ ATTRIBUTES ]

	private SignatureActionListener listener = null;
	private DetailsController controller = null;
	private LanguageManager languageManager = null;
	/**
	 * Created on the first updateTabs call from the listener's view and reused after that, so
	 * every entry reads its tabs from the same SignatureTabs.
	 */
	private SignatureTabs signatureTabs = null;

    private JLabel infoLabel = null;

    /**
     * Declared as JList but always holds a CertificateNodeList, and the casts to that type in this
     * class depend on it.
     */
    private JList nodeList = null;
    private JButton moreDetailsButton = null;
    private JTabbedPane tabbedPane = null;

    /**
     * Index of the last selectable entry that was chosen. It stays -1 while nothing is chosen, and
     * performMoreAction and updateTabs read it rather than the list's live selection.
     */
    private int selectedIndex = -1;

    // [ METHODS ]

    protected SignatureDetailsPanel
    (
        SignatureActionListener listener,
        DetailsController controller
    )
    {

        JPanel infoPanel = null;
        JPanel tabsPanel = null;

        this.controller = controller;
        this.listener = listener;

        languageManager = this.controller.getLanguageManager();

        moreDetailsButton = new JButton(languageManager.getText ("ID_TXT_MORE_DETAILS"));

        // Fixed preferred and minimum size so the info label keeps its place in the grid whatever
        // the length of the status text.
        Dimension standard = new Dimension (250, 100);

        infoLabel = new JLabel();
        infoLabel.setPreferredSize(standard);
        infoLabel.setMinimumSize(standard);

        tabbedPane = new JTabbedPane();
        nodeList = new CertificateNodeList();

        // infoLabel and tabbedPane must exist before this call. createNodeListPane registers this
        // panel as the selection listener and then selects the first entry, and that selection can
        // lead into updateTabs, which uses both of them.
        infoPanel = createInfoPanel();
        tabsPanel = createTabsPanel();

        this.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.setTopComponent(infoPanel);
        this.setBottomComponent(tabsPanel);
        // Gives the top (list and status) part about 30 percent of the height.
        this.setDividerLocation(0.3);


        // Renders the entry that createNodeListPane preselected, or only logs when the list stayed
        // empty (selectedIndex -1).
        updateTabs();

    }

    /**
     * Creates a panel with the header info.
     *
     * @return a filled panel with the header info
     */
    protected JPanel createInfoPanel
    (
    )
    {

        Log.debug("processing ...");

        infoLabel.setText("to test");

        JScrollPane pane = createNodeListPane();
        JLabel signaturesLabel = new JLabel( languageManager.getText("ID_TXT_SIGN_FOR_MORE_INFO") + ":");

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new GridBagLayout());

        // Grid layout: row 0 holds the caption across both columns, and row 1 holds the list at
        // column 0 and the status label at column 1.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 0.3;
        constraints.insets = new Insets(10,5,5,5);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        infoPanel.add(pane, constraints);

        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(5,5,15,5);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        infoPanel.add(infoLabel, constraints);

        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(15,5,5,5);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        infoPanel.add(signaturesLabel, constraints);

        return infoPanel;
    }

    /**
     * Adds the entry for the <b>signature details</b>, if such details exists.<br>
     *
     * @return a scroll pane with the list of entries
     */
    protected JScrollPane createNodeListPane() {

        Log.debug("processing ...");

        // get signature
        SignatureDetails detailsNode = listener.getView();
        // Without a signer certificate the list stays empty, gets no listener or renderer, and the
        // panel shows only an empty scroll pane.
        Certificate2 cert = detailsNode.getSignature();

        if(null != cert){

            Log.debug("going to generate entries ...");

            // action 4: signature validation
            ListEntryNode validation = new ListEntryNode(languageManager.getText("ID_TXT_PKCS1_SIGNATURE_VALIDATION"), detailsNode, controller);
            validation.setSelectable(true);
            validation.setCertificate(cert);
            // The action number selects the status label in ListEntryNode.createHeaderLabel (4
            // gives the first status label) and the info tabs in updateTabsFor.
            validation.setAction(4);
            ((CertificateNodeList) nodeList).addEntry(validation);

            // action 5: message digest
            ListEntryNode messageDigest = new ListEntryNode(languageManager.getText("ID_TXT_MessageDigestInfo"), detailsNode, controller);
            messageDigest.setSelectable(true);
            messageDigest.setCertificate(cert);
            // Action 5 gives the second status label and the chain tabs.
            messageDigest.setAction(5);
            ((CertificateNodeList) nodeList).addEntry(messageDigest);


            ListEntryNode timestampInfo = new ListEntryNode(languageManager.getText("ID_TXT_SIGNATURE_TIMESTAMP"), detailsNode, controller);

            // A time stamp entry is only added when the signer has at least one time stamp. With a
            // count of 0 the node is built but never added to the list.
            if (cert.getTimestampCount() > 0) {

                // action 9: timestamp
                timestampInfo.setSelectable(true);
                timestampInfo.setCertificate(cert);
                timestampInfo.setAction(9);
                ((CertificateNodeList) nodeList).addEntry(timestampInfo);

            }
            else {

                timestampInfo.setSelectable(false);
            }


            Dimension listSize = new Dimension( 100, 110);
            EntryRenderer renderer = new EntryRenderer();

            // The listener is registered before the first entry is selected, so that initial
            // selection also passes through valueChanged.
            nodeList.addListSelectionListener(this);
            nodeList.setCellRenderer(renderer);
            nodeList.setPreferredSize(listSize);

            // Preselects the first entry so the status label and tabs have content as soon as the
            // panel opens.
            if (((CertificateNodeList) nodeList).getCount() != 0) {

                selectedIndex = 0;
                nodeList.setSelectedIndex(selectedIndex);
            }

        }
        else {
            Log.debug("Details node is NULL!");
        }

        Dimension standard = new Dimension (110 , 120);

        JScrollPane pane = new JScrollPane(nodeList);
        pane.setMinimumSize(standard);
        pane.setPreferredSize(standard);

        return pane;

    }

    protected JPanel createTabsPanel
    (
    )
    {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        tabbedPane.setBorder(new EmptyBorder(5,5,5,5));

        // Tabs fill the centre and the button row sits below them, so the tabs take any extra
        // height.
        JPanel buttonPanel = createBottomPanel();

        panel.add(tabbedPane, BorderLayout.CENTER);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Switches the visibility of the button for accessing details of timestamp.
     *
     * @param visible <code>true</code> if the button should be visible
     *                else <code>false</code>
     */
    public void setMoreDetailsVisible
    (
        boolean visible
    )
    {

        moreDetailsButton.setVisible(visible);
    }

    /**
     * Creates a panel with status buttons for the bottom of the window.
     *
     * @return a filled panel
     */
    public JPanel createButtonPanel
    (
    )
    {

        // actionPerformed ignores this command and always runs performMoreAction.
        moreDetailsButton.setActionCommand("MoreFromSignatureDetails");
        moreDetailsButton.addActionListener(this);

        JPanel leftPanel = new JPanel();
        leftPanel.setLayout( new BoxLayout(leftPanel, BoxLayout.LINE_AXIS));

        leftPanel.add(moreDetailsButton);
        leftPanel.add(Box.createHorizontalGlue());
        leftPanel.setBorder( new EmptyBorder (0,5,5,5));

        // Hidden at the start; updateTabsFor shows it only for a time stamp entry (action 9).
        setMoreDetailsVisible (false);

        return leftPanel;
    }

    public JPanel createBottomPanel
    (
    )
    {

        JPanel panel = new JPanel();
        JPanel buttonPanel = createButtonPanel();

        panel.setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        panel.add(buttonPanel, constraints);

        return panel;
    }

    /**
     * Returns the selected index.
     *
     * @return an int with the selected index.
     */
    protected int getSelectedIndex
    (
    )
    {

    	return selectedIndex;
    }

    public void valueChanged
    (
        ListSelectionEvent lse
    )
    {

        Log.debug("processing ...");

        // Skips the intermediate events of a drag or key repeat, so the tabs are rebuilt once per
        // finished selection.
        if(lse.getValueIsAdjusting()){

            Log.debug("ValueIsAdjusting() ...");
            return;
        }

        Log.debug("source -> " + lse.getSource() );


        int i = ((JList) lse.getSource() ).getSelectedIndex();

        Log.debug("selectd index " + i);

        Object node = ((JList) lse.getSource() ).getSelectedValue();

        Log.debug("selected value -> " + node);

        // A cleared selection yields a null value and is ignored, leaving selectedIndex and the
        // tabs as they were.
        if(node instanceof ListEntryNode){

        	Log.debug("instanceof ListEntryNode ");

        	if(true == ((ListEntryNode) node).isSelectable()){

        		Log.debug("item is selectable ...");
        		Log.debug("selected item was changed ...");

        		// Only selectable entries change the stored index. A non-selectable one is
        		// deselected again and the tabs keep showing the previous entry.
        		selectedIndex = i;
                updateTabs();

        	}
            else{

            	((JList) lse.getSource() ).removeSelectionInterval(i,i);
                Log.debug("item is not selectable ...");
            }
        }
    }

    /**
     * Updates the information about the selected item.
     */
    protected void updateTabs
    (
    )
    {

        // This local copy shadows the field; both hold the same value here.
        int selectedIndex = getSelectedIndex();

        if(null == signatureTabs){

            signatureTabs = new SignatureTabs(listener.getView(), controller);
        }

        Log.debug("processing with selectd index " + selectedIndex );

        if( -1 != selectedIndex){

            if (null == infoLabel){

                infoLabel.setText("");
                tabbedPane.setTitleAt( 0, "");

            }else {

            	ListEntryNode entry = null;
                entry = ((CertificateNodeList) nodeList).getEntry(selectedIndex);

            	// Any exception from building the label or the tabs is logged and swallowed, so a
            	// failing entry never breaks the selection handling.
            	try{

                    updateInfo(entry);
                    updateTabsFor(entry);

                }catch(Exception ue){

                    Log.error(ue.toString(), ue);
                }
            }
        }else{

            Log.debug("selection is empty ...");
        }
    }

    /**
     * Updates the info label for the selected item.
     *
     * @param entry is the related node of the list.
     */
    protected void updateInfo
    (
        ListEntryNode entry
    )
    {

        JLabel statusLabel = entry.createHeaderLabel();

        if(null != statusLabel){

            // Copies the icon and text of the header label into the one shared info label. The
            // tooltip repeats the text so it can still be read when the fixed width cuts it off.
            Icon icon = statusLabel.getIcon();
            String text = statusLabel.getText();

            infoLabel.setText(text);
            infoLabel.setIcon(icon);
            infoLabel.setToolTipText(text);
            infoLabel.updateUI();

        }
        else{

            // A null header label means the builder had nothing for this action, so an error icon
            // and the unexpected-error text are shown instead.
            ImageIcon icon = SwingUiHelper.loadImageIcon("NichtOK_32x32.png");

            infoLabel.setIcon(icon);
            infoLabel.setText(languageManager.getText("ID_TXT_ACTION_E_UNEXPECTED"));

        }
    }

    /**
     * Updates the tabs for the selected item.
     *
     * @param entry is the related node of the list.
     */
    protected void updateTabsFor
    (
        ListEntryNode entry
    )
    {

        // Removes the previous entry's tabs first; without this, tabs from earlier selections
        // would pile up.
        tabbedPane.removeAll();

        if(null != signatureTabs){

            // Each case pairs a panel vector with a title vector by index. The title vector needs
            // at least as many elements as the panels (strings and components), otherwise
            // elementAt throws and updateTabs logs the error.
            switch(entry.getAction()){

                case 4: // signature validation

                    setMoreDetailsVisible (false);

                    Vector infos = signatureTabs.getInfoPanels();
                    Vector infoTitles = signatureTabs.getInfoTitles();

                     if( null != infos && false == infos.isEmpty()){

                         for(int i=0; i<infos.size(); i++){

                             String name = (String) infoTitles.elementAt(i);
                             Component comp = (Component) infos.elementAt(i);

                             tabbedPane.addTab(name, comp);
                         }
                     }
                     break;

                case 5: // message digest

                    setMoreDetailsVisible (false);

                    Vector chainPanels = signatureTabs.getChainPanels();
                    Vector chainTitles = signatureTabs.getChainTitles();

                     if( null != chainPanels && false == chainPanels.isEmpty()){

                         for(int i=0; i<chainPanels.size(); i++){

                             String name = (String) chainTitles.elementAt(i);
                             Component comp = (Component) chainPanels.elementAt(i);

                             tabbedPane.addTab(name, comp);
                         }
                     }
                     break;

                // Only the time stamp view offers further details, so the button is turned on here
                // and off in the other two cases.
                case 9: // timestamp

                    setMoreDetailsVisible (true);

                    Vector tspPanels = signatureTabs.getTspPanels();
                    Vector tspTitles = signatureTabs.getTspTitles();

                     if( null != tspPanels && false == tspPanels.isEmpty()){

                         for(int i=0; i<tspPanels.size(); i++){

                             String name = (String) tspTitles.elementAt(i);
                             Component comp = (Component) tspPanels.elementAt(i);

                             tabbedPane.addTab(name, comp);
                         }
                     }
                     break;

                default:break;
            }
        }
        else{

            // Without SignatureTabs, a single placeholder tab named after the entry is shown.
            tabbedPane.addTab(entry.toString(), new JLabel(" "));
        }

        // Refreshes the tabbed pane after its tabs were replaced.
        tabbedPane.updateUI();
    }

    public void actionPerformed
    (
        ActionEvent e
    )
    {

        Log.debug("processing ...");
        performMoreAction();
    }

    /**
     * Is invoked for showing more details about the selected item.<br>
     */
    protected void performMoreAction
    (
    )
    {

        Log.debug("processing ...");

        // Uses the stored index, which points at the last selectable entry chosen, not at the
        // list's current selection.
        int selectedIndex = getSelectedIndex();

        Log.debug("processing with selectd index " + selectedIndex );

        ListEntryNode entry = null;
        entry = ((CertificateNodeList) nodeList).getEntry(selectedIndex);

        if( null != entry ){

            // Only action 9 has a follow-up view; the other entries leave the button hidden, so
            // they never reach this point from a click.
            switch(entry.getAction()){
            	case 9: // timestamp
                    listener.showTimestampDialog();
                    break;
            	default:break;
            }
        }
    }
}
