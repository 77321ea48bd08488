package com.fenvibex.updateclient;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.support.UiMessages;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * UpdateParameters-
 * This class is used to prepare and to validate the passed parameters.
 */
public class UpdateParameters {


    /**
     * Number of updates
     */
    private int updatesCount = 0;
    /**
     * SessionID
     */
    private String session = null;
    /**
     * optional; is true, if updates will be done silently (without UI)
     */
    private boolean silent = false;
    /**
     * The vector of the updates;
     */
    private Vector<UpdateModule> updates = null;


    /********************************************************************************************
     Public methods
     *******************************************************************************************/

    /**
     * Creates a new instance of this class.
     */
    public UpdateParameters() {
        updates = new Vector<UpdateModule>();
    }


    /**
     * Parses the data and put the data into the different members of the class.
     *
     * @param paramMap Map containing the passed parameters
     * @return 0x21000001 if validation of data was successfull, otherwise an error code.
     */
    public int parse(Map<String, String> paramMap) {

        // Starts as success. Any failing check below overwrites it with -520028164.
        int rv = 553648129;
        String key;
        String value;

        if (null == paramMap || paramMap.isEmpty()) rv = -520028164;
        else {
            //Parse parameters und validate it.
            Logger2.logInfo("get update modules ...");

            // The keys session, updates_count and IS_SILENT match in any case, but the update_info
            // prefix is case-sensitive. The first failing entry ends the loop, so later entries
            // are not parsed.
            for (Map.Entry entry : paramMap.entrySet()) {

                key = (String) entry.getKey();
                value = (String) entry.getValue();

                if (key.equalsIgnoreCase("session")) {

                    session = value;
                    Logger2.logInfo("Session id = " + session);

                } else if (key.equalsIgnoreCase("updates_count")) {
                    try {
                        // A value that is not a number makes Integer.valueOf throw, which fails
                        // the whole parse.
                        updatesCount = Integer.valueOf(value);
                    } catch (Exception e) {
                        rv = -520028164;
                        Logger2.logDebug("false format by updates_count");
                        break;
                    }

                } else if (key.equalsIgnoreCase("IS_SILENT")) {
                    try {
                        // Any value other than TRUE, in any case, leaves silent false. A null
                        // value throws and fails the parse.
                        if (value.equalsIgnoreCase("TRUE")) silent = true;
                    } catch (Exception e) {
                        rv = -520028164;
                        Logger2.logDebug("false format by updates_count");
                        break;
                    }

                } else if (key.startsWith("update_info")) {
                    // Each key starting with update_info yields one module, and the full key
                    // becomes the module identifier.
                    UpdateModule um = parseUpdateInfo(key, value);
                    if (null == um) {
                        rv = -520028164;
                        break;
                    }
                    addUpdate(um);
                }
            }
        }


        // Runs even after an earlier error. The declared count must equal the number of parsed
        // modules; for example, updates_count=2 with one update_info entry fails. A missing
        // updates_count leaves 0, so any update_info entry then fails.
        if (updatesCount != updates.size()) {
            Logger2.logDebug("Error in properties, updates_count = " + updatesCount + ",  update_info-modules = " + updates.size());
            rv = -520028164;
        }

        return rv;
    }


	/*******************************************************************************************
     Private methods
	 *******************************************************************************************/

    /**
     * Parse the update set
     *
     * @param key   String
     * @param value String
     * @return UpdateModule
     */
    private UpdateModule parseUpdateInfo(String key, String value) {

        // The value is decoded by ByteConverter and turned into a String using the platform
        // default charset.
        Vector<String> params = splitParams(new String (ByteConverter.decode(value)));
        if (null == params) {
            Logger2.logDebug("Error in properties");
            return null;
        }

        // At least six fields are required, and extra fields are ignored. In order they are:
        // critical flag, url, file name, installed version, new version and module name key.
        if (params.size() < 6) {
            Logger2.logDebug("Count of the parameter is false");
            return null;
        }


        UpdateModule um = new UpdateModule();
        um.setKey(key);

        Logger2.logDebug("get properties.....");

        Logger2.logDebug("isCritical = " + params.get(0));
        // Only TRUE, in any case, preselects the module. Any other text leaves it unselected.
        if ("TRUE".equalsIgnoreCase(params.get(0)))
            um.setSelected(true);
        else
            um.setSelected(false);

        um.setUrl(params.get(1));
        Logger2.logDebug("Url = " + params.get(1));

        um.setFileName(params.get(2));
        Logger2.logDebug("FileName = " + params.get(2));

        um.setInstalledVersion(params.get(3));
        Logger2.logDebug("Installierte Version = " + params.get(3));

        um.setNewVersion(params.get(4));
        Logger2.logDebug("New version = " + params.get(4));

        // The sixth field is a language key, and the module stores its localized text.
        String s = UiMessages.localize(params.get(5));
        um.setModuleName(s);
        Logger2.logDebug("ModulName = " + s);

        return um;
    }

    /**
     * Splits the parameters into a vector of tokens.
     *
     * @param values A String of parameters.
     * @return String Vector of tokens, otherwise null.
     */
    private Vector<String> splitParams(String values) {

        // Returns null only for null input. An empty string gives an empty vector.
        if (null == values) return null;

        // StringTokenizer skips empty tokens, so "a;;b" gives two fields, not three. An empty
        // field therefore shifts every later field down by one position.
        StringTokenizer st = new StringTokenizer(values, ";");
        Vector<String> vt = new Vector<String>();

        while (st.hasMoreTokens()) vt.add(st.nextToken().trim());

        return vt;
    }


    /**
     * Append the given update module to the update vector.
     *
     * @param um UpdateModule
     */
    private void addUpdate(UpdateModule um) {
        updates.add(um);
    }


	/********************************************************************************************
	 Properties
	 *******************************************************************************************/

    /**
     * Returns the current update set.
     *
     * @return UpdateModule Vector
     */
    public Vector<UpdateModule> getUpdates() {
        return updates;
    }

    /**
     * Returns the current update counter.
     *
     * @return int
     */
    public int getUpdatesCount() {
        return updatesCount;
    }

    /**
     * Returns the current session.
     *
     * @return String
     */
    public String getSession() {
        return session;
    }

    /**
     * Return true if the silent mode has been set.
     *
     * @return boolean
     */
    public boolean isSilent() {
        return silent;
    }
}
