/*
 * Static helpers, holding no state, that each fetch the shared SwingUiHelper, look up localized
 * texts by key through its translator and show them in a dialog. All of them pass a localized
 * title except showPinBlocked, which passes an empty one. showQesEnableMessage is the only helper
 * that returns a value, the int from an option dialog.
 */
package com.fenvibex.message;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class PinMessages 
{
    public static void showPinBlocked()
    {
               
    	Log.debug("showMassagePinBlocked...");

		SwingUiHelper oGra = SwingUiHelper.getInstance();

		String sMsg = oGra.getTranslator().getText(
				"ID_TXT_EPA_PIN_BLOCKED");

		// This is the only message shown with an empty title.
		oGra.showMessageWithTitle(sMsg, 3, "");
 
    }
    
    public static void showSecondChance()
    {
        Log.debug("showMassage2Chance()");
        
        
          SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();

				String sTitel = oLG.getText("ID_TXT_EPA_TITLE");

				String sMsg = oLG.getText("ID_PIN_ENTRY_2_CHANCE");

				// Passes 2, as showFirstChance does; the other message helpers pass 3.
				oGra.showMessageWithTitle(sMsg, 2, sTitel);
         
    }
    
    
    public static void showPin2Entry()
    {
        
              
        SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();

				String sTitel = oLG.getText("ID_TXT_EPA_TITLE");

				String sMsg = oLG.getText("ID_TXT_EPA_PIN2_ENTRY");

				oGra.showMessageWithTitle(sMsg, 3,
						sTitel);
    }
    
    public static void showFirstChance()
    {
        Log.debug("showMassage1Chance()");

				SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();

				String sTitel = oLG.getText("ID_TXT_EPA_TITLE");

				String sMsg = oLG.getText("ID_TXT_EPA_PIN_ERROR");

				oGra.showMessageWithTitle(sMsg, 2, sTitel);
         
        
    }
    
    public static void showPin1Entry()
    {
               
        Log.debug("showMassagePINError1Chance()");
        
         SwingUiHelper oGra = SwingUiHelper.getInstance();

		LanguageManager oLG = oGra.getTranslator();
		
		String sTitel = oLG.getText("ID_TXT_EPA_TITLE");

        String sMsg = oLG.getText("ID_TXT_EPA_PIN1_ENTRY");

        oGra.showMessageWithTitle(sMsg, 3, sTitel);
    }
    
    
    public static void showPinErrorThreeTimes()
    {
               
         SwingUiHelper oGra = SwingUiHelper.getInstance();

		 LanguageManager oLG = oGra.getTranslator();
		
		 String sTitel = oLG.getText("ID_TXT_EPA_TITLE");

		 String sMsg = oLG.getText("ID_TXT_PINERROR_THREE_TIMES");

		 oGra.showMessageWithTitle(sMsg, 3, sTitel); 
    }
    
    
    
    public static void showUserAbortSecurePin()
    {
        Log.debug("showMassageUserAbortSecurePin()");
        
        
                SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();
				
				String sTitel = 
					oLG.getText("ID_TXT_OA_SECURE_USERABORT_TITEL");

				String sMsg = oLG.getText("ID_TXT_OA_SECURE_USERABORT_MSG");

				oGra.showMessageWithTitle(sMsg, 3,
						sTitel);
        
    }
    
    /**
	 * Shows the dialog to enable QES.
	 * @return the option chosen by the user
	 */
	public static int showQesEnableMessage() {

		Log.debug("showQESEnableMessage()");
		SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();

				String sYes = oLG.getText("ID_TXT_OK");
				String sNo = oLG.getText("ID_TXT_CANCEL");
				// The option labels are given in the order OK, then Cancel.
				Object[] options = {sYes, sNo};
				
				String sTitel = 
					oLG.getText("ID_TXT_EPA_QES_ENABLE_TITEL");

				String sMsg = oLG.getText("ID_TXT_EPA_QES_ENABLE_MSG");


       // The session from SessionConfig goes to the dialog, and the int from showOptionDialog is
       // returned unchanged.
       return  oGra.showOptionDialog(sMsg,sTitel,
				 SessionConfig.getInstance().getSession(),options);
        
    }
    

    public static void showConnectionFailed()
    {
               
        Log.debug("showConnectionFailedMessage()");
        
                SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();
				
				String sTitel = oLG.getText("ID_TXT_NOCONNECTION_TITEL");

				String sMsg = oLG.getText("ID_TXT_NOCONNECTION_MASSAGE");

            
  	    oGra.showMessageWithTitle(sMsg, 3,
					sTitel);
        
    }
    
    
    
    public static void showCanFailed()
    {
        Log.debug("showMessageCanFailed()");
        
        
           SwingUiHelper oGra = SwingUiHelper.getInstance();

				LanguageManager oLG = oGra.getTranslator();
				
				String sTitel = 
					oLG.getText("ID_TXT_CAN_NOT_CORRECT_TITEL");

				String sMsg = oLG.getText("ID_TXT_CAN_NOT_CORRECT_MSG");


	   oGra.showMessageWithTitle(sMsg, 3,
					sTitel);
        
    }
    
    
}
