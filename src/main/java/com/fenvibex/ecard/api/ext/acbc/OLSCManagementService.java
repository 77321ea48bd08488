package com.fenvibex.ecard.api.ext.acbc;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client of the management web service; the ports it hands out talk to the address of the WSDL
 * unless a caller sets another endpoint.
 */
@WebServiceClient(name = "OLSCManagementService", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc")
public class OLSCManagementService extends Service {

    private static final QName PORT_NAME = new QName("http://www.fenvibex.com/ecard/api/ext/acbc", "OLSCManagementPort");

    public OLSCManagementService(URL wsdlDocumentLocation, QName serviceName) {
        super(wsdlDocumentLocation, serviceName);
    }

    public OLSCManagementPort getOLSCManagementPort() {
        return super.getPort(PORT_NAME, OLSCManagementPort.class);
    }
}
