/*
 * Main signing frame. The constructor builds a SignRequestContext, applies the caller's parameter
 * map, sizes and lays out the frame, installs window and focus listeners, registers itself with
 * the listener registry, and shows itself on top. applyParameters maps each parameter key to a
 * method name through UiSettings.parameterTable and calls that method by reflection. It may then
 * build mail part items and request attribute certificates through the shared AttrCertLoader. The
 * window's close button leads to abort, which sets processing so that releaseSigningData sends a
 * user-abort command instead of a dismiss command. disposeResources then releases the registry
 * entry, the context and the frame, but only when ButtonActions allows it.
 */
package com.fenvibex.gui.sign;

import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DialogRegistryListener;
import com.fenvibex.gui.registry.ListenerRegistry;
import com.fenvibex.gui.registry.RegistryEntry;
import com.fenvibex.gui.registry.RegistryProvider;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.semk.TrayManager;
import com.fenvibex.ui.ScalableFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.WindowConstants;

import org.w3c.dom.events.EventException;

/**
 * SignRequestDialog class represents main dialog of the signRequest tool.
 *
 */
public class SignRequestDialog extends ScalableFrame {


	private SignPanel signPane = null;
	private UiSettings resources = null;

	private LanguageManager language = null;

	private SignRequestContext context = null;

	/**
	 * Order matters here. The context must exist before resources, attrCertLoader and language are
	 * read from it. self and attrCertLoader must also be set before applyParameters, because it
	 * invokes methods on self and may call requestAttrCerts.
	 */
	public SignRequestDialog(Map<String, String> parm){
		Logger2.logDebug("ctor");
		// The field initializer set this to true. Clearing it here means only a later abort sets
		// it again, and that flag decides which command releaseSigningData sends.
		processing = false;
		context = new SignRequestContext(this);
		resources = context.getResources();
		attrCertLoader = context.getAttrCertLoader();
		language = context.getLanguage();
		self = this;

		TrayManager.getInstance().setEnabled(true);

		resources.applyDefaults();

		Logger2.logDebug("going to call getParameters ...");
		applyParameters(parm);
				
		setIconImage(UiSettings.loadIcon("OLLogo_32x32.png"));
		setTitle(language.getText("ID_TXT_OLSCSIGN_REQUEST"));


		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dm = computeDialogSize(screenSize.width, screenSize.height);

		Logger2.logDebug("dialog size: Width = " + dm.getWidth() + " Height = " + dm.getHeight());
		
		setSize(dm);
		setMinimumSize(dm);	
		setLayout(new BorderLayout());

                Logger2.logDebug("going to create an instance of SignRequestPane ...");
		signPane = new SignPanel(context);
		add(signPane, BorderLayout.CENTER);

		// With DO_NOTHING_ON_CLOSE the close button does not close the frame on its own;
		// DialogWindowListener sends it to closeDialog instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);				
		addWindowListener( new DialogWindowListener( this ));

		// turn on dymanic layout
		Toolkit.getDefaultToolkit().setDynamicLayout(true);

		// The focus listener is added only when isFocusFront is false.
		if(false == resources.isFocusFront()){
			addWindowFocusListener( new FocusFrontListener(this));
		}

		// register this frame with the listener registry
		ListenerRegistry ks = RegistryProvider.getInstance();
		RegistryEntry entry = ks.getEntry();
		entry.setType( (byte) 1 );
		// The entry id is kept so that disposeResources can release the registration by that id.
		listenerId = entry.getId();
		entry.setListener( new DialogRegistryListener( this, listenerId ) );
		ks.setEntry( entry );

		Logger2.logDebug("calling setAlwaysOnTop( true )");
		setAlwaysOnTop(true);

		Logger2.logDebug("going to call setVisible(true) ...");
		// An EventException from showing the frame is only logged, and toFront still runs.
		try{ 		
			setVisible(true);	
		}catch(EventException e){
			Logger2.logException(e.toString(), e);
		}		
		Logger2.logDebug("calling toFront");
		toFront();

		Logger2.logDebug("complete ...");
	}

	/**
	 * Cancels the siging of the document. Sends a result to JNI.
	 */
	public void abort(){

		Logger2.logDebug("processing ...");
		LanguageManager lang = context.getLanguage();

		// Marks the run as aborted, so releaseSigningData sends userAbort rather than dismissOk.
		processing = true;
		
		String msg = lang.getText("ID_TXT_RESULT_ERR") 
				+ "\n" + lang.getText("ID_TXT_ACTION_E_ABORT");

		resources.showMessage(msg, 3, lang.getText("ID_TXT_OLSCSIGN_REQUEST") );

		// If ButtonActions refuses disposal, the frame stays open with processing still true.
		disposeResources();
	}

