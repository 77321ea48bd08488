/*
 * Keeps a most-recent-first list of opened file paths, shows it as numbered items at the end of
 * the host's history menu, and saves it between runs in a per-session file under the settings
 * directory. Two parallel lists hold display labels (shortened by shortenPath) and full paths at
 * the same indices. Each menu item carries the full path as its tooltip and a listener that holds
 * its list index. loadHistory should run once on the empty lists before addEntry, because addEntry
 * finds the history items by counting back labels.size() items from the end of the menu.
 * saveHistory writes the lists back in the layout loadHistory reads.
 */
package com.fenvibex.filehistory;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.PlatformFlags;
import com.fenvibex.res.UiSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.JMenu;

public class FileHistory {
    private String separator = null;
    private String historyPath; // file to recreate the history upon startup
    HistoryHost host;
    private JMenu menu;
    private final int maxPathLength = 50;
    private int maxItems;
    /**
     * Display labels, newest first, kept index-aligned with paths: every add and remove touches
     * both lists at the same position.
     */
    ArrayList labels;
    ArrayList paths;

    public FileHistory(HistoryHost host) {
        this.labels = new ArrayList(maxItems);
        this.paths = new ArrayList(maxItems);

        this.host = host;
        this.separator = System.getProperty("file.separator");

        // The accessibility flag only picks the settings directory; the file name is the same
        // either way, so each session id gets its own history file.
        if (PlatformFlags.getInstance().isEnabled()) {
            historyPath = UiSettings.accessibleSettingsDir + "siq" + host.getSessionId() + "_FileHistory.cfg";
        } else {
            historyPath = UiSettings.settingsDir + "siq" + host.getSessionId() + "_FileHistory.cfg";
        }

        Logger2.logDebug("file history location >" + historyPath + "<");

        // A missing property falls back to "9"; a non-numeric value leaves maxItems at its default
        // 0, and the check below turns that, or any value under 1, into 9.
        String maxHistory = System.getProperty("itemnames.max", "9");

        try {
            this.maxItems = Integer.parseInt(maxHistory);
        } catch (NumberFormatException nfe) {
            System.err.println(nfe);
        }

        if (maxItems < 1) {
            maxItems = 9;
        }

        // History items are appended after whatever items the host already placed in this menu.
        this.menu = host.getHistoryMenu();
    }

    /**
     * Reads a count followed by that many label/path string pairs and keeps only the first
     * maxItems pairs, building menu items in file order so the first pair becomes "1: ". A missing
     * file leaves the history empty; a read or cast error is logged, and the entries added before
     * it stay in the lists and the menu.
     */
    public final void loadHistory() {
        File historyFile = new File(historyPath);

        if (historyFile.exists()) {
            try (FileInputStream fis = new FileInputStream(historyPath);
                    ObjectInputStream ois = new ObjectInputStream(fis)) {
                int itemsToLoad = ois.readInt();

                if (itemsToLoad > this.maxItems) {
                    itemsToLoad = maxItems;
                }

                for (int i = 0; i < itemsToLoad; i++) {
                    String label = (String) ois.readObject();
                    String path = (String) ois.readObject();
                    labels.add(label);
                    paths.add(path);
                    HistoryMenuItem menuItem = new HistoryMenuItem(this, (i + 1) + ": " + (String) labels.get(i));
                    menuItem.setToolTipText((String) paths.get(i));
                    menuItem.addActionListener(new HistoryItemListener(this, i));
                    menu.add(menuItem);
                }

                ois.close();
                fis.close();
            } catch (Exception e) {
                Logger2.logError(this.getClass().getName() + " Trouble reading file history entries: " + e);
            }
        }
    }

    /**
     * Overwrites the history file with labels.size() followed by each label and path as serialized
     * strings, the layout loadHistory expects; failures are only logged.
     */
    public void saveHistory() {
        try (FileOutputStream fos = new FileOutputStream(historyPath);
                ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            int itemsToSave = labels.size();
            oos.writeInt(itemsToSave);

            for (int i = 0; i < itemsToSave; i++) {
                oos.writeObject((String) labels.get(i));
                oos.writeObject((String) paths.get(i));
            }

            oos.flush();
            oos.close();
            fos.close();
        } catch (Exception e) {
            Logger2.logError(this.getClass().getName() + " Trouble saving file history entries: " + e);
        }
    }

