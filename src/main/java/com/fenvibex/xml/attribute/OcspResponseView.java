/*
 * Builds the table rows that describe an OCSP response in a detail view. Setters fill string
 * fields and maps, and setResponseMap runs refreshMaps so the validation messages and responder id
 * taken from that map stay in step with it. Each row is an Object[] of an IconItem (icon plus text
 * key) and a Vector of two cell values. buildSignatureRows, buildValidationRows and
 * buildDisplayRows put together different row lists. The single-response rows come from
 * collectRows, which calls methods of this class by reflection, using the method names listed in
 * XmlConstants.singleResponseGetters.
 */
package com.fenvibex.xml.attribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.DetailNode;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.VerificationMessageTable;
import com.fenvibex.xml.certificate.CertificateFormatter;

public class OcspResponseView implements DetailNode { 

	private LanguageManager textResources      = null; 
	/**
	 * Object whose class is searched for the reflective row builders in buildRows; the constructor
	 * points it at this instance, so public methods such as getSingleResponseCertStatus are found.
	 */
	private OcspResponseView reflectTarget = null;

	private CertificateFormatter checker = null;

	private Certificate2              certDetails            = null;
	private CertificateChain           responseData           = null;
	private SignatureInfo             signatureInfo          = null;
	
	private String responseStatus      = null;
	private String responseType        = null;
	/**
	 * Source map for refreshMaps, which derives validationMessages and responderId from it.
	 */
	private TreeMap responseMap = null;
	private Vector validationMessages = null;
	private String responderId         = null;
	private String responderKeyHash    = null;
	private String responderAlias      = null;
	private String issuerName          = null;
	private String issuerKey           = null;
	private String nextUpdate          = null;
	private String signAlgorithm       = null;
	private String signature           = null;
	private String timeValidation      = null;
	private String validationModel     = null;
	
	private Vector<String> responderLines       = null;	
	private Vector nameHashes               = null;
	private Vector responderValues            = null;

	/**
	 * Maps each key to a TreeMap of single-response details; collectRows casts every value to
	 * TreeMap.
	 */
	private TreeMap extensions             = null;

	private String            producedTime           = null;
	private String            revocationTime         = null;
	private String            certId                 = null;
	private String            ocspCertStatusKey      = null;
	private String            hashName               = null;
	private String            serialNumber           = null;
	private String            statusValue            = null;

	private String version = null;

	/**
	 * Prefix placed before each validation message line in buildResponderRow.
	 */
	private String indent = "   ";	 
	
	/**
	 * Extra entries whose rows buildSignatureRows appends at the end of its list.
	 */
	private TreeMap extraMap = null;
	
	private int displayMode = 0;
	
	// icons
	private ImageIcon okIcon        = null;
	private ImageIcon criticalIcon  = null;
	private ImageIcon ocspIcon      = null;
	private ImageIcon propertiesIcon = null;

	public OcspResponseView(){		
		this.reflectTarget = this;
		// The maps start empty rather than null so the isEmpty checks in collectRows and
		// buildSignatureRows work before any setter runs.
		this.responseMap = new TreeMap();
		this.extensions = new TreeMap();
		this.extraMap = new TreeMap();
		this.statusValue = "unknown";
		
		this.okIcon = SwingUiHelper.loadImageIcon("ZertifikatExtensionNichtKritisch_16x16.png");
		this.criticalIcon = SwingUiHelper.loadImageIcon("ZertifikatExtensionKritisch_16x16.png");
		this.propertiesIcon = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");
		this.ocspIcon = SwingUiHelper.loadImageIcon("OCSPOK_16x16.png");
		
		this.checker = new CertificateFormatter();
	}

	public void setCertDetails(Certificate2 ci){
		this.certDetails = ci;
	}
	
	public void setResponderValues(Vector tm){
		this.responderValues = tm;
	}
	
	public void setResponseStatus(String v){
		// A null argument is ignored and the earlier status is kept.
		if(null != v){
			try{
				// Numeric text is normalised through parseInt, so "007" is stored as "7" and "+3"
				// as "3"; text that does not parse is stored unchanged.
				this.responseStatus = String.valueOf(Integer.parseInt(v));
			}catch(NumberFormatException nfe){
				this.responseStatus = v;
			}
		}
	}	
	public String getResponseStatus(){
		return(this.responseStatus);
	}

