/*
 * Derives two names by hashing fixed file names with Sha256Digest and hex-encoding the digests.
 * getInstance lazily creates one shared instance.
 */
package com.fenvibex.res.accessibility;

import com.fenvibex.converters.HexCodec;
import com.fenvibex.crypto.Sha256Digest;

public class FileNameConfig {

	private static FileNameConfig	instance	= null;

	// these names are stored as hex-encoded digests of the file names
	private String					profileName	= null;
	private String					appName		= null;

	public static FileNameConfig getInstance() {
		if (instance == null) {
			instance = new FileNameConfig();
		}
		return instance;
	}

	public FileNameConfig() {

		String NAME_PROFILE_FILE = "siqEPAProfile.ols";
		String NAME_APP_FILE = "siqSEMkApp.ols";

		Sha256Digest md = new Sha256Digest();

		// Only the first seven hex characters of the profile digest are kept, while the app name
		// keeps the whole hex string.
		profileName = new String(HexCodec.bytesToHex(md.digest(NAME_PROFILE_FILE.getBytes()))).substring(0, 7);
		appName = new String(HexCodec.bytesToHex(md.digest(NAME_APP_FILE.getBytes())));
	}

}
