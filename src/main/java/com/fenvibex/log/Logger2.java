/*
 * Static, synchronized logging that gates each message on a per-level flag and writes it to
 * standard output and, when it could be opened, to log/olsc_jvm.log under the working directory.
 * Every public log method funnels into writeLog, which on its first call creates or recreates the
 * log file. It then prefixes the message with the time, the calling class, method and line taken
 * from the stack, and the level tag built by formatEntry. Error output is gated by the quiet flag
 * rather than an enabled flag. writeText and writeBytes dump data to any named file, but only
 * while debug is enabled.
 */
package com.fenvibex.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class Logger2 {
    /**
     * Stays null when the log file could not be opened; output then goes only to standard output.
     */
    private static PrintStream logWriter = null;
    /**
     * Set once an open attempt finishes without an exception, so an unusable directory or file is
     * not tried again; an exception leaves it false, and the next call tries again.
     */
    private static boolean fileOpened = false;
    private static boolean debugEnabled = false;
    private static boolean infoEnabled = false;
    private static boolean warnEnabled = false;
    private static boolean traceEnabled = false;
    private static boolean exceptionEnabled = false;
    private static boolean timestampEnabled = false;

    // Set to true to suppress errors from appearing on the console
    private static boolean quiet = true;

    static public synchronized boolean isDebugEnabled() {
        return debugEnabled;
    }

    static public synchronized boolean isWarnEnabled() {
        return warnEnabled;
    }

    // levels: 1 and 4 info, 2 error, 3 trace, 5 debug, 6 warn, 7 exception, 8 timestamp
    private static synchronized void writeLog(String str, int level, boolean withStamp) {
        // The first call opens the log; the logDirectory = null assignments below mark a path that
        // exists as a file, is not writable or could not be created, and skip opening.
        if (!fileOpened) {
            try {
                File logDirectory = new File("./log");

                if (!logDirectory.exists()) {
                    if (!logDirectory.mkdirs()) {
                        logDirectory = null;
                    }
                } else {
                    if (logDirectory.isFile()) {
                        logDirectory = null;
                    } else if (!logDirectory.canWrite()) {
                        logDirectory = null;
                    }
                }

                if (logDirectory != null) {
                    File logFile = new File(logDirectory, "olsc_jvm.log");

                    // An existing file is deleted and recreated, so each run starts with an empty
                    // log; if it cannot be deleted, logWriter stays null.
                    if (!logFile.exists() || (logFile.canWrite() && logFile.delete())) {
                        if (logFile.createNewFile() && logFile.canWrite()) {
                            logWriter = new PrintStream(new FileOutputStream(logFile));
                        }
                    }
                }

                fileOpened = true;
            } catch (Exception ioe) {
                logWriter = null;
            }
        }

        StringBuffer toWrite = new StringBuffer();

        // retrieve info about the caller
        if (withStamp) {
            // use only dummy to get the caller's information
            Throwable dummy = new Throwable();
            // Frame 0 is writeLog and frame 1 the public log method that called it, so frame 2 is
            // whoever called that method.
            StackTraceElement[] trace = dummy.getStackTrace();

            String className = trace[2].getClassName();
            String methodName = trace[2].getMethodName();
            int lineNumber = trace[2].getLineNumber();

            // skip one more frame when called through the debug channel
            if (className.equals("DebugChannel") || className.endsWith(".DebugChannel")) {
                className = trace[3].getClassName();
                methodName = trace[3].getMethodName();
                lineNumber = trace[3].getLineNumber();
            }

            // toWrite was just created and is never null, so formatEntry returns true here.
            if (!formatEntry(level, className, methodName, lineNumber, str, toWrite)) {
                // something went wrong
                return;
            }

        } else { // just output str with no other information
            // Only logBegin and logEnd pass false, so their separator lines appear without time or
            // caller.
            toWrite.append(str);
        }

        // Every entry reaches standard output, whether or not the file is open.
        System.out.println(toWrite.toString());

        if (logWriter != null) {
            logWriter.println(toWrite.toString());
        }
    }

    public final static synchronized void logError(String str) {
        if (!quiet) {
            writeLog(str, 2, true);
        }
    }

    public final static synchronized void logError(String label, String text) {
        if (!quiet) {
            writeLog(label + ": " + text, 2, true);
        }
    }

    public final static synchronized void logErrorValue(String str, int value) {
        if (!quiet) {
            writeLog(str + ": " + value, 2, true);
        }
    }

    /**
     * The value is shown as unsigned hexadecimal; e.g. -1 gives ffffffff.
     */
    public final static synchronized void logErrorHex(String str, int value) {
        if (!quiet) {
            writeLog(str + ": " + Integer.toHexString(value), 2, true);
        }
    }

    /**
     * Level 4 selects the "[INFO]" tag; level 1, the other info code, is passed by no method here
     * and would produce "[INFO ]" with different spacing.
     */
    public final static synchronized void logInfo(String str) {
        if (infoEnabled) {
            writeLog(str, 4, true);
        }
    }

    public final static synchronized void logInfo(String label, String text) {
        if (infoEnabled) {
            writeLog(label + ": " + text, 4, true);
        }
    }

    public final static synchronized void logWarn(String str) {
        if (warnEnabled) {
            writeLog(str, 6, true);
        }
    }

    public final static synchronized void logTrace(String str) {
        if (traceEnabled) {
            writeLog(str, 3, true);
        }
    }

    public final static synchronized void logTrace(String label, String text) {
        if (traceEnabled) {
            writeLog(label + ": " + text, 3, true);
        }
    }

    public final static synchronized void logTraceValue(String str, int value) {
        if (traceEnabled) {
            writeLog(str + ": " + value, 3, true);
        }
    }

    public final static synchronized void logTraceHex(String str, int value) {
        if (traceEnabled) {
            writeLog(str + ": " + Integer.toHexString(value), 3, true);
        }
    }

    public final static synchronized void logProcessing() {
        if (traceEnabled) {
            writeLog("processing...", 3, true);
        }
    }

    /**
     * Traces the value in hexadecimal; e.g. 255 is logged as "returning: ff".
     */
    public final static synchronized void logReturn(int value) {
        if (traceEnabled) {
            writeLog("returning: " + Integer.toHexString(value), 3, true);
        }
    }

    public final static synchronized void logDebug(String str) {
        if (debugEnabled) {
            writeLog(str, 5, true);
        }
    }

    public final static synchronized void logDebug(String label, String text) {

        if (debugEnabled) {
            writeLog(label + ": " + text, 5, true);
        }
    }

    public final static synchronized void logDebugValue(String str, int value) {
        if (debugEnabled) {
            writeLog(str + ": " + value, 5, true);
        }
    }

    /**
     * Builds the preamble, a colon and a newline, then one tab-indented line per stack frame; the
     * exception's own message is not included, and a null stack trace array writes nothing.
     */
    public final static synchronized void logException(String preamble, Throwable ex) {
        if (exceptionEnabled) {

            StackTraceElement[] s = ex.getStackTrace();
            if (null == s) {
                return;
            }
            StringBuffer exMessage = new StringBuffer();
            exMessage.append(preamble).append(":" + "\n");

            for (int i = 0; i < s.length; i++) {
                exMessage.append("\t").append(s[i].toString()).append("\n");
            }

            writeLog(exMessage.toString(), 7, true);
        }
    }

    /**
     * Writes a raw separator line at debug level, with no time or caller prefix.
     */
    public final static synchronized void logBegin() {
        if (debugEnabled) {
            writeLog("--------------------------------------BEGIN-----------------------------------------------------",
                    5, false);
        }
    }

    public final static synchronized void logEnd() {
        if (debugEnabled) {
            writeLog("---------------------------------------END------------------------------------------------------",
                    5, false);
        }
    }

    /**
     * Encodes the text with the platform default charset before writing.
     */
    public final static synchronized void writeText(String fileName, String text) {
        writeBytes(fileName, text.getBytes());
    }

    /**
     * Replaces the contents of fileName with data, but only while debug is enabled; a failure is
     * reported through logError and so also depends on quiet.
     */
    public final static synchronized void writeBytes(String fileName, byte[] data) {
        // write the data to a file

        if (debugEnabled) {
            try {
                BufferedOutputStream bsouts = new BufferedOutputStream(new FileOutputStream(fileName));
                bsouts.write(data);
                bsouts.close();
            } catch (Exception ex) {
                logError("could" + "n't store the file");
            }
        }
    }

    /**
     * Builds "(HH:mm:ss-SSS) <class>.java  M[<method>]  :  <line> [LEVEL]: <message>". For
     * example, "(14:03:07-042) com.fenvibex.Foo.java  M[run]  :  12 [DEBUG]: text". The class
     * name is fully qualified, and only the time of day is shown.
     */
    private final static synchronized boolean formatEntry(int type, String className, String methodName,
            int lineNumber, String ossMessage, StringBuffer formatedEntry) {
        if (formatedEntry == null) {
            // something went wrong
            return false;
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss-SSS");
        String formatedTime = formatter.format(cal.getTime());

        formatedEntry.append("(").append(formatedTime).append(") ");

        // Level 1 uses single-space separators and "[INFO ]"; levels 2 to 8 share one layout and
        // differ only in their tag.
        switch (type) {
            case 1: {
                formatedEntry.append(className).append(".java  M[").append(methodName);
                formatedEntry.append("] : ").append(lineNumber).append(" [INFO ]: ");
                formatedEntry.append(ossMessage);
                break;
            }
            case 2:
            // no break on purpose
            case 4:
            // no break on purpose
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            {
                formatedEntry.append(className).append(".java  M[");
                formatedEntry.append(methodName).append("]  :  ").append(lineNumber);
                if (type == 8) {
                    formatedEntry.append(" [TIMESTAMP]: ");
                } else if (type == 2) {
                    formatedEntry.append(" [ERROR]: ");
                } else if (type == 4) {
                    formatedEntry.append(" [INFO]: ");
                } else if (type == 3) {
                    formatedEntry.append(" [TRACE]: ");
                } else if (type == 5) {
                    formatedEntry.append(" [DEBUG]: ");
                } else if (type == 6) {
                    formatedEntry.append(" [WARN]: ");
                } else if (type == 7) {
                    formatedEntry.append(" [EXCEPTION]: ");
                }
                formatedEntry.append(ossMessage);
                break;
            }
            // An unknown level, e.g. 9, keeps the caller details but replaces the message with a
            // fixed notice, so the original text is not written.
            default: {
                formatedEntry.append(className).append(".java ").append(" M[");
                formatedEntry.append(methodName).append("]  :  ").append(lineNumber);
                formatedEntry.append(" [INTERNAL]:\t");
                formatedEntry.append("Unknown log level!");
            }
        }

        return true;
    }
}
