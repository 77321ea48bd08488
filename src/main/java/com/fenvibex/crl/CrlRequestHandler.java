package com.fenvibex.crl;

import java.util.Map;

import com.fenvibex.crl.download.CrlDownloadFacade;
import com.fenvibex.crl.exception.CrlException;
import com.fenvibex.crl.update.CrlUpdater;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

/**
 * Fetches a CRL for the user, as the kernel asks for it: the start message names the session, the
 * URL of the CRL's distribution point (crl_url) and the CRL download service (service_url, the
 * URL of its WSDL). The CRL is downloaded through the service and handed to the kernel's CRL
 * update job; then the session is dismissed (ok, or error where the download or update failed).
 */
public final class CrlRequestHandler
{
	/** the kernel's success code */
	private static final int OK = 553648129;

	public CrlRequestHandler(Map request)
	{
		String session = (String) request.get("session");
		String crlUrl = (String) request.get("crl_url");
		String serviceUrl = (String) request.get("service_url");
		try
		{
			if (null == crlUrl || null == serviceUrl)
			{
				throw new CrlException("crl_url and service_url are needed");
			}
			byte[] crl = new CrlDownloadFacade(serviceUrl).doDownload(crlUrl);
			Log.debug("CRL of " + crlUrl + ": " + crl.length + " bytes");
			int ret = new CrlUpdater().updateCrl(crl, crlUrl);
			if (OK != ret)
			{
				throw new CrlException("CRL update failed: 0x" + Integer.toHexString(ret));
			}
			OLSC_NativeData.getInstance().doCommit(NativeCommandBuilder.getInstance().dismissOk(session));
		}
		catch (Exception e)
		{
			ErrorHandler2.getInstance().report(e, session, ErrorHandler2.LEVEL_FATAL);
		}
	}
}
