/*
 * Stand-in for the ISO/IEC 24727 port type IFDCallback (urn:iso:std:iso-iec:24727:tech:schema),
 * which no served package provides: the callback through which the IFD signals events.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "IFDCallback", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface IFDCallback {

	@WebMethod(operationName = "SignalEvent", action = "urn:iso:std:iso-iec:24727:tech:schema:SignalEvent")
	@WebResult(name = "SignalEventResponse", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
	ResponseType signalEvent(
			@WebParam(name = "SignalEvent", targetNamespace = "urn:iso:std:iso-iec:24727:tech:schema", partName = "parameters")
			SignalEvent parameters);
}
