package com.fenvibex.codec;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Base64 encoder fed in parts: init, update as often as needed, finish; the encoded bytes are then
 * in result.
 */
public class Base64Coder {

	public byte[] result = null;

	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	public void init() {
		data.reset();
		result = null;
	}

	public void update(byte[] input) {
		data.write(input, 0, input.length);
	}

	public void finish() {
		result = Base64.getEncoder().encode(data.toByteArray());
	}
}
