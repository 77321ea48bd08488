package com.fenvibex.gui.registry;

/**
 * Keeps the handles of the open dialogs by type and id (DataRegistry).
 */
public interface GuiManagerHolder
{
	public boolean add(GuiHandle entry);

	public GuiHandle createEntry();

	public boolean remove(int id);

	public boolean setChecked(int id, boolean checked);
}
