/*
 * Requests the signer's attribute certificates through a native call and attaches them to the
 * signer's certificate record in the shared SignRequestContext. requestAttrCerts reads the signer
 * data from the context and builds a command from the session key and the signature id. It sends
 * the command through nativeDecode, stores the raw XML reply through the UI settings and parses
 * it. Only a non-empty result is set on the signer record, and only then is the context's
 * mail-parts-ready flag set. The getters expose the session identifiers held by this object to
 * other UI classes.
 */
package com.fenvibex.gui.sign;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.certvalidation.XmlDataReader;

/**
 * This class holds the native session data and loads
 * the attribute certificates of the signer.
 */
public class AttrCertLoader {

	private SignRequestContext context = null;
	private UiSettings resources = null;

	private String sessionKey = null;
	
	private String docId = null;	
	private String certId = null;
	private String orderId = null;
	private String keyId = null;
	private String pinId = null;
	private String requestId = null;
	private String responseId = null;
	private String attrId = null;
	private String rootId = null;
	private String tokenId = null;	
	private String tokenType = null;
	private String resultId = null;
	
	public AttrCertLoader(SignRequestContext context){
		this.context = context;
		resources = this.context.getResources();	
	}
		
	public String getSessionKey(){
		return sessionKey;
	}
	
	public String getTokenType(){
		return this.tokenType;
	}
	public String getDocId(){
		return docId;
	}	
	public String getCertId(){
		return certId;
	}	
	public String getOrderId(){
		return orderId;
	}
	public String getKeyId(){
		return keyId;
	}	

	public String getRequestId(){
		return requestId;
	}
	
	public String getAttrId(){
		return attrId;
	}
	
	public String getResultId(){
		return resultId;
	}
		
	/**
	 * Passes the command string to the native data singleton's doCommit and returns its reply as
	 * is. The dialog also uses this method to send its abort and dismiss commands.
	 */
	public String nativeDecode(String request)
	{		
		byte[] requestBytes = null;		
		return OLSC_NativeData.getInstance().doCommit( request );
	}		
		
	/**
	 * Does nothing when the context holds no signer data.
	 */
	protected void requestAttrCerts(){
		
		Logger2.logDebug("processing ...");
		
		CertificateInfo2 info = context.getSignerData();
		String certId = null;
		
		if(null != info){
			
			certId = info.getSignatureId(); 
			
			String request = NativeCommandBuilder.getInstance().getCertAttributes( getSessionKey(), 
				certId);
			
			Logger2.logDebug("request for attr certs >" + request + "<");
			
			//	jni
			String xmlAttr = nativeDecode(request);			
			
			// A null reply leaves both the signer record and the ready flag untouched.
			if(null != xmlAttr){
					                                 
				// The raw reply is handed over before parsing, so it is stored even when parsing
				// fails.
				resources.saveResponse(xmlAttr, "signRequestAttrCerts");		        

				try{
					XmlDataReader reader =  new XmlDataReader( 14 );
			       reader.load(xmlAttr);
		                                               
			        	CertEntryMap map = reader.getSummaryHandler();
			        	// An empty map is not attached, and mailPartsReady keeps its previous
			        	// value.
			        	if(!map.getEntries().isEmpty()) {
			        		info.setEntryMap(map);
			        		context.setMailPartsReady(true);
			        	}else{
			        		Logger2.logDebug("no data of an attribute certificate!");
			        	}

			    } catch( Exception e ) {
			        // Any exception from parsing or attaching is only logged, so the caller never
			        // sees it.
			        Logger2.logException(e.toString(), e);
			    }
			}else{
				Logger2.logDebug(
						"response is null! Data of an attribte certificate not available!");
			}
		}		
	}
}
