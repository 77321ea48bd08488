package com.fenvibex.cert.manager;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * Holds the data string passed to NativeCommandBuilder and sends commands through the native
 * singleton.
 */
public class NativeCommitter
{

	private String	sData;

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data)
	{
		this.sData = data;
	}

	/**
	 * @return the data
	 */
	public String getData()
	{
		return this.sData;
	}

	/**
	 * Callers treat null and "<FAILED/>" responses as no result.
	 */
	public String commit(String command)
	{
		return OLSC_NativeData.getInstance().doCommit(command);
	}

}
