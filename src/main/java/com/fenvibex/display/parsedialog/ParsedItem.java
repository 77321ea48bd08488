package com.fenvibex.display.parsedialog;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;

/**
 * Class to describe the display of a parsed item.<br>
 * This can be text, image or simply description describing a text paragraph<br>
 * or an image or even simply a description for a provided parsed item.
 */
public class ParsedItem {
	/** Some descriptive name.*/
	private String name = ""; 
	/** Encoded text paragraph.*/
	private String encodedText = ""; 
	/** Encoded value.*/
	private String encodedValue = ""; 
	/** Data of the image.*/
	private String imageData = ""; 
	/** Meta information of the parsed item.*/
	private String label = ""; 
	/** Description of the parsed item.*/
	private String description = ""; 
	/** Additional note about the parsed item.*/
	private String note = ""; 
	
	
	/**
	 * Label and description default to empty strings and are the values placed into the combo box
	 * item format.
	 */
	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Sets the image to be displayed.
	 * @param imageData The image data.
	 */
	public void setImageData(final String imageData) {
		this.imageData = imageData;
	}

	/**
	 * Returns the image data converted to bytes.
	 * @return array containing the image data.
	 */
	public byte[] getImageBytes() {
		Logger2.logTrace("getImageAsByteArray()");
		byte[] imageBuffer = null;
		// imageData starts as an empty string and is null only after setImageData(null). The
		// result then stays null, and ParsedContentPanel skips or rejects it.
		if (null != this.imageData) {
			// convert the text to byte array
			imageBuffer = ByteConverter.toBytes(this.imageData);

		}
		return imageBuffer;
	}

	/**
	 * Sets the label of the parsed item.
	 * @param label the label of the parsed item.
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * Sets the description of the parsed item.
	 * @param desc the description of the parsed item.
	 */
	public void setDescription(final String desc) {
		this.description = desc;
	}

	/**
	 * Sets the note of the parsed item.
	 * @param newValue the note of the parsed item.
	 */
	public void setNote(final String newValue) {
		this.note = newValue;
	}
	
	/**
	 * Returns the decoded text of the parsed value.
	 * @return the decoded text of the parsed value.
	 */
	public String getDecodedText() {
		byte[] result = null;
		String dText = "";
		// convert the encoded text into a comprehensive format
		result = ByteConverter.toBytes((this.encodedText));
		if (null != result) {
			// Uses the platform default charset, so non-ASCII text can decode differently between
			// systems. Never returns null: when the conversion gives null, the result is an empty
			// string.
			dText = new String(result);
		}
		return dText;
	}
	
	/**
	 * Sets the name of the parsed value.
	 * @param newName - name of the parsed value.
	 */
	public void setName(final String newName) {
		this.name = newName;
	}
	
	/**
	 * Sets the encoded text of the parsed value.
	 * @param newText of the parsed value.
	 */
	public void setEncodedText(final String newText) {
		this.encodedText = newText;
	}
	
	/**
	 * Sets the encoded value of the parsed value.
	 * @param newValue of the parsed value.
	 */
	public void setEncodedValue(final String newValue) {
		this.encodedValue = newValue;
	}
	
	
}
