package com.fenvibex.pdf.viewer;

import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.xml.cert.ItemList;
import com.fenvibex.xml.certvalidation.SigMetaDataMapper;
import com.fenvibex.converters.Base642;
import com.fenvibex.display.parsedialog.OLSC_SecureParser;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.management.GuiDialogsManager;
import com.fenvibex.res.ApplicationFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.res.font.ProgressDialog;
import com.fenvibex.semk.pdf.signature.SignatureChecker;
import com.fenvibex.xml.model.XmlModel;
import com.fenvibex.xml.reader.parser.DocumentationXmlParser;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/***************************************************************************
 * This class is a controller of the PdfViewer.
 * It prepares resources and required data.
 **************************************************************************/
public class PdfViewerController {
	
	/**
	 *  Stores information about properties of PDF document
	 */
	private XmlModel xmlModel = null;
	
	/**
	 *  Stores settings and informations about bundles
	 */
	private SwingUiHelper settings = null;
	
	/**
	 *  Handle ui-files of different languages
	 */
	private LanguageManager resources = null;
	
	/**
	 * Stores the viewer application
	 */
	private PdfViewerApp app = null;
	
	/**
	 * Stores top level frame
	 */
	private JFrame frame = null;
	
	/**
	 * Stores viewer panel
	 */
	private PdfViewerPanel viewerPanel = null;
	
	/**
	 * Detects signatures of a document
	 */
	private SignatureVerifier signatureChecker = null;
	
	/**
	 * Stores secure parser
	 */
	private OLSC_SecureParser secureParser = null;
	
	/**
	 * Stores signature helper
	 */
	private SignatureChecker signatureHelper = null;
	
	/** helps to define file type
	 */
	private FileTypeChecker fileTypeDetector = null;
	
	/**
	 * Stores default font
	 */
	private Font font = null;

	/**
	 * Stores the name of the font file named at the start, for the text views
	 */
	private String fontFileName = null;
	
	/**
	 * Stores last used directory
	 */
	private String lastDirectory = null;
	
	/**
	 * Stores hash
	 */
	private String encodedHash = null;
	
	/**
	 * Stores recomputed hash
	 */
	private String calculatedHash = null;
	
	/**
	 * Stores hash of the transformed file
	 */
	private String transformHash = null;
	
	/**
	 * Stores name of the transformation file
	 */
	private String transformationFile = null;
	
	/**
	 * Stores name of the transformed pdf file
	 */
	private String pdfFile = null;
	
	/**
	 * Stores error message
	 */
	private String errorMessage = null;
	
	/**
	 * Stores extra information
	 */
	private String extraInfo = null;
	
	/**
	 * Stores an alternative name
	 */
	private String alternateName = null;
		
	/**
	 * Stores a file name to display
	 */
	private String fileName = null;

	/**
	 * Stores name of the opened document file
	 */
	private String documentFileName = null;
	
	/**
	 * Stores display name
	 */
	private String displayName = null;
	
	/**
	 * Stores session id
	 */
	private String sessionId = null;
	
	/**
	 * Stores pending file name
	 */
	private String pendingFile = null;

	
	/**
	 * Stores properties of PDF document
	 */
	private TreeMap<String, String> metaDataMap = null;
	
	/**
	 *  Contains threads started by this application
	 */
	private Vector<Thread> threads = null;
	
	/**
	 * Stores document data content
	 */
	private byte[] documentBytes = null;
	
	/**
	 * Stores types of sources ( file name/bytes )
	 */
	private int sourceType = -1;
	
	/**
	 *  Count of retries
	 */
	private int retryCount = 3;
	
	/** 
	 * Stores actual file type
	 */
	private int fileType = 0;
	
	/** 
	 * Stores container type
	 */
	private int containerType = 0;
	
	/** 
	 * Stores PKS7-parser-return-code - file type
	 */
	private int parserResult = 0;
	
	/**
	 * Stores flag for normal/immediately display
	 */
	private int displayMode = 1;
		
	/**
	 * Flag - meta data is available
	 */
	private boolean metaDataAvailable = true;
		
	/**
	 *  Flag - there is an element to clean up
	 */
	private boolean cleanupPending = false;
		
	/**
	 * Flag - it is a pdf document
	 */
	private boolean pdfDocument = false;
		
	/**
	 * Stores mode of viewer ( full / only data )
	 */
	private boolean dataShowMode = false;
		
	/**
	 * Flag - indicates succesfully completed
	 */
	private boolean parserSucceeded = true;
		
	/**
	 * Stores data type supported flag
	 */
	private boolean dataTypeSupported = true;
	
	/**
	 * Flag - data pending
	 */
	private boolean dataPending = false;
	
	/**
	 * Flag - loading process
	 */
	private boolean loading = false;
	
	/**
	 * Stores security flag
	 */
	private boolean securityFlag = false;
	
	/**
	 * Flag - application documentation
	 */
	private boolean documentationFlag = false;
	
	/** data from a secure parser dialog
	 */
	private byte[] secureParserProperties = null;
	
	/** meta data of file from a secure parser dialog
	 */
	private byte[] secureParserMetaData = null;
	
	/**
	 * Keys of the wizard steps
	 */
	public static String[][] wizardStepKeys =
	{
		{ "SigApp_SignatureContainer", "ID_TXT_WIZARD_STEP_CONTAINER" },
		{ "SigApp_SignedFileName", "ID_TXT_WIZARD_STEP_FILE_NAME" },
		{ "SigApp_Visible", "ID_TXT_WIZARD_STEP_VISIBILITY" },
		{ "SigApp_UserProfiles", "ID_TXT_WIZARD_STEP_PROFILES" },
		{ "SigApp_ImageFile", "ID_TXT_WIZARD_STEP_IMAGE" },
		{ "SigApp_ProfileDetails", "ID_TXT_WIZARD_STEP_USERDATA" },
		
	};
	
	private boolean verificationDone = false;
	
	/************************************************************************************
	 * Constructor - Creates a pdfViewerController with the main frame of the frontend.
	 * @param app viewer application
	 ***********************************************************************************/
	public PdfViewerController(PdfViewerApp app) {
		// Full-viewer mode. The application is also the top-level frame, and getApp() is non-null
		// only for controllers built here, so openFile updates the title only in this mode.
		setDataShowMode(false);
		parserSucceeded = false;
		this.threads = new Vector<Thread>();
		metaDataAvailable = false;
		metaDataMap = new TreeMap<String, String>();
		fileName = null;
		this.app = app;
		this.frame = app;
		// Must run last. It creates settings, resources and the file type detector that most
		// methods use.
		initialize();
	}

	
	/************************************************************************************
	 * Constructor - Creates a pdfViewerController with the given top level frame
	 * @param frame JFrame
	 ***********************************************************************************/
	public PdfViewerController(JFrame frame) {
		// Data-show mode with no application. openFile therefore skips title updates.
		setDataShowMode(true);
		parserSucceeded = false;
		this.threads = new Vector<Thread>();
		this.frame = frame;
		this.metaDataMap = new TreeMap<String, String>();
		fileName = null;
		initialize();
	}
	
	/**
	 * Returns internal viewer panel
	 * 
	 * @return		viewer panel
	 */
	public synchronized PdfViewerPanel getViewerPanel() {
		return viewerPanel;
	}

	/**
	 *  Checks a file name for documentation files,
	 *  calls set-method for the current state of the flag
	 *  
	 *  @param fName - file name to check
	 */
	public void checkDocumentation( String fName ) {
		
		com.fenvibex.logging.Log.debug( "processing >" +  fName + "<" );
		boolean result = false;
		
		// A null name leaves the result false, so the flag is cleared.
		if ( null != fName ) {
			
			// On Windows, '/' is turned into the platform separator before matching against the
			// Doc paths. Other systems compare the name as is against the Manual paths.
			if ( true == settings.isWindows() ) {
				
				com.fenvibex.logging.Log.debug( "check on windows ..." );
				
				String newName = null;
				String fileSeparator = System.getProperty( "file.separator" );
				
				if ( fName.contains( "/" ) ) {
					
					try {
						newName = fName.replace( "/", fileSeparator );
					} catch ( Exception ex ) {
						newName = fName;
						com.fenvibex.logging.Log.error( ex.toString(), ex );
					}
					
				} else {
					
					newName = fName;
				}
				
				com.fenvibex.logging.Log.debug( "documentation-AC >" +  SwingUiHelper.adminClientDocPath + "<" );
				com.fenvibex.logging.Log.debug( "documentation-BC >" +  SwingUiHelper.ausweisAppDocPath + "<" );
				com.fenvibex.logging.Log.debug( "checking for the file name >" +  newName + "<" );
				
				if (
						( true == newName.contains( SwingUiHelper.ausweisAppDocPath ) )
						||
						( true == newName.contains( SwingUiHelper.adminClientDocPath ) )
						) {
					
					result = true;
				}
				
			} else {
				
				if (
						( true == fName.contains( SwingUiHelper.ausweisAppManualPath ) )
						||
						( true == fName.contains( SwingUiHelper.adminClientManualPath ) )
						) {
					
					result = true;
				}
			}
		}
		
		if ( true == result ) {
			
			com.fenvibex.logging.Log.debug( "it is a documentation of the application" );
			
		} else {
			
			com.fenvibex.logging.Log.debug( " viewer's file name \"" +  fName + "\" is not a documentation of the application!" );
		}
		
		// Always written, so a previous document's flag never survives. The flag decides whether
		// runSecureParser is skipped and whether displayData may exit.
		setDocumentation( result );
	}
	
