package com.fenvibex.crl.download;

import com.fenvibex.logging.Log;
import com.fenvibex.proxy.Proxy;
import com.fenvibex.sol.interfaces.IProxy;

/**
 * This file contains implementation of a class, which implements an interface
 * that enables CRL download
 */

public final class ProxyFacade implements IProxy
{
	/**
	 * Every IProxy call is forwarded to this Proxy instance, with no logging or checks. It is set
	 * once, in the constructor.
	 */
	IProxy delegate = null;	

	/** public constructor.
	 *
	 * @exception 			Exception if the underlying proxy cannot be created
	 */

	public ProxyFacade() throws Exception
	{
		Log.debug("processing ctor ...");

		this.delegate = new Proxy();
	}
	
	/** implementation of a CRL download method.
	 * 
	 * @param crlDP 	:URL of a Distribution Point
	 * @return byte array: CRL Data
	 * @exception Exception: download failed
	 */

	public byte[] crlDownloadWithUrl(String crlDP, byte[] otherCaCert) throws Exception
	{
		return this.delegate.crlDownloadWithUrl(crlDP, otherCaCert);
	}

	public byte[] crlDownloadWithUserCert(byte[] otherUserCert, byte[] otherCaCert) throws Exception
	{
		return this.delegate.crlDownloadWithUserCert(otherUserCert, otherCaCert);
	}

	/**
	 * The argument order is the CA certificate first and then the old CRL, the same as in the
	 * delegate's signature.
	 */
	public byte[] crlDownloadWithCaCert(byte[] otherCaCert, byte[] oldCrlData) throws Exception
	{
		return this.delegate.crlDownloadWithCaCert(otherCaCert, oldCrlData);
	}
}
