package com.fenvibex.ocsp;

import com.fenvibex.logging.Log;
import com.fenvibex.res.DrawingTabbedPaneUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.attribute.OcspResponseView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog with one tab per OCSP response, or an error panel when there is none, plus details
 * and quit buttons.
 */
public class OcspDetailsDialog extends BaseDialog implements ActionListener  {
	private OcspStatusFrame statusFrame = null;
	private XmlDocument requestData = null;
	private TabChangeListener tabListener = null;
	private SwingUiHelper resources = null;
	private LanguageManager messages = null;
	private JButton backButton = null;
	private JButton detailsButton = null;
	private Vector errors = null;
	//the map contains all ready to operate dialogs depending of the tab selection
	private TreeMap detailWindows = null;

	public OcspDetailsDialog(JFrame owner, OcspStatusFrame renderedResult,  XmlDocument content, Vector errors) {
		// This variant is modal through the constructor; the JDialog variant turns modality on
		// afterwards. Both end in initialize().
		super(owner, true);
		this.statusFrame = renderedResult;
		this.requestData = content;
		this.errors = errors;
		initialize();
	}
	
	public OcspDetailsDialog(JDialog owner, OcspStatusFrame renderedResult,  XmlDocument content, Vector errors) {
		super(owner);
		setModal(true);
		this.statusFrame = renderedResult;
		this.requestData = content;
		this.errors = errors;
		initialize();
	}

	/**
	 * should be called from the constructor only;
	 */
	private void initialize() {
        Log.debug("processing ..." );

        boolean showDetails = false;   
        
		// statusFrame must not have been released, because resources and messages come from it.
		resources = statusFrame.getResourceLoader();
		messages = statusFrame.getMessages();
		resources.initLookAndFeel();
		
		//create the map of the detail dialogs, one per tab
		detailWindows = new TreeMap();
		
    	setTitle(messages.getText("ID_TXT_OLSC")+ " - "+ messages.getText("ID_TXT_ONLINE_STATUS"));
		// Must exist before createContentPanel, because createTabsPanel registers it on the tab
		// pane.
		tabListener = new TabChangeListener(this);
		
		//define a separate panel for tabs vs main
		JPanel mainPanel = createContentPanel();
		setLayout(new BorderLayout());
		add(mainPanel,BorderLayout.CENTER);
		
		if(null != requestData) {
			TreeMap responseData = requestData.getResponseMap();
			if(!responseData.isEmpty()) {  
			   showDetails = true;
			}
		}
		// With responses the dialog is 450x500 and cannot shrink below that. The error panel gets
		// 450x200.
		if(showDetails) {
		   Dimension d = new Dimension(450,500); 
		   setSize(d);
		   setMinimumSize(d);
		}else {
		  setSize(new Dimension(450,200)); 
		}
		
		//closing is handled by the window listener
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		//define a close operation cancel all base windows
	    addWindowListener(new WindowCloseListener(this));

	    setAlwaysOnTop(true);
	}

	/**
	 * Buttons are built before tabs because createNoDataPanel disables detailsButton, which would
	 * otherwise still be null.
	 */
	public JPanel createContentPanel() {
		//Create and set up the body
	    JPanel  mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		//create and add the buttons related to the Ocsp text area and the tab content
		JPanel buttonsPanel = createButtonPanel();
		
		//create the tabs or, without data, the error panel
		JPanel tabsPanel = createTabsPanel();
		
		//put together tabs and buttons
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(tabsPanel, BorderLayout.CENTER);
		mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
		return mainPanel;
	}
	
	public void setDialogVisible(boolean open){
		setVisible(open);	
	}

	private JPanel createTabsPanel() {
		Log.debug("processing ..." );
		Vector list = new Vector();
		TreeMap map = null;
		JPanel tabsPanel =  new JPanel();
		tabsPanel.setLayout(new BorderLayout());
		
		if(null != requestData)
		   //the method will return all the OCSP responses
		   map = requestData.getResponseMap();
		
		if(null != map && !map.isEmpty()){
			int index = 0;
			
			JTabbedPane tabsBase = new JTabbedPane();
			
			//one tab per OCSP response
			Iterator iterator = map.entrySet().iterator();
			int size = map.size();
			
			//a single response gets a tab title without a number
			boolean generic = (size == 1) ? true: false; 
			String tabTitle = null;
			
			// TreeMap iterates in ascending key order. Tab i, list element i and the page index i
			// therefore match, and getResult relies on this.
			while(iterator.hasNext()){
			
				Map.Entry entry = (Map.Entry) iterator.next();
			   	String key = (String)entry.getKey();
			   	OcspResponseView response = (OcspResponseView)entry.getValue();
			   	list.add(response); 
				
				//create a tab content
				if(generic) {
				   	tabTitle = messages.getText("ID_TXT_OCSP_SUMMARY");
				   }
				else {
					// With several responses, titles are numbered from 0: "0. ", "1. ", ...
					tabTitle = index+". "+messages.getText("ID_TXT_OCSP_SUMMARY");
				}
				tabsBase.add(tabTitle, createTabPage(response, index));
				tabsBase.setUI(new DrawingTabbedPaneUI()); 
			
				index++;
			 }
			 //hand the shown OCSP responses over to the frame
			 statusFrame.setResults(list); 
			//define and add the tab change listener
			tabsBase.addChangeListener(tabListener);
		
			//select the first tab
			tabsBase.setSelectedIndex(0);

            tabsPanel.add(tabsBase, BorderLayout.CENTER);
		}else {
			// Replaces the empty panel created above.
			tabsPanel = createNoDataPanel();
		}
		return tabsPanel;
	}
	
