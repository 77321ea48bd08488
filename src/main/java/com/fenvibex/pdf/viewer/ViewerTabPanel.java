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
import javax.swing.SwingConstants;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.interaction.PdfDocumentController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.accessibility.UiTheme;

/**
 * Panel with the Tabs to display thumbnail images of the pages, document bookmarks, or a signature verification tree.
 * <ul>
 *    <li>creates TabbedPane
 *    <li>sets titles for tabs
 *    <li>adds tabs (ScrollPane -> sub-panel)
 * </ul>
 * the sub-panels are registered as ViewObserver on the Model and receive the HINTS
 * <p>
 * A view for the thumbnails, document bookmarks or signature verification details.
 */

public class ViewerTabPanel extends JPanel {

    /**
     * the resources / properties file to configure viewer-components
     */
    private SwingUiHelper resources = null;

    private LanguageManager texts = null;

    /**
     * the reference to the viewer
     */
    PdfViewerController viewerHost = null;
    /**
     * the reference to the model
     */
    PdfDocumentController model = null;

    /**
     * the tabbed pane component
     */
    private JTabbedPane tabbedPane = null;

    /**
     * the listening and displays signature data from Model
     */
    private SignaturePanel signaturePanel = null;

    /**
     * the ScrollPane to hold the SignaturePanel
     */
    JScrollPane signatureScroll = null;
    /**
     * the ScrollPane to hold the BookmarkPanel
     */
    JScrollPane bookmarkScroll = null;

    /**
     * to get the pre-selected-index the default Tab; the initial, ZERO, always a defined tab here
     */
    private int defaultTab = 0;

    /**
     * the index position in the tab-panel as fixed value after create one
     */
    private int bookmarkTabIndex = -1;
    /**
     * the index position in the tab-panel as fixed value after create one, initial is -1
     */
    private int signatureTabIndex = -1;
    /**
     * the number of tabs, currently
     */
    private int tabCount = -1;

    /**
     * set when the signature view handles hints although the model has no content
     */
    private boolean refreshPending = false;


    /**
     * Constructor to create the sub-panels with the given model
     *
     * @param model      The PDF-document model to view the data from.
     * @param viewerHost the viewer component
     */
    public ViewerTabPanel(PdfDocumentController model, PdfViewerController viewerHost) {

        // viewerHost must be non-null. The settings and texts are read from it here, and resources
        // must be set before createOutlineScrollPane reads its border color.
        super();

        this.viewerHost = viewerHost;
        this.resources = this.viewerHost.getSettings();
        this.texts = this.viewerHost.getResources();

        // The model has to be assigned before any sub-panel is created, because each HintablePanel
        // constructor casts owner.model to ViewRegistry and registers itself there.
        this.model = model;

        // creates the Signatures panel
        this.signaturePanel = new SignaturePanel(this);

        // creates the ScrollPane to hold Signatures panel
        this.signatureScroll = createSignatureScrollPane(this.signaturePanel);

        // creates the ScrollPane to hold Bookmarks panel
        this.bookmarkScroll = createOutlineScrollPane(new OutlinePanel(this));

        // create TabbedPane
        this.tabbedPane = new JTabbedPane();

        // The thumbnail, signature and bookmark panels are all built and registered on the model
        // now. Only the pages tab is added here; the other two are added later by configureTabs.
        JScrollPane pagesScroll = createThumbnailScrollPane(new ThumbnailPanel(this));

        // add tabs

        // setup Pages tab
        String title = this.texts.getText("ID_TXT_PAGES") + "   ";
        ImageIcon icon = UiSettings.loadIcon("KarteireiterSeiten_16x16.png");

        // tabCount holds the index of the last added tab, so 0 means the pages tab.
        // addSignatureTab and addBookmarkTab pre-increment it to get their own index.
        this.tabCount = 0;

        // The text goes in as the tooltip, so the tab itself shows only the icon. The trailing
        // spaces are part of that tooltip text.
        this.tabbedPane.addTab(null, icon, pagesScroll, title);

        // set the tab placement
        this.tabbedPane.setTabPlacement(SwingConstants.TOP);

        setLayout(new BorderLayout());
        add(this.tabbedPane, BorderLayout.CENTER);
        // The panel itself never takes focus; only its children can.
        setFocusable(false);

    }


