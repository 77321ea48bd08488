package com.fenvibex.crypto.tsp;

/**
 * Holds a value looked up for an algorithm.
 */
public class AlgorithmName
{
	private String key = null;

	/**
	 * Gets the OID found for a name, or null when no name matched.
	 */
	private String value = null;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
