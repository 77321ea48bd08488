package com.fenvibex.gui.verification;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;

import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.certificate.XmlParser;

public class VerificationFrame extends JFrame{

	/**
	 * translation, logging, dialog, xml-dialog data
	 */
	private SwingUiHelper resources = null;
	
	/**
	 * all application parameters and data available here 
	 */
	private DetailsController session = null;
	
	/**
	 * just a copy of this frame 
	 */
	private VerificationFrame frame = null;
	
	/**
	 * signature information 
	 */
	private CertificateStore signatureInfo = null;
	
	/**
	 * widget shows signature information .. 
	 */
	private SignatureVerificationDialog verifier = null;
	
	/**
	 * message if verification OK
	 */
	private String okMessage = null;
	
	/**
	 * message if verification failed 
	 */
	private String errorMessage = null;
	
	/**
	 * message if protocol fails 
	 */
	private String dataErrorMessage = null;
	
	/**
	 * warnings and errors 
	 */
	private Vector<String> messages = null; 
	
	/**
	 * the field names would be set to the frames attributes if the method looked by names exists ...
	 */
	private String[][] parameterNames = SwingUiHelper.fieldMethodMappings;
	
	
	/**
	 * signer count. 
	 */
	private int signerCount = 0;
	
	/**
	 * flag delivers the result of the verification. 
	 */
	private boolean verified = false;
	
	/**
	 * constructor initialize frame, parsing, verification .
	 */
	public VerificationFrame(final Map<String, String> parameters) {

		// Steps run in a fixed order: parameters set the frame's fields through their setters
		// first, then the native conversation runs and blocks until it ends, and only then does
		// the dialog read isVerified().
		super(); // constructor

		Log.info(" constructor ");

		session = new DetailsController();
		resources = session.getUiHelper();
		frame = this;

		// logging, translation and dialog
		resources.init();

		okMessage = "ID_TXT_VERIFY_OK";
		dataErrorMessage = "ID_TXT_ANSWER_DATA_ERROR";
		errorMessage = "ID_TXT_VERIFY_ERROR";

		// initialize the UI
		setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
		setTitle(session.getLanguageManager().getText("ID_TXT_OLSC") + " - " + session.getLanguageManager().getText("ID_TXT_SIGN_VERIFY"));

		// register for shut down
		session.setVerificationFrame(this);

		/* no layout has been done for this frame ... */

		Log.info("going to process an input parameters");

		// process parameter and initialize attributes of the frame
		processParameters(parameters);
		
		Log.info("going to native conversation");

		// request verification
		runNativeConversation();

		// show verification
		try {
			// Any exception while building or showing the dialog is logged, so construction still
			// completes.
			verify(isVerified());
		} catch (Exception ex) {
			Log.exception(ex.toString(), ex);
		}
	}

	/**
	 * call the Signature Verification GUI with details from parameters
	 * 
	 * @param OK
	 *            result of the verification; if false the collected messages are shown
	 */
	public void verify(boolean OK) {

		Log.info("processing...");

		verifier = new SignatureVerificationDialog(frame, session, signatureInfo);
		// Summary messages are passed only on failure. On success the dialog gets none, even
		// though the OK message was stored.
		if (false == OK) {
			verifier.setSummaryMessages(getMessages());
		}
		verifier.setupDialog();
		verifier.setDialogVisible(true);
	}

	/**
	 * process the parameters delivered by wrapper to frames attributes
	 * 
	 * @param parameters
	 *            parameters coming from the command line interface
	 */
	synchronized private void processParameters(final Map<String, String> parameters) {

		Log.debug("processing ...");

		String params = null;

		// Windows: \r\n ; Macintosh: \r; Unix & linux: \n
		String lineSeparator = System.getProperty("line.separator");
		String paramName = null;
		String paramValue = null;

		// save and write command line

		if (null != parameters) {

			for (Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator(); iterator.hasNext();) {

				String parameterMethodName = null;

				Map.Entry<String,String> entry = iterator.next();

				paramName = entry.getKey();
				paramValue = entry.getValue();

				if (null == params) {
					params = paramName + " - " + paramValue + lineSeparator;
				} else {
					params = params + paramName + " - " + paramValue + lineSeparator;
				}

				// search setter for that command line parameter

				for (int r = 0; r < parameterNames.length; r++) {
					// Names match case-insensitively and the first matching mapping row wins. A
					// parameter with no mapping only appears in the debug dump.
					if (paramName.equalsIgnoreCase(parameterNames[r][0])) {
						parameterMethodName = parameterNames[r][1];
						break;
					}
				}

				// parameter have been found
				if (null != parameterMethodName) {

					Class[] parTypesString = new Class[] { String.class };

					try {
						// getMethod only finds public methods, so a mapped setter must be public
						// and take exactly one String. Otherwise NoSuchMethodException is logged
						// and the parameter is skipped. The lookup uses the runtime class, so
						// setters of a subclass are found too.
						Method setter = frame.getClass().getMethod(parameterMethodName, parTypesString); // <parameterName , "method name"> Array and set method by string

						Object[] parametersSet = new Object[] { paramValue };

						try {
							// the setter takes a single String parameter
							Object[] obj = (Object[]) setter.invoke(this, parametersSet);
						} catch (IllegalArgumentException ex) {
							Log.error(getClass().getName() + " " + ex.getMessage());
							ex.printStackTrace();
						} catch (IllegalAccessException ex) {
							Log.error(getClass().getName() + " " + ex.getMessage());
							ex.printStackTrace();
						} catch (InvocationTargetException ex) {
							Log.error(getClass().getName() + " " + ex.getMessage());
							ex.printStackTrace();
						}

					} catch (SecurityException ex) {
						Log.error(getClass().getName() + " " + ex.getMessage());
						ex.printStackTrace();
					} catch (NoSuchMethodException ex) {
						Log.error(getClass().getName() + " " + ex.getMessage());
						ex.printStackTrace();
					}

				}
			}

		} else {
			Log.error(" no parameters!");
		}

		// scan for elements of parts delivered from Mail
		if (true == session.isMailMode()) {

			Log.info("going to obtain elements of an e-mail ");

			// This runs even when parameters is null; processMailParts then finds no parts and
			// adds nothing.
			processMailParts(parameters);
		}

		// The dump file is written only in debug mode and only when at least one parameter
		// arrived.
		if (null != params && Log.isDebugEnabled()) {
			Log.dumpToFile("jSignVerification-Parameters.txt", params);
		}
	}
	
