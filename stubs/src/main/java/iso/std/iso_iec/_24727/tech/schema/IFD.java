/*
 * Stand-in for the ISO/IEC 24727 port type IFD (urn:iso:std:iso-iec:24727:tech:schema), which no
 * served package provides: the IFD calls that the code makes.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * This stub declares only three operations and types ReleaseContext's answer as ResponseType,
 * unlike the ISO/IEC 24727 IFD interface, which also has calls such as Connect, Transmit and
 * GetStatus.
 */
@WebService(name = "IFD", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface IFD {

	@WebMethod(operationName = "EstablishContext", action = "urn:iso:std:iso-iec:24727:tech:schema:EstablishContext")
	@WebResult(name = "EstablishContextResponse", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
	EstablishContextResponse establishContext(
			@WebParam(name = "EstablishContext", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
			EstablishContext parameters);

	@WebMethod(operationName = "ReleaseContext", action = "urn:iso:std:iso-iec:24727:tech:schema:ReleaseContext")
	@WebResult(name = "ReleaseContextResponse", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
	ResponseType releaseContext(
			@WebParam(name = "ReleaseContext", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
			ReleaseContext parameters);

	@WebMethod(operationName = "Wait", action = "urn:iso:std:iso-iec:24727:tech:schema:Wait")
	@WebResult(name = "WaitResponse", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
	WaitResponse wait(
			@WebParam(name = "Wait", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
			Wait parameters);
}
