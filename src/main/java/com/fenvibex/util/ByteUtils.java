package com.fenvibex.util;

import com.fenvibex.converters.Base642;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.logging.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Some Utils for manipulating byte arrays.
 * 
 */
public class ByteUtils {

	/**
	 * Converts the byte array to a string using ByteConverter.
	 * 
	 */
	public static String decodeText(byte[] baBase64Data) {
		return new String(ByteConverter.toHex(baBase64Data));
	}

	/**
	 * Converts the byte array to a string; the flag selects ByteConverter or Base642.
	 * 
	 */
	public static String decodeTextWithMode(byte[] baData, boolean bBase64Mode) {
		String s = null;
		if (bBase64Mode) {
			s = new String(ByteConverter.toHex(baData));
		} else {
			s = Base642.encode(baData);
		}

		return s;
	}

	/**
	 * Write a byte array to a new file; fails if the file already exists.
	 */
	public static void writeFile(String file, byte[] content) throws Exception {
		File f = new File(file);
		if (f.exists())
			throw new Exception("Error writing file. File already exists!");
	
		try {
			f.createNewFile();
		} catch (IOException e1) {
			throw new Exception(e1);
		}

		try (FileOutputStream fos = new FileOutputStream(f)) {
			fos.write(content);
			fos.flush();
		} catch (IOException e) {
			throw new Exception(e);
		}
	}

	/**
	 * Does nothing when the file does not exist.
	 */
	public static void deleteFile(String fileName) {
		File file;
		file = new File(fileName);
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				Log.error("Error Deleting file :" + e.getMessage());
			}
		}
	}
	
	/**
	 * Shorter arrays sort first; only equal lengths are compared byte by byte as unsigned values,
	 * so {0x7f} sorts before {(byte)0x80}. Two nulls give 0, one null throws.
	 */
	public static int compareBytes(byte[] baLeft, byte[] baRight) {
		if (java.util.Arrays.equals(baLeft, baRight)) {
			return 0;
		}
	
		if (baLeft.length < baRight.length) {
			return -1;
		}
	
		if (baRight.length < baLeft.length) {
			return 1;
		}
	
		byte[] values = new byte[1];
		int x = 0;
		int aInt = 0;
		int bInt = 0;
	
		// equal lengths: compare bytes as unsigned values
		for (int i = 0; i < baLeft.length; i++) {
			values[x] = baLeft[i];
			values[x] = baRight[i];
	
			aInt = (baLeft[i] & 0xff);
			bInt = (baRight[i] & 0xff);
			if (aInt != bInt) {
				return (aInt < bInt) ? -1 : 1;
			}
	
		}

		return 0;
	}

}
