/*
 * Dispatches the sign request dialog's action commands. Checkbox toggles store option flags on the
 * controller, combo boxes record the chosen XML reference, mail part or language, and the sign
 * command starts a SigningThread once no registered worker thread is alive. The show-data command
 * loads data through NativeCommandBuilder and runs it on a DataDisplayTask thread, which is
 * registered in workerThreads and handed to a CompletionWatcher that re-enables the presenter's
 * view when it ends. actionPerformed refreshes signDialog and fileName from the controller on
 * every event, and the dialog-related methods below use those values. performSigning maps the
 * native result tag to a localized message, disposes the dialog and shows the message.
 */
package com.fenvibex.gui.details;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import com.fenvibex.certchooser.ChooserDialog;
import com.fenvibex.certchooser.ChooserFrame;
import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.ui.document.NamedItem;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DataRegistry;
import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

public class SigningActionListener implements ActionListener 
{  
    /** dialog window to be disposed after the signature process */
    private SignRequestDialog signDialog = null;
	
    /** manager of the language resources */
    LanguageManager language = null;
	
    /** GUI patterns implementation */
    SwingUiHelper environment = null;

    /**
     * Source of the dialog, request data, presenter and option flags; every command reads or
     * writes through it.
     */
    SignRequestContext controller = null;
	
    /**
     * Last XML reference picked in the reference combo box; showSelectedData reads it when the
     * stored index is above 0.
     */
    private NamedItem selectedXmlRef = null;
 
    /**
     * Last mail part picked in the mail combo box; loadMailPart turns it into display data.
     */
    private DataTypeItem selectedMailPart = null;
	
    /**
     * Document path re-read from the controller on each action, so performSigning logs the path
     * current at the last event.
     */
    private String fileName = null;
	
    /** working threads started by this listener */
    private Vector<Thread> workerThreads = null;
	
    /** combo box selection of the xml reference */
    private int selectedIndex = -1;

	 /**
	  * Pulls the UI helper and text resources from the controller once; later events use these
	  * stored references.
	  */
	 public SigningActionListener(SignRequestContext controller) 
	 {
		this.controller = controller;
		Log.debug(" getting Env Instance() ");
		environment = controller.getLanguage();
                
		Log.debug(" getting Language instance() ");
		language = controller.getResources();
                
		// Starts empty, so areWorkersFinished reports true until a display task has been started.
		workerThreads = new Vector<Thread>();

	 }