	public void setResponseType(String v){
		this.responseType = v;
	}	
	public String getResponseType(){
		return(this.responseType);
	}
	
	public void setSignAlgorithm(String v){
		this.signAlgorithm = v;
	}	
	public String getSignAlgorithm(){
		return(this.signAlgorithm);
	}
	

	public void setSignature(String v){
		this.signature = v;
	}	
	public String getSignature(){
		return(this.signature);
	}	

	public void setNameHashes(Vector t){
		this.nameHashes = t;
	}	
	public Vector getNameHashes(){
		return(this.nameHashes);
	}

	public void setVersion(String v){
		this.version = v;
	}
	public String getVersion(){
		return(this.version);
	}

	public synchronized void setResponseMap(TreeMap sDetails){
		this.responseMap = sDetails;
		// Recomputed at once so the derived messages and responder id never lag behind the new
		// map.
		this.refreshMaps();
	}
	public synchronized void refreshMaps(){
		TreeMap sDetails = this.responseMap;
		// Both derived values come from the same map; buildResponderRow returns null until this
		// has produced a message vector.
		this.validationMessages = this.checker.buildValidationMessages(sDetails);
		this.responderId = this.checker.formatMapEntries(this.responseMap);
	}
	public Vector getValidationMessages(){
		return(this.validationMessages);
	}

	public String getResponderId(){
		return(this.responderId);
	}	


	public void setResponderKeyHash(String v){
		this.responderKeyHash = v;
	}	
	public String getResponderKeyHash(){
		return(this.responderKeyHash);
	}

	public void parseResponder(String v){
		this.responderAlias = v;
		// An empty result leaves issuerName and issuerKey at their previous values; a non-empty
		// one is read as name at index 0 and key at index 1.
		Vector pair = this.checker.splitPair(this.responderAlias);
		if(false == pair.isEmpty()){
			this.issuerName = (String)pair.elementAt(0);
			this.issuerKey  = (String)pair.elementAt(1);
		}
	}	
	
	
	public String getIssuerName(){
		return(this.issuerName);
	}

	public String getIssuerKey(){
		return(this.issuerKey);
	}	

	public void setNextUpdate(String v){
		this.nextUpdate = v;
	}


	public synchronized void setExtensions( TreeMap extensions){
		this.extensions = extensions;
		this.collectRows(0);
	}
	/**
	 * Walks the extension map in key order and joins the rows buildRows makes for each detail map;
	 * an empty map yields an empty vector. Mode 1 leaves out the nested extension rows (see
	 * buildRows).
	 */
	public synchronized Vector<Object[]> collectRows(int mode){
		Vector extensionRows = new Vector();
		if(false == this.extensions.isEmpty()){
			Set set = this.extensions.entrySet();
			Map.Entry me;
			
			Iterator it = set.iterator();
			String certNo = null;
			TreeMap sDetails = null;
			Vector childRows = null;
			
			while(it.hasNext()){				
				me = (Map.Entry)it.next();				
				certNo = me.getKey().toString();				
				sDetails = (TreeMap)me.getValue();				
				childRows = this.buildRows(sDetails, mode);				
				if(false == childRows.isEmpty()){
					for(int c = 0;c < childRows.size();c++){
						extensionRows.add(childRows.elementAt(c));
					}
				}
			}
		}
		return(extensionRows);		
	}

