package com.fenvibex.display.parsedialog;

import com.fenvibex.logging.Log;
import com.fenvibex.display.image.PdfViewerPanel;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The class to display the parser result panel
 * 
 * 
 */
public class ResultDisplayPanel extends JComponent implements FocusListener, ItemListener {

    private boolean initialized = false;

    private boolean imageMode = false;

    private String comboFormat = "";
    private String comboDescription = "";
    private String notFoundText = "";
    private String foundText = "";
    private String comboFormatTooltip = "";
    private String comboDescriptionTooltip = "";
    private String notFoundTooltip = "";
    private String foundTooltip = "";

    private JPanel mainPanel = null;
    private JPanel labelPanel = null;
    private JPanel comboPanel = null;
    private JPanel spacerPanel = null;

    private JLabel headerLabel = null;
    private JLabel descriptionLabel = null;
    private JComboBox  itemCombo = null;

    private JComponent imageComponent = null;

    private BorderLayout borderLayout = null;

    private JTextArea textArea = null;

    private JScrollPane scrollPane = null;

    private ArrayList<ExtractedEntry> entries = null;

    private AppContext cfg = null;

    private  MessageCatalog res = null;

    private final  PdfViewerPanel imageViewer = PdfViewerPanel.getInstance();

    /**
     * Default constructor
     */
    public ResultDisplayPanel() {
        Log.debug("OLSC_BasicJPanel()");
    }

    /**
     * Must be called with "image" or "text" before any other method. Any other value builds no
     * widgets, and a null mode throws.
     */
    public void setMode(final String mode) {
        if (mode.equals("image")) {
            imageMode = true;
            initialize();
        } else if (mode.equals("text")) {
            imageMode = false;
            // Text mode replaces the text area and scroll pane that initialize created, so the
            // area inside scrollPane is the one displayText writes to.
            initialize();
            textArea = new JTextArea("");
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            scrollPane = new JScrollPane(textArea);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            textArea.setVisible(true);
            scrollPane.setVisible(true);
            add(scrollPane, BorderLayout.CENTER);
        }
    }

    /**
     * Check if we are in image mode
     * 
     * @return flag showing image mode is set
     */
    private boolean isImageMode() {
        return imageMode;
    }

    /**
     * Initialize the Panel parameters such as widgets and string resources
     */
    private void initialize() {
        Log.debug("initializeBasicJPanel()");

        // Initialize Strings
        cfg = AppContext.getInstance();
        res = cfg.getMessageCatalog();

        comboFormat = "";
        comboDescription = "";
        notFoundText = "";
        foundText = "";
        comboFormatTooltip = "";
        comboDescriptionTooltip = "";
        notFoundTooltip = "";
        foundTooltip = "";

        // Set layout
        setLayout(new BorderLayout());

        initialized = false;

        labelPanel = new JPanel();
        comboPanel = new JPanel();
        mainPanel = new JPanel();
        spacerPanel = new JPanel();
        imageComponent = new JPanel();

        if (textArea == null) {
            textArea = new JTextArea();
        }

        textArea.setAutoscrolls(true);
        textArea.setEditable(false);

        if (scrollPane == null) {
            scrollPane = new JScrollPane();
        }

        borderLayout = new BorderLayout();

        headerLabel = new JLabel();

        descriptionLabel = new JLabel();
        itemCombo = new JComboBox ();

        itemCombo.setEditable(false);
        itemCombo.addItemListener(this);
        itemCombo.addFocusListener(this);

        // Needs the panels, labels and combo created above, so it must stay after them.
        layoutNorthPanel();

        labelPanel.setVisible(true);
        comboPanel.setVisible(true);
        mainPanel.setVisible(true);
        imageComponent.setVisible(true);
        spacerPanel.setVisible(true);

        add(mainPanel, BorderLayout.PAGE_START);

        setVisible(true);

        initialized = true;

        /********************
         * Dialog strings
         ********************/
        loadDialogStrings();

    }

