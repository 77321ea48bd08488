package com.fenvibex.gui.attrcert;

import java.util.Vector;

import javax.swing.JScrollPane;

import com.fenvibex.log.Logger2;

/**
 * Class ListScrollPane is a scroll pane holding a list of node trees and the
 * index of the selected one.
 * 
 */
public class ListScrollPane extends JScrollPane {

	private String caption;

	private Vector<NodeTree> items;

	/**
	 * Starts at 0, not -1, so the first item counts as selected until the index is set otherwise.
	 */
	private int selectedIndex;

	protected ListScrollPane() {
		super();
		this.caption = null;
		this.items = new Vector<NodeTree>();
	}
       
       /**
        * Change the caption to a new value.
        * @param caption
        */
	protected void setCaption(String caption) {
		this.caption = caption;
	}
        
        /**
         * set a reference to a vector of items
         * @param items
         */
	protected void setItems(Vector<NodeTree> items) {
		// The vector is stored by reference, so later changes to it are seen here; a null vector
		// makes getSelectedItem throw.
		this.items = items;
	}
        
        /**
         * get the selected array item
         * @return the selected item or null
         */
	protected NodeTree getSelectedItem() {
		Logger2.logDebug("processing ...");
		int index = this.getSelectedIndex();
		Logger2.logDebug("selected index = " + index);
		NodeTree ti = null;
		// -1 means no selection. An index at or past the size gives null (for example, 3 with
		// three items). Any other negative index makes elementAt throw.
		if (index != -1) {
			if (items.size() > index) {
				ti = items.elementAt(index);
				// The time location is read only for the log.
				String timeLoc = ti.getTimeLocation();
				Logger2.logDebug("checking time loc  = " + timeLoc);
			}
		} else {
			Logger2.logDebug("selected index = -1!");
		}
		return ti;
	}
        
        /**
         * Sets the index to use for retrieval of item from array
         * @param index
         */
	protected void setSelectedIndex(int index) {
		Logger2.logDebug("set Selected index = " + index);
		this.selectedIndex = index;
	}
        
        /**
         * get the selected index used for array location
         * @return the selected index
         */
	protected int getSelectedIndex() {
		Logger2.logDebug("gets selected index = " + selectedIndex);
		return this.selectedIndex;
	}
}