	public synchronized Vector<Object[]> buildRows(TreeMap sDetails, int mode){

		ImageIcon icon = null;
		// Each table entry pairs a detail-map key (column 0) with the name of a public
		// one-argument Object method (column 1); rows come out in table order, not map order.
		String[][] containerGetters = XmlConstants.singleResponseGetters;
		
		Object[] iconText = (Object[])null;
		Object[] cellText = (Object[])null;
		Object[] rowValues = (Object[])null;
		
		Vector extensionRows = new Vector();
		for(int g = 0;g < containerGetters.length;g++){
			String key = containerGetters[g][0];
			// Keys missing from the map add no row, so a map holding only a serial number and a
			// this-update time yields two rows.
			if(true == sDetails.containsKey(key)){

				Object value = sDetails.get(key);

				// name of the row builder method for this key, invoked reflectively
				String containerName = containerGetters[g][1];
				Class[] classes = {Object.class};
				try {
					// Lookup and call failures are logged and only that key is skipped; the other
					// keys are still processed.
					Method containerMethod = this.reflectTarget.getClass().getMethod(containerName, classes);
					Object[] params = {value};
					try{
						rowValues = (Object[])containerMethod.invoke(this.reflectTarget, params); 
						// A builder that returns null adds nothing.
						if(null != rowValues){
							// The certificate-extensions builder returns an array of rows, so its
							// elements are added one by one, and are left out entirely in mode 1;
							// every other builder's result is itself one row.
							if(true == key.equalsIgnoreCase(XmlConstants.certExtsKey)){
								if((mode != 1)&&(null != rowValues)){
									Object[] innerRow = null;
									for(int r = 0;r < rowValues.length;r++){
										extensionRows.add((Object[])rowValues[r]);
									}
								}
							}else{
								extensionRows.add(rowValues);
							}
						}
					}catch (java.lang.IllegalArgumentException e) {
						Log.error(e.toString(), e);
					}catch (IllegalAccessException iae) {
						Log.error(iae.toString(), iae);
					}catch (InvocationTargetException ite) {
						Log.error(ite.toString(), ite);
					}				
				}catch(SecurityException se){
					Log.error(se.toString(), se);
				} catch (NoSuchMethodException nsme) {
					Log.error(nsme.toString(), nsme);
				}
			}
		}			
		return(extensionRows);
	}
	
	public String getOcspCertStatusKey(){
		// Lazily falls back to a default status text key when none was set, so
		// getSingleResponseCertStatus has a value to show.
		if(null == this.ocspCertStatusKey){
			this.ocspCertStatusKey = "ID_TXT_OCSP_CERT_STATUS_3";			
		}
		return(this.ocspCertStatusKey);
	}
	
	public void setExtraMap(TreeMap v){
		this.extraMap = v;
	}
	public TreeMap getExtraMap(){
		return(this.extraMap);
	}
	
	public void setDisplayMode(int mode){
		this.displayMode = mode;
	}
	
