package com.fenvibex.display.parsedialog;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * Class for handling passing back data to native side
 * 
 * 
 */
public class DataCommitter {

    // Commit data
    private String value = "";

    /**
     * Default constructor
     */
    public DataCommitter() {

    }

    /**
     * Update the data
     * 
     * @param value
     */
    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * Get value
     * 
     * @return the data to commit
     */
    public String getValue() {
        return value;
    }

    /**
     * This method passes back a string to native
     * 
     * @param text
     */
    public String commit(final String text) {
        // Sends the text argument, not the stored value, to the native side and returns its reply
        // unchanged.
        return OLSC_NativeData.getInstance().doCommit(text);
    }
}
