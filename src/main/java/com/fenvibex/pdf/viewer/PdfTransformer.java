package com.fenvibex.pdf.viewer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.semk.IniFile;

/**
 * The class converts the "*.xml" file or buffer data into a "*.pdf" file for data of the xml-structure<br>
 * The main idea: the key value is a string "xslt".<br>
 * If the file contains this string, then the value of the file defines a xsl-file.<br>
 * The class uses the fop.jar library.<br>
 */
public class PdfTransformer  {

	/** the owner of the class */
	private PdfViewerController                host           = null;
	/** the instance to handle the properties files */
	private LanguageManager     			   language       = null;
	/** the instance to handle the Resource bundle with content of all properties files */	
	private SwingUiHelper                       resources      = null;
	/** default key */
	private String                          defaultConfigKey = "default";
	/** schema key */
	private String                          schemaKey        = "schema";
	/** transform key */
	private String                          transformKey     = "xslt";

	/**
	 * Creates an instance save the owner object, handle resources too.
	 * @param host the compound which uses the service
	 */
	protected PdfTransformer(PdfViewerController host)	{
	    this.host = host;
		resources = host.getSettings();
		language     = host.getResources();
		//
		Log.debug("--> constructor ... ");
	}

	/**
	 * Resolves an appropriate XSL file for the XML document to make a transformation to the PDF file.<br>
	 * Checks all xls resource files for a correct schema file.<br>
	 * @param xmlFileName is the XML file name for the transformation or the null value for the in buffer data<br>
	 * @return the XSL file name or the null if the appropriate XSL file not found
     */    
    public String resolveStylesheet(String xmlFileName) {
    	Log.debug("--> processing ");
    	if (null == xmlFileName) Log.debug("processing ...for buffer-data ");
    	else Log.debug("processing ...xml-file " + xmlFileName);
    	// <--
    	String xsl = null;
    	File file = null;
    	// find the user directory
    	String workingDir = System.getProperty("user.dir");
    	Log.debug("working dir " + workingDir);
    	// find the file separator
    	String fileSeparator = System.getProperty("file.separator");
    	Log.debug ("file separator >" + fileSeparator + "<");
    	// define the configuration file name
    	String configFile = null;
    	try{
    		configFile = workingDir + fileSeparator + "siqXmlTransform.cfg";
    	}
    	catch(NullPointerException e){
    		Log.error("can't define the config file name!");
    		Log.error(e.toString(), e);
    		return null;
    	}
    	Log.debug(" Config file name \"" + configFile + "\"");
    	file = new File(configFile);
    	if(file.exists())
        {
            Log.debug(getClass().getName() + " Config file exist.");
            if(file.canRead())
                {
                    FileReader reader = null;
                    try {
						reader = new FileReader(file);
						//getting Config Map with schema and xslt
						IniFile iniFile = new IniFile(reader);
                        xsl = findStylesheet(xmlFileName,iniFile.getSections());
						
						
					} catch (FileNotFoundException e) {
						Log.error(e.toString(), e);
					} catch (IOException e) {
						Log.error(e.toString(), e);
					} finally {
						if (null != reader) {
							try {
								reader.close();
							} catch (IOException e) {
								Log.error(e.toString(), e);
							}
						}
					}
                }
        } else {Log.debug("Config file >"+configFile+"< was not found.");}
    	//
    	if(null == xsl) Log.error("Stylesheet file was not defined!");	
    	else {
    		file = new File(xsl); 
    		if (!file.exists()) {
    			StringBuilder sb = new StringBuilder();
    			sb.append(language.getText("ID_TXT_FILE1")+" ");
    			sb.append(xsl + " ");
    			sb.append(language.getText("ID_TXT_NOT_FOUND")+"\n");
    			Log.error("Stylesheet file \""+xsl+"\" not exist!");	
    			//
    			showError(sb.toString());
    			//
    			xsl = null;
    		}
    	}
    	// -->    
		return xsl;
	}
    
