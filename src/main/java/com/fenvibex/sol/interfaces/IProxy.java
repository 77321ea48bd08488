package com.fenvibex.sol.interfaces;

/**
 * Downloads a CRL through the SOL proxy service: by the URL of its distribution point, for a user
 * certificate or for a CA certificate; each with the CRL held so far (or null), so that only a
 * newer one comes back.
 */
public interface IProxy
{
	byte[] crlDownloadWithUrl(String crlDP, byte[] oldCrlData) throws Exception;

	byte[] crlDownloadWithUserCert(byte[] userCert, byte[] oldCrlData) throws Exception;

	byte[] crlDownloadWithCaCert(byte[] caCert, byte[] oldCrlData) throws Exception;
}
