/*
 * Picks one document parser from a map of parser results, runs it once from the constructor, and
 * keeps the chosen document type and the resulting status code in fields. makeParse first reads
 * the session id and the silent flag, then runs the matching branch, which builds a document
 * object with that session id, gives it the XML string and compares its return value with the
 * success code. displaySecureDetails later uses the stored type and status to pick which
 * document's GUI to open. disposeResources sends the native calls for whichever document objects
 * exist and then clears the session id and XML string.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.log.Logger2;

import java.util.Map;
import java.util.Set;

/**
 * Handles one document per map. The first key present, in the order pdf, txt, tiff, utf8, decides
 * the type, and the others are ignored.
 */
public class OLSC_SecureParser 
{
	private static final long serialVersionUID = -7483518920356297103L;
	
	/**
	 * makeParse assigns only the field for the branch it takes, so the other document fields stay
	 * null, and disposeResources and displaySecureDetails rely on that.
	 */
	private TxtDocumentParser m_txtDoc = null;
	private TxtDocumentParser m_txtUTF8Doc = null;
	private TiffDocument m_tiffDoc = null;
	private PdfDocument m_pdfDoc = null;
	private AppContext m_resurce=null;
	private CharacterFilter m_formater = null;

	
	/**
	 * Holds the raw string taken from the chosen key. disposeResources resets it to "".
	 */
	private String strXMLResult = "";
	private String strXMLPDFMetaDataResultB64 = "";
	private String m_strSessionID="";
	
	/**
	 * These are final ints with literal initialisers, which makes them constant variables, so they
	 * can serve as case labels in displaySecureDetails.
	 */
	private final int m_intDocTypePDF = 0;
	private final int m_intDocTypeTIFF = 1;
	private final int m_intDocTypeTXT = 2;
	private final int m_intDocTypeUTF8TXT = 3;
	private final int m_intDocTypeUnknown = -1;
	
	/**
	 * Each branch sets the type as soon as its key is found, before parsing, so the type is
	 * recorded even when the parse later fails.
	 */
	private int m_intDocTypeCurrently= m_intDocTypeUnknown;
	/**
	 * Starts at a value different from the success code, so displaySecureDetails shows nothing
	 * until a parse succeeds.
	 */
	private int m_intParseResult = -1073741824;

	/**
	 * makeParse overwrites this on every call, so the initialiser only matters when the map is
	 * null.
	 */
	boolean bSIQJOB_JOBFLAG_SILENT = true;
	
	/**
	 * With a null map the type stays unknown and the status keeps its start value, so
	 * displaySecureDetails only logs an error.
	 */
	public OLSC_SecureParser(final Map map){
		if (map != null){
			m_resurce = AppContext.getInstance();
			// Resources must be initialised before the filter is fetched, because makeParse uses
			// m_formater for the silent flag.
			m_resurce.initResources();
			m_formater = m_resurce.getCharacterFilter();
			
			Logger2.logDebug("OLSC_SecureParser: constructor");
			Logger2.logDebug("keys -> "+map.keySet());
            
	    	
	    	m_intDocTypeCurrently = m_intDocTypeUnknown;
	    	
			makeParse(map);
		}else{
			Logger2.logDebug("OLSC_SecureParser: constructor map == null");
	    	m_intDocTypeCurrently = m_intDocTypeUnknown;
		}
	}
	