    /**
     * Method to configure the tabs, based on current PDF content,
     * as signed or not, bookmarks there or a pdf in pdf file;
     */
    protected void configureTabs() {

        // Tabs are only appended here. Call removeDynamicTabs first, or a second call adds the
        // tabs again and advances the stored indices.
        Logger2.logDebug("processing ...");

        int fileType = this.viewerHost.getFileType();

        // For signed data, the type of the enclosed content decides the tabs, not the container's
        // own type.
        if (fileType == 0x72) { // PKCS7_SignedData

            Logger2.logDebug("File typ = " + "PKCS7_SignedData");

            // retrieve a data information
            fileType = this.viewerHost.getParserResult();

            Logger2.logDebug("Data - File typ = " + Integer.toHexString(fileType));
        }

        // Only file type 0x1004 can get a bookmark tab; every other type gets at most the
        // signature tab. In restricted mode no tab is added beyond pages.
        if (fileType != 0x1004) {

            Logger2.logDebug("deactivates a Bookmark tab ");

            // and then add them for signatures, if not restricted
            if (false == this.viewerHost.isDataShowMode()) {
                Logger2.logDebug("adds a signature tab ");
                addSignatureTab();
            }

        } else {

            // and then add them for signatures, if not restricted
            if (false == this.viewerHost.isDataShowMode()) {
                Logger2.logDebug("adds a signature tab ");
                addSignatureTab();

                Logger2.logDebug("adds a bookmark tab ");
                addBookmarkTab();
            }

        }


        this.tabbedPane.revalidate();

    }


    /**
     * Add the Signatures Tab, if the viewer's signature mode is 3
     */
    public void addSignatureTab() {

        // setup Signature tab
        String title = this.texts.getText("ID_TXT_SIGNATURES") + "   ";
        ImageIcon icons = UiSettings.loadIcon("KarteireiterSignaturen_16x16.png");

        if ( this.viewerHost.getRetryCount() == 3) {

            // Pre-increment: with only the pages tab present, the signature tab gets index 1.
            tabCount++;
            this.signatureTabIndex = this.tabCount;
            this.tabbedPane.addTab(null, icons, this.signatureScroll, title);

        }

        this.tabbedPane.repaint();

    }


    /**
     * Add the bookmark Tab.
     */
    public void addBookmarkTab() {

        // setup Bookmarks tab
        String title = this.texts.getText("ID_TXT_BOOKMARKS") + "   ";
        ImageIcon icons = UiSettings.loadIcon("KarteireiterLesezeichen_16x16.png");

        tabCount++;
        // configureTabs adds this after the signature tab, so on that path it gets index 2.
        this.bookmarkTabIndex = tabCount;

        this.tabbedPane.addTab(null, icons, this.bookmarkScroll, title);

        this.tabbedPane.revalidate();

    }


    /**
     * Removes all at viewer-runtime dynamic created tabs e.g Signatures tab, bookmarks etc,
     * after its model was closed.
     */
    protected void removeDynamicTabs() {

        Logger2.logDebug("processing ...");

        // remove the fixed values in tab-panel

        // bookmark
        if (this.bookmarkTabIndex != -1) {
            Logger2.logDebug("remove bookmark tab ...");
            // The bookmark tab is removed first because it sits after the signature tab. Removing
            // the lower index first would shift it down and leave bookmarkTabIndex past the end.
            this.tabbedPane.removeTabAt(bookmarkTabIndex);
        }

        // signature
        if (this.signatureTabIndex != -1) {
            Logger2.logDebug("remove signature tab ...");
            this.tabbedPane.removeTabAt(signatureTabIndex);
        }

        // Reset the indices and tab count to defaults
        this.tabCount = 0;
        // Back to the constructor's state: only the pages tab at index 0 and no dynamic indices.
        this.bookmarkTabIndex = -1;
        this.signatureTabIndex = -1;

        this.tabbedPane.repaint();

    }


    /**
     * Creates a default ScrollPane that contains the given view, with the scrolling units
     *
     * @param view The view to be placed in the scroll pane.
     * @return A fully configured ScrollPane that contains the given view.
     */
    private JScrollPane createScrollPane(JComponent view) {

        // create a ScrollPane to hold view
        JScrollPane scrollP = new JScrollPane(view);

        // set default scrolling increments
        scrollP.getVerticalScrollBar().setUnitIncrement(60);

        // Vertical bar appears when needed.
        scrollP.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Horizontal bar appears when needed.
        scrollP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Shared by the outline and signature views. Both bars appear only when needed, and one
        // arrow click scrolls 60 pixels.
        return scrollP;
    }


