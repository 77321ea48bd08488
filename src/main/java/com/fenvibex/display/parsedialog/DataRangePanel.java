package com.fenvibex.display.parsedialog;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fenvibex.log.Logger2;

/**
 * The class sets up a gui panel for data size range selection and shows the data size in bytes.
 * The data range panel contains a combo box to show selectable ranges of data and a label showing the size in bytes: <br>
 * <b> +----------------------------------------------------------------------------------------+ </b><br>
 *  | +--------------+  +-------------------------------------------+  +---------------------+ | <br>
 *  | |  Area label  |  | Data Ranges (e.g: 1 - 1024; 1024 - 2048)  |  |  From label, size   | | <br>
 *  | +--------------+  +-------------------------------------------+  +---------------------+ | <br>
 * <b> +----------------------------------------------------------------------------------------+ </b><br>
 */
public class DataRangePanel extends JPanel {
	/** Default maximum size of one stap/range = 1 K Bytes. */
	private int maxStepSize = 1024; 
	/** The size of the data in Bytes. */
	private int dataSize = 0;
	/** Text representation of data size. */
	private String sizeText = "";
	/** The text of the from label. */
	private String fromLabelText = "";
	/** The text representation of the data size. */
	private String dataSizeText = "";
	/** The label displaying the area addressing. */
	private String areaLabelText = "";
	/** The tooltip for the combo box. */
	private String comboTooltip = ""; 
	/** The tooltip for the size label. */
	private String sizeTooltip = ""; 
	/** The tooltip for the area label. */
	private String areaTooltip = ""; 
	/** The tooltip for the from label. */
	private String fromTooltip = ""; 
	/** Panel to hold the from label and the size label horizontally. */
	JPanel rowPanel = new JPanel(); 
	/** Displays the size of the data. */
	private JLabel sizeLabel = new JLabel(); 
	/** Description label. */
	private JLabel areaLabel = new JLabel(); 
	/** Label of the range start. */
	private JLabel fromLabel = new JLabel(); 
	/** Holds the range values and displays the ranges for selection. */
	private JComboBox  rangeBox = new JComboBox<>(); 
	/** Provides all program resources. */
	private AppContext resources = null; 
	/** MessageCatalog for string retrieval. */
	private MessageCatalog strings = null; 
	/** Formats the data size as text. */
	private CharacterFilter formatter = null; 
	/** Hold the range start points and end points for later retrieval. */
	private HashMap<Integer, ByteRange> rangeMap = null; 

	/**
	 * The Constructor of the data range panel.
	 */
	public DataRangePanel() {
		super();
		Logger2.logTrace("OLSC_ComboBoxLabel()");
		// The panel starts empty and disabled; resetForSize fills it.
		this.initialize();
	}

	/**
	 * Initializes the data range panel.
	 */
	private void initialize() {
		// initialize the resources to be used by the gui
		this.initResources();
		// load the language definitions into the labels
		this.loadProperties();
		// init the combo box
		this.initComboBox();
		// set layout and add components to display
		this.layoutComponents();
		// disable the combo box for now, as there is no data available
		this.setEnabledAndClear(false);
	}

	/**
	 * Resets the panel for display of the given data size.
	 * @param newDataSize the length of the data.
	 */
	public void resetForSize(final int newDataSize) {
		// Rebuilds everything for a new size. initResources replaces the range map,
		// setEnabledAndClear(true) removes the old entries, and buildRangeItems refills map and
		// box so that box index i maps to range key i.
		Logger2.logTrace("initAll()");
		ArrayList<String> newItems = null;
		int stepSize = 0;
		// init the resources again
		this.initResources();
		this.loadProperties(); // set the local strings
		// get the max range size
		stepSize = this.getMaxStepSize();
		// enable the previously disabled combo box again
		this.setEnabledAndClear(true);
		// adjust the data size depending on the newDataSize

		this.setDataSize(newDataSize);
		this.sizeText = this.formatter.format((long) newDataSize);
		// add the ranges with the newDataSize
		newItems = this.buildRangeItems(newDataSize, stepSize);
		if (null != newItems) {
			// The first addItem into the emptied box selects index 0, so the first range is
			// selected after a reset.
			this.addItems(newItems);
		}
		// initialize the combo box again
		this.initComboBox();
		// layout the panel again
		this.layoutComponents();
	}

