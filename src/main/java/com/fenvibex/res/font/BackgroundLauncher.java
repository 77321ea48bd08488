package com.fenvibex.res.font;

/**
 * Launches a heavy load startup task in a background thread.
 */
public class BackgroundLauncher
{
    /**
     * Launch startup messages in a separate thread.
     */
    static public void launch()
    {
        // Returns at once; the dialog work runs on its own thread.
        OlscInfoDialogThread infoThread = new OlscInfoDialogThread();
        infoThread.start();
    }

}
