package com.fenvibex.res;

/**
 * The user interface resources under the name that the certificate chooser and the dialog text
 * formatter call them by; they are {@link UiSettings}'.
 */
public class IconLoader extends UiSettings {
}
