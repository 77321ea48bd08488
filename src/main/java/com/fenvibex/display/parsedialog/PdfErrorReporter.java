/*
 * Sorts the validator messages from a parse run into titled sections and gathers their formatted
 * text for display. initialize must run first. It fetches the error code mapper, the message
 * catalog and twelve sections from the AppContext instance, initializes any that are not yet
 * initialized, empties all of them and gives each a title key. setValidatorMessages stores the
 * message set. processValidatorMessages turns each message into an ErrorMessageEntry and files it
 * into one section by its error level. collectMessages then reads all sections in a fixed order
 * into one list of strings. Level 6 entries first pass through filterFormatMessage, which may move
 * them to the active content, display, external object or font section based on their result
 * values.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.jaxb.gen.AllValidatorMessages;
import com.fenvibex.jaxb.gen.ValidatorMessage;
import com.fenvibex.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PdfErrorReporter {

    /**
     * Set by initialize through setInitialized. While it is false, setValidatorMessages,
     * processValidatorMessages and filterFormatMessage return -520028411.
     */
    private boolean 							initialized 		= false;
    /**
     * The message set stored by setValidatorMessages; processValidatorMessages reads its list
     * again on each run.
     */
    private AllValidatorMessages 				validatorMessages 	= null;
    private List<ValidatorMessage> 				messageList 		= null;
    /**
     * Sections that collect entries. Each is taken from the AppContext instance in initialize and
     * stays null until then.
     */
    private FontSection					fontHandler			= null;
    private ErrorCodeSection				unknownHandler 		= null;
    private BasicSection						fileHandler 		= null;
    private BasicSection						documentHandler		= null;
    private BasicSection						pageHandler 		= null;
    private BasicSection						xmpHandler			= null;
    private BasicSection						activeContentHandler= null;
    private BasicSection						displayHandler		= null;
    private BasicSection						formatHandler		= null;
    private BasicSection						xrefHandler			= null;
    private BasicSection						messageHandler		= null;
    private BasicSection						externalObjectHandler = null;
    private ArrayList<ErrorMessageEntry> 		errorInfos			= null;
    private AppContext 							factory				= null;
    private MessageCatalog 						resources			= null;
    /**
     * Fills each new entry's error code info before the entry is filed.
     */
    private ErrorCodeMessages 					errorCodeMapper		= null;


    /**
     * Each call empties every section, including those already initialized, so entries from
     * earlier processing are dropped. The mapper and each section get their own initialize only
     * when they report that they are not yet initialized.
     */
    public void initialize(){
        factory 		= AppContext.getInstance();
        errorCodeMapper = factory.getErrorCodeMessages();
        resources 		= factory.getMessageCatalog();

        // The mapper must be ready before processValidatorMessages asks it for error code info.
        if( false == errorCodeMapper.isInitialized() )
            errorCodeMapper.initialize();

        fontHandler				= factory.getFontHandler();
        unknownHandler 			= factory.getUnknownHandler();
        fileHandler 			= factory.getFileHandler();
        documentHandler			= factory.getDocumentHandler();
        pageHandler 			= factory.getPageHandler();
        xmpHandler				= factory.getXmpHandler();
        activeContentHandler 	= factory.getActiveContentHandler();
        displayHandler 			= factory.getDisplayHandler();
        formatHandler 			= factory.getFormatHandler();
        xrefHandler 			= factory.getXrefHandler();
        messageHandler 			= factory.getMessageHandler();
        externalObjectHandler   = factory.getExternalObjectHandler();

        // The font and unknown sections also run initFonts or initErrorCodes, but only together
        // with their own first initialize.
        if(false == fontHandler.isInitialized() ){
            fontHandler.initialize();
            fontHandler.initFonts();
        }
        if(false == unknownHandler.isInitialized() ){
            unknownHandler.initialize();
            unknownHandler.initErrorCodes();
        }
        if(false == fileHandler.isInitialized() )
            fileHandler.initialize();
        if(false == documentHandler.isInitialized() )
            documentHandler.initialize();
        if(false == pageHandler.isInitialized() )
            pageHandler.initialize();
        if(false == xmpHandler.isInitialized() )
            xmpHandler.initialize();
        if(false == activeContentHandler.isInitialized() )
            activeContentHandler.initialize();
        if(false == displayHandler.isInitialized() )
            displayHandler.initialize();
        if(false == formatHandler.isInitialized() )
            formatHandler.initialize();
        if(false == xrefHandler.isInitialized() )
            xrefHandler.initialize();
        if(false == messageHandler.isInitialized() )
            messageHandler.initialize();
        if(false == externalObjectHandler.isInitialized() )
            externalObjectHandler.initialize();

        // Clearing comes after the initialize checks, so every call leaves every section empty;
        // without it, entries from a previous processValidatorMessages run would be listed again.
        fontHandler.clearEntries();
        unknownHandler.clearEntries();
        fileHandler.clearEntries();
        documentHandler.clearEntries();
        pageHandler.clearEntries();
        xmpHandler.clearEntries();
        activeContentHandler.clearEntries();
        displayHandler.clearEntries();
        formatHandler.clearEntries();
        xrefHandler.clearEntries();
        messageHandler.clearEntries();
        externalObjectHandler.clearEntries();

        fontHandler.setTitleFromKey("PDF_COMMON_FONT_TITLE");
        unknownHandler.setTitleFromKey("PDF_COMMON_UNKNOWN_TITLE");
        fileHandler.setTitleFromKey("PDF_COMMON_FILE_TITLE");
        documentHandler.setTitleFromKey("PDF_COMMON_DOCUMENT_TITLE");
        pageHandler.setTitleFromKey("PDF_COMMON_PAGE_TITLE");
        xmpHandler.setTitleFromKey("PDF_COMMON_XMP_TITLE");
        activeContentHandler.setTitleFromKey("PDF_COMMON_ACTIVECONTENT_TITLE");
        displayHandler.setTitleFromKey("PDF_COMMON_DISPLAY_TITLE");
        formatHandler.setTitleFromKey("PDF_COMMON_FORMAT_TITLE");
        xrefHandler.setTitleFromKey("PDF_COMMON_XREF_TITLE");
        messageHandler.setTitleFromKey("PDF_COMMON_MSG_TITLE");
        externalObjectHandler.setTitleFromKey("PDF_COMMON_EXTERNAL_OBJECT_TITLE");

        // The flag is set only after every section is set up, so the guarded methods refuse to run
        // if anything above throws.
        setInitialized( true );
    }

    public boolean isInitialized(){
        return initialized;
    }
    public void setInitialized( boolean initialized ){
        this.initialized = initialized;
    }

	/**
	 * Stores the set without reading it. It returns -520028411 before initialize and -520028164
	 * for null, and in both cases keeps the previous set.
	 */
	public int setValidatorMessages(AllValidatorMessages validatorMessages) {

		Logger2.logTrace( "setAllAllValidatorMessages()" );

		if( isInitialized() != true ){
			Logger2.logError( "Not initialized!" );
			return -520028411;
		}
		if( null == validatorMessages ){
			Logger2.logError( "Input prameter error!" );
			return -520028164;
		}

		this.validatorMessages = validatorMessages;

		Logger2.logTrace( "setAllAllValidatorMessages() : SIQ_E_SUCCESS " );

		return 553648129;
	}

	/**
	 * Files every non-null message into a section. A failure on one message returns -520028167 at
	 * once, which leaves the earlier messages filed and the later ones unprocessed. Nothing here
	 * clears the sections, so a second call without initialize files each message again.
	 */
	public int processValidatorMessages(){

		Logger2.logTrace( "provideMessagesToPDFErrorInofo()" );

		if( isInitialized() != true ){
			Logger2.logError( "Not initialized!" );
			return -520028411;
		}
		if( null == validatorMessages ){
			Logger2.logError( "Input parameter error!" );
			return -520028164;
		}

		// A message set whose list is null yields -520028167.
		messageList = validatorMessages.getValidatorMessage();
		if( null == messageList ){
			Logger2.logError( "Pointer error!" );
			return -520028167;
		}

		for( ValidatorMessage message : messageList ){

			if( null == message )
				continue;

			ErrorMessageEntry errorInfo = null;

			// The entry copies the code, text, id, count, page number and object number from the
			// message, and is initialized before the mapper fills in its code info.
			errorInfo = new ErrorMessageEntry(
					message.getErrorCode(),
					message.getMessage(), 
					message.getId(),
					message.getCount(),
					message.getPageNr(),
					message.getObjectNr() );
			errorInfo.initialize();

			if( 553648129 != errorCodeMapper.getPdfErrorCodeInfo( message.getErrorCode(), errorInfo ) ){
				Logger2.logError( "getPDFErrorCodeInfo()" );
				return -520028167;
			}
			if( null == errorInfo ){
				Logger2.logError( "Pointer error!" );
				return -520028167;
			}
			// This runs before the level is read and before filterFormatMessage reads the entry's
			// result values.
			if( 553648129 != errorInfo.provideResultValues() ){
				Logger2.logError( "provideResultsValues()" );
				return -520028167;
			}
			// Levels map to sections: 1 messageHandler, 2 fileHandler, 3 documentHandler, 4
			// xmpHandler, 5 pageHandler, 6 formatHandler, 7 activeContentHandler, 8 fontHandler, 9
			// displayHandler, 10 externalObjectHandler, 11 xrefHandler, and any other value
			// unknownHandler. For example, level 5 goes to pageHandler, and level 0 or 12 goes to
			// unknownHandler. If the target section is null, the entry is dropped without a log.
			int errorLevel = 0;
			errorLevel = errorInfo.getErrorLevel();
			if( 1 == errorLevel ){
				if( null != messageHandler )
					messageHandler.addEntry( errorInfo );
			}else if( 2 == errorLevel ){
				if( null != fileHandler )
					fileHandler.addEntry(  errorInfo );
			}else if( 3 == errorLevel ){
				if( null != documentHandler )
					documentHandler.addEntry( errorInfo );
			}else if( 9 == errorLevel ){
				if( null != displayHandler )
					displayHandler.addEntry( errorInfo );
			}else if( 7 == errorLevel ){
				if( null != activeContentHandler )
					activeContentHandler.addEntry( errorInfo );
			}else if( 6 == errorLevel ){
				// format messages go to the format list only if no other category takes them
				if(( null != formatHandler ) &&
						( 553648129 != filterFormatMessage( errorInfo ) ))
					formatHandler.addEntry( errorInfo );
			}else if( 8 == errorLevel ){
				if( null != fontHandler )
					fontHandler.addEntry( errorInfo );
			}else if( 5 == errorLevel ){
				if( null != pageHandler )
					pageHandler.addEntry( errorInfo );
			}else if( 10 == errorLevel ){
				if( null != externalObjectHandler )
					externalObjectHandler.addEntry( errorInfo );
			}else if( 4 == errorLevel ){
				if( null != xmpHandler )
					xmpHandler.addEntry( errorInfo );
			}else if( 11 == errorLevel ){
				if( null != xrefHandler )
					xrefHandler.addEntry( errorInfo );
			}else{
				if( null != unknownHandler )
					unknownHandler.addEntry( errorInfo );
			}
		}

		return 553648129;
	}

	/**
	 * Scans the result values of a format-level entry. It returns 553648129 only after it sets the
	 * entry's error name, sets the template to "nt" and adds the entry to activeContentHandler,
	 * displayHandler, externalObjectHandler or fontHandler. Every other outcome, including a
	 * failed precondition, returns another value, and the caller then files the entry under
	 * format.
	 */
	public int filterFormatMessage( ErrorMessageEntry errorInfo ){
		String buffer = "";
		int count = 0;
		ArrayList<String> values = null;
		String strValue = "";
		String strFirst = "";
		
		Logger2.logTrace( "provideFormatFilter()" );
		
		if( isInitialized() != true ){
			Logger2.logError( "Not initialized!" );
			return -520028411;
		}
		if( null == errorInfo ){
			Logger2.logError( "Pointer error!" );
			return -520028164;
		}

		if( null == activeContentHandler ||
				null == resources ){
			Logger2.logError( "Pointer error!" );
			return -520028167;
		}

		values = errorInfo.getResultValues();
		if( null == values ){
			Logger2.logError( "Pointer error!" );
			return -520028167;
		}
		// An empty list skips the loop and returns -520028415.
		count = values.size();
		for( int nloop = 0; nloop < count; nloop++ ){
			
			strValue = values.get( nloop );
			if( null == strValue )
				continue;
			// strFirst is kept only when there is more than one value. A single ["F"] therefore
			// leaves it empty and routes as plain F, while ["F","Hidden"] skips index 0 and routes
			// Hidden as IDS_TXT_PDF_F_HIDDEN to display.
			if( count > 1 && 0 == nloop )
				strFirst = strValue;
			// Null values, "S", and a leading "F" or "Subtype" followed by its flag value are passed
			// over. The first remaining value alone decides the
			// outcome: a match routes the entry and returns, and anything else returns -520028415
			// at once.
			if( 0 == nloop && count > 1 && isFlagPrefix( strValue, values.get( 1 ) ) )
				continue;
			// A value equal to "S" matches none of these branches, so ["S","JavaScript"] routes
			// JavaScript to active content.
			if( true != strValue.equals( "S" ) ){
				Logger2.logDebug( strValue );	
				if( true == strValue.equals( "NOP" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_N_NOP" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "ImportData" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_IMPORTDATA" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "JavaScript" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_JAVASCRIPT" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Launch" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_LAUNCH" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Movie" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_MOVIE" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "ResetForm" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_RESETFFORM" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "SetState" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_SETSTATE" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Sound" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_SOUND" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Transparency" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_TRANSPARENCY" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "AA" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_AA" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;				
				}else if( true == strValue.equals( "OCProperties" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_OCPROPERTIES" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "F" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_F" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;				
				}else if( true == strValue.equals( "FDecodeParams" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_FDECODEPARAMS" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;				
				}else if( true == strValue.equals( "FFilter" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_FFILTER" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.startsWith( "Alternate" ) && false == strValue.startsWith( "Alternates" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_ALTERNATE" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.startsWith( "Alternates" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_ALTERNATES" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Encoding" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_ENCODING" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;				
				}else if( true == strValue.equals( "PS" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_PS" );
					errorInfo.setErrorCodeTemplate( "nt" );
					externalObjectHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "OPI" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_OPI" );
					errorInfo.setErrorCodeTemplate( "nt" );
					externalObjectHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Ref" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_REF" );
					errorInfo.setErrorCodeTemplate( "nt" );
					externalObjectHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Hidden" ) ){
					// Hidden, and likewise Invisible, NoView and Screen below, route only when the
					// stored first value matches. Otherwise no branch returns and the loop goes
					// on, so ["S","Hidden","Movie"] ends by routing Movie to active content.
					if( true == strFirst.equals( "F" ) ){
						errorInfo.setPdfErrorName( "IDS_TXT_PDF_F_HIDDEN" );
						errorInfo.setErrorCodeTemplate( "nt" );
						displayHandler.addEntry( errorInfo );
						return 553648129;
					}
				}else if( true == strValue.equals( "Invisible" ) ){
					if( true == strFirst.equals( "F" ) ){
						errorInfo.setPdfErrorName( "IDS_TXT_PDF_F_INVISIBLE" );
						errorInfo.setErrorCodeTemplate( "nt" );
						displayHandler.addEntry( errorInfo );
						return 553648129;
					}
				}else if( true == strValue.equals( "NoView" ) ){
					if( true == strFirst.equals( "F" ) ){
						errorInfo.setPdfErrorName( "IDS_TXT_PDF_F_NOVIEW" );
						errorInfo.setErrorCodeTemplate( "nt" );
						displayHandler.addEntry( errorInfo );
						return 553648129;
					}
				}else if( true == strValue.equals( "EF" ) ){
					// EF, D, Screen, EmbeddedFiles, LZWDecode and Subtype set an empty error name
					// instead of an IDS_ key.
					errorInfo.setPdfErrorName( "" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "D" ) ){
					errorInfo.setPdfErrorName( "" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Screen" ) ){
					if( true == strFirst.equals( "Subtype" ) ){
						errorInfo.setPdfErrorName( "" );
						errorInfo.setErrorCodeTemplate( "nt" );
						activeContentHandler.addEntry( errorInfo );
						return 553648129;
					}
				}else if( true == strValue.equals( "EmbeddedFiles" ) ){
					errorInfo.setPdfErrorName( "" );
					errorInfo.setErrorCodeTemplate( "nt" );
					activeContentHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "LZWDecode" ) ){
					errorInfo.setPdfErrorName( "" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "Subtype" ) ){
					errorInfo.setPdfErrorName( "" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "BM" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_BM" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "CA" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_CA" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "ca" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_ca" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "HT" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_HT" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "SMask" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_SMask" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "TR" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_TR" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "TR2" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_TR2" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "SA" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_EXTGSTATE_SA" );
					errorInfo.setErrorCodeTemplate( "nt" );
					displayHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "FontWeight" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_IGNORED_FONT_WEIGHT" );
					errorInfo.setErrorCodeTemplate( "nt" );
					fontHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "FontStretch" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_IGNORED_FONT_STRETCH" );
					errorInfo.setErrorCodeTemplate( "nt" );
					fontHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.equals( "FontFamily" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_IGNORED_FONT_FAMILY" );
					errorInfo.setErrorCodeTemplate( "nt" );
					fontHandler.addEntry( errorInfo );
					return 553648129;
				}else if( true == strValue.startsWith( "Font" ) ){
					errorInfo.setPdfErrorName( "IDS_TXT_PDF_IGNORED_FONT" );
					errorInfo.setErrorCodeTemplate( "nt" );
					fontHandler.addEntry( errorInfo );
					return 553648129;
				}else{
					return -520028415;
				}
			}
		}

		// Reached when every value was null, "S", a skipped prefix or an unmatched flag name, or
		// when the list was empty.
		return -520028415;
	}

	/**
	 * True when first is "F" and next is Hidden, Invisible or NoView, or when first is "Subtype"
	 * and next is Screen; a null next gives false. The caller checks first for null before
	 * calling.
	 */
	private boolean isFlagPrefix( String first, String next ){
		if( null == next )
			return false;
		if( first.equals( "F" ) )
			return next.equals( "Hidden" ) || next.equals( "Invisible" ) || next.equals( "NoView" );
		return first.equals( "Subtype" ) && next.equals( "Screen" );
	}
	
    /**
     * Appends each section's formatted messages to the given list in this fixed order, which
     * differs from the level numbers: messages, file, document, XMP, page, format, active content,
     * font, display, external object, xref, unknown. It needs initialize to have run, since the
     * sections are null before that.
     */
    public void collectMessages( ArrayList<String> messageList ){

        messageHandler.provideAllFormattedMessages( messageList );
        fileHandler.provideAllFormattedMessages( messageList );
        documentHandler.provideAllFormattedMessages( messageList );
        xmpHandler.provideAllFormattedMessages( messageList );
        pageHandler.provideAllFormattedMessages( messageList );
        formatHandler.provideAllFormattedMessages( messageList );
        activeContentHandler.provideAllFormattedMessages( messageList );
        fontHandler.provideAllFormattedMessages( messageList );
        displayHandler.provideAllFormattedMessages( messageList );
        externalObjectHandler.provideAllFormattedMessages( messageList );
        xrefHandler.provideAllFormattedMessages( messageList );
        unknownHandler.provideAllFormattedMessages( messageList );
    }
}