	/**
	 * Returns true once the signing has been aborted via abort(),
	 * false otherwise.
	 */
	private boolean isProcessing(){
			return processing;
	}
	
	/**
	 * Disposes almost all resources used by the dialog.
	 */
	public void disposeResources(){
		Logger2.logTrace("processing dispose resources...");
		
		// Returns before anything is released, leaving the frame, the registry entry and the
		// native session unchanged.
		if(false == context.getButtonActions().canDispose()){
			return;
		}
		
		TrayManager.getInstance().setEnabled(false);
		RegistryProvider.getInstance().release( listenerId );
		
		context.setFileName(null);		
		// The native release runs before context.reset, while the context still holds its data.
		releaseSigningData();		
		signPane.releaseResources();	
		context.reset();
				
		dispose();
		
		System.gc();
	}	
	
	/**
	 * Cancels the siging of the document and disposes 
	 * all resources.
	 */
	@Override
	public void closeDialog(){
		abort();
	}
	
	/**
	 * Release pending data request for the signing data. 
	 */
	private void releaseSigningData(){
		AttrCertLoader certLoader = context.getAttrCertLoader();
		NativeCommandBuilder rb = null;
		
		String result = null;

		// Either command is built with the loader's session key and then sent through
		// nativeDecode.
		if(true == isProcessing()){
			result = NativeCommandBuilder.getInstance().userAbort(certLoader.getSessionKey());
		}else{
			result = NativeCommandBuilder.getInstance().dismissOk(certLoader.getSessionKey());
		}
		
		try{
			certLoader.nativeDecode(result);			
		}catch(UnsatisfiedLinkError e){
			// can happen on systems that do not support native JNI calls
		}		
	}

	public void refreshTitle(){
		setTitle(context.getLanguage().getText("ID_TXT_OLSCSIGN_REQUEST"));
		
		signPane.refreshTexts();
	}
	
	/**
	 * Creates dialog's dimension.
	 *
	 */
	private Dimension computeDialogSize(int maxWidth, int maxHeight){
		
		int factorWidth = 1024;
		int factorHeight = 768;
		
		int compWidth = factorWidth > maxWidth ? maxWidth : factorWidth;
		int compHeight = factorHeight > maxHeight ? maxHeight : factorHeight;
		
		if(resources.isCompact())
		{			
			dialogWidth = 550;
			dialogHeight = 540;
		}
		else{
			dialogWidth = 550;
			dialogHeight = 540;
		}

		
		// Both branches set 550 by 540, so the frame's size and minimum size are always 550 by
		// 540.
		return new Dimension(dialogWidth, dialogHeight);
	}
	

	/**
		
	 * Used for changing parameter values like Language, Color and so on.
	 * 
	 * @param parm
	 */
	public synchronized void applyParameters(Map<String, String> parm){
		Logger2.logTrace("processing ...");
		String key = null;
		String value = null;
		String methodName = null;
		
		Map.Entry<String, String> pair = null;
		String parmStr = null;
		String endLine = System.getProperty("line.separator");
		
		byte[] parmBytes = null;
		String [][] tableParm = null;

		Class[] paramTypes = {String.class};
		Object[] ret = null;
		Method m = null;

		// Each row pairs a parameter key in column 0 with the name of a public one-String method
		// in column 1.
		tableParm = UiSettings.parameterTable;
	
		if(null != parm){
			Iterator<Map.Entry<String, String>> it = parm.entrySet().iterator();

			while(it.hasNext()){

				methodName = null;
				pair = it.next();
				key = pair.getKey();
				value = pair.getValue();

				// Collects "key - value" lines, each ended by the platform line separator, for the
				// debug dump below.
				if(null == parmStr){
					parmStr = key + " - " + value  + endLine;
				}
				else{
					parmStr = parmStr + key + " - " + value  + endLine;
				}

				// A case-insensitive linear search where the first matching row wins. Keys with no
				// row are skipped.
				for(int i=0; i < tableParm.length; i++){
					if(key.equalsIgnoreCase(tableParm[i][0])){
						methodName=tableParm[i][1];
						break;
					}
				}

				if(null != methodName){
					try{
						// getMethod finds only public methods of the runtime class or its
						// supertypes. A missing method is logged through NoSuchMethodException and
						// the loop moves on to the next key.
						m = self.getClass().getMethod( methodName, paramTypes );

						try{

							Object args[] = {value};
							// A void method returns null, which casts to Object[] without error.
							ret = (Object[]) m.invoke(self, args);

						}catch(IllegalArgumentException e){
							Logger2.logException(e.toString(), e);
						}catch(IllegalAccessException e){
							Logger2.logException(e.toString(), e);
						}catch(InvocationTargetException e){
							Logger2.logException(e.toString(), e);
						}

					}catch(SecurityException e){
						Logger2.logException(e.toString(), e);											
					}
					catch(NoSuchMethodException e){
						Logger2.logException(e.toString(), e);
					}
				}
			}

		}

		// These checks run after every parameter has been applied, and on each call, so calling
		// again with the flags set repeats the mail parsing and the certificate request.
		if(true == context.isMailEnabled()){
			handleMailParts(parm);
		}
		if(true == context.isAttrCertsRequested()){
			requestAttrCerts();
		}	
		
		// The dump is written only when at least one parameter was given and debug logging is on.
		if( null != parmStr ){
			if(Logger2.isDebugEnabled() ) {
				Logger2.writeText("jSignRequest-Parameters.txt", parmStr);
			}		
		}
	}	
	