	private void makeParse(final Map map){
		Logger2.logTrace("makeParse()");
		
		// Only the PDF and TIFF branches use this local. The text branches write m_intParseResult
		// directly.
		int intResult 			= -1073741824;
		
    	if(true == Logger2.isDebugEnabled()){
    		String sKey = "";
    		String sValue = "";
    		if(null != map){
    			// Every value is cast to String. A non-String value throws ClassCastException
    			// here, before any parsing.
    			for (final String val : (Set<String>)(map.keySet())){
    				if(null != val){
    					sKey = val;
                    	
                    	if(true == map.containsKey(sKey) ){
                        	     sValue = (String)(map.get(sKey));
                             if(null != sValue){
                            	 Logger2.logDebug("Key: "+sKey+" value : "+sValue); 
                             }
                    	}	
                    }
                }	
            }
    	}
    	
	    // Without a session key, m_strSessionID stays "" and that empty id goes to the parser
	    // constructors.
	    if(true == map.containsKey("session")){ 
	    	m_strSessionID = (String)(map.get("session"));
	    	Logger2.logDebug("Session ID = "+ m_strSessionID );
	    	// A failed check is only logged. The value, even null, is still passed to the document
	    	// parsers.
	    	if( false == checkInput(m_strSessionID)){
	    		Logger2.logDebug("false == checkInput( m_strSessionID ) ");
	    	}
	    }
	    
	    // The key is matched exactly as spelled here. A missing key means silent, so no dialog
	    // opens after a successful parse.
	    if(true == map.containsKey("siqjob_jobflag_slient")){
	    	String param="";
	    	param = (String)(map.get("siqjob_jobflag_slient"));
	    	bSIQJOB_JOBFLAG_SILENT=m_formater.toBoolean(param); 
    	} else {
    		
    		bSIQJOB_JOBFLAG_SILENT = true;
	    }
	    
    	if(true == map.containsKey("pdfparserresult")){
	              m_intDocTypeCurrently = m_intDocTypePDF;
	              strXMLResult = (String)(map.get("pdfparserresult")); 
	              
	              // The metadata key is optional. Without it the field keeps its earlier value, ""
	              // on first use.
	              if(true == map.containsKey("pdfmetadataresult")){
	            	  strXMLPDFMetaDataResultB64 = (String)(map.get("pdfmetadataresult")); 
	              }
	
			       // A null or blank result skips parsing, so the status keeps its start value and
			       // the final check logs a failure.
			       if(true == checkInput(strXMLResult)){
			    	  if(true == Logger2.isDebugEnabled()) {
						  Logger2.writeText("jxmlSecureParserPDF.xml",strXMLResult);
					  }
				      
				       // The PDF object needs init before either XML setter, and both setters must
				       // run before parseXmlData.
				       try{
				    	   m_pdfDoc =  new  PdfDocument( m_strSessionID );
				    	   m_pdfDoc.init();
						   m_pdfDoc.setXmlDataToParse( strXMLResult );
						   m_pdfDoc.setXmlPdfMetaDataToParse( strXMLPDFMetaDataResultB64 );
				    	   intResult = m_pdfDoc.parseXmlData(  );
				    	
				    	   // 553648129 is the parser's success code
				    	   if ( intResult == 553648129 ) {
							  setParseResult( intResult );
							
						    // File details are copied to the PDF document only in silent mode.
						    // Otherwise the dialog is shown instead.
						    if(false == bSIQJOB_JOBFLAG_SILENT ) {
							displaySecureDetails(0);
							}
						    else{
						    // Each value is cast from the map, and a missing key passes null to
						    // the setter.
						    m_pdfDoc.setFileName( (String)map.get("file_name") );
						    m_pdfDoc.setFileSize( (String)map.get("file_length") );
						    m_pdfDoc.setCachedFlag( (String)map.get("last_modified") );
						    m_pdfDoc.setSignatureAvailable( (String)map.get("signature_available") );
								}
							  
				    	   } else {
				    		   // The result is not updated here, so it keeps its earlier value.
				    		   Logger2.logError( "in pdfDoc.parsePDFXML()" );
						   }
					     
					   }catch(Exception ex)    {
						   	// An exception from any step is only logged, and the status keeps
						   	// whatever value it had before the try.
						   	Logger2.logException( ex.toString(), ex );
					   }   
				      
			      
	            } else if(true == Logger2.isDebugEnabled()) {
	                  Logger2.logDebug("Parser data - NULL!");
				  }
	      }else if(true == map.containsKey("txtparserresult")){
	              m_intDocTypeCurrently = m_intDocTypeTXT;
	              strXMLResult = (String)(map.get("txtparserresult"));
	              
			      if(true == checkInput(strXMLResult)){
			    	  if(true == Logger2.isDebugEnabled()) {
						  Logger2.writeText("jxmlSecureParserTXT.xml",strXMLResult);
					  }
				      
				      try{
				    		m_txtDoc =  new  TxtDocumentParser( m_strSessionID );
				    		m_txtDoc.initParser();
				    		m_txtDoc.setXmlData( strXMLResult );
				    		// The raw return value is stored first and then replaced on failure.
				    		// For example, a JAXB failure returns -520028167, which is overwritten
				    		// by -520028174.
				    		m_intParseResult = m_txtDoc.parseTxtXml();
				    		
				       		Logger2.logDebug("parseTXTXML() dwResult = "+m_intParseResult);
				       		
				           if ( m_intParseResult == 553648129 ){
								  setParseResult( 553648129 );
								  
							    if(false == bSIQJOB_JOBFLAG_SILENT) {
								 displaySecureDetails(0);
								}
							  
				           }
				           else{
				        	   
							  // Every text failure, including empty input and JAXB errors, is
							  // reported as this single text-format code.
							  setParseResult( -520028174 );
						}
				       }catch(Exception ex) {
					   	Logger2.logException( ex.toString(), ex );
					   }   
				         
			      }else if(true == Logger2.isDebugEnabled()) {
			          Logger2.logDebug("Parser data - NULL!");
			      }
	      } else if( true == map.containsKey("tiffparserresult")){
	              m_intDocTypeCurrently = m_intDocTypeTIFF;
	              strXMLResult = (String)(map.get("tiffparserresult"));
	              
				   if(true == checkInput(strXMLResult)) {
						if(true == Logger2.isDebugEnabled()) {
							Logger2.writeText("jxmlSecureParserTIFF.xml",strXMLResult);
						}
					  try{
						  	  // initialize must come before decodeXml, and decodeXml before
						  	  // parseTiffXml, which returns the status compared below.
						  	  m_tiffDoc = new TiffDocument( m_strSessionID );
							  m_tiffDoc.initialize();
							  m_tiffDoc.decodeXml(strXMLResult);
							  intResult = m_tiffDoc.parseTiffXml();
							  
							  if( intResult == 553648129 ){
								 setParseResult( 553648129 );
								 
								  if(false == bSIQJOB_JOBFLAG_SILENT) {
									displaySecureDetails(0);
								  }
							  } else {
									// Unlike the text branches, TIFF failure codes are passed
									// through unchanged.
									setParseResult( intResult );
						      }
					  }catch(Exception ex) {
						   	Logger2.logException( ex.toString(), ex );
					  }   
				      
				   }else if(true == Logger2.isDebugEnabled()) {
			           Logger2.logDebug("Parser data - NULL!");
				   }
	      
			} else if( true == map.containsKey("utf8parserresult")){
              Logger2.logDebug("UTF8 UTF8TextParserResult: ");
              m_intDocTypeCurrently = m_intDocTypeUTF8TXT;
              strXMLResult = (String)(map.get("utf8parserresult"));
              
			      if(true == checkInput(strXMLResult)){
			    	  if(true == Logger2.isDebugEnabled()) {
						  Logger2.writeText("jxmlSecureParserUTF8.xml",strXMLResult);
					  }
				      
				      try{
				    		// Same order as the text branch: initParser must come first, because
				    		// it creates the formatter that setXmlData uses to encode the input.
				    		m_txtUTF8Doc =  new  TxtDocumentParser( m_strSessionID );
				    		m_txtUTF8Doc.initParser();
				    		m_txtUTF8Doc.setXmlData( strXMLResult );
				    		m_intParseResult = m_txtUTF8Doc.parseTxtXml();
				    		
				           	Logger2.logDebug("parseTXTXML() dwResult = "+m_intParseResult);
				           
				           if ( m_intParseResult == 553648129 ) {
								  setParseResult( 553648129 );
								  
							   if(false == bSIQJOB_JOBFLAG_SILENT) {
								 displaySecureDetails(0);
								  }
							  
				           } else {
							  setParseResult( -520028174 );
					 	   }
				      } catch(Exception ex) {
				        	 Logger2.logException( ex.toString(), ex );
				      }   
				         
			     } else if(true == Logger2.isDebugEnabled()) {
			          Logger2.logDebug("Parser data - NULL!");
			     } 
	      }
	    
	    // This reads the stored field, not intResult, so it also reflects text-branch results and
	    // a value left unchanged by an exception.
	    if( getParserResult() == 553648129){
	    	if(true == Logger2.isDebugEnabled()) {
		    	Logger2.logDebug("Secure data was generated successsfull");
	    	}
	    } else {
	    	Logger2.logDebug("Generate of the secure data failed! ");
		}
	}
	
