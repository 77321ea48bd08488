package com.fenvibex.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 over the data passed to update(): reset(), update() any number of times, finish(); the
 * hash is then in digest.
 */
public class Sha1Digest
{
	/** the hash, set by finish() */
	public byte[] digest = null;

	private final MessageDigest md;

	public Sha1Digest()
	{
		try
		{
			md = MessageDigest.getInstance("SHA-1");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void reset()
	{
		md.reset();
		digest = null;
	}

	public void update(byte[] data)
	{
		md.update(data);
	}

	public void finish()
	{
		digest = md.digest();
	}
}
