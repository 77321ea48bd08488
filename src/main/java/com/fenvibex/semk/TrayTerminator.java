package com.fenvibex.semk;

/**
 * Disables the tray, calls the native method Terminate() and hides the tray
 * on success, otherwise enables the tray again.
 */

public class TrayTerminator implements Runnable {

    int exitCode = -1;

    TrayTerminator() {
    }

    /**
     * The menu stays disabled during Terminate and comes back, with the tray visible, only on
     * failure.
     */
    public void run() {
        TrayApplication.setTrayDisabled();
        exitCode = TrayApplication.Terminate();
        if (exitCode == 0)
            TrayApplication.hideTray();
        else
            TrayApplication.setTrayEnabled();
    }
}
