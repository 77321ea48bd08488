/*
 * Shows warning, error and confirmation dialogs through the shared SwingUiHelper instance, turning
 * text IDs into display text with its LanguageManager. showError translates both the message ID
 * and the caption ID. showWarning displays its message as given under one fixed translated
 * caption. confirmUserAbort returns whatever the helper's parentless confirm dialog returns.
 */
package com.fenvibex.updateclient.common;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class MessageBoxes implements UpdateListener{

    public static void showWarning(String msg) {
        Log.info("getWarningMsgBox");

	String cap = translate("ID_TXT_UPDATECLIENT_SELECTIONPANEL_BTN");
        
        SwingUiHelper hi = SwingUiHelper.getInstance();
	hi.showMessageWithTitle(msg, 2, cap);
    }
   
    public static void showError(String msgID, String capID){
        Log.debug("processing getErrorMsgBox ...");
        String msg;
        String cap;
        Log.info("getWarningMsgBox");

	msg = translate(msgID);
	cap = translate(capID);
        SwingUiHelper hi = SwingUiHelper.getInstance();
 	hi.showMessageWithTitle(msg, 3, cap);

    }

    public static int confirmUserAbort() {
	Log.info("showMassageUserAbort()");
	SwingUiHelper hi = SwingUiHelper.getInstance();
	LanguageManager lm = hi.getTranslator();
	String cap = lm.getText("ID_TXT_UPDATE_TITEL_CANCEL");
	String msg = lm.getText("ID_TXT_UPDATE_MSG_CANCEL");
	return hi.showConfirmWithoutParent(msg, cap);
    }

    /**
     * Fetches the helper and its translator again on every call, so each lookup uses whichever
     * translator the helper holds at that moment.
     */
    public static String translate(String id) {
        return SwingUiHelper.getInstance().getTranslator().getText(id);
    }

    
}
