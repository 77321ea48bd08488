/*
 * A modal certificate chooser window that lists the candidates from its CertDialogContext and has
 * OK and Cancel buttons, both wired to the context's CertFormsController. The constructor builds
 * the content pane first, because that step assigns certList, okButton and cancelButton, and the
 * custom focus cycle built afterwards reads them. Confirming reads the selected certificate's
 * index text and sends a confirm command through the native bridge. With nothing selected, it may
 * instead start a sign request on a background thread. Cancel and the title-bar close both send a
 * cancel command. Every confirm and cancel path ends in applyContrast, which closes the detail
 * forms and disposes the window.
 */
package com.fenvibex.cert.dialog;

import com.fenvibex.certchooser.FocusOrderPolicy;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ScalableWindow;
import com.fenvibex.xml.cert.CertificateInfo2;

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

public class CertChooserDialog extends ScalableWindow
{
	/**
	 * constructor initializes graphics widgets, create gui
	 * @param owner window ober the dialog
	 * @param context controlling dialog
	 */
	public CertChooserDialog( final JFrame owner, final CertDialogContext context )
	{
		super(owner, true);
		
		this.context = context;
		
		uiFactory = this.context.getUiSettings();
		
		messages = this.context.getMessages();
		
		// Refreshed before createButtonPanel asks this object for the button size and creates the
		// buttons.
		uiFactory.refreshSettings();
		
		setTitle(   messages.getText("ID_TXT_OLSC") + " - " + messages.getText("ID_TXT_CHOOSE_CERT"));
		
		// The current thread's context class loader is set to the proxy's loader before any
		// content is built.
		Thread.currentThread().setContextClassLoader( ClassLoaderProxy.getClassLoader() );
		
		Logger2.logDebug(" constructor ... ");
		
		Logger2.logDebug(" going to set size  WIDTH=" + width + " HEIGHT=" + height);
		
		// With the defaults of 500 by 450, this value is used both as the initial size and as the
		// minimum size, so the window cannot be shrunk below 500x450.
		final Dimension defaultSize = new Dimension(width, height);
		
		setSize( defaultSize );
		
		setMinimumSize( defaultSize );
		
		// Closing from the title bar does nothing by itself. DialogWindowListener catches
		// windowClosing and calls closeDialog, which sends a cancel and disposes the window.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);		
		
		// This must run before the focus list below is built, because createContentPane assigns
		// certList and createButtonPanel assigns both buttons.
		this.setContentPane( createContentPane() );
		
		this.addWindowListener( new DialogWindowListener(this) );			
		
		final JButton detailsButton = certList.getDetailsButton();
		
		final JTable table = certList.getTable();
		
		final Vector<Component> componentsForFocusCycle = new Vector<Component>();

		componentsForFocusCycle.add( okButton );
		
		componentsForFocusCycle.add( table );
		
		// The details button becomes a tab stop only when it is enabled. The resulting cycle is
		// OK, table, details, Cancel, or OK, table, Cancel.
		if( true == detailsButton.isEnabled() )
		{	componentsForFocusCycle.add( detailsButton ); }
		
		componentsForFocusCycle.add( cancelButton );
		
		final FocusOrderPolicy  messageSource = new FocusOrderPolicy( componentsForFocusCycle );
		
		setFocusTraversalPolicy( messageSource );
		
		setAlwaysOnTop(true);		
	}
	
	public void initialize()
	{
		Logger2.logDebug("processing, sets visible( true )...");
		
		// The owner frame is disabled while the window is shown and is re-enabled only once
		// setVisible returns.
		this.getOwner().setEnabled(false);			
		
		this.validate();					
	    
		this.setVisible(true);
			
		this.getOwner().setEnabled(true);			
	}
	