    /**
     * Load Dialog strings
     */
    private void loadDialogStrings() {
        Log.debug("initDialogProperties()");

        // Reads imageMode, so setMode has to set the flag before initialize runs. The labels get
        // these texts only later, in setComboBoxItems.
        if (true == isImageMode()) {
            foundText = res.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_FOUND");
            notFoundText = res.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_NOTFOUND");
            comboDescription = res.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_DESCRIPTION");
            comboFormat = res.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_FORMAT");

            comboFormatTooltip = res.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_FORMAT");
            comboDescriptionTooltip = res.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_DESCRIPTION");
            notFoundTooltip = res.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_NOTFOUND");
            foundTooltip = res.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_FOUND");

        } else {
            comboFormat = res.getString("IDS_TXT_PDF_TEXT_COMBOFORMAT");
            comboDescription = res.getString("IDS_TXT_PDF_TEXT_COMBODESCRIPTION");
            notFoundText = res.getString("IDS_TXT_PDF_TEXT_NOTFOUND");
            foundText = res.getString("IDS_TXT_PDF_TEXT_FOUND");

            comboFormatTooltip = res.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_COMBOFORMAT");
            comboDescriptionTooltip = res.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_COMBODESCRIPTION");
            notFoundTooltip = res.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_NOTFOUND");
            foundTooltip = res.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_FOUND");
        }
    }

    /**
     * North panel setup
     */
    public void layoutNorthPanel() {
        Log.debug("configNorthPanel()");

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(headerLabel, BorderLayout.LINE_START);
        labelPanel.setBorder(new EmptyBorder(0, 0, 5, 0));

        comboPanel.setLayout(new BorderLayout());

        descriptionLabel.setBorder(new EmptyBorder(0, 0, 0, 5));

        comboPanel.add(descriptionLabel, BorderLayout.LINE_START);
        comboPanel.add(itemCombo, BorderLayout.CENTER);

        mainPanel.add(labelPanel, 0.0F);
        mainPanel.add(comboPanel, 0.0F);
    }

    /**
     * Display the input text in the textpane
     * 
     * @param text
     * @return status code
     */
    public int displayText(final String text) {
        Log.debug("displayText()");

        if (Log.isEnabled()) {
            Log.info(text);
        }

        // The setCaretPosition(0) below moves the view back to the first line for each new entry.
        textArea.setText("");
        textArea.setText(text);
        textArea.setCaretPosition(0);
        repaint();
        updateUI();
        setVisible(true);

        // The empty text is still shown; only the returned status differs.
        if (true == text.equals("")) {
            return -520028164;
        }
        return 553648129;

    }

    /**
     * Display the input image in the panel
     * 
     * @param image
     * @return status code
     */
    public int displayImage(final byte[] image) {
        Log.debug("displayImage()");

        if (null == image) {
            Log.error("Imput parameter error!");
            return -520028164;
        }

        if (false == imageViewer.isInitialized()) {
            Log.error("Not initialized!");
            return -520028411;
        }

        // PdfViewerPanel is a single shared instance. Adding it to CENTER moves it from any earlier
        // parent, and this panel stays registered only once as its focus listener.
        imageViewer.openBuffer(image, "");
        imageViewer.setVisible(true);
        imageViewer.setFocusable(true);
        imageViewer.removeFocusListener(this);
        imageViewer.addFocusListener(this);
        imageComponent = imageViewer;
        imageComponent.setVisible(true);
        add(imageComponent, BorderLayout.CENTER);

        repaint();
        updateUI();
        setVisible(true);

        return 553648129;

    }

