/*
 * Calls handleCommand(0, 0) on the wrapped page view each time the preview scroll pane is resized;
 * PreviewScrollPane registers this listener on itself.
 */
package com.fenvibex.signaturepreview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PreviewResizeListener extends ComponentAdapter {
	final PreviewDialog dialog;
	final PreviewScrollPane scrollPane;
	
	PreviewResizeListener(PreviewScrollPane scp, PreviewDialog d) {
		this.scrollPane = scp;
		this.dialog = d;
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		this.scrollPane.view.handleCommand(0, Integer.valueOf(0));
	}
}
