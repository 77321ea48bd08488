/*
 * Builds and runs a modal seven-page wizard for the signature appearance, then hands the outcome
 * to the signing controller. Constructing the object does all of this: the constructor stores the
 * shared SignatureContext and the SignatureController, and createWizard adds the pages, stops
 * early when the document controller reports manipulation, and shows the dialog. If the wizard
 * completes with an embedded signature, it writes changed profile properties, saves every
 * registered Persistable, and then starts placement or continues without it. Other signature types
 * save only two persistables and restart signing, and any other return code pauses signing.
 */
package com.fenvibex.signature.wizard;

import com.fenvibex.signing.SignatureContext;
import com.fenvibex.signing.wizard.Persistable;
import com.fenvibex.signing.wizard.SignatureInfo;
import com.fenvibex.signing.wizard.UserProfile;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.PropertiesFile;

import java.awt.Dimension;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;

/***
 * This class controlls the signature wizard.
 * It creates all wizard panels and sets them to the
 * dialog.
 */
public class SignatureWizard
{
    
    /**
     * Shared model that every page and helper method reads; it is set in the constructor before
     * createWizard uses it.
     */
    private SignatureContext wizardModel = null;
    
    /**
     * Receives the outcome of the wizard: pause, restart, properties readiness or start of
     * placement.
     */
    private com.fenvibex.signing.flow.SignatureController resultHandler = null;
    
    public SignatureWizard(SignatureContext data, 
            				com.fenvibex.signing.flow.SignatureController result)
    {
        
        wizardModel = data;
        
        resultHandler = result ;
        
        // Runs the whole wizard from inside the constructor, so both fields above must be assigned
        // before this call.
        createWizard();
    }
    
/*-------------------------------------------------
 *          private methods
 -------------------------------------------------*/    
    
    /***
     * This methods creates the signature wizard.
     */
    private void createWizard()
    {
        // set up the class loader
        ClassLoaderProxy.setupCL();
        
        if( Log.isDebugEnabled()) Log.debug("starts wizard");
        
        // search for a parent frame
        JFrame parentFrame = wizardModel.getDocumentController().getParentFrame();
        
        LanguageManager languageManager = wizardModel.getLanguageManager();
        
        // create the dialog
        com.fenvibex.ui.wizard.WizardDialog wizardDialog 
        				= new com.fenvibex.ui.wizard.WizardDialog(parentFrame, languageManager, 
        				                              wizardModel.getUiHelper());
        
        // Fixed dialog size of 650 by 400.
        wizardDialog.setDialogSize(new Dimension(650,400));
        
        javax.swing.JDialog dialogWindow = wizardDialog.getDialog() ;
        
        // Modal blocks input to the parent frame while the dialog is shown, and always-on-top
        // keeps it above other windows.
        dialogWindow.setModal(true);
        
        dialogWindow.setTitle( languageManager.getText("ID_TXT_OLSC") + " - " +
							languageManager.getText("ID_TXT_SIGNATURE_APPEARANCE") );
        
        dialogWindow.setAlwaysOnTop(true);
        
        // add the 1st panel
        ContainerPanel container = 
        		new ContainerPanel(wizardModel);
        
        ContainerPage containerPage = new ContainerPage(container, wizardModel);
        
        // The string key is the name that setStartPage refers to further down.
        wizardDialog.addPage("pdfSignatureContainer", containerPage);
        
        if( Log.isDebugEnabled()) Log.debug("first panel created: SignatureContainer");
        
        // check if the document was manipulated
        boolean docValid = wizardModel.getDocumentController().isManipulated() ;
        // A manipulated document ends the wizard here: the dialog is disposed before it is shown,
        // the model handles the case, and no result handler method is called.
        if( true == docValid )
        {
            /*
             * manipulation was detected, then close wizard!
             */
            
            Log.debug("manipulation detected, dialog should be closed!");
            
            dialogWindow.dispose();
            
            wizardModel.handleManipulation() ;
            
            return ;
        }
        
        // add 2nd panel
        wizardDialog.addPage("pdfConfigOutputFileName", new OutputPage(wizardModel));
        
        if( Log.isDebugEnabled()) Log.debug("second panel created...");
        
        // add 3rd panel
        SignedOutputPage outputPage = new SignedOutputPage(wizardModel);
        wizardDialog.addPage("pdfSignedOutputFileName", outputPage);
        
        if( Log.isDebugEnabled()) Log.debug("third panel created...");
        
        // add 4th panel
        wizardDialog.addPage("pdfSignatureVisibility", new VisibilityPage(wizardModel));
        
        if( Log.isDebugEnabled()) Log.debug("fourth panel created...");
        
        // add the 5th panel
        wizardDialog.addPage("pdfSignatureUserProfiles", new ProfilePage(wizardModel));
        
        if( Log.isDebugEnabled()) Log.debug("fifth panel created...");
        
        // add the 6th panel
        ImagePanel imagePanel = new ImagePanel(wizardModel);
        
        wizardDialog.addPage("pdfSignatureBackground", new BackgroundPage(imagePanel));
        
        if( Log.isDebugEnabled()) Log.debug("sixth panel created...");
        
        // add the 7th panel
        ProfileDetailsPanel detailsPanel = new ProfileDetailsPanel(wizardModel);
        
        wizardDialog.addPage("pdfSignatureUserRelatedProperties", new UserPropertiesPage(detailsPanel));
        
        // set start component
        wizardDialog.setStartPage("pdfSignatureContainer");
        
        if( Log.isDebugEnabled()) Log.debug("seventh panel created...");
        
        /*
         * calls wizard
         */
        
        int returnCode = wizardDialog.showDialog() ;
        
        // Zero is treated as completed input; any other code pauses signing.
        if( returnCode == 0 )
        {
            /*
             * input was complited, then signing process
             */
            outputPage.refreshOutputFileName();
            
            // Only the type "embedded", matched case-insensitively, writes properties and goes
            // through full saving and placement; every other type takes the restart path.
            if( wizardModel.getSignatureInfo().getSignatureType().equalsIgnoreCase("embedded") )
            {
                // Properties are written before startSigningProcess saves the persistables.
                storeChangedProperties();
                startSigningProcess();
            }
            else
            {
                restartSigningProcess();
            }
            
        }
        else
        {
            resultHandler.pauseSigning();
        }
    }
   
