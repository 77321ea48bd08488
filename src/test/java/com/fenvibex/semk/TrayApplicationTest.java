/*
 * Calls the static TrayApplication entry points the way the kernel does: terminal and card names
 * are passed as byte arrays, and 0 means success while -1 means refused. The first test needs no
 * display. The second is skipped unless a system tray is available; it shows and hides the secure
 * PIN and CAN dialogs, enables the menu and fires its Info entry on the event queue. It then
 * expects the about dialog and ends with signalQuit. shown checks for a visible window of a given
 * class.
 */
package com.fenvibex.semk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Assume;
import org.junit.Test;

import standin.KernelLauncher;

/**
 * The tray as the kernel drives it through the static entry points of TrayApplication, and its menu.
 */
public class TrayApplicationTest {

    /**
     * Uses isInstance, so subclasses of type also count; only visible windows count.
     */
    private static boolean shown(Class<?> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void entryPointsRefuseMissingTerminalNames() {
        // An empty array and null are both refused with -1, including for either argument of
        // setCardIdentified.
        assertEquals(-1, TrayApplication.addTerminal(new byte[0]));
        assertEquals(-1, TrayApplication.removeTerminal(null));
        assertEquals(-1, TrayApplication.setCardIdentified(new byte[0], "card".getBytes()));
        assertEquals(-1, TrayApplication.setCardIdentified("Reader".getBytes(), null));
        assertEquals(-1, TrayApplication.setCardRemoved(null));
    }

    /** Needs a system tray on the display (for example trayer under Xvfb). */
    @Test
    public void trayShowsTerminalsCardsAndTheSecurePinEntry() throws Exception {
        Assume.assumeTrue(!java.awt.GraphicsEnvironment.isHeadless() && SystemTray.isSupported());
        KernelLauncher.setUp();
        byte[] reader = "Test Reader 1".getBytes();
        byte[] card = "Personalausweis".getBytes();
        assertEquals(0, TrayApplication.startTrayApplication(reader));
        assertEquals(0, TrayApplication.addTerminal(reader));
        assertEquals(0, TrayApplication.setCardIdentified(reader, card));
        assertEquals(0, TrayApplication.showSecurePinEntryDialog(reader, card, "PIN".getBytes(), 3));
        // The fixed one-second wait gives the dialog time to show before shown checks for it.
        Thread.sleep(1000);
        assertTrue(shown(SecurePinDialog.class));
        assertEquals(0, TrayApplication.hideSecurePinEntryDialog());
        assertEquals(0, TrayApplication.showSecureCanEntryDialog(reader, card));
        Thread.sleep(1000);
        assertTrue(shown(CanEntryWindow.class));
        assertEquals(0, TrayApplication.hideSecureCanEntryDialog());
        assertEquals(0, TrayApplication.setCardRemoved(reader));
        // with the menu enabled, its Info entry asks the kernel for the about dialog (job 10000), which the kernel starts
        assertEquals(0, TrayApplication.setTrayEnabled());
        // Scans every popup item of every tray icon and matches its label against the translated
        // Info text. The item's first action listener is then called directly on the event thread
        // with an ACTION_PERFORMED event.
        for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) {
            for (int i = 0; icon.getPopupMenu() != null && i < icon.getPopupMenu().getItemCount(); i++) {
                MenuItem item = icon.getPopupMenu().getItem(i);
                if (new SemkResources().translate("ID_TXT_MenuWindow_Btn_Info").equals(item.getLabel())) {
                    EventQueue.invokeAndWait(() -> item.getActionListeners()[0].actionPerformed(
                            new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
                }
            }
        }
        // Three seconds for the kernel to start the about dialog before checking for it.
        Thread.sleep(3000);
        assertTrue(shown(com.fenvibex.about.AboutDialog.class));
        assertEquals(0, TrayApplication.signalQuit());
    }
}