    /**
     * Set the items to be shown in the combo box
     * 
     * @param newEntries- ArrayList of document entries
     * @return staus code
     */
    public int setComboBoxItems(final ArrayList<ExtractedEntry> newEntries) {
        Log.debug("setComboBoxItems()");

        ExtractedEntry tmpEntry = null;
        String text = "";

        // Stored before the null check, so a null list also drops the previous entries, and later
        // selection events are then ignored.
        this.entries = newEntries;
        if (null == this.entries) {
            Log.error("Input parmeter error!");
            headerLabel.setText(notFoundText);
            return -520028164;
        }

        if (this.entries.size() > 0) {
            headerLabel.setText(foundText);
        } else {
            headerLabel.setText(notFoundText);
        }

        descriptionLabel.setText(comboDescription);
        itemCombo.removeAllItems();

        // The combo is cleared and refilled with the new items. Adding the first item to an
        // empty combo selects it, which fires itemStateChanged with entries already set, so entry
        // 0 is displayed during this loop.
        for (final ExtractedEntry entry : this.entries) {
            tmpEntry = entry;

            // A null entry gets an empty combo item and stays in entries, so combo indices match
            // entry indices.
            if (null == tmpEntry) {
                itemCombo.addItem("   ");
                continue;
            }

            text = "";
            if (true == isImageMode()) {
                // comboFormat takes two arguments in image mode and one in text mode. A resource
                // string with more placeholders than that throws at format time; extra arguments
                // are ignored.
                text = String.format(comboFormat, tmpEntry.getName(), tmpEntry.getDescription());
            } else {
                text = String.format(comboFormat, tmpEntry.getDescription());
            }

            // The leading spaces are for display only; selection is resolved by index, not by
            // text.
            itemCombo.addItem("   " + text);
        }

        return 553648129;
    }

    /**
     * Set the components enbled or disabled
     * @param isEnabled- flags that determines what to switch to
     */
    public void setAllEnabled(final boolean isEnabled) {
        Log.debug("setAllEnabled( )");
        itemCombo.setEnabled(isEnabled);

    }

    /**
     * Display the first available entry
     * 
     * @return status code
     */
    public int displayFirstObjectIfExist() {
        Log.debug("displayFirstObjectIfExist() ");
        int iRes = 0;
        int index = 0;

        if (null == entries) {
            Log.error("Pointer error!");
            return -520028167;
        }

        ExtractedEntry entry = null;

        if (entries.size() == 0) {
            Log.error("Pointer error!");
            return -520028415;
        }

        // Only the first entry is shown; a null entry there is reported, not skipped.
        entry = entries.get(index);
        if (null == entry) {
            Log.error("Pointer error!");
            return -520028167;
        }

        if (true == isImageMode()) {
            iRes = displayImage(entry.getImage());
        } else {
            iRes = displayText(entry.getText());
        }
        return iRes;
    }

    /**
     * Handler method for entry selection changes
     * 
     * @param itemEvent- event to process
     */
    public void itemStateChanged(final ItemEvent itemEvent) {
        Log.info("itemStateChanged()");
        int iRes = 0;
        if (null == entries) {
            return;
        }

        ExtractedEntry entry = null;
        int index = 0;
        if (null == itemCombo) {
            return;
        }

        // Swing fires a DESELECTED and a SELECTED event for each change. Both read the current
        // selection, so the same entry is displayed twice.
        index = itemCombo.getSelectedIndex();
        if (index < 0 || index >= entries.size()) {
            return;
        }

        entry = entries.get(index);
        if (null == entry) {
            return;
        }

        if (true == isImageMode()) {
            byte[] image = null;
            image = entry.getImage();
            // A null image is skipped here without a status, and the status from either display
            // call is not used.
            if (null != image) {
                iRes = displayImage(image);
            }
        } else {
            iRes = displayText(entry.getText());
        }
    }

    /**
     * Registered on the combo and on the image viewer; both handlers only log.
     */
    public void focusGained(final FocusEvent e) {
        Log.debug("() ");
    }

    public void focusLost(final FocusEvent e) {
        Log.debug("() ");
    }

}
