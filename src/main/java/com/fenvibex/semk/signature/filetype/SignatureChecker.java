package com.fenvibex.semk.signature.filetype;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.viewer.PdfViewerController;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

import java.io.File;

/**
 * keeps the identified file type and looks for external signature files
 */
public class SignatureChecker
{
	/** instance of the pdf signature infrastructure */
	private PdfViewerController viewer = null;
	
	/** instance of the configuration settings */
	private UiSettings settings = null;
	
	/** Instance of the user interface strings */
	private LanguageManager strings = null;

	/** utf8 text file is identified */
	private boolean utf8File = false;

	/** tiff file is identified */
	private boolean tiffFile = false;

	/** plain text file avaible */
	private boolean textFile = false;

	/** pdf file is identified for signing */
	private boolean pdfFile = false;

	/** binary file is identified */
	private boolean plainFile = false;

	/** flag which is only reset */
	private boolean unusedFlag = false;

	/** pkcs7 enveloped data */
	private boolean pkcs7Enveloped = false;

	/** pkcs7 signed and enveloped data */
	private boolean pkcs7SignedEnveloped = false;

	/** certificate is a RFC certificate */
	private boolean rfcCertificate = false;

	/** card verifiable certificate is identified */
	private boolean cvCertificate = false;

	/** zip file avaible */
	private boolean zipFile = false;

	/** pkcs7 enveloped and signed data */
	private boolean pkcs7EnvelopedSigned = false;

	/** pkcs7 data  */
	private boolean pkcs7Data = false;

	/** pkcs7 signed */
	private boolean pkcs7Signed = false;

	/** xml file avaible */
	private boolean xmlFile = false;
	
	/** if true an external signature file was found */
	private boolean externalSignatureFound = false;

    /** holds the information if a P7M file was found */
    private boolean p7mSignatureFound = false;
    
    /** holds the information if a P7S file was found */
    private boolean p7sSignatureFound = false;

	/*************************************************************************
	 * Methods of the class.<br>
	 ************************************************************************/
	/***************************************************************************
	 * Constructor of the class which does the following:<br>
	 *  - stores the handle to the pdf signature infrastructure<br>
	 *  - gets the ui strings from it and the shared ui settings<br>
	 * @param vi -> Gets the handle for the pdf signature infrastructure.<br>
	 **************************************************************************/
	public SignatureChecker(PdfViewerController vi)
	{
		/* store the handle to the pdf signature infrastructure */
		this.viewer = vi;
		
		/*get the current ui settings*/
		this.settings = UiSettings.getInstance();
		
		/*set the strings*/
		this.strings = this.viewer.getResources();
	}	
	
	/**
	 *  set the internal flags for the identified file type,
	 *  only one flag can be set 
	 *  
	 * @param fileType -> holds an enum which identify the file type as integer<br>
	 */
	public void setFileType(int fileType)
	{
		// Clears every flag first, so at most one type flag is true afterwards. This also clears
		// the external-signature results set by hasExternalSignature.
		this.resetFlags();
		
		// Codes not listed below leave all flags false.
		switch(fileType)
		{
			/* 257 -> X.509 certificate, 261 -> CV certificate */
			case 257:
			case 261:
			{
				if(257 == fileType)
				{
					this.rfcCertificate = true;
				}
				else
				{
					this.cvCertificate = true;
				}
			}
			break;
			
			/* pkcs7 data, signed, enveloped, signed enveloped and enveloped signed */
			case 113:
			case 114:
			case 115:
			case 116:
			case 119:
			{
				if(113 == fileType)
				{
					this.pkcs7Data = true;
				}
				else if(114 == fileType)
				{
					this.pkcs7Signed = true;
				}
				else if(115 == fileType)
				{
					this.pkcs7Enveloped = true;
				}
				else if(116 == fileType)
				{
					this.pkcs7SignedEnveloped = true;
				}
				else
				{
					this.pkcs7EnvelopedSigned = true;
				}
			}
			break;
			
			case 4101:
				this.xmlFile = true;
			break;
			
			case 4100:
				this.pdfFile = true;
			break;
			
			case 1:
				this.plainFile = true;
			break;
			
			case 4098:
				this.zipFile = true;
			break;
			
			case 4097:
				this.textFile = true;
			break;
				
			case 4102:
				this.utf8File = true;
			break;
				
			case 4099:
				this.tiffFile = true;
			break;
			
			default:
                // nothing to do here!
            break;
		}
	}
	