	private JScrollPane createTabPage(OcspResponseView response, int index) {
		//create a content panel
		CertificateDetailsPanel detailsPanel = new CertificateDetailsPanel(statusFrame, response, index);
		JScrollPane base = new JScrollPane();
		base.setViewportView(detailsPanel);
		base.setViewportBorder(BorderFactory.createLineBorder(Color.darkGray));
		return base;
	}

	private JPanel createButtonPanel() {
		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.LINE_AXIS));
		
		//new detail-windows
		detailsButton = new JButton(messages.getText("ID_TXT_OCSP_DETAILS"));
		detailsButton.setActionCommand(OcspActionListener.OCSP_DETAILS_ACTION);
		detailsButton.addActionListener(this);
		
		//close and back
		backButton = new JButton(messages.getText("ID_TXT_QUIT"));
		backButton.setActionCommand(OcspActionListener.APP_EXIT_ACTION);
		backButton.addActionListener(this);

		//add the all buttons to the panel
		pan.add(Box.createHorizontalGlue());
		pan.add(detailsButton);
		pan.add(Box.createHorizontalStrut(3));
		pan.add(backButton);
		pan.add(Box.createHorizontalStrut(3));
		pan.setBorder( new EmptyBorder(5,5,5,5) );
		return pan;
	}
	
	public JPanel  createNoDataPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		String rText = null;
		// Without error ids, or if they produce no text, the generic no-data message is shown.
		if(null != errors && !errors.isEmpty()) {
			rText = buildErrorText(errors);
		}
		if(null == rText) {
			rText = messages.getText("ID_TXT_ERROR_NO_DATA");
		}
		JLabel lab = new JLabel();
		lab.setText(rText);
		panel.add(lab,BorderLayout.CENTER);
		lab.setHorizontalAlignment(JLabel.CENTER);
		// No response exists, so details are disabled.
		detailsButton.setEnabled(false);
		return panel;
	}
	
	/**
	 * Each element is a resource id. One id gives a single indented line without a newline.
	 * Several ids give one indented line each, ending in "\n": ids A, B give "  textA\n  textB\n".
	 * An empty vector gives null.
	 */
	public String buildErrorText(Vector errorIds) {
		String error = null;
		String entry = null;
		String rawText = null;
		String tab = "  ";
       	if(!errorIds.isEmpty()) {
       		if(errorIds.size() == 1) {
           		rawText = (String)errorIds.elementAt(0);
           		error = tab + messages.getText(rawText);     
       		}
       		else {//iterate over the vector with the resource ids
        	   for(int i=0; i < errorIds.size(); i++) {
              		rawText = (String)errorIds.elementAt(i); 
              		entry = tab+messages.getText(rawText)+"\n";
              		if(null == error) {
              			error = entry;
              		} else {
           			    error += entry;
              		} 
                 }
       		}
       	}
       	return error;
	}
	
	public void setDetailsVisible(boolean show ) {
		detailsButton.setVisible(show);
	}
	
	/**
	 * Closes the detail windows first, then the whole status frame, then this dialog.
	 */
	public void closeAll() {
		disposeDetails();
		statusFrame.dispose();
		dispose();//properly close the dialog
	}
	
	@Override
	public void cancel() {
		closeAll();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String action = evt.getActionCommand(); 
		if(action.equalsIgnoreCase(OcspActionListener.APP_EXIT_ACTION)) {
			this.cancel();
		} else if (action.equalsIgnoreCase(OcspActionListener.OCSP_DETAILS_ACTION)) {
			// The listener starts at 0, so before any tab change the first tab's details are
			// shown.
			showDetails(tabListener.getSelectedIndex());
		}
	}

	/**
	 * OCSP details windows creation/manager
	 * unique id depends of the tab selection  
	 * if a window exists for the selected tab it allways shows and activates the details window
	 * otherwise create a new window
	 * @param selected  is an integer value and means the index of the selected tab or the unselected value -1 
	 */
	public synchronized void showDetails(int selected) { 
		Log.debug("processing ..." );

		OcspStatusDialog detailStatusDialog = null;
		// One details window per tab, keyed "ocsp-0", "ocsp-1", ...; an existing one is reused and
		// shown again, not rebuilt.
		String windowId = "ocsp-"+selected;
		if(Log.isDebugEnabled()) Log.debug(" OCSP Details for the selected index="+selected);
		//tests if in the map are some data
		if(detailWindows.isEmpty()) {
			//creates a window and puts in the treeMap using the composed id
			detailStatusDialog = new OcspStatusDialog(this, statusFrame, selected);
			detailWindows.put(windowId, detailStatusDialog);
		}
		else {
			if(detailWindows.containsKey(windowId)) {
				//activates the existing window in the map
				 detailStatusDialog = (OcspStatusDialog)detailWindows.get(windowId);
			}
			else {
		       //creates a window and puts in the treeMap using the composed id
			   detailStatusDialog = new OcspStatusDialog(this, statusFrame, selected);
			   detailWindows.put(windowId, detailStatusDialog);
			}
		}
		
		if(null != detailStatusDialog) {
			detailStatusDialog.setDialogVisible(true);
			detailStatusDialog.setAlwaysOnTop(true);
		}	
	}
	
	/**
	 * Windows are disposed but stay in the map.
	 */
	private void disposeDetails() {
		if(!detailWindows.isEmpty()) {
			Iterator iterator = detailWindows.entrySet().iterator();
			while(iterator.hasNext()) {
			   Map.Entry entry = (Map.Entry) iterator.next();
			   String windowId = (String)entry.getKey();
			   OcspStatusDialog dialog  = (OcspStatusDialog)entry.getValue();
			   if(null != dialog) {
				   dialog.dispose();
			   }
			}
		}
	}
}
