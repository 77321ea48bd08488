package com.fenvibex.display.parsedialog;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import com.fenvibex.display.image.PdfViewerPanel;
import com.fenvibex.log.Logger2;

/**
 * The class provides the functionality for displaying the panel with either an image or a text document, selected from the extracted items in a combo box.
 * Panel layout consists of the title, one combo box and the content area.
 * The caller must set the display mode beforehand.
 *
 */
public class ParsedContentPanel extends JComponent implements FocusListener, ItemListener {
	/** True if the class is properly initialized.  */
	private boolean initialized = false;
	/** True if the class is in image mode. */
	private boolean imageMode = false;
	/** Format for an item of the combo box.  */
	private String itemFormat = ""; 
	/** Combo box description. */
	private String comboDescription = ""; 
	/** Not found string to be used in title. */
	private String notFoundText = ""; 
	/** Found string to be used in title. */
	private String foundText = ""; 
	/** Tooltip for the item format of the combo box. */
	private String formatTooltip = ""; 
	/** Tooltip for the description of the combo box. */
	private String descriptionTooltip = ""; 
	/** Description of not found, used for tooltip. */
	private String notFoundTooltip = ""; 
	/** Description of found, used for tooltip. */
	private String foundTooltip = ""; 
	/** Contains title panel and a combo box. */
	private JPanel northPanel = null; 
	/** Title panel. */
	private JPanel titlePanel = null; 
	/** Combo box panel. */
	private JPanel comboPanel = null; 
	/** Spare panel, made visible but not added to the layout. */
	private JPanel spacerPanel = null; 
	/** Title label showing whether items were found. */
	private JLabel descriptionLabel = null; 
	/** Description part to be used as combo box label. */
	private JLabel comboLabel = null; 
	/** Combo box of parsed items. */
	private JComboBox comboBox = null; 
	/** Hold either an image panel or a text area. */
	private JComponent contentComponent = null; 
	/** Layout manager used to manage the resizing. */
	private BorderLayout borderLayout = null; 
	/** Text view of parsed items. */
	private JTextArea textArea = null; 
	/** Scroll pane around the text view. */
	private JScrollPane scrollPane = null; 
	/** Parsed items to be displayed.. */
	private ArrayList<ParsedItem> items = null; 
	/** All program resources. */
	private AppContext resources = null; 
	/** Used to manage language related strings. */
	private MessageCatalog strings = null; 
	/** A single image viewer panel for all extracted images. */
	private final PdfViewerPanel imageViewer = PdfViewerPanel.getInstance();

	/** Constructor. */
	public ParsedContentPanel() {
		super();
		Logger2.logTrace("OLSC_BasicJPanel()");

	}

	/**
	 * Sets the display mode to text or image.
	 * @param modeSelection the mode for display, "image" for image mode, "text" for text mode.
	 */
	public void setDisplayMode(final String modeSelection) {
		// A null argument throws NullPointerException. Any value other than "image" or "text"
		// builds nothing, and the other methods then fail on null components.
		if (modeSelection.equals("image")) {
			// The flag must be set before initialize(), because initialize() loads the
			// mode-specific strings at its end.
			this.imageMode = true;
			this.initialize();
		} else if (modeSelection.equals("text")) {
			this.imageMode = false;
			this.initialize();
			// Text mode replaces the text area prepared by initialize() and puts it inside a
			// scroll pane in the center region. Image mode leaves the center empty until
			// displayImage adds the viewer.
			this.textArea = new JTextArea("");
			this.textArea.setEditable(false);
			this.textArea.setLineWrap(true);
			this.textArea.setWrapStyleWord(true);
			this.scrollPane = new JScrollPane(textArea);
			this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.textArea.setVisible(true);
			this.scrollPane.setVisible(true);
			this.add(scrollPane, BorderLayout.CENTER);
		}
	}

	/**
	 * Returns the display mode of this class.
	 * @return true if the class is in image mode.
	 */
	private boolean isImageMode() {
		return this.imageMode;
	}

	/**
	 *  Creates the gui component.
	 */
	private void initialize() {
		Logger2.logTrace("initializeBasicJPanel()");

		// get the program resources to be used
		this.resources = AppContext.getInstance();
		this.strings = resources.getMessageCatalog();

		// reset texts and tooltips
		this.itemFormat = "";
		this.comboDescription = "";
		this.notFoundText = "";
		this.foundText = "";
		this.formatTooltip = "";
		this.descriptionTooltip = "";
		this.notFoundTooltip = "";
		this.foundTooltip = "";

		// define a border layout to manage the dynamic resizing
		this.setLayout(new BorderLayout());

		// not initialized while the components are being built
		this.initialized = false;
		// create the ui components
		this.titlePanel = new JPanel();

		this.comboPanel = new JPanel();

		this.northPanel = new JPanel();

		this.spacerPanel = new JPanel();

		this.contentComponent = new JPanel();

		// init the text area
		if (null == this.textArea) {
			this.textArea = new JTextArea();
		}
		this.textArea.setAutoscrolls(true);
		this.textArea.setEditable(false);
		// init the scroll pane
		if (null == this.scrollPane) {
			this.scrollPane = new JScrollPane();
		}

		// set a layout manager enabling resizing of the components
		this.borderLayout = new BorderLayout();

		// init the labels
		this.descriptionLabel = new JLabel();

		this.comboLabel = new JLabel();

		// init the combo box
		this.comboBox = new JComboBox<>();
		this.comboBox.setEditable(false);

		// register the listener
		this.comboBox.addItemListener(this);
		// Every initialize() creates a new combo box, so each box gets these listeners exactly
		// once.
		this.comboBox.addFocusListener(this);

		// compose the panels
		this.configureNorthPanel();

		// make them intially visible
		this.titlePanel.setVisible(true);
		this.comboPanel.setVisible(true);
		this.northPanel.setVisible(true);
		this.contentComponent.setVisible(true);
		this.spacerPanel.setVisible(true);

		// display the composed top panel
		this.add(this.northPanel, BorderLayout.PAGE_START);

		this.setVisible(true);

		this.initialized = true;
		// update the text messages
		this.loadDialogStrings();

	}

