/*
 * Holds the state that the chooser's other classes share. It creates the settings loader, the
 * language texts and a VerifyFrame that builds detail windows, and it creates the list panel and
 * the action handler on first request. Certificates are turned into three-column table rows. The
 * busy flag and the status text are read by the dialog and the action handler. cleanUp shuts
 * everything down only once the action handler agrees to close.
 */
package com.fenvibex.certchooser;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.IconLoader;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 *	The main frame of the GUI. It manages all the elements of the GUI.
 * 
 */
public class CertChooserFrame extends JFrame
{

	/**
	 * Builds the detail windows for createCertPanel and is disposed in cleanUp.
	 */
	private VerifyFrame certManager = null;
	
    private IconLoader settings = null; 
    private LanguageManager messages = null;
    
    private CertListPanel certPanel = null;
    
    private CertChooserActions actionHandler = null;
    private CertChooserDialog dialog = null;
    
    /**
     * One Object[3] per certificate: icon with owner text, attribute text, and the certificate
     * itself, which the table reads back from position 2.
     */
    private Vector<Object[]> rows = null;
    private TreeMap<String, CertificateInfo2> certificates = null;
    private JFrame ownerFrame = null;
    
    private String statusText = null;
    /**
     * While true, accept acts as cancel, applyFontScale returns at once, applyContrast sends
     * nothing, and initialize hides instead of disposing.
     */
    private boolean busy = false;


    /**
     *	Inits the main window.
     */
    public CertChooserFrame( ) 
    {
	
	super();
	
	settings = new IconLoader();
	
    	messages = LanguageManager.getInstance();
    	// Texts are refreshed before any are read for the title.
    	messages.refresh();

    	rows = new Vector<Object[]>();

	setIconImage(IconLoader.getIcon("OLLogo_32x32.png").getImage());
	this.setTitle(messages.getText("ID_TXT_OLSC")+" - "+messages.getText("ID_TXT_CERT_ATTR"));

	String os =  System.getProperty("os.name");
	Logger2.logDebug("OS >"+os+"<");

	// certManager is still null at this point, so a VerifyFrame is created on every construction.
	if ( null == certManager )
	{
		certManager = new VerifyFrame();
		certManager.setOwner(this);
		certManager.setLanguageManager(messages);
	}	
	}

	public void setBusy(boolean busy) {
	    this.busy = busy;
	}

	
	public boolean isBusy() {
	    return busy;
	}
	
	public String getStatusText() {
	    return statusText;
	}


	public synchronized Vector<Object[]> getRows() 
	{
		return rows;
	}
	
	/**
	 * Appends one row per certificate in ascending key order; rows are not cleared first, so a
	 * repeated call adds the certificates again.
	 */
	public synchronized void loadCertificates(TreeMap<String, CertificateInfo2> certs)
	{
		this.certificates = certs;
		if ( !this.certificates.isEmpty() )
		{
			Set<Entry<String, CertificateInfo2>> set = certificates.entrySet();
			Iterator<Entry<String, CertificateInfo2>> i = set.iterator();

			while ( i.hasNext() )
			{
			       Map.Entry<String, CertificateInfo2> entry = i.next();
			       CertificateInfo2 iIssuer = entry.getValue();
			       this.addCertificate(iIssuer);
			}
		}
		
	}
	
	public synchronized void addCertificate( CertificateInfo2 iIssuer )
	{
		Logger2.logDebug(" generate certificates data ... ");
		// Each certificate also receives the frame's language manager.
		iIssuer.setMessages(this.getMessages());
		
		ImageIcon icon = IconLoader.getIcon("Zertifikat_16x16.png");
		Object[] row = new Object[3];

		String owner = iIssuer.getOwner();
		Logger2.logDebug("an attribute certificate owner >"+owner+"<");
		
		// The owner column falls back from owner to subject, then to the "not defined" text.
		if ( null == owner )
		{
			owner = iIssuer.getSubject();
		}
		if ( null == owner )
		{
			owner = this.getMessages().getText("ID_TXT_NOT_DEFINED");
		}
		
		row[0]=new IconEntry(icon, owner);

		String atrStr = "?";
		Vector vAttr = null;
		StringBuffer certAttr = new StringBuffer();
		
		// Attributes are joined with ", ", so ["A","B"] becomes "A, B"; with no attributes the
		// column shows "?".
		vAttr = iIssuer.getAttributes(null);
		if (( null != vAttr ) && ( !vAttr.isEmpty() ) )
		{
			for ( int count = 0; count < vAttr.size(); count++ )
			{
				String attrStr = (String) (vAttr.elementAt(count));
				if ( certAttr.length() > 0 )
				{
					certAttr.append(", "+attrStr);
				}
				else
				{
					certAttr.append(attrStr);
				}
			}
		}
		
		if ( certAttr.length() > 0 )
		{
			atrStr = certAttr.toString();
		}
		
		row[1]=atrStr;
		row[2]=iIssuer;
		
		rows.add(row);
	}
	
	public JFrame getParentFrame()
	{
		// ownerFrame is private and assigned only here, so this returns the frame itself.
		if ( null == ownerFrame )
		{
			ownerFrame = this;
		}
		
		return ownerFrame;
	}
	
	
	public LanguageManager getMessages()
	{
		return messages;
	}

	public CertDetailWindow createCertPanel( String pKey, ValidationList certList )
	{
		return certManager.createDetailWindow( pKey, certList );
	}
	
	
	public IconLoader getSettings()
	{
		return settings;
	}
	
	
	public CertChooserDialog createDialog()
	{
		// Each call builds a new dialog and replaces the one that getDialog returns.
		dialog = new CertChooserDialog(this.getParentFrame(), this);
		return dialog;
	}


	public CertChooserDialog getDialog()
	{
		return dialog;
	}
	
	public CertListPanel getCertPanel()
	{
		if ( null == certPanel )
		{
			certPanel = new CertListPanel(this);
		}
		return certPanel;
	}
	
	public CertChooserActions getActionHandler()
	{
		if ( null == actionHandler )
		{
			actionHandler = new CertChooserActions(this);
		}
		return actionHandler;
	}

    
    public void cleanUp()
    {
    	Logger2.logDebug("processing ...");
    	
    	if ( null != actionHandler )
    	{
    		// If the handler refuses because a details thread is still alive, nothing is closed.
    		if ( false == actionHandler.tryClose() )
        	{
        		return;
        	}
    	}
    	
    	if ( null != certManager )
	{
		certManager.dispose();
	}
    	
	// getActionHandler creates a handler if none exists, so this second tryClose always runs.
	this.getActionHandler().tryClose();
	
	if ((null != certificates) && (!certificates.isEmpty()))
	{
		certificates.clear();
	}
	
	if ( (null != rows) && (!rows.isEmpty()) )
	{
		rows.clear();
	}
	
    	this.dispose();
    }
}