	/**
	 * Row order is response status, type, version, responder, responder key hash, signature
	 * algorithm, signature, then single-response rows in mode 0 and finally rows built from
	 * extraMap; every field row is added only when hasValue accepts it.
	 */
	public Vector<Object[]> buildSignatureRows(){
		ImageIcon defaultIcon = this.ocspIcon;
		Vector ocspRows = new Vector();

		if(true == this.checker.hasValue(this.getResponseStatus())){
			
			String responseStatus = this.getResponseStatus();
			String statusMessageKey = this.getResponseStatus();

			// The first table entry whose column 0 matches the status, ignoring case, supplies the
			// displayed value (column 1) and the message key (column 2); with no match both cells
			// keep the raw status.
			for(int g = 0; g <  XmlConstants.ocspStatusTable.length;g++){
				if(responseStatus.equalsIgnoreCase(XmlConstants.ocspStatusTable[g][0])){
					responseStatus = XmlConstants.ocspStatusTable[g][1];
					statusMessageKey = XmlConstants.ocspStatusTable[g][2];
					break;
				}
			}

			Vector bodyRow = new Vector();
			bodyRow.add(responseStatus);        
			bodyRow.add(statusMessageKey);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_OCSP_RESPONSE_STATUS"), bodyRow});
		}

		if(true == this.checker.hasValue(this.getResponseType())){
			String type = this.getResponseType();
			
			String displayValue = this.getResponseType();

			String displayName = AlgorithmNames.getInstance().getDisplayName(type);
			// The second cell shows the display name only when it differs from the raw type other
			// than by case; otherwise it shows the raw type.
			if(false == displayName.equalsIgnoreCase(type)){
				displayValue = displayName;
			}
			
			Vector bodyRow = new Vector();
			bodyRow.add(displayName);        
			bodyRow.add(displayValue);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_RESPONSE_TYPE"), bodyRow});
		}

		if(true == this.checker.hasValue(this.getVersion())){
			Vector bodyRow = new Vector();
			bodyRow.add(this.getVersion());        
			bodyRow.add(this.getVersion());
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_VERSION"), bodyRow});
		}

		// buildResponderRow is called twice here; it returns null when no validation messages
		// exist, and then the responder row is left out.
		if(null != this.buildResponderRow()){
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_OCSP_RESPONDER"), this.buildResponderRow()});
		}
		
		if(true == this.checker.hasValue(this.getResponderKeyHash())){
			Vector bodyRow = new Vector();
			bodyRow.add(this.getResponderKeyHash());        
			bodyRow.add(this.getResponderKeyHash());
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_HASH_RESPONDERS_PK"), bodyRow});
		}

		if(true == this.checker.hasValue(this.getSignAlgorithm())){

			String signAlgorithm = this.getSignAlgorithm();
			signAlgorithm = AlgorithmNames.getInstance().getDisplayName(this.getSignAlgorithm());
			Vector bodyRow = new Vector();
			bodyRow.add(signAlgorithm);        
			bodyRow.add(signAlgorithm);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_SIGN_ALGORITHM"), bodyRow});			
		}

		if(true == this.checker.hasValue(this.getSignature())){

			String dataSetName = this.checker.findSignatureName(this.getSignature());
			// When the formatter finds no name for the signature value, the raw value is shown in
			// both cells.
			if(null == dataSetName){
				dataSetName = this.getSignature();
			}
			Vector bodyRow = new Vector();
			bodyRow.add(this.getSignature());        
			bodyRow.add(dataSetName);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_SIGNATURE"), bodyRow});	
		}

		Vector extensions = this.collectRows(0);
		Object[] extensionRow = (Object[])null;
		for(int e = 0;e < extensions.size();e++){
			extensionRow = (Object[])extensions.elementAt(e);
			ocspRows.add(extensionRow);
		}			

		TreeMap extraMap = this.getExtraMap();
		// extraMap must not be null here; it starts as an empty map and setExtraMap replaces it.
		if(false == extraMap.isEmpty()){
			Vector extraRows = this.checker.buildMapRows(extraMap);
			Object[] extraRow = (Object[])null;
			for(int e = 0; e < extraRows.size();e++){

				extraRow = (Object[])extraRows.elementAt(e);
				ocspRows.add(extraRow);
			}
		}		
		
		return(ocspRows);
	}   
    
    
    /**
     * Returns a two-cell row of the responder id and all validation messages joined, or null when
     * refreshMaps has not yet set the messages.
     */
    public Vector buildResponderRow(){
        String messageText = null;
        String nextLine = null;
        Vector messages = this.getValidationMessages();
        Vector certIdRow = null;
        if(null == messages){
            return(null);
        }else{
            messages = this.getValidationMessages();
            for(int c = 0;c < messages.size();c++){
                
                // Each message gets the indent and a newline, so messages "a" and "b" give "   a\n
                // b\n"; an empty vector leaves the text null.
                nextLine = this.indent+messages.elementAt(c)+"\n";
                if(null == messageText){
                    messageText = nextLine;
                }else{
                    messageText = messageText+nextLine;
                }                
            }
        }
        
        certIdRow = new Vector();
        
        certIdRow.add(this.getResponderId()); 
        certIdRow.add(messageText);
        return(certIdRow);
    }
    
    
	public void setSignatureInfo(SignatureInfo si){
		this.signatureInfo = si;
	}	
	public SignatureInfo getSignatureInfo(){
		return(this.signatureInfo);
	}
	public void setTimeValidation(String v){
		this.timeValidation = v;
	}	
	public String getTimeValidation(){
		return(this.timeValidation);
	}	

	public void setResponderLines(Vector<String> t){
		this.responderLines = t;
	}
	public Vector<String> getResponderLines(){
		return(this.responderLines);
	}

	public void setValidationModel(String v){
		this.validationModel = v;
	}	
	public String getValidationModel(){
		return(this.validationModel);
	}		

	public void setResponseData(CertificateChain cc){
		this.responseData = cc;
	}
	public CertificateChain getResponseData(){
		return(this.responseData);
	}


