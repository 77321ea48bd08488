/*
 * Holds the state of one update entry: its download URL, file name, installed and offered
 * versions, display name and identifying key, plus UI-side state such as the enabled flag,
 * selection text, list index and progress bar. UpdateParameters creates one per update_info
 * parameter and fills the key, selected flag (first token equal to TRUE, ignoring case), URL, file
 * name, both versions and the localized module name; index, progress bar, enabled and selection
 * keep their defaults until other code sets them.
 */
package com.fenvibex.updateclient;

import com.fenvibex.updateclient.support.Constants;

import javax.swing.JProgressBar;

/**
 * represent a update model
 */
public class UpdateModule implements Constants {


    /**
     * set from the isCritical parameter of the update
     */
    private boolean selected = false;

    /**
     * Starts enabled; nothing in this class changes it except setEnabled.
     */
    private boolean enabled = true;
    private String url = null;
    private String fileName = null;
    private String installedVersion = null;
    private String newVersion = null;
    /**
     * Text selection state kept apart from the boolean selected field; this class does not keep
     * the two in step, so changing one leaves the other as it was.
     */
    private String selection = "DESELECTED";
    //the identifier of the update
    private String key = null;
    /**
     * Stays at -1 until setIndex is called, so code reading it should expect -1 for a module that
     * was never given a position.
     */
    private int index = -1;
    //the name of the update set
    private String moduleName = null;
    //the progress bar
    private JProgressBar progressBar = null;

	/********************************************************************************************
	 Properties
	 *******************************************************************************************/

    public void setModuleName(String moduleName) {
        // UpdateParameters passes text already run through UiMessages.localize, not the raw
        // resource key.
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * May stay null, because UpdateParameters never sets a progress bar when it builds a module.
     */
    public void setProgressBar(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Holds the whole parameter name that produced this module, for example update_info1, so it
     * can tell modules apart.
     */
    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }


    public boolean isSelected() {
        return selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public String getFileName() {
        return fileName;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public String getInstalledVersion() {
        return installedVersion;
    }


    public void setInstalledVersion(String installedVersion) {
        this.installedVersion = installedVersion;
    }


    public String getNewVersion() {
        return newVersion;
    }


    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }


}