    /***
     *  Re-invoke of the signing process.
     */
    private synchronized void restartSigningProcess()
    {
        // Saves only the signature-container and signed-file-name persistables, each one only if
        // it is registered, and then restarts signing even when there is no SignatureInfo or the
        // map is empty.
        SignatureInfo sigInfo = wizardModel.getSignatureInfo() ;
        
        if(null!= sigInfo)
        {
            TreeMap<String, Persistable> map = sigInfo.getPersistables();
             
             if( false == map.isEmpty() )
             {
                 String key = ""; 
                                
                 key = "SigApp_SignatureContainer" ;
                 
                 if( map.containsKey(key) )
                 {   Persistable o = map.get(key) ;
                     
                     o.save();
                 }
                 
                 key = "SigApp_SignedFileName" ;
                 if( map.containsKey(key) )
                 {
                     Persistable output = map.get(key);
                     
                     output.save();
                 }
             }
        }
        // repeat the signing process
        resultHandler.restartSigning();
    }
    
    /***
     * Method to start the signing process.
     */
    private synchronized void startSigningProcess()
    {
         // Saves every registered Persistable in ascending key order, as TreeMap iteration gives
         // it, then reports properties readiness and chooses placement by visibility.
         SignatureInfo sigInfo = wizardModel.getSignatureInfo() ;
        
        if(null!= sigInfo)
        {
            TreeMap<String, Persistable> map = sigInfo.getPersistables();
             
            if( false == map.isEmpty() )
            {   
                String key = null; 
                
                for (Map.Entry<String, Persistable> obj : map.entrySet()) 
                {
                    key = obj.getKey();
                    
                    Persistable o = (Persistable) obj.getValue();
                    
                    o.save();
                    
                    if( Log.isDebugEnabled()) Log.debug(getClass().getName() + "     --> add data from " + key);
                   
                }
            }
        }
        else
        {
            Log.error("wizard collector is NULL!");
        }
        
        boolean propertiesFileReady = sigInfo.isPropertiesFileReady();
        
        resultHandler.setPropertiesReady(propertiesFileReady);
        
        boolean visibility = wizardModel.isSignatureVisible();
        
        // A visible signature goes on to interactive placing; otherwise the model continues
        // without it.
        if( true == visibility )
        {
            resultHandler.startPlacing();
        }
        else
        {
            // allows to leave this point, nothing to do
            
            wizardModel.continueWithoutPlacing();
        }
                
    }
    
    /***
     * Writes the signature properties if the user counter, the profiles
     * or the output file name were changed.
     */
    private void storeChangedProperties()
    {
        // check if file name should be changed
        boolean changeFileName = false ;
        
        // The file name counts as changed when the model has no output name or when that name
        // differs from the one the user entered; the properties are rewritten if this, the user
        // counter flag or the profiles flag is true.
        SignatureInfo sigInfo = wizardModel.getSignatureInfo() ;
        
        String fileNameFromUser = sigInfo.getFileName() ;
        
        String outputFileName = wizardModel.getOutputFileName();
        
        if( null != outputFileName )
        {
            changeFileName = outputFileName.equals(fileNameFromUser) == true ? false : true ;
        }
        else
        {
            changeFileName = true ;
        }
        
        boolean changedUserCounte = sigInfo.isUserCounterChanged() ;
        
        boolean changedProfiles = sigInfo.isProfilesChanged();
        
        if( changedUserCounte == true || changedProfiles == true || 
        				changeFileName == true)
        {   
            Vector<String> userProperties = new Vector<String>();
        
            String lineSeparator = System.getProperty("line.separator");
            
            Vector signatureProperties = sigInfo.getSignatureProperties();
            
            int index = 0;
            
            // Nothing is written when there are no signature properties, even if a change flag is
            // set.
            if( false == signatureProperties.isEmpty() )
            {
                /*
                 * Add property of signature itself
                 */
                 
                String line = formatProperties(sigInfo.getDefaultProfile(), -1);
                
                userProperties.add(line);
                
                userProperties.add(lineSeparator);
                
                /*
                 * Add properties related to all signatures
                 */
                
                Object feature2Apply[] = null;
                
                UserProfile profil = null;
                
                for(index = 0; index < signatureProperties.size(); index++)
                {
                    // Each element is an Object array whose second slot holds the UserProfile, and
                    // its position gives the key number, so the first entry writes user.0: and so
                    // on.
                    feature2Apply = (Object[])signatureProperties.elementAt(index);
                    
                    profil = (UserProfile)feature2Apply[1];
                    
                    line = formatProperties(profil, index);
                    
                    userProperties.add(line);
                    
                    userProperties.add(lineSeparator);
                }
                
                /*
                 * Write the collected properties
                 */
                
                if( false == userProperties.isEmpty() )
                {
                    // The default block and every numbered block, each followed by a line
                    // separator, go into one write call.
                    new PropertiesFile("PdfViewer").write(userProperties);
                }
            }
        }
    }
    
