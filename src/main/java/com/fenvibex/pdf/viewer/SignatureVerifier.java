/*
 * Decides whether signature verification can be offered for the current file, and which files it
 * runs on. checkAvailability runs verifySignature and caches the answer for isAvailable. The
 * branch taken depends on the controller's file type and container type, so setFileName and the
 * controller state must be set first. An attached PKCS7 container is split by detachFile into two
 * temporary files, which become the verified and signed names and are marked for cleanup. A
 * detached container instead points at the .p7s file and the data file beside it, and reset
 * deletes any marked files and clears all state.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.semk.signature.filetype.FileTypeIdentifier;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SignatureVerifier
{

  /**
   * controller
   */
  private PdfViewerController context  = null;
  /**
   * The data file to verify: the user's file, the .p7s name with its suffix stripped, or a
   * temporary file from detachFile.
   */
  private String              verifiedFileName = null;
  /**
   * The signature file: the .p7s file or a temporary file from detachFile; null for PDF and other
   * types.
   */
  private String              signedFileName = null;
  
  private String              fileName = null;
  
  private boolean             detached = true;
  private boolean             available = false;

  
  /**
   * Set to true only on the attached-container path; while it is false, deleteTempFiles deletes
   * nothing.
   */
  private boolean             cleanupPending = false;
  
  public SignatureVerifier(PdfViewerController context)
  {
    setCleanupPending(false);
    this.context = context;
    detached     = false;
  }
  
  
  
  /**
   * 
   * @param fileName a file name to verify
   */
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }
  
  /**
   * Both this method and isAvailable are synchronized, so isAvailable waits while a check is
   * running.
   */
  public synchronized boolean checkAvailability()
  {
    Log.debug(" going to define an availablility the signature verification ");
    boolean result = verifySignature();
    
    context.logDebug(" verification available: " + result);
    
    available = result;
    
    return result;
  }
  
  public synchronized boolean isAvailable()
  {
    return available;
  }
  
  public void reset()
  {
    // Temporary files are deleted before the names are cleared, because deleteTempFiles finds them
    // through the getters.
    deleteTempFiles();
    
    available = false;
    detached = false;
    
    fileName = null;
    signedFileName = null;
    verifiedFileName = null;
  }
  
  private void setCleanupPending(boolean pending)
  {
    cleanupPending = pending;
  }
  

  
  private boolean isCleanupPending()
  {
    return cleanupPending;
  }
  
  private void deleteTempFiles()
  {
    context.logDebug( "[" + getClass().getSimpleName() + "] going to check files to delete ...");
    
    if ( true == isCleanupPending())
    {
      // These locals shadow the fields; their values come from the getters.
      String verifiedFileName = getVerifiedFileName();
      
      context.logDebug( "[" + getClass().getSimpleName() + "] check a pure file \"" + verifiedFileName + "\"");
      
      File verifiedFile     = (null == verifiedFileName) ? null : new File( verifiedFileName );
      
      if ( null != verifiedFile && true == verifiedFile.exists())
      {
        boolean result = verifiedFile.delete();
        
        context.logDebug( "[" + getClass().getSimpleName() + "] file \"" + verifiedFileName + "\" deleted - " + result);
      }
      else
      {
        context.logDebug( "[" + getClass().getSimpleName() + "] file \"" + verifiedFileName + "\" was not found ");
      }
      
      String signedFileName = getSignedFileName();
      
      context.logDebug( "[" + getClass().getSimpleName() + "] check a signed file \"" + signedFileName + "\"");
      
      File signedFile = (null == signedFileName) ? null : new File( signedFileName );
      
      if ( null != signedFile && true == signedFile.exists())
      {
        boolean result = signedFile.delete();
        
        context.logDebug( "[" + getClass().getSimpleName() + "] file \"" + signedFileName + "\" deleted - " + result);
      }
    }
    
    // The flag is cleared even when nothing was deleted, so a second call does nothing.
    setCleanupPending(false);
  }
  
  /**
   * 
   * @return true is signature exist, otherwise false.
   */
  public synchronized boolean verifySignature()
  {
    if (Log.isDebugEnabled())
    {
      Log.debug(" checks signature container ... ");
    }
    
    // A local result that shadows the field; checkAvailability stores it.
    boolean available = false;
 
    detached = false;
    

    String fileName      = this.fileName;
    
    int fileType = context.getFileType();
    
    Log.debug(" file type: " + fileType);
    
    if ( context.getFileType() == 114 )        // 0x72, PKCS7_SignedData
    {
      context.logDebug( "[" + getClass().getSimpleName() + "] it is file type - PKCS7_SignedData");
      
      int strLen       = fileName.trim().length();
      // For "contract.pdf.p7s" the last period is at index 12, so the detached branch derives the
      // data file name "contract.pdf".
      int indexPeriod  = fileName.lastIndexOf( "." );
      
      if (indexPeriod == -1)
      {
        indexPeriod = strLen - 1;
      }
      
      // check is it  attached or not
      int containerType = context.getContainerType();
      
      Log.debug(" signature container type: " + containerType );
      
      if (containerType == 4194304)   // 0x40 0000, attached
      {
        context.logDebug( "[" + getClass().getSimpleName() + "] signature container - attached, make DetachFile ");

        context.logDebug( "[" + getClass().getSimpleName() + "] detach file " + fileName );
        
        available = true;
        
        // available is set before detaching, and is reset to false only when detachFile does not
        // return the success code.
        int result = detachFile( fileName );
        
        if (553648129 == result)
        {
          // processing OK 
          setCleanupPending(true);
        }
        else
        {
          // failure
          setCleanupPending(true);
          deleteTempFiles();
          available = false;
          setCleanupPending(false);
          
          setVerifiedFileName(null);
          setSignedFileName(null);
          
          if (result == -517935104)
          {
            // special error code, the controller is notified
            context.setLoading(true);
          }
        }
      }
      else if (containerType == 1073741824) // 0x4000 0000, detached
      {
        context.logDebug( "[" + getClass().getSimpleName() + "] signature container - detached");

        detached = true;
        
        // original file
        String verDataFileName = fileName;
        
        // Only a .p7s suffix is stripped; for any other name, the data file name equals the signed
        // file name.
        if (fileName.endsWith(".p7s"))
        {
          verDataFileName = fileName.substring(0, indexPeriod);
        }
        
        File file = new File( verDataFileName );
        
        // The names are recorded before the existence check, so they stay set even when available
        // ends up false.
        setVerifiedFileName(verDataFileName);
        setSignedFileName(fileName);
        
        // check a file exist
        if ( true == file.exists())
        {
          context.logDebug( "[" + getClass().getSimpleName() + "] original data-file \"" + verDataFileName + "\" exist ");
          
          available = true;
        }
        else
        {
          available = false;
          
          context.logDebug( "[" + getClass().getSimpleName() + "] file \"" + verDataFileName + "\" was not found! ");
        }
      }
    }
    else if ( context.getFileType() == 4100 )  // 0x1004, PDF
    {
      context.logDebug( "[" + getClass().getSimpleName() + "] pdf document");

      // For PDF and for every other file type, availability comes from the controller's metadata
      // flag, and the file itself is the one verified.
      available = context.isMetaDataAvailable();
      
      context.logDebug(" PDF File \"" + fileName + "\", contains a signature - " + available);
      
      setVerifiedFileName(fileName);
      setSignedFileName(null);
    }
    else
    {
      context.logDebug( "[" + getClass().getSimpleName() + "] default ... ");

      available          = context.isMetaDataAvailable();
      setVerifiedFileName(fileName);
      setSignedFileName(null);
    }
    
    context.logDebug( "[" + getClass().getSimpleName() + "] verified file name \"" + getVerifiedFileName() + "\"");
    context.logDebug( "[" + getClass().getSimpleName() + "] signed file name \"" + getSignedFileName() + "\"");
    
    context.logDebug( "[" + getClass().getSimpleName() + "] verification available - " + available);

    return available;
  }
  
  /**
   * processing detach signature: the content of the signed file is split into
   * temporary files.
   * @param fileName a file name to process
   * @return result of operation, 553648129 if processing is OK
   */
  private synchronized int detachFile( String fileName )
  {
    Log.debug(" processing detach \"" + fileName + "\"" );
    
    String   tempDataFileName = null;                     // temporary file name for original file
    String   tempP7sFileName  = null;                     // temporary file name for signed file
    String   tempDataFilePrefix = null;
    String   tempP7sFilePrefix = null;
    
    String pathToFile = null;
    String nameOfFile = null;
    String fileNamePart = null;
    
    // Path parts are split on the platform separator. On a system using "/",
    // "/docs/report.pdf.p7m" gives the path "/docs/" and the name "report.pdf.p7m".
    String fileSeparator = System.getProperty("file.separator");
    
    int periodIdx = 0;
    
    // get file path
    File f = new File (fileName);
    nameOfFile = f.getPath();
    
    // get path
    periodIdx = nameOfFile.lastIndexOf (fileSeparator);
    
    if (periodIdx  != -1)
    {
      pathToFile = nameOfFile.substring(0, periodIdx);
    }
    else
    {
      pathToFile = nameOfFile;
    }
    
    if (!pathToFile.endsWith(fileSeparator))
    {
      pathToFile += fileSeparator;
    }
    
    Log.debug(" file path \"" + pathToFile + "\"");
    
    
    nameOfFile = f.getName();
    
    Log.debug(" file name \"" + nameOfFile + "\"");
    
    
    
    periodIdx = nameOfFile.lastIndexOf (".");
    
    // get file name part for existed file
    if (nameOfFile.endsWith(".p7m"))
    {
      if (periodIdx != -1)
      {
        fileNamePart = nameOfFile.substring(0, periodIdx);
      }
      else
      {
        fileNamePart = nameOfFile;
      }
    }
    else
    {
      fileNamePart = nameOfFile;
    }

    Log.debug(" basis file name \"" + fileNamePart + "\"");

    
    tempDataFilePrefix  = fileNamePart + ".tmp";  // temporary file name (prefix) for signed data
    tempP7sFilePrefix   = fileNamePart + ".tmp";  // temporary file name (prefix) for split content of signed data with signature
    
    File tempDataFile  = null;
    File tempP7SFile   = null;

    
    // If the temporary files cannot be created, this starting value is returned. It is not the
    // success code, so the caller treats it as a failure.
    int result = -1073741824;
    
    // create temporary files
    try
    {
      // in a new directory that only this user can write to, as their names are used again after
      // the files are removed below
      File tempDir = Files.createTempDirectory("detach").toFile();
      // deleteOnExit removes the directory only if it is empty at JVM exit, so the files inside
      // must be removed by deleteTempFiles.
      tempDir.deleteOnExit();
      // createTempFile inserts generated characters between prefix and suffix, for example
      // report.pdf.tmp1234567.dtf, so the two names differ.
      tempDataFile = File.createTempFile(tempDataFilePrefix, ".dtf", tempDir);
      tempDataFileName = tempDataFile.getAbsolutePath();
      
      tempP7SFile = File.createTempFile(tempP7sFilePrefix, ".dtf.p7s", tempDir);
      tempP7sFileName = tempP7SFile.getAbsolutePath();
    }
    catch (IOException ex)
    {
      Log.error(ex.toString(), ex);
    }
    
    if ( null != tempDataFile && null != tempP7SFile )
    {
      // createTempFile leaves empty files behind. They are deleted so that only their unique names
      // remain, and those names are passed to FileTypeIdentifier.detachFile.
      if (tempDataFile.exists())
      {
        context.logDebug( "[" + getClass().getSimpleName() + "] !file \"" + tempDataFileName + "\" exist ");

        try
        {
          boolean deleted = tempDataFile.delete();
          
          context.logDebug( "[" + getClass().getSimpleName() + "] file \"" + tempDataFileName + "\" deleted - " + deleted);
        }
        catch (Exception e)
        {
          ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);
        }
      }
      
      if (tempP7SFile.exists())
      {
        try
        {
          tempP7SFile.delete();
        }
        catch (Exception e)
        {
          ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);
        }
      }
      
      // The controller's encoded hash goes along with the file; if detaching fails, the hash is
      // cleared below.
      FileTypeIdentifier ftd = new FileTypeIdentifier( fileName, context.getEncodedHash(), context);
      
      result = ftd.detachFile( tempDataFileName, tempP7sFileName );
    }
    
    if ( 553648129 ==  result )
    {
      context.logDebug( "[" + getClass().getSimpleName() + "] detach file - successful ");
    }
    else
    {
      context.logDebug( "[" + getClass().getSimpleName() + "] detach file - failed ");
      context.setEncodedHash(null);
    }
    
    // The names are stored even on failure; verifySignature then deletes those files before
    // clearing the names.
    verifiedFileName = tempDataFileName;
    signedFileName   = tempP7sFileName;
    
    Log.debug(" verified file name \"" + verifiedFileName + "\"");
    Log.debug(" signed file name \"" + signedFileName + "\"");
    
    return result;
  }
  
  public void setVerifiedFileName(String s)
  {
    verifiedFileName = s;
  }
  
  public String getVerifiedFileName()
  {
    return verifiedFileName;
  }
  
  public void setSignedFileName(String s)
  {
    signedFileName = s;
  }
  
  public String getSignedFileName()
  {
    return signedFileName;
  }
  
}
