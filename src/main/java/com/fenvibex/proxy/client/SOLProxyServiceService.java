/*
 * Creates JAX-WS proxies for the SOL proxy service from a caller-supplied WSDL location and
 * service QName; getSOLProxyServicePort returns a typed SOLProxyService stub.
 */
package com.fenvibex.proxy.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The client of the SOL proxy web service, built from its WSDL.
 */
@WebServiceClient(name = "SOLProxyServiceService", targetNamespace = "http://service.proxy.fenvibex.com/")
public class SOLProxyServiceService extends Service
{
	public SOLProxyServiceService(URL wsdlLocation, QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	@WebEndpoint(name = "SOLProxyServicePort")
	public SOLProxyService getSOLProxyServicePort()
	{
		// getPort needs this QName to match the port name in the WSDL, otherwise it throws.
		return super.getPort(new QName("http://service.proxy.fenvibex.com/", "SOLProxyServicePort"), SOLProxyService.class);
	}
}
