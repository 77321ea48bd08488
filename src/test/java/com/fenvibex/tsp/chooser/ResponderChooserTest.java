package com.fenvibex.tsp.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Choose a time-stamp responder (ResponderChooser) through startGui: the responders that the
 * kernel hands over are offered with the default one selected, and the choice is committed by
 * its index.
 */
public class ResponderChooserTest {

    /**
     * Two responders with indexes 0 and 1; only index 1 has isDefault="yes", so the combo box is
     * expected to start at 1.
     */
    private static final String RESPONDERS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TSPResponderCollection>"
            + "<TSPResponderData index=\"0\" isDefault=\"no\"><ServiceURL>http://127.0.0.1:8318/tsa</ServiceURL>"
            + "<DisplayableName>Test TSA 1</DisplayableName></TSPResponderData>"
            + "<TSPResponderData index=\"1\" isDefault=\"yes\"><ServiceURL>http://127.0.0.1:8319/tsa</ServiceURL>"
            + "<DisplayableName>Test TSA 2</DisplayableName></TSPResponderData></TSPResponderCollection>";

    /**
     * Searches depth first. A null command matches any component of the type; a non-null command
     * is read after a cast to AbstractButton, so callers pass a command only together with a
     * button type.
     */
    private static Component find(Container c, Class<?> type, String command) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (command == null || command.equals(((AbstractButton) child).getActionCommand()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, command);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenResponderIsCommittedByItsIndex() throws Exception {
        // The dialog needs a real display, so a headless run skips the test instead of failing it.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream before = KernelStandIn.out;
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        try {
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"4001\">"
                    + "<property><name>command</name><value>ResponderChooser</value></property><property><name>responders_data</name><value>"
                    + Base64.getEncoder().encodeToString(RESPONDERS.getBytes("UTF-8")) + "</value></property></message>";
            // The dialog is looked for afterwards, so startGui is expected to return here while
            // the dialog is shown separately.
            assertEquals(553648129, GuiStarter.startGui(message.getBytes("UTF-8")));
            ResponderChooserDialog dialog = null;
            // Up to 100 rounds of 100 ms, about ten seconds, for a visible ResponderChooserDialog.
            for (int i = 0; i < 100 && dialog == null; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ResponderChooserDialog && w.isVisible()) {
                        dialog = (ResponderChooserDialog) w;
                    }
                }
                Thread.sleep(100);
            }
            assertNotNull("no chooser", dialog);
            final JComboBox combo = (JComboBox) find(dialog.getContentPane(), JComboBox.class, null);
            assertEquals(2, combo.getItemCount());
            assertEquals("the default responder is preselected", 1, combo.getSelectedIndex());
            // Runs on the event thread, and invokeAndWait returns only once the selection is made,
            // so it is in place before OK is pressed.
            SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(0));
            final AbstractButton ok = (AbstractButton) find(dialog.getContentPane(), AbstractButton.class, "ok");
            // The output is read right after this with no wait, so the commit has to be printed
            // while the click is handled.
            SwingUtilities.invokeAndWait(ok::doClick);
            String calls = printed.toString("UTF-8");
            assertTrue(calls, calls.contains("commit session=4001 command=select_index_confirm index=0"));
        } finally {
            KernelStandIn.out = before;
        }
    }
}
