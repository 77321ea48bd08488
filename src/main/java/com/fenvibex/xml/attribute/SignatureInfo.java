/*
 * Holds the outcome of a signature check together with descriptive algorithm fields as strings,
 * and turns them into display rows. buildSignatureRows places a translated validation-result row
 * first and then the rows of the attached AlgorithmInfo, if one is set. buildAlgorithmRows lists
 * the algorithm fields that hold a value in a fixed order. Each row is an Object[] of an IconItem
 * and a Vector of two equal cells.
 */
package com.fenvibex.xml.attribute;

import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

public class SignatureInfo {

	/**
	 * Optional; when set, its display rows follow the validation row in buildSignatureRows.
	 */
	private AlgorithmInfo validation            = null;

	private CertificateFormatter checker = null;
	
	private String algorithmName        = null;	
	private String oid                  = null;	
	private String contentText          = null;	
	private String paddingScheme        = null;	
	private String keyLength            = null;	
	private String provider             = null;	
	private String signatureValidation  = null;
	
	
	public SignatureInfo(){
		this.checker = new CertificateFormatter();
	}
	

	public void setAlgorithmName(String v){
		this.algorithmName = v;
	}	
	public String getAlgorithmName(){
		return(this.algorithmName);
	}
	
	public void setOid(String v){
		this.oid = v;
	}	
	public String getOid(){
		return(this.oid);
	}	

	public void setContentText(String v){
		this.contentText = v;
	}	
	public String getContentText(){
		return(this.contentText);
	}

	public void setPaddingScheme(String v){
		this.paddingScheme = v;
	}	
	public String getPaddingScheme(){
		return(this.paddingScheme);
	}
	
	public void setKeyLength(String v){
		this.keyLength = v;
	}	

	public String getKeyLength(){
		return(this.keyLength);
	}

	public void setProvider(String v){
		this.provider = v;
	}	
	public String getProvider(){
		return(this.provider);
	}
	
	public void setSignatureValidation(String v){
		this.signatureValidation = v;
	}	
	public String getSignatureValidation(){
		return(this.signatureValidation);
	}

	public void setValidation( AlgorithmInfo info){
		this.validation = info;
	}	
	public AlgorithmInfo getValidation(){
		return(this.validation);
	}

	

	/**
	 * Order is name, OID, provider, content, padding scheme and key length; a field is added only
	 * when hasValue accepts it, so an instance with nothing set yields an empty vector.
	 */
	public Vector<Object[]> buildAlgorithmRows(){        

		ImageIcon iconGreen = SwingUiHelper.loadImageIcon("Info_16x16.png");
		Vector displayRows = new Vector();

		if(true == this.checker.hasValue(this.getAlgorithmName())){
			Vector bodyRow = new Vector();
			bodyRow.add(this.getAlgorithmName());        
			bodyRow.add(this.getAlgorithmName());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_Algorithm"), bodyRow});
		}
		if(true == this.checker.hasValue(this.getOid())){                    
			Vector bodyRow = new Vector();
			bodyRow.add(this.getOid());        
			bodyRow.add(this.getOid());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_OID"), bodyRow});
		}
		if(true == this.checker.hasValue(this.getProvider())){                    
			Vector bodyRow = new Vector();
			bodyRow.add(this.getProvider());        
			bodyRow.add(this.getProvider());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_Provider"), bodyRow});

		}
		if(true == this.checker.hasValue(this.getContentText())){

			Vector bodyRow = new Vector();
			bodyRow.add(this.getContentText());        
			bodyRow.add(this.getContentText());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_CONTEN"), bodyRow});
		}
		if(true == this.checker.hasValue(this.getPaddingScheme())){

			Vector bodyRow = new Vector();
			bodyRow.add(this.getPaddingScheme());        
			bodyRow.add(this.getPaddingScheme());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_PaddingScheme"), bodyRow});
			
		}

		if(true == this.checker.hasValue(this.getKeyLength())){

			Vector bodyRow = new Vector();
			bodyRow.add(this.getKeyLength());        
			bodyRow.add(this.getKeyLength());
			displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_KeyLength"), bodyRow});
		}

		return(displayRows);
	}
	

	/**
	 * Without an AlgorithmInfo only the validation row can appear, and with no validation value
	 * either, the result is empty.
	 */
	public Vector<Object[]> buildSignatureRows(){

	    ImageIcon iconRed      = SwingUiHelper.loadImageIcon("Pruefen_16x16.png");

		Vector algorithmRows = new Vector();
		AlgorithmInfo info = this.getValidation();
		if(null != info){
			algorithmRows = info.buildDisplayRows();
		}
		Vector sigInfoRows = new Vector();
		if(true == this.checker.hasValue(this.getSignatureValidation())){

			// The raw value is replaced by translated text, shown in both cells.
			String sval = this.validationText(this.getSignatureValidation());

			Vector row = new Vector();
			row.add(sval);        
			row.add(sval);
			sigInfoRows.add(new Object[]{new IconItem(iconRed, "ID_TXT_PKCS1_SIGNATURE_VALIDATION"), row});

		}

		if(false == algorithmRows.isEmpty()){
			for(int s = 0;s <algorithmRows.size();s++){
				sigInfoRows.add((Object[])algorithmRows.elementAt(s));
			}
		}
		
		return(sigInfoRows);
	}
	

	/**
	 * Matching ignores case: "valid" and "invalid" get their own texts, "no_provider" gets the
	 * algorithm-specific not-performed text, and "no_dtbs", "no_signature", "unknown" and any
	 * other value share the general not-performed text.
	 */
	private String validationText(String vType){

		LanguageManager textResources = SwingUiHelper.getInstance().getTranslator();

		String typeText = null;
		if(true == vType.equalsIgnoreCase("valid")){
			typeText = textResources.getText("ID_TXT_NODE_TEXT_Valid");
		}else if(true == vType.equalsIgnoreCase("invalid")){
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_INVALID");
		}else if(true == vType.equalsIgnoreCase("no_provider")){
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_NOT_PERFORMED_ALG");
		}else if(true == vType.equalsIgnoreCase("no_dtbs")){
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_NOT_PERFORMED");
		}else if(true == vType.equalsIgnoreCase("no_signature")){
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_NOT_PERFORMED");
		}else if(true == vType.equalsIgnoreCase("unknown")){
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_NOT_PERFORMED");
		}else{
			typeText = textResources.getText("ID_TXT_VRF_SIGNATURE_NOT_PERFORMED");
		}

		return(typeText);
	}

}
