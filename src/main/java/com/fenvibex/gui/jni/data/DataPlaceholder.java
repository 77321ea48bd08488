/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvibex.gui.jni.data;

class DataPlaceholder {
}
