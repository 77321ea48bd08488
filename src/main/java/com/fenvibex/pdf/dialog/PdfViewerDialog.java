/*
 * Builds and shows a document viewer window around a PdfViewerController. The parameter
 * constructor first hands each map entry to the controller: session, Base64 file name, Base64
 * bytes, a native memory block, Base64 metadata XML, page number and content type. buildLayout()
 * then creates the viewer panel, scroll pane, menu bar and close button, and wires the window and
 * focus listeners. showViewer() finally sets the title and file source and makes the frame
 * visible. FocusHandler reads and updates the startupFocus and closing fields.
 */
package com.fenvibex.pdf.dialog;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.ViewerCallback;
import com.fenvibex.ui.BaseFrame;
import com.fenvibex.xml.model.XmlModel;
import com.fenvibex.xml.reader.parser.DocumentationXmlParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 *  Dialog that displays a document in a viewer panel.
 *  
 *  @see PdfViewerPanel
 */
public class PdfViewerDialog extends BaseFrame implements ViewerCallback, ActionListener {
	/**
	 * Localized text taken from the controller, used for the window title and the close button
	 * label.
	 */
	private LanguageManager resourceBundle = null;
	private SwingUiHelper viewerSettings = null;

	/**
	 * The viewer instance that is used to display documents.
	 */
	private PdfViewerPanel viewerPane = null;

	/**
	 * Created first in both constructors; every parameter handler and buildLayout() call into it,
	 * so it must exist before either runs.
	 */
	PdfViewerController viewerController = null;
	private JScrollPane scrollPane = null;
	private Color backgroundColor = null;

	private JButton closeButton = null;
	/**
	 * Set as the close button's action command and compared case-insensitively in
	 * actionPerformed().
	 */
	private String closeCommand = "close";
	/**
	 * Decoded value of the file_name parameter; when non-null, showViewer() appends it to the
	 * title and passes it to the controller.
	 */
	private String fileName = null;

	/**
	 * Set by the bin_data and mem_block_id handlers; while true, showViewer() does not switch the
	 * controller to source type 0.
	 */
	private boolean hasBufferData = false;

	// P7 content-type
	private String  contentType = null;   
	
	boolean showOnStart = true;
	/**
	 * True until FocusHandler's first focus gain raises the frame and clears it.
	 */
	boolean startupFocus = true;
	/**
	 * Set by closeViewer(); FocusHandler then pins the next focused window on top.
	 */
	boolean closing = false;

	/**
	 * Creates the viewer with the default options.
	 */
	public PdfViewerDialog() 
	{
		Log.info("processing ...");
		this.viewerController = new PdfViewerController(this);
		this.viewerSettings = this.viewerController.getSettings();
		this.resourceBundle = this.viewerController.getResources();
		Log.info("going to build ...");
		buildLayout();
	}

	/**
	 * Parameters are applied before buildLayout(), so any data they load is already in the
	 * controller when createViewerPanel() runs.
	 */
	public PdfViewerDialog(Map<String, String> params) 
	{
		Log.info("processing ...");
		
		this.viewerController = new PdfViewerController(this);		
		this.viewerSettings = this.viewerController.getSettings();
		this.resourceBundle = this.viewerController.getResources();

		Log.info("processing parameters ...");
		applyParameters(params);
		Log.info("going to build ...");
		buildLayout();
	}

