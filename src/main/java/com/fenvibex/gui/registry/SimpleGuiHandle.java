/*
 * Holds one registry entry: an id fixed at construction, plus a type, checked flag and callback
 * that setters overwrite.
 */
package com.fenvibex.gui.registry;

/**
 * The GuiHandle that DataRegistry.createEntry hands out: type 0 and unchecked until set.
 */
class SimpleGuiHandle implements GuiHandle
{
	private final int id;
	private byte type = 0;
	private boolean checked = false;
	private Object callback = null;

	SimpleGuiHandle(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public byte getType()
	{
		return type;
	}

	public void setMode(byte mode)
	{
		// The mode is stored as the type, so getType returns the last mode set, or 0 before any.
		type = mode;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setCallback(Object callback)
	{
		this.callback = callback;
	}
}
