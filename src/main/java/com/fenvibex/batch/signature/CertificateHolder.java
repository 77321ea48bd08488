package com.fenvibex.batch.signature;

import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.certvalidation.XmlDataReader;

import java.util.TreeMap;

/**
 * CertificateHolder.java Responsible for certificate consistency. It loads
 * certificate data and provides it in user friendly view. 
 *  
 */
public class CertificateHolder {

	private InstancesAdmin context = null;
	private UiSettings resources = null;
	
	private String certificateName = null;
	
	private String subject = null;
	private String issuer = null;
	private String serialNumber = null;
	private String validFrom = null;
	private String validUntil = null;
	private String keyAlgorithm = null;
	private String signatureAlgorithm = null;
	
	private String fingerprint = null;
	private String certificate = null;
	private String publicKey = null;

	public CertificateHolder( InstancesAdmin resContext){
		
		context = resContext;
		resources = context.getResources();
		
	}
	
	/**
	 * Sets current certificate name
	 * @param name String
	 */
	public void setCertificateName( String name){
	    certificateName = name;
	}
	
	/**
	 * Returns current certificate name 
	 * @return String
	 */
	public String getCertificateName(){
	    return certificateName;
	}
	
	/**
	 * Sets current subject
	 * @param str String
	 */
	public void setSubject( String str){
		subject = str;
	}
	/**
	 * Sets current issuer
	 * @param str String
	 */
	public void setIssuer( String str){
		issuer = str;
	}
	/**
	 * Sets serial number of certificate
	 * @param str String
	 */
	public void setSerialNumber( String str){
		serialNumber = str;
	}
	/**
	 * Sets beginning validity of certificate
	 * @param str String
	 */
	public void setValidFrom( String str){
		validFrom = str;
	}
	/**
	 * Sets end validity of certificate
	 * @param str String
	 */
	public void setValidUntil( String str){
		validUntil = str;
	}
	/**
	 * Sets signature algorithm 
	 * @param str String
	 */
	public void setSignatureAlgorithm( String str){
		signatureAlgorithm = str;
	}
		
	/**
	 * Sets certificate fingerprint data
	 * @param value String
	 */
	public void setFingerprint( String value){
		fingerprint = value;
	}
	/**
	 * Sets certificate themselves
	 * @param cert String
	 */
	public void setCertificate( String cert){
		// cert must not be null, because its length is logged. Setting it parses it immediately.
		Logger2.logDebug( "sets certificate ..."+cert.length());
		certificate = cert;
		parseCertificate();
	}
	/**
	 * Sets public key of certificate
	 * @param value String
	 */
	public void setPublicKey( String value){
		publicKey = value;
	}
	/**
	 * Sets algorithm of key
	 * @param str String
	 */
	public void setKeyAlgorithm( String str){
		keyAlgorithm = str;
	}
	
	public String getSubject(){
		return subject;
	}
	public String getIssuer(){
		return issuer;
	}
	public String getSerialNumber(){
		return serialNumber;
	}
	public String getValidFrom(){
		return validFrom;
	}
	public String getValidUntil(){
		return validUntil;
	}
	public String getKeyAlgorithm(){
		return keyAlgorithm;
	}

	public String getSignatureAlgorithm(){
		return signatureAlgorithm;
	}

	public String getCertificate(){
		return certificate;
	}
	
	/**
	 * Passes the command to the native data singleton and returns its reply unchanged.
	 */
	public String callNative( String command){
	  String sRet = null;
	  OLSC_NativeData joData = OLSC_NativeData.getInstance();
	  sRet = joData.doCommit( command);
	  return sRet;
	}
	
	/**
	 * Parse certificate provided and selected
	 */
	public void parseCertificate(){
		String certData = getCertificate();
		
		if ( null != certData){
			// Saved before parsing, so the data is kept even if parsing fails.
			resources.logXmlData( certData, "signBatchCert");
			
			CertificateInfo2 certNfo = null;

			try{
				XmlDataReader xmlReader = new XmlDataReader(8);
		
				xmlReader.load( certData);

				TreeMap certs = xmlReader.getEntryHandler().getCertificates();
				// Takes only the first certificate in key order and ignores the rest. An empty
				// result passes null to the context.
				if ( !certs.isEmpty()){
					certNfo = (CertificateInfo2)certs.get( certs.firstKey());
				}
				context.setXmlDocument( certNfo);
			} catch (Exception e) {
				Logger2.logException( e.toString(), e);
				context.setXmlDocument( null);
			}
		}else{
			// With null data nothing is saved or parsed.
			Logger2.logDebug( "!!! certuficate data is null");
		}

	}

}