	 /**
	  * Refreshes signDialog and fileName before dispatching, so every handler below, and a signing
	  * thread started here, sees the controller's current dialog.
	  */
	 public void actionPerformed(ActionEvent e) 
	 {
		String command = e.getActionCommand();
		signDialog = controller.getDialog();
	
	 	/* retrieve the file path from signData */
		fileName = controller.getDocumentPath();

            	// Commands are matched by string equality against the SignFieldFactory names; the
            	// first match wins, and anything not matched falls through to the last branch.
            	if (command.equals(SignFieldFactory.showDataName)) 
                {
				showSelectedData();
		} 
            	else if	(command.equals(SignFieldFactory.ocspName)) 
                {
				// The event source must be a JCheckBox here, or the cast throws
				// ClassCastException. The OCSP box is stored through setHidePanel, which
				// performSigning reads back via isHidePanel as its embedOCSP flag.
				boolean selected = ((JCheckBox) e.getSource()).isSelected();
				Log.debug("embedOCSP: selected - " + selected);
				controller.setHidePanel(selected);		
		} 
            	else if (command.equals(SignFieldFactory.tspName)) 
                {
				boolean selected = ((JCheckBox) e.getSource()).isSelected();
				Log.debug("embedTSP: selected - " + selected);
				// Read back by performSigning as the embedTSP flag.
				controller.setTimestampRequested(selected);
		}	
            	else if	(command.equals(SignFieldFactory.attrsName)) 
                {
				boolean selected = ((JCheckBox) e.getSource()).isSelected();
				// Read back through isShowWatermark as the embedAttributes flag when signing.
				controller.setShowWatermark(selected);
		}
            	else if (command.equals(SignFieldFactory.canselName)) 
                {
				signDialog.abort();
		} 
                else if (command.equals(SignFieldFactory.signName)) 
                {
                    if (Log.isEnabled()) 
                    {
                        Log.debug(" request to sign data ...");				
                    }

                    // show warning
                    if (false == areWorkersFinished()) 
                    {
                        // current signing process not finished
                        // do not start a new signing process
                        // concurrent signing is not allowed 
                            environment.showMessageWithTitle(language.getText(
                            "ID_TXT_DLG_WARNING"), 
                            3, 
                            language.getText("ID_TXT_OLSCSIGN_REQUEST")
                            ); 	
                    } 				
                    else 
                    {
                        // The dialog is disabled before the thread starts, so it takes no further
                        // input while the signing thread runs.
                        collectGarbage();
                        signDialog.setEnabled(false);
                        Thread thread = new SigningThread(this, signDialog);
                        thread.start();
                    }
            }
            else if (!command.equals(SignFieldFactory.helpName)) 
            {
                  // The help command is ignored here. Any command not matched below does nothing.
                  if (command.equals(SignFieldFactory.detailsName)) 
                  {
                          showCertificateDialog();
                  } 
                  else if (command.equals(SignFieldFactory.chooseName)) 
                  {
                          showAttributeCertChooser();
                  } 
                  else if (command.equals(SignFieldFactory.xmReferenceName)) 
                  {
                          Object source = e.getSource();
                          // Events from other sources are ignored, leaving the stored selection
                          // unchanged.
                          if (source instanceof JComboBox) 
                          {
                                  /* get the selected combo box index */
                                  int selectedIndex = ((JComboBox) source).getSelectedIndex();
                                  /* get the selected xml reference */
                                  NamedItem selectedXmlRef = (NamedItem) ((JComboBox) source).getSelectedItem();
                                  Log.debug("xml-reference: selected combobox index = " + selectedIndex);
                                  // Index 0 is treated as the combo box's title entry rather than
                                  // a reference; showSelectedData applies the same rule and shows
                                  // file data for 0 or -1.
                                  if (selectedIndex > 0) 
                                  {
                                          Log.debug("xml-reference: selected xml-reference: " + selectedXmlRef.toString());
                                  } 
                                  else 
                                  {
                                          // String concatenation prints null for an empty
                                          // selection instead of calling toString, which the
                                          // branch above does.
                                          Log.debug("xml-reference: title >" + selectedXmlRef + "<");
                                  }
                                  // The locals above shadow the fields, so the selection is stored
                                  // only through these setters.
                                  setSelectedIndex(selectedIndex);
                                  setSelectedXmlRef(selectedXmlRef);
                          }
                  } 
                  else if (command.equals(SignFieldFactory.emailSignatureName)) 
                  {
                          Log.debug("processing ACTION_EMAIL_SIGNATURE ...");
                          Object source = e.getSource();
                          if (source instanceof JComboBox) 
                          {
                                  /* get the selected mail part index */
                                  int selectedIndex = ((JComboBox) source).getSelectedIndex();
                                  Log.debug("selected index = " + selectedIndex);

                                  DataTypeItem selectedEntry = (DataTypeItem) ((JComboBox) source).getSelectedItem();
                                  setSelectedMailPart(selectedEntry);
                                  Log.debug("selected -> " + selectedEntry.getDataTypeName());	
                                  // The view is enabled only when the chosen part's data type is
                                  // supported and is disabled otherwise.
                                  controller.getPresenter().setViewEnabled(selectedEntry.isSupported());																	
                          }
                  }
                  else if (command.equals(SignFieldFactory.langName)) 
                  {
                      String code = null;
                      JComboBox box = (JComboBox)e.getSource();
                      String selectedLanguage = (String)box.getSelectedItem();
                      box.setSelectedIndex(box.getSelectedIndex());

                      // Both the German and English spellings are accepted, ignoring case; for
                      // example English gives en_EN. Any other entry leaves code null and changes
                      // nothing.
                      if ((selectedLanguage.equalsIgnoreCase("deutsch")) || (selectedLanguage.equalsIgnoreCase("german")))
                      {
                          code = "de_DE";

                      }
                      else if ((selectedLanguage.equalsIgnoreCase("englisch")) || selectedLanguage.equalsIgnoreCase("english")) 
                      {
                                code = "en_EN";
                      }

                      if (code != null)
                      {
                          // Nothing is reloaded when the chosen code equals the current language;
                          // after a successful change the dialog title and the certificate
                          // manager's strings are refreshed.
                          if (!code.equalsIgnoreCase(language.getCurrentLanguage())) 
                          {
                              if (language.changeLanguage(code)) 
                              {
                                showDialog();
                                    controller.getCertManager().setStrings(language);
                              }
                          }
                      }
                   }
            }
	}

