/*
 * Stand-in for the eCard API port type Management (http://www.bsi.bund.de/ecard/api/1.1), which no
 * served package provides: the framework update call, as the code calls it.
 */
package de.bund.bsi.ecard.api._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "Management", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Management {

	@WebMethod(operationName = "FrameworkUpdate", action = "http://www.bsi.bund.de/ecard/api/1.1/FrameworkUpdate")
	@WebResult(name = "FrameworkUpdateResponse", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1", partName = "parameters")
	FrameworkUpdateResponse frameworkUpdate(
			@WebParam(name = "FrameworkUpdate", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1", partName = "parameters")
			FrameworkUpdate parameters);
}
