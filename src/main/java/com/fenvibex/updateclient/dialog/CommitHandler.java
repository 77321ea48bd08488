/*
 * Turns commit outcomes into native commands. Each send method asks the NativeCommandBuilder
 * singleton for a command string and hands it straight to OLSC_NativeData.doCommit. dispatchCommit
 * matches a command name without regard to case and routes it to one of four send methods. Any
 * other name, including null, does nothing.
 */
package com.fenvibex.updateclient.dialog;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.updateclient.common.UpdateListener;

import java.util.Map;

public class CommitHandler implements UpdateListener {

    public void dispatchCommit(String jsonCommand, String jsonData) {
	if ("commit_cancel".equalsIgnoreCase(jsonCommand)) {
	    sendCancel(jsonData);
	} else if ("commit_failed".equalsIgnoreCase(jsonCommand)) {
	    sendError(jsonData);
	} else if ("commit_ok".equalsIgnoreCase(jsonCommand)) {
	    sendOk(jsonData);
	} else if ("commit_userabort".equalsIgnoreCase(jsonCommand)) {
	    sendUserAbort(jsonData);
	}
    }

    /**
     * Builds the same dismissCancel command as sendCancel; only the log line differs.
     */
    public void sendUserAbort(String data) {
        Log.info("send DISMISS-UserAbort");
        String javaCommand = NativeCommandBuilder.getInstance().dismissCancel(data);
        OLSC_NativeData.getInstance().doCommit(javaCommand);
    }

    public void sendCancel(String data) {
        Log.info("send DISMISS-Cancel");

        String javaCommand = NativeCommandBuilder.getInstance().dismissCancel(data);
        OLSC_NativeData.getInstance().doCommit(javaCommand);
    }
    
    public void sendError(String data) {
	Log.info("send DISMISS-Error");
	String cmd = NativeCommandBuilder.getInstance().dismissError(data);
	OLSC_NativeData.getInstance().doCommit(cmd);

    }

    public void sendOk(String data) {
        Log.info("send DISMISS-OK");
        String cmd = NativeCommandBuilder.getInstance().dismissOk(data);
        OLSC_NativeData.getInstance().doCommit(cmd);
        
    }
    
    /**
     * dispatchCommit never reaches this method. It sends an OnUpdateDownloaded command that
     * carries the download path and the given map, so callers must invoke it directly.
     */
    public void sendDownloaded(String path, Map<String, String> hashMap) {
        Log.info("download");

        String json = NativeCommandBuilder.getInstance().sendCommand("OnUpdateDownloaded", path, hashMap);
        OLSC_NativeData.getInstance().doCommit(json);
    }


}
