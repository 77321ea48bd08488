package com.fenvibex.semk;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes an INI file ("[section]" headers, "key=value" lines); the parsing and the
 * values are {@link IniFile}'s.
 */
public class IniConfigReader {

	private final IniFile ini;

	public IniConfigReader(String filename) throws FileNotFoundException, IOException {
		ini = new IniFile(filename);
	}

	public IniConfigReader(Reader in) throws FileNotFoundException, IOException {
		ini = new IniFile(in);
	}

	/** The value, or null when the section or key is missing. */
	public String getValue(String section, String key) {
		return ini.getString(section, key);
	}

	public int getInt(String section, String key, int defValue) {
		return ini.getInt(section, key, defValue);
	}

	public int getIntValue(String section, String key, int defValue) {
		return ini.getInt(section, key, defValue);
	}

	public boolean getBoolean(String section, String key, boolean defValue) {
		return ini.getBoolean(section, key, defValue);
	}

	public void setInt(String section, String key, int value) {
		ini.setValue(section, key, String.valueOf(value));
	}

	public void setBoolean(String section, String key, boolean value) {
		ini.setValue(section, key, String.valueOf(value));
	}

	/** Removes the section with all its keys. */
	public void clearSection(String section) {
		ini.getSections().remove(section);
	}

	/** Writes all sections to the file, replacing its content. */
	public void save(String filename) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(filename));
		try {
			for (Iterator s = ini.getSections().entrySet().iterator(); s.hasNext();) {
				Map.Entry section = (Map.Entry) s.next();
				out.write("[" + section.getKey() + "]");
				out.newLine();
				for (Iterator k = ((Map) section.getValue()).entrySet().iterator(); k.hasNext();) {
					Map.Entry entry = (Map.Entry) k.next();
					out.write(entry.getKey() + "=" + entry.getValue());
					out.newLine();
				}
			}
		} finally {
			out.close();
		}
	}
}
