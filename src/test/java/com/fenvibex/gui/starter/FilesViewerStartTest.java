package com.fenvibex.gui.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JLabel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The file viewer (FilesViewer) and the dialog data viewer (ShowDialogData) as the kernel starts
 * them through GuiStarter.startGui, with the kernel's stand-in identifying the named file.
 */
public class FilesViewerStartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void loadStandIn() throws Exception {
		KernelLauncher.setUp();
	}

	/** Starts COMMAND on a two-page PDF; the stand-in identifies it and the window shows "/ 2". */
	private void showsBothPages(String command, String session) throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		File pdf = folder.newFile("two.pdf");
		try (PDDocument doc = new PDDocument()) {
			doc.addPage(new PDPage());
			doc.addPage(new PDPage());
			doc.save(pdf);
		}
		String name = Base64.getEncoder().encodeToString(pdf.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
		String xml = "<message version=\"1.0\" sequence=\"0\" session=\"" + session + "\">"
				+ "<property><name>command</name><value>" + command + "</value></property>"
				+ "<property><name>file_name</name><value>" + name + "</value></property></message>";
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try {
			assertEquals(553648129, GuiStarter.startGui(xml.getBytes(StandardCharsets.UTF_8)));
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end && pageCount() == null) {
				Thread.sleep(200);
			}
			String out = printed.toString("UTF-8") + "\npages: " + pageCount();
			assertTrue(out, out.contains("file type 0x1004"));
			assertTrue(out, out.endsWith("pages: / 2"));
		} finally {
			KernelStandIn.out = System.out;
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		}
	}

	@Test
	public void filesViewerShowsBothPagesOfTheNamedPdf() throws Exception {
		showsBothPages("FilesViewer", "1002");
	}

	@Test
	public void showDialogDataShowsBothPagesOfTheNamedPdf() throws Exception {
		showsBothPages("ShowDialogData", "1003");
	}

	/** The label after the page field ("/ 2"), once a document with pages is shown. */
	private static String pageCount() {
		for (Window window : Window.getWindows()) {
			String found = window.isShowing() ? find(window) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String find(Component component) {
		if (component instanceof JLabel && component.isShowing()) {
			String text = ((JLabel) component).getText();
			if (text != null && text.trim().matches("/ *[1-9][0-9]*")) {
				return text.trim();
			}
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				String found = find(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
