/*
 * Handles the chooser's button commands and opens certificate detail windows. Accept and cancel
 * are passed on to the frame's dialog. A details request starts a registered worker thread, whose
 * task runs on the Swing event thread: it fetches the certificate chain from the native layer,
 * builds a detail window through the frame and stores that window in a map. At shutdown the same
 * thread list and window map are used: tryClose refuses while any details thread is alive, and
 * otherwise closes every stored window and forgets the threads.
 */
package com.fenvibex.certchooser;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certvalidation.XmlDataReader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 *	The action handler which deals with the actions of the certificate chooser.
 * 
 */
public class CertChooserActions implements ActionListener
{

	private CertChooserFrame frame = null;
    /**
     * Detail windows keyed by the selected row index as decimal text, so row 3 is stored under
     * "3"; disposePanels closes every window held here.
     */
    private TreeMap<String, CertDetailWindow> detailPanels = null;
    
    /**
     * Command strings are matched ignoring case in actionPerformed; the dialog gives its Cancel
     * and OK buttons the cancel and accept values.
     */
    public static String cancelCommand 	= "cancel";
    public static String acceptCommand 	= "accept";
    public static String detailsCommand = "details";
    public static String formFileCommand = "form_file";
    
    /**
     * Every thread started by startDetailsThread is added here; interruptRunningThreads scans the
     * list and tryClose empties it.
     */
    private Vector<Thread> threads = null;
    

    /**
     *	Creates the listener for the certificate chooser.
     *	@param frame The main frame of the GUI.
     */
    public CertChooserActions( CertChooserFrame frame ) 
    {
    	this.frame = frame;
	detailPanels = new TreeMap<String, CertDetailWindow>();
	threads = new Vector<Thread>();
    }
    
    /**
     *	The main GUI event check method.
     *	@param ev The event to handle.
     */
    public void actionPerformed(ActionEvent ev) 
    {
    	// This is the dialog most recently built by the frame's createDialog.
    	CertChooserDialog d = this.frame.getDialog();
    	String cmd = ev.getActionCommand();
    
    	if ( cmd.equalsIgnoreCase(acceptCommand) )
    	{
    		// Accept sends the selection only while the frame is not busy; while busy it is
    		// treated as a cancel.
    		if ( false == this.frame.isBusy() )
    		{
    			d.applyFontScale();
    		}
    		else
    		{
    			d.onCancel();
    		}
    	}
    	else if ( cmd.equalsIgnoreCase(cancelCommand) )
    	{
    	    d.onCancel();
    	}
    	else if ( cmd.equalsIgnoreCase(detailsCommand) )
    	{
    		CertListPanel certPanel = frame.getCertPanel();
   		CertificateInfo2 iIssuer = certPanel.getSelectedCertificate();
    		int certIndex = certPanel.getSelectedIndex();
		// With no certificate selected, the details command does nothing.
		if ( null != iIssuer )
    		{
    			try
    			{
    			    	// Any exception raised while starting the worker is logged, so the event
    			    	// handler itself does not fail.
    			    	this.startDetailsThread(iIssuer, certIndex);
    			}
    			catch ( Exception e )
    			{
    				Logger2.logException(e.toString(), e);
    			}
    		}
    	}
    }
    
    /**
     *	Opens a detail window for the given certificate.
     */
    public void populateDetails( CertificateInfo2 iIssuer, int certIndex )
    {
	// When started through startDetailsThread, this runs on the Swing event thread via
	// DetailsDisplayTask.
	Logger2.logDebug("processing ...");
	String indexString = String.valueOf( certIndex );

	ValidationList certList = null;
	
	String pKey = iIssuer.getKey();
	Logger2.logDebug("search key "+pKey);
	
	// Without a key there is nothing to query, so the window gets an empty chain.
	if ( null != pKey )
	{
		certList = this.fetchCertChain( pKey );
	}
	else 
	{
		certList = new ValidationList();
	}
	
   	CertDetailWindow certDetail = frame.createCertPanel(pKey, certList);

   	certDetail.setCertificate( iIssuer );
   	// Storing the window here lets disposePanels release and close it later.
   	detailPanels.put(indexString, certDetail);
   	if ( null != certDetail )
   	{
		// The table stays disabled while the window is shown; DetailsTask re-enables it in its
		// finally block once this method returns.
		this.setTableEnabled(false);
		
		try 
		{
			certDetail.showWindow( true );

			Logger2.logDebug("repaint ...");
	       	    
			certDetail.repaint();

		} 
		catch ( Exception e ) 
		{
			Logger2.logException(e.toString(), e);
		}
   	}

    }
    
