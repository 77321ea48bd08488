package com.fenvibex.crl.download;

import com.fenvibex.logging.Log;
import com.fenvibex.protocol.CRLDownload;
import com.fenvibex.protocol.interfaces.IDownload;

/**
 * This file contains implementation of a class, which implements an interface
 * that enables CRL download
 */

public final class CrlDownloadFacade implements IDownload
{
	/**
	 * Every call is forwarded to this delegate. It is set only in the constructor, so it is
	 * non-null once construction has succeeded.
	 */
	IDownload delegate = null;	

	/** public constructor.
	 * constructor initialize the underlay CRL download implementation object 
	 * according to its string argument.
	 *
	 * @param urlStr 		base CRL download url
	 * @exception 			Exception if the underlying download object cannot be created
	 */

	public CrlDownloadFacade(String urlStr) throws Exception 
	{
		Log.debug("processing ctor ...");

		this.delegate = new CRLDownload(urlStr);
	}
	
	/** implementation of a CRL download method.
	 * 
	 * @param otherCrlDP 	:URL of a Distribution Point
	 * @return byte array: CRL Data
	 * @exception Exception: download failed
	 */

	public byte[] doDownload(String otherCrlDP) throws Exception
	{
		Log.debug("processing crlDownload ...");

		return this.delegate.doDownload(otherCrlDP);
	}

	/**
	 * Passes the URL, certificate and flags to the delegate unchanged and, unlike doDownload, logs
	 * nothing.
	 */
	public byte[] doDownload2(String otherCrlDP, byte[] cert, long flags) throws Exception
	{
		return this.delegate.doDownload2(otherCrlDP, cert, flags);
	}
}
