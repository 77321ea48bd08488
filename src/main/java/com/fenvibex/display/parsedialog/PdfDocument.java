/*
 * Collects and formats the information shown in a PDF info dialog for one session. Two XML
 * strings, a validation result and the PDF metadata, are encoded by the config checker and parsed
 * into JAXB objects. Any initial error messages are shown as a popup, and the parsed data is then
 * read back to build a tab-separated text block, to feed the dialog and to fill lists of extracted
 * text and images. Callers must run the constructor, then init, then the two XML setters, then
 * parseXmlData, before setCommonData, showViewDialog or the provide methods. Int results are
 * 553648129 on the normal path and negative codes on the error paths.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.logging.Log;
import com.fenvibex.jaxb.TypedJaxbService;
import com.fenvibex.jaxb.gen.AllValidatorMessages;
import com.fenvibex.jaxb.gen.Creationdate;
import com.fenvibex.jaxb.gen.DocValidationResult;
import com.fenvibex.jaxb.gen.ErrorCodes;
import com.fenvibex.jaxb.gen.Extractimage;
import com.fenvibex.jaxb.gen.Extractimages;
import com.fenvibex.jaxb.gen.Extracttext;
import com.fenvibex.jaxb.gen.Extracttexts;
import com.fenvibex.jaxb.gen.Lastmodificationdate;
import com.fenvibex.jaxb.gen.Pdfmetadata;
import com.fenvibex.jaxb.gen.Pdfproperties;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.res.SwingUiHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

public class PdfDocument {
	
	/**
	 * Becomes true only as the last step of init, so it stays false whenever init throws.
	 */
	private boolean m_bInitialized = false;
	/**
	 * Stored from the argument of showViewDialog.
	 */
	private int m_nPageCount = 0;
	private int m_nStatus = 0;
	/**
	 * Goes between a label and its value in setCommonData. Some rows append it twice.
	 */
	private String m_strSeperator = "\t";
	/**
	 * Empty until init reads the catalog separator, so text built before init has no line breaks
	 * between rows.
	 */
	private String m_strLineEnd = "";
	
	/** parse data to PDF document */
	private String m_strXMLDataToParse = "";
	/** parsed PDF header data */
	private String m_strXMLPDFMetaDataToParse = "";
	/**
	 * These label texts stay empty until setPropertyValues fills them from the message catalog
	 * during init.
	 */
	private String m_strTxtInitialMsgTitle = "";
	private String m_strTxtDocInfo = "";
	private String m_strTxtDescription = "";
	private String m_strTxtName = "";
	private String m_strTxtFileSize = "";
	private String m_strTxtFileCachedSize = "";
	private String m_strTxtFileCached = "";
	private String m_strTxtImageCount = "";
	private String m_strTxtImageNo = "";
	private String m_strTxtPageCount = "";
	/**
	 * Set by setCommonData only when the encrypted property is present. Otherwise it keeps the
	 * text from an earlier call, which is empty on the first call.
	 */
	private String m_strTxtDecrypt = "";
	private String m_strTxtDecryptYes = "";
	private String m_strTxtDecryptNo = "";
	private String m_strTxtVersion = "";
	private String m_strTxtTitel = "";
	private String m_strTxtAutor = "";
	private String m_strTxtThema = "";
	private String m_strTxtKeywords = "";
	private String m_strTxtCreatedWith = "";
	private String m_strTxtCreationDate = "";
	private String m_strTxtLastModificationDate = "";
	/**
	 * Never null: setSessionID3 maps null to "".
	 */
	private String m_strSessionId = "";
	private String m_strJAXBError = "";
	private String m_strNoneText = "";
	
	/**
	 * These four fields are written only through their setters, which store "" in place of null.
	 */
	private String m_strFileName = "";
	private String m_strFileSize = "";
	private String m_strCachedFlag = "";
	private String m_strFileSignatureAvailable = "";
  
  
	/**
	 * Created in init. While it is null, parseXmlIntern returns -520028167 without touching the
	 * XML.
	 */
	private TypedJaxbService m_pdfProcessor = null;
	/** DocValidationResult = root */
	private DocValidationResult m_docValidationResult = null;
	/** DocValidationResult */
	private AllValidatorMessages m_allValidatorMessages = null;
	/** DocValidationResult */
	private ErrorCodes m_errorCodes = null;
	/** Pdfmetadata = root */
	private Pdfmetadata m_pdfMetaData = null;
	/** Pdfmetadata */
	private AllValidatorMessages m_pdfAllValidatorMessages = null;
	/** Pdfmetadata */
	private Pdfproperties m_pdfProperties = null;
	/** Pdfmetadata */
	private Creationdate m_creationDate = null;
	/** Pdfmetadata */
	private Lastmodificationdate m_lastModificationDate = null;

	private PdfInfoDialog m_pdfInfoDialog = null;
	private ConfigChecker m_configChecker = null;
	private SwingUiHelper m_pdfHelper = null;
  
  
	private AppContext m_pdfFactory = null;
	private PdfErrorReporter m_pdfInfoProvider = null;
	private ErrorCodeMessages m_pdfErrorInstance = null;
	private PdfHelper m_pdfHelper3 = null;
	private ErrorMessageEntry m_pdfErrorMessage = null;	
	private Hashtable<String, ArrayList<ErrorMessageEntry>> m_HashtablePdfErrorMessage = null;
	private MessageCatalog m_localeResources = null;
	ArrayList<String> m_messageList = null;
	ArrayList<PdfElement> m_pdfElementsList = null;
	ArrayList<String> m_pdfWarningList = null;
	ArrayList<String> m_pdfInitalMessageList = null;
	
	/**
	 * Private, so every instance must be built with a session id through the public constructor.
	 */
	private PdfDocument()
	{		
		
	}
	
	/**
	 * Resolves the factory, the catalog and the UI helper so that these exist before init. init
	 * resolves them again and then builds the parser objects.
	 */
	public PdfDocument(String sessionId)
	{
		Log.trace("OLSC_PdfDoc constructor");		
		m_pdfFactory = AppContext.getInstance();
		m_localeResources = m_pdfFactory.getMessageCatalog();
		m_pdfHelper = new SwingUiHelper();

		setSessionID3(sessionId);
	}

	/**
	 * Must run before the XML setters and before parseXmlData. setXmlDataToParse uses
	 * m_configChecker, and parseXmlIntern fails without m_pdfProcessor. Any exception is logged;
	 * m_bInitialized then stays false, and fields set before the exception keep their values.
	 */
	public void init()
	{
		Log.trace("initParser");
		
		try
		{	
			m_pdfFactory = AppContext.getInstance();
			m_localeResources = m_pdfFactory.getMessageCatalog();
			m_pdfHelper = new SwingUiHelper();
			
			m_pdfProcessor = new TypedJaxbService("vala");
			
			m_docValidationResult = new DocValidationResult();
			
			m_configChecker = m_pdfFactory.getConfigChecker();
			m_HashtablePdfErrorMessage = new Hashtable<String, ArrayList<ErrorMessageEntry>>();
			
			// Needs m_localeResources, which is assigned two statements above; with a null catalog
			// the exception lands in the catch below.
			setPropertyValues();
			m_strLineEnd = m_localeResources.getSeparator();
			
			m_bInitialized = true;
		} 
		catch (Exception e)
		{
			Log.error(e.toString()  ,e ) ;
		}
	}	
	
	/** getSessionID */
	public String getSessionID3()
	{
		Log.trace("getSessionID()");
		return m_strSessionId;
	}
	/** setSessionID */
	public void setSessionID3(String sessionId)
	{
		if(null != sessionId)
		{
			Log.trace("setSessionID()");
			m_strSessionId = sessionId;
		}
		else
		{
			m_strSessionId = "";
		}
	}	
	
	/**
	 * Any non-success result from parseXmlIntern is shown to the user as the generic JAXB error
	 * text with message type 3 and replaced by -520028174, so the caller never sees the specific
	 * internal code.
	 */
	public int parseXmlData()
	{
		int nReturn = 0;
		nReturn = parseXmlIntern() ;
		
		// The success branch is empty and falls through to return the same code.
		if(553648129 == nReturn) 
		{
		}
		else
		{
			m_pdfHelper.showMessageWithTitle(m_strJAXBError, 3, null);
			return -520028174 ;
		}
		return 553648129;
	}
	
	/** parsePDFXMLIntern */
	private int parseXmlIntern()
	{
		Log.trace("parsePDFXMLIntern()");
		Log.debug("m_strXmlDataToParse.length() : " + m_strXMLDataToParse.length());
		  
		if(null == m_pdfProcessor)
		{
			Log.error("null == m_pdfProcessor ");
			return -520028167;
		}
		
		// DocValidationResult ErrorCodes "Validation" Jaxb-Datei auswerten
		if(null != m_strXMLDataToParse)
		{
			m_docValidationResult = m_pdfProcessor.parseDocValidation(m_strXMLDataToParse);  
		}
		
		// Pdfmetadata Jaxb-Datei auswerten
		if(null != m_strXMLPDFMetaDataToParse)
		{
			m_pdfMetaData = m_pdfProcessor.parsePdfMetadata(m_strXMLPDFMetaDataToParse);
		}
		
		Log.debug("after parseDocValidation()");
		// Both results are required, so a missing or unparseable metadata XML fails the whole
		// parse even when validation parsed.
		if(null == m_docValidationResult ||null == m_pdfMetaData)
		{
			Log.error("parseDocValidation or pdfMetaData null pointer");
			return -520028167;
		}

		m_errorCodes = m_docValidationResult.getErrorCodes();
		
		// Documents without error codes skip the message handling and still return success.
		if(null == m_errorCodes)
		{	
			
		}
		else
		{
			Log.debug("ErrorCodes");
			
			// ErrorCodes
			m_pdfErrorInstance = m_pdfFactory.getErrorCodeMessages();
			if(null == m_pdfErrorInstance)
			{
				Log.error("Piniter error at getPDFErrorInstance()");
				return -520028167;
			}	
			
			// make list of initial messages from ErrorCocdes
			m_pdfInitalMessageList = new ArrayList<String>();
			
			// Initialization runs on every parse here, while setCommonData only initializes when
			// the instance reports it is not yet initialized.
			m_pdfErrorInstance.initialize();
			if(false == m_pdfErrorInstance.isInitialized()) {
				Log.error("Not initialized!");
				return -520028411;
			}
										
			// false asks for the initial form of the message list. setCommonData collects the
			// same codes again with true.
			if(553648129 != 
				m_pdfErrorInstance.getInitialMessages(m_errorCodes, m_pdfInitalMessageList, false))
			{
				Log.debug("getInitalMessagesList()");
				return -520028167;
			}
			
			// popup error message as initial
			if(null != m_pdfInitalMessageList)
			{
				ArrayList<String> message = new ArrayList<String>();
				if(false == m_pdfInitalMessageList.isEmpty())
				{
					// The title text goes first so that the joined message starts with it,
					// followed by one entry per initial message, and it is shown with message type
					// 2.
					message.add(m_strTxtInitialMsgTitle);
					message.addAll(m_pdfInitalMessageList);
					String encodedMessage = m_configChecker.joinMessages(message);
					m_pdfHelper.showMessageWithTitle(encodedMessage, 2, null);
				}
			}
			
			// Diagnostic only: with debug logging on, each initial message is also written to the
			// log.
			if(true == Log.isDebugEnabled())
			{
				// to view the initial messages
				if(null != m_pdfInitalMessageList) {
					Iterator<String> iter = m_pdfInitalMessageList.iterator();
					while(iter.hasNext()) {
						String info = iter.next();
						Log.debug("Initial PDFErrorMessages : " + info);
					}
				}
			}

		}  // end of  const erroCodes
		return 553648129;
	}  // end of parsePDFXMLIntern
	
	/**
	 * Clears the stored data first, so a null or empty argument removes earlier data instead of
	 * keeping it. A non-empty argument calls m_configChecker, which is only set by init; before
	 * init this throws a NullPointerException.
	 */
	public void setXmlDataToParse(String _strXmlDataToParse)
	{
		Log.trace("processing setXmlDataToParse()");
		
		m_strXMLDataToParse = "";
		String strEncodedData = "";
    
		if(null != _strXmlDataToParse)
		{
			if(_strXmlDataToParse.length() > 0)
			{
				strEncodedData = m_configChecker.encodeXml(_strXmlDataToParse);
				m_strXMLDataToParse = strEncodedData;
				Log.debug("parser data were encoded");
				if(Log.isDebugEnabled())
				{
					// With debug on, the encoded payload is also written to a debug file under a
					// fixed name.
					Log.debugFile("jxmlPDFSecureParserEncoded.xml", m_strXMLDataToParse);
				}
			}
			else
			{
				if(Log.isDebugEnabled()) Log.debug("parse data to encode - EMPTY!");
			}
		}
		else
		{
			if(Log.isDebugEnabled()) Log.debug("parse data to encode - NULL!");
		}
	}

	/**
	 * Follows the same rules as setXmlDataToParse, applied to the metadata XML.
	 */
	public void setXmlPdfMetaDataToParse(String _strXMLPDFMetaDataToParse)
	{
		Log.trace("processing setXMLPDFMetaDataToParse()");
		m_strXMLPDFMetaDataToParse = "";
		String strEncodedData = "";
    
		if(null != _strXMLPDFMetaDataToParse)
		{
			if(_strXMLPDFMetaDataToParse.length() > 0)
			{
				strEncodedData = m_configChecker.encodeXml(_strXMLPDFMetaDataToParse);
				m_strXMLPDFMetaDataToParse = strEncodedData;	// copy encoded data to member
				if(Log.isDebugEnabled())
				{
					Log.debugFile("jxmlPDFMetaDataEncoded.xml", m_strXMLPDFMetaDataToParse);
				}
			}
			else
			{
				if(Log.isDebugEnabled()) Log.debug("parse data to encode - EMPTY!");
			}
		}
		else
		{
			if(Log.isDebugEnabled()) Log.debug("parse data to encode - NULL!");
		}
	}
	
	/** take resource strings and store them */
	public void setPropertyValues()
	{
		Log.trace("setProperteisValue");

		m_strTxtInitialMsgTitle = m_localeResources.getString("IDS_PDF_TXT_INITIAL_MSG_TITLE");
		m_strTxtDocInfo = m_localeResources.getString("IDS_TXT_PDF_COMMON_DOCINFO" );
		m_strTxtDescription = m_localeResources.getString("IDS_TXT_PDF_COMMON_DESCRIPTION" );
		m_strTxtName = m_localeResources.getString("IDS_TXT_PDF_COMMON_NAME" );
		m_strTxtFileSize = m_localeResources.getString("IDS_TXT_PDF_COMMON_FILE_SIZE" );
		m_strTxtFileCached = m_localeResources.getString("IDS_TXT_PDF_COMMON_FILE_CACHED" );
		m_strTxtFileCachedSize = m_localeResources.getString("IDS_TXT_PDF_COMMON_FILE_CACHED_SIZE" );
		m_strTxtPageCount = m_localeResources.getString("IDS_TXT_PDF_COMMON_PAGE_COUNT" );
		m_strTxtImageCount = m_localeResources.getString("IDS_TXT_PDF_COMMON_IMAGE_COUNT" );
		m_strTxtImageNo = m_localeResources.getString("IDS_TXT_PDF_COMMON_IMAGE_NO" );
		m_strTxtDecryptYes = m_localeResources.getString("IDS_TXT_PDF_COMMON_DECRYPT_YES" );
		m_strTxtDecryptNo = m_localeResources.getString("IDS_TXT_PDF_COMMON_DECRYPT_NO" );
		m_strTxtVersion = 	m_localeResources.getString("IDS_TXT_PDF_COMMON_VERSION" );
		m_strTxtTitel = m_localeResources.getString("IDS_TXT_PDF_COMMON_TITLE" );
		m_strTxtAutor = m_localeResources.getString("IDS_TXT_PDF_COMMON_AUTOR" );
		m_strTxtThema = m_localeResources.getString("IDS_TXT_PDF_COMMON_THEMA" );
		m_strTxtKeywords = m_localeResources.getString("IDS_TXT_PDF_COMMON_TERMS" );
		m_strTxtCreatedWith = m_localeResources.getString("IDS_TXT_PDF_COMMON_CREATOR" );
		m_strTxtCreationDate = m_localeResources.getString("IDS_TXT_PDF_COMMON_CREATDATA" );
		m_strTxtLastModificationDate = m_localeResources.getString("IDS_TXT_PDF_COMMON_LASTCHANGE" );
		m_strJAXBError = m_localeResources.getString("IDS_TXT_JAXB_ERROR");
		m_strNoneText = m_localeResources.getString("IDS_TXT_PDF_COMMON_NON");
		
	}
	
	/**
	 * Wraps the JSON string in a DataCommitter, turns its value into a dismiss-OK payload and
	 * commits that payload. Only UnsatisfiedLinkError is caught, so a missing native library is
	 * logged and any other error propagates.
	 */
	public void processNative(String jsonString)
	{
		DataCommitter committer = new DataCommitter();
		committer.setValue(jsonString);
				
		// ****************************************************************
		// JAVA --> into JNI
		// ****************************************************************
		String commitPayload = NativeCommandBuilder.getInstance().dismissOk(committer.getValue());
		try
		{
			// ****************************************************************
			// JNI --> into cpp
			// ****************************************************************
			committer.commit(commitPayload);
			Log.debug(commitPayload);
		}
		catch (UnsatisfiedLinkError e)
		{
			Log.error(getClass().getName() + " " + e.getMessage());
		}
		
		System.gc();
	}
	
	
	/**
	 * Appends a formatted summary to strText: name, size, signature, encryption and warning lines,
	 * then the description block. It needs a successful parseXmlData and an init call, because it
	 * uses m_configChecker. Returns -520028164 for null strText and -520028167 when metadata,
	 * properties, the error instance or the message list are missing. Lines already appended stay
	 * in strText when a later step fails.
	 */
	public int setCommonData(StringBuffer strText)
	{
		Log.trace("-------------------------------------------------------setCommonData()");
    
		String strFileNameEml = "";
		String strFileSizeTextEml = "";
		String strFileSize = "";
		String strImageCount = "";
		String strPageCount = "";
		String strVersion = "";
		String strTitel = "";
		String strAutor = "";
		String strThema = "";
		String strKeywords = "";
		String strCreatedWith = "";
		String strCreationdate = "";
		String strLastModificationDate = "";
		Creationdate creationdate = null;
		Lastmodificationdate lastmodificationdate = null;
		int nFileNameEmpty = 0;
    
		if(null == strText)
		{
    		Log.error("Imput parameter error!");
			return -520028164;
		}
		
		if(null == m_pdfMetaData)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}

		m_pdfProperties = m_pdfMetaData.getPdfproperties();
		if(null == m_pdfProperties)
		{
      		Log.error("Pointer error!");
      		return -520028167;
		}

		// **********************************************************************
		// file size
		// **********************************************************************
		if(null != m_pdfProperties.getFilesize())
		{	
			long fileSizeTemp = 0 ;
			strFileSize = "";
			String strFileSizeTemp  = m_pdfProperties.getFilesize();
			if(null != strFileSizeTemp)
			{
				if(false==strFileSizeTemp.equals(""))
				{
					fileSizeTemp = Long.parseLong(strFileSizeTemp); 
					strFileSizeTextEml = m_configChecker.format(fileSizeTemp);
				}
			}
		}
		
		// **********************************************************************
		// It is valid if the contained graphic is encrypted.
		// **********************************************************************
		if(null != m_pdfProperties.getEncrypted())
		{	
			int nDecrypted = 0;
			String strDecrypt = "";
			nDecrypted = Integer.parseInt(m_pdfProperties.getEncrypted());
			if(1==nDecrypted)
			{
				m_strTxtDecrypt = m_strTxtDecryptYes;
			}
			else
			{
				m_strTxtDecrypt = m_strTxtDecryptNo;
			}
			Log.debug("m_strEncrypted : " + m_strTxtDecrypt);
		}
		
		// **********************************************************************
		// Picture information
		// **********************************************************************
		if(null != m_pdfProperties.getImagecount())
		{
			strImageCount = m_pdfProperties.getImagecount();
			// Only an exact "0" is replaced by the no-images text; any other count is shown as
			// given.
			if(strImageCount.equals("0"))
			{
				strImageCount = m_strTxtImageNo;
			}
			Log.debug("strImageCount : " + strImageCount);
		}
		
		// **********************************************************************
		// Page information
		// **********************************************************************
		if(null != m_pdfProperties.getPagecount())
		{
			strPageCount = m_pdfProperties.getPagecount();
			Log.debug("strPageCount : " + strPageCount);
		}
		
		// **********************************************************************
		// PDF version (major.minor)
		// **********************************************************************
		if(null != m_pdfProperties.getVersionmajor() 
			|| null !=  m_pdfProperties.getVersionminor())
		{
			String strVersionMajor = (null != m_pdfProperties.getVersionmajor()) ? m_pdfProperties.getVersionmajor() : "";
			String strVersionMinor = (null != m_pdfProperties.getVersionminor()) ? m_pdfProperties.getVersionminor() : "";
			strVersion = strVersionMajor + "." + strVersionMinor;
			Log.debug("strVersion : " + strVersion);		
		}

		// **********************************************************************
		// PDF Meta-Data
		// **********************************************************************
		if(null != m_pdfMetaData.getTitle())
		{
			strTitel = m_configChecker.encodeXml(m_pdfMetaData.getTitle());
			if(strTitel.equals(""))
			{
				strTitel = m_strNoneText;
			}
			Log.debug("strTitel : " + strTitel);
		}
		
		if(null != m_pdfMetaData.getAuthor())
		{
			strAutor = m_configChecker.encodeXml(m_pdfMetaData.getAuthor());
			if(strAutor.equals(""))
			{
				strAutor = m_strNoneText;
			}
			Log.debug("strAutor : " + strAutor);
		}
		
		if(null != m_pdfMetaData.getPdfsubject())
		{
			strThema = m_configChecker.encodeXml(m_pdfMetaData.getPdfsubject());
			if(strThema.equals(""))
			{
				strThema = m_strNoneText;
			}
			Log.debug("strThema : " + strThema);
		}
		
		if(null != m_pdfMetaData.getKeywords())
		{
			strKeywords = m_configChecker.encodeXml(m_pdfMetaData.getKeywords());
			if(strKeywords.equals(""))
			{
				strKeywords = m_strNoneText;
			}
			Log.debug("strKeywords : " + strKeywords);
		}
		
		if(null != m_pdfMetaData.getProducer())
		{
			strCreatedWith = m_configChecker.encodeXml(m_pdfMetaData.getProducer());
			if(strCreatedWith.equals(""))
			{
				strCreatedWith = m_strNoneText;
			}
			Log.debug("strCreatedWith : " + strCreatedWith);
		}
		
		// Builds day.month.year, two spaces, hour:minute:second, with two spaces for each missing
		// part. For example day "05", month "03", no year, hour "14", minute "07" and second "09"
		// give "05.03.    14:07:09".
		if(null != m_pdfMetaData.getCreationdate())
		{
			m_creationDate = m_pdfMetaData.getCreationdate();
			StringBuffer strTemp = new StringBuffer();
			m_creationDate = m_pdfMetaData.getCreationdate();
			String strTempStrip = "";
			
			if(null != m_creationDate.getDay())
			{
				strTempStrip = m_creationDate.getDay();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}
			strTemp.append(".");

			if(null != m_creationDate.getMonth())
			{
				strTempStrip = m_creationDate.getMonth();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}
			strTemp.append(".");
			
			if(null != m_creationDate.getYear())
			{
				strTempStrip = m_creationDate.getYear();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}

			strTemp.append("  ");

			if(null != m_creationDate.getHour())
			{
				strTempStrip = m_creationDate.getHour();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}
			strTemp.append(":");

			if(null != m_creationDate.getMinute())
			{
				strTempStrip = m_creationDate.getMinute();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}

			strTemp.append(":");

			if(null !=m_creationDate.getSecond())
			{
				strTempStrip = m_creationDate.getSecond();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}
		  
			strCreationdate = strTemp.toString();
			Log.debug("strCreationdate : " + strCreationdate);		
		}

		// Uses the same layout and missing-part padding as the creation date.
		if(null != m_pdfMetaData.getLastmodificationdate())
		{
			StringBuffer strTemp = new StringBuffer();
			m_lastModificationDate = m_pdfMetaData.getLastmodificationdate();
			String strTempStrip = "";
			if(null != m_lastModificationDate.getDay())
			{
				strTempStrip = m_lastModificationDate.getDay();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}

			strTemp.append(".");

			if(null != m_lastModificationDate.getMonth())
			{
				strTempStrip = m_lastModificationDate.getMonth();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}
			strTemp.append(".");
			
			if(null != m_lastModificationDate.getYear())
			{
				strTempStrip = m_lastModificationDate.getYear();
				strTemp.append(strTempStrip);
			}
			else
			{
				strTemp.append("  ");
			}

			strTemp.append("  ");

			if(null != m_lastModificationDate.getHour())
			{
				strTempStrip = m_lastModificationDate.getHour();
				strTemp .append(strTempStrip);
			}
			else
			{
				strTemp .append("  ");
			}

			strTemp .append(":");

			if(null != m_lastModificationDate.getMinute())
			{
				strTempStrip = m_lastModificationDate.getMinute();
				strTemp .append(strTempStrip);
			}
			else
			{
				strTemp .append("  ");
			}
			strTemp .append(":");

			if(null != m_lastModificationDate.getSecond())
			{
				strTempStrip = m_lastModificationDate.getSecond();
				strTemp .append(strTempStrip);
			}
			else
			{
				strTemp .append("  ");
			}
			strLastModificationDate = strTemp .toString();
			Log.debug("strLastModificationDate : " + strLastModificationDate);	  	  
		}
		
		// An empty name marks a cached document: the cached text replaces the name, and
		// nFileNameEmpty suppresses the signature line below.
		strFileNameEml = getFileNameSafe();
		strFileSize = getFileSizeText();
		
		if(strFileNameEml.equals(""))
		{	
			strFileNameEml = m_strTxtFileCached;
			nFileNameEmpty = 1;
			Log.debug("strFileName : " + strFileNameEml);
		} 
		
		// A size given through setFileSize wins. Otherwise the formatted metadata size gets the
		// cached-size label, so metadata "2048" gives format(2048) followed by a space and that
		// label. With neither size, the none text is used.
		if(strFileSize.equals(""))
		{		
			if(false == strFileSizeTextEml.equals(""))
			{
				strFileSize = strFileSizeTextEml + " " + m_strTxtFileCachedSize;			
			}
			else
			{
				strFileSize = m_strNoneText + " " + m_strTxtFileCachedSize;
			}
			Log.debug("strFileSize : " + strFileSize);		
		}

		strText.append("   " + m_strTxtName +  m_strSeperator + strFileNameEml + m_strLineEnd);
		strText.append("   " + m_strTxtFileSize +  m_strSeperator + strFileSize + m_strLineEnd );
		// Adds a blank line between the file lines and the signature and encryption lines.
		strText.append(m_strLineEnd);	
		if(0 == nFileNameEmpty)
		{
			strText.append("   " + getSignatureText() +  m_strLineEnd);
		}
		strText.append("   " +  m_strTxtDecrypt + m_strLineEnd);	
		
	  
		// ErrorCodes
		m_pdfErrorInstance = m_pdfFactory.getErrorCodeMessages();
		if(null == m_pdfErrorInstance)
		{
			Log.error("Piniter error at getPDFErrorInstance()");
			return -520028167;
		}
		
		ArrayList<String> message = new ArrayList<String>();
		if(false == m_pdfErrorInstance.isInitialized())
		{
			m_pdfErrorInstance.initialize();
		}
				
		// m_errorCodes comes from the last parse. When it is null, no warning block is written.
		// true requests the form used here, unlike the false form used for the popup.
		if(null != m_errorCodes)
		{
			if(553648129 != 
			m_pdfErrorInstance.getInitialMessages(m_errorCodes, message, true))
			{
				Log.debug("getInitalMessagesList()");
				return -520028167;
			}
    	
			String strWarning = m_configChecker.formatMessages(message);
			strText.append(strWarning);
		}
	    
		strText.append(m_strLineEnd);
		// Header row with a separator and a space but no value, followed by the indented metadata
		// rows.
		strText.append("   " + m_strTxtDescription + m_strSeperator + " " +  m_strLineEnd);
  
		strText.append("    " + m_strTxtVersion + m_strSeperator + strVersion + m_strLineEnd);
		// Title, author, subject, keywords, creator and creation date rows use two separators;
		// version, page count, image count and last modification date use one.
		strText.append("    " + m_strTxtTitel + m_strSeperator + m_strSeperator + strTitel + m_strLineEnd);
		strText.append("    " + m_strTxtAutor + m_strSeperator + m_strSeperator + strAutor + m_strLineEnd);
		strText.append("    " + m_strTxtThema + m_strSeperator + m_strSeperator + strThema + m_strLineEnd);
		
		strText.append("    " + m_strTxtKeywords + m_strSeperator + m_strSeperator + strKeywords + m_strLineEnd);
		strText.append("    " + m_strTxtPageCount + m_strSeperator + strPageCount + m_strLineEnd);
		strText.append("    " + m_strTxtImageCount + m_strSeperator + strImageCount  + m_strLineEnd); 
		strText.append("    " + m_strTxtCreatedWith + m_strSeperator + m_strSeperator + strCreatedWith + m_strLineEnd);
		strText.append("    " + m_strTxtCreationDate + m_strSeperator + m_strSeperator + strCreationdate + m_strLineEnd);
		strText.append("    " + m_strTxtLastModificationDate + m_strSeperator + strLastModificationDate + m_strLineEnd);
		return 553648129;
		}	
			
	/**
	 * A null name is stored as "". setCommonData treats "" as a cached document.
	 */
	public void setFileName(String strFileName)
	{
		if(null != strFileName)
		{	
			m_strFileName = strFileName;
		}
		else
		{
			m_strFileName = "";
		}
	}
	/**
	 * Kept as the raw string; getFileSizeText parses and formats it when it is read.
	 */
	public void setFileSize(String strFileSize)
	{
		if(null != strFileSize)
		{	
			m_strFileSize = strFileSize;
		}
		else
		{
			m_strFileSize = "";
		}
	}
	/**
	 * Stored and later passed unchanged to the dialog by showViewDialog.
	 */
	public void setCachedFlag(String strCachedFlag)
	{
		if(null != strCachedFlag)
		{	
			m_strCachedFlag = strCachedFlag;
		}
		else
		{
			m_strCachedFlag = "";
		}
	}
	/**
	 * getSignatureText only recognizes the exact strings "true" and "false".
	 */
	public void setSignatureAvailable(String strFileSignatureAvailable)
	{
		if(null != strFileSignatureAvailable)
		{	
			m_strFileSignatureAvailable = strFileSignatureAvailable;
		}
		else
		{
			m_strFileSignatureAvailable = "";
		}
	}
	
	/** getFileNameSafe */
	public String getFileNameSafe()
	{
		String strValue = "";
		if(null != m_strFileName)
		{
			strValue = m_strFileName;
		}
		else
		{
			strValue = "";
		}

		return strValue;
	}
	
	/**
	 * Returns "" before init (no config checker) or when no size is set. A non-numeric size is
	 * caught, so fileSizeTemp stays 0: setFileSize("abc") yields format(0).
	 */
	public String getFileSizeText()
	{
		long fileSizeTemp = 0 ;
		String strFileSizeText = "" ;
		if(null != m_configChecker && null != m_strFileSize) {
			if(true == m_strFileSize.equals("")) {
				strFileSizeText = "";
			} else {
				try {
					fileSizeTemp = Long.parseLong(m_strFileSize);
				} catch (NumberFormatException e)
				{
				}
				strFileSizeText = m_configChecker.format(fileSizeTemp);
			}
		}
		return strFileSizeText;
	}
	
	public String getFileName()
	{
		return m_strFileName;
	}
	public String getFileSize()
	{
		return m_strFileSize;
	}
	public String getCachedFlag()
	{
		return m_strCachedFlag;
	}
	/**
	 * The comparison is case-sensitive. Any value other than "true" or "false", including the
	 * initial "", gives an empty string, and setCommonData then writes a line with only the
	 * indent.
	 */
	public String getSignatureText()
	{
		String fileSignature = "";
		if (m_strFileSignatureAvailable.equals("true"))
		{
			fileSignature = m_localeResources.getString("IDS_TXT_PDF_FILESIGNATUR_AVAILABLE");
		}
		else if (m_strFileSignatureAvailable.equals("false"))
		{
			fileSignature = m_localeResources.getString("IDS_TXT_PDF_FILESIGNATUR_NOT_AVAILABLE");
		}
		return fileSignature;
	}
	 
	/**
	 * Needs the validation result from a successful parse: the reporter is initialized and given
	 * all validator messages before the dialog is built, and a missing reporter or missing
	 * messages return -520028167. The dialog gets a new JFrame as owner, this object through
	 * initDialog, and the raw name, size and cached flag.
	 */
	public int showViewDialog (int nPageCount)
	{
		Log.trace("viewDialog() nPageCount : " + nPageCount);
    
		m_nPageCount = nPageCount;

		m_pdfInfoProvider = m_pdfFactory.getPdfErrorReporter();
		if(null != m_pdfInfoProvider)
		{
			m_allValidatorMessages = m_docValidationResult.getAllValidatorMessages();
			if(null != m_allValidatorMessages )
			{
				m_pdfInfoProvider.initialize(); 
				m_pdfInfoProvider.setValidatorMessages(m_allValidatorMessages);
			}
			else
			{
				Log.error("Pointer error!");
				return -520028167;
			}
		}
		else
		{
			Log.error("Pointer error!");
			return -520028167;
		}

		JFrame frame = new JFrame();
		m_pdfInfoDialog = new PdfInfoDialog(frame); 
		m_pdfInfoDialog.setSessionID(getSessionID3());
		if(null != m_pdfInfoDialog)
		{
			m_pdfInfoDialog.initDialog(this);
		}
		else
		{
			Log.error("Pointer error!");
			return -520028167;
		}
    
		m_pdfInfoDialog.viewDialog(getFileName(), getFileSize(), getCachedFlag());
		return 553648129;
	}
  
	/**
	 * Appends to the caller's list without clearing it, keeping the XML order and skipping null
	 * entries. Each required container is checked before the loop, so an error return leaves the
	 * list unchanged.
	 */
	public int provideExtractedText (ArrayList<ExtractedEntry> extractedTextList)
	{
		Log.trace("provideExtractedText()");
		Extracttext extractedText = null;
		Extracttexts extractedTexts = null;
    
		if(null == extractedTextList)
		{
    		Log.error("Imput parameter error!");
			return -520028164;
		}
    
    	// pdfMetaData
		if(null == m_pdfMetaData)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}

		// extractedTexts
		extractedTexts = m_pdfMetaData.getExtracttexts();
		if(null == extractedTexts)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}
    
		// extractedTextList
		List<Extracttext> textList = null;
		textList = extractedTexts.getExtracttext();
		if(null == textList)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}
    
		Iterator<Extracttext> iter = textList.iterator();
		while (iter.hasNext()) {
			extractedText = iter.next();
      
			if(null == extractedText)
			{
				continue;
			}

			ExtractedEntry extractedEntry = new ExtractedEntry();
			extractedEntry.setPageNr(extractedText.getPagenr());
			extractedEntry.setFontSize(extractedText.getFontsize());
			extractedEntry.setValue(extractedText.getvalue());
			extractedEntry.setFontName(extractedText.getBasicfontname());
			extractedTextList.add(extractedEntry);
		}
		return 553648129;
	}

	/**
	 * Works like provideExtractedText but copies id, type, page and image data from each extracted
	 * image.
	 */
	public int provideExtractImages(ArrayList<ExtractedEntry> extractedImagesList)
	{
		Log.trace("provideExtractImages()");
		Extractimage extractedImage = null;
		Extractimages extractedImages = null;
    
		if(null == extractedImagesList)
		{
    		Log.error("Imput parameter error!");
			return -520028164;
		}
    	// pdfMetaData
		if(null == m_pdfMetaData)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}

		// extractedImages
		extractedImages = m_pdfMetaData.getExtractimages();
		if(null == extractedImages)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}
    
		extractedImages.getCount();
		
		// extractedImagesList
		List<Extractimage> imagesList = null;
		imagesList = extractedImages.getExtractimage();
		if(null == imagesList)
		{
    		Log.error("Pointer error!");
    		return -520028167;
		}
    
		Iterator<Extractimage> iter = imagesList.iterator();
		while (iter.hasNext()) {
			extractedImage = iter.next();
      
			if(null == extractedImage)
			{
				continue;
			}
      
			ExtractedEntry extractedEntry = new ExtractedEntry();
			extractedEntry.setId(extractedImage.getId());
			extractedEntry.setType(extractedImage.getType());
			extractedEntry.setPageNr(extractedImage.getPage());
			extractedEntry.setImageData(extractedImage.getvalue());

			extractedImagesList.add(extractedEntry);
		}
		return 553648129;
	}

}