	private void setSelectedMailPart(DataTypeItem selected) 
        {
		selectedMailPart = selected;
	}

	private DataTypeItem getSelectedMailPart() 
        {
		return selectedMailPart;
	}

	/**
	 * Returns null when no part is selected, its index is -1 or its type is unsupported. Otherwise
	 * it asks NativeCommandBuilder for the part's display data by session alias and index as text,
	 * e.g. index 2 becomes "2".
	 */
	private String loadMailPart() 
        {
		/* the data to be shown */
		String data = null;

		Log.debug("processing ...");
                
		DataTypeItem selectedEntry = getSelectedMailPart();
		if (null != selectedEntry) 
                {
			int indx = selectedEntry.getIndex();
			Log.debug("selected index = " + indx);
			Log.debug("data type of the selected mail part = " + 
					selectedEntry.getDataTypeName());					
			if (indx != -1) 
                        {
                            if (true == selectedEntry.isSupported()) 
                            {
                                // The request data's alias serves as the session id for the native
                                // call.
                                String sessionId = controller.getRequestData().getAlias(); 
                                 /* get the mail part to be shown */
                                 data = NativeCommandBuilder.getInstance().displayMailPartData(sessionId, String.valueOf(indx));
                            } 
                            else 
                            {
                                Log.debug("Data type is not supported of the selected element an index = " + indx);				
                            }
			} 
		}		
		Log.debug("request to show mail part >" + data +"<");

		return data;
	}

	private void setSelectedIndex(int index) 
        {
		selectedIndex = index;
	}

	/* get the combo-box index for showing the xml reference */
	private int getSelectedIndex() 
        {
		return selectedIndex;
	}

	private void setSelectedXmlRef(NamedItem selectedRef) 
        {
		selectedXmlRef = selectedRef;
	}

	private NamedItem getSelectedXmlRef() 
        {
		return selectedXmlRef;
	}

	/**
	 * Chooses the data to show, then hands it to startDataDisplay. In mail mode a null part
	 * returns before any task starts. Otherwise a selected reference (index above 0) is loaded,
	 * and a NullPointerException or a null result falls back to the whole file.
	 */
	private void showSelectedData() 
        {
		/* the data to be shown */
		String data              = null;
		/* check if the email type */
		Log.debug(" proccesing ...");
		
		if (true == controller.isMailMode()) 
                {
			data = loadMailPart();
			if (null == data) 
                        {
				Log.debug("request to show mail part is NULL!");
				return;				
			}
                }
                else 
                {	
                        Log.debug(" selected cbox index=" + getSelectedIndex());
                        // Trace: index 3 loads the reference stored with it; index 0 or -1 takes
                        // the file branch.
                        if ((getSelectedIndex() != -1) && (getSelectedIndex() != 0)) 
                        {
                                Log.debug(" show xml-reference ...");
                                try 
                                {
                                        NamedItem selectedEntry = getSelectedXmlRef();
                                        String indexStr = String.valueOf(selectedEntry.getIndex());
                                        if (null != indexStr) 
                                                data = loadXmlReferenceData(indexStr);
                                } 
                                catch (NullPointerException ex) 
                                {
                                        /* thrown if no xml reference has been selected yet */
                                        Log.error(ex.toString(), ex);
                                        // The reference lookup failed, so the whole file is shown
                                        // instead.
                                        data = loadFileData();
                                }
                        }
                        else 
                        {
                                Log.debug(" show file's data ...");
                                /* show a data of the file */
                                data = loadFileData();
                        }
			Log.debug(" request to show data >" + data +"<");
			// A reference that yields null also falls back to the file; the file result is passed
			// on even when it is null itself.
			if (null == data) 
                        {
				/* show a data of the file */
				Log.debug(" show file's data ...");
				data = loadFileData();
			}
		}
		try 
                {
			startDataDisplay(data);
		} 
                catch (InterruptedException ex) 
                {
			Log.error(ex.toString(), ex);	
		}
	}

