/*
 * Holds shared string keys as public static fields and builds read-only text fields for display.
 * Each call to createReadOnlyField returns a new field. The field is non-editable, sized from the
 * given Dimension, shows the start of its text, and carries the same text as a tooltip.
 */
package com.fenvibex.batch.signature;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * @category Support creation of Textfields.
 */

public class TextFieldFactory {


	public static String qualifiedKey = "qualified";
	public static String advancedKey = "advanced";
	public static String accreditedKey = "accredited";
	public static String lookKey = "look";
	public static String ocspKey = "ocsp";
	public static String tspKey = "tsp";
	public static String attrsKey = "attrs";
	public static String signKey = "sign";
	public static String cancelKey = "cancel";
	public static String helpKey = "help";
	public static String detailsKey = "details";
	public static String chooseKey = "choose";
	public static String langKey = "lang";
	public static String autoCloseKey = "auto_close";
	
	/**
	 * Returns a configured JTextField intended for GUI presentation
	 * 
	 */
	public JTextField createReadOnlyField( 
			String initialValue,  
			Dimension dimension, 
			int size) {
		
		JTextField jtf = null;
		Dimension dim = dimension;
		jtf = new JTextField();
		jtf.setEditable(false);
		jtf.setColumns(100);
		
		// A null value leaves the field empty, and the later setToolTipText(null) then shows no
		// tooltip.
		if ( initialValue != null) {
			jtf.setText(initialValue);
		}
		
		// Setting the minimum and preferred sizes to the same Dimension keeps layouts from
		// shrinking the field below it. The explicit preferred size also overrides the width that
		// setColumns would otherwise produce.
		jtf.setMinimumSize( dim);
		jtf.setPreferredSize( dim);
		/* scroll back to the start index */
		jtf.setCaretPosition( 0);
		/* tool tip to show full transferred value */
		jtf.setToolTipText( initialValue);
		// Replaces the look-and-feel border with a blank one-pixel margin on each side.
		jtf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		return jtf;
	
	}
	
}
