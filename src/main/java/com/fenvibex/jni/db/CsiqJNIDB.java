/*
 * Checks arguments and forwards property writes, reads and deletes to native routines, returning
 * int status codes instead of throwing. Each method checks section, then name, then the value or
 * holder, so only the first bad argument is logged and the native call is skipped. Strings are
 * tested after trim, so all-whitespace text counts as invalid. Readers pass an empty CsiqVariant
 * to native code and, when it comes back with type 2 and non-null byteData, turn those bytes into
 * a String stored in the StringHolder.
 */
package com.fenvibex.jni.db;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.StringHolder;

public final class CsiqJNIDB {
    private CsiqJNIDB() {
    }

    private native static int SIQ_SetUserProperty(String section, String name,
            String value);

    private native static int SIQ_GetUserProperty(String section, String name,
            CsiqVariant value);

    private native static int SIQ_DelUserProperty(String section, String name,
            String value);

    private native static int SIQ_GetSystemProperty(String section,
            String name, CsiqVariant value);

    /**
     * All three strings are trimmed before the native call, so " a " and "a" name the same
     * property; an all-whitespace value is rejected rather than stored as empty.
     */
    public static int setUserProperty(String section, String name, String value) {
        Logger2.logProcessing();
        int res = 553648129;

        // check input parameters
        if ((null == section) || (0 == section.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid section name", res);
        } else if ((null == name) || (0 == name.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property name", res);
        } else if ((null == value) || (0 == value.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property value", res);
        } else {
            res = SIQ_SetUserProperty(section.trim(), name.trim(),
                    value.trim());
        }

        Logger2.logReturn(res);
        return res;
    }

    /**
     * Section and name are checked and passed to native code in trimmed form. This method
     * logs only errors, with no entry or return logging.
     */
    public static int getUserProperty(String section, String name,
            StringHolder value) {
        int res = 553648129;

        // check input parameters
        if ((null == section) || (0 == section.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid section name", res);
        } else if ((null == name) || (0 == name.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property name", res);
        } else if (null == value) {
            res = -520028164;
            Logger2.logErrorHex("invalid property value holder reference", res);
        } else {
            CsiqVariant var = new CsiqVariant();
            // The native status stays in res only when the variant checks below pass; otherwise it
            // is replaced by one of the two variant error codes.
            res = SIQ_GetUserProperty(section.trim(), name.trim(), var);

            // check, copy and return
            if (2L != var.type) {
                res = -520028174;
            } else if (null == var.byteData) {
                res = -520028167;
            } else {
                // new String(byte[]) decodes with the platform default charset, so non-ASCII
                // values depend on the JVM's default encoding.
                value.setValue(new String(var.byteData));
            }
        }

        return res;
    }

    /**
     * A non-blank value is required along with section and name, and all three are trimmed, so the
     * native delete receives the value as well as the key.
     */
    public static int delUserProperty(String section, String name,
            String value) {
        Logger2.logProcessing();
        int res = 553648129;

        // check input parameters
        if ((null == section) || (0 == section.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid section name", res);
        } else if ((null == name) || (0 == name.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property name", res);
        } else if ((null == value) || (0 == value.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property value", res);
        } else {
            res = SIQ_DelUserProperty(section.trim(), name.trim(),
                    value.trim());
        }

        Logger2.logReturn(res);
        return res;
    }

    /**
     * This mirrors getUserProperty for system properties, with the same variant checks, but passes
     * section and name untrimmed.
     */
    public static int getSystemProperty(String section, String name,
            StringHolder value) {
        int res = 553648129;

        // check input parameters
        if ((null == section) || (0 == section.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid section name", res);
        } else if ((null == name) || (0 == name.trim().length())) {
            res = -520028164;
            Logger2.logErrorHex("invalid property name", res);
        } else if (null == value) {
            res = -520028164;
            Logger2.logErrorHex("invalid property value holder reference", res);
        } else {
            CsiqVariant var = new CsiqVariant();
            // Because only trimmed copies were checked, " sec " passes the checks and reaches the
            // native lookup with its spaces.
            res = SIQ_GetSystemProperty(section, name, var);

            // check, copy and return
            if (2L != var.type) {
                res = -520028174;
            } else if (null == var.byteData) {
                res = -520028167;
            } else {
                value.setValue(new String(var.byteData));
            }
        }

        return res;
    }
}
