/*
 * Wraps the CRL download web service client behind IDownload: the constructor splits the URL once
 * into host, port and path, and both downloads delegate to that one client unchanged.
 */
package com.fenvibex.protocol;

import java.net.URL;

import com.fenvibex.crl.download.CrlDownloadWebService;
import com.fenvibex.logging.Log;
import com.fenvibex.protocol.interfaces.IDownload;

/**
 * CRL download through the CRL download web service at the given URL (its WSDL, for example
 * http://127.0.0.1:8080/sol/CRLDownloadService?wsdl).
 */
public final class CRLDownload implements IDownload
{
	private final IDownload service;

	public CRLDownload(String urlStr) throws Exception
	{
		URL url = new URL(urlStr);
		// The query stays on the path, so a trailing ?wsdl still reaches the service.
		String path = url.getPath() + (url.getQuery() == null ? "" : "?" + url.getQuery());
		// getPort returns -1 when the URL names no port, so the scheme's default is taken instead:
		// an http URL without a port gives 80.
		String port = String.valueOf(url.getPort() == -1 ? url.getDefaultPort() : url.getPort());
		Log.debug("CRL download service " + url.getHost() + ":" + port + path);
		this.service = new CrlDownloadWebService(1, path, url.getHost(), port, null);
	}

	public byte[] doDownload(String crlDP) throws Exception
	{
		return this.service.doDownload(crlDP);
	}

	public byte[] doDownload2(String crlDP, byte[] userCert, long flags) throws Exception
	{
		return this.service.doDownload2(crlDP, userCert, flags);
	}
}