	/**
	 * The method is public, so an outside caller can change which outcome displaySecureDetails
	 * sees after construction.
	 */
	public void setParseResult(final int intDwParserResult){
		m_intParseResult = intDwParserResult;
	}
	
	public int getParserResult(){
		return m_intParseResult;
	}
	
	/**
	 * The document field used here is created in the same branch that sets success, so it is
	 * non-null. intDwOption reaches only the PDF display.
	 */
	public void displaySecureDetails( int intDwOption ){
		Logger2.logTrace("displaySecureDetails()");
		
		if(getParserResult() == 553648129){
			// Dispatch uses the type recorded by makeParse. The unknown type falls through to
			// default and only logs.
			switch(m_intDocTypeCurrently){
			   case m_intDocTypePDF:
				   m_pdfDoc.showViewDialog( intDwOption );
			      break;
			   case m_intDocTypeTIFF:
				   m_tiffDoc.displayParserResultGui();
			      break;
			   case m_intDocTypeTXT:
				   m_txtDoc.displayResultGui();
			      break;
			   case m_intDocTypeUTF8TXT:
				   m_txtUTF8Doc.displayResultGui();
			      break;
			   default:
				   if (Logger2.isDebugEnabled())
				      Logger2.logDebug("Das Format der Datei ist nicht unterstuezt!");
				     break;
			}
		}else{
			Logger2.logError("Parsing secure data of document failed!");
		}
	}
	
