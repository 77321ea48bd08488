package com.fenvibex.gui.registry;

/**
 * The one IdSource of the process: ids count up from 1, one per call.
 */
public final class IdSourceFactory
{
	private static IdSource instance = null;

	private IdSourceFactory()
	{
	}

	public static synchronized IdSource getInstance()
	{
		if (instance == null)
		{
			instance = new IdSource()
			{
				private int last = 0;

				public synchronized int nextId()
				{
					return ++last;
				}
			};
		}
		return instance;
	}
}