	/**
	 * Asks the native builder for the whole document's display data, keyed by the request data's
	 * alias.
	 */
	private String loadFileData() 
        {
		String sessionId = controller.getRequestData().getAlias();
		return NativeCommandBuilder.getInstance().displayData(sessionId, null);	
	}

	/**
	 * Asks for the display data of one XML reference, given its index as text, in the current
	 * session.
	 */
	private String loadXmlReferenceData(String refIndex) 
        {
		/* the data to be shown */
		String data = null;
                
                String sessionId = controller.getRequestData().getAlias();
                
		if (Log.isEnabled()) 
                {
			Log.debug("xml-reference index >" + refIndex + "<");
		}
		
                /* get the xml reference to be shown */
		data = NativeCommandBuilder.getInstance().displayXmlReference(sessionId, null, refIndex);

		return data;
	}
	
	/**
	 * Starts the display task, not the signing. The view stays disabled until the watcher sees
	 * the task end.
	 */
	public synchronized void startDataDisplay(String data) throws InterruptedException 
        {
            Log.debug("processing ...");
            // Disabling first keeps the view off for the whole life of the task; CompletionWatcher
            // turns it back on.
            controller.getPresenter().setViewEnabled(false);
                
            Thread thread = new Thread(new DataDisplayTask(this, signDialog, data));
            // Registered before start, so areWorkersFinished sees the task as alive from the
            // moment it runs and blocks signing.
            addWorker(thread);
            /* non-daemon working thread */
            thread.setDaemon(false);
            /* start the working thread */
            thread.start();

            // The watcher polls the thread every 200 ms and, once it ends, re-enables the
            // presenter's view.
            startCompletionWatcher(thread);
	}
	
	private synchronized void addWorker(Thread worker) 
        {		
		workerThreads.add(worker);
	}
	
	/**
	 * Returns the shared Vector itself, not a copy; callers iterate it outside this lock.
	 */
	private synchronized Vector<Thread> getWorkers() 
        {
		return workerThreads;
	}

	
	/**
	 * Starts the completion watcher thread
	 * @param runningThread Thread to which the watcher is applied
	 * */
	public void startCompletionWatcher(Thread runningThread) 
        {
		// The presenter, not the dialog, is the view the watcher re-enables.
		CompletionWatcher watcher = new CompletionWatcher(this, controller.getPresenter(), runningThread);
		watcher.start();
	}

	/**
	 * Marks the dialog's listener id as checked in the registry, then opens the certificate
	 * details. A missing sign request or template is replaced by a placeholder with version, index
	 * or level "0", so the dialog always gets non-null objects; the file name stays null in that
	 * case.
	 */
	public void showCertificateDialog() 
        {
            // setChecked returns false for an id not in the registry; the result is not used here.
            DataRegistry.getInstance().setChecked(signDialog.getListenerId(), true);
            /* the file name of the current signing window */
            String signWindowFileName = null;
            CertificateChain template = controller.getTemplate();
            Certificate2 signChain = controller.getSignRequest();

            if (null != signChain)
            {				
                signWindowFileName = signChain.getFileName();
            }	
            if (signChain == null)
            {
                signChain = new Certificate2(null);
                signChain.setVersion("0");
                signChain.setIndex("0");
            }
            if (template == null)
            {
                template = new CertificateChain();
                template.setLevel("0");
            }
            CertificateDetailsDialog dialog = controller.createSignature(signWindowFileName, template);
            dialog.setCertificate(signChain);                   
            dialog.setAlwaysOnTop(true);
            dialog.toggleView(true);
            dialog.setAlwaysOnTop(true);
	}

	/* starts a new thread which opens the attribute certificate dialog */
	protected void showAttributeCertChooser() 
        {
		Log.debug("processing...");
                
		// Runs on its own non-daemon thread that is not added to workerThreads, so an open chooser
		// does not block signing.
		Thread worker = new Thread(new AttributeCertChooserTask(this));
		worker.setName("AttrCertChooser");
		worker.setDaemon(false);
		worker.start();

	} // showAttributeCertChooser

