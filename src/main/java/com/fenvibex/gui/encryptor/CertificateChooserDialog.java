/*
 * Shows a modal, always-on-top dialog that hosts the certificate list panel supplied by
 * EncryptorFrame and turns the user's choice into a native command. The constructor takes
 * resources, localized text and the handler from the frame, fixes the size at 750x410, centers the
 * dialog and adds a DialogWindowListener. Confirming with a non-empty file path builds an
 * encrypt-confirm command from the panel's algorithm and mode selection and commits it through
 * OLSC_NativeData; cancelling commits a cancel command instead. Both exits end in closeDialog,
 * which refreshes the handler and releases the frame's resources before disposing the window.
 */
package com.fenvibex.gui.encryptor;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.ldap.CipherAlgorithms;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class CertificateChooserDialog extends JDialog
{
    private SwingUiHelper resources = null; 
    private LanguageManager translator = null;
    private CertActionHandler controller = null;
    private EncryptorFrame manager = null;
    
    private CertSelectionPanel optionsPanel = null;
    
    private int selectedIndex = -1;
    /**
     * Keys looked up in the map returned by the options panel's getSelection; sendEncryptRequest
     * passes both values to CipherAlgorithms.findOidByNameAndMode.
     */
    private String algorithmKey = "algorithm";
    private String modeKey = "modus";


	public CertificateChooserDialog(JFrame parent, EncryptorFrame manager)
    {
        // Modal toward the parent, so setVisible(true) in showDialog blocks the caller until the
        // dialog is hidden or disposed.
        super(parent,true);

        this.manager = manager;
        this.resources = this.manager.getResources(); 
        this.translator = this.manager.getLocaleText();
        
        this.resources.initLookAndFeel();
        //set window header title
        setTitle(this.translator.getText("ID_TXT_OLSC")+" - "+this.translator.getText("ID_TXT_CHOOSE_EncryptionCert"));
        // Preferred, minimum and maximum sizes are all equal, so the pack() at the end yields
        // exactly 750x410, the same size centerOnScreen positions.
        Dimension size = new Dimension(750,410);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);

        //center dialog on the screen
        this.centerOnScreen(size);

        //get handler instance
        this.controller = this.manager.getHandler();

        
        getContentPane().setLayout(new BorderLayout());
        JPanel content = createContentPanel();

        DialogWindowListener wL = new DialogWindowListener(this);

        ImageIcon decryptIcon = SwingUiHelper.loadImageIcon("OLLogo_32x32.png");
        ((Frame)getOwner()).setIconImage(decryptIcon.getImage());
        // With DO_NOTHING_ON_CLOSE the close button disposes nothing by itself; only window
        // listeners such as wL see the closing event.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(wL);
        //add content panel
		getContentPane().add(content,BorderLayout.CENTER); 

        setAlwaysOnTop(true);
        pack();
    }

    protected void showDialog(boolean toModal)
    {
        // The flag is passed straight to setVisible: true shows the dialog and blocks because it
        // is modal, false hides it.
        this.setVisible(toModal);
    }

    protected JPanel createContentPanel()
    {
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        // The panel instance comes from the frame and is only placed here; sendEncryptRequest
        // later reads the user's choice from this same reference.
        this.optionsPanel = this.manager.getCertListPanel();
        aPanel.add(this.optionsPanel,BorderLayout.CENTER);
        aPanel.setBorder(new EmptyBorder(5,5,5,5));
        return aPanel;
    }

    protected void centerOnScreen(Dimension size)
    {
        //calculate window size(dialog size) and center dialog to screen
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension dimension = tk.getScreenSize();
        int myWidth = size.width;
        int myHeight = size.height;
        int width = (int) dimension.getWidth();
        int height = (int) dimension.getHeight();
        // For a 1920x1080 screen and a 750x410 dialog: posX = 960 - 375 = 585, posY = 540 - 205 =
        // 335.
        int posX = (width / 2) - (myWidth / 2);
        int posY = (height / 2) - (myHeight / 2);
        this.setLocation(posX,posY);
    }

    protected void closeDialog()
    {
        //reset handler
        this.controller.refresh();
        //reset manager resources
        this.manager.releaseResources();
        dispose();
    }

    protected void sendDismiss()
    {
        // The reply to the cancel command is not read; only an UnsatisfiedLinkError from the
        // native layer is caught and reported as fatal.
        String nativeCommand = NativeCommandBuilder.getInstance().selectIndexCancel(this.manager.getSearchTerm());
        try
        {
            if (Log.isDebugEnabled()) Log.debug("Sent message : "+nativeCommand);
            OLSC_NativeData.getInstance().doCommit(nativeCommand);
        }
        catch(UnsatisfiedLinkError ilerr)
        {
        	if (Log.isDebugEnabled()) Log.debug("Exeption occured, send dissmiss");
        	ErrorHandler2.getInstance().report(ilerr, null, ErrorHandler2.LEVEL_FATAL);
        }
    }

    protected void sendEncryptRequest(String aPath)
    {
        String nativeCommand = null;
        HashMap selection = this.optionsPanel.getSelection();
        // Maps the chosen algorithm name and mode to the identifier string that goes into the
        // confirm command.
        String algName = CipherAlgorithms.findOidByNameAndMode((String)selection.get(this.algorithmKey),(String)selection.get(this.modeKey));
        nativeCommand = NativeCommandBuilder.getInstance().selectEncrCertConfirm(this.manager.getSearchTerm(),aPath,algName);

        try
        {
            String xmlData = OLSC_NativeData.getInstance().doCommit(nativeCommand);
            resources.logXmlData(xmlData,"encryptorChooser-ConfirmSearchKeys");
        	// Only a literal <FAILED/> reply, in any letter case, shows the failure message; any
        	// other reply is only logged, and in both cases confirmSelection then closes the
        	// dialog.
        	if(xmlData.equalsIgnoreCase("<FAILED/>"))
        	{
        		String msg = this.translator.getText("ID_TXT_ENCRYPTION_FAILED");
        		resources.showMessageWithTitle(msg,3,this.translator.getText("ID_TXT_ERROR_ACTION_CANCEL"));
        	}
        }
        catch(UnsatisfiedLinkError ilerr)
        {
        	if(Log.isDebugEnabled())
        		Log.error(getClass().getName()+" "+ilerr.toString());
        	ErrorHandler2.getInstance().report(ilerr, null, ErrorHandler2.LEVEL_ERROR);
            
        }
    }

    protected void confirmSelection()
    {
    	String path = this.manager.getFilePath();
		// A null path and an empty path show the same warning and leave the dialog open.
		if(path == null)
		{
			resources.showMessageWithTitle(this.translator.getText("ID_TXT_SELECT_INFO1"),JOptionPane.WARNING_MESSAGE,this.translator.getText("ID_TXT_CHOOSE_CERT"));
		}
		else if(path.length() == 0 || ("".equals(path)))
		{
			resources.showMessageWithTitle(this.translator.getText("ID_TXT_SELECT_INFO1"),JOptionPane.WARNING_MESSAGE,this.translator.getText("ID_TXT_CHOOSE_CERT"));
		}
		else
		{
	        //send encryption request
	        this.sendEncryptRequest(path);
	        if (Log.isDebugEnabled()) {
	    	  Log.debug(this.getClass().getName()+" SENT INDEXERS ="+path);
	        }
	        // Only a sent request closes the dialog: after a warning it stays open to select.
	        this.finish();
		}
    }

    protected void cancel()
    {
        // The cancel command is committed first, then the same cleanup as finish runs.
        this.sendDismiss();
        this.closeDialog();
    }

    protected void finish()
    {
        this.closeDialog();
    }
}
