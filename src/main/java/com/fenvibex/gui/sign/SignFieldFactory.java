/*
 * Holds public static names that identify GUI elements, and builds read-only text fields of a
 * fixed size whose text also serves as their tooltip.
 */
package com.fenvibex.gui.sign;

import java.awt.Dimension;

import javax.swing.JTextField;

public class SignFieldFactory {

	public SignFieldFactory(){
	}
		
	// names used to identify GUI elements
	public static String qesPinName = "QES-PIN";
	public static String globalPinName = "GLOBAL-PIN";
	public static String siggPinName = "SIGG-PIN";
	public static String nks4PinName = "NKS4-PIN";
	public static String signaturPinName = "Signatur-PIN";
	
	public static String showDataName = "show_data";
	
	public static String ocspName = "ocsp";
	public static String tspName = "tsp";
	public static String attrsName = "attrs";
	
	public static String signName = "sign";
	public static String canselName = "cansel";
	public static String helpName = "help";
	public static String detailsName = "details";
	public static String chooseName = "choose";
	public static String langName = "lang";

	public static String xmReferenceName = "xm_reference";
	public static String emailSignatureName = "email_signature";
	
	public JTextField createTextField(String tooltip, Dimension dm, int maxChars){

			Dimension dimension = dm;
			JTextField field = new JTextField();
			
			field.setColumns(100);
			// A null tooltip leaves the field empty, and a blank one sets the text without a
			// tooltip.
			if(tooltip != null) {
				field.setText( tooltip );
				if(tooltip.trim().length() > 0) {
					field.setToolTipText( tooltip );
				}
			}
			
			// Minimum, preferred and current size all come from dm, so layouts keep the field at
			// that size.
			field.setMinimumSize( dimension );
			field.setPreferredSize( dimension );
			field.setSize( dimension );
			
			// Puts the caret at 0 so that the start of a long text is shown rather than its end.
			field.setCaretPosition(0);
			field.setEditable(false);
			
			return field;
	}
}
