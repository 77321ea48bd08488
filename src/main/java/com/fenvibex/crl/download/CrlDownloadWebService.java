/*
 * Sets up a client for a CRL download web service from host, port and path, and forwards each
 * download request to it. The constructor stores the settings and calls initService, which builds
 * the endpoint URL and obtains the service port; if that throws for target 1 or 2, the other of
 * the two is tried once. When setup still fails, only a message is printed and servicePort stays
 * null. Any response value other than the success code becomes an Exception with the server's
 * message.
 */
package com.fenvibex.crl.download;

import com.fenvibex.logging.Log;
import com.fenvibex.protocol.client.CRLDownloadService;
import com.fenvibex.protocol.client.CRLDownloadServiceService;
import com.fenvibex.protocol.client.SolResponseProtocol;
import com.fenvibex.protocol.interfaces.IDownload;

import java.net.URL;

import javax.xml.namespace.QName;

public final class CrlDownloadWebService implements IDownload
{
	/**
	 * Used instead of host for any target other than 1 or 2.
	 */
	private final String defaultHost = "127.0.0.1";
	private String path = null;
	private String host = defaultHost;
	private String port = "8080";
	private URL endpointUrl = null;
	private String altPath = null;

	private QName serviceQName = null;
	private CRLDownloadServiceService service = null;
	private CRLDownloadService servicePort = null;

	public CrlDownloadWebService(final int target, final String newPath, final String newHost, final String newPort, final String newAltPath)
	{
		Log.debug("processing ctor ...");

		try
		{
			// Set first because initService reads these fields to build the URL.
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
				System.out.println("\n[ERROR]: couldn\u00c2\u00b4t connect to webservice");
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
				// altPath replaces path only on this local-host branch.
				if(this.altPath == null)
				this.endpointUrl = new URL("http://" + this.defaultHost + ":" + this.port + this.path);
				else
				this.endpointUrl = new URL("http://" + this.defaultHost + ":" + this.port + this.altPath);
				break;
		}

		this.serviceQName = new QName("http://service.protocol.fenvibex.com/", "CRLDownloadServiceService");

		this.service = new CRLDownloadServiceService(this.endpointUrl, this.serviceQName);
		// Assigned last, so servicePort is set only when every step above succeeded.
		this.servicePort = service.getCRLDownloadServicePort();
	}

	public byte[] doDownload(String sUrl) throws Exception
	{
		SolResponseProtocol response = this.servicePort.doDownload(sUrl);

		// 553648129: success
		if (response.getResponseValue() == 553648129L)
		{
			return response.getCrlData();
		}
		else
		{
			throw new Exception(response.getStrMessage());
		}
	}

	public byte[] doDownload2(String sUrl, byte[] sUserCert, long flags) throws Exception
	{
		SolResponseProtocol response = this.servicePort.doDownload2(sUrl, sUserCert, flags);

		if (response.getResponseValue() == 553648129L)
		{
			return response.getCrlData();
		}
		else
		{
			throw new Exception(response.getStrMessage());
		}
	}	
}
