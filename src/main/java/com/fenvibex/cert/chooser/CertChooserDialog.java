package com.fenvibex.cert.chooser;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.certchooser.FocusOrderPolicy;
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
import javax.swing.border.EmptyBorder;

/**
 * The Certificate Selection dialog.
 */
public class CertChooserDialog extends BaseDialog {
	
	private SwingUiHelper guiFactory = null;
	private LanguageManager texts = null;
	private ChooserSession session = null;

	private CertDetailsPanel certTable = null;
	private JButton cancelButton = null;
	private JButton okButton = null;
	private int height = 450;
	private int width = 500;
	
	/**
	 * Create certificate chooser dialog and register data. 	
	 * @param owner the parent frame for this dialog
	 * @param newSession the chooser session providing data and listeners
	 */
	public CertChooserDialog( JFrame owner, ChooserSession newSession ) {
		// session must be set first, because the GUI factory and texts below are read from it.
		super( owner, true );
		this.session = newSession;
		guiFactory = session.getGuiFactory();
		texts = session.getTexts();
		// Runs before createContent builds any component.
		guiFactory.initLookAndFeel();
		
		setTitle( texts.getText( "ID_TXT_OLSC" ) + " - " + texts.getText("ID_TXT_CHOOSE_CERT"));
		Thread.currentThread().setContextClassLoader( ClassLoaderProxy.getClassLoader() );
		Log.debug( " constructor ... " );
		
		Log.debug( " going to set size  WIDTH=" + width + " HEIGHT=" + height );
		
		Dimension minimumSize = new Dimension( width, height );
		// The start size of 500 x 450 is also the minimum, so the window cannot be shrunk below
		// it.
		setSize( minimumSize );
		setMinimumSize( minimumSize );
		
		// The close button does not dispose the dialog by itself. Closing goes through the
		// listener added below, which leads to onCancel.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		// Must run before the focus order is built, because it assigns certTable, okButton and
		// cancelButton.
		JPanel content = createContent();
		setContentPane( content );
		addWindowListener( new DialogCloseListener( this ) );

		// ====================================================================
		// apply focus order.
		CertDetailsPanel detailsPanel = certTable;
		JButton detailsButton = detailsPanel.getDetailsButton();		
		JTable table = detailsPanel.getTable();
		// define traversal order.
		Vector< Component > focusOrder = new Vector< Component >();
		focusOrder.add( okButton );
		focusOrder.add( table );
		// The details button joins the focus cycle only if it is enabled now. Enabling it later
		// does not add it.
		if( true == detailsButton.isEnabled() ) {
			focusOrder.add( detailsButton );	
		}
		focusOrder.add( cancelButton );
		// apply traversal.
		FocusOrderPolicy policy = new FocusOrderPolicy( focusOrder );
		setFocusTraversalPolicy( policy );
		// ====================================================================
		
		setAlwaysOnTop( true );
	}
	