	/**
	 * initialize runtime resources from the AppContext
	 */
	private void initResources() {
		Logger2.logTrace("initResource()");
		// A new empty map on every call; earlier ranges are dropped until buildRangeItems runs
		// again.
		this.rangeMap = new HashMap<Integer, ByteRange>();
		// init the message catalog
		this.resources = AppContext.getInstance();
		// Without an AppContext, strings and formatter keep their previous values, possibly null,
		// and loadProperties then leaves the texts unchanged.
		if (null != this.resources) {
			this.strings = resources.getMessageCatalog();
			// init the formatter
			this.formatter = this.resources.getCharacterFilter();
		}

	}

	/**
	 * initialize the combo box
	 */
	private void initComboBox() {
		Logger2.logTrace("initComboBox()");
		if (null != this.rangeBox) {
			// additional properties before firings events occur
			this.rangeBox.setEditable(false);
			this.rangeBox.setActionCommand("combobox");
			// set the tool tips and labels
			this.rangeBox.setToolTipText(this.comboTooltip);
		}
		this.areaLabel.setText(this.areaLabelText);
		this.sizeLabel.setText(this.sizeText);
		this.fromLabel.setText(this.fromLabelText);
		this.areaLabel.setToolTipText(this.areaTooltip);
		this.sizeLabel.setToolTipText(this.sizeTooltip);
		this.fromLabel.setToolTipText(this.fromTooltip);
	}

	/**
	 * Load the strings to be locale dependent
	 */
	private void loadProperties() {
		Logger2.logTrace("initProperties()");
		if (null != this.strings) {
			this.areaLabelText = strings.getString("IDS_TXT_DATA_TYPE_AREA_GUI");
			this.fromLabelText = strings.getString("IDS_TXT_DATA_TYPE_AREA_FROM_GUI");
			this.comboTooltip = strings.getString("IDS_TOOLTIP_TIFF_CB_COMBOBOX");
			this.areaTooltip = strings.getString("IDS_TOOLTIP_TIFF_CB_DATAAREA");
			this.sizeTooltip = strings.getString("IDS_TOOLTIP_TIFF_CB_DATASIZE");
			this.fromTooltip = strings.getString("IDS_TOOLTIP_TIFF_CB_FROM");
		}
	}

	/**
	 * sets up the gui layout
	 */
	private void layoutComponents() {
		Logger2.logTrace("initLayout()");
		this.rowPanel.setLayout(new BoxLayout(this.rowPanel, BoxLayout.X_AXIS));
		this.rowPanel.add(this.fromLabel, 0f);
		this.rowPanel.add(this.sizeLabel, 0.5f);
		// layout the panel in a 3 column grid
		super.setLayout(new GridLayout(0, 3, 5, 5));
		// GridLayout with 0 rows adds rows as needed; with three columns these three components
		// fill one row. Adding a component this panel already holds moves it instead of
		// duplicating it, so repeated calls still give one row.
		this.add(areaLabel);
		this.add(rangeBox);
		this.add(rowPanel);
	}

	/**
	 * Gets the maximum range step size.
	 * @return the length of the maximum range size.
	 */
	public int getMaxStepSize() {
		Logger2.logTrace("getMaxStepSize()");
		return this.maxStepSize;
	}