	/* opens the choose attribute certificate to be displayed */
	public void showAttributeCertificates() 
        {
		Log.debug("processing ...");
		// Nothing is shown when there is no sign request or its attribute data has no signers.
		Certificate2 signature = controller.getSignRequest();
                
		if (null != signature) 
                {
			TreeMap attrCerts = signature.getAttributeData().getSigners();
			ChooserFrame frame = new ChooserFrame();
			frame.setConfirmed(true);
			frame.setSelectedName(controller.getRequestData().getAlias());
			ChooserDialog dialog = null;
			if (null != attrCerts && !attrCerts.isEmpty()) 
                        {
				int size = attrCerts.size();
				Log.debug("number of attribute certificate = " + size);				
				// dialog is still null at this point, so the frame always loads the signers and
				// builds a new dialog.
				if (null == dialog) 
                                {
					frame.loadCertificates(attrCerts);
					/* create a dialog */
					dialog = frame.createDialog();
				} 
				dialog.setAlwaysOnTop(true);
				dialog.setVisible(true);
			}
		}
	}

	/**
	 * Builds a sign command from the stored option flags, commits it through the request data and
	 * maps the trimmed, case-insensitive result tag to a message. Defaults are the generic error
	 * text with type 3 and the request title; only <OK/> switches to type 0 and the success texts,
	 * so unknown tags and a null result keep the error.
	 */
	public void performSigning() 
        {
	    Log.debug(" processing ...");
            /* get the request data */
            RequestData request = controller.getRequestData();
            /* session identifier of the current requests data */
            String sessionId = request.getAlias();
            /* the default message result of signing process */
            String msg = language.getText("ID_TXT_RESULT_ERR");         
            String title = language.getText("ID_TXT_OLSCSIGN_REQUEST");
            int msgType = 3;
            if (Log.isEnabled()) 
            {
                Log.debug(" allocated memory block ID: "+request.getAttrCert());
                Log.debug(" file name to be signed: "+ fileName);
                Log.debug(" used session id:      "+sessionId);
                Log.debug(" used embedAttributes: "+controller.isShowWatermark());
                Log.debug(" used embedTSP:        "+controller.isTimestampRequested());
                Log.debug(" used embedOCSP:       "+controller.isHidePanel());
            }
            String certNumber       = "false";
            // Flags become the strings "true" or "false" for the native command.
            String embedTSP         =  String.valueOf(controller.isTimestampRequested());
            String embedOCSP        =  String.valueOf(controller.isHidePanel());				
            String embedAttributes  =  String.valueOf(controller.isShowWatermark());
            String signRequest      = NativeCommandBuilder.getInstance().signData(sessionId, 
                                                            embedAttributes, 
                                                            embedTSP, 
                                                            embedOCSP);
		
            if (Log.isEnabled()) 
            {
                // Request and response are also written to dump files when logging is enabled.
                Log.dumpData("jSignRequest-request.txt", signRequest);
                Log.debug("request message:   " + signRequest);
            }
				
            try 
            {
		String result = request.commit(signRequest);
                if (Log.isEnabled()) Log.debug("result of the sign task - " + result);											
                if (null != result) 
                {						
                    if (Log.isEnabled()) Log.dumpData("jSignRequest-response.txt", result);
						
                    // Trimming first means a reply in lower case or with a trailing newline, such
                    // as <ok/> followed by a line break, still counts as success.
                    if (result.trim().equalsIgnoreCase("<OK/>")) 
                    {
                                msg = language.getText("ID_TXT_RESULT_OK");
                                title = language.getText("ID_TXT_SIGNATURE_SUCCESSFUL");
                                msgType = 0;
                    }
                    else if (result.trim().equalsIgnoreCase("<FAILED/>")) 
                    {
                                msgType = 3;	
                                title = language.getText("ID_TXT_SIGNATURE_FAILED");
                                msg = language.getText("ID_TXT_RESULT_ERR");
                    }
                    else if (result.trim().equalsIgnoreCase("<USER_ABORT/>")) 
                    {
                                msgType = 3;
                                title = language.getText("ID_TXT_SIGNATURE_FAILED");
                                // Each specific failure tag appends its reason text on a new line
                                // after the generic error text.
                                msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +
                                        language.getText("ID_TXT_ACTION_E_ABORT");
                    }
                    else if (result.trim().equalsIgnoreCase("<USER_TIMEOUT/>")) 
                    {
                                msgType = 3;
                                title = language.getText("ID_TXT_SIGNATURE_FAILED");
                                msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +
                                        language.getText("ID_TXT_ACTION_E_TIMEOUT");
                    }				
                    else if (result.trim().equalsIgnoreCase("<UNEXPECTED/>")) 
                    {
                                msgType = 3;
                                title = language.getText("ID_TXT_SIGNATURE_FAILED");
                                msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +
                                        language.getText("ID_TXT_ACTION_E_UNEXPECTED");
                    }
                    else if (result.trim().equalsIgnoreCase("<CARD_NOTFOUND/>")) 
                    {
                            msgType = 3;
                            title = language.getText("ID_TXT_SIGNATURE_FAILED");
                            msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +							
                                    language.getText("ID_TXT_ACTION_E_CARD_NOTFOUND");
                    }
                    else if (result.trim().equalsIgnoreCase("<CARD_TRANSMIT/>")) 
                    {
                            msgType = 3;
                            title = language.getText("ID_TXT_SIGNATURE_FAILED");
                            msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +							
                                            language.getText("ID_TXT_ACTION_E_CARD_TRANSMIT");
                    }
                    else if (result.trim().equalsIgnoreCase("<CARD_IN_USE/>")) 
                    {
                            msgType = 3;
                            title = language.getText("ID_TXT_SIGNATURE_FAILED");
                            msg = language.getText("ID_TXT_RESULT_ERR") + "\n" +							
                                    language.getText("ID_TXT_CARD_IN_USE");
                    }
                } 
                else 
                {
                        // A null result keeps the generic error with the request title.
                        msgType = 3;
                        msg = language.getText("ID_TXT_RESULT_ERR");
                }
		}
		catch(UnsatisfiedLinkError ex)
		{
                    // A native link failure's message is appended to the error text.
                    msgType = 3;
                    msg = language.getText("ID_TXT_RESULT_ERR") + "\n" + ex.getMessage();
		}	
		/* close the signature */
		signDialog.dispose();
		Log.debug("display message >" + msg + "<");
		// The dialog is disposed before the message appears and its resources are freed only
		// afterwards, so the message shows with the dialog already closed.
		environment.showMessageWithTitle(msg, msgType , title);	
		/* free resources */
		signDialog.disposeResources();
	}

