package com.fenvibex.gui.verification;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * This class implements the interface for sending a given string to the
 * native part of the application.<br>
 *
 * <p><br>
 * Instances of this class can only be created within this package.
 */
public class NativeCommitter {

    // [ ATTRIBUTES ]

    private String lastResult = null;

    // [ METHODS ]

    /**
     * Constructs a new committer.
     */
    protected NativeCommitter
    (
    )
    {
    }

    /**
     * Returns the stored result string.
     *
     * @return the stored result string or <code>null</code>.
     */
    public String getLastResult
    (
    )
    {

        return lastResult;
    }

    /**
     * Sends the passed command to the native part and returns
     * the response string as it has been created by the native part.
     *
     * @param command is the string that shall be interpreted by the native code.
     *
     * @return result string as it was retrieved as response from native application.
     */
    public String commit
    (
        String command
    )
    {

        // The empty string is always replaced by what doCommit returns.
        String answer = "";

        // Every committer sends through the same shared native data instance.
        OLSC_NativeData data = OLSC_NativeData.getInstance();
        answer = data.doCommit(command);
        lastResult = answer;

        return answer;
    }

    // ---- the kernel's session of the dialog (the start message's "session") ----

    private String sessionId = null;

    public void setSessionId( String id )
    {
        sessionId = id;
    }

    public String getSessionId()
    {
        return sessionId;
    }
}
