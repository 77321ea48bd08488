package com.fenvibex.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvibex.dialog.ChooseNpaDialog;
import com.fenvibex.gui.jni.data.starter.GuiStarter;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * A language set in the kernel's options that has no texts file of its own (en_EN, as the admin
 * client saves it): a dialog that reads res.LanguageManager shows the German texts.
 */
public class LanguageFallbackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void languageWithoutTextsFileShowsTheGermanTexts() throws Exception {
        File option = folder.newFile("language.txt");
        Files.write(option.toPath(), "en_EN".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.option.DEFAULT_LANGUAGE.LANGUAGE", option.getPath());
        KernelLauncher.setUp();
        KernelStandIn.reload();
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"4002\">"
                + "<property><name>command</name><value>IFDChooser</value></property>"
                + "<property><name>ifdlist</name><value>UmVhZGVyIDE7</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

        ChooseNpaDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ChooseNpaDialog && w.isShowing()) {
                    dialog = (ChooseNpaDialog) w;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull("the chooser did not open", dialog);
        assertEquals("Kartenleser wählen", dialog.getTitle());
        dialog.dispose();
    }
}
