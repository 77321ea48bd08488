/*
 * Commits prepared command data on its own thread, then commits an OK dismissal for the starter's
 * session, in that order. result ends up holding the return value of the second commit, which
 * replaces the first.
 */
package com.fenvibex.net.protocol;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

public class StarterThread extends Thread
{
	private String requestData = null;
	private String result = null;
	/**
	 * Only its m_strSessionId is read, and only after the data commit.
	 */
	final CsiqNetRequestStarter starter;

	public StarterThread(CsiqNetRequestStarter arg, String requestData)
	{
		starter = arg;
		this.requestData = requestData;
	}

	@Override
	public void run()
	{
		Log.trace("CsiqNetOCSPRequestStarter.StarterThread: before commit");
		result = OLSC_NativeData.getInstance().doCommit(this.requestData);
		Log.trace("CsiqNetOCSPRequestStarter.StarterThread: after commit");

		// confirm the session after the data commit
		String strCmdData = NativeCommandBuilder.getInstance().dismissOk(starter.m_strSessionId);
		result = OLSC_NativeData.getInstance().doCommit(strCmdData);
		Log.trace("CsiqNetOCSPRequestStarter.StarterThread: after commited OK/DISMISS");
	}

	public String getResult()
	{
		return result;
	}
}
