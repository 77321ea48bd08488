package com.fenvibex.semk.signature.filetype;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.semk.detach.DetachJob;
import com.fenvibex.semk.fileformat.FileTypeDetector;

/**
* Class:         FileTypeIdentifier<br>
* Description:   provides a method to identify the file and the data header type<br>
*/
public final class FileTypeIdentifier
{
	/** instance of the pdf signature infrastructure */
	private PdfViewerController viewer = null;
	
	/** path of the file which should be identified */
	private String filePath= null;
	
	/** path of the file which contains a detached signature */
	private String signaturePath = null;
	
	/** stores the current defined file type */
	private int fileType = 0;
	
	/** stores the data type of the file */
	private int dataType = 0;
	
	/** * Constructor of the class which stores the paths and the viewer.<br> */
	public FileTypeIdentifier(String fPath, String signatureFile, PdfViewerController vi) throws NullPointerException
	{
		// Nothing is checked here. A null viewer only shows up later, when identify or detachFile
		// uses it.
		this.viewer = vi;
		
		this.filePath = fPath;
		this.signaturePath = signatureFile;
	}
	
	/**
	 * identifies the file type of the file defined in the constructor
	 * 
	 * @return int -> returns the result code of the identification
	 */
	public  int identify()
	{
		String a_filePath = this.filePath;
		// Both types are reset so that a failed call leaves 0 rather than the result of an earlier
		// call.
		this.fileType = 0;
		this.dataType = 0;
		
		if(Logger2.isDebugEnabled())
		{
			Logger2.logDebug("processing identify file type for \"" + a_filePath  + "\"");
		}
		
		/* -1073741824 -> unknown error */
		int identifyResult = -1073741824;
		
		/* the filetype detector class is used to identify the correspondng file type */
		FileTypeDetector detector = null;
		
		// If the detector cannot be created or throws, the result stays -1073741824 and is
		// returned as is.
		try 
		{				
			detector = new FileTypeDetector();
			identifyResult = detector.detectFileType(a_filePath, this.signaturePath);
	    	
	    	// A pending close request overrides whatever the detector reported, including success.
	    	if(true == this.viewer.isSecurityFlag())
	    	{
	    		Logger2.logDebug("dialog schould be closed! ");
	    		/* -517935104 -> manipulation detected */
	    		identifyResult = -517935104;
	    	}
		} 
		catch (Exception e)
		{
			Logger2.logException(e.toString(), e);
		}
		
		/* 553648129 -> result ok */
		if(identifyResult == 553648129)
		{
			// detector is non-null here, because the ok code can only come from a completed
			// detectFileType call.
			this.fileType = detector.getFileType();
			this.dataType = detector.getSignatureType();
			return identifyResult;
		}
		
		return identifyResult;
	}
	
	/**
	 * returns the Korado File Type Information
	 * 
	 * <b>Parameter:</b><br> 
	 * @return int -> returns the file type<br>
	 * <br>
	 */
	public int getFileType()
	{
		return this.fileType;
	}
	
	/**
	 * returns the data specific information
	 * 
	 * <b>Parameter:</b><br> 
	 * @return int -> returns the data type of the file<br>
	 * <br>
	 */
	public int getDataType()
	{
		return this.dataType;
	}

	
	/**
	 * Passes the signaturePath parameter, not the field, as the signature target. The viewer's
	 * signature file name for filePath goes as the last argument.
	 */
	public synchronized int detachFile(String target, String  signaturePath)
	{
		if(Logger2.isDebugEnabled())
		{
			Logger2.logDebug(" going to DetachFile for the file \"" + this.filePath  + "\"");
			Logger2.logDebug(" detach data  file \"" + target  + "\"");
			Logger2.logDebug(" detach sign data file \"" + signaturePath  + "\"");
		}
	
		/* prepare signature file name */
		String signatureFile = this.viewer.getAlternateName();
		
		DetachJob detachJob = new DetachJob();
		int result = detachJob.detachFile(this.filePath, target, signaturePath, signatureFile);
		String hash = detachJob.getDetachedHash();
		
		Logger2.logDebug(" hash of the detached data file \"" + hash  + "\"");
		
		// Set whatever the result was, so a failed detach still replaces the viewer's hash with
		// the value the job returned.
		this.viewer.setCalculatedHash(hash);
		
		return result;
	}
}
