/*
 * Stand-in for the eCard API port type UpdateService (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: the framework update check, as the code calls it.
 */
package de.bund.bsi.ecard.api._1;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "UpdateService", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface UpdateService {

	@WebMethod(operationName = "CheckFrameworkUpdate", action = "http://www.bsi.bund.de/ecard/api/1.1/CheckFrameworkUpdate")
	@WebResult(name = "CheckFrameworkUpdateResponse", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1", partName = "parameters")
	CheckFrameworkUpdateResponse checkFrameworkUpdate(
			@WebParam(name = "CheckFrameworkUpdate", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1", partName = "parameters")
			CheckFrameworkUpdate parameters);
}
