package com.fenvibex.admin.ecardclient;

import com.fenvibex.admin.AdminClient;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.Logger2;

import javax.xml.transform.Source;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

/**
 * Publishes the OLSC callback at the address that IfdClient registers with the framework. Each
 * callback the framework sends hands on to AdminClient.updateAdminClientByCallback. As with
 * CallbackServer, publishing happens in the constructor and a failure is only logged.
 */
public class OlscCallbackServer {

	public OlscCallbackServer() {
		ClassLoaderProxy.setupCL();
		String address = ClientConstants.getInstance().getOlscCallbackEndpoint();
		Logger2.logDebug("Starting OLSC callback server at " + address);
		try {
			Endpoint.publish(address, new Handler());
		} catch (Exception e) {
			Logger2.logException(e.getMessage(), e);
		}
	}

	@WebServiceProvider(serviceName = "OLSCCallbackService", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc")
	@ServiceMode(Service.Mode.PAYLOAD)
	public static class Handler implements Provider<Source> {

		public Source invoke(Source request) {
			Logger2.logDebug("OLSC callback received");
			AdminClient.updateAdminClientByCallback();
			return null;
		}
	}
}