	/**
	 * Loads the text strings from the MesssageCatalog based on the display mode.
	 */
	private void loadDialogStrings() {
		Logger2.logTrace("initDialogProperties()");
		// load the adequate string resources according to the display mode
		if (true == isImageMode()) {
			this.foundText = strings.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_FOUND");
			this.notFoundText = strings.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_NOTFOUND");
			this.comboDescription = strings.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_DESCRIPTION");
			// The image item format is filled with label then description, the text item format
			// only with the description, both in setComboBoxItems.
			this.itemFormat = strings.getString("IDS_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_FORMAT");
			this.formatTooltip = strings.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_FORMAT");
			this.descriptionTooltip = strings.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_COMBOBOX_DESCRIPTION");
			this.notFoundTooltip = strings.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_NOTFOUND");
			this.foundTooltip = strings.getString("IDS_TOOLTIP_TXT_PDF_EXTRACTEDIMAGE_FOUND");

		} else {
			this.itemFormat = strings.getString("IDS_TXT_PDF_TEXT_COMBOFORMAT");
			this.comboDescription = strings.getString("IDS_TXT_PDF_TEXT_COMBODESCRIPTION");
			this.notFoundText = strings.getString("IDS_TXT_PDF_TEXT_NOTFOUND");
			this.foundText = strings.getString("IDS_TXT_PDF_TEXT_FOUND");

			this.formatTooltip = strings.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_COMBOFORMAT");
			this.descriptionTooltip = strings.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_COMBODESCRIPTION");
			this.notFoundTooltip = strings.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_NOTFOUND");
			this.foundTooltip = strings.getString("IDS_TOOOLTIP_TXT_PDF_TEXT_FOUND");

		}
	}

	/**
	 * Configures the NorthPanel with title and combo box
	 */
	public void configureNorthPanel() {
		// Public, but it dereferences fields that exist only after setDisplayMode has run
		// initialize().
		Logger2.logTrace("configNorthPanel()");
		// configure the North panel, this panel displays the title and the combo box
		this.northPanel.setLayout(new BoxLayout(this.northPanel, BoxLayout.Y_AXIS));
		// set a border around teh whole panel
		this.northPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// configure the panel which contains the title label
		this.titlePanel.setLayout(new BorderLayout());
		this.titlePanel.add(this.descriptionLabel, BorderLayout.LINE_START);
		this.titlePanel.setBorder(new EmptyBorder(0, 0, 5, 0));
		// configure the panel which contains the combo box label
		this.comboPanel.setLayout(new BorderLayout());
		this.comboLabel.setBorder(new EmptyBorder(0, 0, 0, 5));
		this.comboPanel.add(this.comboLabel, BorderLayout.LINE_START);
		this.comboPanel.add(comboBox, BorderLayout.CENTER);
		// compose the panels
		this.northPanel.add(titlePanel, (float) 0.0);
		this.northPanel.add(comboPanel, (float) 0.0);

	}

	/**
	 * Displays the provided text.
	 * @param text The text to be displayed.
	 * @return on success returns 553648129 else error code.
	 */
	public int displayText(final String text) {
		// Requires setDisplayMode to have run, since the text area is created there. A null text
		// throws NullPointerException at the empty check below.
		Logger2.logTrace("displayText()");
		if (Logger2.isDebugEnabled())
			Logger2.logDebug(text);

		this.textArea.setText("");
		this.textArea.setText(text);
		// Caret at 0 makes the scroll pane show the top of the new text.
		this.textArea.setCaretPosition(0);
		this.repaint();
		this.updateUI();
		this.setVisible(true);
		// Empty text is still shown, clearing the area, but the call reports -520028164 instead of
		// success.
		if (true == text.equals("")) {
			return -520028164;
		}
		return 553648129;
	}

