package com.fenvibex.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvibex.dialog.ChooseNpaDialog;
import com.fenvibex.semk.ResourceLoader;
import com.fenvibex.semk.SemkResources;
import com.fenvibex.testdata.KernelRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.KernelStandIn;

/**
 * A language set in the kernel's options that has no texts file of its own (en_EN, as the admin
 * client saves it): a dialog that reads res.LanguageManager, and the tray's texts, show the German texts.
 */
public class LanguageFallbackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void languageWithoutTextsFileShowsTheGermanTexts() throws Exception {
        File option = folder.newFile("language.txt");
        Files.write(option.toPath(), "en_EN".getBytes(StandardCharsets.UTF_8));
        try (KernelRun run = new KernelRun("option.DEFAULT_LANGUAGE.LANGUAGE", option.getPath())) {
            assertEquals(KernelStandIn.OK, run.start("4002", "IFDChooser", "ifdlist", "UmVhZGVyIDE7"));
            ChooseNpaDialog dialog = KernelRun.window(ChooseNpaDialog.class);
            assertNotNull("the chooser did not open", dialog);
            assertEquals("Kartenleser wählen", dialog.getTitle());
            dialog.dispose();
            // the tray's texts (res.localization.Localization) fall back to the same German file
            assertEquals("Bürgerclient", new SemkResources().translate("ID_TXT_APPLICATION_NAME"));
            // and so do the tray menu's texts (res.localization.LocalizedStrings)
            assertEquals("Bürgerclient", new ResourceLoader().getString("ID_TXT_APPLICATION_NAME"));
        }
    }
}
