/*
 * Dialog that shows the frame's shared certificate list, with an OK and a Cancel button wired to
 * the frame's action handler. It reports the user's choice to the native layer: applyFontScale
 * sends a confirmation carrying the chosen certificate's index, and applyContrast sends a cancel.
 * Both paths end in initialize, which hides the dialog while the frame is busy and disposes it
 * otherwise. Closing the window is routed through closeDialog, so a cancel is sent first.
 */
package com.fenvibex.certchooser;

import com.fenvibex.ui.ScalableWindow;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconLoader;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.CertificateInfo2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog for choosing an attribute certificate.
 */
public class CertChooserDialog extends ScalableWindow
{
    
    /**
     * The frame's IconLoader, used here to load settings, log the XML replies and show messages.
     */
    private IconLoader settings = null; 
    private LanguageManager messages = null;
    private CertChooserFrame owner = null;
    
    private CertListPanel certPanel = null;
    
    private JButton cancelButton = null;
    private JButton okButton = null;
    
    /**
     * Applied as the size, the preferred size and the minimum size.
     */
    private int height = 450;
    private int width = 500;
    

    /**
     *	Inits the dialog.
     *	@param parent The parent window of this dialog.
     *	@param ownerFrame The frame that provides the data of this dialog.
     */
    protected CertChooserDialog(JFrame parent, CertChooserFrame ownerFrame) 
    {
	
	super(parent, true);
	
	owner = ownerFrame;

	settings = owner.getSettings();
	messages = owner.getMessages();
	// Settings are loaded before the content is built.
	settings.load();
	this.setTitle(messages.getText("ID_TXT_OLSC") + " - " + messages.getText("ID_TXT_CERT_ATTR"));

	ClassLoaderProxy.setupCL();

	Logger2.logDebug(this.getClass().getName()+" constructor ... ");
	Dimension d = new Dimension(width, height);
	this.setSize(d);
	this.setPreferredSize(d);
	this.setMinimumSize(d);      
	// The close button does not dispose the dialog directly; DialogWindowListener sends it to
	// closeDialog, which cancels first.
	this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	// This must run before the focus order is built, because it sets certPanel, okButton and
	// cancelButton.
	this.setContentPane(createContentPanel());
	this.addWindowListener(new DialogWindowListener(this));
	Logger2.logDebug(" going to sleep() ");
	
	try {
		// Blocks the constructing thread for one second; an interruption is only logged.
		Thread.sleep(1000);
	} catch (InterruptedException e1) {
		Logger2.logException(e1.getLocalizedMessage(), e1);
	}

	JButton plusButton = certPanel.getButton();
	JTable certTable = certPanel.getTable();
	// Tab order is OK, table, plus button, Cancel, wrapping at both ends.
	Vector<Component> navOrder = new Vector<Component>();
	navOrder.add(okButton);
	navOrder.add(certTable);
	navOrder.add(plusButton);
	navOrder.add(cancelButton);
	FocusOrderPolicy orderPolicy = new FocusOrderPolicy(navOrder);
	this.setFocusTraversalPolicy(orderPolicy);
	Logger2.logDebug(" going to pack() ");
	this.pack();
	Logger2.logDebug(" pack()-ok ");
	this.setAlwaysOnTop (true);
    }

    
    /**
     *	Creates the GUI.
     *	@return The GUI as a JPanel.
     */
    public JPanel createContentPanel() 
    {
	Logger2.logDebug(this.getClass().getName()+" create gui ... ");
	JPanel p = new JPanel();
	p.setLayout(new java.awt.BorderLayout());
	
	// This is the frame's single list panel, created on the first call to getCertPanel.
	certPanel = owner.getCertPanel();
	JPanel p2 = createButtonPanel();
	p.add(certPanel, BorderLayout.CENTER);
	p.add(p2, BorderLayout.SOUTH);
	
	p.setBorder(new EmptyBorder(5, 5, 5, 5));
	return p;
    }

    
    /**
     *	Creates the button panel.
     *	@return The button panel as a JPanel.
     */
    public JPanel createButtonPanel() 
    {
	JPanel p = new JPanel();
	// The same handler receives the commands of both buttons.
	CertChooserActions a = owner.getActionHandler();
	
	cancelButton = new JButton(messages.getText("ID_TXT_CANCEL"));
	cancelButton.setActionCommand(CertChooserActions.cancelCommand);
	cancelButton.addActionListener(a);
	
	okButton = new JButton(messages.getText("ID_TXT_OK"));
	okButton.setActionCommand(CertChooserActions.acceptCommand);
	okButton.addActionListener(a);
	
	p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
	p.add(Box.createHorizontalGlue());
	p.add(okButton);
	p.add(Box.createHorizontalStrut(15));
	p.add(cancelButton);
	p.add(Box.createHorizontalStrut(15));

	// The OK button is created and wired but not shown.
	okButton.setVisible(false);
	
	return p;
    }

    
    /**
     * While the frame is busy the dialog is only hidden; otherwise dispose releases it.
     */
    public void initialize( )
    {
	Logger2.logDebug("processing ...");
	
	if ( true == owner.isBusy() )
	{
		this.setVisible(false);
	}
	else
	{
		dispose();
	}
	
    }
    
