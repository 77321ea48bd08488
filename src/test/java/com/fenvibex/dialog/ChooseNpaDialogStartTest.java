/*
 * Starts the IFDChooser dialog through GuiStarter and checks both what it lists and what it
 * commits. With a Base64 ifdlist, the chosen name goes back Base64 encoded in select_ifd_confirm.
 * With no list, pressing OK sends select_index_cancel.
 */
package com.fenvibex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.testdata.KernelRun;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The terminal choice as the kernel starts it (IFDChooser): the list shows the decoded names, and
 * OK commits the chosen one, Base64 encoded, for the session.
 */
public class ChooseNpaDialogStartTest {

    @Test
    public void chosenTerminalIsCommitted() throws Exception {
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        // The list holds two names, each ended by ';'. Inside a name, %3B is the percent-encoded
        // semicolon, and the dialog must show it decoded as "Reader ; B".
        String list = Base64.getEncoder().encodeToString("SCM SPR332 0;Reader %3B B;".getBytes(StandardCharsets.UTF_8));
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"4001\">"
                + "<property><name>command</name><value>IFDChooser</value></property>"
                + "<property><name>ifdlist</name><value>" + list + "</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

        final ChooseNpaDialog shown = KernelRun.window(ChooseNpaDialog.class);
        assertNotNull(shown);
        assertEquals(2, shown.npaList.getModel().getSize());
        assertEquals("Reader ; B", shown.npaList.getModel().getElementAt(1));
        // The selection and the OK click run in one event-thread task, so the click sees the new
        // selection.
        SwingUtilities.invokeAndWait(() -> {
            shown.npaList.setSelectedIndex(1);
            shown.okButton.doClick();
        });

        String log = printed.toString("UTF-8");
        // The commit carries the decoded name, Base64 encoded, not the entry as it was received.
        String expected = Base64.getEncoder().encodeToString("Reader ; B".getBytes());
        assertTrue(log, log.contains("session=4001 command=select_ifd_confirm") && log.contains(expected));
    }

    /** A request without a list still shows the (empty) chooser, and OK then cancels the choice. */
    @Test
    public void withoutAListOkCancels() throws Exception {
        // Try-with-resources closes KernelRun when the test ends, even if an assertion fails.
        try (KernelRun run = new KernelRun()) {
            assertEquals(KernelStandIn.OK, run.start("4003", "IFDChooser"));
            final ChooseNpaDialog shown = KernelRun.window(ChooseNpaDialog.class);
            assertNotNull(shown);
            assertEquals(0, shown.npaList.getModel().getSize());
            // On an empty list, OK has no terminal to confirm, and the session must get
            // select_index_cancel instead.
            SwingUtilities.invokeAndWait(() -> shown.okButton.doClick());
            assertTrue(run.waitFor("command=select_index_cancel").contains("session=4003 command=select_index_cancel"));
        }
    }
}
