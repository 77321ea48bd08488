/*
 * Holds one validator error and turns it into a display line. The error name selects a catalog
 * text, and the error code template decides how the line is built. "np" shows the Base64 error
 * code decoded to text and "nt" shows the catalog text as it is. Any other template is matched
 * against the decoded code to pull out values, which are then substituted into the catalog text
 * used as a format string. Callers run initialize(), then provideResultValues() to fill the
 * values, then provideFormattedMessage(); the result values list carries state between those two
 * calls.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;
import java.util.ArrayList;

public class ErrorMessageEntry {

	private boolean initialized = false;
	private int statusCode = 0;
	private int reservedB = 0;
	private int reservedC = 0;
	private int errorCodeValue = 0;
	private int reservedE = 0;
	private int errorLevel = 0;
	private int errorSubcode = 0;
	private String pdfErrorName = "";
	private String errorCodeTemplate = "";
	private String errorText = "";
	private String errorCodeB64 = "";
	private String reservedText = "";
	private String secondaryText = "";
	private String tertiaryText = "";
	private String prefix = "";
	private String extra = "";
	private ArrayList<String> resultValues = null;
	private AppContext appContext = null;
	private MessageCatalog catalog = null;

	public ErrorMessageEntry() {
	}

	/**
	 * A null argument leaves the matching field at its empty-string default, so later equals()
	 * calls on prefix and the other texts never see null.
	 */
	public ErrorMessageEntry(
			String errorText,
			String errorCodeB64,
			String secondaryText,
			String tertiaryText,
			String prefix,
			String extra
			) {
		super();
		if (null != errorText) {
			this.errorText = errorText;
		}
		if (null != errorCodeB64) {
			this.errorCodeB64 = errorCodeB64;
		}
		if (null != secondaryText) {
			this.secondaryText = secondaryText;
		}
		if (null != tertiaryText) {
			this.tertiaryText = tertiaryText;
		}
		if (null != prefix) {
			this.prefix = prefix;
		}
		if (null != extra) {
			this.extra = extra;
		}

	}

	boolean isInitialized() {
		return initialized;
	}
	private void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * Creates the result values list. provideResultValues and provideFormattedMessage both reject
	 * an entry whose list was never created.
	 */
	public void initialize() {
		// get ref for AppContext
		appContext = AppContext.getInstance();
		// get ref for MessageCatalog
		catalog = appContext.getMessageCatalog();
		resultValues = new ArrayList<String>();
		setInitialized(true);
	}

	/**
	 * Appends the catalog text keyed by the error name. It fails with an error code before
	 * initialize() or when no catalog was obtained.
	 */
	private int appendPdfErrorText(StringBuffer buffer) {

		Logger2.logTrace("getStrPropertiesMessages()");

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028176;
		}

		if (null == catalog) {
			Logger2.logError("Pointer error!");
			return -520028167;
		}

		buffer.append(catalog.getText(getPdfErrorName()));

		return 553648129;

	}

	/**
	 * Decodes the error code and matches it against the template, replacing the contents of the
	 * result values list. The list check runs before the initialized check, so before initialize()
	 * this returns -520028167 rather than the not-initialized code.
	 */
	public int provideResultValues() {

		Logger2.logTrace("provideResultsValues()");

		String strMessageFromValidator = "";
		String strPdfErrorName = "";
		if (null == resultValues) {
			Logger2.logError("Input parameter error!");
			return -520028167;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		String errCodeTemplate = "";
		errCodeTemplate = getErrorCodeTemplate();

		// The "nt" and "np" templates carry no values to extract, so the list is left as it is and
		// the call still succeeds.
		if (false == errCodeTemplate.equals("nt") 
				&& false == errCodeTemplate.equals("np")) {

			// Any exception from extraction, such as an out-of-range substring, is logged and
			// mapped to -520028167.
			try {
				String strB64ResultFromValidator = "";
				strB64ResultFromValidator = decodeErrorCodeMessage();
				if (null == strB64ResultFromValidator) {
					Logger2.logError("Pointer error!");
					return -520028167;
				}

				Logger2.logDebug("MessageRecivedFromValidator : " + strB64ResultFromValidator);

				if (553648129 != extractValues(
						strB64ResultFromValidator, 
						getErrorCodeTemplate(), 
						"#", 
						resultValues)) {

					Logger2.logError("Error in getValueStrings()");
					return -520028167;
				}

				if (null != resultValues) {
					if (true == Logger2.isDebugEnabled()) {
						for (String valueFromStrArrListSubStr : resultValues) {
							Logger2.logDebug("Results : " + valueFromStrArrListSubStr);
						}
					}
				}
				else {
					Logger2.logError("Pointer error!");
					return -520028167;
				}

			} catch (Exception e) {
				Logger2.logError("Error : " + e.getMessage());
				return -520028167;
			}
		}


		return 553648129; // ok
	}

	/**
	 * Writes the prefix, a space-tab-space gap and the message body into the caller's buffer. The
	 * body is built in a local buffer first, so nothing is appended to the caller's buffer when
	 * the call fails.
	 */
	public int provideFormattedMessage(StringBuffer buffer) {

		Logger2.logTrace("provideForamtedMessage()");

		String strFormatedMessage = "";
		String strPdfErrorName = "";
		String strMessageFromValidator = "";
		String strB64Message = "";
		StringBuffer oBuffer = new StringBuffer();
		byte[] strB64ResultFromValidatorB64Dec = null;

		if ( (null == resultValues) 
				|| (null == buffer) ) {
			Logger2.logError("Input parameter error!");
			return -520028167;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		String errCodeTemplate = "";
		errCodeTemplate = getErrorCodeTemplate();

		if (false == errCodeTemplate.equals("nt") 
				&& false == errCodeTemplate.equals("np")) {

			try {
				if (null == resultValues) {
					Logger2.logError("Pointer error!");
					return -520028167;
				}

				if (true == Logger2.isDebugEnabled()) {
					for (String valueFromStrArrListSubStr : resultValues) {
						Logger2.logDebug("Results : " + valueFromStrArrListSubStr);
					}
				}

				// If provideResultValues was not called, the list is empty and formatMessage
				// returns the catalog text unformatted.
				if (553648129 != formatMessage(resultValues, oBuffer)) {
					Logger2.logError("Error in getFormatedMessage()");
					return -520028167;
				}

			} catch (Exception e) {
				Logger2.logError("Error : " + e.getMessage());
				return -520028167;
			}		
		}
		else if (true == errCodeTemplate.equals("np")) {

			// A code that fails to decode ends the call with -520028164, a different code from the
			// other failures here.
			strB64ResultFromValidatorB64Dec = ByteConverter.decodeBase64(getErrorCodeB64());
			if (null == strB64ResultFromValidatorB64Dec) {
				Logger2.logError("Pointer error!");
				return -520028164;
			}
			String strB64ResultFromValidatorB64 = "";
			strB64ResultFromValidatorB64 = 
					new String(strB64ResultFromValidatorB64Dec);
			if (null == strB64ResultFromValidatorB64) {
				Logger2.logError("Pointer error!");
				return -520028167;
			}

			Logger2.logDebug("MessageRecivedFromValidator : " + strB64ResultFromValidatorB64);
			oBuffer.append(strB64ResultFromValidatorB64);

		}
		else if (true == errCodeTemplate.equals("nt")){
			// Any failure code from appendPdfErrorText leaves the body empty; initialization was
			// already checked above.
			appendPdfErrorText(oBuffer);
		}

		// "", "0" and "-1" all mean no prefix. The field itself is cleared, so the change persists
		// after this call. For prefix "12" and body "X" the line is "12", space, tab, space, "X";
		// for prefix "0" the line starts with the space.
		if (true == prefix.equals("") 
				|| true == prefix.equals("0") 
				|| true == prefix.equals("-1") 
				){
			prefix = "";
		}

		buffer.append(prefix + " \t " + oBuffer);

		return 553648129; // ok
	}

	/**
	 * Uses the catalog text for the error name as a String.format pattern and the result values as
	 * its arguments, from one to four of them.
	 */
	private int formatMessage(ArrayList<String> arrListStrResult, StringBuffer buffer) {

		Logger2.logTrace("getFormatedMessage()");

		int iSwitchCaseValue = 0;
		String strFormatMessage = "";
		StringBuffer sbStrPropertiesMessages = new StringBuffer();

		if (null == arrListStrResult) {
			Logger2.logError("Error input parameter!");
			return -520028164;
		}

		if (false == isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}

		appendPdfErrorText(sbStrPropertiesMessages);

		iSwitchCaseValue = arrListStrResult.size();

		// For example, the pattern "%s missing on page %s" with values ["F1", "3"] gives "F1
		// missing on page 3". With no values the pattern is used verbatim; with more than four, an
		// empty string is appended. Too few values for the pattern's placeholders makes
		// String.format throw, and provideFormattedMessage catches that.
		switch (iSwitchCaseValue){
		case 0:
			strFormatMessage = sbStrPropertiesMessages.toString();
			break;
		case 1:
			strFormatMessage = String.format(sbStrPropertiesMessages.toString(), 
					arrListStrResult.get(0));
			break;
		case 2:
			strFormatMessage = String.format(sbStrPropertiesMessages.toString(), 
					arrListStrResult.get(0),
					arrListStrResult.get(1));
			break;
		case 3:
			strFormatMessage = String.format(sbStrPropertiesMessages.toString(), 
					arrListStrResult.get(0),
					arrListStrResult.get(1),
					arrListStrResult.get(2));
			break;
		case 4:
			strFormatMessage = String.format(sbStrPropertiesMessages.toString(), 
					arrListStrResult.get(0),
					arrListStrResult.get(1),
					arrListStrResult.get(2),
					arrListStrResult.get(3));
			break;
		default:
			break;
		}

		buffer.append(strFormatMessage);

		Logger2.logDebug("Formated message: " + buffer.toString());

		return 553648129;
	}

	/**
	 * Pulls values out of the decoded data by locating, in order, the literal delimiters taken
	 * from the mask. Each value is the text between the end of one delimiter and the start of the
	 * next. The result list is cleared first, so each call replaces earlier values. For example,
	 * mask "File #n# has #c# errors" gives the delimiters "File ", " has " and " errors", and the
	 * data "File a.pdf has 3 errors" yields ["a.pdf", "3"].
	 */
	private int extractValues(
			String strDataInput,
			String strMaskInput,
			String strRegex,
			ArrayList<String> arrListStrResult) {

		Logger2.logTrace("getValueStrings()");

		int iCountRegexFound = 0;
		int lastIndexOf = 0;
		int previousMaskIndex = 0;
		int previousMaskLength = 0;
		String[] strArrSptlt;
		boolean patternFound = false;
		ArrayList<String> arrListStrMask = new ArrayList<String>();
		boolean bFirst = false;
		boolean bLast = false;

		if (null == strDataInput 
				|| null == strMaskInput 
				|| null == strRegex 
				|| null == arrListStrResult
				) { 
			Logger2.logError("arrListStrResult == null");
			return -520028164;
		}

		if (false == arrListStrResult.isEmpty()) {
			Logger2.logDebug("arrListStrResult.clear()");
			arrListStrResult.clear();
		}

		Logger2.logDebug("strDataInput: " + strDataInput);		
		Logger2.logDebug("strMaskInput : " + strMaskInput);

		iCountRegexFound  = 0;
		previousMaskIndex = 0;
		previousMaskLength = 0;                                             
		lastIndexOf = 0;
		patternFound = false;

		// the mask alternates between literal delimiters and value placeholders
		strArrSptlt = strMaskInput.split(strRegex);
		arrListStrMask = new ArrayList<String>();            

		if (strArrSptlt == null) {
			Logger2.logError("Pointer error!");
			return -520028164;
		}

		if (true == strMaskInput.startsWith(strRegex)) {
			bFirst = true;
		}

		if (true == strMaskInput.endsWith(strRegex)) {
			bLast = true;;
		}

		// A mask that starts with the separator splits into a leading empty piece, so the
		// odd-indexed pieces are kept. Otherwise the even-indexed pieces are kept, starting with
		// the first one.
		if (true == bFirst) {
			for (int i = 0; i < strArrSptlt.length; i++) {
				if (i%2 != 0 ) {
					arrListStrMask.add(strArrSptlt[i]);
					Logger2.logDebug("all string parts " + strArrSptlt[i]);
				}
			}
		}
		else {
			for (int i = 0; i < strArrSptlt.length; i+=2) {
				arrListStrMask.add(strArrSptlt[i]);
				Logger2.logDebug("all string parts " + strArrSptlt[i]);
			}
		}

		for (int i = 0; i < arrListStrMask.size(); i++) {
			
			String mask = arrListStrMask.get(i);
			
			lastIndexOf = strDataInput.indexOf(mask);

			int maskLength = mask.length();
			
			// indexOf finds the first occurrence. If that lies before the previous delimiter, the
			// last occurrence is used instead, so a delimiter text that also appears earlier in
			// the data is not matched too soon.
			if (lastIndexOf < previousMaskIndex) {
				lastIndexOf = strDataInput.lastIndexOf(mask);
			}

			Logger2.logDebug("strArrListMask.get( " + i + "  ) : " + mask);
			Logger2.logDebug("firts " + lastIndexOf + "  last " + maskLength); 

			// values lie between the end of the previous delimiter and the start of the current one
			if ((i == 0) && (true == bFirst)) {
				// With a leading separator, the first value is everything before the first
				// delimiter, so up to four values come out. Without it, i == 0 only records the
				// first delimiter and values start at i == 1, giving at most three. Any delimiters
				// beyond the fourth only advance the positions.
				Logger2.logDebug("first part " + getSubString(strDataInput, 0, lastIndexOf));
				arrListStrResult.add(getSubString(strDataInput, 0, lastIndexOf));
			}
			if ((i == 1) && (true == bFirst)) {
				// A delimiter found at index 0, which includes any empty delimiter, is taken as
				// the data length, so the value runs to the end of the data.
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				arrListStrResult.add(getSubString(strDataInput, previousMaskIndex + previousMaskLength, lastIndexOf));
			}
			if ((i == 2) && (true == bFirst)) {
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				arrListStrResult.add(getSubString(strDataInput, previousMaskIndex + previousMaskLength, lastIndexOf));
			}
			if ((i == 3) && (true == bFirst)) {
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				arrListStrResult.add(getSubString(strDataInput, previousMaskIndex + previousMaskLength, lastIndexOf));
			}

			if ((i == 1) && (false == bFirst)) {
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				// Here the start is the first delimiter's length alone, which assumes that
				// delimiter begins the data at index 0.
				arrListStrResult.add(getSubString(strDataInput, previousMaskLength, lastIndexOf));
			}
			if ((i == 2) && (false == bFirst)) {
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				arrListStrResult.add(getSubString(strDataInput, previousMaskIndex + previousMaskLength, lastIndexOf));
			}
			if ((i == 3) && (false == bFirst)) {
				if (lastIndexOf == 0) {
					lastIndexOf = strDataInput.length();
				}
				arrListStrResult.add(getSubString(strDataInput, previousMaskIndex + previousMaskLength, lastIndexOf));
			}

			// Each delimiter's position and length become the start bound for the next value.
			previousMaskIndex = lastIndexOf;
			previousMaskLength = mask.length(); 

		}

		return 553648129;
	}

	/**
	 * Returns an empty string for null input, for a negative bound, or for a start past the end
	 * combined with an end inside the string. Other invalid pairs, such as a start after the end,
	 * make substring throw StringIndexOutOfBoundsException.
	 */
	public String getSubString(String strInput, int ifirst, int ilast) {

		Logger2.logTrace("getSubStr()");

		String strValue = "";

		if ( (null == strInput) || (ifirst < 0) || (ilast < 0) ){
			return strValue;
		}

		if ( (ifirst > strInput.length()) && (ilast <= strInput.length()) ) {
			return strValue;
		}

		strValue = strInput.substring(ifirst, ilast);

		if (null == strValue) {
			strValue = "";
		}

		return strValue;
	}

	public int getErrorCodeValue() {
		return errorCodeValue;
	}

	/**
	 * Decodes errorCodeB64 with ByteConverter and builds a String with the platform default
	 * charset. When the decoder returns null, or building the String fails, the result is an empty
	 * string rather than null.
	 */
	public String decodeErrorCodeMessage() {

		Logger2.logDebug("getStrErrorCodeMessageDecodeB64()  : ");

		String strB64Message = "";
		byte[] b64Decoder = null;

		b64Decoder = ByteConverter.decodeBase64(errorCodeB64);
		if ( null != b64Decoder )
		{
			try {
				strB64Message = new String(b64Decoder);
			} catch (Exception e) {
				Logger2.logError("Error in Base64.decode()");
			}   
		}

		return strB64Message;
	}

	public String getErrorCodeB64() {

		Logger2.logDebug("getStrErrorCodeMessage() B64 : " + errorCodeB64);

		return errorCodeB64;
	}

	public void setErrorCodeValue(int errorCodeValue) {
		this.errorCodeValue = errorCodeValue;
	}

	public int getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public int getErrorSubcode() {
		return errorSubcode;
	}

	public void setErrorSubcode(int errorSubcode) {
		this.errorSubcode = errorSubcode;
	}

	public String getPdfErrorName() {

		Logger2.logDebug("getStrPDFErrorName() : " + pdfErrorName);

		return pdfErrorName;
	}

	public void setPdfErrorName(String pdfErrorName) {

		Logger2.logDebug("setStrPDFErrorName() " + pdfErrorName);

		this.pdfErrorName = pdfErrorName;
	}

	public String getErrorCodeTemplate() {

		Logger2.logTrace("getStrErrorCodeTemplate() : " + errorCodeTemplate);

		return errorCodeTemplate;
	}

	public void setErrorCodeTemplate(String errorCodeTemplate) {
		this.errorCodeTemplate = errorCodeTemplate;
	}

	public ArrayList<String> getResultValues() {

		Logger2.logTrace("getResultStrArrayList()");

		if ((null != resultValues) && (true == Logger2.isDebugEnabled())) {
			for (String strM_strArrListParsedValues : resultValues) {
				Logger2.logDebug("m_strArrListParsedValues : " + strM_strArrListParsedValues);
			}
		}
		
		return resultValues;
	}
}
