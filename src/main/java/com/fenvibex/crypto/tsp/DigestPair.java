/*
 * Holds a left and a right digest value; the setters store the given arrays themselves and the
 * getters return them without copying.
 */
package com.fenvibex.crypto.tsp;

/**
 * Holds two digest values.
 */
public class DigestPair
{
	byte[] leftValue = null;

	byte[] rightValue = null;

	public byte[] getLeftValue()
	{
		return leftValue;
	}

	public void setLeftValue(byte[] leftValue)
	{
		this.leftValue = leftValue;
	}

	public byte[] getRightValue()
	{
		return rightValue;
	}

	public void setRightValue(byte[] rightValue)
	{
		this.rightValue = rightValue;
	}
}