	/**
	 * saves mail parts in the Vector parts of the session
	 * 
	 * @param parameters map of the mail parts 
	 */
	public void processMailParts( final Map<String, String> parameters ){
		
		Log.debug("processing ...");

		// TreeMap orders the part keys by their part number, so "MAIL_PART_TYPE_2" comes before
		// "MAIL_PART_TYPE_10".
		TreeMap<String,String> parts = new TreeMap<String,String>(DataTypeItem.PART_KEY_ORDER);
		
		if( null != parameters ){
		
			for( Map.Entry<String, String> enty : parameters.entrySet()){
				
				String key = enty.getKey();
				String value = enty.getValue();
				
				if (key.toUpperCase().startsWith("MAIL_PART_TYPE_")){					
					Log.debug("store in map: type >"+key+"< mit value >"+value+"<");					
					parts.put( key, value);				
				}
			}			
		}
		
		Vector<DataTypeItem> parts_detail = new  Vector<DataTypeItem>();
		
		if( null != parts ){
		
			for( Map.Entry<String, String> enty : parts.entrySet()){
				
				String key = enty.getKey();
				String value = enty.getValue();
				
				if (key.toUpperCase().startsWith("MAIL_PART_TYPE_")){
					
					Log.debug("store in map: type >"+key+"< mit value >"+value+"<");
					
					String index = "-1";
					int idx = -1;
					
					// The index is the text after the last underscore, e.g. "MAIL_PART_TYPE_3"
					// gives 3. A non-numeric suffix leaves idx at -1, and that part is labelled as
					// an attachment.
					int position = key.lastIndexOf("_");					
					if (position != -1) { 
				        index = key.substring(position + 1, key.length());
				        Log.info("index Of an element >"+index+"<");
				        
				        try{
				        	idx = Integer.parseInt(index );
				        }catch(Exception ex){
				        	Log.exception(ex.toString(), ex);
				        }
				    }					
					
					DataTypeItem detail = new DataTypeItem( session.getLanguageManager());
					detail.setIndex( idx);
					detail.setDataType( value);
										
					// mail body
					if(idx == 0)
						detail.setName( "ID_TXT_MAIL_BODY");
					else
						detail.setName( "ID_TXT_MAIL_ATTACHEMENT");
					
					parts_detail.add( detail);					
				}
				session.setDetailEntries( parts_detail);
			}			
			
		}		
	}

	/**
	 * runs the native conversation in a worker thread and waits for its end
	 */
	public void runNativeConversation() {
				
		Thread main = new Thread(new NativeWorker(this));

		// run the thread
		main.start();
		try {
			// This blocks the caller, the constructor, until the worker ends. If interrupted, the
			// code goes on with whatever value verified holds at that point.
			main.join();
		} catch (InterruptedException ex) {
			Log.exception(ex.toString(), ex);
		}
	}

	/**
	 * sets the result of a verification process
	 * 
	 * @param verified
	 *            result of a verification process ( true or false )
	 */
	public void setVerified(boolean verified) {
	
		this.verified = verified;
	}

	/**
	 * gets the result of a verification process
	 * 
	 * @return result of a verification process ( true or false )
	 */
	public boolean isVerified() {
	
		return this.verified;
	}
	
