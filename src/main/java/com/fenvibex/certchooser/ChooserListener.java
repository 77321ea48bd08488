package com.fenvibex.certchooser;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Listener for the buttons of the certificate chooser dialog.
 */
public class ChooserListener implements ActionListener { // start----------------------------
	
	// private properties
	private ChooserFrame 							frame 				= null;
	/**
	 * Detail forms keyed by the table row as text. A later report for the same row replaces the
	 * earlier entry.
	 */
	private TreeMap<String, CertificateDetailsDialog> 		forms 				= null;
	// commands
    public static String 							CANCEL_COMMAND 		= "cancel";
    public static String 							ACCEPT_COMMAND 		= "accept";
    public static String DETAILS_COMMAND 	= "details";
    public static String 							FORM_FILE_COMMAND   = "form_file";

    // running threads
    private Vector<Thread> threads = null;

	/**
	 * Constructor
	 * 
	 * @param executedBy
	 */
	public ChooserListener(ChooserFrame executedBy) {
		super();
		this.frame = executedBy;
		this.forms = new TreeMap<String, CertificateDetailsDialog>();
		this.threads = new Vector<Thread>();
	}

	/** 
	 * Dispatches the button commands.
	 * 
	 * @param eventObject Action event which was fired.
	 */
	public void actionPerformed(ActionEvent eventObject) {
		// fetch dialog
		ChooserDialog dialog = this.frame.getDialog();
		// fetch command from event
		String eventCommand = eventObject.getActionCommand();

		// OK pressed?
		if (eventCommand.equalsIgnoreCase(ACCEPT_COMMAND)) {
			if (false == this.frame.isConfirmed()) {
				// confirming a selection
				dialog.confirmSelection();
			} else {
				// Accept on an already confirmed frame acts as cancel.
				dialog.cancelSelection();
			}
		} else if (eventCommand.equalsIgnoreCase(CANCEL_COMMAND)) {
            dialog.cancelSelection();
		} else if (eventCommand.equalsIgnoreCase(DETAILS_COMMAND)) {
			// fetch selected data certificate
			AttrCertPanel certPanel = this.frame.getCertTable();
			Certificate2 selectedCertificate = certPanel.getSelectedCertificate();
			int selectedRow = certPanel.getSelectedRow();

			// With no selected certificate, the details command does nothing.
			if (null != selectedCertificate) {
				try {
					this.startDetailsThread(selectedCertificate, selectedRow);
				} catch (Exception ex) {
					// Only failures while starting the thread are caught here. Errors inside the
					// thread are not seen.
					Log.error(ex.toString(), ex);
				}
			}
		}
	}
	
	/**
	 * renders details of a selected certificate
	 * 
	 * @param certificate Certificate info to show
	 * @param selectedKey key to remember the report by
	 */
	public void showCertDetails(Certificate2 certificate, int selectedKey) {
		Log.debug("processing ...");
		
		// Only the row number keys the form. The certificate's own index is not used.
		String indexText = String.valueOf(selectedKey);

		// fetch cert chain
        String searchKey = certificate.getSearchKey();
        Log.debug("search key "+searchKey);
        CertificateChain cc = null;
        // Without a search key, no native query is made and an empty chain is shown.
        if (null != searchKey) {
        	cc = this.fetchCertChain(searchKey);
        } else {
        	cc = new CertificateChain();
        }

		CertificateDetailsDialog detailsDialog = this.frame.createCertForm(searchKey, cc);
		// set certificate to show its parameters
		detailsDialog.setCertificate(certificate);
		// remember the last certificate report
		this.forms.put(indexText, detailsDialog);
		
		// go ahead and show cert details when certificate chain is ready
		if (null != detailsDialog) {
			// Disables the shared cert panel while details are shown. It is never re-enabled in
			// this class.
			this.setDetailsEnabled(false);
			// try to show
			try {
				// show data
				detailsDialog.toggleView(true);
				Log.debug("repaint ...");
				detailsDialog.repaint();
			} catch (Exception e) {
				Log.error(e.toString(), e);
			}
		}
	}
	