	public JPanel createContentPane()
	{
		Logger2.logDebug(this.getClass().getName() + " create gui ... ");
					
		final JPanel contentPane = new JPanel();			

		contentPane.setLayout( new BorderLayout() );
		
		// The list panel comes from the context rather than being built here, so it is the same
		// panel that CertFormsController and CertTable reach through context.getCertList().
		certList = context.getCertList();
		
		final JPanel buttonsPanel = createButtonPanel(); 
		
		contentPane.add( certList, BorderLayout.CENTER );
		
		contentPane.add( buttonsPanel, BorderLayout.SOUTH );
		
		final int padValue = 5;
				
		contentPane.setBorder( new EmptyBorder( padValue, padValue, padValue, padValue ) );
		
		return contentPane;
	}

	public JPanel createButtonPanel()
	{			
		final JPanel buttonsPanel = new JPanel();
		
		// Both buttons share one controller, which tells them apart by the action command strings
		// acceptCommand and cancelCommand passed to createButton.
		final CertFormsController buttonListener = context.getFormsController();			
	
		
		final Dimension buttonDimension = this.uiFactory.getButtonSize();
		
		cancelButton = uiFactory.createButton( messages.getText("ID_TXT_CANCEL"), CertFormsController.cancelCommand, buttonDimension );
		
		cancelButton.addActionListener(buttonListener);		
		
		okButton = uiFactory.createButton( 
				messages.getText("ID_TXT_OK"), CertFormsController.acceptCommand, buttonDimension );
		
		okButton.addActionListener(buttonListener);
		

		buttonsPanel.setLayout( new BoxLayout( buttonsPanel, BoxLayout.LINE_AXIS ) );
		
		buttonsPanel.add( Box.createHorizontalGlue() );
		
		buttonsPanel.add( okButton );
		
		buttonsPanel.add( Box.createHorizontalStrut(15) );
		
		buttonsPanel.add( cancelButton );
		
		buttonsPanel.add( Box.createHorizontalStrut(15) );
		
		// OK starts disabled when the context has no candidates, whether the vector is null or
		// empty. Cancel stays usable in both cases.
		final Vector<Object> certObjects = this.context.getCandidates();
		
		if( null == certObjects )
		{
			okButton.setEnabled(false);				
		}
		else if( certObjects.isEmpty() )
		{
			okButton.setEnabled(false);				
		}		
		
 	   return buttonsPanel;
	}
	
	/**
	 * disposes the detail forms and closes this dialog
	 */
	public void applyContrast()
	{		
		// Called at the end of every confirm and cancel path. It closes the controller's cached
		// detail windows, has the context dispose its forms, and then disposes this window.
		context.getFormsController().dispose();				
		
	    context.disposeForms();
	  
	    dispose();		
	}	
	
	
	/*
	 * sends the cancel request to the native interface
	 */
	public void applyFontScale()
	{				
        // The cancel command carries only the context id. An UnsatisfiedLinkError from the native
        // bridge is logged, so callers such as sendCancel still go on to dispose the window.
        String request = NativeCommandBuilder.getInstance().selectIndexCancel( context.getContextId() );
        
        try
    	{
        	OLSC_NativeData.getInstance().doCommit( request );
    	}
    	catch ( UnsatisfiedLinkError e)
    	{
    		Logger2.logException(e.toString(), e);
    	}
	}
		
	/*
	 * select certificate in native interface
	 * @param index certificate index in native application context for this dialog
	 */
	public void selectCertificate( final int index )
	{
		String indexText = String.valueOf(index);
			
		String request = NativeCommandBuilder.getInstance().selectCertConfirm( context.getContextId(), indexText );
	
		try
    	{
			// The raw response is logged as XML. Only an exact "<FAILED/>" (case ignored) counts
			// as failure and makes the user see an error message.
			String response = OLSC_NativeData.getInstance().doCommit( request );
		
		    uiFactory.logXmlData(response, "certChooser-ConfirmIndex");	
		
		    if( response.equalsIgnoreCase("<FAILED/>") )
		    {
		    	String msg = messages.getText("ID_TXT_QUERY_ERROR");
				msg += "\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
				uiFactory.showMessage(msg, 3, messages.getText("ID_TXT_CHOOSE_CERT"));            
		    }
    	}
    	catch ( UnsatisfiedLinkError e)
    	{
    		Logger2.logException(e.toString(), e);
    	}
	}
	
