package com.fenvibex.pdf.viewer;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.log.Logger2;
import com.fenvibex.semk.signature.filetype.FileTypeIdentifier;
import com.fenvibex.semk.fileformat.DataFormatDetector;

/**
 * checks and defines a data type with respect to the data type container
 * support by the Viewer
 */
public class FileTypeChecker
  {
    private PdfViewerController viewer = null;

    protected FileTypeChecker(PdfViewerController v)
    {
      viewer = v;
    }

    /** process defining the file type for the file and for buffer
     *
     */
    public synchronized boolean verifyDataType(byte[] buffer, String fileName, int mode)
    {
      // Mode 0 checks the named file with its hash, and mode 1 checks the buffer. Any other mode
      // leaves type 0 and goes to the supported-type test. Returns false only for the two failure
      // values; an unsupported type still returns true, with typeDefined false.
      viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] processing ...");
      int type = 0;

      boolean checkFile = false;
      switch (mode)
      {
        case 0:

            viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] going to check a file type of the "+
                           "\"" + fileName + "\"");
             checkFile = true;

            // defines file type and keeps the part of a Signature header.
            type = checkFileType(fileName, viewer.getEncodedHash(), true);

            // This value also takes the failure branch below, which then ends the viewer.
            if (type == -517935104)
            {
              Logger2.logError(" manupulation detected!");
            }

        break;

        case 1:
            viewer.logDebug("processCheckDataType(): going to check a data type for the buffer ...");
            type = detectDataType(buffer);
        break;
      }

      // nethier file type defined nor container data type,
      // raising an error
      //
      if ( (type == -1073741824) ||
           (type == -517935104)
         )
      {
         // Both failure values leave the viewer with the generic failure type, no buffer,
         // typeDefined false and finished set. The path is kept for file checks and emptied for
         // buffer checks.
         viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] data type checking completed with an error ...");
         viewer.setFileType(-1073741824);
         viewer.setDataTypeSupported(false);

         viewer.setSourceType(mode);

         if (true == checkFile)
         {
           viewer.setDocumentFileName(fileName);
         }
         else
         {
           viewer.setDocumentFileName("");
         }

         viewer.setDataPending(false);
         viewer.setDocumentBytes(null);

         // The viewer is ended only after its state has been reset above.
         if (type == -517935104)
         {
              Logger2.logError(" manupulation detected, going to endByReasonSecurity()! ");
              viewer.endBySecurity();
         }

         return false;
      }
      else if (true == viewer.isSupportedType(type))
      {
        int mode_only = 1;

        // A supported file is marked supported again (a disposed document cleared the flag);
        // the pending flag is cleared only for buffers.
        if (true == checkFile)
        {
          viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] file type was defined, continue ...");
          viewer.setDataTypeSupported(true);
        }
        else
        {
          viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] data type was defined, continue ...");
          viewer.setDataTypeSupported(true);
          viewer.setDataPending(false);
        }
      }
      else
      {
        // Unlike the failure branch, the file path is left untouched for buffer checks.
        viewer.logDebug("["+this.getClass().getSimpleName()+"] [processCheckDataType] sets data type not supported ...");
        viewer.setDataTypeSupported(false);
        viewer.setSourceType(mode);

        if (true == checkFile)
        {
          viewer.setDocumentFileName(fileName);
        }
        viewer.setDocumentBytes(null);
        viewer.setDataPending(false);
      }

      return true;
    }

    /** defines container for the buffer
     */
    private synchronized int detectDataType(byte[] buffer)
    {
      // Returns the detector result, or the failure value when the detector reports it or its
      // native library is missing; in that case the error is also shown to the user. Type and
      // signature type are set on the viewer only on success. Other exceptions propagate.
      DataFormatDetector typeDetector = new DataFormatDetector();

      int result = 0;
      boolean isDefined = false;

      try
      {
          // define data type
          result = typeDetector.detectDataType(buffer);

          viewer.logDebug("checkDataType(): return >"+result+"<");
          if (result == -1073741824)
          {
            Logger2.logError("file type definition failed "+ Integer.toHexString(result));
          }
          else
          {
            isDefined = true;

            int type = result;
            viewer.logDebug("checkDataType():  defined data type = "+ type);

              viewer.setFileType(type);
              viewer.setContainerType(typeDetector.getSignatureType());
          }
      }
      catch(UnsatisfiedLinkError e)
      {
          if (Logger2.isDebugEnabled())
          {
              Logger2.logError("identifying of the data type failed "+ e.getMessage());
          }

          ErrorHandler2.getInstance().report(e, viewer.getSessionId(), ErrorHandler2.LEVEL_ERROR);
      }

      if (false == isDefined)
      {
         return -1073741824 ;
      }
      return result;
    }

    /** wrapping methods to obtain a file type.
     */
    public synchronized int checkFileType(String fileName, String fileHash, boolean signature)
    {
      // Only the identifier's success value counts as identified. One other value is passed
      // through, and every other result becomes the generic failure value. With signature false,
      // the file type is returned without touching the viewer. If identification throws, the
      // result is the failure value when signature is true and 0 when it is false.
      viewer.logDebug("["+this.getClass().getSimpleName()+"] [checkFileType] processing ...");
      viewer.logDebug("["+this.getClass().getSimpleName()+"] [checkFileType] going to check a file type of the "+
                               "\"" + fileName + "\" and its hash >" + fileHash+"<");

      int type = 0;
      boolean isDefined = false;

      FileTypeIdentifier typeIdent = new FileTypeIdentifier(fileName, fileHash, viewer);

      try
      {
          // define data type
          int result = typeIdent.identify();

          if (result != 553648129)
          {
              Logger2.logError("file type definition failed "+Integer.toHexString(result));
              if ((result == -517935104))
              {
                  Logger2.logError(" manupulation detected! "+Integer.toHexString(result));
                  return -517935104;
              }
              else
              {
                  return -1073741824;
              }
          }
          else
          {
           // file type defined, logs it and gets a signature type
           //
            type = typeIdent.getFileType();
            viewer.logDebug("["+this.getClass().getSimpleName()+"] [checkFileType] defined file type = "+ type);

            if (true == signature) // defines a signature type
            {
                // file type obtained, gets the signature type
                int signatureType = typeIdent.getDataType();

                viewer.logDebug("["+this.getClass().getSimpleName()+"] [checkFileType] defined signature container >"+
                              Integer.toHexString(signatureType) + "<");

                // file type identification was sucess, update the viewer
                viewer.setFileType(type);
                viewer.setContainerType(signatureType);

                isDefined = true;
            }
            else // just a simple call, to process defining the type only
            {
               return type; // exit, don't sets a signature type
            }
           }
      }
      catch(UnsatisfiedLinkError e)
      {
        if (Logger2.isDebugEnabled())
        {
            Logger2.logError("identifying of the file type failed "+ e.getMessage());
        }

        ErrorHandler2.getInstance().report(e, viewer.getSessionId(), ErrorHandler2.LEVEL_ERROR);
      }
      catch(Exception e)
      {
        if (Logger2.isDebugEnabled())
        {
            Logger2.logError("identifying of the file type failed "+ e.getMessage());
        }

        ErrorHandler2.getInstance().report(e, viewer.getSessionId(), ErrorHandler2.LEVEL_ERROR);
      }

      // validation, since the file type was defined successful,
      // but a signatute type wasn't obtained
      if ( (false == isDefined) &&
           (true == signature)
         )
      {
         // Reached only when identification threw while a signature type was requested.
         return -1073741824;
      }

      return type;
    }

  }
