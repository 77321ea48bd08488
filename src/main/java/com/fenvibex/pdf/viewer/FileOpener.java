/*
 * Opens and verifies a document for the viewer, keeping every result in the shared
 * PdfViewerController rather than in this object. openFile resolves a Windows shortcut through
 * ShellFolder, stores the file's encoded hash, name and source type 0, and runs type detection.
 * verifyFile then branches on the file type held by the controller: it compares hashes, converts
 * XML to PDF, or hands a signed-data container to checkSignatureContainer. That method checks the
 * container's hash and, when the verifier is available, calls processSignatureResult, which finds
 * the data file, checks its type and hash, and opens it. startSecureParser later acts on the
 * source type set by these steps.
 */
package com.fenvibex.pdf.viewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import sun.awt.shell.ShellFolder;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * Opens a file for the viewer: resolves ".lnk" shortcuts, records hash and type in the shared
 * PdfViewerController, and decides which file name the viewer shows.
 */
public class FileOpener{
	
	/**
	 * Hash values, file names, file and container types, the pending flag and the opened file are
	 * all read and written through this controller.
	 */
	private PdfViewerController handler=null;
	private LanguageManager resources=null;
	private SwingUiHelper settings=null;
	
	/**
	 * The handler must be non-null; settings and resources are taken from it once here and reused
	 * by every method.
	 */
	protected FileOpener(PdfViewerController handler)
	{
		this.handler=handler;
		settings=this.handler.getSettings();
		resources=this.handler.getResources();
	}
		
	/**
	 * checks for lnk and defines the normal name of the file
	 * computes hash value of the file
	 * checks the data file type
	 */
	public synchronized boolean openFile(String fileName)
	{
		Logger2.logDebug("processing ...");
		// The viewer's file and pending flag are cleared before any work, so the early return for
		// a missing shortcut target leaves both cleared.
		handler.openFile(null);
		handler.setDataPending(false);
		boolean result=true;
		// Keeps the name as given, so the error message still names the shortcut after fileName is
		// replaced by its target.
		String origName=fileName;
		// The suffix test is case-sensitive: "Report.lnk" is resolved as a shortcut, while
		// "Report.LNK" takes the normal-file branch and is hashed as it is.
		if(fileName.endsWith(".lnk"))
		{
			File file  = new File(fileName);
			try {
			      boolean isShell=false;

				ShellFolder link = ShellFolder.getShellFolder(file);
				String folderType=link.getFolderType();

				Logger2.logDebug(" "+resources.getText("ID_TXT_FILE1")+" \""+fileName+"\" -- "+folderType);
				// When ShellFolder reports that the file is not a link, fileName keeps the ".lnk"
				// path, and that file itself is hashed and type-checked.
				isShell=link.isLink();
				if(isShell)
				{
						// The canonical path is only logged; an IOException here is logged and
						// resolving the link goes on.
						try {
						        Logger2.logDebug(" CanonicalPath - "+file.getCanonicalPath());
							} catch (IOException e) {
								Logger2.logError(" CanonicalPath - "+e.getLocalizedMessage());
								Logger2.logException(e.toString(), e);
				        	}
				        // From here on the shortcut's target, not the shortcut, is hashed, stored
				        // as the document name and type-checked.
				        fileName=link.getLinkLocation().getAbsolutePath();
					    Logger2.logDebug("link's absolute path  \""+fileName+"\" ");
				}			
			}
			catch (FileNotFoundException fe) {
					Logger2.logException(fe.toString(), fe);
			        ErrorReporter.getInstance().report(fe, null, ErrorReporter.DEFAULT_CATEGORY);
			        String info=resources.getText("ID_TXT_OPEN_INFO1")+" \""+origName+"\" "+resources.getText("ID_TXT_OPEN_ERROR")+" \n"+fe.getLocalizedMessage();
			        settings.showMessage(info,3,resources.getText("ID_TXT_PDF_VIEWER"));
			        return false; 
			}					
		}
		else 
		{
			Logger2.logDebug(" file \""+fileName+"\" - is the normal file!");
		}
	
		// A hash already held by the controller is reused; createEncodedHash runs only when none
		// is stored.
		String fileHash=handler.getEncodedHash();
		if (null==fileHash) 
		{
			Logger2.logDebug("going to create hash value of the file");
			fileHash=handler.createEncodedHash(fileName);
		}
		else 
		{
			Logger2.logDebug(" hash value exist");
		}
		// A null hash means it could not be created: nothing is stored in the controller and the
		// call returns false.
		if(null!=fileHash)
		{
			Logger2.logDebug(" hash >"+fileHash+"< of the file >"+fileName+"<");
			Logger2.logDebug(" hash value is created, going to check a file type");
			handler.setEncodedHash(fileHash);
			handler.setDocumentFileName(fileName);
			// Source type 0 selects the first branch of startSecureParser.
			handler.setSourceType(0);
			FileTypeChecker checkFType=handler.getFileTypeDetector();
			result=checkFType.verifyDataType(null,fileName,0);
			Logger2.logDebug("return value="+result);			
		}
		else 
		{
			result=false;
			Logger2.logDebug(" cannot create a hash value");
		}
		return result;
	}

