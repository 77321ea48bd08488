package com.fenvibex.xml.extension;

/**
 * Marker type for extension data generator classes that are loaded
 * and called by reflection.
 */
public interface Extension {
}
