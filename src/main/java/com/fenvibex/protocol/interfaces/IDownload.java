package com.fenvibex.protocol.interfaces;

/**
 * Downloads a CRL: from the URL of its distribution point, or (doDownload2) for a user
 * certificate, with flags for the download service.
 */
public interface IDownload
{
	byte[] doDownload(String crlDP) throws Exception;

	byte[] doDownload2(String crlDP, byte[] userCert, long flags) throws Exception;
}