	/**
	 * checks the file type and compares the hash value of the file
	 */
	public synchronized boolean verifyFile(String fileName)
	{
		Logger2.logDebug(" processing ... file name >"+fileName+"<");
		boolean containerVerificationRequired=false;
		boolean pdfDocumentation=false;
		boolean result=true;
		
		// The verifier is pointed at this file before branching, so checkSignatureContainer works
		// on it.
		SignatureVerifier signatureVerifier=handler.getSignatureVerifier();
		signatureVerifier.setFileName(fileName);
		
//check file type
		if(handler.getFileType()==114)
		{
			Logger2.logDebug(" file type - SIQ_FF_PKCS7_SignedData, check for availabled signatures  ");
			containerVerificationRequired=true;
			Logger2.logDebug(" going to check signature ...");
			checkSignatureContainer(signatureVerifier);
		}
		else if(handler.getFileType()==4100)
		{
			Logger2.logDebug("PDF-file, check for the app. documentation");
			// Only the PDF code runs the documentation check; pdfDocumentation stays false for
			// every other type, and setPdfDocument below receives that value.
			handler.checkDocumentation(fileName);
			pdfDocumentation=true;
		}
		else if(handler.getFileType()==4099)
		{
			if(Logger2.isDebugEnabled())
				Logger2.logDebug("file type - SIQ_FF_TIFF ");
		}
		else if(handler.getFileType()==4097)
		{
			if(Logger2.isDebugEnabled())
				Logger2.logDebug("file type - SIQ_FF_TXT ");
		}
		else if(handler.getFileType()==4101)
		{
			if(Logger2.isDebugEnabled())
				Logger2.logDebug("file type - SIQ_FF_XML, going to check a transformation file ");
			// For XML, result becomes the conversion outcome. It decides below whether the
			// converted PDF or the XML itself is opened, and it is the value the method returns.
			result=handler.convertXmlToPdf(fileName);
		}
		else if(handler.getFileType()==115)
		{
			if(Logger2.isDebugEnabled())
				Logger2.logDebug("file type - SIQ_FF_PKCS7_EnvelopedData  ");
		}
		else
		{
			if(Logger2.isDebugEnabled())
				Logger2.logDebug("file type - not signed file ");
		}
		
		handler.setPdfDocument(pdfDocumentation);
		
		// The start hash is compared for every type except 114. The return value does not include
		// this comparison; a mismatch only logs, so nothing is opened and no data is flagged
		// pending.
		if(false==containerVerificationRequired)
		{
			Logger2.logDebug("going to compare hashs");
			boolean hashValid=handler.verifyStartHash(fileName);
			if(true==hashValid)
			{
				handler.setDataTypeSupported(true);
				Logger2.logDebug(" going to obtain meta data ...");
				handler.obtainPdfMetaData();
				handler.setSourceType(0);
				// Example: when "order.xml" converts successfully, the generated PDF from
				// getPdfFile is opened and "order.xml" is passed as extra info; when conversion
				// fails, "order.xml" itself is opened.
				if(handler.getFileType()==4101)
				{
					if(true==result)
					{
						handler.openFile(handler.getPdfFile());//PDF
						handler.setExtraInfo(fileName);//xml
					}
					else
						handler.openFile(fileName);
				}
				else 
					handler.openFile(fileName);
				handler.setDataPending(true);
				Logger2.logDebug(" viewer's file name \""+fileName+"\"");
			}
			else Logger2.logDebug(" Comparing hash values failed!");
		}
		Logger2.logDebug("return "+result);
		return result;
	}

