package com.fenvibex.display.parsedialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * One image or text that the PDF parser extracted. PdfDocument fills it from the parse result,
 * ResultDisplayPanel shows it. The image data and the text arrive Base64 encoded.
 */
public class ExtractedEntry {

	private String id = "";
	private String type = "";
	private String pageNr = "";
	private String imageData = null;
	private String fontName = "";
	private String fontSize = "";
	private String value = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPageNr(String pageNr) {
		this.pageNr = pageNr;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The id of an image. */
	public String getName() {
		return id;
	}

	/**
	 * The type of an image; for a text the page it stands on, its font and size.
	 */
	public String getDescription() {
		if (null != imageData) {
			return type;
		}
		return pageNr + " (" + fontName + ", " + fontSize + ")";
	}

	/** The decoded image bytes, or null when the entry holds no image. */
	public byte[] getImage() {
		return (null == imageData) ? null : decode(imageData);
	}

	/** The decoded text. */
	public String getText() {
		byte[] text = decode(value);
		return (null == text) ? "" : new String(text, StandardCharsets.UTF_8);
	}

	private static byte[] decode(String data) {
		try {
			return Base64.getDecoder().decode(null == data ? "" : data.replaceAll("\\s", ""));
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
}
