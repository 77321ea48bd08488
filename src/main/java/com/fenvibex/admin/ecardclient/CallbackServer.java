/*
 * Constructing an instance publishes a new IfdEventHandler as a JAX-WS web service at the IFD
 * callback address from ClientConstants, so IFD events posted there reach that handler.
 */
package com.fenvibex.admin.ecardclient;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.Logger2;

import javax.xml.ws.Endpoint;

public class CallbackServer {
	private ClientConstants clientConstants = null;

	public CallbackServer(){
		ClassLoaderProxy.setupCL();
		publishEndpoint();
	}
	
	private void publishEndpoint(){
		ClassLoaderProxy.setupCL();
		clientConstants = ClientConstants.getInstance();
		Logger2.logDebug("Starting server");
		Object implementor = new IfdEventHandler();
		String address = clientConstants.getIfdCallbackEndpoint();
		try{
			ClassLoaderProxy.setupCL();
			// A publish failure is only logged, so the constructor returns normally without a
			// running endpoint.
			Endpoint.publish(address, implementor);
		}catch (Exception e) {
			Logger2.logException(e.getMessage(), e);
		}
	}		
}