	/**
	 * Container type 0 is handled as undefined: the container file is opened as it is, the
	 * controller is reset and the calculated hash cleared, with no hash check.
	 */
	public synchronized void checkSignatureContainer(SignatureVerifier v)
	{
		Logger2.logDebug("processing ...");
		Logger2.logDebug("checks a signature container ( for ex. p7m, p7s)  ");
		if(handler.getFileType()==114 && handler.getContainerType()==0)
		{
			Logger2.logDebug("signature container is undefined ... ");
			handler.setSourceType(0);
			handler.openFile(handler.getDocumentFileName());
			handler.setDataPending(true);
			handler.reset();
			handler.setCalculatedHash(null);
		}
		else
		{
			Logger2.logDebug("going to starts Thread to check a signature container ( for ex. p7m, p7s)  ");
			boolean hashValid=false;
			// The logs call 4194304 an attached signature; its hash is compared on the container
			// file itself.
			if(handler.getContainerType()==4194304 )
			{
				Logger2.logDebug("with attached signature, going to compare hash");
				hashValid=handler.verifyStartHash(handler.getDocumentFileName());
			}
			else if(handler.getContainerType()==1073741824)
			{
				// The logs call 1073741824 a detached signature; the data file is the container's
				// name with ".p7s" stripped.
				Logger2.logDebug("with detached signature ...");
				String dataFileName=handler.getDocumentFileName();
				String signatureHash=null;
				int len=dataFileName.trim().length();
				int offset=0;
				// Example: in "contract.pdf.p7s" the last dot is at index 12, so substring(0,12)
				// gives "contract.pdf"; a name not ending in ".p7s" is used unchanged.
				int index=dataFileName.lastIndexOf(".");
				if(index==-1)
					index=len-1;
				if(dataFileName.endsWith(".p7s"))
					dataFileName=dataFileName.substring(offset,index);
				// The data file's hash is created once and kept as the transform hash; a null
				// result is not stored, and the comparison below runs either way.
				if(null==handler.getTransformHash())
				{
					Logger2.logDebug("create a hash for the data file");
					signatureHash=handler.createEncodedHash(dataFileName);
					if(null!=signatureHash)
						handler.setTransformHash(signatureHash);
				}
				else 
					Logger2.logDebug("hash value for the data file is exist");
				Logger2.logDebug("going to compare hashs ...");
				hashValid=handler.verifyDataHash(dataFileName);
			}
			if(true==hashValid)
			{
				Logger2.logDebug("going to define data-file for the given signed file");
				
				if(Logger2.isDebugEnabled())
					Logger2.logDebug(" going to checkSignedFileVerificationAvailable() ");

				// Because && short-circuits, checkAvailability is not called when the data type is
				// flagged unsupported; processSignatureResult runs only when both checks hold.
				if(true==handler.isDataTypeSupported() && true==v.checkAvailability())
					processSignatureResult();
			}
			else Logger2.logDebug("compare hashs  failed!");
		}
	}
	
