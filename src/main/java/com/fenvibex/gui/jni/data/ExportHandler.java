/*
 * Exports certificates and CRLs by building a native command, committing it through a pooled
 * OLSC_NativeData object, and turning the reply into a localized message for the user. Both export
 * methods follow the same path: the raw reply is logged through the UiSettings sink, and the fixed
 * replies <FAILED/>, <WRITE_PROTECTED/> and <EXIST/> are matched without regard to case. Any other
 * reply goes to parseSucceedCount for the number of exported items. Success messages are shown
 * inside the parsing branch, while failure text is collected in one variable and shown once at the
 * end, only when the export did not succeed.
 */
package com.fenvibex.gui.jni.data;

import static com.fenvibex.log.Logger2.logDebug;
import static com.fenvibex.log.Logger2.logException;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

public class ExportHandler
{
    
    /**
     * Supplies every displayed text by key; it is used without a null check, so the constructor
     * must receive a non-null value.
     */
    private LanguageManager  resourceBundle = null;
    
    /**
     * Receives both the raw reply log and every message shown to the user.
     */
    private UiSettings     messageSink = null; 
    
    public ExportHandler( final UiSettings messageSink, LanguageManager resourceBundle )
    {
        this.messageSink = messageSink;
        this.resourceBundle = resourceBundle;
    }
    