	/**
	 * Sets current application's documentation status
	 * @param		doc app's-documentation-status
	 */
	public synchronized void setDocumentation(boolean doc) {
		documentationFlag = doc;
		return;
	}
	
	/**
	 * Returns application's documentation-status
	 * 
	 * @return		true - app's-documentation
	 */
	public synchronized boolean isDocumentation() {
		return documentationFlag;
	}
	
	/**
	 * Obtains default font
	 */
	protected void loadDefaultFont() {
	
		com.fenvibex.logging.Log.debug( "processing ..." );

		Font usedFont = null;
		
		// The provider font supplies the size and serves as the fallback if the bundled font
		// cannot be created.
		Font temp = FontProvider.getInstance().getDefaultFont();
		int fontSize = temp.getSize();

		URL url = PdfViewerController.class.getResource("/com/fenvibex/pdf/viewer/res/siqDefaultFont.ttf");
		
		com.fenvibex.logging.Log.debug( "font url >" +  url + "<" );
		com.fenvibex.logging.Log.debug( "font url-path >" +  url.getPath() + "<" );
	
		InputStream is = null;
		Font tempFont = null;
		
		try {
			
			is = url.openStream();
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
	
		try {
			
			tempFont = Font.createFont( Font.TRUETYPE_FONT, is );
			// Font.createFont yields a 1-point font, so it must be derived to the provider's size.
			tempFont = tempFont.deriveFont( Font.PLAIN, fontSize );
			
		} catch ( FontFormatException ex ) {
			
			com.fenvibex.logging.Log.error( "can't create Font from file \"" +  url.getPath() + "\"" );
			com.fenvibex.logging.Log.error( ex.toString(), ex );
			
		} catch ( IOException ex ) {
			
			com.fenvibex.logging.Log.error( "can't create Font from file \"" +  url.getPath() + "\"" );
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		try {
			
			is.close();
		} catch ( IOException ex ) {
			
			com.fenvibex.logging.Log.error( "can't create Font from file \"" +  url.getPath() + "\"" );
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		if ( null == tempFont ) {
			
			com.fenvibex.logging.Log.debug( " use default font ..." );
			usedFont = temp;
			com.fenvibex.logging.Log.debug( " used font name >" +  usedFont.getFontName() + "<" );
		} else {
			
			usedFont = tempFont;
			com.fenvibex.logging.Log.debug( "font from file was created, used font name >" +  usedFont.getName() + "<" );
		}
		
		font = usedFont;
	}
	
	/**
	 * Reads default font to a byte array  
	 * 
	 * @return			bytes of the default font
	 */
	public byte[] readDefaultFontBytes() {
	
		URL url = PdfViewerController.class.getResource( "/com/fenvibex/pdf/viewer/res/siqDefaultFont.ttf" );
		
		com.fenvibex.logging.Log.debug( "font url >" +  url + "<" );
		com.fenvibex.logging.Log.debug( "font url-path >" +  url.getPath() + "<" );
	
		InputStream is = null;
		
		try {
			
			is = url.openStream();
			
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		
		int len = 0;
		
		try {
			
			// available() only sizes the buffer. The read loop decides how many bytes are copied.
			len = is.available();
			
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		com.fenvibex.logging.Log.debug( " available len=" + len );
		
		// Initial capacity is twice the estimate; the stream grows as needed.
		ByteArrayOutputStream bos = new ByteArrayOutputStream( 2 * len );
		byte[] buf = new byte[len];

		int byteRead = 0;
		
		
		try {
			
			while ( ( byteRead = is.read( buf ) ) != -1 ) {
				
				bos.write( buf, 0, byteRead );
			}
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		byte[] result = bos.toByteArray();

		if ( null != result ) {
			
			com.fenvibex.logging.Log.debug( "byte array is not null, size = " + result.length );
			
		} else {
			
			com.fenvibex.logging.Log.debug( "byte array is NULL!" );
		}
		
		try {
			
			is.close();
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}

		try {
			
			bos.close();
		} catch ( IOException ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
		}
		
		return result;
	}
	
	/**
	 * Creates viewer panel
	 */
	public synchronized void createViewerPanel() {
		
		if ( true == SwingUtilities.isEventDispatchThread() ) {
			com.fenvibex.logging.Log.debug( "it is an EventQueue-Thread ..." );
		} else {
			com.fenvibex.logging.Log.debug( "it is NON an EventQueue-Thread ..." );
		}
		
		// Created once; later calls keep the existing panel.
		if ( null == viewerPanel ) {
			com.fenvibex.logging.Log.debug( " going to create a viewer panel " + this );
			viewerPanel = new PdfViewerPanel( this );
		}
	}

	/**
	 * Refreshes the viewer panel
	 */
	public void refreshViewer() {
		
		com.fenvibex.logging.Log.debug( "processing ..." );

		if ( null != getViewerPanel() ) {
			
			viewerPanel.restoreMenuBar();
		}	
	}
	
	/**
	 * Sets current loading process status
	 * 
	 * @param flag		loading
	 */
	public synchronized void setLoading( boolean flag ) {
		loading = flag;
		return;
	}
	
	/**
	 * Returns current loading process status
	 * 
	 * @return		true - loading, false - no loading process
	 */
	public synchronized boolean isLoading() {
		return loading;
	}
	
	/**
	 * Returns a signature helper 
	 * 
	 * 
	 * @return		signature helper
	 */
	public SignatureChecker getSignatureHelper() {
		
		// Created on first use and reused afterwards.
		if ( null == signatureHelper ) {
			
			signatureHelper = new SignatureChecker( this );
		}
		
		return signatureHelper;
	}
	
	/**
	 * Sets current viewer's mode
	 * @param		dataShowMode - flag for immediately display
	 */
	public synchronized void setDataShowMode( boolean dataShowMode ) {
		
		com.fenvibex.logging.Log.debug( "sets viewer's mode to " + dataShowMode );
		if ( true == dataShowMode ) {
			
			com.fenvibex.logging.Log.debug( "sets viewer's mode - data show" );
			
		} else {
			
			com.fenvibex.logging.Log.debug( "sets viewer's mode - full viewer" );
		}
		
		this.dataShowMode = dataShowMode;
		
		return;
	}
	
	/**
	 * Returns current viewer's mode 
	 * @return		true - datashow
	 */
	public synchronized boolean isDataShowMode() {
		
		return dataShowMode;
	}
	
	/**
	 * Returns application
	 * 
	 * @return    -    pdf viewer application
	 */
	public PdfViewerApp getApp() {
		
		return app;
	}
	
	/**
	 * Initializes components
	 */
	public void initialize() {
		
		com.fenvibex.logging.Log.debug( " processing " +  Thread.currentThread() + " " + Thread.currentThread().getName() );
		
		settings = new SwingUiHelper();
		resources =	LanguageManager.getInstance();
		resources.refresh();
		fileTypeDetector = new FileTypeChecker( this );
		setMetaDataAvailable(false) ;
		com.fenvibex.logging.Log.debug( " this >" + this + "<" );
		
		try {
			loadDefaultFont();
		} catch ( Exception e ) {
			com.fenvibex.logging.Log.error( e.toString(), e );
		}
	}
	
	/**
	 * Returns frame
	 * 
	 * @return      top level frame
	 */
	public void setFontFileName( String name ) {
		fontFileName = name;
	}

	public String getFontFileName() {
		return fontFileName;
	}

	public JFrame getFrame() {
		return frame;
	}
	
	/**
	 * Returns settings
	 * 
	 * @return		configuration settings
	 */
	public SwingUiHelper getSettings() {
		return settings;
	}
	
	/**
	 * Returns file type detector
	 * 
	 * @return         file type detector
	 */
	protected FileTypeChecker getFileTypeDetector() {
		return fileTypeDetector;
	}
	
	/**
	 * Returns bundle resources
	 * 
	 * @return         resourceSet
	 */
	public LanguageManager getResources() {
		return resources;
	}
	
	/**
	 * Sets session id
	 * 
	 * @param id	            sessionId
	 */
	public void setSessionId ( String id ) {
		sessionId = id;
		return;
	}
	
	/**
	 * Gets sessionId
	 * 
	 * @return	            sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}
	
	/**
	 * Stores the display name, which openPdf passes on as the document's password
	 * 
	 * @param name    -    name
	 */
	public void setDisplayName( String name ) {
		displayName = name;
		return;
	}

	/**
	 * Display name of a document file: the password it is opened with
	 * 
	 * @return    -    name
	 */
	public String getDisplayName() {
		
		return displayName;
	}
	
	/**
	 * Stores an alias
	 * 
	 * @param name	            alias
	 */
	protected void setAlternateName( String name ) {
		alternateName = name;
		return;
	}
	
	/**
	 * Returns an alias 
	 * 
	 * @return	            alias
	 */
	public String getAlternateName() {
		return alternateName;
	}
	
	/**
	 * Returns a SignatureVerifier
	 * 
	 * @return		SignatureVerifier
	 */
	public SignatureVerifier getSignatureVerifier() {
		
		// Created on first use. reset() resets it only if it already exists.
		if ( null == signatureChecker ) {
			
			signatureChecker = new SignatureVerifier( this );
		}
		
		return signatureChecker;
	}
	
	/**
	 * Stores encoded hash
	 * 
	 * @param hash		encoded hash value
	 */
	public synchronized void setEncodedHash( String hash ) {
		this.encodedHash = hash;
		return;
	}
	
	/**
	 * Returns encoded hash
	 * 
	 * @return		encoded hash value
	 */
	public String getEncodedHash() {
		
		return this.encodedHash;
	}
	
	/**
	 * Stores recomputed hash
	 * 
	 * @param hash		recomputed hash value
	 */
	public synchronized void setCalculatedHash( String hash ) {
		this.calculatedHash = hash;
		return;
	}
	
	/**
	 * Returns recomputed hash
	 * 
	 * @return		recomputed hash	
	 */
	public String getCalculatedHash() {
		return this.calculatedHash;
	}

	/**
	 * Sets hash for transform-file
	 * 
	 * @param trHash		-		hash for transform-file
	 */
	public void setTransformHash( String trHash ) {
		transformHash = trHash;
		return;
	}

	/**
	 * Returns hash 
	 * 
	 * @return		transform-file hash
	 */
	public String getTransformHash() {
		return transformHash;
	}
	
	/**
	 * Sets data pending flag
	 * 
	 * @param b		-		pending status
	 */
	public void setDataPending( boolean b ) {
		
		dataPending = b;
		
		return;
	}
	
	
	/**
	 * Store document's data in byte array
	 * 
	 * @param source		-		bytes to store
	 */
	public void setDocumentBytes( byte[] source ) {
		
		com.fenvibex.logging.Log.debug( "processing ..." );
		// Storing bytes, including null, always clears the pending flag.
		setDataPending( false );
		this.documentBytes = source;
		return;
	}

	/**
	 * Returns document's data in byte array
	*/
	public byte[] getDocumentBytes() {
		
		return documentBytes;
	}
	
	/**
	 * Open a document file, sets type of the souce
	 * 
	 * @param fileName to open        -    desired file name
	 */
	public void openFile(String fileName) {
		
		com.fenvibex.logging.Log.debug( "processing ..." );
		com.fenvibex.logging.Log.debug( "file name \"" + fileName + "\"" );

		// Stored even when blank, so getFileName always reflects the last call.
		this.fileName = fileName;
		
		if ( true == hasText( fileName ) ) {
			
			com.fenvibex.logging.Log.debug( "file should be opened ..." );

			// A buffer source (1) is preserved. Anything else becomes a file source (0).
			if ( getSourceType() != 1 ) {
				
				setSourceType( 0 );
			}
			
			// Logs the extension of documentFileName, which may differ from the argument.
			logFileExtension();
			rememberLastDirectory(fileName);
			if ( null != getApp() ) {
				getApp().updateTitle();
			}

		} else {
			
			com.fenvibex.logging.Log.debug( "can not open the file \"" + fileName + "\"" );

			// A blank name invalidates the source, so verifyDataType treats the data as
			// unsupported.
			setSourceType( -1 );
			if ( null != getApp() ) {
				getApp().setDefaultTitle();
			}

		}
	}
	
	/**
	 * Remembers last directory of document file
	 * 
	 * @param path        file's path
	 */
	public void rememberLastDirectory(String path) {
		
		// An empty path leaves lastDirectory unchanged.
		if (path.length() == 0)
			return;
		String fileSeparator = System.getProperty("file.separator");
		File file = new File(path);
		// java.io.File normalizes separators to the platform one, so the lastIndexOf below also
		// finds paths written with '/' on Windows.
		path = file.getPath();
		
		// For example, "/home/u/a.pdf" gives "/home/u/". A name without a separator, such as
		// "a.pdf", is kept whole and gets a separator appended: "a.pdf/".
		int pos = path.lastIndexOf( fileSeparator );
		if (pos!=-1)
			lastDirectory = path.substring(0,pos);
		else
			lastDirectory = path;
		
		if (!lastDirectory.endsWith( fileSeparator ))
			lastDirectory = lastDirectory + fileSeparator;  
		logDebug(" last used directory \"" + lastDirectory + "\"" );
	}
	
	/**
	 * Returns last directory
	 * 
	 * @return        last directory
	 */
	public String getLastDirectory() {
		return lastDirectory;	    	    
	}
	
	/**
	 * Logs an extension of the document file 
	 */
	private synchronized void logFileExtension() {
		
		String name = getDocumentFileName();
		
		if ( null != name ) {
			
			int pos = name.lastIndexOf( "." );
			
			if ( pos != -1 ) {
				
				String ext = name.substring( pos );
				logDebug( "File extension >" + ext + "<" );
			}
		}
	}
	
	/**
	 * Sets if it is an PDF document
	 * 
	 * @param status
	 */
	protected synchronized void setPdfDocument( boolean status ) {
		pdfDocument = status;
		return;
	}
	
	/**
	 * Returns if the current document is PDF document 
	 * 
	 * @return			true - it is a pdf document
	 */
	public synchronized boolean isPdfDocument() {
		
		return pdfDocument;
	}

	/**
	 * Returns a name of the desired document
	 * 
	 * @return                        desired file name
	 */
	public String getFileName () {
		return fileName;
	}

	/**
	 * Sets source type
	 * 
	 * @param source       - type of the source of viewer data
	 */
	public void setSourceType ( int source ) {
		this.sourceType = source;
		return;
	}
	
	/**
	 * Returns current source type
	 * 
	 * @return        - type of the source of viewer data
	 */
	public int getSourceType () {
		return sourceType;
	}
	
	/**
	 * shows the progress bar 
	 * 
	 * @param operation	  define operation run of stop progress bar
	 */
	public void runProgressBar( int operation, ProgressDialog pb ) {
		
		com.fenvibex.logging.Log.debug(" progress bar  --> "  + operation );
		
		if ( true == SwingUtilities.isEventDispatchThread() ) {
			
			com.fenvibex.logging.Log.debug( " the current thread is an AWT event dispatching thread " );
		}
		// 0 starts the dialog on a new thread. Any other value hides it.
		if( operation == 0 ) {
			
			com.fenvibex.logging.Log.debug( "run ProgressBar  in lang.Thread " );
			Thread th = new Thread( pb );
			com.fenvibex.logging.Log.debug( "starts ..." );
			
			th.start();
						
		} else {
			
			com.fenvibex.logging.Log.debug( "hide progress bar  " );
			
			if ( null == pb ) {
				com.fenvibex.logging.Log.debug( "progress bar ist null!  " );
			} else {
			
				try {
						
					// Only a visible dialog is completed and disposed. Exceptions are logged, so
					// hiding never throws to the caller.
					if ( true == pb.isProgressVisible() ) {
						
						com.fenvibex.logging.Log.debug( " hide progress bar 1... "  );
						
						pb.complete();
						com.fenvibex.logging.Log.debug( " hide progress bar 3... "  );
						pb.dispose();
						
					} else  {
						
						com.fenvibex.logging.Log.debug( " progress bar is not visible  "  );
					}
					
				} catch ( java.lang.Exception ex ) {
					
					com.fenvibex.logging.Log.error( ex.toString(), ex );
				}
			}
		}
	}

	/**
	 * Opens a document file in separate thread
	 * 
	 */
	public void openFileAsync() {
		
		com.fenvibex.logging.Log.debug( "processing ..." );
		
		if ( true == SwingUtilities.isEventDispatchThread() ) {
			
			com.fenvibex.logging.Log.debug( "it is an EventQueue-Thread ..." );
		} else {
			
			com.fenvibex.logging.Log.debug( "it is NON an EventQueue-Thread ..." );
		}
		
		com.fenvibex.logging.Log.debug( "going to start progressBar ..." );
		ProgressDialog pb = new ProgressDialog( getFrame(), resources, "ID_TXT_FILE_OPEN_PROCESS" );
		runProgressBar( 0, pb );
		
		/** wait for the progress bar to come up **/
		try {
			
			// 100 ms, so the dialog thread started above can show the dialog before work begins.
			Thread.sleep( 100 );
			
		} catch ( InterruptedException e ) {
			
			com.fenvibex.logging.Log.error( e.toString(), e );
		}
		
		com.fenvibex.logging.Log.debug( "going to check open conditions ..." );
		// The opening work runs on its own thread so the caller, possibly the event thread, is not
		// blocked. The dialog is passed along so the task can hide it.
		DocumentOpenTask openTask = new DocumentOpenTask( this, this, pb );
		Thread th = new Thread( openTask );
		
		th.start();
	}
	
	
	/**
	 * Defines data type
	 * 
	 * @param pb progress bar
	 */
	public void verifyDataType( ProgressDialog pb ) {
		
		com.fenvibex.logging.Log.debug( "processing ..." );
		
		if ( true == SwingUtilities.isEventDispatchThread() ) {
			
			com.fenvibex.logging.Log.debug( "it is an EventQueue-Thread ..." );
		} else {
			
			com.fenvibex.logging.Log.debug( "it is NON an EventQueue-Thread ..." );
		}
		
		boolean pdfParserSucceed = false;
		FileProcessor fio = new FileProcessor( this );
		
		// Source type 0 means a file name and 1 means a byte buffer. Any other value, such as the
		// -1 set by a blank openFile, marks the data unsupported.
		switch ( getSourceType() ) {
		
			case 0	:						
					
				String fname = getDocumentFileName();
				com.fenvibex.logging.Log.debug( "going to check file name and data type ..." );
				
				if ( null != fname ) {
					
					pdfParserSucceed = fio.openFile( fname );
					com.fenvibex.logging.Log.debug( "data type was defined ..." );
					
					if ( true == isDataTypeSupported() ) {
						
						if ( getFileType() == 4101 ) {
							
							if ( false == isDataShowMode() ) {
							} 
						}
						
						com.fenvibex.logging.Log.debug( "going to check file's properties ..." );
						boolean status = fio.loadDocument( getDocumentFileName() );
						com.fenvibex.logging.Log.debug( "checking returns - " + status );
					}
				}
				
				break;
			case 1: 
				byte[] bytes = getDocumentBytes();	
				
				if ( null != bytes ) {
					com.fenvibex.logging.Log.debug( "going to check data type of buffer..." );
					
					pdfParserSucceed = fileTypeDetector.verifyDataType( bytes, null, 1 );
					
					com.fenvibex.logging.Log.debug( "checking data type completed..." );
					
					if ( true == isDataTypeSupported() ) {
						
						// Type 4101, logged as SIQ_FF_XML in getFilePrefix, is turned into a
						// temporary PDF before display. Type 4100 is flagged as PDF directly.
						if ( getFileType() == 4101 ) {
							
							if ( false == isDataShowMode() ) {
								// The type dialog appears only in full-viewer mode. Its selected
								// type is not used here.
								detectDocumentType();
							} 
							com.fenvibex.logging.Log.debug( "Xml data, check up transformation file" );
							
							boolean status = convertXmlToPdf( null );
							
							com.fenvibex.logging.Log.debug( "transformation available = " + status );
							if ( true == status ) {
								
								com.fenvibex.logging.Log.debug( "sets transformation file name for the viewer ..." );
								// openFile keeps source type 1 here because it only overwrites
								// values other than 1. The generated PDF name is still shown while
								// the data stays marked as a buffer source.
								openFile( getPdfFile() );
							}
						} else if ( getFileType() == 4100 ) {
							setPdfDocument( true );
						}
					}
				}
				
				break;
				
			default							: setDataTypeSupported( false );
		}
		
		com.fenvibex.logging.Log.debug( "is data type supported --> " + pdfParserSucceed );
		
		// The branch depends on the supported flag, not on pdfParserSucceed. That local is only
		// logged.
		if ( true == isDataTypeSupported() ) {

			com.fenvibex.logging.Log.debug( "going to call secure parser ..." );
			int parserRet = fio.processSecureParser();
			
			com.fenvibex.logging.Log.debug( " job - secure parser completed ..." );

			// 553648129 is the value runSecureParser and OLSC_SecureParser report on success. Only
			// that value leads to the parser dialog. Every other result goes straight to
			// displayData.
			if ( parserRet == 553648129 ) {
				
				com.fenvibex.logging.Log.debug( "generate dialog of secure parser " );
				com.fenvibex.logging.Log.debug( "thread  " + Thread.currentThread() + " -> " + Thread.currentThread().getName() );

				generateSecureParserDialog(); 
				
			} else {
				
				displayData();
			}
		} else {
		
			displayData();
		}
	}
	
	
	protected void generateSecureParserDialog() {
		
		com.fenvibex.logging.Log.debug( "processing ... " );
		
		// On the event thread a join would stall the event loop, so SecureParserTask runs on a
		// detached thread and this method returns without calling displayData. Off the event
		// thread the task thread is joined and displayData follows.
		if ( SwingUtilities.isEventDispatchThread() ) {
			com.fenvibex.logging.Log.debug( "isEventDispatchThread " );
		
			Thread td = new Thread( new DialogSetupTask( this, this ) );
			td.setName( "ThreadGenerateSecureParserInvokeLater" );
			
			try	{ td.start(); } catch ( Exception ex ) { com.fenvibex.logging.Log.error( ex.toString(), ex ); }
			
		} else {
			
			com.fenvibex.logging.Log.debug( "non EventDispatchThread " );
			com.fenvibex.logging.Log.debug( "generate with invokeAndWait " );
			
			Thread td = new Thread( new SecureParserTask( this ) );
			td.setName( "ThreadGenerateSecureParserInvokeAndWait" );
			
			try	{ td.start(); } catch ( Exception ex ) { com.fenvibex.logging.Log.error( ex.toString(), ex ); }
			
			com.fenvibex.logging.Log.debug( " join... " );
			
			// The join keeps displayData from running before the dialog task has finished.
			try	{ td.join(); } catch ( InterruptedException e ) { com.fenvibex.logging.Log.error( e.toString(), e ); }
			
			com.fenvibex.logging.Log.debug( "after join... " );
			com.fenvibex.logging.Log.debug( "going to display data ..." );
			displayData();
		}
	}
	
	
	/**
	 * Displays the data in the viewer panel
	 * 
	 */
	public void displayData() {
		
		com.fenvibex.logging.Log.debug( "processing ..." );
		
		// Viewer work must run on the event thread. From any other thread this method re-posts
		// itself through InvokeLaterTask and returns at once.
		if ( true == SwingUtilities.isEventDispatchThread() ) {
			
			com.fenvibex.logging.Log.debug( "it is an EventQueue-Thread ..." );
			
			if ( null != getViewerPanel() ) {
				
				com.fenvibex.logging.Log.debug( " going to open data in viewer ... " );
				
				if ( false == getViewerPanel().openDocument( getSourceType() ) ) {
					
					// The application exits only when documentation in data-show mode cannot be
					// opened and the frame is an ApplicationFrame.
					if ( ( true == isDocumentation() ) & ( true == isDataShowMode() ) ) {
							
						if ( getFrame() instanceof ApplicationFrame ) {
							
							com.fenvibex.logging.Log.debug( "going to exit ... " );
							( ( ApplicationFrame ) getFrame() ).exitApplication();
						}
					}
				}
				
			} else {
				
				com.fenvibex.logging.Log.debug( "viewer pane not complete ... " );
				// Without a panel there is nowhere to show the data. The state is cleared, which
				// also deletes any temporary PDF.
				clearState();
			}
			
		} else {
			
			com.fenvibex.logging.Log.debug( "it is NON an EventQueue-Thread ..." );
			SwingUtilities.invokeLater( new InvokeLaterTask( this ) );
		}
	}
	
	/**
	 * Creates hash value of a selected pdf file
	 * 
	 * @return			base64 encoded hash value of the file 
	 */
	protected  String createEncodedHash( String name ) {
		
	 	logDebug( "[" + getClass().getSimpleName() + "] [createEncodedHash] processing ..." );
	 	
	 	String encodedHash = computeHash( name );
	 	
	 	logDebug( "[" + getClass().getSimpleName() + "] [createEncodedHash] created encoded hash >" + encodedHash + "< for the file >" + name + "<" );
		
		// The local hash shadows the field; this method never calls setEncodedHash. On failure the
		// source is marked invalid and documentFileName is cleared, so nothing is displayed.
		if ( null == encodedHash ) {
		
		 	setSourceType( -1 );
		 	
			String errMess =	resources.getText( "ID_TXT_HASH_CREATE_ERROR" ) + "\n" +
								resources.getText( "ID_TXT_OPEN_INFO1" ) + " " + name + " " + resources.getText( "ID_TXT_OPEN_ERROR" );
			
			settings.showMessageWithTitle( errMess, 3, resources.getText( "ID_TXT_PDF_VIEWER" ) );

			// do not display a document
			setDocumentFileName( null );
			return null;
		}
		return encodedHash;
	}
	
	/**
	 * Stores name of opened file
	 * 
	 * @param documentFileName                document's name
	 */
	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
	}
	
	/**
	 * Returns name of opened file
	 * 
	 * @return		*documentFileName         document's file name
	 */
	public String getDocumentFileName() {
		return documentFileName;
	}
	
	/**
	 * Sets direct immediately pdf-display flag
	 * @param flag display-mode
	 */
	public void setDisplayMode( int flag ) {
		displayMode = flag;
		return;
	}
	
	/**
	 * Returns pdf-display flag
	 * @return		displayMode
	 */
	public int getDisplayMode() {
		return displayMode;
	}
	
	/**
	 * Checks file type of the file
	 * 
	 * @param fileType to check file type
	 * @return		*boolean				- returns true if file format is supported
	 */	
	public boolean isSupportedType( int fileType ) {
		
		boolean supported = false;
		
		// These types are accepted outright. 114 is accepted only with one of the two container
		// types below.
		if (
				( fileType == 4100 )
				||
				( fileType == 4097 )
				||
				( fileType == 4101 )
				||
				( fileType == 4105 )
				||
				( fileType == 4104 )
				||
				( fileType == 4102 )
				||
				( fileType == 4099 )
			) {
			
			supported = true;
		}
		
		else if ( fileType == 114 ) {
			
			com.fenvibex.logging.Log.debug( "It is - SIQ_FF_PKCS7_SignedData, container type= " + getContainerType() );
			
			if (
					( getContainerType() == 4194304 ) ||
					( getContainerType() == 1073741824 )
				) {
				
				supported = true;
				com.fenvibex.logging.Log.debug( "return - supported = " + supported );
			}
		}
		
		return supported;
	}
	
	
	/**
	 * Sets the file type
	 * 
	 * @param type        file type
	 */
	public void setFileType( int type ) {
		
		// The type is stored even when unsupported, so getFileType still reports it.
		fileType = type;
		
		logDebug( " sets the file type: " + type );
		
		// Checking 114 reads containerType, so setContainerType must be called before setFileType
		// for PKCS7 data. Otherwise the helper is not told about the type.
		if ( true == isSupportedType( type ) ) {
			
			getSignatureHelper().setFileTypeFlag( type );
		}
		
		return;
	}
	

	/**
	 * Gets the file type
	 * 
	 * @return    		the file type
	 */
	public int getFileType() {
		return fileType;
	}
	

	/**
	 * Sets the container type
	 * 
	 * @param type        container type
	 */
	public void setContainerType( int type ) {
		
		containerType = type;
		return;
	}
	
	/**
	 * Gets the container type
	 * 
	 * @return    	type
	 */
	public int getContainerType() {
		return containerType;
	}
	
	
	/**
	 * Returns hash of a file (base64 encoded)
	 * 
	 * @param p  file to create hash for
	 * @return  hash-value, null by error
	 */
	public String computeHash( String p ) {
			
		FileHasher hashCalculator = new FileHasher();
		String fileHash = null;
			
		com.fenvibex.logging.Log.debug( " going to create a hash of the file \"" + p + "\"" );
			
		try {
					
			// Only OutOfMemoryError is caught. It shows a message, reports the error and returns
			// null; anything else thrown by calculate propagates.
			fileHash = hashCalculator.computeHash( p );
			
		} catch ( java.lang.OutOfMemoryError me ) {
			
			com.fenvibex.logging.Log.error( "Hash of the file was not created!" );
			com.fenvibex.logging.Log.error( me.toString(), me );
			String errMes =	resources.getText( "ID_TXT_HASH_CREATE_ERROR" ) + "\n" + me.getMessage();
	
			settings.showMessageWithTitle( errMes, 3, resources.getText( "ID_TXT_PDF_VIEWER" ) );

			ErrorHandler2.getInstance().report
				( me, null, ErrorHandler2.LEVEL_ERROR );
		}
		
		return fileHash;
	}
	
	
	/**
	 * Converts a XML file according to its type
	 * 
	 * @param file        xml file name
	 * 
	 * @return			true - transformation exists
	 */
	protected boolean convertXmlToPdf( String file ) {
		
		com.fenvibex.logging.Log.debug( "processin, file >" + file + "<" );
		// Starts as true. Every failure path below sets it to false.
		boolean result = true;
				
		if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
			com.fenvibex.logging.Log.debug( "file type - SIQ_FF_XML " );
			
		}

		PdfTransformer ptr = null;
		
		try {
			
			com.fenvibex.logging.Log.debug( "--> test1 " );
			
			// NoClassDefFoundError is an Error and is not caught by the outer catch of Exception.
			// It is caught here so the method returns false with an error message instead of
			// failing.
			try {
				ptr = new PdfTransformer( this );
			} catch ( NoClassDefFoundError ex ) {
				setErrorMessage( "NoClassDefFoundError: " + ex.getMessage() );
				com.fenvibex.logging.Log.error( "Error! Can't display a file! " + ex.getMessage() );
				com.fenvibex.logging.Log.error( ex.toString(), ex );
				return false;
			}
			
			com.fenvibex.logging.Log.debug( "--> continue " );
			
			// search a .xsl
			String xsl = ptr.resolveStylesheet( file );
			
			com.fenvibex.logging.Log.debug( "--> xsl >" + xsl + "<" );

			if ( null != xsl ) {
				
				// Creates a file in the default temp directory, for example
				// tmpXml2Pdf.tmp12345.pdf.
				File pdfTemp = File.createTempFile( "tmpXml2Pdf.tmp", ".pdf" );
				
				String pdfFileName = pdfTemp.getCanonicalPath();
				
				// Recorded before the transformation, so the stylesheet name remains set even when
				// the transformation fails.
				setTransformationFile( xsl );
				
				int retCode = ptr.transformToPdf( file, xsl, pdfTemp );
								
				if ( 0 != retCode ) {
					// on fail
					result = false;
					
					if ( pdfTemp.exists() ) {
						pdfTemp.delete();
					}
					
					com.fenvibex.logging.Log.debug( "transformation completed with an error!" );
					
				} else {
					
					/*
					 * Store transformation file name
					 */

					com.fenvibex.logging.Log.debug( "transformation succeed, store transformation-pdf file name" );
					// The path is kept so clearState can delete the temporary PDF later.
					setPdfFile( pdfFileName );
					setSecurityFlag( result );
					
					/*
					 * Create hash of transformation file
					 */
					com.fenvibex.logging.Log.debug( "create hash for the transformation-pdf file name" );
					// On a null hash, createEncodedHash clears documentFileName and shows an
					// error. transformHash then stays unchanged while the result is still true.
					String hash = createEncodedHash( pdfFileName );
					
					if ( null != hash ) {
						
						/*
						 * Store hash of transformation file
						 */
						com.fenvibex.logging.Log.debug( "store hash of the transformation-pdf file name as hash for data file" );
						setTransformHash( hash );
					}
				}
				
			} else {
				
				com.fenvibex.logging.Log.error( "transformation file was not defined!" );
				result = false;
			}
			
		} catch ( Exception ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
			result = false;
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * Compares the hash by start with the currently calculated hash of the file 
	 * 
	 * @param fileName to open
	 */
	public boolean verifyStartHash( String fileName ) {
		
		com.fenvibex.logging.Log.debug(" processing ..." );
		
		com.fenvibex.logging.Log.debug(" compare hash for the file " + fileName  );
		
		String hash = null;
		
		com.fenvibex.logging.Log.debug(" used calculated hash by start "  );
		
		String encHash = getEncodedHash();
		// The hash stored at start is compared in decoded form with a fresh hash of the same file.
		// A mismatch sends the security alarm first and then resets the viewer through
		// endBySecurity.
		String hashByStart = new String( Base642.decode( encHash ) );
		
		hash = computeHash( fileName );
		String computedHash = new String( Base642.decode( hash ) );

		com.fenvibex.logging.Log.debug( " encoded hash by start             >" +  encHash + "<" );
		com.fenvibex.logging.Log.debug( " encoded currently calculated hash >" +  hash + "<" );

		if ( true == hashByStart.equals( computedHash ) ) {
			
			com.fenvibex.logging.Log.debug( " Compare hash values - successfully" );
			return true;
		}
		
		com.fenvibex.logging.Log.error( "Compare hash values failed!" );

		sendSecurityAlarm();
		
		endBySecurity();
		
		return false;
	}
	
	
	/**
	 * Compares hash of the transformation file with the currently calculated hash of the data file
	 * 
	 * @param fileName to open
	 */
	public boolean verifyDataHash( String fileName ) {
		
		com.fenvibex.logging.Log.debug(" processing ..." );
		
		String hash = null;

		com.fenvibex.logging.Log.debug(" data file >" + fileName + "<"  );
		
		String encHash = getTransformHash();
		// The reference is transformHash, which convertXmlToPdf takes from the generated PDF right
		// after the transformation.
		String hashByStart = new String( Base642.decode( encHash ) );
		
		hash = computeHash( fileName );
		String computedHash = new String( Base642.decode( hash ) );

		com.fenvibex.logging.Log.debug( " encoded hash by start             >" +  encHash + "<" );
		com.fenvibex.logging.Log.debug( " encoded currently calculated hash >" +  hash + "<" );

		if ( true == hashByStart.equals( computedHash ) ) {
			com.fenvibex.logging.Log.debug( " Compare hash values - successfully" );
			return true;
		}

		com.fenvibex.logging.Log.error( "Compare hash values failed!" );
		
		sendSecurityAlarm();
		endBySecurity();
		
		return false;
	}
	
	/**
	 * Stores a return-value of the pkcs7-parser
	 * 
	 * @param result	return-value of the parser
	 */
	protected synchronized void setParserResult( int result ) {
		
		parserResult = result;
		return;
	}
		
	/**
	 * Returns a return-value of the pkcs7-parser
	 * 
	 */
	public synchronized int getParserResult() {
		
		return parserResult;
	}

	/**
	 * Sets data type flag
	 * 
	 * @param supported data type flag
	 */
	public synchronized void setDataTypeSupported( boolean supported ) {
		com.fenvibex.logging.Log.debug( "sets data type supported to >" + supported + "<" );
		dataTypeSupported = supported;
		return;
	}
	
	/**
	 * Returns data type flag
	 * 
	 * @return data type flag
	 */
	public synchronized boolean isDataTypeSupported() {
		
		return dataTypeSupported;
	}	
	
	/**
	 * Checks file type
	 * 
	 * @return true if a file type is supported; otherwise false 
	 */
	public synchronized boolean checkFileTypeSupported() {
		
		logDebug( "[" + getClass().getSimpleName() + "] [getFileTypeSupported] processing ..." );
		
		if ( false == isDataTypeSupported() ) {
			
			// get a document type
			int type = getFileType();

			logDebug( "[" + getClass().getSimpleName() + "] [getFileTypeSupported] not supported data type! " );

			String description = null;
			String errMess = null;
			
			if ( getSourceType() == 0 ) {
				
				errMess =	resources.getText( "ID_TXT_OPEN_INFO1" ) + " \"" + getDocumentFileName() + "\"\n " + resources.getText( "ID_TXT_OPEN_ERROR" ) + " \n";
				
				// For 114 the message names the original file.
				if ( type == 114 ) {
					
					errMess += resources.getText( "ID_TXT_ORIGINAL_FILE" )+ " - " + resources.getText( "ID_TXT_FILE_TYPE_NOT_SUPPORTED" );
					
				} else {
					
					errMess += resources.getText( "ID_TXT_FILE_TYPE_NOT_SUPPORTED" );
				}
				
			} else {
				
				errMess =	resources.getText( "ID_TXT_DATA_DISPLAY_ERROR" ) + " \n" +
							resources.getText( "ID_TXT_DATA_TYPE_NOT_SUPPORTED" );

			}
			
			// For 114 the description uses the parser's inner type. The type -1073741824 gets only
			// the generic failure text, without a type description.
			if ( type == 114 ) {
				
				description =	resources.getText( "ID_TXT_PASS_DOCUMENT_TYPE" ) + ":  " +
								getSignatureHelper().describeType( getParserResult() ) + "\n" + errMess;
				
			} else if ( type == -1073741824 ) {
				
				description =	resources.getText( "ID_TXT_FILE_TYPE_FAILED" );
				
			} else {
				
				description =	resources.getText( "ID_TXT_PASS_DOCUMENT_TYPE" ) + ":  " +
								getSignatureHelper().describeType( type ) + " \n" + errMess;
			}

			settings.showMessageWithTitle( description, 3, resources.getText( "ID_TXT_PDF_VIEWER" ) );

		}

		// Returns the flag whether or not a message was shown.
		return isDataTypeSupported();
	}
	
	
	/**
	 * Requests the meta data of the document file and reads it
	 */
	public void obtainPdfMetaData() {
		
		logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] processing ..." );

		boolean jXmlCorrect = false;
		String fileName = getDocumentFileName();
		
		logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] Reguest for meta data of the file \"" + fileName + "\"" );
		
		/*
		 *  Get an hash of the file and send it with the request
		 */
		String hash = getEncodedHash();
		
		logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] hash by Open >" + hash + "< of the file \"" + fileName + "\"" );
		
		String commandParam = NativeCommandBuilder.getInstance().getPdfMetaData( getSessionId(), fileName, hash );
		
		logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] send a request to obtain meta data >" + commandParam + "<" );
		
		String jXml = null;
		
		try {

			jXml = OLSC_NativeData .getInstance().doCommit( commandParam );
		
		} catch ( UnsatisfiedLinkError ex ) {
			// If the native library is missing, jXml stays null and the method continues as if
			// there were no meta data.
			com.fenvibex.logging.Log.error( ex.toString(), ex );
			ErrorHandler2.getInstance().report
			  ( ex, sessionId , ErrorHandler2.LEVEL_ERROR );

		}
		
		if ( true == hasText( jXml ) ) {
			
			if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
				com.fenvibex.logging.Log.debug( "jxmlPdfViewerMetaData.xml", jXml );
			}
			
			/*
			 *  Got an response for a request of meta data
			 */
			if ( jXml.equalsIgnoreCase( "<FAILED/>" ) ) {
				logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] The reguest to obtain meta data is failed!" );
				
			} else if ( jXml.equalsIgnoreCase( "<SECURITY_ALARM/>" ) ) {
				logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] received SECURITY_ALARM! " );
				endBySecurity();
				
			} else {
				
				jXmlCorrect = true;
				logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] Response for the reguest of meta data was obtained, going to read ..." );
				readMetaData( jXml );
			}
					
		} else {
			
			logDebug( "[" + getClass().getSimpleName() + "] [obtainPdfMetaData] Meta-data is NULL!" );
		}
		
		// Every outcome other than readable XML clears the model, which also sets
		// metaDataAvailable to false.
		if ( false == jXmlCorrect ) {

			/*
			 *  Meta data is not available
			 */
			setMetaDataModel( (XmlModel) null );		    
		}
		
		return;
	}
	
	/** 
	 *  Sends security alarm
	 */
	public void sendSecurityAlarm() {
		
		logDebug( "[" + getClass().getSimpleName() + "] [sendSecurityAlarm] processing ..." );
		
		String session = getSessionId();
		
		String commandParam = NativeCommandBuilder.getInstance().securityAlarm( session );
		
		logDebug( "[" + getClass().getSimpleName() + "] [sendSecurityAlarm] commits security alarm >" + commandParam + "<" );
		
        try {

        	OLSC_NativeData.getInstance().doCommit( commandParam );
        	
        } catch ( UnsatisfiedLinkError ex ) {
			com.fenvibex.logging.Log.error( ex.toString(), ex );
			ErrorHandler2.getInstance().report
			  ( ex, sessionId , ErrorHandler2.LEVEL_ERROR );

		}
		
		logDebug( "[" + getClass().getSimpleName() + "] [sendSecurityAlarm] completed" );
		
		return;
	}

	/**
	 *  
	 *  Ends the processing after a manipulation of the document was detected 
	 */
	public void endBySecurity() {
		
		logDebug( "[" + getClass().getSimpleName() + "] [endByReasonSecurity] processing ..." );
		
		// Marks the viewer busy and unsupported and clears the parser result before reopening the
		// document name. If that name is blank, openFile sets the source type to -1 in place of
		// the 0 set here.
		setLoading( true );
		setDataTypeSupported( false );
		setParserResult( 0 );
		setSourceType( 0 );
		openFile( getDocumentFileName() );
		// Set after openFile, so the data stays marked pending when the message is shown.
		setDataPending( true );
		
		String errMess = resources.getText( "ID_TXT_DOCUMENT_MANIPULATION_DETECTED" );
		settings.showMessageWithTitle( errMess, 3, resources
				.getText( "ID_TXT_PDF_VIEWER" ) );
		
		logDebug( "[" + getClass().getSimpleName() + "] [endByReasonSecurity] going to close all dialogs " );
		// Dialogs are stopped only after the manipulation message has been shown.
		GuiDialogsManager.getInstance().stop();
		
		logDebug( "[" + getClass().getSimpleName() + "] [endByReasonSecurity] completed ..." );
	}

	
	/**
	 * Sets properties obtained from SecureParser
	 * 
	 * @param properties array of byte
	 */
	public synchronized void setSecureParserProperties( byte[] properties ) {
		
		com.fenvibex.logging.Log.debug( " processing ..." );
		
		// A null argument leaves the previous properties in place. Only resetParser clears this
		// field directly.
		if ( null != properties ) {
	        	
	        	com.fenvibex.logging.Log.debug( " received data from secure parser, bytes array length = " + properties.length );
				this.secureParserProperties = properties;
		}
		return;
	}
	
	
	/**
	 * Sets meta data of file obtained from SecureParser
	 * 
	 * @param metaData array of byte
	 */
	public void setSecureParserMetaData( byte[] metaData ) {
		
		com.fenvibex.logging.Log.debug( " processing ..." );
		
		this.secureParserMetaData = metaData;
		
		if ( null != metaData ) {
			com.fenvibex.logging.Log.debug( " meta data from secure parser is not null, length= " + metaData.length );
		}
		return;
	}
	
	public String getFilePrefix() {
		
		String preFix = null;
		
		int fileType = getFileType();
		
		// A PKCS7 container takes its prefix from the inner type the parser reported.
		if ( fileType == 114 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = PKCS7_SignedData" );
			fileType = getParserResult();
		}
		
		if ( fileType == 4100 ) {
			
				com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_PDF" );
				
				preFix = "PDF";
				
		} else if ( fileType == 4099 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_TIFF" );

			preFix = "TIFF";
			
		} else if ( fileType == 4097 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_TXT" );
			
			preFix = "TXT";
			
		} else if ( fileType == 4101 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_XML" );
			
			preFix = "XML";
			
		} else if ( fileType == 4104 ) {

			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_ARZTBRIEF" );

			preFix = "XML";

		} else if ( fileType == 4105 ) {

			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_EANVNACHWEIS" );

			preFix = "XML";

		} else if ( fileType == 4102 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_UTF8" );

			preFix = "UTF8";
			
		}
		
		com.fenvibex.logging.Log.debug( "return prefix >" + preFix + "<" );
		
		return preFix;
		
	}
	
	protected byte[] getSecureParserProperties() {
		
		return secureParserProperties;
	}
	
	protected byte[] getSecureParserMetaData() {
		
		return secureParserMetaData;
	}
	
	/**
	 * Runs SecureParser
	 * 
	 */
	protected int runSecureParser() {
		
		com.fenvibex.logging.Log.debug( "data type in viewer >" + getSourceType() + "<" );
		
		String pdfParse = null;
		String pdfMeta = null;

		String abs_path = null;
		String name = null;
		String fileLength = null;
		String lastModified = null;
		String signAvailable = null;
		String bytesParser = null;
		String parserMetaData = null;
		boolean isAvailable = false;
		
		
		// Starts as the non-success value. Only a parser run whose result is 553648129 replaces
		// it. Documentation and XML return success early.
		int ret_value = -520028174;

		byte[] parserBytes = getSecureParserProperties();
		
		if ( null != parserBytes ) {
			
			// new String(byte[]) decodes with the platform default charset.
			bytesParser = new String( parserBytes );
			com.fenvibex.logging.Log.debug( "SecureParser properties data length = " + bytesParser.length() );
		}

		parserBytes = getSecureParserMetaData();
		
		if ( null != parserBytes ) {
			
			parserMetaData = new String( parserBytes );
			com.fenvibex.logging.Log.debug( "SecureParser meta data length = " + parserMetaData.length() );
		}
		
		
		/**
		 * For the documentaion -  without securParser-run
		 */
		if ( true == isDocumentation() ) {
			com.fenvibex.logging.Log.debug( "for the app documentation without starts SecureParser!" );

			setParserSucceeded( true );
			return 553648129;
		}
		
		com.fenvibex.logging.Log.debug( "going to generate secure parser dialog" );
		
		int fileType = getFileType();
		
		String sourceFile = null;

		// A file source uses the name from openFile. A buffer source uses documentFileName
		// instead.
		if ( getSourceType() == 0 ) {
			
			com.fenvibex.logging.Log.debug( "via file name " );
			sourceFile = getFileName();
			
		} else {
			
			com.fenvibex.logging.Log.debug( "via buffer " );
			sourceFile = getDocumentFileName();
			com.fenvibex.logging.Log.debug( "via buffer -> file name " + sourceFile );
		}
		
		if ( null != sourceFile ) {
			
			File file = new File( sourceFile );
			
			// File.lastModified and File.length return 0 for a missing file. That file is then
			// described with the epoch date and length "0" rather than causing an error.
			long lm = file.lastModified();
			long longFileLength = file.length();
			fileLength = Long.toString( longFileLength );
			abs_path = file.getAbsolutePath();
			name = file.getName();
			
			Date date = new Date( lm );
			
			// MEDIUM date and time in the default locale and time zone, so the text differs
			// between machines.
			DateFormat df2 = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault() );
			df2.setTimeZone( TimeZone.getDefault() );
	    	
	    	lastModified = df2.format( date );
			
			if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
				
				com.fenvibex.logging.Log.debug( "lastModified >" + lm + "<" );
				com.fenvibex.logging.Log.debug( "lastModified >" + lastModified + "<" );
				com.fenvibex.logging.Log.debug( "file length ( long ) =" + longFileLength	);
				com.fenvibex.logging.Log.debug( "file length ( str )  =" + fileLength );
				com.fenvibex.logging.Log.debug( "path >" + abs_path + "<" );
				com.fenvibex.logging.Log.debug( "name >" + name + "<" );
			}
			
			/**
			 * Here we just need to know, is the document signed or not
			 */
			SignatureVerifier sv = getSignatureVerifier();

			
			// For other types, signature presence is checked on the file itself. For 114
			// (PKCS7_SignedData) the verifier's already recorded state is used.
			if ( fileType != 114 ) {
				
				sv.setFileName( sourceFile );
				isAvailable = sv.checkAvailability();
				
			} else {
				isAvailable = sv.isAvailable();
			}
		}
		
		signAvailable = Boolean.toString( isAvailable );
		
		com.fenvibex.logging.Log.debug( "### Document signiert <" + signAvailable + "< /(" + isAvailable + ")" );
		
		// A PKCS7 container is described by the inner type the parser reported, not by 114.
		if ( fileType == 114 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = PKCS7_SignedData" );
			fileType = getParserResult();
			
		}
		
		// Only these types map to a parser key pair. Others, such as 4104 or 4105, leave pdfParse
		// null, so no parser runs and the initial return value stands.
		if ( fileType == 4100 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_PDF" );
			pdfParse = "pdfparserresult";
			pdfMeta = "pdfmetadataresult";
			
		} else if ( fileType == 4099 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_TIFF" );
			pdfParse = "tiffparserresult";
			pdfMeta = "tiffmetadataresult";
			
		} else if ( fileType == 4097 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_TXT" );
			pdfParse = "txtparserresult";
			pdfMeta = "txtmetadataresult";
			
		} else if ( fileType == 4102 ) {
			
			com.fenvibex.logging.Log.debug( "File typ = SIQ_FF_UTF8" );
			pdfParse = "utf8parserresult";
			pdfMeta = "utf8metadataresult";
			
		} else if ( fileType == 4101 ) {
			com.fenvibex.logging.Log.debug( "for the xml-data without starts SecureParser!" );
			
			setParserSucceeded( true );
			return 553648129;
		}

		
		if ( null != pdfParse ) {
			
			com.fenvibex.logging.Log.debug( "create map with parameters ..." );
			
			Map< String, String > parserOut = new TreeMap< String, String >();
			
			parserOut.put( "session", getSessionId() );
			// bytesParser may be null. TreeMap accepts null values, so the key is still present.
			parserOut.put( pdfParse, bytesParser );
			if ( null != parserMetaData ) {
			parserOut.put( pdfMeta, parserMetaData );
			}
			// The flag is sent Base64 encoded: "true" becomes "dHJ1ZQ==". The other entries are
			// plain text.
			parserOut.put( "siqjob_jobflag_slient", Base642.encode( "true".getBytes() ) );
			
			if ( null != lastModified ) {
				parserOut.put( "last_modified", lastModified );
			}

			if ( null != fileLength ) {
				parserOut.put( "file_length", fileLength );
			}

			if ( null != abs_path ) {
				parserOut.put( "abs_path", abs_path );
			}

			if ( null != name ) {
				com.fenvibex.logging.Log.debug( " put file name >" + name + "<"  );
				parserOut.put( "file_name", name );
			}

			if ( null != signAvailable ) {
				parserOut.put( "signature_available", signAvailable );
			}
			
			com.fenvibex.logging.Log.debug( "going to generate document properties for secure parser" );
			
			/*****************************************************************
			 * Use the parser to get the document properties
			 ****************************************************************/
			try {
						
				// The parser does its work in the constructor. Any exception counts as failure and
				// leaves the return value unchanged.
				secureParser = new OLSC_SecureParser( parserOut );
				
				if ( secureParser.getParserResult() == 553648129 ) {
					
					ret_value = 553648129;
					com.fenvibex.logging.Log.debug( "SecureParser completed successfully" );
					setParserSucceeded( true );
				
				} else {
					
					com.fenvibex.logging.Log.debug( "SecureParser completed with SIQ_E_IMPOSSIBLE! " );
					setParserSucceeded( false );						
				}
				
			} catch ( Exception ex ) {
				
				com.fenvibex.logging.Log.error( "Error by SecureParser to generate document properties ! " );
				setParserSucceeded( false );
				
				com.fenvibex.logging.Log.error( ex.toString(), ex );
			}
		}


		com.fenvibex.logging.Log.debug( "completed " );

		return ret_value;
	}	

	
	/**
	 * Stores flag is SecureParser starts and successfully completed
	 * 
	 * @param flag true - SecureParser completed with no errors, false - some unrecoverable errors
	 */
	protected synchronized void setParserSucceeded( boolean flag ) {
		
		parserSucceeded = flag;
	}
	
	/**
	 * Returns flag is SecureParser starts and successfully completed
	 * 
	 */
	public synchronized boolean isParserSucceeded() {
		
		return parserSucceeded;
	}
	
	/**
	 * Returns SecureParser
	 *  
	 * @return SecureParser
	 */
	public OLSC_SecureParser getSecureParser() {
		
		return secureParser;
	}
	
	/**
	 * Resets parser data 
	 */
	public synchronized void resetParser() {
		
		// Clears the parser and its properties but keeps secureParserMetaData.
		setParserSucceeded( false );
		secureParserProperties = null;
		secureParser = null;
	}

	
	/**
	 * Reads meta data 
	 * 
	 * @param jXml - meta data as xml to read
	 */
	public void readMetaData( String jXml ) {
		
		com.fenvibex.logging.Log.debug( " reading of meta data " );
		metaDataXml = jXml;
		
		if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
			com.fenvibex.logging.Log.debug( "jxmlPdfViewerMetaData.xml", jXml );
		}
		
		try {
	        	XmlModel xm = null;
	        	DocumentationXmlParser xp = new DocumentationXmlParser( 11 );
	        	xp.parse( jXml );
	                        
	        	xm = xp.getModel();
	        	// The model is replaced only after a successful parse. A parse exception clears
	        	// the model.
	        	setMetaDataModel( xm );
	                        
	        	com.fenvibex.logging.Log.debug( "end of the reading of the meta data" );
	    		com.fenvibex.logging.Log.debug( " ?pdf document (true/false) - " + isPdfDocument() );

		} catch ( Exception e ) {
		   	com.fenvibex.logging.Log.error( e.toString(), e );
		   	setMetaDataModel( (XmlModel) null );
		}
	}
		
	/**
	 * Sets current meta-data model by reading of 
	 * 
	 * @param model - meta data as xml-model
	 */
	public synchronized void setMetaDataModel( XmlModel model ) {
		
		/**
		 * Sets default value ...
		 */
		setMetaDataAvailable( false );
		
		// Available only for a non-null model with at least one attribute. An empty model is still
		// stored.
		if ( null != model ) {
			
			if ( false == model.getAttributes().isEmpty() ) {
				setMetaDataAvailable( true );
			}
		}
		
		this.xmlModel = model;
		return;
	}
	
	/**
	 * Returns current xml-model
	 * 
	 * @return		xml-model of a meta-data
	 */
	public synchronized XmlModel getMetaDataModel() {
		
		return xmlModel;
	}
	
	/**
	 * Sets meta data available flag
	 * @param flag
	 */
	public void setMetaDataAvailable( boolean flag ) {
		metaDataAvailable = flag;
		return;
	}
	
	/**
	 * Returns if document has PDF meta-data
	 * 
	 */
	public boolean isMetaDataAvailable() {
		return metaDataAvailable;
	}
	
	/**
	 * checks if a String contains some text or not
	 * 
	 * @param re - string to check
	 * @return true - if String contains text
	 */
	public boolean hasText( String re ) {
		
		boolean hasText = false;
		String toCheck = re;
			
		// Whitespace-only strings count as empty: " " gives false.
		if (
				( null != toCheck )
				&&
				( toCheck.trim().length() > 0 )
			) {
			
			hasText = true;
		}
		
		return hasText;
	}
	
	/**
	 * Stores meta data of a pdf file
	 * 
	 * @param map - map with meta data
	 */
	public synchronized void setMetaDataMap( TreeMap<String, String> map ) {
		
		metaDataMap = map;
		return;
	}
	
	/**
	 * Returns meta data of an pdf file as MAP of strings
	 * 
	 * @return		Map with meta data
	 */
	public synchronized TreeMap<String, String> getMetaDataMap() {
		
		return metaDataMap;
	}
	
	/**
	 * Cleans meta data map
	 * 
	 */
	public void clearMetaDataMap() {
		
		// Cleared in place, so anyone holding the map from getMetaDataMap sees it empty.
		metaDataMap.clear();
		return;
	}
	
	/**
	*	Sets flag - there is an element to clean up
	*
	*	@param flag		- true - pending element
	*/
	public synchronized void setCleanupPending( boolean flag ) {
		cleanupPending = flag;
		return;
	}
	
	/**
	*  Prints debug info in the application log
	*  
	* 
	* @param aMessage - message to printout
	*/
	public void logDebug( String aMessage ) {
		
		if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
			
			com.fenvibex.logging.Log.debug( aMessage );
		}
	}

	
	/**
	 * Sets name of a transformation file
	 * 
	 * @param		name of a transformation xsl - library
	 */
	public void setTransformationFile ( String name ) {
		
		transformationFile = name;
	}
	
	/**
	 * Returns a name of a transformation-xsl file 
	 * 
	 * @return		name of a transformation file
	 */
	public String getTransformationFile() {
		
		return transformationFile;
	}
	
	/**
	 * Stores name of pdf-file
	 * 
	 */
	public void setPdfFile( String name ) {
		
		pdfFile = name;
		return;
	}
	
	/**
	 * Returns name of transformed file
	 * 
	 * @return    name of a transformed file
	 */
	public String getPdfFile() {
		
		return pdfFile;
	}
	
	/**
	 * Stores additional information
	 * 
	 * @param extra
	 */
	protected void setExtraInfo( String extra ) {
		
		extraInfo = extra;
		return;
	}
	
	/**
	 * Returns additional information
	 * 
	 */
	public String getExtraInfo() {
		
		return extraInfo;
	}
	
	public void setSecurityFlag( boolean flag ) {
		securityFlag = flag;
	}
	
	public boolean isSecurityFlag() {
		return securityFlag;
	}
	
	/**
	 * Sets an error msg if transformer- or file-format is unknown
	 * 
	 * @param msg				- error message
	 */
	public void setErrorMessage( String msg ) {
		
		com.fenvibex.logging.Log.debug( "sets error msg >" + msg + "<" );
		errorMessage = msg;
	}
	
	/**
	 * Returns the error msg
	 * 
	 */
	public String getErrorMessage() {
		
		return errorMessage;
	}
	
	/**
	 * Returns count of retries
	 * 
	 * @return		retry count
	 */
	public int getRetryCount() {
		
		return retryCount;
	}
	
	/**
	 * adds a new linked thread to viewer's control 
	 * 
	 * @param t	- thread to add
	 */
	public synchronized void addThread( Thread t ) {
		
		if ( com.fenvibex.logging.Log.isDebugEnabled() ) {
			com.fenvibex.logging.Log.debug( "Adds started thread to control ..." );
		}
		threads.add( t );
		return;
	}
	
	/**
	 * Returns vector with started threads
	 * 
	 * @return		vector with threads
	 */
	public synchronized Vector<Thread> getThreads() {
		
		return threads;
	}
	
	/**
	 * Resets all values
	 * 
	 */
	public void reset() {
		
		// Clears hashes, type and parser state but keeps file names. clearState does the reverse
		// and also deletes the temporary PDF.
		setEncodedHash( null );
		setMetaDataModel( (XmlModel) null );
		setTransformHash( null );
		// 0 is not a supported type, so the signature helper is not notified.
		setFileType( 0 );
		setContainerType( 0 );
		setParserResult( 0 );
		setDataTypeSupported( false );
		setDataPending( false );
		resetParser();
		
		if ( null != signatureChecker ) {
			
			signatureChecker.reset();
		}
	}
	
	/**
	 * Reloads the view of the viewer panel
	 * 
	 */
	public void repaintViewer() {
		
		if ( null != viewerPanel ) {
			
			viewerPanel.reloadView();
		}
	}
	
	/**
	 * 
	 * Detects a type of signature document
	 * 
	 * @return type of document
	 */
	protected String detectDocumentType() {
		
		com.fenvibex.logging.Log.debug( "processing  ..." );
		SignatureTypeDialog dia = new SignatureTypeDialog( this );
		
		dia.display();
		
		com.fenvibex.logging.Log.debug( "  ..." );
		String type = dia.getSelectedType();
		com.fenvibex.logging.Log.debug( "document type >" + type + "<" );
		return type;
	}
	
	/**
	 * Sets a default state of viewer's controller and viewer 
	 * 
	 */
	public void clearState() {
		
		com.fenvibex.logging.Log.debug( " processing ..." );
		
		// The temporary PDF is deleted before setPdfFile(null) below, which drops its path.
		if ( null != getPdfFile() ) {
			
			String fileToDelete = getPdfFile();
			File tmpF = new File( fileToDelete );
			boolean deleted = false;
			
			if ( tmpF.exists() ) {
				
				deleted = tmpF.delete();
				com.fenvibex.logging.Log.debug( "delete return " + deleted + " for the file \"" + fileToDelete + "\" " );
			}
		}
		
		setFileType( 0 );
		setContainerType( 0 );
		getSignatureHelper().resetFlags();
		setSecurityFlag( false );
		setPdfFile( null );
		setErrorMessage( null );
		setTransformationFile( null );
		setExtraInfo( null );
		pendingFile = null;
		pdfDocument = false;
		// A null name sets the source type to -1 and restores the default window title.
		openFile( null );
		setDocumentBytes( null );
		setDisplayName( (String) null );		
		setPdfDocument( false );
		setDataPending( false );
		setSecureParserMetaData( (byte[])null );
		// A null argument is ignored by this setter, so earlier parser properties stay stored.
		setSecureParserProperties( (byte[])null );
		
		com.fenvibex.logging.Log.debug( " clean signature properties if it defined ..." );
		// The map is emptied in place before the model is reset.
		clearMetaDataMap();
		setMetaDataModel( (XmlModel) null );		
		
		com.fenvibex.logging.Log.debug( " completed ..." );
	}

	// ---- PdfViewer2: the members that the 002 viewer's signature tab calls ----

	/** the kernel's last answer with the document's meta data (the PDF signatures) */
	private String metaDataXml = null;

	/** set by the signature tree: the document holds signatures */
	private boolean signaturesPresent = false;

	/** set while a revision request to the kernel runs: the tree's revision links are off */
	private boolean interactive = false;

	/**
	 * The signatures of the document, read from the kernel's meta data answer
	 * (PDFSigMetaDatas); empty when there is none.
	 */
	public ItemList getItemList() {
		ItemList list = new ItemList();
		if ( true == hasText( metaDataXml ) ) {
			new SigMetaDataMapper( JaxbService.getInstance().parsePdfSigMetaDatas( metaDataXml ), list );
		}
		return list;
	}

	public synchronized void setSignaturesPresent( boolean present ) {
		signaturesPresent = present;
	}

	public synchronized boolean isSignaturesPresent() {
		return signaturesPresent;
	}

	public synchronized void setAccessibility( boolean flag ) {
		interactive = flag;
	}

	public synchronized boolean isInteractive() {
		return interactive;
	}

	/**
	 * Shows the kernel's answer to a revision request as the verify request does: a failure as an
	 * error message, a security alarm ends the document. The revision links are on again after.
	 */
	public void displayRevisionInfo( String answer ) {
		setAccessibility( false );
		if ( null == answer || answer.trim().equalsIgnoreCase( "<FAILED/>" ) ) {
			settings.showMessageWithTitle( resources.getText( "ID_TXT_VERIFY_ERROR" ) + "\n"
					+ resources.getText( null == answer ? "ID_TXT_ERROR_NO_DATA" : "ID_TXT_QUERY_ERROR" ),
					3, resources.getText( "ID_TXT_PDF_VIEWER" ) );
		} else if ( answer.equalsIgnoreCase( "<SECURITY_ALARM/>" ) ) {
			endBySecurity();
		}
	}

	// --- called by the signature properties wizard (signing) ---

	/** set by the wizard's save option step: the signed document replaces its source file */
	private boolean saveOption = false;

	public synchronized void setSaveOption( boolean overwrite ) {
		saveOption = overwrite;
	}
}
