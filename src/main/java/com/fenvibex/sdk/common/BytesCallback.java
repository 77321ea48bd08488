package com.fenvibex.sdk.common;

/**
 * Receives the bytes that a job, a web service call or a native call hands back and keeps the
 * last of them; a {@link ByteArrayHolder}, so that it can be passed to {@link Job#getData}.
 */
public class BytesCallback extends ByteArrayHolder {

	public void onData(byte[] data) {
		setData(data);
	}

	public void onBytes(byte[] data) {
		setData(data);
	}

	public void accept(byte[] data) {
		setData(data);
	}

	/** The bytes received last, or null. */
	public byte[] getBytes() {
		return getData();
	}
}
