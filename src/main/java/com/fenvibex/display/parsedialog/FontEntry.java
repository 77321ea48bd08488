/*
 * Holds a font name and a file type; both setters store an empty string in place of null.
 */
package com.fenvibex.display.parsedialog;

public class FontEntry {

	private String fontName;
	private String fileType;
	
	public void setFontName(String fontName) {
		if (null != fontName)
		{
			this.fontName = fontName;
		}
		else
		{
			this.fontName = "";
		}
	}
	
	public void setFileType(String fileType) {
		if (null != fileType) {
			this.fileType = fileType;
		}
		else
		{
			this.fileType = "";
		}
	}
}
