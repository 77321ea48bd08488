package com.fenvibex.filehistory;

import javax.swing.JMenu;

/**
 * This interface must be implemented by the host application of the FileHistory.
 */
public interface HistoryHost {
    /**
     * Returns the session id, used by the file history to create a unique history per session.
     *
     * @return the session id
     */
    public String getSessionId();

    /**
     * Returns the JMenu in which the file history will appear
     *
     * @return the JMenu to which the history entries link.
     */
    public JMenu getHistoryMenu();

    /**
     * Handles the history item selection by the user.
     *
     * @param path the path to the selected history item
     */
    public void onHistorySelected(String path);
}