    /**
     * For exporting certificates
     * @param i_source
     * @param i_certNum
     * @param nOutputFile
     * @param nNumExport
     * @return is the operation succeed (boolean)
     */
    public boolean exportCertificates(  final String i_source,
                                        final String i_certNum,
                                        final String nOutputFile,
                                        final int    nNumExport )
    {
        String wrongMsg = null;
        boolean bSucceed = false;
        
        // The export count is passed into the command as its decimal string.
        final String request = NativeCommandBuilder.getInstance()
                                        .exportCert(
                                        i_source, i_certNum, nOutputFile, String.valueOf( nNumExport ) );
        
        logDebug(  " request to export of certificate: "+request );
        
        try
        {
            // getInstance takes a pool slot. Only an UnsatisfiedLinkError from the native layer is
            // handled below; any other throwable propagates to the caller.
            String sResponse = OLSC_NativeData.getInstance()
                                                        .doCommit( request );
            logDebug( " Certificate export - answer >" + sResponse +"<" );
            
            if( null != sResponse )
            {
                // The log tag includes the requested count, so five certificates give the tag
                // jExportCertsCount_5.
                messageSink.logXmlData( sResponse, "jExportCertsCount_" + nNumExport );
                
                if( sResponse.equalsIgnoreCase( "<FAILED/>" ) )
                {
                    wrongMsg = resourceBundle.getText( "ID_TXT_QUERY_ERROR" )
                                 + '\n' + resourceBundle.getText( "ID_TXT_ERROR_ACTION_CANCEL" );
                }
                else if( sResponse.equalsIgnoreCase( "<WRITE_PROTECTED/>" ) )
                {
                    // A single export names the output file in the message; several exports use
                    // the generic certificates label instead.
                    if( nNumExport == 1 )
                    {
                        wrongMsg = resourceBundle.getText( "ID_TXT_FILE1" ) +' '+ "\"" + nOutputFile + "\" - " +'\n'
                                + resourceBundle.getText( "ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED" );
                    }
                    else
                    {
                        wrongMsg = resourceBundle.getText( "ID_TXT_CERTIFICATES" ) +' '+ "- " +'\n'
                                + resourceBundle.getText( "ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED" );
                    }
                }
                else if( sResponse.equalsIgnoreCase( "<EXIST/>" ) )
                {
                    wrongMsg = resourceBundle.getText( "ID_TXT_FILE1" ) +' '+ "\"" + nOutputFile + "\" - " +'\n'
                                + resourceBundle.getText( "ID_TXT_FILE_EXIST1" );
                }
                else
                {
                    // A reply that matches none of the fixed forms and has no parsable count
                    // leaves wrongMsg null, so nothing is shown and false is returned.
                    int succeed =  parseSucceedCount( sResponse );
                    if( -1 != succeed )
                    {
                        bSucceed = true;
                        // Both sides of & are evaluated, which does no harm here since neither has
                        // side effects. Only the case of one certificate requested and one
                        // exported gets the short info text.
                        if( ( 1 == succeed ) & ( 1 == nNumExport ) )
                        {
                            wrongMsg = resourceBundle.getText( "ID_TXT_EXPORT_INFO" );
                        }
                        else
                        {
                            // For 3 of 5 exported, the message reads 3, the localized "from" text,
                            // 5, the certificates label, then the export info text.
                            wrongMsg = succeed +" "+ resourceBundle.getText( "ID_TXT_TOOL_FROM" ) 
                                                     + ' ' + nNumExport +' '+ resourceBundle.getText( "ID_TXT_CERTIFICATES2" ) +' '
                                                     + resourceBundle.getText( "ID_TXT_EXPORT_INFOZ" );
                        }                    
                        // Success is shown here with 0 as the message type. The final block is
                        // skipped because bSucceed is now true, even though wrongMsg holds this
                        // text.
                        messageSink.showMessage( wrongMsg, 
                                                    0, 
                                                    resourceBundle.getText( "ID_TXT_CERT_EXPORT" ) );                
                    }
                }
            }
            else
            {
                // A null reply is reported as a generic not-exported failure, without naming the
                // output file.
                wrongMsg = resourceBundle.getText( "ID_TXT_CERTIFICATE" ) +' '+ resourceBundle.getText( "ID_TXT_NOT_EXPORTEDP" ) +'\n';        
            }                
        }
        catch( UnsatisfiedLinkError ule )
        {
            logException( ule.toString(), ule );
            // The link error's own text is appended after a line break, and a single export also
            // names the output file.
            if( nNumExport == 1 )
            {
                wrongMsg = resourceBundle.getText( "ID_TXT_CERTIFICATE_1" ) +'\"'
                    + ' ' + nOutputFile +"\" "
                    + resourceBundle.getText( "ID_TXT_NOT_EXPORTED" ) +'\n' + ule.toString();
            }
            else
            {
                wrongMsg = resourceBundle.getText( "ID_TXT_CERTIFICATE" ) +' '
                + resourceBundle.getText( "ID_TXT_NOT_EXPORTEDP" ) +'\n' + ule.toString();
            }
        }
        
        // Failure text is shown once, here, with 3 as the message type; success paths have already
        // displayed their own message.
        if( ( false == bSucceed ) && ( null != wrongMsg ) )
        {
            messageSink.showMessage( wrongMsg, 
                                        3, 
                                        resourceBundle.getText( "ID_TXT_CERT_EXPORT" ) );
        }
        
        return bSucceed;
        
    } // method exportCertificates
    
