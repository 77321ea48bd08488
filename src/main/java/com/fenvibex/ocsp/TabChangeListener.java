/*
 * Records which tab of the OCSP details tab pane is selected, so that the details button opens the
 * window for that tab, and hides the button when no tab is selected (index -1).
 */
package com.fenvibex.ocsp;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabChangeListener implements ChangeListener {
	private OcspDetailsDialog dialog = null;
	/**
	 * Starts at 0, the first tab, which is selected when the tabs are built.
	 */
	private int selectedIndex = 0;

	public TabChangeListener(OcspDetailsDialog rootPanel) {
		this.dialog = rootPanel;
	}
	
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tabs = (JTabbedPane)e.getSource(); 
		int index = ((JTabbedPane)e.getSource()).getSelectedIndex();
        setSelectedIndex(index);
        if(index == -1) {
        	dialog.setDetailsVisible(false);
        } else {
        	dialog.setDetailsVisible(true);
        }
	}
	
	public void setSelectedIndex(int index) {
	  this.selectedIndex = index;
	}
	
	public int getSelectedIndex() {
	  return selectedIndex;
	}
}
