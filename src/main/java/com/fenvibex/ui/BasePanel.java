package com.fenvibex.ui;

/**
 * The panel of the 001 part's dialogs; it is the {@link ContrastPanel} that follows the contrast
 * settings.
 */
@SuppressWarnings("serial")
public class BasePanel extends ContrastPanel {
}