	protected void buildLayout() 
	{
		Log.info("processing ...");
		this.viewerSettings.initLookAndFeel();
		this.backgroundColor = this.viewerSettings.getBackgroundColor();
		this.viewerController.setDataShowMode(true);

		Thread current = Thread.currentThread();
		Log.info(" processing " + current + " " + current.getName());

		Log.info("going to create viewer pane ...");
		// The controller creates the panel, and getViewerPane() fetches it back; it must exist
		// before the viewport, disableMenus() and the menu bar use it.
		this.viewerController.createViewerPanel();

		this.viewerPane = getViewerPane();

		JViewport topViewport = new JViewport();
		topViewport.setView(this.viewerPane);

		this.scrollPane = new JScrollPane(); 
		// The increment is in pixels per scroll step.
		this.scrollPane.getVerticalScrollBar().setUnitIncrement(60);	// setup a default vertikal scroll increment of 60	
		this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollPane.setBackground(PdfViewerPanel.grayColor);
		this.scrollPane.setViewport(topViewport);

		Log.info("instance of viewer pane >" + this.viewerPane + "<");

		Image img = SwingUiHelper.loadImage("OLLogo_32x32.png");
		setIconImage(img);

		setTitle(this.resourceBundle.getText("ID_TXT_PDF_VIEWER"));

		// The same computed size is used as current, minimum and preferred size, so pack() keeps
		// it and the user cannot shrink the frame below it.
		Dimension dim = computeViewerSize();
		setSize(dim);
		setMinimumSize(dim);
		setPreferredSize(dim);

		JPanel buttonPanel = createButtonPanel();
		this.viewerPane.disableMenus();

		// The menu bar comes from the viewer panel after its menus were disabled just above.
		setJMenuBar(this.viewerPane.getMenuBar());

		getContentPane().setLayout(new BorderLayout());
		add(this.scrollPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		Toolkit tk = Toolkit.getDefaultToolkit();
		tk.setDynamicLayout(true);

		// set some action listeners
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE, the title bar's close button only notifies the window
		// listeners, so closing is left to ViewerWindowListener.
		addWindowListener(new ViewerWindowListener(this));

		String osName = System.getProperty("os.name").toLowerCase().trim();
		Log.info("current OS >" + osName + "<");

		Log.info("adds WindowFocusListener ");
		addWindowFocusListener(new FocusHandler(this));

		// The frame starts always on top; FocusHandler later lowers it when another visible JFrame
		// lost focus to it.
		setAlwaysOnTop(true);
				
		pack();
	}

	/**
	 * Asks the controller to refresh the viewer. FocusHandler calls it on focus changes, and it is
	 * skipped while no panel has been built yet.
	 */
	public void restoreMenuBar() 
	{
		if (null != this.viewerPane) 
		{		
			Log.info(" call to restore menu bar ");
			this.viewerController.refreshViewer();		
		}
		else
		{
			Log.info("is null!");
		}
	}

	/**
	 * With a file name, the title becomes the localized viewer title followed by " - " and the
	 * name. If no buffer data was loaded, the controller is switched to source type 0 so it reads
	 * the file. With only buffer data, or with neither, the title set in buildLayout() stays.
	 */
	public void showViewer() 
	{
	  
		if (null != this.fileName) 
		{
		  Log.info("use a file name for the title ... ");
		  setTitle(this.resourceBundle.getText("ID_TXT_PDF_VIEWER") + " - " + this.fileName);
		  
	      this.viewerController.setDocumentFileName(this.fileName);
	      if( false == this.hasBufferData )
	      {
	    	  Log.info("has not buffer-data, use a file name to open in viewer ... ");
	          this.viewerController.setDocumentFileName(this.fileName);
	          this.viewerController.setSourceType(0);
	      }
		}

		Log.info("going to display ... ");

	    setVisible(true);
	}
	
	/**
	 * Each call refreshes the viewer and blocks the calling thread for 100 ms. On systems the
	 * settings do not report as Windows, it also raises the frame, then validates the layout.
	 */
	@Override 
	public void  paintComponents(Graphics g)
	{
		Thread current = Thread.currentThread();
		Log.info(" processing " + current + " " + current.getName());
		
		Log.info("processing ... ");
		refreshViewer();
		try
		{
			Thread.sleep( 100 );
		}
		catch (InterruptedException e1) 
		{
			Log.error( e1.toString(), e1);
		}
		if( false == this.viewerSettings.isWindows() )
		{
			Log.info("calls toFront ... ");
			this.toFront();
		}
		validate();
	}
	public PdfViewerPanel getViewerPane() 
	{		
		return this.viewerController.getViewerPanel();
	}
	
	/**
	 * Performs the refresh of viewer.
	 */
	protected synchronized void refreshViewer() 
	{
		 Log.info("processing ... ");
		 Thread current = Thread.currentThread();
		 Log.info(" processing " + current + " " + current.getName());
		 
		 // The panel is re-read from the controller on every refresh, so a panel the controller
		 // replaced is picked up before revalidating and repainting.
		 this.viewerPane = this.viewerController.getViewerPanel();
		 
		// re-render
		 this.viewerPane.revalidate();
		 this.scrollPane.revalidate();
		 this.scrollPane.getViewport().repaint();		 
	}
	
	
	/**
	 * Keys are matched case-insensitively and handled in the map's iteration order. Every key
	 * except bin_data goes into a log text, with password values masked as ***. That text is
	 * written to a file only in debug mode. A null map applies nothing, and unknown keys are only
	 * logged.
	 */
	protected void applyParameters(Map<String, String> params) 
	{
		Log.info(" processing ...");
		
		String lineSeparator = System.getProperty("line.separator");
		
		// applying parameter
		String paramString = " ";
		
		if (null != params) 
		{
			for ( Map.Entry<String, String> entry : params.entrySet()) 
			{
				String key = entry.getKey();
				Object val = entry.getValue();
				
				if ( !key.equalsIgnoreCase("bin_data")) 
				{
				  paramString += key + " = >" + (key.equalsIgnoreCase("password") ? "***" : val) + "<" + lineSeparator;
				}
				if (key.equalsIgnoreCase("session")) 
				{
					setSession((String) val);
						
				}
				else if (key.equalsIgnoreCase("file_name")) 
				{
					openFile((String) val);
				}				
				else if (key.equalsIgnoreCase("bin_data")) 
				{
					loadBinaryData((String) val);
					// The Base64 payload is replaced by a fixed placeholder in the log text.
					paramString += key + " = >beinhaltet bin-data<" + lineSeparator;
				}
				else if (key.equalsIgnoreCase("mem_block_id")) 
				{
					loadMemoryBlock((String) val);
				}
				else if (key.equalsIgnoreCase("meta_data")) 
				{
					loadMetaData((String) val);
				}
				else if (key.equalsIgnoreCase("password")) 
				{
					setPassword((String) val);
				}
				else if (key.equalsIgnoreCase("page_number")) 
				{
					setPageNumber((String) val);
				}
				else if (key.equalsIgnoreCase("p7contenttype")) 
				{
					setContentType((String) val);
				}
			}
			if( Log.isDebug() )
				Log.dump("jPdfViewerDlgParameters.txt", paramString);
		}
	}

	private void setPassword(String pass) {
		 this.viewerController.setDisplayName(pass);	    
	}

	/**
	 * The value holds an encoded file name: it is decoded with Base642.decode() and turned into a
	 * String with the platform default charset. The result is stored for showViewer()'s title and
	 * opened through the controller. A null value does nothing.
	 */
	private void openFile( String key )
	{
		Log.info(" processing ...");
		
		
		if (null != key) 
		{			
			byte[] decodedData = Base642.decode(key);
			String fileName = new String(decodedData);
			
			Log.info(" viewer's file name \"" + fileName + "\"");
			this.fileName  = fileName;  // used by showViewer() for the title
			this.viewerController.openFile(fileName);			
		}
		
	}	
	
	private void setContentType(String type)
	{
		// A null value makes trim() throw a NullPointerException.
		this.contentType = type.trim();
	}
	
	private void setSession(String key) 
	{
		this.viewerController.setSessionId(key);		
	}

	
	/**
	 * Marks that buffer data exists so showViewer() keeps the byte source. It sets source type 1
	 * before handing the decoded bytes to the controller.
	 */
	private void loadBinaryData(String base64Data) 
	{
		Log.info("processing ...");		
		byte[] decoded = Base642.decode( base64Data );
		if( Log.isDebug())
			Log.info(" bytes buffer for the viewer to display data...");
		
		this.hasBufferData = true;
		
		this.viewerController.setSourceType(1);
		this.viewerController.setDocumentBytes( decoded );
	}
	
	/**
	 *  Create new byte buffer from allocated memory block and set it as data source for 
	 *  the viewer.
	 */	
	private void loadMemoryBlock(String paramBlockId) 
	{
		Log.info("processing ...");
		
		String memoryBlockId = paramBlockId;
		
		Log.info(" Memory block ID= >" + paramBlockId + "<");
		
		// The flag is set before the lookup, so it stays true even when no buffer is found for the
		// id.
		if( null != memoryBlockId )
		{
			this.hasBufferData = true;
			ByteBuffer byteBuffer = getByteBuffer(memoryBlockId);
			if( null != byteBuffer )
			{			
				int limit = byteBuffer.limit();
				Log.info(" ByteBuffer.limit = " + limit);
					 
				byte[] data = null;
				// A heap buffer hands over its backing array as is. Any other buffer is copied
				// into a new array of limit bytes, e.g. limit 4096 gives a 4096-byte array.
				if( true == byteBuffer.hasArray() )
				{			
					data = byteBuffer.array(); 
				}
				else
				{
					data = new byte[ limit ];
					byteBuffer.get(data, 0, limit);			
				}
				
				this.viewerController.setSourceType(1);
				this.viewerController.setDocumentBytes( data );
			}
			else
			{
				Log.info(" ByteBuffer ist NULL !");			
			}
		}
	}
	
	 /**
     * get buffer with PDF data in memory block with given id
     * @return a ByteBuffer, null if none is available
     */
    public ByteBuffer getByteBuffer(String memBlockID)
    {
        // Returns null for a null id, or when the native lookup throws any Exception; the
        // exception is dropped.
        ByteBuffer bb = null;

        if( null != memBlockID )
        {
            try
            {
                bb = OLSC_NativeData.getInstance().getAllocatedByteBuffer(memBlockID);
            }
            catch (Exception e)
            {
                // no buffer available
            }
        }
        return bb;
    }
	
	/**
	 *  Decodes the BASE64 encoded meta data and passes the parsed model
	 *  to the viewer controller.
	 */
	private void loadMetaData(String metaData) {

		String decodedString = Base642.decodeString(metaData,"UTF-8");
		
		// A null result from decoding skips parsing, and the controller keeps its previous
		// metadata model.
		if( null != decodedString )
		{
			if( Log.isDebug())
			  Log.dump("jPdfViewerDlgSignInfoDecoded.xml", decodedString);			
			DocumentationXmlParser parser = new DocumentationXmlParser( 11 );
			parser.parse( decodedString );			
			
			XmlModel model = parser.getModel();
			this.viewerController.setMetaDataModel( model );
			
		}	
	}
		
	/**
	 * A value such as "3" is parsed to 3 and passed to setDisplayMode(). A non-numeric value such
	 * as "x" is logged and otherwise ignored, and null is skipped.
	 */
	private void setPageNumber(String paramString) 
	{
		if( null != paramString )
		{
			try 
			{
				int pageNumber = Integer.parseInt(paramString);				
				this.viewerController.setDisplayMode(pageNumber);
			} 
			catch (NumberFormatException e) 
			{
				Log.error( e.toString(), e);
			}			
		}		
	}
	
	/**
	 * @return the viewer controller for this viewer.
	 */
	public PdfViewerController getViewerController() 
	{
		return this.viewerController;
	}
	
	/**
	 *  Computes the dimension of the viewer window from the screen size.
	 */
	public Dimension computeViewerSize() 
	{		
		final int defaultWidth = 820;
		final int defaultHeight = 640;

		final int preferedWidth = 1280;
		final int preferedHeight = 1024;

		int wdt;
		int hgt;
		
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final int screenWdt = screenSize.width;
		final int screenHgt = screenSize.height;
		
		// Each dimension is first capped at the preferred size, e.g. a 1920x1080 screen gives
		// 1280x1024.
		wdt = (preferedWidth  > screenWdt) ? screenWdt : preferedWidth;
		hgt = (preferedHeight > screenHgt) ? screenHgt : preferedHeight;
		
		// If the capped size is below 820x640 in either direction, each side becomes 820/640 when
		// it still fits, else 85%/65% of the screen. For example, 1024x600 gives 820x390, and
		// 800x600 gives 680x390. Otherwise the result is exactly 820x640, so it never exceeds
		// that.
		if ( (defaultWidth > wdt) || (defaultHeight > hgt)) 
		{
			wdt = defaultWidth < wdt ? defaultWidth : (int) (wdt * .85); // use 85% for the width
			hgt = defaultHeight < hgt ? defaultHeight : (int) (hgt * .65); // use 65% for the height
		}		
		else
		{
			wdt = defaultWidth;
			hgt = defaultHeight;
		}

		Log.info("viewer's dimension: width=" + wdt + " height=" + hgt);

		return new Dimension(wdt, hgt);
	}	

	
	/**
	 * Horizontal glue pushes the close button to the right edge, with a 5-pixel gap. The dialog
	 * itself handles its action.
	 */
	public JPanel createButtonPanel() 
	{
		
		this.closeButton = new JButton(this.resourceBundle.getText("ID_TXT_CLOSE"));
		this.closeButton.setActionCommand(this.closeCommand);
		this.closeButton.addActionListener(this);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.add(Box.createHorizontalGlue());

		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add(closeButton);

				
		panel.setBackground(Color.LIGHT_GRAY);
		panel.setBorder(new EmptyBorder(2, 2, 2, 2));

		return panel;
	}
	
	
	
	/**
	 * Sets closing before disposing, so FocusHandler pins the next focused window on top during
	 * the resulting focus change. The panel's resources are released when it exists, and dispose()
	 * runs in every case.
	 */
	public void closeViewer()
	{
		Log.info("processing ...");
		this.closing = true;
		if( null != this.viewerPane )
				this.viewerPane.disposeResources();			
			dispose();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{		
		// The close button disposes the frame directly, without setting closing or releasing the
		// panel's resources as closeViewer() does.
		if (e.getActionCommand().equalsIgnoreCase(this.closeCommand)) 
		{
			dispose();
		}		
	}
	
	/**
	 * Called when the state of the viewer has changed; repaints the viewer.
	 */
	@Override
	public void stateChanged() 
	{
		Log.info("processing  ... ");
		viewerController.repaintViewer();
	}
	
	/**
	 * ViewerCallback entry point; it disposes the frame the same way as the close button.
	 */
	@Override
	public void closeDialog() 
	{
		dispose(); 		
	}		

}
