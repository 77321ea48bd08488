package com.fenvibex.pdf.viewer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.log.Logger2;
import com.fenvibex.semk.signature.filetype.FileTypeIdentifier;

/**
 * Handle a signature verification routines for
 * the different entities (pdf, p7s, p7m, ...)
 * 
 */
public class SignatureVerifier 
{
	private PdfViewerController viewerManager = null;
	
	private String verifiedFileName    = null;
	private String signedFileName      = null;
	private String sourceFileName      = null;

	private boolean detached = true;
	private boolean available = false;
	/*
	 *  In order to finally clean the files after using the viewer,
	 *  define a kind of a flag that is used during deleting the
	 *  temporary files
	 */
	private boolean cleanupRequired = false;
	
	/**
	 * Constructor
	 */
	public SignatureVerifier( PdfViewerController in_viewerManager )
	{
		setCleanupRequired(false);
		viewerManager = in_viewerManager;
		
		/**
		 * Initial state
		 */
		detached = false;
	}

	/**
	 * Sets the name of the file to verify
	 * @param in_sourceFileName The name of file to verify
	 */
	public void setSourceFileName( String in_sourceFileName ) 
	{
		sourceFileName = in_sourceFileName;
	}
	
	/**
	 * @return true, if the signature verification is available
	 */
	public synchronized boolean checkAvailability()
	{
		boolean blnSignatureFound = false;
		
		Logger2.logDebug(
			" going to define an availablility the signature verification " ); 
	
		blnSignatureFound = verifySignature();
						
		viewerManager.log( " verification available: " + blnSignatureFound );
		
		available = blnSignatureFound;
		
		return blnSignatureFound;
	}

	/**
	 *	Return a state - after finishing the <code>checkAvailability</code>, 
	 * that defines the capability to verify a signature of the known artifact  
	 * @return The state of readiness for the signature verification  
	 */
	public synchronized boolean getAvailable()
	{
		return available;
	}
	
	/**
	 * Resets the state of this object, i.e. the files are deleted and
	 * the state falgs and values are set to the initial state
	 */
	public void reset()
	{
		deleteTempFiles();

		available = false;
		detached = false;

		sourceFileName     = null; 

		signedFileName     = null;
	    verifiedFileName   = null; 

	}
	
	/**
	 * Sets a flag, that clean the files not in all cases, but when required
	 * @param in_blnInitialState true, if the temporary files have to be deleted
	 */
	private void setCleanupRequired( boolean in_blnInitialState )
	{
		cleanupRequired = in_blnInitialState;
	}
	
	/**
	 * Returns a state of the cleanup, get by the setter above
	 * @return true, if the temporary files have to be deleted
	 */
	private boolean getCleanupRequired()
	{
		return cleanupRequired;
	}
	
	/**
	 * Deletes the temporary files after a verification routine
	 */
	private void deleteTempFiles()
	{
		boolean blnAction = false;
		String   strSignedFileName = null;
		String   strVerifiedFileName = null;
		
		viewerManager.log( "[" + getClass().getSimpleName() + "] going to check files to delete ..." );

		if ( true == getCleanupRequired() ) 
		{
			/**
			 * remove all part. only real data
			 */
			strVerifiedFileName = getVerifiedFileName();
			viewerManager.log( "[" + getClass().getSimpleName() + "] check a pure file \"" + strVerifiedFileName + "\"" );
			
			File instRemoveFile = ( null != strVerifiedFileName ) ? new File( strVerifiedFileName ) : null;
			
			if ( null != instRemoveFile && instRemoveFile.exists() )
			{
				blnAction = instRemoveFile.delete();
				viewerManager.log( "[" + getClass().getSimpleName() + "] file \"" + strVerifiedFileName + "\" deleted - " + blnAction );
			}
			else
			{
				viewerManager.log( "[" + getClass().getSimpleName() + "] file \"" + strVerifiedFileName + "\" was not found " );
			}
			
			strSignedFileName = getSignedFileName();
			viewerManager.log( "[" + getClass().getSimpleName() + "] check a signed file \"" + strSignedFileName + "\"" );
	
			instRemoveFile = ( null != strSignedFileName ) ? new File( strSignedFileName ) : null;
			
			if ( null != instRemoveFile && true == instRemoveFile.exists() )
			{
				blnAction = instRemoveFile.delete();
				viewerManager.log( "[" + getClass().getSimpleName() + "] file \"" + strSignedFileName + "\" deleted - " + blnAction );
			}
			
		}
		
		setCleanupRequired(false); 
	}

