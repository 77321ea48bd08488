/*
 * Base class that offers a title getter and resolves localized strings by passing an id to the
 * lookup of the OLSC_NativeData singleton.
 */
package com.fenvibex.gui.attrcert;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * Base class that looks up localized strings
 *
 */
public class LocalizedBase {

    private String title = null;

    protected LocalizedBase() {
    }


    public String getTitle() {
        return this.title;
    }

    public String translate(String id) {
        // The singleton is fetched on every call, so this object keeps no lookup state.
        OLSC_NativeData data = OLSC_NativeData.getInstance();
        return data.lookup(id);
    }
}
