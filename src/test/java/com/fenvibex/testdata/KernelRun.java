package com.fenvibex.testdata;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * One job run through startGui with the kernel's stand-in: sets its settings (standin.KEY), starts
 * the command for a session and collects what the stand-in printed; close() puts the settings back.
 */
public final class KernelRun implements AutoCloseable {

    private final String[] settings;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream before = KernelStandIn.out;

    /** settings: pairs of stand-in key (without "standin.") and value */
    public KernelRun(String... settings) throws Exception {
        this.settings = settings;
        for (int i = 0; i < settings.length; i += 2) {
            System.setProperty("standin." + settings[i], settings[i + 1]);
        }
        KernelStandIn.reload();
        KernelLauncher.setUp();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
    }

    /** startGui's answer to a message with the command and the properties (name, value pairs). */
    public int start(String session, String command, String... properties) throws Exception {
        StringBuilder message = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"")
                .append(session).append("\"><property><name>command</name><value>").append(command).append("</value></property>");
        for (int i = 0; i < properties.length; i += 2) {
            message.append("<property><name>").append(properties[i]).append("</name><value>").append(properties[i + 1]).append("</value></property>");
        }
        return GuiStarter.startGui(message.append("</message>").toString().getBytes("UTF-8"));
    }

    /** What the stand-in printed so far, after waiting up to ten seconds for the text. */
    public String waitFor(String text) throws InterruptedException {
        String calls = printed();
        for (int i = 0; i < 100 && !calls.contains(text); i++) {
            Thread.sleep(100);
            calls = printed();
        }
        return calls;
    }

    public String printed() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The visible window of the type, waiting up to ten seconds; null without one. */
    public static <T extends Window> T window(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isVisible()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The first component of the type under root (depth first) that the test accepts; null without one. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to twenty seconds for the condition; without it, fails with the text. */
    public static void waitUntil(BooleanSupplier condition, String failure) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure);
            }
            Thread.sleep(100);
        }
    }

    @Override
    public void close() {
        KernelStandIn.out = before;
        for (int i = 0; i < settings.length; i += 2) {
            System.clearProperty("standin." + settings[i]);
        }
        KernelStandIn.reload();
    }
}
