package com.fenvibex.signature.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvibex.signature.wizard.listener.SaveOptionListener;
import com.fenvibex.signature.wizard.ui.SaveOptionPanel;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeMap;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The signature profiles file as the wizard reads it: one profile per index, the defaults apart;
 * and the stored save option.
 */
public class ProfileConfigLoaderTest {

    /** The settings folder follows user.home when the settings classes load, so it is set first. */
    @BeforeClass
    public static void profilesFile() throws Exception {
        File home = Files.createTempDirectory("wizard-home").toFile();
        File dir = new File(home, ".fenvibex");
        dir.mkdirs();
        String cfg = "[PdfViewer]\nuser.default:   Anna\nreason.default: Freigabe\nuser.0:  Anna\nreason.0:  geprüft\n"
                + "user.1:  Einkauf\nlocation.1:  Hamburg\nbogus.1:  x\n[Other]\nreason.2:  not read\n";
        Files.write(new File(dir, "siqPdfViewer_SignatureProfiles.cfg").toPath(), cfg.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "siqPdfViewer_OutputSaveOption.cfg").toPath(),
                "[PdfViewer.Save]\noverwrite: true\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("user.home", home.getAbsolutePath());
    }

    @Test
    public void profilesAreKeyedByIndexAndDefaultsSetApart() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SignatureWizard wizard = new SignatureWizard();
        new ProfileConfigLoader(wizard);
        TreeMap profiles = wizard.getProfiles();
        assertEquals(2, profiles.size());
        assertEquals("Anna", ((TreeMap) profiles.get("user.0")).get("user"));
        assertEquals("geprüft", ((TreeMap) profiles.get("user.0")).get("reason"));
        assertEquals("Hamburg", ((TreeMap) profiles.get("user.1")).get("location"));
        // an unknown field and the other section's entries are dropped
        assertFalse(((TreeMap) profiles.get("user.1")).containsKey("bogus"));
        assertEquals("Freigabe", wizard.getReason());
        assertEquals("Anna", wizard.getUser());
    }

    /** The save option stored earlier is the one the save option page passes on. */
    @Test
    public void storedSaveOptionIsKept() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SignatureWizard wizard = new SignatureWizard();
        new SaveOptionPanel(wizard, new SaveOptionListener()).save();
        assertEquals("true", wizard.getProperties().get("SigApp_CfgOutputFile"));
    }
}
