package com.fenvibex.certchooser;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.xml.attribute.Certificate2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class ChooserDialog extends BaseDialog {
	private SwingUiHelper ui 			= null;
	private LanguageManager messages 	= null;
	private ChooserFrame frame			= null;
	private AttrCertPanel certTable	    = null;

	private JButton cancelButton		= null;
	private JButton okButton			= null;
    
	private int dialogHeight = 450;
	private int dialogWidth  = 500;

	/**
	 * Constructor
	 * 
	 * @param owner owner of the dialog
	 * @param frame frame holding the shared data
	 */
	protected ChooserDialog(JFrame owner, ChooserFrame frame) {
		super(owner, true);
		
		this.frame = frame;
		this.ui = frame.getUi();
		this.messages = frame.getMessages();
		
		this.ui.initLookAndFeel();
		
		this.setTitle(messages.getText("ID_TXT_OLSC")+" - "+messages.getText("ID_TXT_CERT_ATTR"));
		
		// init classpath
        ClassLoaderProxy.setupCL();

		Log.debug(this.getClass().getName()+" constructor ... ");
		
		Dimension dialogSize = new Dimension(this.dialogWidth, this.dialogHeight);
		this.setSize(dialogSize);
		this.setPreferredSize(dialogSize);
		this.setMinimumSize(dialogSize);

		// Closing from the title bar does nothing by itself; it is left to the WindowCloser added
		// below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		// Create the content pane
		JPanel contentPanel = buildContentPane();
		// Must run before the focus order is built: buildContentPane assigns certTable, okButton
		// and cancelButton, which are still null until then.
		this.setContentPane(contentPanel);
		
		this.addWindowListener(new WindowCloser(this));

		Log.debug(" going to sleep() ");
        try {  
          // Blocks the constructing thread for 1000 ms. An interrupt is only logged, and
          // construction continues.
          Thread.sleep(1000);  
        } catch(InterruptedException e) {
            Log.error(e.getLocalizedMessage(), e);
        }  
		
		// set ordering of focusable components
		JButton detailButton = certTable.getDetailsButton();
		JTable table = certTable.getTable();
		// Focus order is OK, table, details, cancel. The OK button starts hidden but is still
		// listed.
		Vector<Component> order = new Vector<Component>();
		order.add(okButton);
		order.add(table);
		order.add(detailButton);
		order.add(cancelButton);
		this.setFocusTraversalPolicy(new FocusOrderPolicy(order));

		Log.debug(" going to pack() ");

		// force a pack() to see all components on the windows
		this.pack();
		
		Log.debug(" pack()-ok ");
		
		// Place on top
		this.setAlwaysOnTop(true);
	}

	/**
	 * Create the main panel all componentes are added to
	 * 
	 * @return JPanel contentPanel
	 */
	public JPanel buildContentPane() {
		// Takes the frame's single cert panel, so calling this again moves that same panel into
		// the new content pane.
		Log.debug(this.getClass().getName()+" create gui ... ");
		JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
		
		// init main panels
		this.certTable = frame.getCertTable();
		JPanel buttonPanel = buildButtonPanel();

		contentPanel.add(certTable, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        contentPanel.setBorder(new EmptyBorder(5,5,5,5));
        
        return contentPanel;
	}
	
	/**
	 * Build button bar
	 * 
	 * @return JPanel
	 */
	public JPanel buildButtonPanel() {
		// Creates new OK and Cancel buttons on every call and points both at the frame's shared
		// listener. The glue pushes the buttons to the right edge, with 15 px struts between and
		// after them.
		JPanel buttonPanel = new JPanel();
		
		// Listener
		ChooserListener listener = this.frame.getListener();
		
		// Cancel button
		cancelButton = new JButton(messages.getText("ID_TXT_CANCEL"));
		cancelButton.setActionCommand(ChooserListener.CANCEL_COMMAND);
		cancelButton.addActionListener(listener);
		
		// OK button
		okButton = new JButton(messages.getText("ID_TXT_OK"));
		okButton.setActionCommand(ChooserListener.ACCEPT_COMMAND);
		okButton.addActionListener(listener);

		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalStrut(15));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(15));

        // hide ok button on start up
        okButton.setVisible(false);
		
		return buttonPanel;
	}


	/**
	 * Hides the dialog if the selection is confirmed, otherwise disposes it
	 */
	public void closeWindow() {
		Log.debug("processing ...");
		// A confirmed dialog is only hidden, so it can be shown again. Otherwise it is disposed.
		if (true == this.frame.isConfirmed()) {
			// Toggle the visibility between this window and primary/parent
			this.setVisible(false);
		} else {
			this.dispose();
		}
	}

	/**
	 * Sends a select cancel command to the native side if not confirmed
	 */
	public void commitLocal() {
		Log.debug("processing ...");
		Log.debug("run Local-Mode - "+this.frame.isConfirmed());
		// Sends the select-cancel command only while the frame is unconfirmed. A missing native
		// library is logged and the close goes on.
		if (false == this.frame.isConfirmed()) {
			String selectCommand = NativeCommandBuilder.getInstance().selectIndexCancel(this.frame.getSelectedName());
	        try {
		        OLSC_NativeData.getInstance().doCommit(selectCommand);
	        } catch (UnsatisfiedLinkError e) {
	            Log.error(e.toString(), e);
	        } 
        }
	}
	
	/**
	 * @param selectedRow certificate index to send
	 */
	public void sendSelection(int selectedRow) {
		// fetch index
		String textRow = String.valueOf(selectedRow);
        
		// The index goes out as decimal text, e.g. 3 becomes "3". The reply is logged before it is
		// checked; "<FAILED/>" in any letter case shows the query error.
		String selectCommand = NativeCommandBuilder.getInstance().selectCertConfirm(this.frame.getSelectedName(), textRow);
        try {
        	String errorMessage = OLSC_NativeData.getInstance().doCommit(selectCommand);
        	ui.logXmlData(errorMessage, "certChooser-ConfirmIndex");
        	if (errorMessage.equalsIgnoreCase("<FAILED/>")) {
        		errorMessage = messages.getText("ID_TXT_QUERY_ERROR")+"\n"+
        					   messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
        		// show the error message
        		this.ui.showMessageWithTitle(errorMessage, 
        				                    3, 
        				                    messages.getText("ID_TXT_CHOOSE_CERT"));
        	}
        	
        } catch (UnsatisfiedLinkError e) {
            Log.error( this.getClass().getName()+" "+e.toString());
        }       
        
	}

	/**
	 * Sends the selected certificate index and closes the dialog
	 */
	public void confirmSelection() {
		int selectedRow = -1;
		// Does nothing once the frame is confirmed.
		if (true == this.frame.isConfirmed()) {
			return;
		}
		// Used only for the debug log below. The value sent is the certificate's own index, e.g.
		// table row 0 holding index "7" sends 7.
		selectedRow = this.certTable.getSelectedRow();

		// a certificate selected
		Certificate2 selectedCertificate = this.certTable.getSelectedCertificate();
		String certIndex = selectedCertificate.getIndex();
		
		// convert to integer
		int index = -1;
		try {
			// A non-numeric index leaves -1, which is handled as "nothing selected". An index of
			// "-1" is handled the same way.
			index = Integer.parseInt(certIndex);
		} catch (Exception e) {
			Log.error(e.getMessage());
			Log.error(e.toString(), e);
		}
		
		// not selected
		if (index == -1) {
			this.ui.showMessageWithTitle(messages.getText("ID_TXT_SELECT_INFO1"), 
	                2, 
	                messages.getText("ID_TXT_CHOOSE_CERT"));
			// No valid index: the user is told and a cancel is committed instead of a selection.
			this.commitLocal();
		} else {
			// send selected certificate index to client
			sendSelection(index);
			
			if (Log.isDebugEnabled()) {
				// check data
				Log.debug(" selected certificate index in the table ="+selectedRow);
				Log.debug(" selected sequentially certificate index to sent equal "+index);
				
				// check data
				Log.debug(" selected: owner >"+selectedCertificate.getOwner()+"<");
				Log.debug(" selected: issuer >"+selectedCertificate.getIssuer()+"<");
			}
		}
		
		// close this dialog
		this.closeWindow();
	}
	
	/**
	 * Sends a cancel signal and closes the dialog
	 */
	public void cancelSelection() {
		// send a cancel signal in order to
        // update state machine on client-side
		if (Log.isDebugEnabled()) {
			Log.debug(" cancel clicked, going to sent - select cancel ...");
		}

        // The cancel goes to the native side before the window closes. commitLocal skips it if the
        // frame is already confirmed.
        this.commitLocal();
        
		// close this dialog
        if (Log.isDebugEnabled()) {
			Log.debug(" cancel clicked, going dispose ...");
        }

        this.closeWindow();
	} 
	
	/**
	 * Cancels the selection before closing
	 */
	@Override
	public void onClose() {
		// A window close counts as a cancel before the base dialog handles the close.
		this.cancelSelection();
		super.onClose();
	}


	/**
	 * Lays out and repaints the dialog after its panel changed (a new selection, its details).
	 */
	public void refresh() {
		this.validate();
		this.repaint();
	}

}