    /**
     * For exporting CRLs
     * @param String i_source 
     * @param String i_crlName 
     * @param String i_outputFile 
     * @param int     i_exportCount
     * @return if the operation succeed
     */
    public boolean exportCRLs(  final String    i_source,
                                final String    i_crlName,
                                final String    i_outputFile,
                                final int       i_exportCount )
    {
        String wrongMsg = null;
        boolean bSucceed = false;
        
        // Unlike the certificate command, the CRL command carries no count; i_exportCount only
        // shapes the messages.
        String request = NativeCommandBuilder.getInstance()
                                                .exportCrl( i_source, i_crlName, i_outputFile );
        try
        { 
            String sResponse = OLSC_NativeData.getInstance()
                                                    .doCommit( request );
            logDebug( " CRL export - response >" + sResponse +"<" );
            
            if( null != sResponse )
            {
                // The log tag is fixed here, whatever the count.
                messageSink.logXmlData( sResponse, "jExportCRLs" );
                
                if( sResponse.equalsIgnoreCase( "<FAILED/>" ) )
                {
                    wrongMsg = resourceBundle.getText( "ID_TXT_QUERY_ERROR" )
                                 + '\n' + resourceBundle.getText( "ID_TXT_ERROR_ACTION_CANCEL" );
                }
                else if( sResponse.equalsIgnoreCase( "<EXIST/>" ) )
                {
                    wrongMsg = resourceBundle.getText( "ID_TXT_CRL" ) +" \"" + i_outputFile + "\" - "+'\n'
                    + resourceBundle.getText( "ID_TXT_FILE_EXIST1" );
                }
                else if( sResponse.equalsIgnoreCase( "<WRITE_PROTECTED/>" ) )
                {
                    if( i_exportCount == 1 )
                    {
                        wrongMsg = resourceBundle.getText( "ID_TXT_FILE1" )
                        + " \"" + i_outputFile + "\" - "+'\n' + resourceBundle.getText( "ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED" );
                    }
                    else
                    {
                        wrongMsg = resourceBundle.getText( "ID_TXT_CRL" )+ " - "+'\n' 
                        + resourceBundle.getText( "ID_TXT_OUTPUT_FILE_IS_WRITEPROTECTED" );
                    }
                }
                else
                {
                   int succeed = parseSucceedCount( sResponse );
                   if( -1 != succeed )
                   {
                      bSucceed = true;
                      // Unlike the certificate path, every success uses the count form, so 1 of 1
                      // still reads 1, "from", 1, the CRLs label, then the export info text.
                      wrongMsg = succeed +" "+ resourceBundle.getText( "ID_TXT_FROM" ) +' '+ i_exportCount +' '
                                   + resourceBundle.getText( "ID_TXT_CRLS" )
                                   +' '+ resourceBundle.getText( "ID_TXT_EXPORT_INFOZ" );
                      
                      messageSink.showMessage( wrongMsg, 
                                                0, 
                                                resourceBundle.getText( "ID_TXT_EXPORT_CRL" ) );
                   }
                }
            }
            else // sResponse == null
            { 
                wrongMsg = "CRL \"" +i_outputFile +"\" "+ resourceBundle.getText( "ID_TXT_NOT_EXPORTED" );
            }
        }
        catch( UnsatisfiedLinkError ule )
        {
            logException( " CRL export: "+ule.toString(), ule );
            // Uses getMessage rather than toString, so only the error's detail text follows the
            // line break.
            wrongMsg = "CRL\" " + i_outputFile + "\" "
            + resourceBundle.getText( "ID_TXT_NOT_EXPORTED" ) +'\n' + ule.getMessage();
        }
        
        if( ( false == bSucceed ) && ( null != wrongMsg ) )
        {
            messageSink.showMessage( wrongMsg, 
                                        3, 
                                        resourceBundle.getText( "ID_TXT_EXPORT_CRL" ) );
        }
        
        return bSucceed;
    }
       
    
    /**
     * Returns the integer between the first '=' and the first '/' of the reply, or -1 when either
     * character is missing or the text between them is not a plain integer. For x=12/ the
     * substring is 12 and 12 is returned. For x="12"/ the substring still holds the quotes,
     * parseInt fails, and -1 results.
     */
    public int parseSucceedCount( String sResponce )
    {
        int count = -1;
        String str;
        int idx1 = sResponce.indexOf( "=" );
        if( idx1 != -1 )
        {
            int idx2 = sResponce.indexOf( "/" );
            if( idx2 != -1 )
            {
                str = sResponce.substring( idx1 + 1, idx2 );
                logDebug( "secceed = " + str );
          
                try
                {
                    count = Integer.parseInt( str );
                }
                catch( NumberFormatException p )
                {
                  // not a number: count stays -1
                }
            }       
        }
      
        return count;
    }

    
} // class ExportHandler
