package com.fenvibex.gui.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.function.Predicate;

import java.awt.image.BufferedImage;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.res.LanguageManager;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The file viewer (FilesViewer) and the dialog data viewer (ShowDialogData) as the kernel starts
 * them through GuiStarter.startGui, with the kernel's stand-in identifying the named file.
 */
public class FilesViewerStartTest {

	/**
	 * A new folder for each test, deleted after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void loadStandIn() throws Exception {
		KernelLauncher.setUp();
	}

	/** Starts COMMAND on a two-page PDF; the stand-in identifies it and the window shows "/ 2". */
	private void showsBothPages(String command, String session) throws Exception {
		// The document is saved and closed before the viewer opens it.
		File pdf = folder.newFile("two.pdf");
		try (PDDocument doc = new PDDocument()) {
			doc.addPage(new PDPage());
			doc.addPage(new PDPage());
			doc.save(pdf);
		}
		showsBothPages(command, session, pdf, "file type 0x1004");
	}

	private void showsBothPages(String command, String session, File pdf, String type) throws Exception {
		showsBothPages(command, session, pdf, type, null);
	}

	/** Starts COMMAND on PDF, then, where DROP is given, drops the second document on the viewer; its pages show. */
	private void showsBothPages(String command, String session, File pdf, String type, Runnable drop) throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// The kernel names the file by its absolute path, UTF-8 encoded and then Base64 encoded.
		String name = Base64.getEncoder().encodeToString(pdf.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
		String xml = "<message version=\"1.0\" sequence=\"0\" session=\"" + session + "\">"
				+ "<property><name>command</name><value>" + command + "</value></property>"
				+ "<property><name>file_name</name><value>" + name + "</value></property></message>";
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try {
			assertEquals(553648129, GuiStarter.startGui(xml.getBytes(StandardCharsets.UTF_8)));
			long end = System.currentTimeMillis() + 20000;
			// Polls every 200 ms for up to 20 s until a page count label shows.
			while (System.currentTimeMillis() < end && pageCount() == null) {
				Thread.sleep(200);
			}
			String expected = "pages: / 2";
			if (drop != null) {
				// The drop runs on the event thread, as a real drop would.
				javax.swing.SwingUtilities.invokeAndWait(drop);
				expected = "pages: / 3";
				// Allows up to 20 s more past the first deadline, and waits for exactly "/ 3"
				// because "/ 2" is already shown.
				while (System.currentTimeMillis() < end + 20000 && !("/ 3").equals(pageCount())) {
					Thread.sleep(200);
				}
			}
			// Adding the label to the printout lets one string serve both checks and the failure
			// message, for example "...\npages: / 2" for the two-page file.
			String out = printed.toString("UTF-8") + "\npages: " + pageCount();
			assertTrue(out, out.contains(type));
			assertTrue(out, out.endsWith(expected));
		} finally {
			KernelStandIn.out = System.out;
			// Closes every window, the viewer included, even when an assertion failed.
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

	/** A two-page TIFF is shown page by page as well (the kernel names its type 0x1003). */
	@Test
	public void filesViewerShowsBothPagesOfATiff() throws Exception {
		File tiff = folder.newFile("two.tif");
		// Takes the first TIFF writer ImageIO offers and writes two 80 by 100 grey pages as one
		// sequence, which gives a two-page file.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		try (ImageOutputStream os = ImageIO.createImageOutputStream(tiff)) {
			writer.setOutput(os);
			writer.prepareWriteSequence(null);
			for (int i = 0; i < 2; i++) {
				writer.writeToSequence(new IIOImage(new BufferedImage(80, 100, BufferedImage.TYPE_BYTE_GRAY), null, null), null);
			}
			writer.endWriteSequence();
		}
		showsBothPages("FilesViewer", "1004", tiff, "file type 0x1003");
	}

	/** A PDF dropped on the viewer (as a file manager drops a file list) is opened in place of the shown one. */
	@Test
	public void filesViewerOpensADroppedFile() throws Exception {
		File two = folder.newFile("two.pdf");
		File three = folder.newFile("three.pdf");
		for (File pdf : new File[] { two, three }) {
			try (PDDocument doc = new PDDocument()) {
				// two.pdf gets 2 pages and three.pdf 3, so the label after the drop shows which
				// file is open.
				for (int i = pdf == two ? 2 : 3; i > 0; i--) {
					doc.addPage(new PDPage());
				}
				doc.save(pdf);
			}
		}
		showsBothPages("FilesViewer", "1006", two, "file type 0x1004", () -> {
			Window viewer = null;
			// Takes the last showing window that has a drop target.
			for (Window window : Window.getWindows()) {
				viewer = window.isShowing() && window.getDropTarget() != null ? window : viewer;
			}
			java.awt.dnd.DropTarget target = viewer.getDropTarget();
			// Whatever flavor is asked for, getTransferData returns a list holding only three.pdf,
			// as a file manager's file list.
			Transferable files = new StringSelection("") {
				@Override
				public Object getTransferData(DataFlavor flavor) {
					return Collections.singletonList(three);
				}
			};
			// The event claims to support only the file list flavor and hands over the list above,
			// so the viewer takes the drop as a dropped file.
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(10, 10),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
				@Override
				public boolean isDataFlavorSupported(DataFlavor flavor) {
					return DataFlavor.javaFileListFlavor.equals(flavor);
				}

				@Override
				public Transferable getTransferable() {
					return files;
				}

				@Override
				public void acceptDrop(int dropAction) {
				}
			});
		});
	}

	/** A file name that names no file: the viewer says that it can't open it, and asks the kernel nothing about it. */
	@Test
	public void filesViewerReportsAMissingFile() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		String missing = new File(folder.getRoot(), "missing.pdf").getAbsolutePath();
		String xml = "<message version=\"1.0\" sequence=\"0\" session=\"1005\">"
				+ "<property><name>command</name><value>FilesViewer</value></property>"
				+ "<property><name>file_name</name><value>"
				+ Base64.getEncoder().encodeToString(missing.getBytes(StandardCharsets.UTF_8)) + "</value></property></message>";
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try {
			assertEquals(553648129, GuiStarter.startGui(xml.getBytes(StandardCharsets.UTF_8)));
			// The expected message is the resource text, and the message must also contain the
			// missing path.
			String expected = LanguageManager.getInstance().getText("ID_TXT_HASH_CREATE_ERROR");
			String message = null;
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end && message == null) {
				Thread.sleep(200);
				for (Window window : Window.getWindows()) {
					// Any showing JOptionPane counts; the polling stops once one is found.
					JOptionPane pane = window.isShowing() ? (JOptionPane) find(window, c -> c instanceof JOptionPane) : null;
					if (pane != null) {
						message = String.valueOf(pane.getMessage());
					}
				}
			}
			assertTrue(String.valueOf(message), message != null && message.contains(expected) && message.contains(missing));
			// The printout must not contain this call, which shows that the kernel was never asked
			// about the missing file.
			assertTrue(printed.toString("UTF-8"), !printed.toString("UTF-8").contains("SetJob(0x1200)"));
		} finally {
			KernelStandIn.out = System.out;
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		}
	}

	/** The label after the page field ("/ 2"), once a document with pages is shown. */
	private static String pageCount() {
		for (Window window : Window.getWindows()) {
			// The regex matches a slash, optional spaces, then a number with no leading zero, as
			// in "/ 2". "/ 0" does not match, so a document without pages gives null.
			Component found = window.isShowing() ? find(window, c -> c instanceof JLabel && c.isShowing()
					&& ((JLabel) c).getText() != null && ((JLabel) c).getText().trim().matches("/ *[1-9][0-9]*")) : null;
			if (found != null) {
				return ((JLabel) found).getText().trim();
			}
		}
		return null;
	}

	/**
	 * Depth first, the component before its children; returns the first one the predicate accepts,
	 * or null.
	 */
	private static Component find(Component component, Predicate<Component> wanted) {
		if (wanted.test(component)) {
			return component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
