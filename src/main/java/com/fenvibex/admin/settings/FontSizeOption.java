/*
 * Pairs a font size id with its display label; toString returns the label so lists and combo boxes
 * display it.
 */
package com.fenvibex.admin.settings;

public class FontSizeOption 
{
	private int size = -1;
	private String label = null;
	
	public FontSizeOption(int size, String label)
	{
		this.setLabel(label);
		this.setSize(size);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