	/**
	 * Single-response rows come first, taken in mode 1 so extension sub-rows are left out, then
	 * response type, responder key hash, responder, algorithm name and its raw OID.
	 */
	public Vector<Object[]> buildValidationRows(){

		ImageIcon defaultIcon = SwingUiHelper.loadImageIcon("Info_16x16.png");

		Vector ocspRows = new Vector();
		Vector extensions = this.collectRows(1);
		
		
		Object[] extensionRow = (Object[])null;
		for(int e = 0;e < extensions.size();e++){
			extensionRow = (Object[])extensions.elementAt(e);
			((IconItem)extensionRow[0]).setIcon(defaultIcon);
			ocspRows.add(extensionRow);
		}		

		if(true == this.checker.hasValue(this.getResponseType())){
			String type = this.getResponseType();
			
			String displayValue = this.getResponseType();

			String displayName = AlgorithmNames.getInstance().getDisplayName(type);
			if(false == displayName.equalsIgnoreCase(type)){
				displayValue = displayName;
			}
			
			Vector bodyRow = new Vector();
			bodyRow.add(displayName);        
			bodyRow.add(displayValue);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_RESPONSE_TYPE"), bodyRow});
		}
		
		if(true == this.checker.hasValue(this.getResponderKeyHash())){
			Vector bodyRow = new Vector();
			bodyRow.add(this.getResponderKeyHash());        
			bodyRow.add(this.getResponderKeyHash());
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_HASH_RESPONDERS_PK"), bodyRow});
		}
		
		if(true == this.checker.hasValue(this.getResponderId())){
			Vector bodyRow = new Vector();
			bodyRow.add(this.getResponderId());        
			bodyRow.add(this.getResponderId());
			// The row body is buildResponderRow's result rather than the responder id alone, so
			// the messages are shown too.
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_OCSP_RESPONDER"), this.buildResponderRow()});
		}		

		if(true == this.checker.hasValue(this.getSignAlgorithm())){

			String signAlgorithm = this.getSignAlgorithm();
			String displayName = signAlgorithm;
		
			// The first row shows the display name from AlgorithmNames; the following row keeps
			// the raw value as the OID.
			displayName = AlgorithmNames.getInstance().getDisplayName(this.getSignAlgorithm());
			Vector bodyRow = new Vector();
			bodyRow.add(displayName);        
			bodyRow.add(displayName);
			ocspRows.addElement(new Object[]{new IconItem(defaultIcon, "ID_TXT_NODE_Algorithm"), bodyRow});
			Vector oidRow = new Vector();
			oidRow.add(signAlgorithm);        
			oidRow.add(signAlgorithm);			
			ocspRows.add(new Object[]{new IconItem(defaultIcon, "ID_TXT_NODE_OID"), oidRow});

		}		
		
		return(ocspRows);
	}	
	
	/**
	 * Spacer row with an empty icon and single-space cells.
	 */
	private Object[] emptyRow(){
		Vector emptyRow = new Vector();
		emptyRow.add(" ");
		emptyRow.add(" ");
		return(new Object[]{new IconItem(new ImageIcon(), " "), emptyRow});
	}

