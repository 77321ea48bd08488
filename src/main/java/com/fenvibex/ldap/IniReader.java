/*
 * Parses INI-style text into a map from section name to a map of key/value strings, filled once
 * while a constructor reads the input. Both reading constructors delegate to the no-argument one
 * to create the map, then feed lines through parseLines. Only the filename variant closes the
 * reader it opened.
 */
package com.fenvibex.ldap;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse wird verwendet, um Konfigurationsdateien im ini-Format zu
 * lesen. Sie ermöglicht den direkten Zugriff auf Schlüssel /
 * Werte innerhalb der Abschnitte in der Datei.
 */

public final class IniReader {
    /**
     * Maps each section name to its map of trimmed keys and values; getSections hands out this
     * same map, not a copy.
     */
    private Map sections = null;

    /**
     * Konstruktor
     */
    public IniReader() {
        super();
        this.sections = new HashMap();
    }

    /**
     * Konstruktor
     */
    public IniReader(String filename) throws FileNotFoundException, IOException {
        this();
        FileReader fileReader = new FileReader(filename);
        try {
            parseLines(new BufferedReader(fileReader));
        } finally {
            fileReader.close();
        }
    }

    /**
     * Konstruktor
     */
    public IniReader(Reader reader) throws FileNotFoundException, IOException {
        this();
        BufferedReader buffReader = new BufferedReader(reader);
        // The caller's reader is not closed here.
        parseLines(buffReader);
    }

    private void parseLines(BufferedReader reader) throws IOException {
        String line = null;
        String currentSection = null;

        while ((line = reader.readLine()) != null) {
            // After trimming, blank lines and lines starting with ';' or '#' are skipped; text
            // after a value on the same line stays part of that value.
            line = line.trim();
            // Überspringe Leerzeilen und Kommentare.
            if (line.equals("") || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }

            // Abschnitt.
            if (line.startsWith("[")) {
                if (line.endsWith("]")) {
                    // The brackets are stripped but the name is not trimmed, so "[ a ]" yields " a
                    // ". A repeated header continues filling the existing map of that section.
                    currentSection = line.substring(1, line.length() - 1);
                } else {
                    throw new IOException("] expected in section header");
                }

                // Schlüssel & Wert.
            } else {
                if (currentSection == null) {
                    // A key line that appears before any section header is an error.
                    throw new IOException("[section] header expected");
                }
                // Splits at the first '=', so "url=a=b" gives key url and value a=b. Lines without
                // '=' are ignored, a repeated key overwrites the earlier value, and a section with
                // no keys never gets an entry.
                int idx = line.indexOf('=');
                if (idx > -1) {
                    String key = line.substring(0, idx).trim();
                    String value = line.substring(idx + 1).trim();

                    Map sectionValues = (Map) this.sections.get(currentSection);
                    if (sectionValues == null) {
                        sectionValues = new HashMap();
                        this.sections.put(currentSection, sectionValues);
                    }

                    sectionValues.put(key, value);
                }
            }
        }
    }

    /**
     * Gibt alle Abschnitte zurück.
     * 
     * @return Map
     */
    public Map getSections() {
        return this.sections;
    }

}
