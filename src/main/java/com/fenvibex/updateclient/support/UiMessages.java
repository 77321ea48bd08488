package com.fenvibex.updateclient.support;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * A class to give several parameterized message boxes.
 */
public class UiMessages implements Constants {

    /**
     * Shows a warning message dialog.
     *
     * @param message String
     */
    public static void showWarning(String message) {

        Logger2.logDebug("getWarningMsgBox");

        // The warning dialog takes its title from the selection panel button text.
        String title = localize("ID_TXT_UPDATECLIENT_SELECTIONPANEL_BTN");

        // Type 2 is passed for warnings, and showError passes 3.
        UiSettings.getInstance().showMessage(message, 2, title);
    }

    /**
     * Shows a error message dialog.
     *
     * @param messageKey
     * @param titleKey
     */
    public static void showError(String messageKey, String titleKey) {

        Logger2.logTrace("processing getErrorMsgBox ...");

        Logger2.logDebug("getWarningMsgBox");

        String message = localize(messageKey);
        String title = localize(titleKey);

        UiSettings.getInstance().showMessage(message, 3, title);
    }

    /**
     * Shows a question message dialog.
     *
     * @return the answer of the dialog.
     */
    public static int showUserAbort() {

        Logger2.logDebug("showMassageUserAbort()");

        UiSettings settings = UiSettings.getInstance();
        LanguageManager manager = settings.getLanguageManager();

        String title = manager.getText("ID_TXT_UPDATE_TITEL_CANCEL");
        String content = manager.getText("ID_TXT_UPDATE_MSG_CANCEL");

        // Returns the dialog answer unchanged, and callers interpret it.
        return settings.showDialog(content, title);
    }

    /**
     * Used for titles, messages and module names. An unknown key gives whatever
     * LanguageManager.getText returns.
     */
    public static String localize(String key) {
        LanguageManager manager = UiSettings.getInstance().getLanguageManager();
        return manager.getText(key);
    }

}