    /**
     * Creates a ScrollPane containing a ThumbnailPanel.
     *
     * @param panel The thumbnail panel to place in the tabbed scroll pane.
     * @return A fully configured ScrollPane containing the thumbnail panel.
     */
    private JScrollPane createThumbnailScrollPane(ThumbnailPanel panel) {

        // Non-opaque, so the viewport shows through wherever paintComponent draws nothing, as
        // while no document is open.
        panel.setOpaque(false);

        // create the Layout for the displayed thumbnails of the pages
        JViewport vp = new LoggingViewport(this);
        // A LoggingViewport takes the place of the default viewport. It only becomes active
        // through setViewport below.
        vp.setView(panel);

        // create a ScrollPane to hold panel
        JScrollPane scrollP = new JScrollPane();

        // set default scrolling increments
        scrollP.getVerticalScrollBar().setUnitIncrement(60);

        // Vertical bar appears when needed.
        scrollP.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Horizontal bar appears when needed.
        scrollP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Setting the viewport last replaces the one JScrollPane created, so the thumbnail panel
        // is the view only through vp.
        scrollP.setViewport(vp);

        return scrollP;
    }


    /**
     * Creates a ScrollPane containing an {@code OutlinePanel}.
     *
     * @param panel The Outline-panel to place in the tabbed scroll pane.
     * @return A fully configured ScrollPane containing a tree of the Outline items.
     */
    private JScrollPane createOutlineScrollPane(OutlinePanel panel) {

        // The border color is read once, at construction; later theme changes do not reach this
        // border.
        panel.setBorder(BorderFactory.createLineBorder(this.resources.getBorderColor()));
        return createScrollPane(panel);
    }


    /**
     * Creates a ScrollPane containing a {@code SignaturePanel}.
     *
     * @param panel The signature panel to place in the tabbed scroll pane.
     * @return A full configured ScrollPane containing a signature details tree.
     */
    private JScrollPane createSignatureScrollPane(SignaturePanel panel) {

        return createScrollPane(panel);
    }


    /**
     * Sets a flag
     */
    protected void setRefreshPending(boolean yes) {
        // When set, SignaturePanel handles hints even while the model is not open.
        this.refreshPending = yes;
    }


    /**
     * @return a readonly flag
     */
    protected boolean isRefreshPending() {
        return this.refreshPending;
    }


    /**
     * Sets the selected Index in the Tab-Panel to a pre-defined
     * tab-index value e j -> "Pages"
     */
    protected void selectDefaultTab() {
        // defaultTab is 0, the pages tab, which the constructor always adds.
        selectTab(this.defaultTab);
    }


    /**
     * Sets the selected Index in the Tab-Panel to a current
     * tab-index value of "Bookmarks"
     */
    protected void selectBookmarkTab() {

        // -1 means no bookmark tab has been added since the last removeDynamicTabs.
        if (this.bookmarkTabIndex != -1) {
            selectTab(this.bookmarkTabIndex);

        }
    }


    /**
     * Sets the selected Index in the Tab-Panel to a current
     * tab-index value of "Signatures"
     */
    protected void selectSignatureTab() {

        if (this.signatureTabIndex != -1) {
            selectTab(this.signatureTabIndex);
        }
    }


    /**
     * Sets the selected Index in the Tab-Panel to a current
     * tab-index value of the selected Tab-Panel
     *
     * @param index the index of the tab-panel
     */
    public void selectTab(int index) {
        // JTabbedPane throws for an index outside the tab range; -1 clears the selection.
        this.tabbedPane.setSelectedIndex(index);
    }


    /**
     * Allows access to the current background color.
     *
     * @return The currently defined color for the background.
     */
    protected Color getBackgroundColor() {
        // Read from the theme on each call, so a theme change shows on the next repaint.
        return UiTheme.getInstance().getBackgroundColor();
    }

    /**
     * Allows access to the current foreground color.
     *
     * @return The currently defined color for the foreground.
     */
    protected Color getForegroundColor() {
        return UiTheme.getInstance().getForegroundColor();
    }
}
