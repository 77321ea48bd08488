package com.fenvibex.gui.registry;

/**
 * One dialog's entry in the GuiManagerHolder: its id, its type (the mode the dialog sets) and
 * whether it is checked.
 */
public interface GuiHandle
{
	public int getId();

	public byte getType();

	public void setMode(byte mode);

	public void setChecked(boolean checked);

	/** The dialog's own object that the entry keeps for it (the batch window's GuiCallback). */
	public void setCallback(Object callback);
}
