package com.fenvibex.gui.sign;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class TabChangeListener handles the change events of the tabbed dialog
 * selection.
 * 
 */
public class TabChangeListener implements ChangeListener {

	/**
	 * reference to the controller
	 */
	private SignRequestContext controller = null;

	/**
	 * Placeholder for the selected tab index
	 */
	private int selectedIndex = 0;

	/**
	 * Create a new instance of class TabChangeListener with the specified
	 * controller as the context.
	 * 
	 * @param controller
	 */
	public TabChangeListener(final SignRequestContext controller) {

		super();

		this.controller = controller;

	}

	/**
	 * Handle a change event.
	 * 
	 * @param e
	 */
	public void stateChanged(ChangeEvent e) {

		// get the tabbed pane source from the event object
		JTabbedPane source = (JTabbedPane) e.getSource();

		// set the selected index to the store inside this
		// object
		this.setSelectedIndex(source.getSelectedIndex());

		return;
	}

	/**
	 * Set the selected index.
	 * 
	 * @param value
	 */
	public void setSelectedIndex(int value) {

		// Stores the source's getSelectedIndex(), which is -1 when no tab is selected.
		// stateChanged casts its source to JTabbedPane, so this listener must be registered only
		// on tabbed panes.
		this.selectedIndex = value;

	}

}
