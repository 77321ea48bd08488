package com.fenvibex.res.font;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File chooser filter by file name extension: shows folders and the files whose name ends with
 * "." and one of the extensions, in any letter case.
 */
public class FileFilter extends javax.swing.filechooser.FileFilter {

    private final List<String> extensions = new ArrayList<String>();
    private final String description;

    public FileFilter(String extension, String description) {
        this.description = description;
        addExtension(extension);
    }

    public void addExtension(String extension) {
        if (null != extension) {
            extensions.add(extension.toLowerCase());
        }
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (String ext : extensions) {
            if (name.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
