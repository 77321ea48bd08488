package com.fenvibex.gui.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.res.LocaleSettings;
import com.fenvibex.res.SwingUiHelper;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Open the help (HelpManager) through startGui: the help document under the working directory is
 * handed to the kernel (job 0x2605), whose stand-in shows it in the file viewer.
 */
public class HelpManagerStartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void helpManagerOpensTheHelpDocumentInTheViewer() throws Exception {
		// The test needs a display; on a headless JVM it is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		KernelLauncher.setUp();
		// The file name is built from the helper's OS name and the current language code, so the
		// path follows the platform and locale the test runs under.
		File pdf = new File(folder.getRoot(), "documentation/pdf/AusweisApp_" + SwingUiHelper.getInstance().getOsName()
				+ "_" + LocaleSettings.getInstance().getLanguageCode() + ".pdf");
		// Creates the nested documentation/pdf directories, which the temporary folder does not
		// have yet.
		pdf.getParentFile().mkdirs();
		try (PDDocument doc = new PDDocument()) {
			doc.addPage(new PDPage());
			doc.save(pdf);
		}
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot().getPath());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try {
			String xml = "<message version=\"1.0\" sequence=\"0\" session=\"5002\">"
					+ "<property><name>command</name><value>HelpManager</value></property></message>";
			assertEquals(553648129, GuiStarter.startGui(xml.getBytes(StandardCharsets.UTF_8)));
			// Polls every 200 ms for at most 20 seconds until the last expected line appears; if
			// it never comes, the asserts fail and print the whole captured output.
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end && !printed.toString("UTF-8").contains("file type")) {
				Thread.sleep(200);
			}
			String out = printed.toString("UTF-8");
			assertTrue(out, out.contains("SetJob(0x2605)"));
			assertTrue(out, out.contains("FilesViewer of " + pdf.getPath()));
			assertTrue(out, out.contains("file type 0x1004"));
		} finally {
			System.setProperty("user.dir", userDir);
			KernelStandIn.out = System.out;
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		}
	}
}
