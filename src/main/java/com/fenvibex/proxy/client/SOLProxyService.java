/*
 * Declares the JAX-WS endpoint interface of the SOL proxy service: three operations fetch a CRL by
 * distribution point, user certificate or CA certificate, each with the old CRL data, and answer
 * with a SolResponseProxy.
 */
package com.fenvibex.proxy.client;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * The SOL proxy web service (namespace http://service.proxy.fenvibex.com/).
 */
@WebService(name = "SOLProxyService", targetNamespace = "http://service.proxy.fenvibex.com/")
public interface SOLProxyService
{
	/**
	 * Operation and arg names are bound to the WSDL and must stay as declared.
	 */
	@WebMethod
	@WebResult(name = "return")
	SolResponseProxy solDownloadWithUrl(@WebParam(name = "arg0") String crlDP, @WebParam(name = "arg1") byte[] oldCrlData);

	@WebMethod
	@WebResult(name = "return")
	SolResponseProxy solDownloadWithUserCert(@WebParam(name = "arg0") byte[] userCert, @WebParam(name = "arg1") byte[] oldCrlData);

	@WebMethod
	@WebResult(name = "return")
	SolResponseProxy solDownloadWithCaCert(@WebParam(name = "arg0") byte[] caCert, @WebParam(name = "arg1") byte[] oldCrlData);
}
