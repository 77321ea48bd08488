/*
 * Builds a plug-in folder in a temp directory, points user.dir and the KernelStandIn user database
 * and key file at it, then loads GUI plug-ins through PluginFactory and PluginLoader. The test
 * opens the settings dialog through the plug-in's doJob and picks the user proxy option. It fills
 * the first four text fields, saves with OK, then reopens the dialog to read them back. restore
 * puts user.dir back, clears the proxy and standin properties and reloads KernelStandIn. The class
 * is skipped on a headless environment.
 */
package com.fenvibex.proxysettingsplug.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.semk.GuiPlugin;
import com.fenvibex.semk.PluginFactory;
import com.fenvibex.semk.PluginLoader;
import com.fenvibex.semk.WorkBench;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The proxy settings plug-in as the tray loads it: from ext/plugins/proxysettingsplug.jar through
 * PluginLoader and PluginFactory; the settings saved with OK are read back when the dialog opens
 * again (user properties and crypto of the kernel's stand-in).
 */
public class ProxySettingsPluginTest {

    /**
     * The temp root holding ext/plugins, user.properties and aes.key; the test reads
     * user.properties back from here.
     */
    private static File dir;
    /**
     * The user.dir value from before setup, put back by restore. restore checks it for null, which
     * covers a run that stopped before it was set.
     */
    private static String userDir;

    @BeforeClass
    public static void installPlugin() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        dir = Files.createTempDirectory("plugin").toFile();
        File plugins = new File(dir, "ext/plugins");
        plugins.mkdirs();
        // The jar holds only the entry proxysettingsplug.jar.info, copied from the test resources.
        // If that resource is missing, in is null and transferTo fails.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "proxysettingsplug.jar")))) {
            jar.putNextEntry(new JarEntry("proxysettingsplug.jar.info"));
            try (InputStream in = ProxySettingsPluginTest.class.getResourceAsStream("/proxysettingsplug.jar.info")) {
                in.transferTo(jar);
            }
        }
        // The two properties must be set before KernelStandIn.reload, which reads them, and reload
        // comes before KernelLauncher.setUp.
        Files.write(new File(dir, "aes.key").toPath(), new byte[16]);
        System.setProperty("standin.userdb", new File(dir, "user.properties").getPath());
        System.setProperty("standin.cryptokey", new File(dir, "aes.key").getPath());
        KernelStandIn.reload();
        KernelLauncher.setUp();
        userDir = System.getProperty("user.dir");
        // user.dir is set last, to the folder where ext/plugins was built, so the plug-in loading
        // in the test can find the jar there.
        System.setProperty("user.dir", dir.getPath());
    }

    @AfterClass
    public static void restore() {
        if (null != userDir) {
            System.setProperty("user.dir", userDir);
        }
        // Clears the http.proxy properties that OK sets and the standin ones, then reloads so
        // KernelStandIn no longer uses the temp files.
        for (String key : new String[] { "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword",
                "standin.userdb", "standin.cryptokey" }) {
            System.clearProperty(key);
        }
        KernelStandIn.reload();
    }

    /**
     * Walks depth-first in component order and adds each match before descending. The test's
     * index-based field access depends on this order.
     */
    private static void collect(Container c, Class<?> type, List<Component> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }

    /**
     * doJob runs on the event thread and has finished on return, so the dialog is looked up once,
     * with no polling. The first visible ProxySettingsDialog is taken.
     */
    private static ProxySettingsDialog open(GuiPlugin plugin) throws Exception {
        SwingUtilities.invokeAndWait(plugin::doJob);
        for (Window w : Window.getWindows()) {
            if (w instanceof ProxySettingsDialog && w.isVisible()) {
                return (ProxySettingsDialog) w;
            }
        }
        throw new AssertionError("no proxy settings dialog");
    }

    /**
     * Clicks the first button in tree order whose action command equals command. invokeAndWait
     * makes sure the click's effects are done before the caller checks them.
     */
    private static void press(ProxySettingsDialog dialog, String command) throws Exception {
        List<Component> buttons = new ArrayList<Component>();
        collect(dialog.getContentPane(), AbstractButton.class, buttons);
        for (Component b : buttons) {
            if (command.equals(((AbstractButton) b).getActionCommand())) {
                SwingUtilities.invokeAndWait(((AbstractButton) b)::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + command);
    }

    @Test
    public void savedSettingsAreReadBackWhenTheDialogOpensAgain() throws Exception {
        // Exactly one plug-in must load, and it is a JLabel whose text is its menu name.
        GuiPlugin[] found = PluginFactory.getInstance(PluginLoader.getInstance()).loadGuiPlugins(WorkBench.class);
        assertEquals(1, found.length);
        assertEquals("Proxy-Einstellungen", ((JLabel) found[0]).getText());

        ProxySettingsDialog dialog = open(found[0]);
        // The user proxy option is chosen before editing. The count of 12 keeps indexes 0 to 3
        // meaning host, port, user and password.
        press(dialog, dialog.userProxyCommand);
        List<Component> fields = new ArrayList<Component>();
        collect(dialog.getContentPane(), JTextField.class, fields);
        assertEquals(12, fields.size());
        ((JTextField) fields.get(0)).setText("proxy.example.test");
        ((JTextField) fields.get(1)).setText("8081");
        ((JTextField) fields.get(2)).setText("alice");
        ((JTextField) fields.get(3)).setText("secret");
        // OK is expected to set http.proxyHost right away and to store PROXY_ENABLED=true in
        // user.properties.
        press(dialog, dialog.okCommand);
        assertEquals("proxy.example.test", System.getProperty("http.proxyHost"));
        assertTrue(new String(Files.readAllBytes(new File(dir, "user.properties").toPath())).contains("PROXY_ENABLED=true"));

        // The fields are collected again from the reopened dialog, since open returns whichever
        // dialog is now visible.
        dialog = open(found[0]);
        fields.clear();
        collect(dialog.getContentPane(), JTextField.class, fields);
        assertEquals("proxy.example.test", ((JTextField) fields.get(0)).getText());
        assertEquals("8081", ((JTextField) fields.get(1)).getText());
        assertEquals("alice", ((JTextField) fields.get(2)).getText());
        assertEquals("secret", ((JTextField) fields.get(3)).getText());
        // a field left empty is stored as unset and stays empty
        assertEquals("", ((JTextField) fields.get(4)).getText());
        // Cancel closes the second dialog without saving again.
        press(dialog, dialog.cancelCommand);
    }
}