    /**
     * Process configuration data for choose the xsl file.<br>
     * <br>
     * @param xmlFileName is the XML file for the XML transformation.<br>
     * @param configData is the confuguration data a java.util.Map object<br>
     * @return is the xsl file name
     */
    private synchronized String findStylesheet(String xmlFileName, Map configData) {
    	Log.debug("processing ...");
    	String xsl = null;
    	Map config = null;
		//
		if(null == configData) {Log.error("configuration data error!");}
		else {
			//
		    if(configData.containsKey(defaultConfigKey)) {
		    	Log.debug("used default setting of xml definition ");
		    	config = (Map) configData.get(defaultConfigKey);
				if( null != config ) { 
					if(!config.isEmpty()) {
						xsl = resolveEntry(xmlFileName, config);	// resolve the config data
				    }
					else Log.error("default setting not exist in config file");
				} 
		    }
		    else {
		    	Log.debug("process all configurations ");
		    	// answer all configurations
		    	if(!configData.isEmpty()) {
		        	Set entries = configData.entrySet();
					Iterator it = entries.iterator();
					// process configuration data of all entries
		    		while(it.hasNext()) {
		    			Map.Entry entry = (Map.Entry) it.next();
		    			String key = (String)entry.getKey();
		    			config = (Map)entry.getValue();
		    			Log.debug("process configuration of an entry >" + key + "<");
		    			if (null != config && !config.isEmpty()) {
		    				xsl = resolveEntry(xmlFileName, config);	// resolve the config data
		                    if(null != xsl) {
		                    	//set error text
		                    	showError(null);
		                    	//
		                    	break; // break, if xsl is define
		                    }
							else {
		                        //set error text
		                        showError("Cannot validate a xml file with schema from config file!");
		                        //
		                    }
		    			}
		    		}
				    //
					if(null == xsl) Log.error("Can't define a transformation file!");
		        }
		    	else Log.error("missing configuration data!");
		    }
		}
    	//
    	return xsl;
    }
    
	/**
	 * Resolve the config data, fill the xsl file with its validation<br>
	 * Uses the schemaKey constant for a schema file, the transformKey constant for the xsl file.<br>
	 * <br>
     * @param xmlFileName is the XML file for the XML transformation.<br>
	 * @param config is a Map with a configuration data entry
	 * @return the xsl file name or the null if the appropriate XSL file not found
	 */
	@SuppressWarnings({"unchecked"})
	private synchronized String resolveEntry(String xmlFileName, Map config) {
    	if (null == xmlFileName) Log.debug("processing ...for buffer-data ");
    	else Log.debug("processing ...xml-file " + xmlFileName);
    	//
    	String xsl = null;
    	String schema = null;
		// process data
		if(!config.isEmpty()) {
        	Set entries = config.entrySet();
			Iterator it = entries.iterator();
			// find the schema definition
    		while(it.hasNext()) {
    			Map.Entry entry = (Map.Entry) it.next();
    			String key = (String)entry.getKey();
    			String value = (String)entry.getValue();				// get file name
    			Log.debug("config entry: key >" + key + "< | value >" + value + "<");
    			// process a schema file 
    			if(key.equalsIgnoreCase(schemaKey)) {
    				schema = value;
    				Log.debug("schema file name >"+schema+"<");
				}
    			// process a xsl file 
    			else if(key.equalsIgnoreCase(transformKey)) {
    				xsl = value;
    				Log.debug("transform file name >"+xsl+"<");
				}
    		} // <-- end answer all entries
    		//
    		if((null != schema) && (null != xsl)) { 
    			// process a validation at last
    			Log.debug("processing validate ");
        		boolean valid = validateAgainstSchema(xmlFileName, schema);	// validation
				if(false == valid) {
					if(null == xmlFileName) {	// for a buffer
		        		Log.debug("validate buffer-data with the schema >" + schema + "< failed! ");
		        		xsl = null;				//validation failed, try a next one
					}
	        		else {	// for a file
		        		Log.debug("validate xml-file >" + xmlFileName + "< with the schema >" + schema + "< failed! ");
		        		xsl = null;				//validation failed, try a next one
					}
				}
        		else {
	        		if(null == xmlFileName) {	// for a buffer
	        			Log.debug("buffer-data with the schema >" + schema + "< was validated successfully. ");
					}
	        		else {	// for a file
	        			Log.debug("xml-file >" + xmlFileName + "< with the schema >" + schema + "< was validated successfully. ");
					}
				}
			} // <-- end process validation
    		//
    	}
		else Log.error("missing config entry");
		// 
		return xsl;
	}
    
