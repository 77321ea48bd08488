package com.fenvibex.res;

import com.fenvibex.log.Logger2;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Sets a fixed size and an icon on a dialog when it is opened and disposes
 * the dialog together with its owner when it is closed.
 */
class DialogIconListener extends WindowAdapter
{
    /** Icon image set on the dialog. */
    final Image iconImage;

    final SwingUiHelper host;

    /**
     * Creates a new DialogIconListener object.
     * @param aHost owner of this listener.
     * @param anImage image.
     */
    DialogIconListener(SwingUiHelper aHost, Image anImage)
    {
        super();

        host = aHost;
        iconImage = anImage;
    }

    /**
     * Executed when dialog has been displayed. The icon is not set on Java 1.5.
     * @param aEvent window event.
     */
    @Override
    public void windowOpened(WindowEvent aEvent)
    {
        String javaVersion;

        Logger2.logDebug("dislog displayed ...");
        // Events from other window types are ignored, and the casts below rely on this check.
        if (aEvent.getComponent() instanceof JDialog)
        {
            ((JDialog) aEvent.getComponent()).setResizable(false);
            javaVersion = System.getProperty("java.version");
            Logger2.logDebug(javaVersion);
            // Any version string beginning with "1.5", such as "1.5.0_22", skips the icon. Every
            // other runtime gets iconImage.
            if (!javaVersion.startsWith("1.5"))
            {
                ((JDialog) aEvent.getComponent()).setIconImage(iconImage);
            }
        }
    }

    /**
     * Handles the windowClosing event and closes the dialog and its owner.
     * @param aEvent window event.
     */
    @Override
    public void windowClosing(WindowEvent aEvent)
    {
        Component comp;

        comp = aEvent.getComponent();
        // Only a JDialog is handled. Its owner is disposed right after it, so closing the dialog
        // also closes the window that owns it.
        if (comp instanceof JDialog)
        {
            ((JDialog) comp).dispose();
            ((JDialog) comp).getOwner().dispose();
        }
    }
} // End of class DialogIconListener
