/*
 * Parses an encoded XML text-scan result into character rows and line/position lists for a result
 * dialog, and reports embedded message keys through UI messages. The required call order is
 * initParser, setXmlData and parseTxtXml, because initParser creates the formatter, message
 * handler, separator and JAXB error text that the later steps dereference. A successful
 * parseTxtXml fills tableData through getFoundCharacters and caches foundCharacters, which
 * getTableData, getFoundLinesAndPositions and hasErrors then read. dispatchNative sends a command
 * built from a session id to native code.
 */
package com.fenvibex.display.parsedialog;

import com.fenvibex.jaxb.TypedJaxbService;
import com.fenvibex.jaxb.charsymbol.CharSymbol;
import com.fenvibex.jaxb.charsymbol.Example;
import com.fenvibex.jaxb.charsymbol.Found;
import com.fenvibex.jaxb.charsymbol.IdsTxtMsg;
import com.fenvibex.jaxb.charsymbol.TextDocument;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class TxtDocumentParser
{
	private String xmlData;
	/**
	 * Set by initParser from the message catalog and appended after the format-error text.
	 */
	private String separator;
	/**
	 * Example value of the last symbol visited by getFoundCharacters or getFoundLinesAndPositions,
	 * so it changes as either method iterates.
	 */
	private String currentCharacter;


	private String jaxbErrorMessage;
	private String sessionId;
	private TextDocument parsedDocument 		= null;
	/**
	 * Cached by getFoundCharacters from parsedDocument; getFoundLinesAndPositions returns 0 until
	 * this is filled.
	 */
	private List<CharSymbol> foundCharacters	= null;
	private List<IdsTxtMsg> errorEntries 		= null;
	private Example currentEntry = null;
	private ArrayList<String[]> tableData 		= null;
	private TypedJaxbService jaxbParser;
	private ParseDialog resultDialog = null;
	private CharacterFilter formatter = null;
	private UiSettings messageHandler = null;
	private AppContext resources = null;
	private MessageCatalog messages = null;

	/**
	 * Both flags are reset at the start of each parseTxtXml call, and hasErrors reports them
	 * afterwards.
	 */
	boolean fileError = false;
	boolean hasNonFormatError		= false;

	/**
	 * Leaves sessionId null, whereas the public constructor always stores a non-null id.
	 */
	private TxtDocumentParser()
	{
		Logger2.logTrace( "OLSC_TxtDoc constructor" );

		resources = AppContext.getInstance();
        messages = resources.getMessageCatalog(  );
	}

	public TxtDocumentParser( String sessionId )
	{
		Logger2.logTrace( "OLSC_TxtDoc constructor" );
		// A null id is stored as "".
		setSessionId( sessionId );

		resources = AppContext.getInstance();
        messages = resources.getMessageCatalog(  );
	}

	public String getSessionId()
	{
		Logger2.logTrace( "getSessionID()" );
		return sessionId;
	}

	public void setSessionId( String session )
	{
		Logger2.logTrace( "setSessionID()" );

		if( null != session )
		{
			sessionId = session;
		} else
		{
			sessionId = "";
		}
	}

	/**
	 * Non-empty input is encoded through formatter, so initParser must run first. Null or empty
	 * input becomes "", which makes parseTxtXml return its empty-text code.
	 */
	public void setXmlData( String param )
	{
		Logger2.logTrace( "setXMLData" );
		if( null != param )
		{
			if( param.length() > 0 )
			{
				xmlData = formatter.encodeXml( param );

				if(true == Logger2.isDebugEnabled()) {
					// Only at debug level, the encoded XML is also written out to a file for
					// inspection.
					Logger2.writeText( "jxmlTxtSecureParserEncoded.xml",xmlData  );
				}
			} else {
				xmlData = "";
			}
		} else {
			xmlData = "";
		}
	}

	/**
	 * Returns dwOK after filling tableData. It returns dwERROR_TXT_EMPTY for empty data,
	 * dwERROR_TXT for format errors, and dwERROR when the data was never set, when JAXB parsing
	 * fails or when the message list is null.
	 */
	public int parseTxtXml()
	{
		Logger2.logTrace( "parseTXTXML" );
		final int dwOK = 553648129;
		final int dwERROR = -520028167;
		final int dwERROR_TXT = -520028174;
		final int dwERROR_TXT_EMPTY = -520028164;

		String xmlfile = "";


		jaxbParser = new TypedJaxbService( "text" );
		Logger2.logDebug( "after CsiqJAXBSpecialProcessor( 'text' )" );

		// The collections are recreated before validation, so a failed call still clears rows left
		// by an earlier parse.
		errorEntries = new ArrayList<IdsTxtMsg>(  );
		tableData = new ArrayList<String[]>(  );
		fileError = false;
		hasNonFormatError = false;

		Logger2.logDebug( "after m_listIDSMSG and m_tabeleStrArrList ..." );

		if( null == jaxbParser )
		{
			Logger2.logDebug( "m_jaxbSpecial == null" );
			return dwERROR;
		}

		if( null == xmlData )
		{
			Logger2.logDebug( "m_strXMLData == null" );
			return dwERROR;
		} else if( 0 == xmlData.length() )
		{
			Logger2.logDebug( "m_strXMLData.length() == 0 " );
			return dwERROR_TXT_EMPTY;
		}

		parsedDocument = jaxbParser.parseTextDocument( xmlData );
		Logger2.logDebug( "after m_jaxbSpecial.parseTxtEntries( m_strXMLData ) ..." );
		if( null == parsedDocument )
		{
			Logger2.logDebug( "parseTxtEntries filed" );
			Logger2.logError( "JAXB ERROR" );
			messageHandler.showMessage( jaxbErrorMessage, 3, null );
			return dwERROR;
		} else {
			Logger2.logDebug( "parseTxtEntries" );

			errorEntries = parsedDocument.getIdsTxtMsgs(  );
			if( null == errorEntries )
			{
				return dwERROR;
			}

			if( false == errorEntries.isEmpty(  ) )
			{

				StringBuffer sb = new StringBuffer(  );
				StringBuffer sbFormat = null;


				// Entry order matters. A later IDS_TXT_NON_FORMAT_ERROR clears a fileError set by
				// an earlier IDS_TXT_FORMAT_ERROR. Only the last format message is kept in
				// sbFormat. fileError and hasNonFormatError start each call cleared.
				for( IdsTxtMsg m_entry : errorEntries )
				{
					xmlfile = "";
					String idsKey = m_entry.getKey(  );

					// Any of the three specific format keys aborts at once with dwERROR_TXT, and
					// entries after it are not examined.
					if( !idsKey.equals( "IDS_TXT_FORMAT_ERROR_NULL_CHAR" ) &&
					    !idsKey.equals( "IDS_TXT_FORMAT_ERROR_FORBIDDEN_CHAR" ) &&
					    !idsKey.equals( "IDS_TXT_FORMAT_ERROR_UNDER_80PERC_CHAR" ) )
					{
						if( true == idsKey.equals( "IDS_TXT_FORMAT_ERROR" ) )
						{

							Logger2.logDebug( "IDS_TXT_FORMAT_ERROR" );
							sbFormat = new StringBuffer(  );
							fileError = true;
							sbFormat.append( messages.getMessage( idsKey ) ).append( separator );

						} else
						{
							if( true == idsKey.equals( "IDS_TXT_NON_FORMAT_ERROR" ) )
							{

								Logger2.logDebug( "IDS_TXT_NON_FORMAT_ERROR" );
								fileError = false;
							} else
							{
								// Any other key, for example "X", is a non-format error. Its
								// message is appended to sb with no separator, so several such
								// messages run together in one dialog text.
								hasNonFormatError = true;
								sb.append( messages.getMessage( idsKey ) );
							}
						}
					} else
					{
						xmlfile = "";
						String errorMessage = messages.getMessage( "IDS_TXT_FORMAT_ERROR" );

						messageHandler.showMessage( errorMessage,
						                                              3,
													      null );
						return dwERROR_TXT;
					}
				}

				// Non-format messages are shown with level 2 but do not stop parsing, so the
				// method can still return dwOK with rows filled.
				if( true == hasNonFormatError )
				{
					Logger2.logDebug( sb.toString(  ) );
					messageHandler.showMessage( sb.toString(  ), 2, null );
				}

				if( true == fileError )
				{
					Logger2.logDebug( "file errror!!!" );
					messageHandler.showMessage( sbFormat.toString(  ), 3, null );
					return dwERROR_TXT;

				}

			}
		}

		// Rows land in the freshly created tableData, which getTableData returns; the status of
		// this call is ignored.
		getFoundCharacters( tableData );
		return dwOK;
	}

	/**
	 * Adds one row per char symbol to fchar, in the form name, number, scope and count. Number and
	 * scope are derived from the same parsed code. Returns 1 when at least one row is added and 0
	 * when no symbols exist.
	 */
	public int getFoundCharacters( ArrayList<String[]> fchar )
	{
		final int dwOK = 1;
		final int dwEMPTY = 0;
		Logger2.logTrace( "getFoundCharacters" );

		if( fchar == null )
			fchar = new ArrayList<String[]>(  );

		// Without a parsed document, foundCharacters keeps its previous value, so rows from an
		// earlier parse could be added.
		if( parsedDocument != null )
			foundCharacters = parsedDocument.getCharSymbols(  );

		if( null != foundCharacters )
		{
			if( false == foundCharacters.isEmpty(  ) )
			{
				for( CharSymbol m_csiqChar : foundCharacters )
				{
					String m_strCharHex = new String(  );

                    currentEntry = m_csiqChar.getExample(  );
					currentCharacter =  currentEntry.getValue();
					String m_strCharName = formatter.toCharName( m_csiqChar.getCode(  ) );

					final String m_strCharNum = formatter.formatCharNumber( formatter.parseCharCode( m_csiqChar.getCode(  ) ) );
					final String m_strCharScope = formatter.formatCharScope( formatter.parseCharCode( m_csiqChar.getCode(  ) ) );


					fchar.add( new String[]{m_strCharName, m_strCharNum, m_strCharScope, m_csiqChar.getCount()} );
				}

				Logger2.logDebug( "return "+dwOK );
				return dwOK;
			}

			Logger2.logDebug( "return "+dwEMPTY );
			return dwEMPTY;
		} else
		{
			Logger2.logDebug( "return "+dwEMPTY );
			return dwEMPTY;
		}
	}

	public String getCurrentCharacter() {
		if(currentCharacter != null) {
			return currentCharacter;
		} else {
			return "";
		}
	}

	/**
	 * Never returns null, so callers can iterate the result without checking it.
	 */
	public ArrayList<String[]> getTableData()
	{
		Logger2.logTrace( "getTableTxtData" );

		if( tableData != null )
		{
			Logger2.logDebug( "getTableTxtData Size: " + tableData.size() );
			return tableData;
		} else
		{
			return new ArrayList<String[]>(  );
		}
	}

	/**
	 * Must run before setXmlData and parseTxtXml, because it creates formatter, messageHandler,
	 * the separator and the JAXB error text, which those methods use without null checks.
	 */
	public void initParser()
	{
		Logger2.logTrace( "initParser" );
		messageHandler = new UiSettings(  );
		resources = AppContext.getInstance();
		formatter = resources.getCharacterFilter();

		tableData = new ArrayList<String[]>();
		messages = resources.getMessageCatalog(  );
		separator = messages.getSeparator();
		jaxbErrorMessage = messages.getMessage( "IDS_TXT_JAXB_ERROR" );

	}


	public void displayResultGui()
	{
		Logger2.logTrace( "displayParserResultGUI TXT" );

		// A new, undisplayed JFrame serves only as the owner of the dialog, which receives this
		// parser so it can query rows and positions.
		JFrame pr = new JFrame(  );

		resultDialog = new ParseDialog( pr );
		resultDialog.setSessionId( getSessionId(  ) );
		resultDialog.setDocument( this );
	}

	/**
	 * Appends a pair of line and positions for each Found of every symbol whose formatted name
	 * equals charName. Returns 0 if points is null or no symbols are cached, otherwise 1, even
	 * when nothing matched.
	 */
	public int getFoundLinesAndPositions( String charName, ArrayList<String[]> points )
	{
		Logger2.logTrace( "getFoundLineAndPositionList()" );

		String m_strLine = "";
		String m_strPositions = "";

		List<Found> m_listFound = new ArrayList<Found>();

		if( points == null )
		{
			return 0;
		}

		if( foundCharacters == null )
		{
			return 0;
		}

		if( true == foundCharacters.isEmpty(  ) )
		{
			return 0;
		}

		for( CharSymbol m_entryCSIS_Char : foundCharacters )
		{
			String m_strCharName = m_entryCSIS_Char.getCode();

			// The comparison uses the formatted name, so charName must come from the same
			// toCharName output used for the table rows.
			if( false == formatter.toCharName( m_strCharName ).equals( charName )
			  )
			{
				continue;
			} else
			{

                currentEntry = m_entryCSIS_Char.getExample(  );
                currentCharacter=currentEntry.getValue();
				final List<Found> m_listFoundCharPositions = m_entryCSIS_Char.getFounds(  );

				if( true == m_listFoundCharPositions.isEmpty(  ) )
				{
					continue;
				} else {
						for( final Found m_entryFoundCharPositions : m_listFoundCharPositions  )
					{
						m_strLine = m_entryFoundCharPositions.getLine();
						m_strPositions = m_entryFoundCharPositions.getPositions();

						points.add( new String[]
									{
									  m_strLine,
									  m_strPositions
									}
							);
					}
				}
			}
		}

		Logger2.logDebug( "SIZE: " + points.size(  ) );
		return 1;

	}

	/**
	 * The command text is built from the session id by NativeCommandBuilder's dismissOk, then
	 * handed to native code.
	 */
	public void dispatchNative( String strSessionId )
	{
		NativeLookupValue nativeDispatcher = new NativeLookupValue();
		nativeDispatcher.setValue( strSessionId );
		String nativeTodispatch = NativeCommandBuilder.getInstance().dismissOk( nativeDispatcher.getValue() );
		try {
			nativeDispatcher.resolveNative( nativeTodispatch );

			Logger2.logDebug(nativeTodispatch);

		} catch ( UnsatisfiedLinkError exUnsatisfiedLinkError ) {
			
			// A missing native library is only logged, so callers continue as if the dispatch had
			// run.
			Logger2.logError( this.getClass().getName() + " " + exUnsatisfiedLinkError.getMessage() );
		}
		System.gc();
	}

	/**
	 * Reflects only the last parseTxtXml call. A format error later cleared by
	 * IDS_TXT_NON_FORMAT_ERROR does not count.
	 */
	public boolean hasErrors() {
		if(true == fileError || true == hasNonFormatError) {
			return true;
		} else {
			return false;
		}
	}
}
