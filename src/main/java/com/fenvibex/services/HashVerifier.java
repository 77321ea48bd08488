/*
 * Contract for checking bytes, which may throw HashException, listing OIDs as strings and mapping
 * one OID to an AlgorithmName.
 */
package com.fenvibex.services;

import com.fenvibex.errors.HashException;
import com.fenvibex.crypto.tsp.AlgorithmName;

import java.util.List;

public interface HashVerifier
{
	public abstract List<String> getOids();
	public abstract boolean verify(byte[] bytes) throws HashException;
	public abstract AlgorithmName getAttribute(String attr); 
}
