/*
 * Every public method passes its work to one of two private workers: write checks the shared
 * static level and prints one standard-error line, and writeFile checks it and writes a whole
 * file. Most public names are aliases that differ only in the threshold and the bracketed tag they
 * pass.
 */
package com.fenvibex.logging;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static logger of the GUI classes. The level is read once from the system property
 * "fenvibex.log" (off, error, info, debug or trace; error by default). Entries go to
 * standard error as "(HH:mm:ss-SSS) [LEVEL] message"; a Throwable among the values is
 * printed with its stack trace. The dump methods write their data to a file only while
 * debug is enabled.
 */
public final class Log {
    /**
     * An entry is written only while the configured level is at least the entry's level, so OFF
     * suppresses everything.
     */
    private static final int OFF = 0, ERROR = 1, INFO = 2, DEBUG = 3, TRACE = 4;

    /**
     * Read once at class loading; only reset reads the property again.
     */
    private static int level = parseLevel(System.getProperty("fenvibex.log", "error"));

    private Log() {
    }

    private static int parseLevel(String name) {
        String[] names = { "off", "error", "info", "debug", "trace" };
        for (int i = 0; i < names.length; i++) {
            // The name is trimmed and compared ignoring case, and its index is the level, so "
            // Debug " gives 3; an unknown name falls back to ERROR.
            if (names[i].equalsIgnoreCase(name.trim())) {
                return i;
            }
        }
        return ERROR;
    }

    /**
     * Synchronized, so lines and stack traces written here from different threads do not
     * interleave.
     */
    private static synchronized void write(int entryLevel, String tag, Object[] values) {
        if (level < entryLevel) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append('(').append(new SimpleDateFormat("HH:mm:ss-SSS").format(new Date())).append(") [").append(tag).append("] ");
        Throwable cause = null;
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Throwable) {
                cause = (Throwable) values[i];
                continue;
            }
            // The separator follows the index in values, skipped Throwables included:
            // ("x","y","z") prints "x: y, z", but ("open", ex, "f") prints "open, f". Only the
            // last Throwable is kept.
            line.append(i == 0 ? "" : i == 1 ? ": " : ", ").append(values[i]);
        }
        System.err.println(line);
        if (cause != null) {
            cause.printStackTrace(System.err);
        }
    }

    private static void writeFile(int entryLevel, String fileName, Object data) {
        if (level < entryLevel || data == null) {
            return;
        }
        // The file is replaced, not appended to; a byte[] is written raw and anything else as its
        // toString text in UTF-8. PrintStream does not throw on write errors, so the catch mainly
        // sees failures to open the file.
        try (PrintStream out = new PrintStream(new FileOutputStream(fileName), true, "UTF-8")) {
            if (data instanceof byte[]) {
                out.write((byte[]) data);
            } else {
                out.print(data);
            }
        } catch (Exception ex) {
            write(ERROR, "ERROR", new Object[] { "could not write " + fileName, ex });
        }
    }

    public static boolean isEnabled() {
        return level > OFF;
    }

    public static boolean isLoggingEnabled() {
        return isEnabled();
    }

    public static boolean isLogEnabled() {
        return isEnabled();
    }

    public static boolean isErrorEnabled() {
        return level >= ERROR;
    }

    /**
     * Warnings share the INFO threshold; there is no separate warn level.
     */
    public static boolean isWarnEnabled() {
        return level >= INFO;
    }

    public static boolean isDebugEnabled() {
        return level >= DEBUG;
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static void reset() {
        level = parseLevel(System.getProperty("fenvibex.log", "error"));
    }

    public static void error(Object... values) {
        write(ERROR, "ERROR", values);
    }

    public static void exception(Object... values) {
        write(ERROR, "EXCEPTION", values);
    }

    public static void logError(Object... values) {
        write(ERROR, "ERROR", values);
    }

    public static void errorStatus(Object... values) {
        write(ERROR, "ERROR", values);
    }

    public static void warn(Object... values) {
        write(INFO, "WARN", values);
    }

    public static void info(Object... values) {
        write(INFO, "INFO", values);
    }

    /**
     * Inside this class, a call with an int, a String and an Object[] binds to the private write,
     * because methods without varargs are matched first. From outside, the same arguments reach
     * this method and are logged as plain values at INFO.
     */
    public static void write(Object... values) {
        write(INFO, "INFO", values);
    }

    public static void debug(Object... values) {
        write(DEBUG, "DEBUG", values);
    }

    public static void logNumber(Object... values) {
        write(DEBUG, "DEBUG", values);
    }

    public static void logResult(Object... values) {
        write(DEBUG, "RESULT", values);
    }

    public static void logProperty(Object... values) {
        write(DEBUG, "PROPERTY", values);
    }

    public static void trace(Object... values) {
        write(TRACE, "TRACE", values);
    }

    public static void traceValue(Object... values) {
        write(TRACE, "TRACE", values);
    }

    public static void traceStep() {
        // caller() walks the stack before write checks the level, so each call pays that cost even
        // while tracing is off.
        write(TRACE, "TRACE", new Object[] { caller() });
    }

    public static void enter() {
        write(TRACE, "ENTER", new Object[] { caller() });
    }

    public static void leave() {
        write(TRACE, "LEAVE", new Object[] { caller() });
    }

    public static void separator() {
        write(DEBUG, "DEBUG", new Object[] { "------------------------------------------------------------" });
    }

    private static String caller() {
        // Frame 0 is this method and frame 1 the Log method that called it, so frame 2 is the code
        // being traced.
        StackTraceElement frame = new Throwable().getStackTrace()[2];
        return frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber();
    }

    public static void dump(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void dumpData(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void dumpToFile(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void writeFile(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void debugFile(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void debugToFile(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void debugDump(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    public static void debugData(String fileName, Object data) {
        writeFile(DEBUG, fileName, data);
    }

    /**
     * The only dump written at INFO; all other file methods need DEBUG.
     */
    public static void infoToFile(String fileName, Object data) {
        writeFile(INFO, fileName, data);
    }
}
