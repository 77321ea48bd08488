/*
 * Stand-in for the ISO/IEC 24727 service client IFD (urn:iso:std:iso-iec:24727:tech:schema), which
 * no served package provides: hands out the IFD port; the caller hands in the WSDL and sets the
 * address.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "IFD", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema")
public class IFD_Service extends Service {

	private static final QName PORT_NAME = new QName("urn:iso:std:iso-iec:24727:tech:schema", "IFDPort");

	public IFD_Service(URL wsdlDocumentLocation, QName serviceName) {
		super(wsdlDocumentLocation, serviceName);
	}

	public IFD getIFDPort() {
		return super.getPort(PORT_NAME, IFD.class);
	}
}