	/**
	 * Returns a state of the signature existance. The flag is set
	 * after successful verifications
	 * @return A flag that defines an existance of the signature
	 */
	public synchronized boolean verifySignature()
	{
		if ( Logger2.isDebugEnabled() )
		  Logger2.logDebug( " checks signature container ... " ); 

        boolean     blnSuccess           = false;
		int         fileType             = 0;
		int         signatureFamily      = 0;
		String      strInputFile         = null;
		String      strResultFileName    = null;

		// The detached flag is reset on every call and set again only for a detached container.
		detached = false;

		strResultFileName = null;

		strInputFile = sourceFileName;
		
		fileType = viewerManager.getFileType();
		
		Logger2.logDebug( " file type: " + fileType ); 

		/**
		 * Check the container
		 */
		if ( 114 == viewerManager.getFileType() ) 
		{
			viewerManager.log( "[" + getClass().getSimpleName() + "] it is file type - PKCS7_SignedData" ); 

			int         insDotIndex          = -1;
			int         insFileLength = 0;
			
			insFileLength = strInputFile.trim().length();		
			
			// Without a dot, the index becomes the last position of the trimmed name.
			insDotIndex = strInputFile.lastIndexOf(".");
			if ( insDotIndex == -1 )
			   insDotIndex = insFileLength - 1;
			 
		    signatureFamily = viewerManager.getSignatureContainerType(); 
		    
		    Logger2.logDebug( " signature container type: " + signatureFamily );

			/**
			 * attached signature container
			 */
			if ( 4194304 == signatureFamily )
			{
				/**
				 * Make detach routine 
				 */
				viewerManager.log( "[" + getClass().getSimpleName() + "] signature container - attached, make DetachFile " ); 
				viewerManager.log( "[" + getClass().getSimpleName() + "] detach file " + strInputFile );

				// The result is provisionally true and is reset if the detach result is not the
				// success code.
				blnSuccess = true;

				int insResultCode = detachSignedFile( strInputFile ); 

				// 553648129 is the only detach result treated as success, here and in
				// detachSignedFile. Only then do the temporary files stay until reset.
				if ( 553648129 == insResultCode )
				{
					setCleanupRequired( true );
				}
				else
				{
					// clean up methods
					setCleanupRequired( true );
					deleteTempFiles();

					blnSuccess = false;

					setCleanupRequired(false); 
					/**
					 * Any additional resources are not available,
					 * temporary verified file name is unknown
					 */
					setVerifiedFileName( null );
					setSignedFileName( null );

					/**
					 * Show a critical alert
					 */
					if ( insResultCode == -517935104 ) 
					{
						viewerManager.setSecurityAlarm( true );
					}
				}
			}
			else if ( signatureFamily == 1073741824 )
			{
				/**
				 * simply define a position for the detached data which has actual
				 * filename as the signed one - actually like an input
				 */
				viewerManager.log( "[" + getClass().getSimpleName() + "] signature container - detached" ); 
                 	
				String strRealFileName = null;

				detached = true;

				strRealFileName = strInputFile;

				/** 
				 * Because usually DER|BER-encoded files have as extension *.p7s,
				 * the signed file contains the realfiledata + this extension.
				 * But if the signed file contains as suffix a *.p7s, the real filename
				 * has to be generated by removing the extension.
				 */
				if ( true == strInputFile.endsWith( ".p7s" ) ) 
				{
					// For a .p7s name the last extension is cut off: "doc.pdf.p7s" gives
					// "doc.pdf". The detached data must already exist under that name.
					strRealFileName = strInputFile.substring( 0 , insDotIndex ); 
				}

				File instRealDataFile = new File( strRealFileName );	
				strResultFileName = strRealFileName;

				/**
				 * Set the verified file
				 */
				setVerifiedFileName( strResultFileName ); 

				/**
				 * Set the signed file
				 */
				setSignedFileName( strInputFile );

				if ( true == instRealDataFile.exists() )
				{
					viewerManager.log( "[" + getClass().getSimpleName() + "] original data-file \"" + strRealFileName + "\" exist " ); 

					/**
					 * Set a positive result
					 */
					blnSuccess = true;
				}
				else
				{
					/**
					 * Set the unsuccessful result
					 */
					blnSuccess = false;

					viewerManager.log( "[" + getClass().getSimpleName() + "] file \"" + strRealFileName + "\" was not found! " );
				}
			}
		}
		else if ( viewerManager.getFileType() == 4100 )
		{
			/**
			 * Obtain whether the document contains a signature
			 */
			viewerManager.log( "[" + getClass().getSimpleName() + "] pdf document" ); 

			// These branches never have a separate signature file, so the signed name is set to
			// null and the result comes from hasSignature.
			strInputFile = null;
			blnSuccess = viewerManager.hasSignature();
			
			viewerManager.log( " PDF File \"" + sourceFileName + "\", contains a signature - " + blnSuccess ); 

			
			setVerifiedFileName( sourceFileName );
			setSignedFileName( strInputFile );
			
		}
		else
		{
			viewerManager.log( "[" + getClass().getSimpleName() + "] default ... " ); 

			strInputFile = null ;
			blnSuccess = viewerManager.hasSignature();
 			setVerifiedFileName( sourceFileName );
			setSignedFileName( strInputFile );
		}

		viewerManager.log( "[" + getClass().getSimpleName() + "] verified file name \"" + getVerifiedFileName() + "\"" ); 
		viewerManager.log( "[" + getClass().getSimpleName() + "] signed file name \"" + getSignedFileName() + "\"" ); 
 		viewerManager.log( "[" + getClass().getSimpleName() + "] verification available - " + blnSuccess ); 

		 return blnSuccess;
	}

