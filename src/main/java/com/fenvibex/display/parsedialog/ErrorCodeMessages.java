/*
 * Turns numeric PDF parser error codes, given as decimal strings, into localized messages for a
 * parse dialog. getPdfErrorCodeInfo looks up each code's name, level, category and message
 * template; getErrorCategoryNames turns the category into one or two message keys.
 * getInitalMessagesErrorCategoryList sorts those keys across a list of codes into three sets:
 * regular category keys, raw values of unclassified codes, and information keys.
 * getInitialMessages then resolves them through the shared MessageCatalog into one output list.
 * initialize() must run first, because every non-constructor method except isInitialized returns
 * -520028411 until then, and 553648129 is the result every caller checks as success.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.jaxb.gen.ErrorCode;
import com.fenvibex.jaxb.gen.ErrorCodes;
import com.fenvibex.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no per-call state beyond the catalog reference, so one instance can serve repeated lookups
 * once initialize() has set the catalog.
 */
public class ErrorCodeMessages {

	/**
	 * Package-private flag read through isInitialized(); it starts false and is only set true by
	 * initialize(), which is the gate every lookup method checks before doing work.
	 */
	boolean		initialized	= false;
	/**
	 * Application context taken from the singleton in initialize(); within this class it is only
	 * used to reach the message catalog.
	 */
	private AppContext	engine		= null;
	/**
	 * Catalog that resolves message keys such as PDF_INITIAL_FILE into display text;
	 * getInitialMessages reads it as this.messages because its own list parameter has the same
	 * name.
	 */
	private MessageCatalog messages = null;

	/**
	 * The constructor only logs, so the catalog is still null until initialize() is called.
	 */
	public ErrorCodeMessages() {
		Logger2.logTrace("OLSC_PDFError()");
	}

	/**
	 * Must be called once before any lookup; without it each public method returns -520028411 and
	 * never touches the catalog.
	 */
	public void initialize() {
		Logger2.logTrace("initialize()");
		
		// The flag is set before the context and catalog are fetched, so if getInstance() or
		// getMessageCatalog() throws, isInitialized() already reports true while the catalog is
		// still null.
		initialized	= true;
		engine		= AppContext.getInstance();
		messages 	= engine.getMessageCatalog();
	}

	/**
	 * Shared guard used at the start of each lookup method; it only reports the flag and does not
	 * check that the catalog is non-null.
	 */
	boolean isInitialized() {
		Logger2.logTrace("isInitialized()");
		return initialized;
	}
	
	/**
	 * Adds the message keys of the categories of the given error code to the list.
	 * @param nErrorCodeValue
	 * @param strMessages
	 * @return success
	 */
	private int getErrorCategoryNames(String nErrorCodeValue, ArrayList<String> strMessages) {
		// Looks up the code through getPdfErrorCodeInfo into a fresh ErrorMessageEntry, then maps
		// the stored subcode to message keys appended to strMessages; the list is only added to,
		// never cleared, so the caller must pass a new list for each code.
		Logger2.logTrace("getStrErrorCodeCategoryName()");
		
		// result holds the lookup status first and is then overwritten with the failure code this
		// method reports to its caller.
		int result 				= 0; 
		int errorSubcode		= 0;
		// A new entry for each call keeps one code's name, level and template from leaking into
		// the next lookup.
		ErrorMessageEntry error = new ErrorMessageEntry();
		
		// Checked here as well as in getPdfErrorCodeInfo so an uninitialized call returns
		// -520028411 directly instead of the more general -520028167.
		if (false == isInitialized()) {
			Logger2.logError("Is not initialized!");
			return -520028411;
		}
		
		Logger2.logDebug(" nErrorCodeValue : " + nErrorCodeValue);
		
		// Any lookup failure is collapsed into -520028167: a string that does not parse as an int
		// makes getPdfErrorCodeInfo return -520028164, which this method reports as -520028167.
		result = getPdfErrorCodeInfo(nErrorCodeValue, error);
		if (553648129 != result) {
			Logger2.logError("Error in getPDFErrorCodeInfo()");
			result = -520028167;
			return result;
		}
		
		// The subcode is the nErrorCategory value written by getPdfErrorCodeInfo, for example 32
		// for the file-open error -2143223551, which the chain below turns into PDF_INITIAL_FILE.
		errorSubcode = error.getErrorSubcode();
		
		if(null == error) {
			Logger2.logError("Pinter error!");
			result = -520028164;
			return result;
		}
		
		// Map the error category to the message keys shown to the user
		if (errorSubcode == 8) 
			strMessages.add("PDF_INITIAL_INFORMATION");
		
		else if (errorSubcode == 32) 
				strMessages.add("PDF_INITIAL_FILE");
			
		else if (errorSubcode == 1) 
				strMessages.add("PDF_INITIAL_NOT_PDFA");
		
		else if (errorSubcode == 4) 
				strMessages.add("PDF_INITIAL_COMMON_PDF");
		
		else if (errorSubcode == 2) 
				strMessages.add("PDF_INITIAL_MISINTERPRET");
		
		else if (errorSubcode == 3) {
				// Category 3 produces two keys. For example, -2143222517 (PDF_E_UNKFONT) has
				// category 3 and adds both PDF_INITIAL_NOT_PDFA and PDF_INITIAL_MISINTERPRET.
				strMessages.add("PDF_INITIAL_NOT_PDFA");
				strMessages.add("PDF_INITIAL_MISINTERPRET");
		
		} else if (errorSubcode == 6) {
				// Category 6 likewise produces two keys. For example, -2143223272
				// (PDF_E_IMAGEDATA) adds PDF_INITIAL_COMMON_PDF and PDF_INITIAL_MISINTERPRET.
				strMessages.add("PDF_INITIAL_COMMON_PDF");
				strMessages.add("PDF_INITIAL_MISINTERPRET");
			
		// If the category of the error is not known, the message is unknown
		} else {
				// Reached for category 16, which the fallback in getPdfErrorCodeInfo assigns to
				// codes it cannot place. The caller treats this key specially: it stores the
				// code's raw value instead of the key.
				strMessages.add("PDF_INITIAL_UNKNOWN");
				Logger2.logDebug("StrErrorCode Message UNKNOWN : " + error.decodeErrorCodeMessage());
				Logger2.logDebug("StrErrorCode Name    UNKNOWN : " + error.getPdfErrorName());
				Logger2.logDebug("StrErrorCode Value   UNKNOWN : " + error.getErrorCodeValue());
		}

		Logger2.logTrace("getStrErrorCodeCategoryName(): SIQ_E_SUCCESS ");
		// Returned even on the unknown branch, since an unclassified code is still a successful
		// classification here.
		return 553648129;
	}
	
	// Make a list containing all error that occur
	private int getInitalMessagesErrorCategoryList (	ErrorCodes errorCodes,
																										Set<String> MessageList,
																										Set<String> UnknownMessageList,
																										Set<String> InformationMessageList	) 
	{
		// Drives getErrorCategoryNames once per ErrorCode element and sorts each resulting key
		// into one of the three caller-owned sets; because they are sets, a key produced by many
		// codes is stored once.
		Logger2.logTrace(" getInitalMessagesErrorCategoryList( )");
		
		String strErrorCategoryName = null;
		
		// All three output sets must be supplied, because any returned key may land in any of them
		// depending on the code's category.
		if ((null == errorCodes) || (null == MessageList) || (null == UnknownMessageList) || (null == InformationMessageList)) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}
		