	/**
	 * Rows follow this order: the response's own signature info, time validation, certificate
	 * chain results, validation model with a spacer, and then the signature info of the first
	 * certificate in the response data. Requires setSignatureInfo to have been called first, since
	 * its rows lead the list.
	 */
	public Vector<Object[]> buildDisplayRows(){

		Vector displayRows = new Vector();

		ImageIcon yellow = SwingUiHelper.loadImageIcon("Pruefen_16x16.png");
		
		ImageIcon iconGreen = SwingUiHelper.loadImageIcon("Zertifikat_16x16.png");

		LanguageManager textResources = SwingUiHelper.getInstance().getTranslator();

		Vector sigInfoRows = this.getSignatureInfo().buildSignatureRows();
		if((null != sigInfoRows)&&(false == sigInfoRows.isEmpty())){
			for(int s = 0;s < sigInfoRows.size();s++){
				displayRows.add((Object[])sigInfoRows.elementAt(s));
			}
		}

		String timeValidation = this.getTimeValidation();
		if(true == this.checker.hasValue(timeValidation)){
			String vType = "ID_TXT_OCSP_TIME_VALIDATION_UNKNOWN"; 
			
			// Known values are matched ignoring case; any other non-empty value maps to the
			// unknown text key.
			if(timeValidation.equalsIgnoreCase("to_old")){
				vType = "ID_TXT_OCSP_TIME_VALIDATION_TOO_OLD_SHORT";
			}else if(timeValidation.equalsIgnoreCase("to_young")){
				vType  = "ID_TXT_OCSP_TIME_VALIDATION_TOO_YOUNG";				
			}else if(timeValidation.equalsIgnoreCase("ok")){
				vType = "ID_TXT_OCSP_TIME_VALIDATION_OK";
			}
			
			Vector bodyRow = new Vector();
			bodyRow.add(textResources.getText(vType));        
			bodyRow.add(textResources.getText(vType));
			displayRows.add(new Object[]{new IconItem(yellow, "ID_TXT_CREATION_TIME"), bodyRow});
			
		}

		Vector responderLines = this.getResponderLines();

		if((null != responderLines)&&(false == responderLines.isEmpty())){
			String[][] texts = VerificationMessageTable.certChainMessages;
			String line = null;

			for(int e = 0;e < responderLines.size();e++){
				line = (String)responderLines.elementAt(e);
				Log.debug("certificate chain: concentrate >"+line+"<");
				// Lines are trimmed and then matched, ignoring case, against column 0 of the
				// message table, with column 2 giving the text key. Every matching entry adds a
				// row, since the inner loop does not stop at the first match.
				line = line.trim();
				for(int t = 0;t < texts.length;t++){
					if(line.equalsIgnoreCase(texts[t][0])){
						String dataSetName = textResources.getText(texts[t][2]);
						String clearName = dataSetName;
						if(true == dataSetName.contains("<br>")){
							// The first cell gets a one-line copy with "<br>" turned into spaces,
							// while the second cell keeps the markup.
							clearName = dataSetName.replace("<br>", " ");
						}

						if(t == 0){                            
							Vector bodyRow = new Vector();
							bodyRow.add(clearName);        
							bodyRow.add(dataSetName);
							displayRows.add(new Object[]{new IconItem(yellow, "ID_TXT_NODE_CertificateChainValidationResult"), bodyRow});

						}else{
							Vector bodyRow = new Vector();
							bodyRow.add(clearName);        
							bodyRow.add(dataSetName);
							displayRows.add(new Object[]{new IconItem(yellow, "ID_TXT_NODE_CertificateChainValidationResult"), bodyRow});
						}
					}
				}                
				this.emptyRow();
			}
		}

		String validationModel = this.getValidationModel();
		if(true == this.checker.hasValue(validationModel)){
			String vType = "ID_TXT_MODEL_UNKNOWN"; 
			
			// Matched ignoring case; any other non-empty model maps to the unknown text key.
			if(validationModel.equalsIgnoreCase("CHAIN")){
				vType = "ID_TXT_NODE_TEXT_Chain";
			}else if(validationModel.equalsIgnoreCase("SHELL")){
				vType = "ID_TXT_NODE_TEXT_Shell";
			}
			
			Vector bodyRow = new Vector();
			bodyRow.add(textResources.getText(vType));        
			bodyRow.add(textResources.getText(vType));
			displayRows.add(new Object[]{new IconItem(yellow, "ID_TXT_NODE_ValidationModelType"), bodyRow});
			displayRows.add(this.emptyRow());			
		}

		CertificateChain cc = this.getResponseData();
		if(null != cc){

			Vector certs = cc.getCertificates();
			if((null != certs)&&(false == certs.isEmpty())){

				// Only the certificate at index 0 is shown; it adds a header row with blank cells,
				// followed by its own signature rows.
				Certificate2 ci = (Certificate2)certs.elementAt(0);

				SignatureInfo si = ci.getSignatureInfo();
				if(null != si){
					Vector emptyRow = new Vector();
					emptyRow.add(" ");
					emptyRow.add(" ");
					displayRows.add(new Object[]{new IconItem(iconGreen, "ID_TXT_NODE_CertSignatureInfo"), emptyRow});

					Vector certSigInfoRows = si.buildSignatureRows();
					if(null != certSigInfoRows){
						for(int s = 0;s < certSigInfoRows.size();s++){
							displayRows.add((Object[])certSigInfoRows.elementAt(s));
						}
					}
				}

			}
		}

		return(displayRows);
	}  


