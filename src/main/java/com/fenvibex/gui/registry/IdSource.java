package com.fenvibex.gui.registry;

/**
 * Hands out the ids of the registry's entries.
 */
public interface IdSource
{
	public int nextId();
}