		// Checked after the null parameters, so a call that has both faults reports -520028164
		// rather than -520028411.
		if (false == isInitialized()) {
			Logger2.logError("Is not initialized!");
			return -520028411;
		}
		
		//We need the content that's inside the tags <ErrorCode> ... </ErrorCode>
		List<ErrorCode> errorcode = errorCodes.getErrorCode();
	
		// The list comes from the unmarshalled ErrorCodes element; if it is absent, the method
		// stops with -520028167 before any set is changed.
		if (null == errorcode) {
			Logger2.logError("Pointer error! ");
			return -520028167;
		}
		
		//For every error code, look up its category names
		for(ErrorCode currentErrorCode : errorcode) {
			
			// Null entries in the list are skipped, so they neither add keys nor stop the loop.
			if (null == currentErrorCode)
				continue;
			
			strErrorCategoryName = null;

			// A new list for each code is required, because getErrorCategoryNames only appends and
			// would otherwise mix keys from earlier codes.
			ArrayList<String> strErrMessages = new ArrayList<String>();
			
			// Update the list of error category names; error messages are updated later
			if (553648129 != getErrorCategoryNames(currentErrorCode.getErrorValue(), strErrMessages)) {
				Logger2.logError("Error in getStrErrorCodeCategoryName( )! ");
				return -520028167;
			}
			
			if(null == strErrMessages)
				continue;
			
			// Sort the category names into the sets
			for(String errMsg : strErrMessages) {
				
				if (null == errMsg)
					continue;
				
				// Unknown keys are not stored as keys: the code's getvalue() text goes into
				// UnknownMessageList so the dialog can show the code itself.
				if (true == errMsg.equals("PDF_INITIAL_UNKNOWN")) {//Unknown error code
					strErrorCategoryName ="";
					UnknownMessageList.add(currentErrorCode.getvalue());
				
				} else if (true == errMsg.equals("PDF_INITIAL_INFORMATION")) {
					strErrorCategoryName = errMsg;
					InformationMessageList.add(strErrorCategoryName);
					
				} else {
					// Every other key, such as PDF_INITIAL_COMMON_PDF or PDF_INITIAL_MISINTERPRET,
					// goes into the main set, which removes duplicates across codes.
					strErrorCategoryName = errMsg;
					MessageList.add(strErrorCategoryName);
				}
			}
		}//for every element of the errorcode list

