/*
 * Moves focus through a fixed list of components in list order, wrapping at both ends; the first
 * entry is both the default and the first component.
 */
package com.fenvibex.certchooser;

import com.fenvibex.log.Logger2;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

import javax.swing.JTable;

public class FocusOrderPolicy extends FocusTraversalPolicy {
	private Vector<Component> components = null;
	
	public FocusOrderPolicy(Vector<Component> components){
		super();
		this.components = components;
	}

	
	@Override
	public Component getComponentAfter(Container con, Component c) {
	
	    
		if ( Logger2.isDebugEnabled() ) Logger2.logDebug("getComponentAfter"+c);
	    
		if ( c instanceof JTable )
		{
			if ( Logger2.isDebugEnabled() ) Logger2.logDebug("getComponentAfter - table");
		}
		
		// A component not in the list gives -1, so focus goes to the first entry; with four
		// entries, the one after index 3 is index 0.
		int idx = components.indexOf(c);
		if ( idx+1 > components.size()-1)
			idx = 0;
		else idx = idx + 1;
		return components.get(idx);
	}

	@Override
	public Component getComponentBefore(Container con, Component c) {
		// The entry before index 0 is the last one; an unlisted component (-1) also leads to the
		// last entry.
		int idx = components.indexOf(c);
		if ( idx-1 < 0)
			idx = components.size()-1;
		else idx = idx - 1;
		return components.get(idx);
	}

	@Override
	public Component getDefaultComponent(Container con) {
		return components.get(0);
	}

	@Override
	public Component getFirstComponent(Container con) {
		return components.get(0);
	}

	@Override
	public Component getLastComponent(Container con) {
		return components.lastElement();
	}
  
}