	/**
	 * Extracts a byte range from the given data based on the currently selected item of the range combo box.
	 * @param data the complete data to be used for range selection.
	 * @return a byte array with the selected range.
	 */
	private byte[] extractRange(final byte[] data) {
		Logger2.logTrace("getSubByteArray()");

		int start = 0;
		int end = 0;
		int length = 0;
		byte[] range = null;
		ByteRange pair = null;
		if (null == data) {
			Logger2.logError("Input parameter error!");
			return range;
		}
		final int index = this.rangeBox.getSelectedIndex();
		// Index -1 (no selection) and index 0 both use key 0. With data size 0 no key 0 exists,
		// and null is returned.
		if (index > 0) {
			// take the corresponding pair
			if (this.rangeMap.containsKey(index)) {
				pair = this.rangeMap.get(index);
			}
		} else if (this.rangeMap.containsKey(0)) {
			// take the first pair anyway in this case
			pair = this.rangeMap.get(0);
		}
		// determine start and end
		if (null != pair) {
			start = 0;
			end = 0;
			length = 0;
			start = pair.getBegin();
			end = pair.getEnd();
			// For (1024, 2048), 1024 bytes are copied from offset 1024. The data must be at least
			// end bytes long, or arraycopy throws IndexOutOfBoundsException. A negative data size
			// gives end < begin, and nothing is copied.
			if (end >= start) {
				length = end - start;
				range = new byte[length];
				// extract the range data
				System.arraycopy(data, start, range, 0, length);
			}
		}
		if (null != range) {
			Logger2.logDebug("getSubByteArray().lenght : " + range.length);
		}
		return range;
	}

	/**
	 * Builds range sections based on data size and given maxStepSize. The range sections are added to the range map and returned as string array.
	 * @param dataSize the size of the data to be separated into range sections.
	 * @param maxStepSize the maximum size of a seciton.
	 * @return a list with range sections as strings, sections are written from 1 up to the dataSize.
	 */
	private ArrayList<String> buildRangeItems(final int dataSize, final int maxStepSize) {
		Logger2.logTrace("getArrayListStringItemComboBox()");

		String item = null;
		int stepCount = 0;
		int remainder = 0;
		ArrayList<String> newValues = null;
        int itemCount = 0;
		// determine the number of positions
		if (dataSize >= maxStepSize) {
			// compute the number of spots, the calculation corrects the last position offset
			remainder = dataSize % maxStepSize;
			// Example with step 1024: dataSize 2500 gives remainder 452, stepCount 2 and three
			// items. dataSize 2048 gives remainder 0 and two items. Any size below the step gives
			// one item.
			stepCount = dataSize / maxStepSize;

			if (remainder != 0) {
				itemCount = stepCount + 1;
			} else {
				itemCount = stepCount;
			}
		} else {
			itemCount = 1;
		} 

		newValues = new ArrayList<String>(itemCount);

		if (null != this.rangeMap) { // empty all previous entries
			this.rangeMap.clear();
		}
		// add all the positions in the address space to the combo box
		for (int i = 0; i < itemCount; i++) {
			// Every end computed below is at most dataSize, so maxStepSize * i plus a step never
			// overflows int.
			item = "";
			if (i == 0) {
				// A zero size gets a " 0 " entry but no map entry, so extractRange returns null.
				if (dataSize == 0) { // set a zero range
					item = " 0 ";
				} else if (dataSize <= maxStepSize) { // set only one range from beginning to end of data
					// The first entry's label counts from 1 while its range starts at 0: " 1 - 300
					// Byte" maps to begin 0, end 300.
					item = " 1 - " + String.valueOf(dataSize) + " Byte";
					this.rangeMap.put(i, new ByteRange(this, i, dataSize));
					Logger2.logDebug("data <= max : " + item);

				} else { // set the first range from beginning to maxStepSize
					item = " 1 - " + String.valueOf(maxStepSize) + " Byte";
					this.rangeMap.put(i, new ByteRange(this, i, maxStepSize));
					Logger2.logDebug("data > max : " + item);

				}
				Logger2.logDebug(" " + i + " : " + item);
				newValues.add(item);

			} else if (i < stepCount) {
				// make new items and add all possible address pairs of size maxStepSize 
				item = " " + String.valueOf((maxStepSize * (i))) + " - " + String.valueOf((maxStepSize * i) + maxStepSize) + " Byte";
				// create a association between the combo box index position and range on byte array
				this.rangeMap.put(i, new ByteRange(this, maxStepSize * i, (maxStepSize * i) + maxStepSize));
				// Full steps: for i = 1 and step 1024 the entry is " 1024 - 2048 Byte" with range
				// (1024, 2048).
				Logger2.logDebug(" " + i + " : " + item);
				newValues.add(item);
			} else {
				// append the range for the last address range
				//last position, i == stepCount
				int miniStepSize = dataSize - (maxStepSize * stepCount);
				// Reached only with a non-zero remainder, when itemCount is stepCount + 1. For
				// 2500 bytes, i = 2 gives " 2048 - 2500 Byte" and range (2048, 2500).
				item = " " + String.valueOf(maxStepSize * i) + " - " + String.valueOf((maxStepSize * i) + miniStepSize) + " Byte";
				// create a association between the combo box index position and range on byte array
				this.rangeMap.put(i, new ByteRange(this, maxStepSize * i, (maxStepSize * i) + miniStepSize));
				Logger2.logDebug(" " + i + " : " + item);
				newValues.add(item);
			}
		}// end of for-loop

		return newValues;
	}