	 /**
	 * Returns if an external signature file was found or not.<br>
	 * 
	 * @return <li> True if an external P7M or P7S signature file was found.<br>
	 * 		   <li> False if there is no external signature file present for the given file<br>
	 * 		        or a manipulation was detected.<br>
	 */
	public synchronized boolean hasExternalSignature()
	{
		// Probes fileToSign.p7m, then .p7s, then, unless the settings disable it, .P7M and .P7S.
		// It stops at the first file identified as 114. Example: for "a.pdf" the first candidate
		// is "a.pdf.p7m". Any -517935104 marks the viewer as manipulated and returns false at
		// once.
		boolean result          = false;
		this.p7mSignatureFound  = false;
		this.p7sSignatureFound  = false;
		String signatureFileP7S = "";
		String signatureFileP7M = "";
		
		/* -1073741824 -> unknown error */
		int fileFormat = -1073741824;
	
		/* evaluate the external signature file */
		String fileToSign = this.viewer.getFileName();
		
		// The suffix is appended, not substituted: "doc.pdf" becomes "doc.pdf.p7s".
		signatureFileP7S = fileToSign + ".p7s";
		signatureFileP7M = fileToSign + ".p7m";
		
		/*******************************************************
            check for P7M 
        ******************************************************/
        File p7mFile = new File(signatureFileP7M);
        
        if (true == p7mFile.exists ())    
        {
            Logger2.logDebug(" checks file type for the >" + signatureFileP7M + "<");   
            
            // An existing file of any other type, or a failed identification, leaves result false
            // so that the next candidate is tried.
            fileFormat = this.identifyFile(signatureFileP7M);
            
            /* -517935104 -> manipulation detected */
            if(fileFormat == -517935104)
            {
				Logger2.logError(" manupulation detected! " + Integer.toHexString(fileFormat));	
				this.viewer.setSecurityFlag(true);	
				// This early return skips the store at the end, so externalSignatureFound keeps
				// its value from before the call.
				return false;
            }
            else if (fileFormat != -1073741824)
            {
				/* 114 -> pkcs7 signed */
				if(fileFormat == 114)
				{
                	result = true;
                	this.p7mSignatureFound = true;
	            }
            }
        }
        /*******************************************************
            check for P7S 
        ******************************************************/
		
		if (false == result)
		{
			// Reached only when no signed .p7m was found, so a .p7m hit always wins over a .p7s
			// file.
			File p7sFile = new File(signatureFileP7S);
			
			if (true == p7sFile.exists ())
			{				
				Logger2.logDebug(" checks file type for the >" + signatureFileP7S + "<");
				
				fileFormat = this.identifyFile(signatureFileP7S);
				
				if(fileFormat == -517935104)
				{
					Logger2.logError(" manupulation detected! " + Integer.toHexString(fileFormat));	
					this.viewer.setSecurityFlag(true);	
					return false;
				}
				else if ((fileFormat != -1073741824))
				{
					if(fileFormat == 114)				
					{
	                	result = true;
	                	this.p7sSignatureFound = true;
	                }
				}
			}
		}
		
        /**************************************************************************************
            check for P7M and P7S in upper case unless disabled by the settings
         *************************************************************************************/
        
        if(false == this.settings.isUpperCaseCheckDisabled())
        {
        	// On case-insensitive file systems these names can resolve to the same files already
        	// probed above.
        	if(false == result)
	        {
				signatureFileP7S = fileToSign + ".P7S";
				signatureFileP7M = fileToSign + ".P7M";
				
				/*******************************************************
		            check for P7M 
		        ******************************************************/
		        File upperCaseP7mFile = new File(signatureFileP7M);
		        
		        if (true == upperCaseP7mFile.exists ())    
		        {
		            fileFormat = this.identifyFile(signatureFileP7M);
		            
			    	if((fileFormat != -1073741824) && (fileFormat != -517935104))
					{
						if(fileFormat == 114)
						{
		                	result = true;
		                	this.p7mSignatureFound = true;
			            }
			        }
			        else if(fileFormat == -517935104)
		            {
						Logger2.logError(" manupulation detected! " + Integer.toHexString(fileFormat));	
						this.viewer.setSecurityFlag(true);	
						return false;
		            }
		        }
		        /*******************************************************
		            check for P7S 
		        ******************************************************/
				
				if (false == result)
				{
					File upperCaseP7sFile = new File(signatureFileP7S);
					
					if (true == upperCaseP7sFile.exists ())
					{				
						fileFormat = this.identifyFile(signatureFileP7S);
						
				    	// Only this probe also treats a viewer close request as manipulation and
				    	// returns false.
				    	if(true == this.viewer.isSecurityFlag())
				    	{
				    		Logger2.logDebug("dialog schould be closed! ");
				    		fileFormat = -517935104;
				    	}
				    	
				    	if(fileFormat == -517935104)
				    	{
							Logger2.logError(" manupulation detected! " + Integer.toHexString(fileFormat));	
							this.viewer.setSecurityFlag(true);	
							return false;
				    	}
				    	else if ((fileFormat != -1073741824))
						{
			    			if(fileFormat == 114)
			                {
		                		result = true;
		                		this.p7sSignatureFound = true;
		                	}
						}
					}
				}
		    }
        }
        
		// Stored only on paths that did not return early for manipulation.
		this.externalSignatureFound = result;
		
		if(Logger2.isDebugEnabled())
		{
			Logger2.logDebug("exist an external signature file - " + result);
		}
		
		return result;
	}
	
