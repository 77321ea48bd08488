/*
 * Forwards each of the three CRL downloads (by distribution point, user certificate or CA
 * certificate) to one SOL proxy web service client, passing the old CRL data along unchanged and
 * returning its result as is.
 */
package com.fenvibex.proxy;

import com.fenvibex.crl.download.SolProxyWebService;
import com.fenvibex.sol.interfaces.IProxy;

/**
 * CRL download through the SOL proxy web service on this machine (127.0.0.1, port 8080, the
 * defaults of SolProxyWebService).
 */
public final class Proxy implements IProxy
{
	/**
	 * Created once per Proxy instance with a fixed endpoint path, so every call of this object
	 * goes to the same service client.
	 */
	private final IProxy service = new SolProxyWebService(0, "/sol/SOLProxyService?wsdl", "127.0.0.1", "8080", null);

	public byte[] crlDownloadWithUrl(String crlDP, byte[] oldCrlData) throws Exception
	{
		return service.crlDownloadWithUrl(crlDP, oldCrlData);
	}

	public byte[] crlDownloadWithUserCert(byte[] userCert, byte[] oldCrlData) throws Exception
	{
		return service.crlDownloadWithUserCert(userCert, oldCrlData);
	}

	public byte[] crlDownloadWithCaCert(byte[] caCert, byte[] oldCrlData) throws Exception
	{
		return service.crlDownloadWithCaCert(caCert, oldCrlData);
	}
}
