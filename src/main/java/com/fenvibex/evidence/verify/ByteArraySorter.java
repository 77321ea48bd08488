/*
 * Sorts the caller's own Vector of byte arrays in place with a selection sort, using
 * ByteUtils.compareBytes as the order.
 */
package com.fenvibex.evidence.verify;

import java.util.Vector;

final class ByteArraySorter
{
	private Vector<byte[]> items;

	public ByteArraySorter(Vector<byte[]> items)
	{
		this.items = items;
	}

	public Vector<byte[]> getItems()
	{
		return items;
	}

	private void swap(int a, int b) 
	{ 
		byte[] tmp = items.get(a); 
		items.set(a, items.get(b));
		items.set(b, tmp);
	}

	public void sort() 
	{
		int i, j, min;
		for (i = 0; i < items.size() - 1; i++) 
		{
			min = i;
			for (j = i + 1; j < items.size(); j++) 
			{
				// compareBytes puts shorter arrays first and compares equal-length arrays as
				// unsigned bytes, so {0x02} sorts before {0x01,0x80}, and {0x01} sorts before
				// {0xFF}.
				if (com.fenvibex.util.ByteUtils.compareBytes(items.get(j), items.get(min)) < 0)
					min = j;
			}

			swap(i, min);
		}
	}
}
