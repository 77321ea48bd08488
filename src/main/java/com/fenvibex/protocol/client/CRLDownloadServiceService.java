/*
 * Creates JAX-WS proxies for the CRL download service: the caller supplies the WSDL location and
 * service QName, and getCRLDownloadServicePort returns a typed CRLDownloadService stub.
 */
package com.fenvibex.protocol.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The client of the CRL download web service, built from its WSDL.
 */
@WebServiceClient(name = "CRLDownloadServiceService", targetNamespace = "http://service.protocol.fenvibex.com/")
public class CRLDownloadServiceService extends Service
{
	public CRLDownloadServiceService(URL wsdlLocation, QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	@WebEndpoint(name = "CRLDownloadServicePort")
	public CRLDownloadService getCRLDownloadServicePort()
	{
		// This port QName must match the WSDL's port name in the service namespace, or getPort
		// throws.
		return super.getPort(new QName("http://service.protocol.fenvibex.com/", "CRLDownloadServicePort"),
				CRLDownloadService.class);
	}
}