    /**
     * Sends the native cancel-selection request, but only when the frame is not busy; a missing
     * native library is only logged.
     */
    public void applyContrast( )
    {
	Logger2.logDebug("processing ...");
	
	Logger2.logDebug("run Local-Mode - "+owner.isBusy());
	
	if ( false == owner.isBusy() )
	{
		String request = NativeCommandBuilder.getInstance().selectIndexCancel(owner.getStatusText());
		
		try
		{
			OLSC_NativeData.getInstance().doCommit(request);
		}
		catch ( UnsatisfiedLinkError ex ) 
		{
			Logger2.logException(ex.toString(), ex);			
		}
	}
    }
    
    
    /**
     * Sends the index as decimal text in a confirm request; a "<FAILED/>" reply shows an error
     * message.
     */
    public void sendSelectedIndex( int certIndex )
    {

	String sendData = String.valueOf(certIndex);
	String requestData = NativeCommandBuilder.getInstance().selectCertConfirm(owner.getStatusText(), sendData);

	try
	{
		String xml = OLSC_NativeData.getInstance().doCommit(requestData);
		settings.logXml(xml, "certChooser-ConfirmIndex");
		if ( xml.equalsIgnoreCase("<FAILED/>") )
		{
			StringBuffer b = new StringBuffer();
			b.append(messages.getText("ID_TXT_QUERY_ERROR"));
			b.append("\n");
			b.append(messages.getText("ID_TXT_ERROR_ACTION_CANCEL"));
			this.settings.showMessage(b.toString(), 3, messages.getText("ID_TXT_CHOOSE_CERT"));
			
		}
	}
	catch ( UnsatisfiedLinkError ex ) 
	{
	    	Logger2.logError(getClass().getName()+" "+ex.toString());
	}

    }
    
    /**
     * Sends the index stored in the selected certificate, not the table row; the row is only
     * logged. Row 0 holding a certificate with index "4" sends 4.
     */
    public void applyFontScale()
    {
	// check if we need to abort
	if ( true == owner.isBusy() )
	{
	    return;
	}
    	
    	int certIndex = -1;
    	CertListPanel certetificateTable = certPanel;
    	int selectedIndex = certetificateTable.getSelectedIndex();
	CertificateInfo2 iIssuer = certetificateTable.getSelectedCertificate();
    	String indexString = iIssuer.getIndex();
    	try
    	{
    		// If parsing fails, certIndex stays -1 and the dialog falls through to the cancel
    		// path.
    		certIndex = Integer.parseInt(indexString);
    	}
    	catch ( Exception e )
    	{
    		Logger2.logError(e.getMessage());
    		Logger2.logException(e.toString(), e);
    	}
    	// An unparsable index or an index of "-1" shows an info message and sends a cancel.
    	if ( certIndex == -1 )
    	{
    		settings.showMessage(messages.getText("ID_TXT_SELECT_INFO1"), 2, messages.getText("ID_TXT_CHOOSE_CERT"));
    		this.applyContrast();
    	}
    	else
    	{
    		this.sendSelectedIndex( certIndex );

    		if (Logger2.isDebugEnabled())
    		{
    			Logger2.logDebug(" selected certificate index in the table ="+selectedIndex);
    			Logger2.logDebug(" selected sequentially certificate index to sent equal "+certIndex);
	    	    Logger2.logDebug(" selected: owner >"+iIssuer.getOwner()+"<");
	    	    Logger2.logDebug(" selected: issuer >"+iIssuer.getIssuer()+"<");
    		}
    		
    	}
    	
    	// Both branches end here, hiding or disposing the dialog.
    	initialize();
    }
    
    public void onCancel()
    {
    	if (Logger2.isDebugEnabled()) Logger2.logDebug(" cancel clicked, going to sent - select cancel ...");

    	this.applyContrast();
    	
    	if (Logger2.isDebugEnabled()) Logger2.logDebug(" cancel clicked, going dispose ...");

    	initialize();
    }

    @Override
    public void closeDialog()
    {
	// The cancel is sent before the base close runs.
	this.onCancel();
	super.closeDialog();
    }

} // end class CertChooserDialog