	/**
	 * Takes the file name the verifier reports, checks that file's type and hash, and hands it (or
	 * its converted PDF) to the viewer. The supported flag is set true first; the branches below
	 * may clear it, and the final hash block reads it.
	 */
	public void processSignatureResult()  
	{
		Logger2.logDebug("processing ...");
		boolean pdfDocumentation=false;//for attached or define datatype of data-file 
		int fType=0;
		boolean verificationRequired=false;//xml
		boolean hashOK=false;//xml		

		FileTypeChecker fc=handler.getFileTypeDetector();
//check cancel
		if(true==handler.isLoading())
		{
			handler.endBySecurity();
			return;
		}
		
		Logger2.logDebug(" processing result of the checking signature container...");
		handler.setDataTypeSupported(true);
		SignatureVerifier v=handler.getSignatureVerifier();
		String signedFileName=v.getVerifiedFileName();
		Logger2.logDebug("pure file name >"+signedFileName+"<");
				
		// A null name ends the call: the controller is reset, the parser result is set to 0, data
		// is flagged pending and an error message is shown, with nothing opened.
		if(null==signedFileName)//detach ended with an error
		{
			handler.reset();
			handler.setParserResult(0);
			handler.setDataPending(true);
			settings.showMessage(resources.getText("ID_TXT_DETACH_FAILED"),3,resources.getText("ID_TXT_PDF_VIEWER"));
			return;
		}
		else if (handler.getContainerType()==4194304)
		{
			Logger2.logDebug(" file with an attached signature");
			String hash=handler.getTransformHash();
			Logger2.logDebug(" going to check data-file type for >"+signedFileName+"< hash >"+hash+"<");

			fType = fc.checkFileType(signedFileName,hash,false);
            handler.setParserResult(fType);			
			
			// data type check failed
			if(fType==-1073741824 || fType==-517935104 )
			{
				Logger2.logDebug(" data type definition of the detached file completed with an error! ");
					handler.setDataTypeSupported(false);
					
				if(fType==-517935104)
				{
					handler.setSourceType(0);
					Logger2.logDebug(" sets file name in viewer >"+signedFileName+"< and going to close a dialog");
					handler.openFile(signedFileName);
					handler.setDataPending(true);	
					handler.endBySecurity();					
					return;
				}
			}
			
			if(fType==4100)
			{
				Logger2.logDebug(" data-file type is \"SIQ_FF_PDF\" - PDF Document");
				pdfDocumentation=true;
				handler.setPdfDocument(pdfDocumentation);
			}
			else if(fType==4101) 
			{
				Logger2.logDebug("xml-file, going to check a transformation file ");
				// verificationRequired holds the conversion outcome, and hashOK marks that the XML
				// path was taken; together they steer the hash target and the final open below.
				verificationRequired=handler.convertXmlToPdf(signedFileName);
				hashOK=true;
			}
			
			else
			{
				Logger2.logDebug("Data file type =  "+fType+" of the attached signature");
				// Here only types other than PDF and XML are tested for support. An unsupported
				// type clears all three stored hashes, and the file is opened again at the end of
				// the method.
				boolean supported=handler.isSupportedType(fType);
				if(false==supported)
				{
					handler.setDataTypeSupported(false);
					handler.setSourceType(0);
					handler.openFile(signedFileName);
					handler.setDataPending(true);
					handler.setEncodedHash(null);
					handler.setCalculatedHash(null);
					handler.setTransformHash(null);
				}
			}
		}
		else if (handler.getContainerType()==1073741824)
		{
			Logger2.logDebug(" file with a detached signature");
			// If the detached data file is missing, only a log line is written; the hash block and
			// the final open below still run on that name.
			File f=new File(signedFileName);
			boolean signedFileExist=f.exists();
			
			if(true==signedFileExist)
			{
				String hash=handler.getTransformHash();
				Logger2.logDebug(" check data-file type >"+signedFileName+"< hash >"+hash+"<");
				fType = fc.checkFileType(signedFileName,hash,false);
				handler.setParserResult(fType);
				
				// data type check failed
				if(fType==-1073741824 || fType==-517935104)
				{
					Logger2.logDebug(" data type definition of the detached file completed with an error! ");
						handler.setDataTypeSupported(false);
					
					// In this branch -517935104 ends the call through endBySecurity without
					// opening anything.
					if(fType==-517935104)
					{
						handler.endBySecurity();
						return;
					}
				}
				
				if(fType==4100)
				{
					Logger2.logDebug(" data-file type is \"SIQ_FF_PDF\" - PDF Document");
					pdfDocumentation=true;
				}
				else if(fType==4101) 
				{
					verificationRequired=handler.convertXmlToPdf(signedFileName);
					hashOK=true;
				}
				
				Logger2.logDebug("Data file type =  "+fType+" of the detached signature");
				// Unlike the attached branch, support is tested for every type, PDF and XML
				// included; an unsupported type resets the controller and is opened straight away.
				boolean supported=handler.isSupportedType(fType);
				if(false==supported)
				{
					Logger2.logDebug(" not supported datatype!");
					handler.reset();
					handler.setSourceType(0);
					handler.openFile(signedFileName);
				}
			}
			else Logger2.logDebug(" Data file "+signedFileName+" was not found!");
		}
		
		if(true==handler.isDataTypeSupported())
		{
			boolean hashValid=false;
			// After a successful XML conversion with a PDF file name present, the generated PDF is
			// hash-checked; in every other case, including a failed conversion, the signed file is
			// checked.
			if(true==hashOK )//xml
			{
				if(true==verificationRequired )
				{
					if(null!=handler.getPdfFile())
					{
						String transformedFileName=handler.getPdfFile();
						Logger2.logDebug("compare hash values for the transformation-pdf file >"+transformedFileName+"<");
						hashValid=handler.verifyDataHash(handler.getPdfFile());
					}
					else 
					{	Logger2.logDebug("compare hash values for the data file >"+signedFileName+"<");
						hashValid=handler.verifyDataHash(signedFileName);
					}
				}
				else 
				{	Logger2.logDebug("compare hash values for the data file >"+signedFileName+"<");
					hashValid=handler.verifyDataHash(signedFileName);
				}
			}
			else 
			{	Logger2.logDebug("compare hash values for the data file >"+signedFileName+"<");
				hashValid=handler.verifyDataHash(signedFileName);
			}
			// Metadata is loaded only for a matching hash; a mismatch still leads to the file
			// being opened below.
			if(true==hashValid)
			{
			    Logger2.logDebug("supported datatype, going to obtain meta data ...");
			    handler.obtainPdfMetaData();
			}
		}
		
		Logger2.logDebug(" checked: viewer's file name \""+signedFileName+"\"");
		handler.setSourceType(0);

		if(true==verificationRequired)
		{
			Logger2.logDebug("sets file name in viewer >"+handler.getPdfFile()+"<");
			Logger2.logDebug("sets xml file name in viewer >"+signedFileName+"<");
			handler.setExtraInfo(signedFileName);
			handler.openFile(handler.getPdfFile());
		}
		else
		{
			Logger2.logDebug("sets file name in viewer >"+signedFileName+"<");
			handler.openFile(signedFileName);
		}
		handler.setDataPending(true);
	}	