	// ---- values read from the kernel's OCSP answer, and the rows of its single responses
	// (XmlConstants.singleResponseGetters) -----------------------------------------------------

	public void setProducedTime(String v){
		this.producedTime = v;
	}

	/** The produced-at time in the local time zone. */
	public String getProducedAtDate(){
		// Element 1 of the split produced time; getProducedAtTime reads element 0 of the same
		// split.
		return(this.checker.splitCreationInfo(this.producedTime).elementAt(1));
	}

	/** The produced-at time in CET. */
	public String getProducedAtTime(){
		return(this.checker.splitCreationInfo(this.producedTime).elementAt(0));
	}

	public void setOcspCertStatusKey(String v){
		this.ocspCertStatusKey = v;
	}

	/** The responder that signed the response. */
	public String getSigner(){
		// Same value that refreshMaps derives from the response map.
		return(this.getResponderId());
	}

	/**
	 * The getSingleResponse... methods are the reflective targets of buildRows: each takes the raw
	 * map value, formats it where needed, and wraps it in one row through singleRow.
	 */
	public Object[] getSingleResponseCertSerialNumber(Object v){
		return(this.singleRow("ID_TXT_SERIAL_NUMBER", v));
	}

	public Object[] getSingleResponseCertSerialNumberHex(Object v){
		return(this.singleRow("ID_TXT_SERIAL_NUMBER", this.checker.formatHex((String)v)));
	}

	public Object[] getSingleResponseCertHashAlg(Object v){
		return(this.singleRow("ID_TXT_HASH_ALGORITHM", AlgorithmNames.getInstance().getAlgorithmName((String)v)));
	}

	public Object[] getSingleResponseCertIssrNameHash(Object v){
		return(this.singleRow("ID_TXT_ISSUER_NAME_HASH", this.checker.formatHex((String)v)));
	}

	public Object[] getSingleResponseCertIssrKeyHash(Object v){
		return(this.singleRow("ID_TXT_ISSUER_KEY_HASH", this.checker.formatHex((String)v)));
	}

	public Object[] getSingleResponseCertStatus(Object v){
		// The argument is ignored; the row shows the status key set through setOcspCertStatusKey,
		// or the default from getOcspCertStatusKey.
		return(this.singleRow("ID_TXT_OCSP_CERT_STATUS", this.getOcspCertStatusKey()));
	}

	public Object[] getSingleResponseCertRevokedReason(Object v){
		return(this.singleRow("ID_TXT_REVOCATION_REASON", v));
	}

	public Object[] getSingleResponseCertExpTime(Object v){
		return(this.singleRow("ID_TXT_REVOCATION_DATE", this.checker.formatDate((String)v)));
	}

	public Object[] getSingleResponseCertThisUpdate(Object v){
		return(this.singleRow("ID_TXT_OCSP_THIS_UPDATE", this.checker.formatDate((String)v)));
	}

	public Object[] getSingleResponseCertNextUpdate(Object v){
		return(this.singleRow("ID_TXT_OCSP_NEXT_UPDATE", this.checker.formatDate((String)v)));
	}

	/** The extension rows of a single response (one row each). */
	public Object[] getSingleResponseCertExts(Object v){
		// Returns an array whose elements are rows, which buildRows adds one by one; a null result
		// from collectRecords gives null, so no row is added.
		Vector<Object[]> rows = this.checker.collectRecords((TreeMap)v);
		return(null == rows ? null : rows.toArray());
	}

	/**
	 * Shows the same value in both cells under the properties icon and the given text key.
	 */
	private Object[] singleRow(String key, Object value){
		Vector bodyRow = new Vector();
		bodyRow.add(value);
		bodyRow.add(value);
		return(new Object[]{new IconItem(this.propertiesIcon, key), bodyRow});
	}
}