	/**
	 * Field initializers run before the constructor body, so the constructor's false replaces this
	 * true.
	 */
	private boolean processing = true;
	private String pendingTitle = null;
	
	private int listenerId = 0;
	
	private int dialogWidth = 0;
	private int dialogHeight = 0;
	
	private SignRequestDialog self = null;

	private AttrCertLoader attrCertLoader = null;
        
	/**
	 * Package-private so that DialogWindowListener and FocusFrontListener can clear it. Once it is
	 * false, FocusFrontListener no longer calls toFront.
	 */
	boolean firstFocus = true;

	/**
	 * Gets an Id under which the given dialog is registered as a 
	 * listener.
	 */
	public int getListenerId(){
		Logger2.logTrace("processing ...");
		
		return listenerId;
	}		

	protected void requestAttrCerts(){
		// Uses the loader captured in the constructor, which is the same instance the context
		// caches and returns from getAttrCertLoader.
		attrCertLoader.requestAttrCerts();
	}	

	/**
	 * Handles a data of parts to be signed. 
	 * Parms - is a Map containing pairs of type
	 *  <MAIL_PART_TYPE_n, data type>
	 * where the part with index 0 is the mail body and
	 * the others are attachments.
	 * 
	 * @param parm
	 */
	public void handleMailParts(Map<String, String>parm){
		Logger2.logTrace("processing ...");
		
		// The comparator DataTypeItem.PART_KEY_ORDER fixes the order in which the parts are built.
		// Keys that compare as equal collapse to one entry holding the last value put.
		TreeMap<String, String> mailParts = new TreeMap<String, String>(DataTypeItem.PART_KEY_ORDER);
		
		// fill a tree set with ordered entries
		if(null != parm){
			for ( Map.Entry<String, String> entry : parm.entrySet())
			{
		

			    String name = entry.getKey();
			    String value = entry.getValue();
			    
			    // The prefix match ignores case, and all other parameters are skipped.
			    if(name.toUpperCase().startsWith("MAIL_PART_TYPE_")){
			    	Logger2.logTrace("store in map: type >" + name + 
					"< mit value >" + value +"<");
			    	mailParts.put(name, value);	    
			    }
			}		
		}
		
		Vector<DataTypeItem> pair = new Vector<DataTypeItem>();
		
		// created list of mail attachments
		if(null != mailParts){				
			for ( Map.Entry<String, String> entry : mailParts.entrySet())
			{			

			    String name = entry.getKey();
			    String value = entry.getValue();
			    
			    if(name.toUpperCase().startsWith("MAIL_PART_TYPE_")){
			    	Logger2.logTrace("store in map: type >" + name + 
					"< mit value >" + value +"<");
			    }else{
			    	continue;
			    }
			    int index = -1;
			    String name1 = null;
			    // The index is the text after the last underscore, so "MAIL_PART_TYPE_2" gives 2.
			    // A non-numeric suffix is logged and the index stays -1.
			    int pos = name.lastIndexOf("_");
			    
			    if(pos != -1){
			    	name1 = name.substring(pos+1, name.length());
			    	
			    	Logger2.logDebug("index Of an element >" + name1 + "<");
			    	try{
			    		index = Integer.parseInt(name1);
			    	}catch(Exception e){
			    		Logger2.logException(e.toString(), e);
			    	}
			    }
			    
			    DataTypeItem item = new DataTypeItem(
					    context.getLanguage());
			    
			    item.setIndex(index);
			    item.setDataType(value);

			    		    
			    // Only index 0 is named as the body. Every other index, including -1, is named as
			    // an attachment.
			    if(index == 0){
			    	item.setName("ID_TXT_MAIL_BODY");		    	
			    }else{
			    	item.setName("ID_TXT_MAIL_ATTACHEMENT");
			    	
			    } 
			    
			    pair.add(item);
			    
			    // The same vector is set on each pass, so the context ends up with the full list.
			    // When no parameter matches, the context keeps its previous vector.
			    context.setMailParts(pair); 
		    
			}
		}
	}	
	
}
