package com.fenvibex.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.junit.Test;

import standin.ECardFrameworkStandIn;
import standin.KernelLauncher;

/**
 * The admin client as its start brings it up against the eCard framework's stand-in: the window
 * lists the card terminals the framework reports, a language chosen in the general settings is
 * saved as the framework's option, and a second start while it runs tells that it already runs.
 */
public class AdminClientJobTest {

    @Test
    public void terminalsAreListedTheChosenLanguageIsSavedAndASecondStartIsTurnedAway() throws Exception {
        // REPLACE_EXISTING gives each run the same starting options, whatever an earlier run
        // saved.
        File options = new File("target/admin-test-options.properties");
        Files.copy(new File("stubs/examples/admin/options.properties").toPath(), options.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("standin.options", options.getPath());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ECardFrameworkStandIn.out = new PrintStream(printed, true, "UTF-8");
        Endpoint framework = ECardFrameworkStandIn.start(new File("stubs/examples/admin/ecard-framework.properties"), 24727);
        try {
            KernelLauncher.setUp();
            // showAdminClient must return 0. The window is then searched for by title among the
            // showing frames, for up to 200 rounds 50 ms apart.
            assertEquals(0, new AdminClient().showAdminClient(null));
            Frame window = null;
            for (int i = 0; i < 200 && window == null; i++) {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && "Chipkarten-Verwaltung".equals(f.getTitle())) {
                        window = f;
                    }
                }
                Thread.sleep(50);
            }
            assertNotNull(window);
            JList terminals = (JList) find(window, JList.class, "Reader One");
            assertNotNull(terminals);
            assertEquals(2, terminals.getModel().getSize());
            final JComboBox languages = (JComboBox) find(window, JComboBox.class, "Englisch");
            assertNotNull(languages);
            // the choice shows the restart notice (modal): selected later on the event thread
            SwingUtilities.invokeLater(() -> languages.setSelectedIndex(1));
            String log = "";
            // Polls the printed log for up to 100 rounds 50 ms apart until SETOPTION appears. The
            // assertions that follow print the whole log on failure.
            for (int i = 0; i < 100 && !log.contains("SETOPTION"); i++) {
                Thread.sleep(50);
                log = printed.toString("UTF-8");
            }
            assertTrue(log, log.contains("GETSCTCOUNT: Reader One;Reader Two"));
            assertTrue(log, log.contains("SETOPTION DEFAULT_LANGUAGE.LANGUAGE = en_EN"));
            // The file is read as ISO-8859-1, the encoding Java properties files are written in.
            assertTrue(new String(Files.readAllBytes(options.toPath()), StandardCharsets.ISO_8859_1)
                    .contains("DEFAULT_LANGUAGE.LANGUAGE=en_EN"));

            // A one-element array lets the lambda store the return value of the second start. It
            // stays 0 if that start never returns, and the failure message below shows that value.
            int[] second = { 0 };
            Thread secondStart = new Thread(() -> second[0] = new AdminClient().showAdminClient(null));
            secondStart.start();
            JOptionPane notice = null;
            for (int i = 0; i < 200 && notice == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    // Only the first content component of a showing JDialog is checked. It is
                    // taken as the notice when it is a JOptionPane whose message contains the
                    // already-running text.
                    Component pane = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane().getComponent(0) : null;
                    if (pane instanceof JOptionPane && String.valueOf(((JOptionPane) pane).getMessage()).contains("läuft bereits")) {
                        notice = (JOptionPane) pane;
                    }
                }
            }
            assertNotNull("no already-running message; second start returned " + second[0], notice);
            final JOptionPane shown = notice;
            // Answers the notice with OK on the event thread, after which the second start is
            // expected to return. join waits at most ten seconds before the result is checked.
            SwingUtilities.invokeLater(() -> shown.setValue(JOptionPane.OK_OPTION));
            secondStart.join(10000);
            assertEquals(-3, second[0]);
        } finally {
            framework.stop();
        }
    }

    /** The component of that type whose list or combo holds an entry shown as text. */
    private static Component find(Container c, Class<?> type, String text) {
        for (Component child : c.getComponents()) {
            // A matching child's model is read as a JList's or else a JComboBox's, so type must be
            // one of those two. The search is depth-first in child order, returns the first match,
            // returns null when nothing matches, and never tests the container passed in.
            if (type.isInstance(child)) {
                javax.swing.ListModel model = child instanceof JList ? ((JList) child).getModel() : ((JComboBox) child).getModel();
                for (int i = 0; i < model.getSize(); i++) {
                    if (String.valueOf(model.getElementAt(i)).contains(text)) {
                        return child;
                    }
                }
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
