package com.fenvibex.pdf.viewer;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.ui.ScalableFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Main frame of the PDF viewer.
 */
public final class PdfViewerApp extends ScalableFrame
{
	private static final long serialVersionUID = 1L;

	/**
	 * active code objects
	 */
	PdfViewerController m_instViewerManager = null;
	SwingUiHelper  m_resources = null;
	LanguageManager      m_language = null;
	PdfViewerPanel     m_mainViewerPane = null;

	/**
	 * The dimension of the visualized frame
	 */
	private int m_intStart_HEIGHT = 640;
	private int m_insStart_WIDTH = 820;

	/**
	 * Used in dispose()
	 */
	boolean m_isOnDispose = false;

    /**
	 * Start this application
	 * @param in_instParameters The start parameters
	 */
	public PdfViewerApp(Map<String,String> in_instParameters)
	{
	   // Any exception while building the frame is only reported; the frame may then be left
	   // partly set up and not shown.
	   Logger2.logDebug("processing ...");

	   try
	   {
			/**
			 * init necessary components
			 */
			m_instViewerManager = new PdfViewerController( this );
			m_resources         = m_instViewerManager.getSettings();
			m_language          = m_instViewerManager.getResources();

			// The order is resources, then start parameters, then initialize(), so the parameters
			// are already stored when the viewer defines its initial state.
			m_resources.initLookAndFeel();

			getParameter( in_instParameters );

			/**
			 * operational routine to define the initial state
			 * of some viewer components and values.
			 */
			m_instViewerManager.initialize();

			/**
			 * viewer's components
			 */
			setTitle( m_language.getText( "ID_TXT_PDF_VIEWER" ) );
			setIconImage( SwingUiHelper.loadImage("OLLogo_32x32.png"));

			Dimension instFrameDimension = getFrameDimension();

			String strJavaVer  = System.getProperty("java.version");
			// The multi-click interval is read only for the debug trace below.
			Object instMCI     = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
			if ( Logger2.isDebugEnabled() )
			   Logger2.logDebug( " awt.multiClickInterval = " + instMCI.toString() + " msec" );

            // Files dropped onto the frame are handed to ViewerDropListener.
            setDropTarget ( new DropTarget(this, new FileDropHandler( this ) ) );

            /**
			 * get the pack of viewer components (scroll panel, page view label, etc)
			 */
			m_instViewerManager.createViewerPanel();
			m_mainViewerPane = m_instViewerManager.getViewerPanel();
			setJMenuBar( m_mainViewerPane.getMenuBar() );
			setSize( instFrameDimension );

			/**
			 * For the different behavior of the layout manager,
			 * the set of main viewer pane components are added to
			 * the different containers
			 */
			if ( true == strJavaVer.startsWith( "1.4" ) )
			{
				getContentPane().add ( m_mainViewerPane );
			}
			else
			{
				setPreferredSize( instFrameDimension );
				setMinimumSize( instFrameDimension );
				setLayout ( new BorderLayout() );
                add( m_mainViewerPane, BorderLayout.CENTER );
			}

			requestFocusInWindow ( true );
			setResizable ( true );
			// Closing the window does nothing by itself. In this class the frame is disposed only
			// in disposeResources.
			setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );

		    /**
			 * register the listeners
			 **/
            addWindowListener( new ViewerWindowListener( this ) );
            addWindowFocusListener( new ViewerFocusListener( this ) );
			pack();

            /**
			 * in order to spawn the viewer's window to the top of all opened windows.
			 */
			setVisible( true );
			// Switching always-on-top on and then off again raises the window above the others
			// without keeping it there.
			setAlwaysOnTop( true );
			setAlwaysOnTop( false );
		}
		catch( Exception exc )
		{
			ErrorHandler2.getInstance().report( exc, null, ErrorHandler2.LEVEL_ERROR );
		}
	}

	/**
	 * Obtain the starting parameter
	 * @param in_instMapRunningParameters the collection
	 * (key, value), where key - the name of associated starting parameter
	 */
	private void getParameter( Map<String,String> in_instMapRunningParameters )
	{
		Iterator<Entry<String, String>> iter = null;
		String    strLineSeparator = null;
		String    strParameters    = null;

		strLineSeparator = System.getProperty( "line.separator" );
		strParameters = " ";

		if ( null != in_instMapRunningParameters )
		{
			iter = in_instMapRunningParameters.entrySet().iterator();
			while ( iter.hasNext() )
			{
				Entry<String,String> instParity = null;
				String  strKey = null;
				Object  objValue= null;
				Object  objLogValue = null;

				instParity = iter.next();

				strKey     = instParity.getKey();
				objValue   = instParity.getValue();

				// the password is not written to the parameter trace
				objLogValue = objValue;
				if ( true == strKey.equalsIgnoreCase( "password" ) )
				{
					objLogValue = "***";
				}

				// Each entry is traced as " key = >value<" followed by a line separator.
				strParameters = strParameters + strKey + " = " + ">" + objLogValue + "<" + strLineSeparator;


				if ( true == strKey.equalsIgnoreCase( "session" ) )
				{
					setSessionId( (String)objValue );
				}
				else if ( true == strKey.equalsIgnoreCase( "file_name" ) )
				{
					byte[]           arrByteValue;
					String                 strFileName;

					// The value is decoded with ByteConverter, then turned into text with the
					// platform default charset.
					arrByteValue = ByteConverter.toBytes( (String)objValue );
					strFileName = new String( arrByteValue );
					Logger2.logDebug( " #### file name from kern >" + strFileName + "<" );

					makeFileName( strFileName );
				}
				else if ( true == strKey.equalsIgnoreCase( "password" ) )
				{
					makePassword( (String)objValue );
				}
				else if ( true == strKey.equalsIgnoreCase( "bin_data" ) )
				{
					setBufferData( (String)objValue );
				}
				else if ( true == strKey.equalsIgnoreCase( "meta_data" ) )
				{
					makePdfSignatureInfo( (String)objValue );
				}
				else if ( true == strKey.equalsIgnoreCase( "page_number" ) )
				{
					makePageNumber( (String)objValue );
				}
				else if ( true == strKey.equalsIgnoreCase( "font_file_name" ) )
				{
					makeFontFileName( (String)objValue );
				}
			}
		}

		// The parameter trace is written to a file only when debug logging is enabled.
		if ( true == Logger2.isDebugEnabled() )
			Logger2.writeText( "jPdfViewerParameters.txt", strParameters );
	}

	/**
	 * Actions during painting process
	 * @param in_instGraphics the graphical context
	 */
	@Override
	public void paintComponents( Graphics in_instGraphics )
	{
		Logger2.logDebug( " processing " + Thread.currentThread() + " " +  Thread.currentThread().getName() );

		Logger2.logDebug( "processing ... " );

		updateViewerPane();

		try
		{
			Thread.sleep( 100 );
		}
		catch( InterruptedException exc )
		{
			Logger2.logException( exc.toString(), exc );
		}

		validate();
	}

	/**
	 * Revalidates the main viewer pane
	 */
	protected synchronized void updateViewerPane()
	{
	   Logger2.logDebug( "processing ... " );
	   Logger2.logDebug( " processing " + Thread.currentThread() + " " +  Thread.currentThread().getName() );

		m_mainViewerPane.revalidate();
	}


	/**
	 * Process the password
	 */
	private void makePassword( String in_strPassword )
	{
		m_instViewerManager.setDisplayName( in_strPassword );
	}

    /**
	 * Opens the given file in the viewer
	 */
	private void makeFileName( String in_strFileName )
   {
		m_instViewerManager.setSourceType( 0 );
		m_instViewerManager.setDocumentFileName( in_strFileName );
	}

	/**
	 * Loads the encoded data buffer into the viewer
	 */
	private void setBufferData( String in_strBase64BinData )
	{
	   byte[] arrSignedFile = null;

	   if ( true == Logger2.isDebugEnabled() )
			   Logger2.logDebug( getClass().getName() + " bytes buffer for the viewer..." );

	   arrSignedFile = ByteConverter.toBytes( in_strBase64BinData );

	   m_instViewerManager.setSourceType( 1 );
	   m_instViewerManager.setDocumentBytes( arrSignedFile );
	}

	/**
	 * Decodes and sets the font file name
	 */
	private void makeFontFileName( String in_strBase64FontFileName )
	{
		byte[] arrSignedFile = null;

		arrSignedFile = ByteConverter.toBytes( in_strBase64FontFileName );
		in_strBase64FontFileName = new String( arrSignedFile );
		Logger2.logDebug( " #### font's file name from kern >" + in_strBase64FontFileName + "<" );

		m_instViewerManager.setFontFileName( in_strBase64FontFileName );
	}

    /**
	 * Parses and sets the page number to show
	 */
	private void makePageNumber( String in_strPageNumber )
	{
	   int intPageNumber;

	   if ( null != in_strPageNumber )
	   {
		   try
		   {
			   intPageNumber = Integer.parseInt( in_strPageNumber );
				m_instViewerManager.setDisplayMode( intPageNumber );
		    }
			catch( NumberFormatException exc )
			{
			   Logger2.logException( exc.toString(), exc );
		   }
		}
	}

	/**
	 * Sets the session id
	 */
	private void setSessionId( String in_strSessionId )
	{
		m_instViewerManager.setSessionId( in_strSessionId );
	}

	/**
	 * Decodes the signature meta data and sets it, if valid
	 */
	private void makePdfSignatureInfo( String in_strBase64MetaData )
	{
		String  strSignatureInfo = null;
		boolean blnValidInfo = false;

		strSignatureInfo = ByteConverter.toText( in_strBase64MetaData, "UTF-8" );
		blnValidInfo = m_instViewerManager.hasText( strSignatureInfo );

		if ( true == blnValidInfo )
		{
		    m_instViewerManager.readMetaData( strSignatureInfo );
		}
	}

	/**
	 * Update the title
	 */
	public void updateTitle()
	{
	   String strTitlePart = m_instViewerManager.getFileName();

		if ( null != strTitlePart )
	   {
		   if ( 0 < strTitlePart.length() )
			   setTitle( getDefaultTitle() + " - " + "["  + strTitlePart + "]" );
		}
		else
		{
		   setTitle( getDefaultTitle() );
		}
	}

	/**
	 * Set this window to the default title
	 */
	public void setDefaultTitle()
	{
		setTitle( getDefaultTitle() );
	}

	/**
	 * Returns the default title of the viewer
	 */
	private String getDefaultTitle()
	{
		return m_language.getText( "ID_TXT_PDF_VIEWER" );
	}

	/**
	 * Get the dimension of the window to be shown
	 * @return an object of this window frame
	 */
	public Dimension getFrameDimension()
	{
		final int cintDefaultWidth = 820;
		final int cintDefaultHeight = 640;

		final int cintMaxWidth = 1280;
		final int cintMaxHeight = 1024;
		final double cdblWidthPart = 0.85;
		final double cdblHeightPart = 0.65;

		int insFrameWidth = 0;
		int insFrameHeight = 0;
		Dimension instDMScreen = null;
		int insScreenWidth = 0;
		int insScreenHeight = 0;
		int intWidth = cintDefaultWidth;
		int intHeight = cintDefaultHeight;

		// Get screen dimension
		instDMScreen = Toolkit.getDefaultToolkit().getScreenSize();
		insScreenWidth  = instDMScreen.width;
		insScreenHeight = instDMScreen.height;

		// Calculate
		if ( cintMaxWidth > insScreenWidth )
		{
		   intWidth = insScreenWidth;
		}
		else
		{
		   intWidth = cintMaxWidth;
		}

		if ( cintMaxHeight > insScreenHeight )
		{
		   intHeight  = insScreenHeight;
		}
		else
		{
		   intHeight = cintMaxHeight;
		}

		if ( cintDefaultWidth <= intWidth && cintDefaultHeight <= intHeight )
		{
		   insFrameWidth = cintDefaultWidth;
		   insFrameHeight = cintDefaultHeight;
		}
		else
		{
		   // The comparison is strict, so a capped width of exactly 820 gives 697, not 820.
		   if ( cintDefaultWidth <  intWidth )
		   {
				insFrameWidth = cintDefaultWidth;
			}
			else
			{
				insFrameWidth = (int)( intWidth * cdblWidthPart );
			}

			if ( cintDefaultHeight <  intHeight )
			{
				insFrameHeight = cintDefaultHeight;
			}
			else
			{
				insFrameHeight = (int)( intHeight * cdblHeightPart );
			}
		}

		Logger2.logDebug( "width=" + insFrameWidth + " height=" + insFrameHeight );


		return ( new Dimension( insFrameWidth, insFrameHeight ) );
	}

	/**
	 * Informs the viewer about a security alarm
	 */
	public synchronized void setSecurityAlarm()
	{
		m_instViewerManager.setSecurityFlag(true);
	}

	/**
	 * Deletion of all used resources
	 */
	public void  disposeResources()
	{
		Logger2.logDebug( "dispose resources ..." );

		if ( ( false == m_mainViewerPane.canClose() ) &&
			( false == m_instViewerManager.isLoading() ) )
		{
		   m_resources.showMessageWithTitle
			(
				m_language.getText( "ID_TXT_DLG_WARNING" ),
				3,
				m_language.getText( "ID_TXT_PDF_VIEWER" )
			);
		   return;
		}

		// This is set before closeViewer so code running during the close can see that disposal is
		// in progress.
		m_isOnDispose = true;

		Logger2.logDebug( "going dispose in viewer panel " );

		// A failure while closing the pane is only logged, so the kernel is still told about the
		// termination.
		try
		{
			m_mainViewerPane.disposeDocument();
		}
		catch( Exception exc )
		{
			Logger2.logException( exc.toString(), exc );
		}

		/**
		 * Send an information to the kernel about termination. Actions depend on
		 * the mode of use.
		 */
		Logger2.logDebug( "going to send DISMISS  ... " );

		String strRequest = null;

		// Signature mode sends a dismiss request; any other mode sends the regular request for the
		// document type.
		if ( false == m_instViewerManager.isLoading() )
		{
		    strRequest = NativeCommandBuilder.getInstance().dismissOk(m_instViewerManager.getSessionId());
		}
		else
		{
		   strRequest =  NativeCommandBuilder.getInstance().dismissOk(
				   m_instViewerManager.getSessionId());
		}

		Logger2.logDebug( "going to commit  >"  + strRequest + "<" );

		try
		{
		   OLSC_NativeData.getInstance().doCommit( strRequest );
		}
		catch ( UnsatisfiedLinkError exc )
		{
			ErrorHandler2.getInstance().report( exc, null, ErrorHandler2.LEVEL_ERROR );
		}

		Logger2.logDebug( "going to last dispose()  ... " );

		dispose();
		System.gc();

		return;
	}

	/**
	 * Refreshes the viewer on a state change
	 */
	@Override
	public void stateChanged()
	{
		 Logger2.logDebug( "processing  ... " );

		 m_instViewerManager.refreshViewer();
	}

	/**
	 * Closes the viewer and releases its resources
	 */
	@Override
	public void closeDialog()
	{
		 disposeResources();
	}

}
