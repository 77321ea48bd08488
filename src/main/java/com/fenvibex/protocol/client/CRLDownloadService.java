/*
 * Declares the JAX-WS endpoint interface of the CRL download service; both operations answer with
 * a SolResponseProtocol carrying a result code, the CRL bytes and a message.
 */
package com.fenvibex.protocol.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The CRL download web service (namespace http://service.protocol.fenvibex.com/).
 */
@WebService(name = "CRLDownloadService", targetNamespace = "http://service.protocol.fenvibex.com/")
public interface CRLDownloadService
{
	/**
	 * The arg0 to arg2 part names are bound to the WSDL; renaming them breaks the mapping.
	 */
	@WebMethod
	@WebResult(name = "return")
	SolResponseProtocol doDownload(@WebParam(name = "arg0") String crlDP);

	@WebMethod
	@WebResult(name = "return")
	SolResponseProtocol doDownload2(@WebParam(name = "arg0") String crlDP, @WebParam(name = "arg1") byte[] userCert,
			@WebParam(name = "arg2") long flags);
}
