/*
 * Reads and writes config files made of bracketed section headers and "key: value" lines, kept in
 * UiSettings.configDirectory or, when PlatformFlags is enabled, in the alternate directory. load
 * and isOverwrite scan a file and add the keys of the section matching projectName to the shared
 * entries map; when built with a null name, load instead gathers every section into sections.
 * saveOverwrite edits the overwrite key of the output save option file in place.
 * saveSignatureProfiles rebuilds the signature profiles file through a temporary file that
 * replaces it. In every reader, header matching ignores case and lines starting with # are
 * comments.
 */
package com.fenvibex.res;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.PlatformFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class IniConfig {

    /**
     * Name of the section that is read and written. In all-sections mode load overwrites it with
     * each header it meets, so after load it holds the last section's name.
     */
    private String projectName = null;

    /**
     * Keys and values of the current section. Readers add to it and never clear it, so a key read
     * later replaces the earlier value, and keys from several files can end up mixed together.
     */
    private TreeMap<String, String> entries = null; 

    /**
     * Maps each section name to its own entries map. Only load fills it, in all-sections mode, and
     * sections without entries are left out.
     */
    private TreeMap<String, TreeMap<String, String>> sections = null;


    /**
     * False only when the constructor gets a null name, which makes load collect every section.
     */
    private boolean hasProject = true;

    public IniConfig(String name) {
        projectName = name;
        entries = new TreeMap<String, String>();
        sections = new TreeMap<String, TreeMap<String, String>>();

        if (null == name) {
            hasProject = false;
        }
    }

    /**
     * Splits each line of the selected section at its first colon and trims both sides, so "path:
     * C:/x" stores key path with value C:/x; lines without a colon are skipped. Lines before the
     * first header belong to no section and are ignored. A missing or unreadable file is only
     * logged and leaves the maps as they were.
     */
    public void load(String name) {
        String project = null;
        // The file name is appended to the directory string with no separator in between.
        String configFileName = UiSettings.configDirectory + name;

        if (PlatformFlags.getInstance().isEnabled()) {
            configFileName = UiSettings.alternateConfigDirectory + name;
        }

        Logger2.logDebug(this.getClass().getName()
                + " Config file name \"" + configFileName + "\"");

        File configFile = new File(configFileName);

        if (configFile.exists()) {
            Logger2.logDebug(this.getClass().getName()
                    + " Config file exist.");
            if (configFile.canRead()) {
                boolean state = false;
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(configFile);
                    BufferedReader reader = new BufferedReader(fileReader);
                    String oneLineString = null;

                    try {
                        while ((oneLineString = reader.readLine()) != null) {
                            Logger2.logDebug(this.getClass().getName()
                                    + " Config file entry: " + oneLineString);
                            if (oneLineString.startsWith("[")) {
                                // without a fixed project every section is collected
                                if (false == hasProject) {
                                    // Stores the map of the section just finished and starts a new
                                    // one, so each stored section keeps its own map object.
                                    if (null != project) {
                                        storeSection(project);
                                        entries = new TreeMap<String, String>();
                                    }
                                    // Drops the first and last character, so "[Printer]" becomes
                                    // Printer.
                                    project = oneLineString
                                            .substring(
                                            1,
                                            oneLineString.length() - 1);
                                    Logger2.logDebug(this.getClass().getName()
                                            + " project name \"" + project + "\"");
                                    // Because projectName is now the header's own name, a header
                                    // ending in ] always matches below and turns state on.
                                    projectName = project;
                                }
                                if (oneLineString
                                        .equalsIgnoreCase("[" + projectName
                                        + "]")) {
                                    state = true;
                                } else {
                                    state = false;
                                }
                            } else {
                                if (!oneLineString.startsWith("#")) {
                                    if (1 == ((state) ? 1 : 0)) {
                                        String line = oneLineString;
                                        int pos = line.indexOf(":");
                                        if (pos != -1) {
                                            String key = line
                                                    .substring(0, pos)
                                                    .trim();
                                            String value = line
                                                    .substring(pos + 1).trim();
                                            putEntry(key, value);
                                        }
                                    }
                                }
                            }
                        }
                        // The last section has no following header to trigger storing, so it is
                        // stored here after the loop.
                        if (false == hasProject) {
                            if (null != project) {
                                storeSection(project);
                            }
                            logSections();
                        }

                    } catch (IOException ioex) {
                        Logger2.logError(this.getClass().getName() + " "
                                + ioex.getMessage());
                    }

                    if (null != reader) {
                        try {
                            fileReader.close();
                            reader.close();
                        } catch (IOException ioex) {
                            Logger2.logError(this.getClass().getName() + " "
                                    + ioex.getMessage());
                        }
                    }

                } catch (FileNotFoundException fnfex) {
                    Logger2.logError(this.getClass().getName() + " "
                            + fnfex.getMessage());
                }


            }
        } else {
            Logger2.logDebug(this.getClass().getName()
                    + " Config file was not found.");
        }
    }

    /**
     * Logs every stored section with its entries at debug level; only load calls it, and only in
     * all-sections mode.
     */
    private void logSections() {
        TreeMap<String, TreeMap<String, String>> sections = getSections();
        if (!sections.isEmpty()) {
            for (Map.Entry<String, TreeMap<String, String>> entry : sections.entrySet()) {
                String sectionName = entry.getKey();
                TreeMap value = entry.getValue();
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(this.getClass().getName()
                            + " config entry for: key - " + sectionName);
                }

                logEntries(value);
            }
        }
    }

    private synchronized void logEntries(final TreeMap entries) {
        if (!entries.isEmpty()) {
            for (Map.Entry<String, String> entry : ((TreeMap<String, String>) entries).entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(this.getClass().getName()
                            + " config entry: key/value - \"" + key + "\"/\""
                            + value + "\"");
                }


            }
        } else {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(this.getClass().getName()
                        + " config entry: is empty");
            }
        }
    }

    /**
     * Sets the overwrite key of the projectName section in siqPdfViewer_OutputSaveOption.cfg to
     * the given text, editing the file in place. An existing key with a different value is
     * rewritten, a missing key is inserted after the section header, and a missing section is
     * appended. Every key of the section is also added to entries, with the value as read from the
     * file. Returns null on success, otherwise the localized message of the exception that stopped
     * it.
     */
    public String saveOverwrite(String value) {
        String errorMsg = null;
        boolean overwriteFound = false;
        boolean projectFound = false;
        boolean state = false;
        long flPointer = -1;
        String configFileName = UiSettings.configDirectory + "siqPdfViewer_OutputSaveOption.cfg";


        if (PlatformFlags.getInstance().isEnabled()) {
            configFileName = UiSettings.alternateConfigDirectory + "siqPdfViewer_OutputSaveOption.cfg";
        }

        Logger2.logDebug(this.getClass().getName()
                + " Config file name \"" + configFileName + "\"");

        File configFile = new File(configFileName);
        RandomAccessFile accessFile = null;

        try {

            // Mode rwd creates the file if it does not exist and writes each content change
            // through to the storage device.
            accessFile = new RandomAccessFile(configFile, "rwd");

        } catch (FileNotFoundException ex) {
            errorMsg = ex.getLocalizedMessage();
            Logger2.logError(this.getClass().getName() + " " + errorMsg);
            // A file that cannot be opened returns the exception's message without touching
            // entries.
            return errorMsg;
        }

        String oneLineString = null;

        try {
            // RandomAccessFile.readLine turns each byte into one char, so a line's length equals
            // its byte count without the separator, and lineStart + line.length() is the offset
            // where the separator begins.
            long lineStart = 0;
            while ((oneLineString = accessFile.readLine()) != null) {
                if (oneLineString.startsWith("[")) {
                    if (oneLineString.equalsIgnoreCase("[" + projectName + "]")) {
                        // Offset right after the matching header line, which is where a missing
                        // key is inserted; a later header with the same name moves it.
                        flPointer = accessFile.getFilePointer();
                        state = true;
                        projectFound = true;
                    } else {
                        state = false;
                    }
                } else if (!oneLineString.startsWith("#")) {
                    if (true == state) {
                        String line = oneLineString;
                        int pos = line.indexOf(":");
                        if (pos != -1) {
                            String key = line.substring(0, pos).trim();
                            // Kept untrimmed, with the blank after the colon, because its length
                            // is exactly the number of bytes to replace at the end of the line;
                            // the comparison below also uses this untrimmed text.
                            String oldValue = line.substring(pos + 1);


                            putEntry(key, oldValue);

                            if (key.equalsIgnoreCase("overwrite")) {
                                overwriteFound = true;
                                if (!oldValue.equalsIgnoreCase(value)) {
                                    // pad with blanks so a shorter value fully covers the old one
                                    String res = " " + value;
                                    int oldLength = oldValue.length();
                                    int newLength = res.length();
                                    // For "overwrite: false" and value true, oldValue " false" has
                                    // 6 characters and res " true" has 5, so one blank is added
                                    // and the line keeps its size. Going from " true" to false,
                                    // res " false" is one character longer and the rest of the
                                    // file moves back by one byte.
                                    if (oldLength > newLength) {
                                        int len = oldLength - newLength;
                                        for (int i = 0; i < len; i++) {
                                            res += " ";
                                        }

                                    }
                                    // step back to the start of the old value, overwrite it and write the rest of the file after it
                                    long pointer = accessFile.getFilePointer();
                                    long lineEnd = lineStart + line.length();
                                    // Copies everything from the line separator to the end of the
                                    // file before writing, because a longer value would otherwise
                                    // overwrite the start of the next line.
                                    byte[] tail = new byte[(int) (accessFile.length() - lineEnd)];
                                    accessFile.seek(lineEnd);
                                    accessFile.readFully(tail);
                                    accessFile.seek(lineEnd - oldValue.length());
                                    accessFile.writeBytes(res);
                                    accessFile.write(tail);
                                    // pointer was the start of the next line before the edit;
                                    // adding the length difference, +1 in the true-to-false case,
                                    // moves it to where that line now begins.
                                    accessFile.seek(pointer + res.length() - oldValue.length());
                                }
                            }
                        }
                    }
                }
                // Read after any edit, so it is the start of the following line in the file as it
                // now stands.
                lineStart = accessFile.getFilePointer();
            }

            // Runs only when no overwrite key was seen in a matching section, including when there
            // is no such section at all.
            if (false == overwriteFound) {
                String value1 = value;
                String sysLS = System.getProperty("line.separator");

                String tmpData = null;

                tmpData = "overwrite" + ": " + value1;
                // No matching section: the header [PdfViewer.Save] and the key are appended at the
                // end of the file, and the key line is left without a separator.
                if (!projectFound) {
                    accessFile.seek(accessFile.length());
                    accessFile.writeBytes("[PdfViewer.Save]" + sysLS);
                    accessFile.writeBytes(tmpData.toString());
                } else {
                    // A matching section was seen, so the key line is inserted right after its
                    // header, ahead of the section's other lines.
                    byte[] tail = new byte[0];
                    if (flPointer != -1) {
                        // writeBytes overwrites the bytes at this position, so the bytes after it
                        // are read first and written again after the key.
                        tail = new byte[(int) (accessFile.length() - flPointer)];
                        accessFile.seek(flPointer);
                        accessFile.readFully(tail);
                        accessFile.seek(flPointer);
                    }
                    accessFile.writeBytes(tmpData.toString() + sysLS);
                    accessFile.write(tail);
                }
            }
            accessFile.close();

        } catch (IOException ioex) {
            try {
                if (null != accessFile) {

                    accessFile.close();
                }
            } catch (IOException exx) {
                String exMsg = exx.getLocalizedMessage();
                Logger2.logError(this.getClass().getName() + " " + exx.getMessage());
            }
            errorMsg = ioex.getLocalizedMessage();
            Logger2.logError(this.getClass().getName() + " " + ioex.getMessage());
        }
        // null means success. On an IOException the file was closed in the catch and the
        // exception's message is returned.
        return errorMsg;
    }

    /**
     * Reads the same file as saveOverwrite with the same line rules and adds every key of the
     * projectName section to entries. Returns true only when the last overwrite value read is true
     * ignoring case, for example "TRUE". A missing file, section or key, or any other text, gives
     * false.
     */
    public boolean isOverwrite() {

        String overwriteValue = null;

        String configFileName = UiSettings.configDirectory + "siqPdfViewer_OutputSaveOption.cfg";


        if (PlatformFlags.getInstance().isEnabled()) {
            configFileName = UiSettings.alternateConfigDirectory + "siqPdfViewer_OutputSaveOption.cfg";
        }

        Logger2.logDebug(this.getClass().getName() + " Config file name \"" + configFileName + "\"");

        File configFile = new File(configFileName);

        if (configFile.exists()) {
            Logger2.logDebug(this.getClass().getName() + " Config file exist.");
            if (configFile.canRead()) {
                boolean state = false;
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(configFile);
                    BufferedReader reader = new BufferedReader(fileReader);
                    String oneLineString = null;

                    try {
                        while ((oneLineString = reader.readLine()) != null) {

                            if (oneLineString.startsWith("[")) {
                                if (oneLineString.equalsIgnoreCase("[" + projectName + "]")) {
                                    state = true;
                                } else {
                                    state = false;
                                }
                            } else {
                                if (!oneLineString.startsWith("#")) {
                                    if (1 == ((state) ? 1 : 0)) {
                                        String line = oneLineString;
                                        int pos = line.indexOf(":");
                                        if (pos != -1) {
                                            String key = line.substring(0, pos).trim();
                                            String value = line.substring(pos + 1).trim();

                                            putEntry(key, value);

                                            if (key.equalsIgnoreCase("overwrite")) {
                                                overwriteValue = value;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException ioex) {
                        if (null != reader) {
                            try {
                                reader.close();
                            } catch (IOException exx) {
                                Logger2.logError(this.getClass().getName() + " " + exx.getMessage());
                            }
                        }

                        Logger2.logError(this.getClass().getName() + " " + ioex.getMessage());
                    }
                    try {
                        reader.close();
                    } catch (IOException exx) {
                        Logger2.logError(this.getClass().getName() + " " + exx.getMessage());
                    }
                } catch (FileNotFoundException fnfex) {
                    Logger2.logError(this.getClass().getName() + " " + fnfex.getMessage());
                }
            }
        } else {
            Logger2.logDebug(this.getClass().getName() + " Config file was not found.");
        }


        if (null == overwriteValue) {
            return false;
        }

        return Boolean.parseBoolean(overwriteValue);

    }

    private synchronized void putEntry(String key, String value) {
        entries.put(key, value);
    }

    /**
     * Returns the live map, so changes made by the caller show up in this object, and later reads
     * show up for the caller.
     */
    public synchronized TreeMap<String, String> getEntries() {
        return entries;
    }

    /**
     * Puts the entries map object itself into sections, skipping an empty one. The caller must
     * start a fresh map afterwards, or the next section's keys would land in the stored one.
     */
    private void storeSection(String sectionName) {
        TreeMap<String, String> temp = getEntries();
        if (!temp.isEmpty()) {
            sections.put(sectionName, temp);
        }
    }

    public synchronized TreeMap<String, TreeMap<String, String>> getSections() {
        return sections;
    }

    /**
     * Rewrites siqPdfViewer_SignatureProfiles.cfg so it holds only the projectName section: its
     * header, the # lines it had in the old file, a line separator and then the data strings. The
     * content is built in siqSignPropsTemp.cfg, which replaces the config file only when every
     * write succeeded. Key lines and all other sections of the old file are not carried over.
     */
    public void saveSignatureProfiles(Vector data) {

        boolean errorOccurred = false;

        String oneLineString = null;
        String sysLineSeparator = System.getProperty("line.separator");
        File tempFile = null;
        RandomAccessFile accessFile = null;

        String configFileName = UiSettings.configDirectory + "siqPdfViewer_SignatureProfiles.cfg";


        if (PlatformFlags.getInstance().isEnabled()) {
            configFileName = UiSettings.alternateConfigDirectory + "siqPdfViewer_SignatureProfiles.cfg";
        }

        Logger2.logDebug(this.getClass().getName() + " Config file name \"" + configFileName + "\"");

        String tmpFileName = UiSettings.configDirectory + "siqSignPropsTemp.cfg";


        if (PlatformFlags.getInstance().isEnabled()) {
            tmpFileName = UiSettings.alternateConfigDirectory + "siqSignPropsTemp.cfg";
        }


        // Empty data returns before any file is created or changed.
        if (data.isEmpty()) {
            return;
        }

        // A leftover temporary file is removed first, because opening it with rwd would not
        // shorten it and old bytes could remain after the new content.
        tempFile = new File(tmpFileName);
        if (tempFile.exists()) {
            try {
                tempFile.delete();
            } catch (Exception ex) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logException(this.getClass().getName(), ex);
                }
            }
        }

        try {

            accessFile = new RandomAccessFile(tempFile, "rwd");

        } catch (FileNotFoundException ex) {

            Logger2.logError(this.getClass().getName() + " " + ex.getLocalizedMessage());

            return;
        }

        FileReader fileReader = null;
        boolean headerWritten = false;
        File configFile = new File(configFileName);


        // Copies only the header of the projectName section and its # lines. An unreadable file
        // copies nothing, and the header is then written below instead.
        if (configFile.exists()) {
            Logger2.logDebug(this.getClass().getName() + " Config file exist.");
            if (configFile.canRead()) {
                boolean state = false;
                BufferedReader reader = null;
                try {
                    fileReader = new FileReader(configFile);
                    reader = new BufferedReader(fileReader);
                    try {
                        // keep only the section header and its comment lines
                        while ((oneLineString = reader.readLine()) != null) {
                            if (oneLineString.startsWith("[")) {
                                if (oneLineString.equalsIgnoreCase("[" + projectName + "]")) {
                                    state = true;
                                    headerWritten = true;
                                    accessFile.writeBytes(oneLineString + sysLineSeparator);
                                } else {
                                    state = false;
                                }
                            } else {
                                if (oneLineString.startsWith("#")) {
                                    if (true == state) {
                                        accessFile.writeBytes(oneLineString + sysLineSeparator);
                                    }
                                }
                            }
                        }
                    } catch (IOException ioex) {
                        if (null != reader) {
                            try {
                                reader.close();
                                fileReader.close();
                            } catch (IOException exx) {
                                Logger2.logError(this.getClass().getName() + " " + exx.getMessage());
                            }
                        }
                        Logger2.logError(this.getClass().getName() + " " + ioex.getMessage());
                    }

                    try {
                        reader.close();
                        fileReader.close();

                    } catch (IOException ioeIn) {
                        Logger2.logException(ioeIn.getLocalizedMessage(), ioeIn);
                    }
                } catch (FileNotFoundException fnfex) {
                    Logger2.logError(this.getClass().getName() + " " + fnfex.getMessage());
                }
            }
        } else {
            // No old file: the header is written without a separator, and the write after this
            // block adds it.
            String projectHeader = "[" + projectName + "]";
            try {
                accessFile.writeBytes(projectHeader);
            } catch (IOException exc) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logException(this.getClass().getName(), exc);
                }
            }

            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(this.getClass().getName() + " Config file " + configFileName + " was not found.");
            }
        }
        try {
            // When the header was copied it already ended with a separator, so this adds an empty
            // line before the data.
            if (!headerWritten && configFile.exists()) {
                accessFile.writeBytes("[" + projectName + "]");
            }
            accessFile.writeBytes(sysLineSeparator);
        } catch (IOException exception) {
        }



        int len = data.size();
        for (int i = 0; i < len; i++) {
            // Each element is cast to String, so the vector may hold only strings.
            String tmpData = (String) data.elementAt(i);
            try {
                // writeBytes keeps only the low byte of each char and puts nothing between
                // elements, so line breaks come only from the strings themselves.
                accessFile.writeBytes(tmpData);

            } catch (IOException ioex) {
                // The loop continues after a failed write, but the flag later discards the
                // temporary file and keeps the old one.
                errorOccurred = true;
                Logger2.logError(this.getClass().getName() + " " + ioex.getLocalizedMessage());
            }
        }


        try {
            accessFile.close();
        } catch (IOException exx) {
            errorOccurred = true;
            if (Logger2.isDebugEnabled()) {
                Logger2.logError(this.getClass().getName() + " " + exx.getLocalizedMessage());
            }
        }


        // replace the config file with the temporary one
        if (false == errorOccurred) {
            // The old file is deleted before the rename. If the rename then fails, the temporary
            // file is deleted as well and the log reports that the file could not be updated.
            boolean deleted = false;
            if (configFile.exists()) {
                deleted = configFile.delete();
            } else {
                deleted = true;
            }
            if (true == deleted) {
                if (true == tempFile.renameTo(configFile)) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.logDebug(this.getClass().getName()
                                + " The config file " + configFileName + " was modified successfully. ");
                    }
                } else {
                    try {
                        tempFile.delete();
                    } catch (Exception ex) {
                        if (Logger2.isDebugEnabled()) {
                            Logger2.logException(this.getClass().getName(), ex);
                        }
                    }

                    if (Logger2.isDebugEnabled()) {
                        Logger2.logDebug(this.getClass().getName()
                                + " Can not update the config file " + configFileName);
                    }
                }
            } else {
                try {
                    tempFile.delete();
                } catch (Exception ex) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.logException(this.getClass().getName(), ex);
                    }
                }

                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(this.getClass().getName()
                            + " Can not update the config file " + configFileName);
                }
            }
        } else {
            try {
                tempFile.delete();
            } catch (Exception ex) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logException(this.getClass().getName(), ex);
                }
            }


            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(this.getClass().getName()
                        + " Can not update the config file " + configFileName);
            }
        }

    }
}