	/**
	 * System.gc is only a request; the JVM may ignore it.
	 */
	public void collectGarbage() 
        {
		System.gc();
	}	

	/* checks if registered threads are finished and can start a new signing process */
	public boolean canStartSigning() 
        {
		// Shows the warning and refuses while any registered display thread is alive; otherwise
		// requests collection and allows signing.
		if (false == areWorkersFinished()) 
                {
			// current signing process not finished
			// do not start a new signing process
			// concurrent signing is not allowed 
			environment.showMessageWithTitle(language.getText("ID_TXT_DLG_WARNING"), 3, 
					language.getText("ID_TXT_OLSCSIGN_REQUEST"));
			return false;
		} 
                else 
                {
			collectGarbage();
		}
		return true;
	}

	/* checks if all working threads are finished => new signing allowed */
	public boolean areWorkersFinished() 
        {
		/* indication if a new signing is possible */
		boolean finished = true;
                
		// An empty list yields true. Threads are never removed, so the loop checks every thread
		// started so far; finished ones simply fail isAlive.
		if (null != getWorkers()) 
                {
			Vector<Thread> workers = getWorkers();

			Thread worker = null;
			for (int i=0; i<workers.size(); i++) 
                        {
				worker = workers.elementAt(i);
				if (Log.isEnabled()) 
                                {
					/* debug thread's state */
						Log.debug(" show data thread's state " + worker.getState());
				}
				/* check the thread's state */
                                if (worker.isAlive()) 
                                {
					// Stops at the first live thread: with workers [finished, running] the loop
					// returns false at i = 1.
					finished = false;
					break;
				}
			}
		}
		return finished;
	}

    /**
     * Refreshes the sign dialog's title; the language branch calls it after a successful switch.
     */
    public void showDialog() 
    {
            signDialog.refreshTitle();
    }
}