		Logger2.logTrace("getInitalMessagesErrorCategoryList() : SIQ_E_SUCCESS");
		return 553648129;
	}//method: getInitalMessagesErrorCategoryList()

	/**
	 * Collects the messages for the categories of the given error codes.
	 * @param errorCodes
	 * @param messages
	 * @param bExtended
	 * @return success
	 */
	public int getInitialMessages(ErrorCodes errorCodes, ArrayList<String> messages, boolean bExtended ) {
		// Replaces the contents of the caller's list with display text in three blocks: category
		// messages, then a header followed by raw unknown codes, then information messages when
		// bExtended is true.
		Logger2.logTrace("getInitalMessagesList( )");

		String strOutputMessage = null;
		byte[] ConvertedMessage = null;
		Set<String> uniqueGroupMessages = null;
		Set<String> unknownMessages		= null;
		Set<String> notificationMessages= null;
		
		// Both the output list and the code container are required; a null for either returns
		// -520028164 and leaves the list untouched.
		if ((null == messages) || (null == errorCodes)) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Is not initialized!");
			return -520028411;
		}
		
		//Preparation of the elements: category messages, unknown codes and information messages
		uniqueGroupMessages = new HashSet<String>();
		unknownMessages		= new HashSet<String>();
		notificationMessages= new HashSet<String>();
	
		
		if ((null == uniqueGroupMessages) || (null == unknownMessages) || (null == notificationMessages)) {
			Logger2.logError("Pointer error!");
			return -520028167;
		}
		
		// The sets are filled completely before the output list is touched, so a classification
		// failure returns -520028167 and leaves the caller's previous list contents in place.
		if (553648129 != getInitalMessagesErrorCategoryList	(	errorCodes,
																														uniqueGroupMessages,
																														unknownMessages,
																														notificationMessages	)) {
				
			Logger2.logError("erron in getInitalMessagesErrorCategoryList()");
			return -520028167;
		}
		
		if ((null == uniqueGroupMessages) || (null == unknownMessages)) {
			Logger2.logError("Pointer error!");
			return -520028167;
		}
		
		// Cleared only after classification succeeded; from here on the method always returns
		// 553648129.
		messages.clear();//Messages for each error.
		
		/*** First outputs: unique groups and associated messages ***/
		if (false == uniqueGroupMessages.isEmpty()) {
			// The set is a HashSet, so the order of category messages in the output is not fixed
			// and may differ from the order of the codes.
			for (String strOutputCategory : uniqueGroupMessages) {
				strOutputMessage = "";
				if (null == strOutputCategory)
					continue;
				// Empty keys are skipped because the catalog lookup below takes the key as given.
				if (true == strOutputCategory.equals(""))
					continue;
				
				// this.messages is the catalog field; the plain name messages in this method is
				// the output list parameter.
				strOutputMessage = this.messages.getMessage(strOutputCategory);
				messages.add(strOutputMessage);//Add every message to the list
				
			} //for(uniqueGroupMessages)
		}
			
		/*** Then: codes for which no category message can be provided ***/
		if (false == unknownMessages.isEmpty()) {
			
			// The header is added once, and only when at least one code was unclassified. For
			// example, two unknown codes give the header plus two entries.
			messages.add(this.messages.getMessage("PDF_INITIAL_UNKNOWN"));//header message for the unknown error codes
			
			for (String output : unknownMessages) {
				
				if (null == output) 
					continue;
				else if (true == output.equals("")) 
					continue;
				
				ConvertedMessage = null;
				// Each raw code value is passed through ByteConverter.toBytes and rebuilt with new
				// String(byte[]), which decodes with the platform default charset.
				ConvertedMessage = ByteConverter.toBytes (output);
				// A failure while building the string is logged and that code is left out; the
				// remaining codes are still added.
				try {
					messages.add(new String(ConvertedMessage));
				} catch (Exception e) {
					Logger2.logError ( e.getMessage() );
				}
				
			}//for all unknown error codes, convert the value of the error code
		}
		
		/*** Last outputs: notification messages for the user ***/
		if (false == notificationMessages.isEmpty()	&&		true == bExtended) {
			// Information messages appear only when bExtended is true. For example, a list holding
			// only 0 (PDF_S_SUCCESS, category 8) yields an empty output unless bExtended is set.
			for (String strOutputCategory : notificationMessages) {
					
				if (null == strOutputCategory)
					continue;
				
				else if (true == strOutputCategory.equals(""))
					continue;
					
				strOutputMessage = "";
				strOutputMessage = this.messages.getMessage(strOutputCategory);
				messages.add(strOutputMessage);//Add every message to the list
					
			} //for(notificationMessages)
		}
																	
		// Success is returned whether or not anything was added, so an empty list is a valid
		// result.
		return 553648129;
		
	}//method: getInitalMessages()
	
	/**
	 * Fills Struct with an error code info parsed from error code value.
	 * 
	 * @param StrErrorValue
	 *            Error code value as decimal string to get information to.
	 * @param pdfErrorCodeInfo
	 *            Struct to write information in.
	 * @return Success.
	 */
	public int getPdfErrorCodeInfo(String StrErrorValue, ErrorMessageEntry pdfErrorCodeInfo) {
		// Parses the decimal string, maps it through the switch to five values, and writes them
		// into the caller's entry only after a match or the fallback; nothing is written on parse
		// failure.
		Logger2.logTrace("getPDFErrorCodeInfo()");
		
		// The entry is checked before the initialization flag, so a null entry reports -520028164
		// even when the instance is uninitialized.
		if (null == pdfErrorCodeInfo) {
			Logger2.logError("Input parameter error!");
			return -520028164;
		}
		
		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}
		
		// The five locals are filled by exactly one switch branch and copied into the entry at the
		// end, so every path that reaches the setters has set all five.
		int nErrorCodeValue 		= 0;
		int nErrorLevel				= 0;
		int nErrorCategory 			= 0;
		String StrErrorCategoryName = "";
		String StrErrorCodeTemplate = "";
		
		int ErrorcodeInt = 0;
		
		
		// Integer.parseInt accepts an optional sign and decimal digits only. A null, hex or
		// out-of-range string throws NumberFormatException, which becomes -520028164; for example
		// "-2143223551" parses, while "0x8000" does not.
		try{
			ErrorcodeInt = Integer.parseInt(StrErrorValue);
		}catch( NumberFormatException e)
		{
			Logger2.logError("Error in parseInt() : " + e.getMessage());
			return -520028164;
		}
		
		
		// Each listed case stores the matched value as the code value, plus a level, a category
		// (used later as the subcode) and a name. It also stores a template in which argument
		// slots are printf-style %s or %d wrapped in # markers.
		switch(ErrorcodeInt) {
			// ERROR CODES
		case -2143223551:
			nErrorCodeValue = -2143223551;
			nErrorLevel = 2;
			// Category 32 maps to PDF_INITIAL_FILE in getErrorCategoryNames, so both file-open and
			// file-create errors give the same dialog message.
			nErrorCategory = 32;
			StrErrorCategoryName = "PDF_E_FILEOPEN";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223550:
			nErrorCodeValue = -2143223550;
			nErrorLevel = 2;
			nErrorCategory = 32;
			StrErrorCategoryName = "PDF_E_FILECREATE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223549:
			nErrorCodeValue = -2143223549;
			nErrorLevel = 2;
			// Category 4 is the most frequent value in this table and maps to the single key
			// PDF_INITIAL_COMMON_PDF.
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_SETPOS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223548:
			nErrorCodeValue = -2143223548;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_HEADER";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223544:
			nErrorCodeValue = -2143223544;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_EOF";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223542:
			nErrorCodeValue = -2143223542;
			nErrorLevel = 11;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_STARTXREF";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223541:
			nErrorCodeValue = -2143223541;
			nErrorLevel = 11;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_XREF";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223538:
			nErrorCodeValue = -2143223538;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_TRAILER";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223537:
			nErrorCodeValue = -2143223537;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ROOT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223534:
			nErrorCodeValue = -2143223534;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_PASSWORD";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223533:
			nErrorCodeValue = -2143223533;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CORRUPT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223295:
			nErrorCodeValue = -2143223295;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_FILTER";
			// This template has one %s slot between # markers. Templates without slots are stored
			// as the literal "nt", and the entry keeps whatever string is given here.
			StrErrorCodeTemplate = "The filter #%s# is unknown.";
			break;
		case -2143223294:
			nErrorCodeValue = -2143223294;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ASCIIHEX";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223293:
			nErrorCodeValue = -2143223293;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ASCII85_G5";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223292:
			nErrorCodeValue = -2143223292;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ASCII85_Z";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223291:
			nErrorCodeValue = -2143223291;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ASCII85_G1";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223290:
			nErrorCodeValue = -2143223290;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ASCII85_CH";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223289:
			nErrorCodeValue = -2143223289;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_FLATE";
			// One %d slot. The template is stored unformatted; filling the slots is left to
			// whoever reads the entry's template.
			StrErrorCodeTemplate = "The flate operation failed with error code #%d#.";
			break;
		case -2143223285:
			nErrorCodeValue = -2143223285;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_LZW_EOD";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223284:
			nErrorCodeValue = -2143223284;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_LZW_CODE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223283:
			nErrorCodeValue = -2143223283;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_1DEXT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223282:
			nErrorCodeValue = -2143223282;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_HUF1D";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223281:
			nErrorCodeValue = -2143223281;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_LINE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223280:
			nErrorCodeValue = -2143223280;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_RUN";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223279:
			nErrorCodeValue = -2143223279;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_2DEXT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223278:
			nErrorCodeValue = -2143223278;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CCITTFAX_HUF2D";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223277:
			nErrorCodeValue = -2143223277;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_JPX_FEATURE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223276:
			nErrorCodeValue = -2143223276;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_JPX_INTERNAL";
			StrErrorCodeTemplate = "The JPX stream caused an internal library error with code #%d#.";
			break;
		case -2143223273:
			nErrorCodeValue = -2143223273;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_JB2";
			StrErrorCodeTemplate = "The JB2 stream caused the error '#%s#'.";
			break;
		case -2143223272:
			nErrorCodeValue = -2143223272;
			nErrorLevel = 9;
			// PDF_E_IMAGEDATA and PDF_E_JPEG use category 6, so each produces both
			// PDF_INITIAL_COMMON_PDF and PDF_INITIAL_MISINTERPRET.
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_IMAGEDATA";
			// Two %d slots, filled in order: the computed length first and the actual length
			// second.
			StrErrorCodeTemplate = "The image's sample stream's computed length #%d# is different to the actual length #%d#.";
			break;
		case -2143223271:
			nErrorCodeValue = -2143223271;
			nErrorLevel = 9;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_JPEG";
			StrErrorCodeTemplate = "The JPEG library reported the following error:  '#%s#'.";
			break;
		case -2143223039:
			nErrorCodeValue = -2143223039;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OBJNO";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223038:
			nErrorCodeValue = -2143223038;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_GENNO";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223037:
			nErrorCodeValue = -2143223037;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_IDENTITY";
			StrErrorCodeTemplate = "The object's identity #%d# doesn't match with the object's reference identity #%d#.";
			break;
		case -2143223036:
			nErrorCodeValue = -2143223036;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OBJ";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223034:
			nErrorCodeValue = -2143223034;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_LENGTH";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223033:
			nErrorCodeValue = -2143223033;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ENDSTREAM";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143223032:
			nErrorCodeValue = -2143223032;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ENDOBJ";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222783:
			nErrorCodeValue = -2143222783;
			nErrorLevel = 5;
			nErrorCategory = 6;
			// The page-structure errors from here to PDF_E_PAGEMEDIABOX share level 5 and category
			// 6, so each of them adds the same two message keys.
			StrErrorCategoryName = "PDF_E_PAGE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222782:
			nErrorCodeValue = -2143222782;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGETYPE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222781:
			nErrorCodeValue = -2143222781;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGEKIDS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222780:
			nErrorCodeValue = -2143222780;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGECOUNT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222779:
			nErrorCodeValue = -2143222779;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGEPARENT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222778:
			nErrorCodeValue = -2143222778;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGERES";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222777:
			nErrorCodeValue = -2143222777;
			nErrorLevel = 5;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_PAGEMEDIABOX";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222527:
			nErrorCodeValue = -2143222527;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_TOKEN";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222526:
			nErrorCodeValue = -2143222526;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPERATOR";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222525:
			nErrorCodeValue = -2143222525;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPERANDS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222524:
			nErrorCodeValue = -2143222524;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDSTACK";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222523:
			nErrorCodeValue = -2143222523;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDNUMBER";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222522:
			nErrorCodeValue = -2143222522;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDSTRING";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222521:
			nErrorCodeValue = -2143222521;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDNAME";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222520:
			nErrorCodeValue = -2143222520;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDARRAY";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222519:
			nErrorCodeValue = -2143222519;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDDICT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222518:
			nErrorCodeValue = -2143222518;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_OPNDVALUE";
			StrErrorCodeTemplate = "The value #%d# of an operand is out of range.";
			break;
		case -2143222517:
			nErrorCodeValue = -2143222517;
			nErrorLevel = 8;
			// The unknown-resource names from here on use category 3, which adds
			// PDF_INITIAL_NOT_PDFA and PDF_INITIAL_MISINTERPRET; PDF_E_UNKPAT differs only in its
			// level of 6.
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKFONT";
			StrErrorCodeTemplate = "The name #%s# of a font resource is unknown.";
			break;
		case -2143222516:
			nErrorCodeValue = -2143222516;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKCOLORSPACE";
			StrErrorCodeTemplate = "The name #%s# of a color space resource is unknown.";
			break;
		case -2143222515:
			nErrorCodeValue = -2143222515;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKGS";
			StrErrorCodeTemplate = "The name #%s# of a graphics state dictionary resource is unknown.";
			break;
		case -2143222514:
			nErrorCodeValue = -2143222514;
			nErrorLevel = 6;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKPAT";
			StrErrorCodeTemplate = "The name #%s# of a pattern dictionary resource is unknown.";
			break;
		case -2143222513:
			nErrorCodeValue = -2143222513;
			nErrorLevel = 10;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKXOBJ";
			StrErrorCodeTemplate = "The name #%s# of a xobject resource is unknown.";
			break;
		case -2143222512:
			nErrorCodeValue = -2143222512;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_UNKSHADING";
			StrErrorCodeTemplate = "The name #%s# of a shading resource is unknown.";
			break;
		case -2143222511:
			nErrorCodeValue = -2143222511;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_GSSTACK";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222510:
			nErrorCodeValue = -2143222510;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_BEGINTEXT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222509:
			nErrorCodeValue = -2143222509;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ENDTEXT";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222508:
			nErrorCodeValue = -2143222508;
			nErrorLevel = 6;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_BEGINPATH";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222507:
			nErrorCodeValue = -2143222507;
			nErrorLevel = 10;
			nErrorCategory = 6;
			StrErrorCategoryName = "PDF_E_EMPTYXOBJ";
			StrErrorCodeTemplate = "The form xobject #%s# has an empty or unreadable content stream.";
			break;
		case -2143222271:
			nErrorCodeValue = -2143222271;
			nErrorLevel = 1;
			// PDF_E_STOPPED is an error name with category 8, so it is sorted as information and
			// appears only in extended output.
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_E_STOPPED";
			StrErrorCodeTemplate = "nt";
			break;
		case -2143222269:
			nErrorCodeValue = -2143222269;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_VALTYPE";
			StrErrorCodeTemplate = "The value of the key #%s# must be of type #%s#.";
			break;
		case -2143222268:
			nErrorCodeValue = -2143222268;
			nErrorLevel = 6;
			// Category 1 maps to PDF_INITIAL_NOT_PDFA alone. PDF_E_KEYREQ is the only
			// key-validation code in this group that uses it; its neighbours use category 4.
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_KEYREQ";
			StrErrorCodeTemplate = "The key #%s# is required but missing.";
			break;
		case -2143222267:
			nErrorCodeValue = -2143222267;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_VALIND";
			StrErrorCodeTemplate = "The value of the key #%s# must be an indirect object.";
			break;
		case -2143222266:
			nErrorCodeValue = -2143222266;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_VALDIR";
			StrErrorCodeTemplate = "The value of the key #%s# must be a direct object.";
			break;
		case -2143222265:
			nErrorCodeValue = -2143222265;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_VALREQ";
			// Three %s slots, used in order for the key, the value found and the value required.
			StrErrorCodeTemplate = "The value of the key #%s# is #%s# but must be #%s#.";
			break;
		case -2143222015:
			nErrorCodeValue = -2143222015;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_FONTPROG";
			StrErrorCodeTemplate = "The embedded font program '#%s#' cannot be read..";
			break;
		case -2143222014:
			nErrorCodeValue = -2143222014;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_FONTFILE";
			StrErrorCodeTemplate = "The attrbute #%s# of the font descriptor must match with the font type #%d#.";
			break;
		case -2143222013:
			nErrorCodeValue = -2143222013;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CMAPEMB";
			StrErrorCodeTemplate = "The CMAP #%s# must be embedded.";
			break;
		case -2143158273:
			nErrorCodeValue = -2143158273;
			nErrorLevel = 12;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_FATAL";
			StrErrorCodeTemplate = "nt";
			break;
		case -2126444543:
			nErrorCodeValue = -2126444543;
			nErrorLevel = 9;
			// Category 2 maps to PDF_INITIAL_MISINTERPRET alone; the pattern, charproc, shading
			// and font-install errors that follow all use it.
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_PATTERNTYPE";
			StrErrorCodeTemplate = "The pattern type #%d# is unknown or not yet implemented.";
			break;
		case -2126444542:
			nErrorCodeValue = -2126444542;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_CHARPROC";
			StrErrorCodeTemplate = "Font #%s#: The charproc of glyph '#%s#' was not found.";
			break;
		case -2126444541:
			nErrorCodeValue = -2126444541;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_SHADINGTYPE";
			StrErrorCodeTemplate = "The shading type #%d# is unknown or not yet implemented.";
			break;
		case -2126444540:
			nErrorCodeValue = -2126444540;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_FONTINSTALL";
			StrErrorCodeTemplate = "Font #%s#: The font program '#%s#' couldn't be installed successfully.";
			break;
		case -2126444539:
			nErrorCodeValue = -2126444539;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_STANDARDFONT";
			StrErrorCodeTemplate = "Font #%s#: The font program '#%s#' was not found.";
			break;
		case -2126411766:
			nErrorCodeValue = -2126411766;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_GDIPLUS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2126411765:
			nErrorCodeValue = -2126411765;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_GDI";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666815:
			nErrorCodeValue = -2109666815;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CUSTOM01";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666814:
			nErrorCodeValue = -2109666814;
			nErrorLevel = 2;
			// PDF_E_CUSTOM2 shares its level with PDF_E_CUSTOM01 but has category 8, so unlike
			// that code it lands in the information set.
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_E_CUSTOM2";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666813:
			nErrorCodeValue = -2109666813;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM3";
			StrErrorCodeTemplate = "The font #%s# must be embedded and subsetted.";
			break;
		case -2109666812:
			nErrorCodeValue = -2109666812;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM4";
			StrErrorCodeTemplate = "The font #%s# is known to cause corruption.";
			break;
		case -2109666811:
			nErrorCodeValue = -2109666811;
			nErrorLevel = 2;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_CUSTOM5";
			// Two %d slots for a major and minor number, separated by a literal dot.
			StrErrorCodeTemplate = "The file's version must be #%d#.#%d# or older.";
			break;
		case -2109666810:
			nErrorCodeValue = -2109666810;
			nErrorLevel = 5;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_CUSTOM6";
			StrErrorCodeTemplate = "The page no. #%d# must not be blank.";
			break;
		case -2109666809:
			nErrorCodeValue = -2109666809;
			nErrorLevel = 5;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM7";
			StrErrorCodeTemplate = "The page no. #%d# must not have annotations (comments or drawing markups).";
			break;
		case -2109666808:
			nErrorCodeValue = -2109666808;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM8";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666806:
			nErrorCodeValue = -2109666806;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_CUSTOM10";
			StrErrorCodeTemplate = "The producer \"#%s#\" must meet the organization's standard.";
			break;
		case -2109666805:
			nErrorCodeValue = -2109666805;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM11";
			StrErrorCodeTemplate = "The font #%s# is not on the approved list.";
			break;
		case -2109666804:
			nErrorCodeValue = -2109666804;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CUSTOM12";
			StrErrorCodeTemplate = "The digital signature of \"#%s#\" must be valid and meet the organization's standard.";
			break;
		case -2109666801:
			nErrorCodeValue = -2109666801;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_CUSTOM15";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666800:
			nErrorCodeValue = -2109666800;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_CUSTOM16";
			StrErrorCodeTemplate = "The creator \"#%s#\" must meet the organization's standard.";
			break;
		case -2109666799:
			nErrorCodeValue = -2109666799;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM17";
			StrErrorCodeTemplate = "The document must not have file attachments (#%s#).";
			break;
		case -2109666798:
			nErrorCodeValue = -2109666798;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM18";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666797:
			nErrorCodeValue = -2109666797;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM19";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666795:
			nErrorCodeValue = -2109666795;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_E_CUSTOM21";
			StrErrorCodeTemplate = "nt";
			break;
		case -2109666794:
			nErrorCodeValue = -2109666794;
			nErrorLevel = 3;
			// PDF_E_CUSTOM22 has category 32 and therefore yields the same PDF_INITIAL_FILE key as
			// the file-open errors.
			nErrorCategory = 32;
			StrErrorCategoryName = "PDF_E_CUSTOM22";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890857:
			nErrorCodeValue = -2092890857;
			nErrorLevel = 9;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_ICCINVALID";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890855:
			nErrorCodeValue = -2092890855;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_MULTIPLEOI";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890840:
			nErrorCodeValue = -2092890840;
			nErrorLevel = 4;
			nErrorCategory = 1;
			// The XMP codes from here on mostly use level 4 and category 1, so they all resolve to
			// PDF_INITIAL_NOT_PDFA and collapse into one message in the set.
			StrErrorCategoryName = "XMP_E_LOAD";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890839:
			nErrorCodeValue = -2092890839;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_XPACKET";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890838:
			nErrorCodeValue = -2092890838;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NODEREQ";
			StrErrorCodeTemplate = "The node '#%s#' was not found in the XMP data stream.";
			break;
		case -2092890837:
			nErrorCodeValue = -2092890837;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_XMPPROPREQ";
			StrErrorCodeTemplate = "The required XMP property '#%s#:#%s#' is missing.";
			break;
		case -2092890834:
			nErrorCodeValue = -2092890834;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_XMPVALREQ";
			// Four %s slots: property prefix, property name, value found and value required.
			StrErrorCodeTemplate = "The XMP property '#%s#:#%s#' has the invalid value '#%s#'. Required is '#%s#'.";
			break;
		case -2092890833:
			nErrorCodeValue = -2092890833;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_SCHEMAREQ";
			StrErrorCodeTemplate = "The description for schema '#%s#' is required.";
			break;
		case -2092890832:
			nErrorCodeValue = -2092890832;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_VALUETYPE";
			StrErrorCodeTemplate = "The propperty '#%s#' has an invalid value type.";
			break;
		case -2092890831:
			nErrorCodeValue = -2092890831;
			nErrorLevel = 8;
			nErrorCategory = 1;
			// PDF_E_GLYPHMISSING uses level 8 with category 1, unlike the surrounding XMP codes
			// that use level 4.
			StrErrorCategoryName = "PDF_E_GLYPHMISSING";
			StrErrorCodeTemplate = "The glyph for character #%d# in font '#%s#' is missing.";
			break;
		case -2092890827:
			nErrorCodeValue = -2092890827;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NAMESPACEURI";
			StrErrorCodeTemplate = "The namespace URI '#%s#' is not correct.";
			break;
		case -2092890826:
			nErrorCodeValue = -2092890826;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_SCHEMADESCR";
			StrErrorCodeTemplate = "The description of the extension schema '#%s#' is missing.";
			break;
		case -2092890825:
			nErrorCodeValue = -2092890825;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_PROPDESCR";
			StrErrorCodeTemplate = "The description of the property '#%s#' is missing.";
			break;
		case -2092890824:
			nErrorCodeValue = -2092890824;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_TYPEDESCR";
			StrErrorCodeTemplate = "The description of the value type '#%s#' is missing.";
			break;
		case -2092890823:
			nErrorCodeValue = -2092890823;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_FIELDDESCR";
			StrErrorCodeTemplate = "The description of the field '#%s#' is missing.";
			break;
		case -2092890822:
			nErrorCodeValue = -2092890822;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NAMESPACEPFX";
			StrErrorCodeTemplate = "The namespace prefix '#%s#' is not correct.";
			break;
		case -2092890821:
			nErrorCodeValue = -2092890821;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_STRUCTVAL";
			StrErrorCodeTemplate = "The value '#%s#' must be structured.";
			break;
		case -2092890820:
			nErrorCodeValue = -2092890820;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_SEQ";
			StrErrorCodeTemplate = "The array '#%s#' must be a 'rdf:Bag' not a 'rdf:Seq'.";
			break;
		case -2092890819:
			nErrorCodeValue = -2092890819;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_INFOXMPMISS";
			StrErrorCodeTemplate = "The required XMP property '#%s#:#%s#' for the document information entry '#%s#' is missing.";
			break;
		case -2092890818:
			nErrorCodeValue = -2092890818;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_INFOXMPNSYNC";
			StrErrorCodeTemplate = "The XMP property '#%s#:#%s#' is not synchronized with the document information entry '#%s#'.";
			break;
		case -2092890816:
			nErrorCodeValue = -2092890816;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_CONVERSION";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890815:
			nErrorCodeValue = -2092890815;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_POSTANALYSIS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890609:
			nErrorCodeValue = -2092890609;
			nErrorLevel = 5;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_DESTPAGE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890608:
			nErrorCodeValue = -2092890608;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_DESTTYPE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890607:
			nErrorCodeValue = -2092890607;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_DESTOPNDS";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092890606:
			nErrorCodeValue = -2092890606;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_E_CONFORMANCE";
			StrErrorCodeTemplate = "nt";
			break;
		case -2092858060:
			nErrorCodeValue = -2092858060;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_PARSE";
			// XMP_E_PARSE is listed among the XMP errors but its value is separate from the
			// surrounding group.
			StrErrorCodeTemplate = "The XMP parser reports the following error: '#%s#'.";
			break;
		case -2076112127:
			nErrorCodeValue = -2076112127;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_MISSINGELEM";
			StrErrorCodeTemplate = "The XMP metadata does not contain the required <#%s#> element.";
			break;
		case -2076112125:
			nErrorCodeValue = -2076112125;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NOTWELLFORMED";
			StrErrorCodeTemplate = "nt";
			break;
		case -2076112124:
			nErrorCodeValue = -2076112124;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_INVALIDPI";
			StrErrorCodeTemplate = "nt";
			break;
		case -2076112123:
			nErrorCodeValue = -2076112123;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_XMPIDMISSING";
			StrErrorCodeTemplate = "nt";
			break;
		case -2076112122:
			nErrorCodeValue = -2076112122;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_MISSINGATTR";
			StrErrorCodeTemplate = "XMP metadata:   The element <#%s#> doesn't have the required attribute <#%s#>.";
			break;
		case -2076112121:
			nErrorCodeValue = -2076112121;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_WRONGNESTING";
			StrErrorCodeTemplate = "XMP metadata:   The nesting for element <#%s#> does not match the specification.";
			break;
		case -2076112120:
			nErrorCodeValue = -2076112120;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NOCONTENTMATCH";
			StrErrorCodeTemplate = "XMP metadata:  The content of document information entry \"#%s#\" doesn't match property <#%s#>.";
			break;
		case -2076112119:
			nErrorCodeValue = -2076112119;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_NODATEMATCH";
			StrErrorCodeTemplate = "XMP metadata: The date value of document information entry \"#%s#\" doesn't match property <#%s#>.";
			break;
		case -2076112118:
			nErrorCodeValue = -2076112118;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_MISSINGPROP";
			StrErrorCodeTemplate = "XMP metadata: The required element <#%s#> for document information entry \"#%s#\" is missing.";
			break;
		case -2076112116:
			nErrorCodeValue = -2076112116;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_PARTNUMBER";
			StrErrorCodeTemplate = "The XMP metadata does not match the expected PDF/A version \"#%s#\".";
			break;
		case -2076112115:
			nErrorCodeValue = -2076112115;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_CONFLEVEL";
			StrErrorCodeTemplate = "The XMP metadata does not match the expected PDF/A conformance level \"#%s#\".";
			break;
		case -2076112114:
			nErrorCodeValue = -2076112114;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_IDATTR";
			StrErrorCodeTemplate = "The XMP header contains the forbidden attribute '#%s#'.";
			break;
		case -2076112112:
			nErrorCodeValue = -2076112112;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_E_ARRAYTOBIG";
			StrErrorCodeTemplate = "XMP metadata: The length of the array for element <#%s#> must be #%s#.";
			break;
		case -2059337727:
			nErrorCodeValue = -2059337727;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_SIGCREA";
			// The signature codes use level 3 and category 4, so they produce
			// PDF_INITIAL_COMMON_PDF.
			StrErrorCodeTemplate = "Signature creation error #%d#.";
			break;
		case -2059337726:
			nErrorCodeValue = -2059337726;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_SIGVAL";
			StrErrorCodeTemplate = "Signature validation error #%d#.";
			break;
		case -2059337725:
			nErrorCodeValue = -2059337725;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_SIGGETLENGTH";
			StrErrorCodeTemplate = "nt";
			break;
		case -2059337724:
			nErrorCodeValue = -2059337724;
			nErrorLevel = 3;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_E_SIGLENGTH";
			StrErrorCodeTemplate = "Signature creation returns a length of #%d# which should not exceed #%d#.";
			break;
		case 0:
			// Zero is matched explicitly and gets category 8, so a success code in the list shows
			// up only as an information message.
			nErrorCodeValue = 0;
			nErrorLevel = 1;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_S_SUCCESS";
			StrErrorCodeTemplate = "nt";
			break;
		// From here on the values are positive; the PDF_I_ and PDF_W_ names use a mix of
		// categories rather than a single one.
		case 4260102:
			nErrorCodeValue = 4260102;
			nErrorLevel = 2;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_VERSION";
			StrErrorCodeTemplate = "nt";
			break;
		case 4260117:
			nErrorCodeValue = 4260117;
			nErrorLevel = 6;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_OBJNUMBER";
			StrErrorCodeTemplate = "The object with the number #%d# doesn't exist.";
			break;
		case 4260118:
			nErrorCodeValue = 4260118;
			nErrorLevel = 6;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_GENNUMBER";
			StrErrorCodeTemplate = "The generation number #%d# of the object doesn't match with the generation number #%d# of the object's reference.";
			break;
		case 4260373:
			nErrorCodeValue = 4260373;
			nErrorLevel = 6;
			nErrorCategory = 4;
			// PDF_I_JB2 has category 4, so despite its name it adds PDF_INITIAL_COMMON_PDF instead
			// of an information message.
			StrErrorCategoryName = "PDF_I_JB2";
			StrErrorCodeTemplate = "The JB2 stream caused the information '#%s#'.";
			break;
		case 4260613:
			nErrorCodeValue = 4260613;
			nErrorLevel = 6;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_NULL";
			StrErrorCodeTemplate = "The object #%d# is empty (null).";
			break;
		case 4260617:
			nErrorCodeValue = 4260617;
			nErrorLevel = 6;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_OBJNO";
			StrErrorCodeTemplate = "The object #%d# is going to be read.";
			break;
		case 4260872:
			nErrorCodeValue = 4260872;
			nErrorLevel = 3;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_OPEN";
			StrErrorCodeTemplate = "The document #%s# is about to be opened.";
			break;
		case 4260873:
			nErrorCodeValue = 4260873;
			nErrorLevel = 5;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_PAGE";
			StrErrorCodeTemplate = "The page number #%d# is about to be set.";
			break;
		case 4261142:
			nErrorCodeValue = 4261142;
			nErrorLevel = 9;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_UNUSEDPATH";
			StrErrorCodeTemplate = "nt";
			break;
		case 4261143:
			nErrorCodeValue = 4261143;
			nErrorLevel = 9;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_GSSTATE";
			StrErrorCodeTemplate = "An unknown graphics state parameter #%s# was encountered."; 
			break;
		case 4261144:
			nErrorCodeValue = 4261144;
			nErrorLevel = 9;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_EMPTYPATH";
			StrErrorCodeTemplate = "nt";
			break;
		case 4261378:
			nErrorCodeValue = 4261378;
			nErrorLevel = 6;
			nErrorCategory = 2;
			// PDF_I_KEYIGNORED (category 2) and the next code PDF_I_ATTRNOTREC (category 1) are
			// sorted into the main message set, not into the information set.
			StrErrorCategoryName = "PDF_I_KEYIGNORED";
			StrErrorCodeTemplate = "The key #%s# was ignored.";
			break;
		case 4261386:
			nErrorCodeValue = 4261386;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_I_ATTRNOTREC";
			StrErrorCodeTemplate = "The key #%s# is present but not recommended.";
			break;
		case 4261387:
			nErrorCodeValue = 4261387;
			nErrorLevel = 6;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_I_KEYRECOMM";
			StrErrorCodeTemplate = "The key #%s# is recommended.";
			break;
		case 4292869:
			nErrorCodeValue = 4292869;
			nErrorLevel = 2;
			nErrorCategory = 1;
			// The PDF_W_ codes in this block mostly use level 2 and category 1 or 4, matching the
			// NOT_PDFA and COMMON_PDF keys.
			StrErrorCategoryName = "PDF_W_HEADEROFFS";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292871:
			nErrorCodeValue = 4292871;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_BINARY";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292873:
			nErrorCodeValue = 4292873;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_EOFOFFS";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292876:
			nErrorCodeValue = 4292876;
			nErrorLevel = 11;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_XREFOFFS";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292877:
			nErrorCodeValue = 4292877;
			nErrorLevel = 11;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_XREFSEP";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292880:
			nErrorCodeValue = 4292880;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_ENCRYPT";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292881:
			nErrorCodeValue = 4292881;
			nErrorLevel = 2;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_ID";
			StrErrorCodeTemplate = "nt";
			break;
		case 4292884:
			nErrorCodeValue = 4292884;
			nErrorLevel = 2;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_CORRUPT";
			StrErrorCodeTemplate = "nt";
			break;
		case 4293142:
			nErrorCodeValue = 4293142;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_JB2";
			StrErrorCodeTemplate = "The JB2 stream caused the warning '#%s#'.";
			break;
		case 4293392:
			nErrorCodeValue = 4293392;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_ARRAYSIZE";
			StrErrorCodeTemplate = "nt";
			break;
		case 4293393:
			nErrorCodeValue = 4293393;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_NAMELENGTH";
			StrErrorCodeTemplate = "nt";
			break;
		case 4293394:
			nErrorCodeValue = 4293394;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_INTEGERVAL";
			StrErrorCodeTemplate = "nt";
			break;
		case 4293395:
			nErrorCodeValue = 4293395;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_DICTCAPACITY";
			StrErrorCodeTemplate = "nt";
			break;
		case 4294152:
			nErrorCodeValue = 4294152;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_KEYPROHIB";
			StrErrorCodeTemplate = "The dictionary must not contain the key '#%s#'.";
			break;
		case 4294153:
			nErrorCodeValue = 4294153;
			nErrorLevel = 6;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_VALPROHIB";
			StrErrorCodeTemplate = "The key #%s# has a value #%s# which is prohibited.";
			break;
		case 4294156:
			nErrorCodeValue = 4294156;
			nErrorLevel = 6;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_INCONSISTENCY";
			StrErrorCodeTemplate = "The key #%s# is inconsistent with the key #%s#.";
			break;
		case 4294404:
			nErrorCodeValue = 4294404;
			nErrorLevel = 8;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_EMBED";
			StrErrorCodeTemplate = "The font #%s# must be embedded.";
			break;
		case 4294664:
			nErrorCodeValue = 4294664;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_W_SYSTEMFONT";
			StrErrorCodeTemplate = "Font #%s#: The pre-installed font #%s# is used.";
			break;
		case 4294665:
			nErrorCodeValue = 4294665;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_W_FONTREPLACE";
			StrErrorCodeTemplate = "Font #%s#: The font was replaced with '#%s#'.";
			break;
		case 21071879:
			nErrorCodeValue = 21071879;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_W_PAINTMISSING";
			StrErrorCodeTemplate = "nt";
			break;
		case 37816852:
			nErrorCodeValue = 37816852;
			nErrorLevel = 3;
			nErrorCategory = 3;
			// The PDF_E_CUSTOM codes in this positive range use categories 3, 2 and 8, so CUSTOM13
			// and CUSTOM14 show only in extended output.
			StrErrorCategoryName = "PDF_E_CUSTOM20";
			StrErrorCodeTemplate = "nt";
			break;
		case 37849609:
			nErrorCodeValue = 37849609;
			nErrorLevel = 9;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_E_CUSTOM9";
			StrErrorCodeTemplate = "The image's resolution on page no. #%d# must be between 300 and 600 dpi.";
			break;
		case 37849613:
			nErrorCodeValue = 37849613;
			nErrorLevel = 9;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_E_CUSTOM13";
			StrErrorCodeTemplate = "The page no. #%d# contains a scanned image and is not word searchable.";
			break;
		case 37849614:
			nErrorCodeValue = 37849614;
			nErrorLevel = 9;
			nErrorCategory = 8;
			StrErrorCategoryName = "PDF_E_CUSTOM14";
			StrErrorCodeTemplate = "The page no. #%d# contains a scanned image that includes color.";
			break;
		case 54592807:
			nErrorCodeValue = 54592807;
			nErrorLevel = 8;
			nErrorCategory = 1;
			// PDF_I_TRUETYPECMAP and PDF_W_TRUETYPECMAP have the same template text and category,
			// so one output message can stand for either code.
			StrErrorCategoryName = "PDF_I_TRUETYPECMAP";
			StrErrorCodeTemplate = "The embedded TrueType font #%s# contains more than one cmap entries.";
			break;
		case 54625558:
			nErrorCodeValue = 54625558;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_APPSTATE";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625560:
			nErrorCodeValue = 54625560;
			nErrorLevel = 9;
			nErrorCategory = 4;
			StrErrorCategoryName = "PDF_W_ICCVERSION";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625562:
			nErrorCodeValue = 54625562;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_HEXODD";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625563:
			nErrorCodeValue = 54625563;
			nErrorLevel = 2;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_EOFDATA";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625564:
			nErrorCodeValue = 54625564;
			nErrorLevel = 5;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_LINEARID";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625565:
			nErrorCodeValue = 54625565;
			nErrorLevel = 11;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_XREFSPACE";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625566:
			nErrorCodeValue = 54625566;
			nErrorLevel = 11;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_XREFEOL";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625567:
			nErrorCodeValue = 54625567;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_STREAMEOL";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625568:
			nErrorCodeValue = 54625568;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_EOLENDSTREAM";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625569:
			nErrorCodeValue = 54625569;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_NUMSPACEGEN";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625570:
			nErrorCodeValue = 54625570;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_GENSPACEOBJ";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625571:
			nErrorCodeValue = 54625571;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_EOLOBJNUM";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625572:
			nErrorCodeValue = 54625572;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_EOLENDOBJ";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625573:
			nErrorCodeValue = 54625573;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_OBJEOL";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625574:
			nErrorCodeValue = 54625574;
			nErrorLevel = 6;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_ENDOBJEOL";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625575:
			nErrorCodeValue = 54625575;
			nErrorLevel = 8;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_TRUETYPECMAP";
			StrErrorCodeTemplate = "The embedded TrueType font #%s# contains more than one cmap entries.";
			break;
		case 54625580:
			nErrorCodeValue = 54625580;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_W_PROPINV";
			StrErrorCodeTemplate = "The property '#%s#' is not allowed in the XMP schema.";
			break;
		case 54625581:
			nErrorCodeValue = 54625581;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_W_SCHEMAINV";
			StrErrorCodeTemplate = "The schema '#%s#' is not allowed in the XMP data stream.";
			break;
		case 54625585:
			nErrorCodeValue = 54625585;
			nErrorLevel = 8;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_W_WIDTHMISSMATCH";
			StrErrorCodeTemplate = "The width for character #%d# in font '#%s#' does not match.";
			break;
		case 54625586:
			nErrorCodeValue = 54625586;
			nErrorLevel = 8;
			nErrorCategory = 2;
			StrErrorCategoryName = "PDF_W_TRUETYPEENC";
			StrErrorCodeTemplate = "The cmap of the embedded TrueType font #%s# and its encoding do not match.";
			break;
		case 54625587:
			nErrorCodeValue = 54625587;
			nErrorLevel = 11;
			nErrorCategory = 4;
			// PDF_E_XREFSTREAM carries an error name but sits among the positive values and uses
			// level 11, category 4.
			StrErrorCategoryName = "PDF_E_XREFSTREAM";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625805:
			nErrorCodeValue = 54625805;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_NOENCRYPTION";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625806:
			nErrorCodeValue = 54625806;
			nErrorLevel = 3;
			nErrorCategory = 1;
			StrErrorCategoryName = "PDF_W_OUTPUTINTENT";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625811:
			nErrorCodeValue = 54625811;
			nErrorLevel = 3;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_EMBFILES";
			StrErrorCodeTemplate = "nt";
			break;
		case 54625812:
			nErrorCodeValue = 54625812;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_DEVCOLOR";
			StrErrorCodeTemplate = "A device-specific color space (#%s#) without an appropriate output intent is used.";
			break;
		case 54625813:
			nErrorCodeValue = 54625813;
			nErrorLevel = 9;
			nErrorCategory = 3;
			StrErrorCategoryName = "PDF_W_APPNOENTRY";
			StrErrorCodeTemplate = "nt";
			break;
		case 71404290:
			nErrorCodeValue = 71404290;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_W_OLDSTYLEELEM";
			// The old-style element warning has one slot that receives the element name between
			// angle brackets.
			StrErrorCodeTemplate = "The XMP metadata uses the old-style <#%s#> element.";
			break;
		case 71404299:
			nErrorCodeValue = 71404299;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_W_NOCONTENTCHECK";
			StrErrorCodeTemplate = "The XMP metadata contains element <#%s#>; which was not checked against the document information entry \"#%s#\".";
			break;
		case 71404303:
			nErrorCodeValue = 71404303;
			nErrorLevel = 4;
			nErrorCategory = 1;
			StrErrorCategoryName = "XMP_W_NOTXDEFAULT";
			StrErrorCodeTemplate = "nt";
			break;
		default:
			String strUnused = "";
			// Integer.toHexString formats the int as unsigned, in lowercase and without leading
			// zeros. For example, -1 becomes "ffffffff", so each negative code gives eight digits
			// starting with 8 through f.
			String hex = Integer.toHexString(ErrorcodeInt);
			// Unlisted codes are classified by the facility prefix of their hex form
			
			Logger2.logDebug("nErrorCode           : " + ErrorcodeInt);
			Logger2.logDebug("nErrorCode to Hex    : " + hex);
			
			// The prefix test runs on the uppercased hex. Because leading zeros are dropped, a
			// small positive value such as 2568, whose hex is "a08", also matches this branch.
			if (true == hex.toUpperCase().startsWith("A08")) {
				nErrorCodeValue = ErrorcodeInt;
				nErrorLevel = 12;
				nErrorCategory = 1;
				StrErrorCategoryName = "FACILITY_LIBXML";
				StrErrorCodeTemplate = "np";
			
			} else if (true == hex.toUpperCase().startsWith("A09")) {
					nErrorCodeValue = ErrorcodeInt;
					nErrorLevel = 12;
					nErrorCategory = 1;
					StrErrorCategoryName = "FACILITY_LIBXMP";
					StrErrorCodeTemplate = "np";
			} else if (true == hex.toUpperCase().startsWith("A12")) {
					nErrorCodeValue = ErrorcodeInt;
					nErrorLevel = 12;
					nErrorCategory = 8;
					StrErrorCategoryName = "FACILITY_LIBLICENSE";
					StrErrorCodeTemplate = "np";
			} else if (true == hex.toUpperCase().startsWith("A13")) {
					nErrorCodeValue = ErrorcodeInt;
					nErrorLevel = 12;
					nErrorCategory = 8;
					StrErrorCategoryName = "FACILITY_SIG";
					StrErrorCodeTemplate = "np";
			} else if (true == hex.toUpperCase().startsWith("A14")) {
					nErrorCodeValue = ErrorcodeInt;
					nErrorLevel = 12;
					nErrorCategory = 8;
					StrErrorCategoryName = "FACILITY_PDF_SPLMRG";
					StrErrorCodeTemplate = "np";
			} else {
					// Codes that match no listed case and no prefix get category 16, the only
					// place this method sets it; getErrorCategoryNames has no branch for 16, so
					// these codes are reported as PDF_INITIAL_UNKNOWN.
					nErrorCodeValue = ErrorcodeInt;
					nErrorLevel = 12;
					nErrorCategory = 16;
					StrErrorCategoryName = "UNKNOWN";
					StrErrorCodeTemplate = "np";
			}
			break;}//switch
		
		//Set the information of the error code in the error entry
		pdfErrorCodeInfo.setErrorCodeValue(nErrorCodeValue);
		pdfErrorCodeInfo.setErrorLevel(nErrorLevel);
		pdfErrorCodeInfo.setErrorSubcode(nErrorCategory);
		pdfErrorCodeInfo.setPdfErrorName(StrErrorCategoryName);
		pdfErrorCodeInfo.setErrorCodeTemplate(StrErrorCodeTemplate);
		// Unlisted values still return success, because the fallback classified them; only a null
		// entry, a missing initialize() call or a parse failure return anything else.
		return 553648129;
	}
}
