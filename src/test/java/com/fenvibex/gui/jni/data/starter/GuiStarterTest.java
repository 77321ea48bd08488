package com.fenvibex.gui.jni.data.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * GuiStarter.startGui as the kernel calls it, with the kernel's stand-in library loaded.
 */
public class GuiStarterTest {

	/**
	 * The value startGui returns when a job has started; the other job tests assert the same
	 * number.
	 */
	private static final int OK = 553648129;

	@BeforeClass
	public static void loadStandIn() throws Exception {
		KernelLauncher.setUp();
	}

	/**
	 * A null session leaves out the session attribute, which the "no session id" case needs.
	 */
	private static byte[] message(String session, String properties) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\""
				+ (session == null ? "" : " session=\"" + session + "\"") + ">" + properties + "</message>";
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	private static String property(String name, String value) {
		return "<property><name>" + name + "</name><value>" + value + "</value></property>";
	}

	@Test
	public void rejectsMessagesItCannotStart() {
		// As the labels say: no input and empty input share one code; a missing command, a blank
		// command and a missing session share a second; an unknown command gives a third.
		assertEquals("no input", -520028164, GuiStarter.startGui(null));
		assertEquals("empty input", -520028164, GuiStarter.startGui(new byte[0]));
		assertEquals("no command", -520028174, GuiStarter.startGui(message("11", property("msg", "x"))));
		assertEquals("blank command", -520028174, GuiStarter.startGui(message("11", property("command", " "))));
		assertEquals("no session id", -520028174, GuiStarter.startGui(message(null, property("command", "DisplayMessage"))));
		assertEquals("unknown command", -520028415, GuiStarter.startGui(message("11", property("command", "NoSuchDialog"))));
		// an indented message: the whitespace between the tags is not part of the property's name
		assertEquals("indented", -520028415, GuiStarter.startGui(("<message version=\"1.0\" sequence=\"0\" session=\"11\">\n"
				+ "  <property>\n    <name>command</name>\n    <value>NoSuchDialog</value>\n  </property>\n</message>")
				.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void displayMessageShowsTheTextAndCommitsOk() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
		try {
			int result = GuiStarter.startGui(message("4711",
					property("command", "DisplayMessage") + property("msg", "ID_TXT_INFO")
							+ property("type", "info") + property("addon", "Text from the kernel")));
			assertEquals(OK, result);

			final JOptionPane pane = waitForPane("Text from the kernel");
			// The shown dialog resets its value once its show event is handled: click after that.
			Thread.sleep(300);
			// An empty invokeAndWait returns only after the events queued before it, including the
			// show event, have been handled.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					button(pane, "OK").doClick();
				}
			});

			long end = System.currentTimeMillis() + 10000;
			// Polls for at most 10 s, because the commit is printed after the click's handling.
			while (!printed.toString("UTF-8").contains("command=DISMISS") && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			String out = printed.toString("UTF-8");
			assertTrue(out, out.contains("commit session=4711 command=DISMISS reason=ok"));
		} finally {
			KernelStandIn.out = System.out;
		}
	}

	@Test
	public void displayMessageSpeaksGermanForAGermanUser() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		String language = System.getProperty("user.language");
		// Set before the start, so the job picks its texts for this language; restored in the
		// finally block.
		System.setProperty("user.language", "de");
		try {
			GuiStarter.startGui(message("4712", property("command", "DisplayMessage")
					+ property("msg", "ID_TXT_CARD_IN_USE") + property("title", "ID_TXT_INFO")));
			final JOptionPane pane = waitForPane("Die Karte wird von einer anderen Anwendung verwendet.");
			// The title property is resolved as a text id, just like msg.
			assertEquals("Security - Hinweis", ((java.awt.Dialog) SwingUtilities.getWindowAncestor(pane)).getTitle());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					button(pane, "OK").doClick();
				}
			});
		} finally {
			System.setProperty("user.language", language);
		}
	}

	/** The shown message pane whose text holds the given text. */
	private static JOptionPane waitForPane(String text) throws InterruptedException {
		// Panes whose message lacks the text are skipped, so a pane left open by another test is
		// not taken by mistake.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					JOptionPane pane = (JOptionPane) find(window, JOptionPane.class, null);
					if (pane != null && String.valueOf(pane.getMessage()).contains(text)) {
						return pane;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shows " + text);
	}

	private static AbstractButton button(Container container, String text) {
		return (AbstractButton) find(container, AbstractButton.class, text);
	}

	/**
	 * Depth first, the component before its children. A non-null text casts to AbstractButton and
	 * matches only its label, not its action command.
	 */
	private static Component find(Component component, Class<?> type, String text) {
		if (type.isInstance(component)
				&& (text == null || text.equals(((AbstractButton) component).getText()))) {
			return component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
