/*
 * Lets the user pick a certificate file and turns it into a Certificate2 by asking the native
 * layer. openFileChooser shows an open dialog filtered on the cer extension with localized labels
 * and returns what the file dialog helper returns. loadCertificate sends a get-cert-info-by-file
 * command built from the frame's search term and that path, then parses the XML reply with
 * CertXmlParser. The constructor captures resources, text, the selection dialog and the frame from
 * the given EncryptorFrame.
 */
package com.fenvibex.gui.encryptor;

import java.util.List;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Helper class to read encryption certificate from file.
 * 
 */
public class CertificateFileLoader extends Thread
{
    private SwingUiHelper resources = null; 
    private LanguageManager translator = null;
    private CertificateChooserDialog dialog = null;
    private EncryptorFrame manager = null;
    
    /**
     * Public, static and not final, so any code can change the extension that openFileChooser
     * filters on.
     */
    public static String certExtension = "cer";
    public static String derExtension = "der";

    public CertificateFileLoader(EncryptorFrame manager)
    {
        this.resources = manager.getResources();
        this.translator = manager.getLocaleText();
        this.dialog = manager.getSelectionDialog();
        this.manager = manager;
    }

    protected String openFileChooser()
    {
        FileFilter filter = new FileFilter(certExtension,this.translator.getText("ID_TXT_CERT_FILES"));    
        FileDialogs fileDialogs = new FileDialogs(this.translator,this.resources);
        return fileDialogs.showOpenFileDialog(filter,this.translator.getText("ID_TXT_FILE_OPEN"));
    }

    //read certificate information for file
    protected Certificate2 loadCertificate(String aFile)
    {
        List certList = null;
        Certificate2 cert = null;
        
        // The command pairs the frame's search term with the file name; the native layer's XML
        // reply is the only source of certificate data here.
        String nativeCommand = NativeCommandBuilder.getInstance().getCertInfoByFileName(this.manager.getSearchTerm(),aFile);

        try
        {
            String xmlData = OLSC_NativeData.getInstance().doCommit(nativeCommand);
            certList = CertXmlParser.parseCertificates(xmlData);
            // Only the first parsed certificate is used. For an empty list, as after an
            // UnsatisfiedLinkError, the method returns null.
            if (!certList.isEmpty())
            {
                cert = (Certificate2)certList.get(0);
            }
        }
        catch(UnsatisfiedLinkError ulerr)
        {
        	// A failed native link is reported as fatal, and cert stays null.
        	ErrorHandler2.getInstance().report(ulerr, null, ErrorHandler2.LEVEL_FATAL);
        }
        return cert;
    }
}
