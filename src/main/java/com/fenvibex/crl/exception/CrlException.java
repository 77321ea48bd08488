/*
 * Checked exception for CRL handling; each constructor passes its message and cause unchanged to
 * Exception.
 */
package com.fenvibex.crl.exception;

/**
 * Exception used in the CRL handling.
 */

public final class CrlException extends java.lang.Exception
{

	public CrlException() 
	{
		super();
	}

	public CrlException(String message)
	{
		super(message);
	}

	public CrlException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CrlException(Throwable cause)
	{
		super(cause);
	}
}