    /**
     * Validates the XML file or the buffer data against a schema<br>
     * <br>
     * @param xmlFile is the XML file for validation or null for the buffer data.<br>
     * @param schemaURL is the schema file name<br>
     * @return "true" for success validation or "false" otherwise
     */
    private synchronized boolean validateAgainstSchema(String xmlFile, String schemaURL) {	// schemaURL - path to a file
    	Log.debug("processing...");
    	//
        boolean validate = false;
        Document dc  = null;
        Schema schema  = null;
        //
        File schemaFile = new File(schemaURL);
        if(!schemaFile.exists()) {
        	try {
				Log.error("schema-file >" + schemaFile.getCanonicalPath() + "< not exist!");
			} catch (IOException e) {
				Log.error("Error! " + e.getMessage());
			}
        	return validate;
		}
        //
		Log.debug("SchemaFactory...");
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        try {                
        Log.debug("going to create Schema - instance ...");
        schema = factory.newSchema(schemaFile);
        Log.debug("Validator ...");
        Validator validator = schema.newValidator();
        // set an ErrorHandler before validating
		Log.debug("creating ErrorHandler ...");
		ParseErrorHandler  errorHandler = new ParseErrorHandler(this);
		validator.setErrorHandler(errorHandler);
		// namespace & schema-aware :: set namespace-aware to true and provide the Schema object
		Log.debug("Document  ...");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setSchema(schema);
        DocumentBuilder parser = null;                                                               
        //
		try {
			// keep the parser from resolving external entities of the document
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = dbf.newDocumentBuilder();
	        //
			try {
			// parse the document
	        	if (null != xmlFile) {
	        		//
	        		Log.debug("parse file  ...");
		        		dc = parser.parse(new File(xmlFile));                                                                     
				}
	        	else	{
					Log.debug("parse buffer  ...");
					byte[] bytes = host.getDocumentBytes();
                    dc = parser.parse(new ByteArrayInputStream(bytes));
				}
	        	//
				Log.debug("DOMSource  ...");
	        	// make a DOM source of the Document	
	        	DOMSource dm = new DOMSource(dc);
	        	//
				Log.debug("Validate  ...");
	        	validator.validate(dm);
				Log.debug("error processed -->"+errorHandler.isErrorReported());
				//
				validate = !errorHandler.isErrorReported();
			}
			catch (IOException e) {
				Log.error(e.toString(), e);
			}
		} catch (ParserConfigurationException e) {
			Log.error(e.toString(), e);
		}
        
        } catch(SAXException ex)        {
			Log.error(ex.toString(), ex);
            ex.getMessage();
        }
        //
    	if(false == validate) {
			try {
				Log.error("validate xml file >" + xmlFile + "< with schema >" + schemaFile.getCanonicalPath() + "< failed");
			} catch (IOException e) {
				Log.error(e.toString(), e);
			}
		}
        //
        return validate;        
    }

