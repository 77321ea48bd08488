/*
 * A scroll pane that wraps the page view and scrolls 60 px per unit step on both bars. It uses the
 * dialog's viewSize as its minimum size and registers a PreviewResizeListener on itself.
 */
package com.fenvibex.signaturepreview;

import javax.swing.JScrollPane;

class PreviewScrollPane extends JScrollPane {
	final PdfPageView view;
	final PreviewDialog dialog;
	
	PreviewScrollPane(PreviewDialog d, PdfPageView v) {
		super(v);
		this.dialog = d;
		this.view = v;
		getVerticalScrollBar().setUnitIncrement(60);
		getHorizontalScrollBar().setUnitIncrement(60);
		setMinimumSize(d.viewSize);
		addComponentListener(new PreviewResizeListener(this, d));
	}
}
