/*
 * Holds one module's update record. initialize fills the name, version, checksum and download URL
 * from an encoded string, while the setters add notes, description, install path, availability and
 * sizes, which UpdateChecker later reads back to serialize the record. Each field stays null until
 * it is set, except the description, which starts as an empty string.
 */
package com.fenvibex.update.client;

import java.math.BigInteger;
import java.util.StringTokenizer;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;

public final class ModuleUpdateInfo {
	private String m_modName = null;
	private String m_modVersion = null;
	private String m_modChecksum = null;
	private String m_modUrl = null;
	private String m_modNotes = null;
	private String m_modDescription = "";
	private String m_modInstallDir = null;
	private String m_fileSize = null;
	private String m_chunkSize = null;
	private String m_chunkCount = null;
	
	private boolean m_isUpdateAvailable = false;
	
	private boolean m_isInitialized = false;
	
	/**
	 * Reports failure through its return code instead of throwing; on any failure m_isInitialized
	 * stays false and the four parsed fields keep whatever values they had before.
	 */
	public int initialize(final String _encodedInfo) {
		// 553648129 is the success code
		int retCode = 553648129;
		Logger2.logTrace("proocessing...");
		
		if (null == _encodedInfo || 0 == _encodedInfo.length()) {
			retCode = -520028164;
		} else {
			// the decoded info has the form name;version;checksum;url
			String tmpInfo = ByteConverter.decode(_encodedInfo, "UTF-8");
			
			StringTokenizer tk = new StringTokenizer
			(tmpInfo, ";", false);
			
			// StringTokenizer skips empty tokens, so "a;;c;d" counts only three tokens and is
			// rejected, and a fifth field fails the count as well.
			if (4 != tk.countTokens()) {
				retCode = -520028412;
			} else {
				m_modName = tk.nextToken();
				m_modVersion = tk.nextToken();
				m_modChecksum = tk.nextToken();
				m_modUrl = tk.nextToken();
				m_isInitialized = true;
			}
		}
		
		Logger2.logTraceHex("returning", retCode);
		
		return retCode;
	}

	public String getName() {
		return m_modName;
	}

	public String getVersion() {
		return m_modVersion;
	}

	public String getChecksum() {
		return m_modChecksum;
	}

	public String getDownloadUrl() {
		return m_modUrl;
	}
	
	public String getNotes() {
		return m_modNotes;
	}

	public void setNotes(final String _notes) {
		m_modNotes = _notes;
	}

	public String getDescription() {
		return m_modDescription;
	}

	public void setDescription(final String _descr) {
		// A null or whitespace-only description is replaced by NO_DESCR, so after this call
		// getDescription returns neither null nor a blank string.
		if (null == _descr || 0 == _descr.trim().length()) {
			m_modDescription = "NO_DESCR";
		} else {
			m_modDescription = _descr;
		}
	}
	
	public String getInstallPath() {
		return m_modInstallDir;
	}
	
	public void setInstallPath(final String _installPath) {
		m_modInstallDir = _installPath;
	}

	public boolean isUpdateAvailable() {
		return m_isUpdateAvailable;
	}

	public void setUpdateAvailable(final boolean _updateAvail) {
		m_isUpdateAvailable = _updateAvail;
	}

	public String getFileSize() {
		return m_fileSize;
	}

	public String getChunkSize() {
		return m_chunkSize;
	}

	public String getChunkCount() {
		return m_chunkCount;
	}
	
	/**
	 * Stores each size as a base-10 string, e.g. a BigInteger of 1048576 becomes "1048576"; a null
	 * argument throws NullPointerException, and any size assigned before it keeps its new value.
	 */
	public void setSizes(final BigInteger _fileSize, 
			final BigInteger _chunkSize, final BigInteger _chunkCount) {
		m_fileSize = _fileSize.toString(10);
		m_chunkSize = _chunkSize.toString(10);
		m_chunkCount = _chunkCount.toString(10);
	}
}
