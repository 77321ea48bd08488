package com.fenvibex.batch.signature;

import javax.swing.ImageIcon;

/**
 * IconTextCell.java Creates a common object for the signature table. </br>
 */

public class IconTextCell{

	private ImageIcon icon = null;
	/**
	 * Any object; callers use its toString for display and tooltips.
	 */
	private Object text = null;
	
	private int selectedIndex;
	
	/**
	 * Constructor
	 * @param icn ImageIcon
	 * @param txt Object
	 */
	public IconTextCell( ImageIcon icn, Object txt){
		
		icon = icn;
		text = txt;
		selectedIndex = -1;
	}
	
	/**
	 * Returns current icon
	 * @return ImageIcon
	 */
	public ImageIcon getIcon(){
		return icon;
	}
	/**
	 * Returns current text value
	 * @return Object
	 */
	public Object getText(){
		return text;
	}
	/**
	 * Creates string representation of the object
	 * @see java.lang.Object#toString()
	 */	
	@Override
	public String toString(){
		// Delegates to the text, so a null text throws NullPointerException. SignatureTable uses
		// this value as the title.
		return text.toString();
	}

}
