/*
 * A fixed-width left column for the wizard: 193 px wide, with a vertical box layout and one inner
 * panel that callers reach through getPanel. setSubtitle, refreshFonts and onShow do nothing here,
 * so the WizardFrame calls to them have no visible effect.
 */
package com.fenvibex.wizard;

import com.fenvibex.epa.panel.EpaPage;
import com.fenvibex.ui.BasePanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WizardSidebar extends BasePanel implements EpaPage {

	private JPanel panel = null;
	
	public WizardSidebar() {
		this.buildLayout();
	}

	private void buildLayout() {
		this.setPreferredSize( new Dimension( 193, 0 ) );
		this.setMinimumSize( new Dimension( 193, 0 ) );
		this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

		this.panel = new BasePanel();
		add( this.panel );
		// The 50 px top inset pushes the inner panel down from the top edge.
		this.setBorder(new EmptyBorder(new Insets(50, 16, 0, 5)));
	}

	public void setSubtitle(String title) {}

	@Override
	public void refreshFonts() {}

	@Override
	public Container getContentPanel() {
		return this;
	}

	@Override
	public void onShow() {}
	
	public JPanel getPanel() {
		return panel;
	}
}