	/**
	 * sev. verification and preparation steps of a signature
	 * @return state of the verification process
	 */
	protected boolean checkSignature(){
		
		boolean verified = false;
		Vector<String> messages = new	Vector<String>();
		
		NativeCommitter com = session.getCommitter();
		NativeCommandBuilder client = NativeCommandBuilder.getInstance();
		
		String message ="";		
		message = client.verify( com.getSessionId(), null );
		
		if (Log.isDebugEnabled()) {
			Log.info("the request to verify <" + message + ">");
		}
		
		try {
		
			// send message ...
			String responseXml = com.commit(message);
		
			if (responseXml != null) {
				
				Log.info(" received answer ...");
			
				resources.logXmlData(responseXml, "verify");
				
				// The bare markers "<FAILED/>" and "<OK/>" carry no signature data, so they are
				// not parsed. Both are reported as a data error.
				if (false == responseXml.equalsIgnoreCase("<FAILED/>") && false == responseXml.equalsIgnoreCase("<OK/>")) {
			
					// store in the session
					session.setResponse(responseXml);
					
					Log.info("going to read xml-data");
					
					//  xml parsing
					XmlParser parser = new XmlParser(XmlParser.TYPE_SIGNATURES);
					parser.parse(responseXml);
					boolean all_elements_found = (null == parser.getError());
					
					if(Log.isDebugEnabled())
						Log.info(" reading of the xml return - " + all_elements_found);					
					
					if (false == all_elements_found) {
			
						Log.info("XML reading error!");
						String error = parser.getError();
						
						if (Log.isDebugEnabled()) {
							Log.info(" error >" + error + "<");
						}
			
						verified = false;
						messages.add(this.errorMessage); 
						
						if (null != error) {
							messages.add(error);
						}
									
						setMessages(messages);
						
					} else {
			
						signatureInfo = parser.getSignatureInfo();
						
						// When signatureInfo is null, signerCount keeps its earlier value, which
						// starts at 0.
						if( signatureInfo!= null )
							signerCount = signatureInfo.getSigners().size();
					
						Log.info("signers count="+signerCount);
										
						// Verification succeeds only when the XML parsed completely and names at
						// least one signer.
						if (signerCount > 0) {
			
							Log.info("signer size="+signerCount);
			
							verified = true;
							messages.add(this.okMessage);
							setMessages( messages);

						} else {
			
							Log.info("No signer information available");
			
							verified = false;
							messages.add(this.errorMessage); 
							messages.add(this.dataErrorMessage); 					
							setMessages( messages);
						}
					}
				} else {
			
					Log.info("No signature available, response >" + responseXml + "<");
			
					verified = false;
					messages.add(this.dataErrorMessage); 
						
					setMessages(messages);
				}
			} else {
			
				Log.info("Response is NULL! No signature available ");
			
				verified = false;
				messages.add(this.dataErrorMessage); 
					
				setMessages(messages);
			}
		} catch (UnsatisfiedLinkError ex1) {
			Log.exception(ex1.toString(), ex1);
			
			verified = false;
			messages.add(this.dataErrorMessage); 
				
			setMessages(messages);
		}
		
		// Every path above has replaced the message list with a fresh Vector before the result is
		// stored here.
		setVerified(verified);
		
		return verified;
	}
	
	/**
	 * this messages does also occur in the error dialog.
	 * @param messages messages of the verification process
	 */
	private void setMessages( final Vector<String> messages){
		
		this.messages = messages;
	}

	/**
	 * messages served if the signature have NOT been verified
	 * @return the messages, an empty Vector if none have been set
	 */
	private Vector<String> getMessages(){
		
		// Returns an empty Vector while no messages are set, so callers never receive null.
		return (null == messages) ? new Vector<String> (): messages;
	}

	public void dismiss(){
		
		NativeCommitter com = session.getCommitter();
		Log.info(" dispose resources; session id="+com.getSessionId() );
		// The dismiss request is sent before the frame is disposed. If the native call fails, the
		// error is only logged and the frame is disposed anyway.
		String request = NativeCommandBuilder.getInstance().dismissOk(com.getSessionId());
		
		try{				
		    Log.info(" sent DISMISS  (reason OK )>"+request+"<");			
		    com.commit(request);
			
		}catch(UnsatisfiedLinkError ex){
			Log.error(getClass().getName()+" "+ex.toString());
		}
		
		Log.info(" completed ...");		
		this.dispose();
	}


	/**
	 * setter of the start message's "session" (fieldMethodMappings): the session the committer
	 * answers the kernel in.
	 */
	public void makeSessionID(String id) {
		session.getCommitter().setSessionId(id);
	}

	/** setter of the start message's "file_name" (fieldMethodMappings). */
	public void makeFileName(String name) {
		session.setDataFileName(name);
	}

	/** setter of the start message's "MAIL_PARTS" (fieldMethodMappings). */
	public void makeMailParts(String count) {
		session.setMailParts(count);
	}

	/** Empty: the start message's "sequence" maps here (fieldMethodMappings), the frame keeps none. */
	public void makeSessionSequence(String value) {
		// nop
	}

	/** Empty: the start message's "version" maps here (fieldMethodMappings), the frame keeps none. */
	public void makeSessionVersion(String value) {
		// nop
	}

	/** Empty: the start message's "command" maps here (fieldMethodMappings), the frame keeps none. */
	public void makeCommand(String value) {
		// nop
	}
}