	/**
	 * Gets the byte range for the currently selected range item.
	 * @param data the complete data.
	 * @return the byte range based on the currently selected range section.
	 */
	public byte[] getSelectedPartData(final byte[] data) {
		Logger2.logTrace("getSelectedPartByteArrayData()");
		byte[] newBuffer = null; // return array
		if (null == data) {
			Logger2.logError("Input parameter error!");
			return newBuffer;
		}
		newBuffer = this.extractRange(data); // get sub buffer
		return newBuffer;
	}

	/**
	 * Gets the range combo box from this panel.
	 * @return the range combo box.
	 */
	public JComboBox getComboBox() {
		// A fallback box is not part of this panel; changes to it have no effect here.
		JComboBox newComboBox = null;
		if (null != this.rangeBox) {
			newComboBox = this.rangeBox;
		} else {
			newComboBox = new JComboBox();
		}
		return newComboBox;
	}

	/**
	 * Enables or Disables the range combo box and clears the range items and the size label.
	 * @param state true the combo box will be enabled, false the combo box will be disabled.
	 */
	public void setEnabledAndClear(final boolean state) {
		if (null != this.rangeBox) {
			// Only the box and the size label are cleared; the range map keeps its entries until
			// initResources replaces it.
			this.rangeBox.removeAllItems();
			this.rangeBox.setEnabled(state);
			this.sizeLabel.setText("");
		}
	}

	/**
	 * Adds the given items to the range combo box.
	 * @param items a list of range section names from 1 to maximum data length.
	 */
	private void addItems(final ArrayList<String> items) {
		Logger2.logTrace("setItem()");
		if ((null != items)&&(null != this.rangeBox)) {
			// add each range item to the box
			for (final String item : items) {
				if (null != item) {
					this.rangeBox.addItem(item);
				}
			}
		}
	}

	/**
	 * Sets the new length of the data.
	 * @param newSize The new size of the data.
	 */
	public void setDataSize(final int newSize) {
		Logger2.logTrace("setDataSize()");
		// Updates only the size and its label; the ranges in the box are rebuilt only by
		// resetForSize.
		this.dataSize = newSize;
		this.dataSizeText = String.valueOf(this.dataSize);
		this.sizeText = this.formatter.format((long) this.dataSize);
		this.sizeLabel.setText(" " + sizeText + " ");
		this.sizeLabel.updateUI();
	}

}