	/**
	 * uses the FileTypeIdentifier to determine the file type of the handled file
	 * 
	 * <b>Parameter:</b><br> 
	 * @return int -> returns the file type, or an error code if the identification failed<br>
	 * <br>
	 */
	private int identifyFile(String filePath)
	{
		// Returns the detected type on 553648129, or -517935104 for manipulation. Any other
		// result, or a thrown error, gives -1073741824. Thrown errors are also reported through
		// ErrorReporter against the viewer's parent component.
		String sigFile = this.viewer.computeHash(filePath);
		
		FileTypeIdentifier identifier = new FileTypeIdentifier(filePath, sigFile, this.viewer);
		
		try
		{
			Logger2.logDebug(" going to file type definition ");
			int result = identifier.identify();
			
			/* 553648129 -> result ok */
			if(553648129 == result)
			{
				return identifier.getFileType();
			}
			else
			{
				Logger2.logError("file type definition for the external file \"" + filePath + "\" failed " + Integer.toHexString(result));
			}
			
			if(result == -517935104)
			{
				Logger2.logError(" manupulation detected! " + Integer.toHexString(result));	
				return -517935104;
			}
		}
		catch(UnsatisfiedLinkError se)
		{
			// UnsatisfiedLinkError is an Error, not an Exception, so the catch below would not see
			// it. It is raised when a native method cannot be linked.
			Logger2.logException(se.getMessage(), se);
			
			// push this error to the debugger
			ErrorReporter.getInstance().report(se, this.viewer.getFrame(), ErrorReporter.ERROR_LEVEL);
		}
		catch(Exception e)
		{
			Logger2.logError("identifying of the file type failed " + e.getMessage());
			
			// push this error to the debugger
			ErrorReporter.getInstance().report(e, this.viewer.getFrame(), ErrorReporter.ERROR_LEVEL);
		}
		
		// Also reached when identify returns an error code other than manipulation.
		return -1073741824;
	}
	/** 
	 *	checks if a P7M file was found
	 */
	public boolean isP7mFound()
	{
		return this.p7mSignatureFound;
	}
	
	/** 
	 *	checks if a P7S file was found
	 */
	public boolean isP7sFound()
	{
		return this.p7sSignatureFound;
	}
	
	 /**
	 * Returns a text representing the document type.<br>
	 * 
	 * @return Returns a text representing the document type of the given file.<br>
	 */
	public String describeType(int fileType)
	{
		// Unlisted codes fall back to the undefined-type text. The "PKCS7", "PDF" and similar
		// prefixes are fixed; only the suffix is localized.
		String fileTypeText = this.strings.getText("ID_TXT_DATA_TYPE_UNDEFINED");

		switch(fileType)
		{
			case 113:
				fileTypeText = "PKCS7 - " + this.strings.getText("ID_TXT_DATA");
			break;
	
			case 114:
				fileTypeText = "PKCS7 " + this.strings.getText("ID_TXT_DATA_TYPE_SIGNED");
			break;
	
			case 115:
				fileTypeText = "PKCS7 " + this.strings.getText("ID_TXT_DATA_TYPE_ENVELOPED");
			break;
	
			case 116:
				fileTypeText = "PKCS7 " + this.strings.getText("ID_TXT_DATA_TYPE_SIGNED_ENVELOPED");
			break;
	
			case 119:
				fileTypeText = "PKCS7 " + this.strings.getText("ID_TXT_DATA_TYPE_ENVELOPED_SIGNED");
			break;
	
			case 4102:
				fileTypeText = "UTF8 - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 4099:
				fileTypeText = "TIFF - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 4100:
				fileTypeText = "PDF - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 4098:
				fileTypeText = "ZIP - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 4097:
				fileTypeText = "TXT - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 1:
				fileTypeText = this.strings.getText("ID_TXT_FILE");
			break;
	
			case 4101:
				fileTypeText = "XML - " + this.strings.getText("ID_TXT_FILE");
			break;
	
			case 257:
				fileTypeText = "RFC - " + this.strings.getText("ID_TXT_CERTIFICATE_1");
			break;
	
			case 261:
				fileTypeText = "CV - " + this.strings.getText("ID_TXT_CERTIFICATE_1");
			break;
			
			// Both codes map to the same timestamp text.
			case 1048576:
			case 536870912:
				fileTypeText = this.strings.getText("ID_TXT_SIGNATURE_TIMESTAMP");
			break; 
			
			default:
            // nothing to do here!
            break;				
		}
		
		return fileTypeText;
	}
	
	/**
	 * clears all flags
	 */
	public void resetFlags()
	{
		// Also clears the P7M/P7S results, so calling setFileType after hasExternalSignature makes
		// isP7mFound and isP7sFound return false.
		this.xmlFile = false;
		this.plainFile = false;
		this.utf8File = false;
		this.textFile = false;
		this.pdfFile = false;
		this.pkcs7Data = false;
		this.unusedFlag = false;
		this.tiffFile = false;
		this.pkcs7Enveloped = false;
		this.pkcs7SignedEnveloped = false;
		this.rfcCertificate = false;
		this.cvCertificate = false;
		this.zipFile = false;
		this.pkcs7EnvelopedSigned = false;
		this.pkcs7Signed = false;
		this.externalSignatureFound = false;
		this.p7mSignatureFound = false;
		this.p7sSignatureFound = false;
	}
}