    /**
     * Moves or inserts newPath at the top, drops the oldest entry when maxItems are already held,
     * then rebuilds every history item so that numbers and listener indices match the new list
     * positions.
     */
    public final void addEntry(String newPath) {
        for (int i = 0; i < paths.size(); i++) {
            if (((String) paths.get(i)).equals(newPath)) {
                // Already in the list: remove it and add it again at the top

                int index = menu.getItemCount() - labels.size() + i;
                // History items are the last labels.size() entries of the menu, so entry i sits at
                // count - size + i; e.g. 3 host items plus 4 history items give count 7, and i = 2
                // maps to 7 - 4 + 2 = 5.
                menu.remove(index);
                paths.remove(i);
                labels.remove(i);

                // The path is gone from the list now, so the recursive call passes through this
                // loop and inserts it at the top.
                addEntry(newPath);
                return;
            }
        }

        // Removes every history item from the end of the menu backwards, leaving only the host's
        // own items.
        int start = menu.getItemCount() - 1;

        for (int i = 0; i < labels.size(); i++) {
            menu.remove(start);
            start--;
        }

        // One freed slot is enough because each call inserts at most one entry.
        if (labels.size() == maxItems) { // Is filled up
            labels.remove(maxItems - 1);
            paths.remove(maxItems - 1);
        }

        // The label holds the shortened text for display, while paths keeps the full path for the
        // tooltip and for selection.
        String newLabel = shortenPath(newPath);
        labels.add(0, newLabel);
        paths.add(0, newPath);

        // update the history in the menu
        for (int i = 0; i < labels.size(); i++) {
            // Numbers start at 1, and the listener index i equals the list position, so a click
            // reads paths.get(i) of this rebuilt list.
            HistoryMenuItem menuItem = new HistoryMenuItem(this, (i + 1) + ": " + (String) labels.get(i));
            menuItem.setToolTipText((String) paths.get(i));
            menuItem.addActionListener(new HistoryItemListener(this, i));
            menu.add(menuItem);
        }
    }

    /**
     * Shortens paths longer than 50 characters: the first three characters, "..", and the tail starting at the
     * leftmost separator within the last 44 characters (or "..", a separator, ".." and the last 44 characters
     * when there is none).
     */
    protected String shortenPath(String path) {
        char separatorChar = this.separator.charAt(0);
        int pathLength = path.length();

        if (pathLength <= maxPathLength) // if the label is small enough, we
        // don't need to shorten it
        {
            return path;
        } else if (path.indexOf(this.separator) == path.lastIndexOf(this.separator)) {
            // this is a filename without a path, or just a single
            // directory folder:
            // just don't shorten it
            return path;
        }

        // Zero works as "not found": the path is longer than 50 here, so the scan below stops at
        // pathLength - 44, which is at least 7, and never reaches index 0.
        int lastSeparatorIndex = 0;

        // Scans from the end toward the start of the 44-character tail and overwrites the index on
        // each match, so the leftmost separator wins; e.g. length 60 scans 59 down to 16, and
        // separators at 20 and 40 leave 20.
        for (int i = pathLength - 1; i >= (pathLength - 44); i--) {
            if (path.charAt(i) == separatorChar) // keep the leftmost separator within the last 44 characters
            {
                lastSeparatorIndex = i;
            }
        }

        if (lastSeparatorIndex > 0) // a separator was found in the tail
        {
            // For a 60-character path with its kept separator at 20, this gives 3 + 2 + 40 = 45
            // characters, with the tail starting at the separator.
            return path.substring(0, 3) + ".." + path.substring(lastSeparatorIndex, pathLength);
        } else {
            return path.substring(0, 3) + ".." + this.separator + ".." + path.substring(pathLength - 44, pathLength);
        }
    }
}