	/**
	 * Native calls use the session id, so it is cleared only after all of them.
	 */
	public void disposeResources( final String strCommand ) {
		// Each non-null document gets its native call in the order text, TIFF, PDF, UTF-8.
		if( m_txtDoc != null){
			m_txtDoc.dispatchNative( m_strSessionID );
		}
		if( m_tiffDoc != null ){
			m_tiffDoc.runNativeTagParse( m_strSessionID );
		}
		if( m_pdfDoc != null ){
			m_pdfDoc.processNative( m_strSessionID );
		}
		if( m_txtUTF8Doc != null ){
			m_txtUTF8Doc.dispatchNative( m_strSessionID );
		}
		// Only the strings are reset. The document objects stay referenced, so a second call
		// repeats their native calls.
		if( strXMLResult != null) strXMLResult = "";
		if( m_strSessionID != null) m_strSessionID = "";
		// System.gc is only a request to the JVM, and collection is not guaranteed.
		System.gc();
	}
	
	/**
	 * Whitespace-only strings count as missing.
	 */
	public boolean checkInput( final String strParam ){
		Logger2.logTrace("checkInput()");

		// Example: "  " trims to "" of length 0 and returns false, while " a " trims to "a" and
		// returns true.
		if(null == strParam){
			return false;
		}else if(strParam.trim().length() > 0){
			return true;
		}else{
			return false;
		}
	}	
	
	public void stop() {	
    	// Only logs. It does not call disposeResources, so native calls happen only when a caller
    	// invokes that method.
    	Logger2.logDebug("STOP OLSC_SecureParser ");
	}
}
