package com.fenvibex.pdf.viewer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;

public class SidePanel extends JPanel{
	
	/** the instance to handle the Resource bundle with content of all properties files */
	private SwingUiHelper 	resources		= null;
	
	/** the instance to handle the properties files */
	private LanguageManager	language 		= null;
	
	PdfViewerController 	viewer 		= null;
	DocumentNavigator 			document;
	/** The tabbed pane for the pages, signatures and bookmarks. */
	
	private JTabbedPane tabs;
	private JPanel thumbnailPanel;
	JScrollPane pageScroll;
	JScrollPane bookmarkScroll;
	
	private int savedTab = 0;
	
	private int bookmarkTabIndex = -1;
	
	private int signatureTabIndex = -1;
	
	private int tabCount = -1;
	
	private boolean tabsLocked = false;
	
	public SidePanel(DocumentNavigator document, final PdfViewerController viewer){
		this.viewer=viewer;
		this.resources			= this.viewer.getSettings();
		this.language			= this.viewer.getResources();

		this.document = document;
		
		thumbnailPanel = new JPanel();

		pageScroll = createThumbnailScrollPane(thumbnailPanel);
		bookmarkScroll = createBookmarkScrollPane(new BookmarkListPanel(this));
		
		tabs = new JTabbedPane();
		
		JScrollPane pageList = createPageScrollPane(new PageListPanel(this));
		

		String tabName = language.getText("ID_TXT_PAGES") + "   ";
		String imageName = "KarteireiterSeiten_16x16.png";
		ImageIcon img = SwingUiHelper.loadImageIcon(imageName);
		tabCount=0;
		tabs.addTab(null, img, pageList, tabName);
		
		tabs.setTabPlacement(JTabbedPane.TOP);
		//
		this.setLayout(new BorderLayout());		
		this.add(tabs, BorderLayout.CENTER);
		this.setFocusable(false);
	}
		
    /**
     * Adds the signature tab and, for PDF data, the bookmark tab according to the file type.
     */
    protected void updateTabs() {
    	Log.debug("processing ...");
		//
		int type = viewer.getFileType();
    	// PKCS7 signed data: use the type of the contained data
    	if(type == 114) {
    		Log.debug("File typ = PKCS7_SignedData");
    		type = viewer.getParserResult();
    		Log.debug("Data - File typ = " + Integer.toHexString(type));
		}
    	//
    	// 4100: PDF document
    	if(type != 4100) {
    		Log.debug("deactivates a Bookmark tab ");
    		if(false == viewer.isDataShowMode()) {
    			Log.debug("adds a signature tab ");
    			addSignatureTab();
			}
		}
		else {
			if(false == viewer.isDataShowMode()) {
				Log.debug("adds a signature tab ");
				addSignatureTab();		// add a signature tab					    
				//
				Log.debug("adds a bookmark tab ");
				addBookmarkTab();		// add a bookmark tab
			}
		}
    	// repaint labels
    	tabs.revalidate();
    }
	/**
	 * adds a signature tab
	 */
    public void addSignatureTab(){
		String tabName = language.getText("ID_TXT_SIGNATURES") + "   ";
		String imageName = "KarteireiterSignaturen_16x16.png";
		ImageIcon img = SwingUiHelper.loadImageIcon(imageName);
		if(viewer.getRetryCount() == 3) {
			tabCount+=1;
			this.signatureTabIndex=tabCount;
			tabs.addTab(null,img,pageScroll,tabName);
		}
		tabs.repaint();
    }
	
	/**
	 * add a bookmark tab
	 */
    public void addBookmarkTab()	{
		String tabName = language.getText("ID_TXT_BOOKMARKS") + "   ";
		String imageName = "KarteireiterLesezeichen_16x16.png";
		ImageIcon img = SwingUiHelper.loadImageIcon(imageName);
		tabCount+=1;
		this.bookmarkTabIndex=tabCount;
		tabs.addTab(null, img, bookmarkScroll, tabName);
		tabs.revalidate();
	}
    
    /**
	 * Removes the bookmark and the signature tabs.
	 */
	protected void removeDynamicTabs() {
		Log.debug("processing ...");
	    // process a bookmark tab 
	    if(bookmarkTabIndex!=-1){
			Log.debug("remove bookmark tab ...");
		    tabs.removeTabAt(bookmarkTabIndex);
	    }// <--
	    // process a signature tab
	    if(signatureTabIndex!=-1){
			Log.debug("remove signature tab ...");
		    tabs.removeTabAt(signatureTabIndex);
	    }// <--
		tabCount = 0;
	    bookmarkTabIndex = -1;
	    signatureTabIndex = -1;
		tabs.repaint();
	}
	
	/*
	 * Create a scrollpane that is used to hold the display area. '
	 */
	private JScrollPane createScrollPane(final JComponent comp){
		JScrollPane scroll = new JScrollPane(comp);
		scroll.getVerticalScrollBar().setUnitIncrement(60);
		
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return(scroll);
	}
	
	/*
	 * Creates the scrollpane holding the PageListPanel.
	 */
	private JScrollPane createPageScrollPane(final PageListPanel pageListPanel){
		pageListPanel.setOpaque(false);
		JViewport viewport = new JViewport();
		
		viewport.setView(pageListPanel);
		final JScrollPane pageScrollPane = new JScrollPane();
		pageScrollPane.getVerticalScrollBar().setUnitIncrement(60);
		
		pageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		pageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pageScrollPane.setViewport(viewport);
		
		return(pageScrollPane);
	}
	
	/*
	 * Creates the scrollpane holding the BookmarkListPanel.
	 */
	private JScrollPane createBookmarkScrollPane(final BookmarkListPanel bookmarkListPanel){
		bookmarkListPanel.setBorder(BorderFactory.createLineBorder(resources.getBackgroundColor()));
		return(createScrollPane(bookmarkListPanel));
	}
	
	/**
	 * Instantiates the JScrollPane used by the ThumbnailPanel.
	 * @param thumbPanel
	 * @return 	a reference to the scrollpane containing the ThumbnailPanel.
	 */
	private JScrollPane createThumbnailScrollPane(final JPanel thumbPanel){
		return(createScrollPane(thumbPanel));
	}
	
	/**
	 * Sets whether the tabs are locked.
	 * @param lock	true if the tabs should be locked, false otherwise
	 */
	protected void setTabsLocked(final boolean lock){
		tabsLocked = lock;
	}
	
	/**
	 * 
	 * @return 	true if the tabs are locked, false otherwise
	 */
	protected boolean isTabsLocked(){
		return(tabsLocked);
	}
	
	/**
	 * Restores the saved tab.
	 */
	protected void restoreSavedTab(){
		selectTab(savedTab);
	}
	
	/**
	 * Selects the bookmark tab. If there is no bookmark tab then this method does nothing.
	 */
	protected void selectBookmarkTab(){
		if(bookmarkTabIndex != -1)
			selectTab(bookmarkTabIndex);
	}
	
	/**
	 * Selects the signature tab. If there is no signature tab then this method does nothing.
	 */
	protected void selectSignatureTab(){
		if (signatureTabIndex != -1)
			selectTab(signatureTabIndex);
	}
	
	public void selectTab(int index){
		tabs.setSelectedIndex(index);
	}
	
	
    /**
	 * Returns the highlight color.
	 * @return	highlight color
	 */
	protected Color getHighlightColor(){
		return(FontProvider.getInstance().getHighlightColor());
	}
	
	/**
	 * Returns the text color.
	 * @return	text color
	 */
	protected Color getTextColor(){
		return(FontProvider.getInstance().getTextColor());
	}
}