	/**
	 * confirm certificete selection by user
	 */
	public void confirmSelection()
	{		
		// -1 marks "no usable index". It stays -1 when the index text cannot be parsed.
		int index = -1;
		
		final int tableRow = certList.getSelectedRow();
		
		final CertificateInfo2 certInfo = certList.getSelectedCertificate();
						
		// No selected certificate: when the context asks for an EPA sign, a sign request is sent
		// on a new thread. Otherwise nothing is sent. In both cases the window is then disposed.
		if( null == certInfo )
		{
			if( true == context.isSelectEpaSign() )
			{
				Logger2.logDebug( "going to send select-epa-sign" );
				
				this.sendSignRequest();
			}
			
			applyContrast();
			
			return;
		}
		
		Logger2.logDebug( "going to send selected index" );
		
		String indexText = certInfo.getIndexText();
		
		try
		{
			// For example, "3" gives 3 and takes the confirm path. "abc" throws
			// NumberFormatException, which is logged, and index stays -1. The text "-1" also ends
			// on the error path.
			index = Integer.parseInt( indexText );
		}
		catch (Exception e)
		{
			Logger2.logError(e.getMessage());
			
			Logger2.logException(e.toString(), e);
			
		}
		
		// On an unusable index the user is told to select a certificate, and then a cancel is sent
		// to the native side instead of a confirm.
		if( index == -1 )
		{
		   final String msg = messages.getText("ID_TXT_SELECT_INFO1"); 			
		   final String titleId = messages.getText("ID_TXT_CHOOSE_CERT");
		   final int msgType = 2; 					   
		   uiFactory.showMessage(msg, msgType, titleId);		   
		   applyFontScale();
		}
		else
		{
			selectCertificate(index);
			
			if( Logger2.isDebugEnabled() )
			{
				Logger2.logDebug(" selected certificate index in the table =" + tableRow);
				
				Logger2.logDebug(" selected sequentially certificate index to sent equal " + index);
				
				Logger2.logDebug(" selected: owner >" + certInfo.getOwnerName() + "<");
				Logger2.logDebug(" selected: issuer >" + certInfo.getIssuerName() + "<");
			}
		}			

		// Reached after either branch, so the window is disposed whether a confirm or a cancel was
		// sent.
		applyContrast();
	}
	
	public void sendSignRequest()
	{
		Logger2.logDebug( "processing ..." );
		
		final String request = NativeCommandBuilder.getInstance().selectEpaSign( context.getContextId() );
		
		// The request runs on its own thread, so confirmSelection goes on to dispose the window
		// without waiting for the native call to return.
		final Thread nativeSendTask = new Thread( new NativeSendTask(this, request) );
		
		nativeSendTask.start();
	}
	
	public void sendCancel()
	{
		if( Logger2.isDebugEnabled() ) Logger2.logDebug( " cancel clicked, going to sent - select cancel ..." ); 
		
		// The cancel command is sent before the window and its forms are disposed.
		applyFontScale();			
		
		if( Logger2.isDebugEnabled() ) Logger2.logDebug( " cancel clicked, going dispose ..." );
		
		applyContrast();
	}
	
	@Override
	public void closeDialog()
	{
		// Invoked by DialogWindowListener when the user closes the window, so a close acts exactly
		// like the Cancel button.
		sendCancel();
	}
	/**
	 * Supplies button sizes, button creation, message boxes and XML logging. It is taken from the
	 * context in the constructor before the content pane is built.
	 */
	private UiSettings uiFactory = null;
		
	/**
	 * Resolves the ID_TXT_ keys into the texts shown in the title, buttons and messages.
	 */
	private LanguageManager messages = null;
	/**
	 * controlling dialog object
	 */
	private CertDialogContext context = null;
	/**
	 * found certificates tabbed list window
	 */
	private CertListPanel certList = null;
	/**
	 * dialog 'cancel' button
	 */
	private JButton cancelButton = null;
	/**
	 * dialog 'confirm' button
	 */
	private JButton okButton = null;
	/**
	 * default dialog height
	 */
	private int height = 450;
	
	/**
	 * default dialog width
	 */
	private int width = 500;
}