	/**
	 * Show the dialog, the owner is disabled while the dialog is shown. 
	 */
	public void showDialog() {
		Log.debug( "processing, sets visible( true )..." );
		//
		// start the dialog
		getOwner().setEnabled( false );		
		// The owner stays disabled until setVisible returns, and is then enabled again. The starter's
		// thread shows it on the event thread: laid out here, it deadlocked with the text pane's
		// pending document events (both wait for the other's lock).
		try {
			javax.swing.SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {
					validate();
					setVisible( true );
				}
			} );
		} catch( Exception e ) {
			Log.error( e.getMessage(), e );
		}
		getOwner().setEnabled( true );	
	}
	
	// ========================================================================
	/**
	 * Create dialog content, register listeners, register data for content. 	
	 * @return a panel with certificates list/ selection.
	 */
	public JPanel createContent() {
		Log.debug( this.getClass().getName() + " create gui ... " );
		
		JPanel container = new JPanel();
		container.setLayout( new BorderLayout() );
		
		// ======================================================================
		// table data registering
		certTable = session.getCertTable();
		// ======================================================================
		
		JPanel bp = createButtonPanel();
		
		container.add( certTable, BorderLayout.CENTER );
		container.add( bp, BorderLayout.SOUTH );
		container.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		return container;
	}
	
	//
	// ======================================================================
	/**
	 * Create and return panel with accept/ cancel buttons. 	
	 * @return a panel with with accept/ cancel buttons.
	 */
	public JPanel createButtonPanel() {
		JPanel bp = new JPanel();
		// Both buttons share the session's single listener, which dispatches on the action command
		// string.
		ButtonActionListener listener = session.getListener();
		
		Dimension buttonSize = guiFactory.getDefaultButtonDimension();
		cancelButton = guiFactory.createButtonWithDimension( texts.getText( "ID_TXT_CANCEL" ), ButtonActionListener.CANCEL_COMMAND, buttonSize );
		cancelButton.addActionListener( listener );
		
		// ========================================================================
		okButton = guiFactory.createButtonWithDimension( texts.getText( "ID_TXT_OK" ), ButtonActionListener.ACCEPT_COMMAND, buttonSize );			
		okButton.addActionListener( listener );
		// ========================================================================
		
		bp.setLayout( new BoxLayout( bp, BoxLayout.LINE_AXIS ) );
		bp.add( Box.createHorizontalGlue() );
		bp.add( okButton );
		bp.add( Box.createHorizontalStrut( 15 ) );
		bp.add( cancelButton );
		//
		bp.add( Box.createHorizontalStrut( 15 ) );
		// OK stays disabled when there are no rows, whether rows is null or empty. The ePA
		// placeholder row counts as a row. Cancel is always enabled.
		Vector< Object[] > rows = session.getRows();
		if( null == rows ) {
			okButton.setEnabled( false );
		} else if( true == rows.isEmpty() ) {
			okButton.setEnabled( false );
		}
		return bp;
	}
	
	/**
	 * Close dialog. 
	 */
	public void finish() {		
		// Cached detail forms are handled first, then the session's forms and frame are disposed,
		// and the dialog last.
		session.getListener().close();
		session.disposeAll();
		dispose();
	}
	
	// ======================================================================
	/**
	 * Send the select-cancel command. 
	 */
	public void sendCancelCommand() {
		String sessionId = session.getSessionId();		
		String commitData = NativeCommandBuilder.getInstance().selectIndexCancel( sessionId );
		//
		try {
			// A missing native library is only logged. cancel still calls finish afterwards.
			OLSC_NativeData.getInstance().doCommit( commitData );
		} catch( UnsatisfiedLinkError err ) {
			Log.error( err.toString(), err );
		}
	}
	
	/**
	 * Process select event. 
	 * @param index the number of selected certificate in the table 
	 */
	public void selectCertificate( int index ) {
		String sessionId = session.getSessionId();
		String certIndex = String.valueOf( index );
		String commitData = NativeCommandBuilder.getInstance().selectCertConfirm( sessionId, certIndex );
		//
		try {
			String responseData = OLSC_NativeData.getInstance().doCommit( commitData );
			//
			guiFactory.logXmlData( responseData, "certChooser-ConfirmIndex" );
			//
			if( responseData.equalsIgnoreCase( "<FAILED/>" ) ) {
				String errMsg = texts.getText( "ID_TXT_QUERY_ERROR" ) + "\n" + texts.getText( "ID_TXT_ERROR_ACTION_CANCEL" );				
				guiFactory.showMessageWithTitle( errMsg, 3, texts.getText( "ID_TXT_CHOOSE_CERT" ) );
				//
			} 
		} catch( UnsatisfiedLinkError err ) {
			Log.error( err.toString(), err );
		}
	}
	
	/**
	 * Process ok command from GUI, sends the selected certificate index or the ePA selection. 
	 */
	public void submit() {
		// ===========================================================================
		CertDetailsPanel detailsPanel = certTable;
		int selectedRow = detailsPanel.getSelectedRow();
		// The ePA row carries a null certificate. A null here is taken as the ePA choice, and with
		// no ePA in the session nothing is sent before finish.
		Certificate2 selectedCert = detailsPanel.getSelectedCertInfo();
		//
		if( null == selectedCert ) {
			// this is epa-selection.
			if( true == session.isContainsEpa() ) {
				Log.debug( "going to send select-epa-sign" );
				sendSelectEpa();	
			}
		} else {
			Log.debug( "going to send selected index" );
			//
			String strCertId = selectedCert.getIndex();
			int selectedIndex = -1;
			try {
				selectedIndex = Integer.parseInt( strCertId );
			} catch( Exception e ) {
				Log.error( e.getMessage() );
				Log.error( e.toString(), e );
			}
			//
			if( selectedIndex == -1 ) {
				guiFactory.showMessageWithTitle( texts.getText( "ID_TXT_SELECT_INFO1" ), 2, texts.getText( "ID_TXT_CHOOSE_CERT" ) );
				sendCancelCommand();
			} else {
				selectCertificate( selectedIndex );
				if( Log.isDebugEnabled() ) {
					Log.debug( " selected certificate index in the table =" + selectedRow );
					Log.debug( " selected sequentially certificate index to sent equal " + selectedIndex );
					Log.debug( " selected: owner >" + selectedCert.getOwner() + "<" );
					Log.debug( " selected: issuer >" + selectedCert.getIssuer() + "<" );
				}
			}
		}
		// ===========================================================================
		
		// close dialog
		finish();
	}

	/**
	 * Send the ePA select command in a separate thread. 
	 */
	public void sendSelectEpa() {
		Log.debug( "processing ..." );
		//
		String sessionId = session.getSessionId();
		String commitData = NativeCommandBuilder.getInstance().selectEpaSign( sessionId );
		CommitTask task = new CommitTask( this, commitData );
		// The thread is started but not joined, so the commit may still be running when the dialog
		// closes.
		new Thread( task ).start();
	}
	
	/**
	 * Process cancel command from GUI. 
	 */
	public void cancel() {
		if( Log.isDebugEnabled() ) Log.debug( " cancel clicked, going to sent - select cancel ..." );
		
		// send cancel to GUI_DATA.
		sendCancelCommand();
		
		if( Log.isDebugEnabled() ) Log.debug( " cancel clicked, going dispose ..." );
		finish();
	}

	/**
	 * Process close.
	 */
	@Override
	public void onCancel() {
		// A window close is handled like the Cancel button and sends the cancel command.
		cancel();
	}
	// ========================================================================
	// ========================================================================
}