	/**
	 * Detaches the data of an attached signature container into temporary files
	 * @param in_strSignedFileName The name of the signed file
	 * @return The result code of the detach operation
	 */
	private synchronized int detachSignedFile( 
			final String in_strSignedFileName )
	{
       
		Logger2.logDebug( " processing detach \"" + 
					in_strSignedFileName + "\"" );

		boolean     blnSuccess           = false;
		// This initial value is returned unchanged when the temporary files could not be created
		// and no detach was attempted.
		int         insResult        = -1073741824;

		String      strInputFile       = null; 
		String      strTempFilePath    = null; 
		String      strFilePath          = null; 
		String      strFileName          = null; 
		String      strBareName          = null; 
		
		String      strVerifiedFileName = null;
		String      strTempSignFileName            = null;

		String      strFileSeparator     = null;

		File        instTempVerifiedFile = null;
		File        instTempSignedFile   = null;
		File        instSignedFile          = null;

		int         insDotIndex          = -1;

		strFileSeparator = System.getProperty("file.separator");
		strInputFile = in_strSignedFileName;

		instSignedFile = new File( strInputFile );
		strTempFilePath = instSignedFile.getPath();
		// The parent path is cut at the last separator and always gets a trailing separator; it is
		// used only in the debug trace.
		insDotIndex = strTempFilePath.lastIndexOf( strFileSeparator );

		if ( insDotIndex != -1 )
		   strFilePath = strTempFilePath.substring( 0 , insDotIndex );
		else
		   strFilePath = strTempFilePath;

		if ( !strFilePath.endsWith( strFileSeparator ) )
		   strFilePath +=  strFileSeparator;

		Logger2.logDebug( " file path \"" + strFilePath + "\"" );

		 	/**
		 		* Get the filename from the
		 		* sourece SignDataFile
		 		*/
			strFileName = instSignedFile.getName();
			Logger2.logDebug( " file name \"" + strFileName + "\"" );

			/**
		 		* Create a base name for the output files
		 		*
		 		* Because usually DER|BER-encoded files have as extension *.p7m,
		 		* the signed file contains the realfiledata + this extension.
		 		* But if the signed file contains as suffix a *.p7m, the real filename
		 		* has to be generated by removing the extension.
		 		*
 		   	*/
			insDotIndex = strFileName.lastIndexOf(".");
			// Only ".p7m" is stripped: "contract.pdf.p7m" gives the base "contract.pdf", while
			// other names stay whole.
			if ( true == strFileName.endsWith( ".p7m" ) )
			{
				  if ( insDotIndex != -1 )
				  {
						strBareName = strFileName.substring( 0 , insDotIndex ); 
				  }
				  else
				  {
						strBareName = strFileName;
				  }
			}
			else
			{
				  strBareName = strFileName;
			}

			String strTmpSign    = null;
		  String strTmpVerified = null; 
			
			Logger2.logDebug( " basis file name \"" + strBareName + "\"" ); 

			// Both prefixes end in ".tmp", so they always meet the three-character minimum of
			// createTempFile. The temp directory keeps them apart with a unique part and the
			// ".dtf" or ".dtf.p7s" suffix.
			strTmpVerified = strBareName + ".tmp";
			strTmpSign     = strBareName + ".tmp";

			try
			{
			  // in a new directory that only this user can write to, as their names are used again
			  // after the files are deleted below
			  File instTempDir = Files.createTempDirectory( "detach" ).toFile();
			  instTempDir.deleteOnExit();
			  instTempVerifiedFile    = File.createTempFile( strTmpVerified, ".dtf", instTempDir );
			  strVerifiedFileName     = instTempVerifiedFile.getAbsolutePath();

		  	instTempSignedFile = File.createTempFile( strTmpSign, ".dtf.p7s", instTempDir );
  			strTempSignFileName = instTempSignedFile.getAbsolutePath();
			}
			catch ( IOException exc )
			{
				  Logger2.logException( exc.toString(), exc );
    	  }

			if ( (null != instTempVerifiedFile) && (null != instTempSignedFile) ) 
			{
				  // createTempFile leaves empty files behind. They are deleted again so that only
				  // the unique names reach detachFile.
				  if ( true == instTempVerifiedFile.exists() )
					{
						  viewerManager.log( "[" + getClass().getSimpleName() + "] !file \"" + strVerifiedFileName + "\" exist " );
						  try
						  {
							  	/**
						       * first ! if exists delete
						       */
								blnSuccess = instTempVerifiedFile.delete();
								viewerManager.log( "[" + getClass().getSimpleName() + "] file \"" + strVerifiedFileName + "\" deleted - " + blnSuccess );
						  }
						  catch( Exception exc )
						  {
							  	ErrorReporter.getInstance().report(
									exc, 
									null, 
									ErrorReporter.ERROR_IO );
						  }
  				}

					if( true == instTempSignedFile.exists() )
					{
						try
						{
								/**
										 * first ! if exists delete
										 */
								instTempSignedFile.delete();
						}
						catch( Exception exc )
						{
								ErrorReporter.getInstance().report(
									exc, 
									null, 
									ErrorReporter.ERROR_IO );
						}
					}

			  	FileTypeIdentifier instFileTypeIdentifier = 
					  new FileTypeIdentifier( 
								in_strSignedFileName,
								viewerManager.getDataType(),
								viewerManager);															                   

					  // detach the signed data into the temporary files
          insResult = instFileTypeIdentifier.detachFile( 
						        strVerifiedFileName, 
						        strTempSignFileName);
 			 }

			 // Any result other than the success code, including the untouched initial value, is
			 // passed on as a failure.
			 if ( 553648129 != insResult )
			 {
			        viewerManager.log( "[" + getClass().getSimpleName() + "] detach file - failed " );	 
					  viewerManager.onDetachFailed( null );
			 }
        else
        {
        			viewerManager.log( "[" + getClass().getSimpleName() + "] detach file - successful " );	 
    	  }
		 

	  /**
      * Set the verified file
      */
	  setVerifiedFileName( strVerifiedFileName );

      /**
       * Set the signed file
       */
	  setSignedFileName( strTempSignFileName );

      Logger2.logDebug( " verified file name \"" + strVerifiedFileName + "\"" );
	  Logger2.logDebug( " signed file name \"" + strTempSignFileName + "\"" );
      
      return insResult;
	}

	/**
	 * Sets the file that was verified
	 * @param in_verifiedFileName The file that were verified
	 */	
	public void setVerifiedFileName( String in_verifiedFileName )
	{
		verifiedFileName = in_verifiedFileName;
	}

	/**
	 * Returns the file that was verified
	 * @return The file that were verified
	 */	
	public String getVerifiedFileName()
	{
		return verifiedFileName;
	}

	/**
	 * Sets the name of file that was signed
	 * @param in_signedFileName The file that were signed
	 */	
	public void setSignedFileName( String in_signedFileName )
	{
		signedFileName = in_signedFileName;
	}

	/**
	 * Returns the name of the file that was signed
	 * @return The file that were signed
	 */	
	public String getSignedFileName()
	{
		return signedFileName;
	}

}