	protected synchronized int startSecureParser()
	{
		int documentIdentifier=handler.getSourceType();
		Logger2.logDebug(" continue with document identifier = "+documentIdentifier);
		// iRet is never reassigned, so this value is always returned; the outcome is reported
		// through setParserSucceeded and the logs instead.
		int iRet=-1073741824;			

		try
		{
			// Source type 0 needs a file name and no load in progress. For types other than 114
			// the verifier is pointed at the controller's file name before the availability check;
			// for 114 it keeps its earlier name and is only queried.
			if(0==documentIdentifier)
			{
				if(null!=handler.getFileName() && false==handler.isLoading())
				{
					int fileType=handler.getFileType();
					SignatureVerifier v=handler.getSignatureVerifier();
					if(fileType!=114)
					{
						v.setFileName(handler.getFileName());
						v.checkAvailability();
					}
					else
						v.isAvailable();
					Logger2.logDebug("break up , for the app documentation without starts SecureParser!");
					handler.setParserSucceeded(true);
				}
				else
				{
                    Logger2.logError("Viewer cannot process the secure parser!");
	    		}
			} 
			else if(1==documentIdentifier)
			{
				Logger2.logDebug("break up , for the app documentation without starts SecureParser!");	
				handler.setParserSucceeded(true);
			} 
			else Logger2.logError("Viewer cannot process the secure parser, unknown document identifier!");
		}
		catch(UnsatisfiedLinkError ue)
		{
            ErrorReporter.getInstance().report(ue, null, ErrorReporter.DEFAULT_CATEGORY);
		}

		return iRet;		
	}
}