	/**
	 * Displays the provided image.
	 * @param image, the image to be displayed.
	 * @return on success returns 553648129 else error code.
	 */
	public int displayImage(final byte[] image) {
		Logger2.logTrace("displayImage()");
		// Rejected before the shared viewer is touched, so the current image stays on screen.
		if (null == image) {
			Logger2.logError("Imput parameter error!");
			return -520028164;
		}
		// The viewer is a shared instance obtained at construction. It must be initialized
		// elsewhere before any image can be opened here.
		if (false == this.imageViewer.isInitialized()) {
			Logger2.logError("Not initialized!");
			return -520028411;
		}
		this.imageViewer.openBuffer(image, "");
		this.imageViewer.setVisible(true);
		this.imageViewer.setFocusable(true);
		// The panel stays registered only once as a focus listener; both handlers only write
		// trace output.
		this.imageViewer.removeFocusListener(this);
		this.imageViewer.addFocusListener(this);
		this.contentComponent = this.imageViewer;

		this.contentComponent.setVisible(true);
		this.add(this.contentComponent, BorderLayout.CENTER);
		repaint();
		updateUI();
		this.setVisible(true);

		return 553648129;
	}

	/**
	 * Initializes the combo box with the provided items.
	 * Depending on the display mode set, the items are formatted as images or as texts.
	 * @param items the list of ParsedItems, which provide text and image data to be displayed. 
	 * @return on success returns 553648129 else error code.
	 */
	public int setComboBoxItems(final ArrayList<ParsedItem> items) {
		Logger2.logTrace("setComboBoxItems()");
		this.comboBox.removeAllItems();
		// Stored before the null check, so a null argument also discards the previous list, and
		// displayFirstObject then returns -520028167. It must also be set before addItem below:
		// adding to an empty combo box selects the first entry and fires itemStateChanged, which
		// reads this list.
		this.items = items;
		if (null == this.items) {
			Logger2.logError("Input parmeter error!");
			this.descriptionLabel.setText(this.notFoundText);
			return -520028164;
		} else {
			// An empty list shows the not-found title and adds no entries, yet still returns
			// success.
			if (items.size() > 0) {
				this.descriptionLabel.setText(this.foundText);
			} else {
				this.descriptionLabel.setText(this.notFoundText);

			}
		}
		this.comboLabel.setText(this.comboDescription);
		// get all found items into their string represenatations
		for (final ParsedItem item : this.items) {
			// A null item gets a blank combo entry, so combo and list indices stay aligned.
			if (null == item) {
				this.comboBox.addItem("   ");
				continue;
			}
			String itemStr = "";
			if (true == isImageMode()) {
				itemStr = String.format(this.itemFormat, item.getLabel(), item.getDescription());
			} else {
				itemStr = String.format(this.itemFormat, item.getDescription());
			}

			this.comboBox.addItem("   " + itemStr);
		}
		return 553648129;
	}

	/**
	 * Enables or disables the combo box.
	 * @param mode true to enable, false to disable the combo box. 
	 */
	public void setAllEnabled(final boolean mode) {
		Logger2.logTrace("setAllEnabled( )");
		this.comboBox.setEnabled(mode);

	}

	/**
	 * Displays the first item as image or text, depending on the display mode.
	 * @return returns 553648129 on success, else error code.
	 */
	public int displayFirstObject() {
		Logger2.logTrace("displayFirstObjectIfExist() ");
		int index = 0; 
		// -520028167 for a missing list or a null first item, -520028415 for an empty list.
		// Otherwise the display method's own result is returned.
		if (null == this.items) {
			Logger2.logError("Pointer error!");
			return -520028167;
		} 
		if (this.items.size() == 0) {
			// no items in the list
			Logger2.logError("Pointer error!");
			return -520028415;
		}
		// take always the first one if there is any
		final ParsedItem item = this.items.get(index);
		if (null == item) {
			Logger2.logError("Pointer error!");
			return -520028167;
		} else {
			int result;
			if (true == isImageMode()) {
				// getImageBytes may return null; displayImage then returns -520028164 without
				// showing anything.
				result = this.displayImage(item.getImageBytes());
			} else {
				result = this.displayText(item.getDecodedText());
			}
			return result;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void itemStateChanged(final ItemEvent evt) {
		// A selection change in a JComboBox fires a DESELECTED and a SELECTED event. Both reach
		// this method and both read the current selected index, so the same item is displayed
		// twice.
		Logger2.logDebug("itemStateChanged()");
		if (null != this.items) {
			ParsedItem item = null;
			byte[] image = null;
			int index = 0;
			if (null != this.comboBox) {
				index = this.comboBox.getSelectedIndex();
				if (index >= 0 && index < this.items.size()) {
					item = this.items.get(index);
					if (null == item) {
						return;
					} else {
						// display the selected item as image or as decoded text
						if (true == isImageMode()) {
							image = item.getImageBytes();
							// Unlike displayFirstObject, a null image is skipped here without
							// calling displayImage.
							if (null != image) {
								this.displayImage(image);
							}
						} else {
							this.displayText(item.getDecodedText());
						}
					}
				}
			}
		}

	}

	/** {@inheritDoc} */
	@Override
	public void focusGained(final FocusEvent evt) {
		Logger2.logTrace("() ");
	}

	/** {@inheritDoc} */
	@Override
	public void focusLost(final FocusEvent evt) {
		Logger2.logTrace("() ");
	}

}
