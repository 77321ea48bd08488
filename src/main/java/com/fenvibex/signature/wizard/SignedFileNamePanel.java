package com.fenvibex.signature.wizard;

import com.fenvibex.signing.SignatureContext;
import com.fenvibex.signing.pdf.input.FileNameInputPanel;
import com.fenvibex.signing.wizard.WizardStepsPanel;
import com.fenvibex.logging.Log;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/***
 *  
 *  This class allows to define a file name for a signed file.
 */
public class SignedFileNamePanel 
    extends JPanel 
    implements ActionListener, FocusListener, DocumentListener
{
    
    /**
     * Owning page. Its button panel is switched from here, and showNextPage is called on Enter, on
     * Escape and on focus loss.
     */
    private SignedOutputPage wizard = null;
    
    private SignatureContext wizardModel = null ;
    
    private FileNameInputPanel fileNameInput = null;
    
    private com.fenvibex.res.LanguageManager resources = null;
    
    private TitledPanel container = null;
    
    private String signedFileNameKey = null;
    
    /**
     * Set on focus loss and cleared on focus gain. While it is set, removeUpdate ignores removals,
     * so the stored file name and the buttons keep the state of the last handled change.
     */
    private boolean focusLostFlag = false;
    
/*-----------------------------------------------
*               consructors
-----------------------------------------------*/    
    /***
     * @param data a wizard model
     * @param owner a parent wizard
     */
    public SignedFileNamePanel(SignedOutputPage owner, SignatureContext data)
    {
        wizardModel = data ;
        
        wizard = owner;
        
        resources = wizardModel.getLanguageManager(); 
        
        // Must match the key SignatureWizard looks up among the persistables when signing is
        // restarted, or this input is not saved on that path.
        signedFileNameKey = "SigApp_SignedFileName";
        
        container = new TitledPanel();
        
        setLayout(new BorderLayout());
        
        initPanel();
    }
    
    /***
     * Creates a panel and add it to the screen.
     */
    public void initPanel()
    {
        setHeading(resources.getText("ID_TXT_WIZARD_RTITLE_OUT_FILENAME"));
        
        fileNameInput = new FileNameInputPanel(wizardModel);
        
        setCenterPanel(fileNameInput);
        
        wizardModel.getSignatureInfo().register(signedFileNameKey, fileNameInput);
        
        WizardStepsPanel stepPanel = new WizardStepsPanel(wizardModel, signedFileNameKey );
        
        setTopPanel(stepPanel);
        
        container.layoutComponents();
        
        add(container, BorderLayout.CENTER);
        
        // Added last, once fileNameInput and the container exist, so callbacks never find them
        // unset.
        fileNameInput.addListener(this);
    }
    
    /***
     * Sets the title of this panel.
     * @param title
     */
    public void setHeading(String title)
    {
        container.setTitle(title);
    }
    
    /***
     * Adds a control to the top of this panel.
     * @param control top control
     */
    public void setTopPanel(JPanel control)
    {
        container.setTopPanel(control);
    }
    
    /***
     * Adds a control to the center of this panel.
     * @param control center control
     */
    public void setCenterPanel(JPanel control)
    {
        container.setCenterPanel(control);
    }
    
    /**
     * Sets the focus to the file name input text area.
     */
    public void focusInput()
    {
        fileNameInput.requestInputFocus(); 
    }

/*---------------------------------------------
 *          actions listener interface
 ---------------------------------------------*/  
    /***
     * Reacts to an action on the file name input area.
     */
    public void actionPerformed(ActionEvent event) 
    {
        // Only the Enter and Escape commands are handled, compared ignoring case. Both let the
        // input react first and then advance the wizard. Any other command does nothing.
        String command = event.getActionCommand() ;
        
        if( command.equalsIgnoreCase(FileNameInputPanel.ENTER_COMMAND) == true )
        {
           /*
            * Enter key was pressed
            */    
           
             fileNameInput.handleEnterKey();
             
             // open next wizard panel
             wizard.showNextPage();
             
                 
        }//if enter key
        else if( command.equalsIgnoreCase(FileNameInputPanel.ESCAPE_COMMAND) == true )
        {
            /*
             * Escape key was pressed
             */ 
            
            fileNameInput.handleEscapeKey();
             
            wizard.showNextPage();
            
        }//if esc key
    }
    
/*--------------------------------------------
*      document listener interface
--------------------------------------------*/  
    
    /**
     * Helper method to control wizard and an input text area.
     */
    public void handleDocumentChange(DocumentEvent event)
    {
        // Rebuilds the state from the whole document rather than from the change in the event. A
        // valid name is stored and enables the next step; an invalid one clears the stored name to
        // null and disables Next.
        Log.debug("processing...");
        
        int offset = event.getLength();
        
        Document doc = event.getDocument();
        
        int length = doc.getLength();
        
        String fileName = null;
        
        try
        {
            // Reads the full text from offset 0, so each event sees the complete current name. If
            // this throws, the error is logged, the stored name stays as it was, and
            // updateInputState still runs.
            fileName = event.getDocument().getText(0, length);
            
            if( Log.isDebugEnabled() )Log.debug("an updated file name  >" + fileName + "<" );
            
            boolean ok = wizardModel.isValidText(fileName) ;
            
            if( true == ok )
            {
                
                wizardModel.getSignatureInfo().setFileName(fileName);
                
                Log.debug("going to sets next-button ..." );
                
                // SignatureWizard applies the same case-insensitive "embedded" test to choose
                // between starting and restarting signing. Embedded signatures go on to further
                // pages; other types can finish here, with Next disabled.
                if( wizardModel.getSignatureInfo().getSignatureType().equalsIgnoreCase("embedded") )
                {
                    wizard.getButtonPanel().setNextEnabled(true);
                }
                else
                {
                    wizard.getButtonPanel().setNextEnabled(false);
 
                    wizard.getButtonPanel().setFinishEnabled(true);
                }
                
                
            }
            else 
            {
                wizardModel.getSignatureInfo().setFileName(null);
                
                wizard.getButtonPanel().setNextEnabled(false);
                
                wizard.getButtonPanel().setFinishEnabled(false);
            }
            
        }
        catch (BadLocationException e)
        {
            Log.error(e.toString(), e);
        }
        
        // Runs on every path, including after a read error.
        fileNameInput.updateInputState();
        
    }
    
    /**
     * Reacts if this panel was changed.
     */
    public void changedUpdate(DocumentEvent event)
    {
        Log.debug("processing ...");
        
        handleDocumentChange(event);
    }
    
    /**
     * Reacts if the text in this panel was updated.
     */
    public void insertUpdate(DocumentEvent event)
    {
        Log.debug("processing ...");
        
        handleDocumentChange(event);
        
    }
    
    /**
     * Reacts if the text in this panel was removed.
     */
    public void removeUpdate(DocumentEvent event)
    {
        Log.debug("processing ...");
        
        // skipped after the focus was lost
        if( false == focusLostFlag)
        {
            Log.debug("processing by focus...");
            
            handleDocumentChange(event);
        }
        
    }
    
/*-------------------------------------------------
 *      Focus listener interface
 -------------------------------------------------*/    
 
    /**
     * Reacts if the focus is gained.
     */
    public void focusGained(FocusEvent focusEvent)
    {   
        Log.debug("processing ...");
        
        focusLostFlag = false;
        
    }
    
    /**
     * Reacts if the foxus is lost.
     */
    public void focusLost(FocusEvent focusEvent)
    {
        // Set before handleEscapeKey and showNextPage, so any text removal they cause reaches
        // removeUpdate already flagged and is skipped.
        focusLostFlag = true;
        
        Log.debug("processing ...");
        
        
        // Guard in case focus events arrive before initPanel has created the input.
        if( null != fileNameInput)
        {   fileNameInput.handleEscapeKey();
        
            wizard.showNextPage();
        }  
    }
    
}
