package com.fenvibex.crl.download;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.logging.Log;
import com.fenvibex.proxy.client.SOLProxyService;
import com.fenvibex.proxy.client.SOLProxyServiceService;
import com.fenvibex.proxy.client.SolResponseProxy;
import com.fenvibex.sol.interfaces.IProxy;

import java.net.URL;

import javax.xml.namespace.QName;

/**
 * This file contains implementation of a class, which implements an interface
 * that enables CRL download
 */

public final class SolProxyWebService implements IProxy
{
	private final String defaultHost = "127.0.0.1";
	private String path = null;
	private String host = defaultHost;
	private String port = "8080";
	private URL endpointUrl = null;
	private String altPath = null;

	private QName serviceQName = null;
	private SOLProxyServiceService serviceFactory = null;
	private SOLProxyService servicePort = null;

	/** public constructor.
	 * constructor sets up the web service client; if this fails for
	 * target 1 or 2, the other one of the two is tried.
	 *
	 * @param target 		1 or 2 use the given host, any other value the local host
	 */

	public SolProxyWebService(final int target, final String newPath, final String newHost, final String newPort, final String newAltPath)
	{
		Log.debug("processing ctor ...");

		// If the retry also fails, the error is only logged. servicePort then stays null, so every
		// download throws an Exception reporting that the client is not set up.
		try
		{
			this.host = newHost;
			this.port = newPort;
			this.altPath = newAltPath;
			this.path = newPath;

			this.initService(target);
		}
		catch(Exception ex)
		{
			try
			{
				switch(target) 
				{
					case 1:
						this.initService(2);
						break;

					case 2:
						this.initService(1);
						break;

					default:
						break;
				}
			}
			catch(Exception ex2)
			{
				if(Log.isErrorEnabled()) 
				{
					Log.error("couldn\u00c2\u00b4t connect to webservice");
					Log.error(ex2.getMessage(), ex2);
				}
			}
		}
	}

	private void initService(int target) throws Exception
	{
		switch(target)
		{
			case 1:
			case 2:
				this.endpointUrl = new URL("http://" + this.host + ":" + this.port + this.path);
				break;

			default:
				if(this.altPath == null)
					this.endpointUrl = new URL("http://" + this.defaultHost + ":" + this.port + this.path);
				else
					this.endpointUrl = new URL("http://" + this.defaultHost + ":" + this.port + this.altPath);
				break;
		}

		// setupCL runs here and again just before the factory is built.
		ClassLoaderProxy.setupCL();

		try
		{
			this.serviceQName = new QName("http://service.proxy.fenvibex.com/", "SOLProxyServiceService");

			ClassLoaderProxy.setupCL();

			this.serviceFactory = new SOLProxyServiceService(this.endpointUrl, this.serviceQName);

		}
		catch (Throwable t)
		{
			// a ClassNotFoundException is ignored
			if (t instanceof ClassNotFoundException)
			{
				;
			}
			else
			{
				// Any other Throwable, including an Error, is wrapped, so callers only ever see
				// Exception.
				throw new Exception(t);
			}
		}

		// After an ignored ClassNotFoundException, serviceFactory keeps its earlier value, which
		// is null on the first attempt. This call then throws, and the constructor's fallback
		// applies.
		this.servicePort = this.serviceFactory.getSOLProxyServicePort();
	}

	/** The web service client, or an Exception when its setup failed in the constructor. */
	private SOLProxyService port() throws Exception
	{
		if (null == this.servicePort)
			throw new Exception("web service client not set up");
		return this.servicePort;
	}

	/** implementation of a CRL download method.
	 * 
	 * @param crlDP 	URL of a Distribution Point
	 * @param oldCrlData	old CRL to be reused, or null if none is OK.
	 * @return byte array	CRL Data
	 * @exception Exception: download failed or no newer CRL data available 
	 */

	public byte[] crlDownloadWithUrl(String crlDP, byte[] oldCrlData) throws Exception
	{
		// Only the log text depends on oldCrlData. The value is passed on unchanged either way.
		if (null == oldCrlData)
		{
			Log.debug("processing crlDownloadWithUrl with url " + crlDP);
		}
		else
		{
			Log.debug("processing crlDownloadWithUrl with url " + crlDP + " and ");
		}

		byte[] crlData = null;
		SolResponseProxy response = port().solDownloadWithUrl(crlDP, oldCrlData);

		// 553648129: success, 553648130: warning
		if (response.getResponseValue() == 553648129L)
		{
			// A success answer without data still counts as a failed download.
			crlData = response.getBinaryData();

			if(null == crlData) 
			{
				Log.debug("exception: CRL download failed!");

				throw new Exception("CRL download failed!");
			}
		}
		else if (response.getResponseValue() == 553648130L)
		{
			// A warning is thrown only when its message contains this text, and it is rethrown
			// with exactly this text. Any other warning falls through to the code below with
			// the response data.
			if (response.getStrMessage().contains("no newer CRL Data available"))
			{
				Log.debug("crlDownloadWithUrl: no newer CRL Data available");
				throw new Exception("no newer CRL Data available");
			}
			crlData = response.getBinaryData();
		}	
		else
		{
			throw new Exception(response.getStrMessage());
		}

		if (null == crlData)
			throw new Exception(response.getStrMessage());

		Log.debug("receiving crl with  " + crlData.length + " length");

		return crlData;
	}

	/**
	 * Same response handling as crlDownloadWithUrl, but keyed by the user certificate instead of a
	 * URL, and without the size log.
	 */
	public byte[] crlDownloadWithUserCert(byte[] otherUserCert, byte[] oldCrlData) throws Exception
	{
		SolResponseProxy response = port().solDownloadWithUserCert(otherUserCert, oldCrlData);

		byte[] crlData = null;

		if (response.getResponseValue() == 553648129L)
		{
			crlData = response.getBinaryData();

			if(null == crlData) 
			{
				throw new Exception("CRL download failed!");
			}
		}
		else if (response.getResponseValue() == 553648130L)
		{
			if (response.getStrMessage().contains("no newer CRL Data available"))
			{
				Log.debug("crlDownloadWithUrl: no newer CRL Data available");
				throw new Exception("no newer CRL Data available");
			}
		}	
		else
		{
			throw new Exception(response.getStrMessage());
		}

		// This reads the response data again instead of using crlData. So for any other warning,
		// whatever data the response carries is returned, possibly null.
		return response.getBinaryData();
	}

	public byte[] crlDownloadWithCaCert(byte[] otherCaCert, byte[] oldCrlData) throws Exception
	{
		SolResponseProxy response = port().solDownloadWithCaCert(otherCaCert, oldCrlData);

		byte[] crlData = null;

		if (response.getResponseValue() == 553648129L)
		{
			crlData = response.getBinaryData();

			if(null == crlData) 
			{
				throw new Exception("CRL download failed!");
			}
		}
		else if (response.getResponseValue() == 553648130L)
		{
			if (response.getStrMessage().contains("no newer CRL Data available"))
			{
				Log.debug("crlDownloadWithUrl: no newer CRL Data available");
				throw new Exception("no newer CRL Data available");
			}
		}	
		else
		{
			throw new Exception(response.getStrMessage());
		}

		return response.getBinaryData();
	}
}