    /**
     * Transforms a XML file or the buffer data to a PDF file<br>
     * <br>
     * @param xmlFile is a XML file for transformation<br>
     * @param xsltFile is a XSLT file for the transformation<br>
     * @param pdfFile is a PDF file for result<br>
     * @return 0 on success, -1 otherwise
     */
	public int transformToPdf(String xmlFile, String xsltFile, File pdfFile)
	{
		Log.debug("processing ...");
		//
		String errorMessage = null;
		int returnCode = -1;
		//
		int sourceType = host.getSourceType();
		//
		try {
			Log.debug("Processing...");
			File xmlfile = null;
			if(null != xmlFile) {
				Log.debug("Input: XML >"+xmlFile+"<");
				xmlfile = new File(xmlFile);
			}
			else Log.debug("Input: XML - buffer data");
			File xsltfile = new File(xsltFile);
			//
			Log.debug("Input: XML >"+xmlFile+"<");
	    	Log.debug("Stylesheet: >"+xsltFile+"<");
	    	Log.debug("Output: PDF >"+pdfFile.getCanonicalPath()+"<");
	
			// step 1: 
			FopFactory fopFactory = FopFactory.newInstance();
			FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
	
			// step 2: 
			FileOutputStream pdfFos = new FileOutputStream( pdfFile );
			OutputStream output = new BufferedOutputStream(pdfFos);
			InputStream input = null;
	
			try {								
				// step 3: 

				Fop fop = fopFactory.newFop("application/pdf", foUserAgent, output );
				Log.debug("Fop ... ");
	            // step 4: 
	
				// the XSLT stylesheet
				StreamSource streamSource = new StreamSource( xsltfile );
				//
				Log.debug("TransformerFactory ... ");
				TransformerFactory factory = TransformerFactory.newInstance();
				//
				Log.debug("Transformer new... ");
				Transformer transformer = factory.newTransformer( streamSource );
				//
				Log.debug("Transformer setParameter... ");
	            transformer.setParameter( "versionParam", "2.0" );              
	
				StreamSource xmlSource = null;
				SAXResult result = null;
				
				if (sourceType == 0) {
					// one source = XML file
					Log.debug("InputStream for the file... ");
					input = new FileInputStream(xmlfile);
				}
				else {
					// second source = XML data in the buffer
					Log.debug("InputStream for the buffer... ");
					byte[] bytes = host.getDocumentBytes();
					input = new ByteArrayInputStream(bytes);
	            }
					xmlSource = new StreamSource( input );
		
					Log.debug("Source ... ");
					// make a SAX result for fop
		            result = new SAXResult( fop.getDefaultHandler());
		
					Log.debug("Result ... ");
					// step 5: run the transformation
					// parse the input without resolving external entities, like the validation parser
					SAXParserFactory spf = SAXParserFactory.newInstance();
					spf.setNamespaceAware(true);
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					XMLReader xmlReader = spf.newSAXParser().getXMLReader();
					transformer.transform( new SAXSource(xmlReader, SAXSource.sourceToInputSource(xmlSource)), result );
					Log.debug("complete ... ");
					returnCode = 0;
					//
		        		
		    }catch (Exception e) { 
					errorMessage = e.getMessage();
			        Log.error(errorMessage);
			        returnCode = -1;
			        Log.error(e.toString(), e);
			  }
		      finally { 
		    	  	Log.debug("finally - close ... ");
		    	    try {
		    	    	if (null != input) input.close();
		    	    } finally {
		    	    	output.close();
		    	    }
		      }
		} catch (Exception e) 
		{
			Log.error(errorMessage);
	        errorMessage = e.getMessage();
	        //
	        returnCode = -1;
	        //
	        Log.error(e.toString(), e);
		}
		//
		if(0 == returnCode) Log.debug("Success!");
		else {
			//set error text
			if(null != errorMessage) showError(errorMessage);	
			//
			pdfFile.delete();//data failed
			Log.error("Failed! " + errorMessage);
		}
		//
		return returnCode;
	}	

    /**
     * Show an error message after the transformation<br>
     * <br>
     * @param error message<br>
     */
    private void showError(String error) {
    	String message = null;
    	StringBuffer sb = null;
    	//
    	if(null != error) {
    		sb = new StringBuffer(error);
    		int pos = sb.indexOf(":");
   			if (pos == -1) pos = sb.indexOf("(");
    		if (pos != -1) {
	      		try {
					sb.insert(pos +1, "\n");
	      		} catch (Exception e) {
				}
      		}
      		message = new String(sb);
    	}
    	//
    	host.setErrorMessage(message);
    }    
    
}