    /**
     * Sends a certificate-path request built from the frame's status text and the key, then parses
     * the XML reply. The result is never null: the list is empty on a null reply, a failed reply
     * or a missing native library.
     */
    public ValidationList fetchCertChain( String keyIndex )
    {
    	Logger2.logDebug("processing ...");
    	ValidationList certList = null;
    	LanguageManager m =	this.frame.getMessages();

 		String dataToSend = "";
		String sendData = keyIndex;
		dataToSend = NativeCommandBuilder.getInstance().getCertPath(this.frame.getStatusText(), sendData);
		try
		{
			String xml = OLSC_NativeData.getInstance().doCommit(dataToSend);
			if ( null != xml )
			{
				if (Logger2.isDebugEnabled()) Logger2.logDebug("received certificates chain ...");
				// The raw reply is logged under a name that includes the key, so key "7" is logged
				// as "certPathSK_7".
				this.frame.getSettings().logXml(xml, "certPathSK_"+sendData);
				// A "<FAILED/>" reply, in any letter case, shows an error to the user instead of
				// being parsed.
				if ( xml.equalsIgnoreCase("<FAILED/>") )
				{
					StringBuffer b = new StringBuffer();
					b.append(m.getText("ID_TXT_QUERY_ERROR"));
					b.append("\n");
					b.append(m.getText("ID_TXT_CERT_CHAIN_NOT_FULL"));

					this.frame.getSettings().showMessage(b.toString(), 3, m.getText("ID_TXT_SELECT_ATTRCERT"));
				}
				else
				{
					XmlDataReader reader = new XmlDataReader( 1 );
	
					reader.load(xml);

					certList = reader.getCertificateGroups();
				}
			}
			
		}
		catch ( UnsatisfiedLinkError ex ) 
		{
			{
				// If the native library cannot be linked, the user is told the chain is incomplete
				// and the error is logged.
				StringBuffer b = new StringBuffer();
				b.append(m.getText("ID_TXT_CERT_CHAIN_NOT_FULL"));

				this.frame.getSettings().showMessage(b.toString(), 3, m.getText("ID_TXT_SELECT_ATTRCERT"));
			}
			Logger2.logException(ex.getMessage(), ex);
		}
		
		// A null here covers a null reply, a failed reply and a link error.
		if ( null == certList )
		{
			certList = new ValidationList();
		}
		
    	return certList;
    }


	 /**
	  * Each window releases its data before it is closed; clearing the map afterwards makes a
	  * second call do nothing.
	  */
	 public synchronized void disposePanels()	
	 {	 	
	 	Logger2.logDebug("processing ...");
		// clean up the panels data
		if (!detailPanels.isEmpty())
		{

			Set<Entry<String, CertDetailWindow>> set = detailPanels.entrySet();
			Iterator<Entry<String, CertDetailWindow>> i = set.iterator();

			while ( i.hasNext() )
			{
			       Map.Entry<String, CertDetailWindow> entry = i.next();
			       CertDetailWindow certDetail = (CertDetailWindow) entry.getValue();
			       certDetail.releaseData();
			       certDetail.closeWindow();
			}
		}

		detailPanels.clear();
		
	} 
	 
     protected void startDetailsThread( CertificateInfo2 iIssuer, int certIndex )
    {    
	// The thread is registered before it starts so interruptRunningThreads can see it at once; it
	// is not a daemon, so it keeps the JVM alive while it runs.
	Thread thread = new Thread(new DetailsTask(this, this, iIssuer, certIndex));
    	thread.setName("AttrDataDetails");
    	this.registerThread( thread );
    	thread.setDaemon(false);
    
    	thread.start();

    	// ThreadWatcher polls the worker until it ends.
    	watchThread( thread );
    }

    public void watchThread( Thread thread )
    {
    	new ThreadWatcher( this, this, thread ).start();
    }
    
    private synchronized void registerThread( Thread thread )
    {
    	threads.add(thread);
    }
    
    private synchronized  Vector<Thread> getThreads()
    {
    	return threads;
    }
    
    protected void setTableEnabled( boolean enabled )
    {
    	this.frame.getCertPanel().setEnabled(enabled);
    }
    
    /**
     * Returns false as soon as it finds a live thread, interrupting only that one. It returns true
     * when no listed thread is alive. With threads [dead, alive, alive], only the second is
     * interrupted and the result is false.
     */
    public boolean interruptRunningThreads()
    {
	boolean hasRunningThreads = true;
	
    	if ( null != getThreads() )
	    {
		Vector<Thread> t = this.getThreads();
	    	
	    	for ( int i = 0; i < t.size(); i++ )
	    	{
			Thread thread = (Thread) t.elementAt(i);
			if (Logger2.isDebugEnabled()) Logger2.logDebug(" show data thread's state "+ thread.getState());
	    		if ( thread.isAlive() )
	    		{
				if (Logger2.isDebugEnabled()) Logger2.logDebug(" isAlive, going to interrupt ");
				hasRunningThreads = false;
				thread.interrupt();
				if (Logger2.isDebugEnabled()) Logger2.logDebug(" show data thread's state "+ thread.getState());
				break;
			}
	    	}
	    }
    	
    	return hasRunningThreads;	    	
    }
    
    public boolean tryClose()
    {
	// On refusal the user sees a warning, and the panels and thread list are kept; a later call
	// can succeed once the interrupted thread has ended.
	if ( false == this.interruptRunningThreads() )
	{
	    LanguageManager m = this.frame.getMessages();
	    StringBuffer b = new StringBuffer();
	    
		b.append(m.getText("ID_TXT_DLG_WARNING"));
		this.frame.getSettings().showMessage(b.toString(), 3, m.getText("ID_TXT_SIGN_VERIFY"));
		return ( false ); 
	}
	
	// Reached only when no listed thread was alive.
	this.disposePanels();
	
	if ( null != threads )
	{
		if ( !this.threads.isEmpty() )
		{
			this.threads.clear();
		}
	}
	
	return ( true );
    }
        
} // end class CertChooserActions
