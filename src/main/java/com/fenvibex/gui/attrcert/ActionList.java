/*
 * A Swing list of SignatureItem entries laid out vertically with single selection and a 5-pixel
 * empty border. addItem appends to the backing Vector and hands it back to the list, and
 * setSelectedIndex lets an index become selected only when its item reports itself selectable.
 */
package com.fenvibex.gui.attrcert;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import com.fenvibex.log.Logger2;

/**
 * This class presents a SignatureItem list and sticks to a special lay out.
 *
 */
 public class ActionList extends JList {

	private Vector<SignatureItem> items = null;

	protected ActionList() {
		items = new Vector<SignatureItem>();
		// The list starts out bound to the empty Vector, so getItemCount and getItem agree with
		// what is shown before any item is added.
		this.setListData(items);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setLayoutOrientation(JList.VERTICAL);
		this.setBorder(new EmptyBorder(5,5,5,5));
	}

	protected int getItemCount()
	{
		return items.size();		
	}

	// this method returns true if an item is selectable
	protected boolean isSelectable(int index) {
		SignatureItem item = getItem(index);
		if (null != item) {
			return item.isSelectable();
		} 
		return false;
	}		

	// overrides method 'setSelectedIndex'
	@Override
	public void setSelectedIndex(int index)
	{
		// Index -1, or an item whose isSelectable is false, falls to the else branch, which
		// removes that index from the selection instead of selecting it.
		if (index != -1 && (true == isSelectable(index))) {
			Logger2.logDebug("selectable index = " + index);
			super.setSelectedIndex(index);
		} else {
			Logger2.logDebug("not selectable index = " + index);
			super.getSelectionModel().removeSelectionInterval(index, index);
		}
	}

    protected void addItem(SignatureItem item)
	{
		items.add(item);
		// The Vector is set again after each append so the list shows the new item.
		this.setListData(items);
	}

	protected SignatureItem getItem(int index) {
		// Any index at or beyond the item count yields null, which isSelectable turns into false.
		if (getItemCount() > index) {
			return items.elementAt(index);
		}
		return null;
	}	
}
