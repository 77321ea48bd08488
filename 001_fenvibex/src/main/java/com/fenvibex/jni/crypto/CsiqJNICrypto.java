/*
 * Wraps two native calls that encrypt or decrypt a byte array into a CsiqVariant, and hands the
 * output bytes to a caller-supplied BytesCallback. Each public method resets the Log, then checks
 * the input array, then the callback, then calls native code, then checks that the variant holds
 * type 2 before calling onBytes. Every exit path logs its result code with Log.logResult. Failures
 * come back as returned result codes, not exceptions, so callers must compare the returned int
 * with the success code.
 */
package com.fenvibex.jni.crypto;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.BytesCallback;

public final class CsiqJNICrypto {

	private CsiqJNICrypto() {
	}

	/**
	 * The native side fills the supplied variant and returns a result code; anything other than
	 * the success code stops the wrapper before the variant is read.
	 */
	private static native int encrypt(byte[] p, CsiqVariant out);
	private static native int decrypt(byte[] c, CsiqVariant out);

	// API
	// result codes: 553648129 = success, -520028164 = invalid arguments,
	// -520028174 = native result is not a byte blob

	public static int encryptInto(byte[] plain, BytesCallback release) {

		// The log is reset on every call, so logged errors from an earlier call do not carry over
		// into this one.
		Log.reset();
		int result = 553648129;

		// check arguments
		result = (null == plain || 0 == plain.length) ? -520028164
				: 553648129;
		if(553648129 != result) {
			Log.logError("invalid byte input stream", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		result = (null == release) ? -520028164
			: 553648129;
		if(553648129 != result) {
			Log.logError("invalid holder reference", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		// call JNI
		CsiqVariant encryptedData = new CsiqVariant();
		result = CsiqJNICrypto.encrypt(plain, encryptedData);
		if(553648129 != result) {
			Log.logError("native encrypt failed", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		// push data out
		result = (null != encryptedData
				&& 2L == encryptedData.type) ? 553648129
					: -520028174;
		if(553648129 == result) {
			// The callback runs synchronously, before the result is logged and returned.
			release.onBytes(encryptedData.byteData);
		}
		Log.logResult(result);
		return result;
	}

	/**
	 * Mirrors encryptInto step for step, with the native decrypt call and its own error text.
	 */
	public static int decryptInto(byte[] encrypted, BytesCallback release) {

		Log.reset();
		int result = 553648129;

		// check arguments
		result = (null == encrypted || 0 == encrypted.length) ? -520028164
				: 553648129;
		if(553648129 != result) {
			Log.logError("invalid byte input stream", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		result = (null == release) ? -520028164
			: 553648129;
		if(553648129 != result) {
			Log.logError("invalid holder reference", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		// call JNI
		CsiqVariant decryptedData = new CsiqVariant();
		result = CsiqJNICrypto.decrypt(encrypted, decryptedData);
		if(553648129 != result) {
			Log.logError("native decrypt failed", result);
		}
		if(553648129 != result
			|| 0 == result) {
				Log.logResult(result);
				return result;
		}

		// push data out
		result = (null != decryptedData
				&& 2L == decryptedData.type) ? 553648129
					: -520028174;
		if(553648129 == result) {
			release.onBytes(decryptedData.byteData);
		}
		Log.logResult(result);
		return result;
	}
}
