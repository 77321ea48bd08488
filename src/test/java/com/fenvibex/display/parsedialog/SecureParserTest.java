/*
 * Runs the SecureParser job end to end. Kernel messages go in through GuiStarter.startGui or
 * KernelRun, and the Swing dialogs that open are found through Window.getWindows. They are then
 * driven on the event thread. The kernel's printed output shows that closing a dialog commits a
 * DISMISS for its session. In silent mode, OLSC_SecureParser only parses and returns a code, and
 * no dialog is shown. The tests that open windows are skipped when no display is present.
 */
package com.fenvibex.display.parsedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.testdata.KernelRun;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The secure parser job (command SecureParser) through the kernel's start, and its silent mode.
 */
public class SecureParserTest
{
	/**
	 * The success code that startGui, run.start and getParserResult return.
	 */
	private static final int OK = 553648129;

	@BeforeClass
	public static void setUpKernel() throws Exception
	{
		KernelLauncher.setUp();
	}

	/**
	 * Builds a job request as a map for session 4711, with the silent flag under the key spelled
	 * as the job reads it, plus one result entry.
	 */
	private static Map<String, String> request(String key, String value, boolean silent)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("session", "4711");
		map.put("siqjob_jobflag_slient", String.valueOf(silent));
		map.put(key, value);
		return map;
	}

	/**
	 * Depth-first search that also descends into nested containers, so buttons and tables inside
	 * panels are found.
	 */
	private static <T extends Component> List<T> find(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c))
			{
				found.add(type.cast(c));
			}
			if (c instanceof Container)
			{
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Polls about every 100 ms, up to 100 times (about 10 s), because the dialog opens
	 * asynchronously; it returns null so that assertNotNull reports the timeout.
	 */
	private static ParseDialog waitForDialog() throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w instanceof ParseDialog && w.isShowing())
				{
					return (ParseDialog) w;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void startGuiShowsTheFoundCharactersAndDismissesTheSessionOnClose() throws Exception
	{
		assumeFalse("the result dialog needs a display (Xvfb in CI)", GraphicsEnvironment.isHeadless());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream kernelOut = KernelStandIn.out;
		// Captures what the kernel prints so the commit can be checked; the finally block restores
		// the stream for the tests that follow.
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try
		{
			// The same XML message the kernel sends, carrying the Base64 text result from
			// ParseResultRulesTest.
			String message = "<message session=\"4711\" sequence=\"1\" version=\"1\">"
					+ "<property><name>command</name><value>SecureParser</value></property>"
					+ "<property><name>siqjob_jobflag_slient</name><value>false</value></property>"
					+ "<property><name>txtparserresult</name><value>" + ParseResultRulesTest.b64(ParseResultRulesTest.TXT) + "</value></property></message>";
			assertEquals(OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

			final ParseDialog dialog = waitForDialog();
			assertNotNull("the text result dialog opens", dialog);
			// The first table lists the characters and the second lists the selected character's
			// lines and positions.
			final List<JTable> tables = find(dialog.getContentPane(), JTable.class);
			JTable found = tables.get(0);
			assertEquals(2, found.getRowCount());
			assertEquals("U+00A0", found.getValueAt(0, 1));
			assertEquals("2", found.getValueAt(0, 3));

			// Selecting row 1, the soft hyphen, on the event thread fills the positions table
			// before invokeAndWait returns.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tables.get(0).setRowSelectionInterval(1, 1);
				}
			});
			assertEquals(1, tables.get(1).getRowCount());
			assertEquals("4, 9, 15", tables.get(1).getValueAt(0, 1));

			// Clicks every button whose action command is "close", on the event thread.
			for (final AbstractButton button : find(dialog.getContentPane(), AbstractButton.class))
			{
				if ("close".equals(button.getActionCommand()))
				{
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							button.doClick();
						}
					});
				}
			}
			// A disposed dialog is no longer displayable, and the close also printed the session's
			// commit.
			assertFalse(dialog.isDisplayable());
			assertTrue(printed.toString("UTF-8").contains("commit session=4711"));
		}
		finally
		{
			KernelStandIn.out = kernelOut;
		}
	}

	@Test
	public void escapeClosesThePdfResultAsItsCloseButtonDoes() throws Exception
	{
		assumeFalse("the result dialog needs a display (Xvfb in CI)", GraphicsEnvironment.isHeadless());
		// A validation result with one message, whose Message text is itself Base64.
		String result = "<DocValidationResult><AllValidatorMessages><ValidatorMessage id=\"1\" ErrorCode=\"-2143223533\" Count=\"1\""
				+ " ObjectNr=\"0\" PageNr=\"0\"><Message>" + ParseResultRulesTest.b64("The file is corrupt.") + "</Message>"
				+ "</ValidatorMessage></AllValidatorMessages></DocValidationResult>";
		String meta = "<pdfmetadata><filepath>own.pdf</filepath><pdfproperties encrypted=\"0\" imagecount=\"0\" pagecount=\"1\""
				+ " versionmajor=\"1\" versionminor=\"7\"/></pdfmetadata>";
		// KernelRun is closed by try-with-resources even when an assertion fails.
		try (KernelRun run = new KernelRun())
		{
			assertEquals(OK, run.start("4713", "SecureParser", "siqjob_jobflag_slient", "false", "pdfparserresult",
					ParseResultRulesTest.b64(result), "pdfmetadataresult", ParseResultRulesTest.b64(meta)));
			final PdfInfoDialog dialog = KernelRun.window(PdfInfoDialog.class);
			assertNotNull("the PDF result dialog opens", dialog);
			// Runs the action bound to Escape on the root pane directly, with no real key press,
			// so it can be compared with the close button.
			SwingUtilities.invokeAndWait(() -> dialog.getRootPane()
					.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
					.actionPerformed(new ActionEvent(dialog.getRootPane(), ActionEvent.ACTION_PERFORMED, null)));
			// waitFor waits until the DISMISS appears in the printed output and returns that
			// output.
			assertTrue(run.waitFor("DISMISS").contains("commit session=4713 command=DISMISS reason=ok"));
			assertFalse(dialog.isDisplayable());
		}
	}

	@Test
	public void silentModeParsesWithoutDialogAndABadResultIsTheTextFormatCode()
	{
		// With the silent flag set to true, the constructor parses the result at once and no
		// dialog is opened.
		OLSC_SecureParser silent = new OLSC_SecureParser(request("txtparserresult", ParseResultRulesTest.b64(ParseResultRulesTest.TXT), true));
		assertEquals(OK, silent.getParserResult());

		OLSC_SecureParser broken = new OLSC_SecureParser(request("txtparserresult", "<not base64>", true));
		// Text that is not Base64 gives this code here, not the empty-input code that
		// TxtDocumentParser returns for the same case.
		assertEquals(-520028174, broken.getParserResult());
	}
}
