/*
 * Holds a file's raw bytes plus parsed name and path; ConfigManager.saveFile passes such an entry
 * to the bridge's showCertificate.
 */
package com.fenvibex.admin.settings;

import com.fenvibex.res.font.IfdParser;

/**
 * A file with content, name and path. Name and path go through IfdParser.parse.
 */
public class FileEntry 
{
	private String fileName;
	private byte[] content;
	private String path;
	
	public FileEntry(byte[] content) {
		this.setContent(content);
	}
	
	public void setFileName(String aFileName)
	{
		this.fileName = IfdParser.parse(aFileName);
	}

	public String getFileName()
	{
		return this.fileName;
	}
	
	public void setPath(String aPath)
	{
		this.path = IfdParser.parse(aPath);
	}

	public String getPath()
	{
		return this.path;
	}
	
	public void setContent(byte[] content) {
		// Stores the array reference without copying, so later changes by the caller show through.
		this.content = content;
	}
	
	public byte[] getContent() {
		return this.content;
	}

}