	/**
	 * 
	 * @param selectedKey search key of the certificate
	 * @return the fetched certificate chain, empty if none
	 */
	public CertificateChain fetchCertChain(String selectedKey) {
		// Never returns null. A null reply, "<FAILED/>" in any case, or a missing native library
		// all give an empty chain; the last two also show a message.
		Log.debug("processing ...");
		CertificateChain cc = null;
		
		// messages
		LanguageManager messages = this.frame.getMessages();
		
        // send a key-query request in order to fetch a cert chain
		String certPathCommand = NativeCommandBuilder.getInstance().getCertPath(this.frame.getSelectedName(), selectedKey);
		String certificateChain = null;

        try {
        	certificateChain = OLSC_NativeData.getInstance().doCommit(certPathCommand);
            if (null != certificateChain) {
        		if (Log.isDebugEnabled()) Log.debug("received certificates chain ...");
        		// logging certificates chain
        		this.frame.getUi().logXmlData(certificateChain, "certPathSK_"+selectedKey);
        		// check if an error occurred
        		if (certificateChain.equalsIgnoreCase("<FAILED/>")) {
            		// show error message
        			String msg = messages.getText("ID_TXT_QUERY_ERROR")+"\n"+
        						 messages.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
            		this.frame.getUi().showMessageWithTitle(msg, 
            				                        3, 
            				                        messages.getText("ID_TXT_SELECT_ATTRCERT"));
        		} else {
            		// parse xml string to extract the list of certificates
                    XmlParser cp = new XmlParser(XmlParser.TYPE_CHAIN);
                    
                    // parse xml string
            		cp.parse(certificateChain);
            		
            		// get chain
            		cc = cp.getCertificateChain();
        		}
            }
        } catch (UnsatisfiedLinkError e) {
    		String msg = messages.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
    		this.frame.getUi().showMessageWithTitle(msg, 
    				                        3, 
    				                        messages.getText("ID_TXT_SELECT_ATTRCERT"));
            Log.error(e.getMessage(), e);
        }
        
        // empty
        if (null == cc) {
	        cc = new CertificateChain();
        }
        
        return cc;
	}
	
	/**
	 * Resets the remembered forms and forgets them
	 */
	public synchronized void closeForms() {
		// Resets and reloads the path tab of every remembered form, then forgets them. The forms
		// are not disposed here.
		Log.debug("processing ...");
		if (! this.forms.isEmpty()) {
			// reset and reload them
			Iterator<Entry<String, CertificateDetailsDialog>> iter = this.forms.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry<String, CertificateDetailsDialog> itemEntry = iter.next();
				CertificateDetailsDialog form = itemEntry.getValue();
				// reset
				form.resetPathTab();
				form.reloadPathTab();
			}
		}
		// clear
		this.forms.clear();
	}
	
	/**
	 * Shows the certificate details in a separate, watched thread
	 */
	protected void startDetailsThread(Certificate2 certificate, int selectedRow) {
		// Registered before start, so interruptThreads can see it at once. As a non-daemon thread
		// it keeps the VM alive until it ends. The list is only cleared in confirmClose.
		Thread thread = new Thread(new DetailsRunnable(this, this, certificate, selectedRow));
		thread.setName("AttrDataDetails");
		this.registerThread(thread);
		thread.setDaemon(false);
		thread.start();
		this.watchThread(thread);
	}

	/**
	 * 
	 * @param thread
	 */
	public void watchThread(Thread thread) {
		new ThreadWatcher(this, this, thread).start();
	}

	/**
	 * 
	 * @param thread
	 */
	private synchronized void registerThread(Thread thread) {
		this.threads.add(thread);
	}

	private synchronized Vector<Thread> getThreads() {
		return this.threads;
	}
	
	/**
	 * 
	 * @param state
	 */
	protected void setDetailsEnabled(boolean state) {
		// fetch current component
		this.frame.getCertTable().setEnabled(state);
	}

	/**
	 * Interrupts the first running details thread
	 * 
	 * @return false if a thread was still running
	 */
	public boolean interruptThreads() {
		// Interrupts only the first live thread and stops there. E.g. [finished, alive, alive]
		// interrupts the second entry only and returns false. True means none was alive.
		boolean result = true;

		// Never null after the constructor; the check only guards against that.
		if (null == this.getThreads()) {
			return result;
		}

		Vector<Thread> activeThreads = this.getThreads();
		for (int i = 0; i < activeThreads.size(); ++i) {
			Thread thread = activeThreads.elementAt(i);
			// show state
			if (Log.isDebugEnabled()) {
				Log.debug(" show data thread's state "+thread.getState());
			}
			// check state
			if (thread.isAlive()) {
				if (Log.isDebugEnabled()) Log.debug(" isAlive, going to interrupt ");
				result = false;
				thread.interrupt();
				if (Log.isDebugEnabled()) {
					Log.debug(" show data thread's state "+thread.getState());
				}
				break;
			}
		}
		
		return result;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean confirmClose() {
		// cancel a selected process if it not held
		if (false == this.interruptThreads()) {
			// warn the user
			this.frame.getUi().showMessageWithTitle(
					this.frame.getMessages().getText("ID_TXT_DLG_WARNING"), 
			        3, 
			        this.frame.getMessages().getText("ID_TXT_SIGN_VERIFY"));
			return false;
		}
		
		// close forms
		this.closeForms();

		// clean threads
		if (null != this.threads && ! threads.isEmpty()) {
			// Reached only when no thread was alive, so dropping the references ends no work.
			this.threads.clear();
		}

		// approved
		return true;
	}
	

}// Class end-------------------------------------------------------------------------------------------------
