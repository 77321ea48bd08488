/*
 * Stand-in for the eCard API service client UpdateService (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: hands out the UpdateService port; the caller sets its address.
 * The caller hands in the WSDL that ships with the code.
 */
package de.bund.bsi.ecard.api._1;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "UpdateService", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1")
public class UpdateService_Service extends Service {

	private static final QName PORT_NAME = new QName("http://www.bsi.bund.de/ecard/api/1.1", "UpdateServicePort");

	public UpdateService_Service(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public UpdateService getUpdateServicePort() {
		return super.getPort(PORT_NAME, UpdateService.class);
	}
}
