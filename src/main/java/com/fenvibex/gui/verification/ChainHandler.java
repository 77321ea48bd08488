package com.fenvibex.gui.verification;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

/**
 * The chain items of a signature's view, in the order they were added; when the view's dialog is
 * hidden (or the handler is closed) each item closes its windows.
 */
public class ChainHandler extends ComponentAdapter {

	private Vector<ChainItem> items = new Vector<ChainItem>();

	public synchronized void addItem(ChainItem item) {
		items.add(item);
	}

	@Override
	public void componentHidden(ComponentEvent event) {
		close();
	}

	public synchronized void close() {
		for (ChainItem item : items) {
			item.close();
		}
	}
}
