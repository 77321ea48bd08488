package com.fenvibex.semk;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each section name to a map of key/value strings. Values are always stored as strings.
 */
public final class IniFile implements Serializable {

	private Map sections = null;

	/**
	 * Creates an IniFile
	 */
	public IniFile() {
		this.sections = new HashMap();
	}

	/**
	 * Creates an IniFile from a File
	 * @param filename Filename of the Ini-File
	 * @exception FileNotFoundException is thrown
	 * @exception IOException is thrown
	 */
	public IniFile(String filename) throws FileNotFoundException, IOException {
		this();
		FileReader reader = new FileReader(filename);
		try {
			parse(new BufferedReader(reader));
		}
		finally {
			reader.close();
		}
	}

	/**
	 * Creates an IniFile from a stream
	 * @param in Stream containing an Ini-File
	 * @exception FileNotFoundException is thrown
	 * @exception IOException is thrown
	 */
	public IniFile(InputStream in) throws FileNotFoundException, IOException {
		this(new InputStreamReader(in));
	}

	/**
	 * Creates an IniFile from a Reader
	 * @param in Reader
	 * @exception FileNotFoundException is thrown
	 * @exception IOException is thrown
	 */
	public IniFile(Reader in) throws FileNotFoundException, IOException {
		this();
		parse(new BufferedReader(in));
	}

	/**
	 * Parses the INI file
	 * 
	 * @param in File to be parsed
	 * @exception IOException is thrown
	 */
	private void parse(BufferedReader in) throws IOException {
		String line;
		String section = null;

		// Lines are trimmed first. Blank lines and lines starting with ';' or '#' are skipped.
		while ((line = in.readLine()) != null) {
			line = line.trim();

			if (line.equals("")) {
				continue;
			}

			if (line.startsWith(";") || line.startsWith("#")) {
				continue;
			}

			if (line.startsWith("[")) {
				if (line.endsWith("]")) {
					// The name between the brackets is not trimmed, so "[ a ]" gives section " a
					// ".
					section = line.substring(1, line.length() - 1);
					continue;
				}
				else {
					throw new IOException("] expected in section header");
				}
			}

			// A key line before any section header aborts parsing with an IOException.
			if (section == null) {
				//no section was specified
				throw new IOException("[section] header expected");
			}

			// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". Lines without '='
			// are ignored, and a repeated key overwrites the earlier value.
			int equal = line.indexOf('=');
			if (equal > -1) {
				String key = line.substring(0, equal).trim();
				String val = line.substring(equal + 1).trim();

				// Sections are created only here, so a header with no key lines leaves no entry in
				// getSections.
				this.addSection(section);
				this.setValue(section, key, val);
			}
		}
	}

	/**
	 * Returns a String value from the INI file
	 * 
	 * @param section Inifile section
	 * @param key Inifile key
	 * @param defValue Default value that will be returned when no value was found
	 * @return String containing the requested value from the section (section), key (key). In case
	 * of any error defValue will be returned.
	 */
	public String getStringOrDefault(String section, String key, String defValue) {
		// An empty value such as "key=" returns "" rather than defValue.
		Map m = (Map) sections.get(section);
		if (m != null) {
			String val = (String) m.get(key);
			if (val != null) {
				return val;
			}
		}
		return defValue;
	}

	/**
	 * Returns a String value from the INI file
	 * 
	 * @param section Inifile section
	 * @param key Inifile key
	 * @return String containing the requested value from the section (section), key (key). In case
	 * of any error null will be returned.
	 */
	public String getString(String section, String key) {
		Map m = (Map) sections.get(section);
		if (m != null) {
			String val = (String) m.get(key);
			if (val != null) {
				return val;
			}
		}
		return null;
	}

	/**
	 * Returns an integer value from the INI file
	 * 
	 * @param section Inifile section
	 * @param key Inifile key
	 * @param defValue Default value that will be returned when no value was found
	 * @return int containing the requested integer value from the section (section), key (key). In case
	 * of any error defValue will be returned.
	 */
	public int getInt(String section, String key, int defValue) {
		String val = this.getStringOrDefault(section, key, null);
		if (val != null) {
			// The default applies only to a missing key. A non-numeric value throws
			// NumberFormatException.
			return Integer.parseInt(val);
		}
		return defValue;
	}

	/**
	 * Returns a boolean value from the INI file
	 * 
	 * @param section Inifile section
	 * @param key Inifile key
	 * @param defValue Default value that will be returned when no value was found
	 * @return Boolean containing the requested boolean value from the section (section), key (key).
	 *  In case of any error defValue will be returned.
	 */
	public boolean getBoolean(String section, String key, boolean defValue) {
		String val = this.getStringOrDefault(section, key, null);
		if (val != null) {
			// Any value other than "true" in any case, for example "yes" or "1", gives false.
			return val.equalsIgnoreCase("true") ? true : false;
		}
		return defValue;
	}

	/**
	 * Sets a key/value pair for a (key) of a (section)
	 * @param section section key
	 * @param key
	 * @param value value to be inserted
	 */
	public void setValue(String section, String key, String value) {
		Map m = (Map) sections.get(section);
		if (m == null) {
			m = new HashMap();
			sections.put(section, m);
		}
		m.put(key, value);
	}

	/**
	 * Adds an empty section if it does not exist yet
	 * @param section section to be added
	 */
	public void addSection(String section) {
		Map m = (Map) sections.get(section);
		if (m == null) {
			m = new HashMap();
			sections.put(section, m);
		}
	}

	public Map getSections() {
		// Returns the internal map itself, so changes made through it affect this IniFile.
		return sections;
	}

}