    /**
     * Returns the spaces that widen a key to 20 characters so the values line up; "user.0:" (7
     * characters) gets 13 spaces, "location.default:" (17) gets three, and a key of 20 or more
     * characters gets none.
     */
    private String padding(String user)
    {
        String result = "";
        
        int max = 20;
        max -= user.length();
        
        int index = 0;
        while(index < max)
        {
            result += " ";
            index++;
        }
        
        return result;
    }
    
    /***
     * @param prop properties given by user by using a profile
     * @param index set to -1 if signature properties should be pass out
     *                or set index equal to the appropriate signature index
     *                if corresponding properties should be added.
     */
    private String formatProperties(UserProfile prop, int index)
    {
        // Builds one block of key, padding and value lines in the order user, reason, location,
        // image, contact; each line ends in a line separator and appears only when isValidText
        // accepts its value. With index 2 and only a valid user name, the result is user.2:
        // followed by 13 spaces, the name and a separator; if no value is valid, the result stays
        // null.
        String propertiesString = null;
        
        String userName = null;
        String reason = null;
        String location = null;
        String contactInfo = null;
        String imagePath = null;
         
        String lineSeparator = System.getProperty("line.separator");
        String userKey = null;
        String imageKey = null;
        String reasonKey = null;
        String locationKey = null;
        String contactKey = null;
        
        int counterIndex = index;
        
        // A non-negative index numbers the keys, and a negative one gives the default keys.
        if( counterIndex >= 0 )
        {
            userKey = "user." + counterIndex + ":" ;
            
            imageKey = "image." + counterIndex + ":" ;
            
            reasonKey = "reason." + counterIndex + ":" ;
            
            locationKey = "location." + counterIndex + ":" ;
            
            contactKey = "contact." + counterIndex + ":" ;
        }
        else
        {
            userKey = "user.default:";
            
            imageKey = "image.default:";
            
            reasonKey = "reason.default:";
            
            locationKey = "location.default:";
            
            contactKey = "contact.default:";
        }
        
        userName = prop.getUserName();
        
        reason = prop.getReason();
        
        location = prop.getLocation();
        
        imagePath = prop.getImagePath();
        
        contactInfo = prop.getContactInfo();
        
        boolean valid = wizardModel.isValidText(userName);
        
        if( true == valid )
        {
            // The null check starts the string with the first accepted value; later values are
            // appended to it.
            if( null == propertiesString )
            {
                propertiesString = userKey + padding(userKey) + userName + lineSeparator ;
            }
            else
            {
                propertiesString += userKey + padding(userKey) + userName + lineSeparator ;
            }
        }
        
        valid = wizardModel.isValidText(reason);
        
        if( true == valid )
        {
            if( null == propertiesString )
            {
                propertiesString = reasonKey + padding(reasonKey) + reason + lineSeparator ;
            }
            else
            {
                propertiesString += reasonKey + padding(reasonKey) + reason + lineSeparator ;
            }
        }
            
        valid = wizardModel.isValidText(location);
        
        if( true == valid )
        {
            if( null == propertiesString )
            {
                propertiesString = locationKey + padding(locationKey) + location + lineSeparator ;
            }
            else
            {
                propertiesString += locationKey + padding(locationKey) + location + lineSeparator ;
            }
        }
        
        valid = wizardModel.isValidText(imagePath);
        
        if( true == valid )
        {
            if( null == propertiesString )
            {
                propertiesString = imageKey + padding(imageKey) + imagePath + lineSeparator ;
            }
            else
            {
                propertiesString += imageKey + padding(imageKey) + imagePath + lineSeparator ;
            }  
        }
        
        valid = wizardModel.isValidText(contactInfo);
        
        if( true == valid )
        {
            if( null == propertiesString )
            {
                propertiesString = contactKey + padding(contactKey) + contactInfo + lineSeparator ;
            }
            else
            {
                propertiesString += contactKey + padding(contactKey) + contactInfo + lineSeparator ;
            }  
        }

        return propertiesString;
    }
   
}
