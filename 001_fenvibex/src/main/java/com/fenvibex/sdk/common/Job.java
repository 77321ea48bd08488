/*
 * Per-job operations each backend job implements: send data, run, read data, close.
 */
package com.fenvibex.sdk.common;

public interface Job {

	public int setData(int type, byte[] dataChunk, int chunkSize);

	public int doJob(int flags);

	public int getData(int type, int chunkSize, BytesCallback callbackObj);

	public int closeJob(int flags);
}
