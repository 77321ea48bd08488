package com.fenvibex.admin.ecardclient;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.ecard.api.ext.acbc.DeregisterCallbackRequestType;
import com.fenvibex.ecard.api.ext.acbc.DeregisterCallbackResponseType;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementService;
import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.ecard.api.ext.acbc.RegisterCallbackRequestType;
import com.fenvibex.ecard.api.ext.acbc.RegisterCallbackResponseType;

import de.bund.bsi.ecard.api._1.FrameworkUpdate;
import de.bund.bsi.ecard.api._1.FrameworkUpdateResponse;
import de.bund.bsi.ecard.api._1.Management;
import de.bund.bsi.ecard.api._1.Management_Service;

import iso.std.iso_iec._24727.tech.schema.ChannelHandleType;
import iso.std.iso_iec._24727.tech.schema.EstablishContext;
import iso.std.iso_iec._24727.tech.schema.EstablishContextResponse;
import iso.std.iso_iec._24727.tech.schema.IFD;
import iso.std.iso_iec._24727.tech.schema.ReleaseContext;
import iso.std.iso_iec._24727.tech.schema.ResponseType;
import iso.std.iso_iec._24727.tech.schema.Wait;
import iso.std.iso_iec._24727.tech.schema.WaitResponse;

import com.fenvibex.log.Logger2;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import oasis.names.tc.dss._1_0.core.schema.Result;

/**
 * 
 * This class is intended to provide a facade to all the IFD
 * function calls like establish, release, wait contexts, 
 * and register, deregister the OLSC callback
 */
public class IfdClient {
	private IFD ifdPort = null;
	private ClientConstants constants = null;

	private ChannelHandleType channelHandle = null;
	/**
	 * Set only when the IFD answers EstablishContext with ok or warning, and cleared only by a
	 * successful releaseContext; while set, establishContext sends nothing. It is assigned only
	 * after ifdPort exists, so a non-null handle implies a usable port.
	 */
	private byte[] contextHandle = null;

	private OLSCManagementPort olscPort = null;
	/**
	 * Channel id from the last registerCallback reply, sent back unchanged in
	 * deregisterOlscCallback.
	 */
	private byte[] callbackChannelId = null;

	private static IfdClient instance = null;

	/**
	 * Every port this class creates is pointed here, overriding whatever address its WSDL
	 * declares.
	 */
	private String ifdEndpoint = "http://127.0.0.1:24727";

	private Management_Service managementService = null;
	private Management managementPort = null;
	
	public static IfdClient getInstance(){
		if (instance == null){
			instance = new IfdClient();
		}

		return instance;
	}
	
	private IfdClient() {
		this.constants = ClientConstants.getInstance();
	}

	// result codes: 553648129 = ok, 553648130 = warning, -520028161 = general error
	public int establishContext() {
		int result = -520028161;
		channelHandle = new ChannelHandleType();
		EstablishContext eC = new EstablishContext();
		eC.setChannelHandle(channelHandle); // we need a valid ChannelHandle
											// here
		if (ifdPort == null) {
			// The port is built once and kept; later calls reuse it with the same endpoint
			// override.
			ifdPort = this.constants.getIfdService().getIFDPort();

			BindingProvider bindingProvider = (BindingProvider) ifdPort;
			Map<String, Object> requestContext = bindingProvider
					.getRequestContext();
			// Update the endpoint
			requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
					ifdEndpoint);
		}

		// With a handle already held, no request is sent and ok is returned, so the request built
		// above is discarded.
		if (contextHandle == null) {
			EstablishContextResponse response = ifdPort.establishContext(eC);
			result = ResultCodes.toResultCode(response
					.getResult().getResultMajor());
			// Warning is folded into ok: a reply ending in resultmajor#warning maps to 553648130,
			// the handle is stored and 553648129 is returned. Any other result leaves the handle
			// null and is returned as mapped.
			if (553648129 == result || 553648130 == result){
				this.contextHandle = response.getContextHandle();
				result = 553648129;
			}
			Logger2.logDebug("olsc_establishContext result = "
					+ Integer.toHexString(result));
			return result;
		} else {
			Logger2.logDebug("Context already establisched");
			return 553648129;
		}

	}
	
	public void updateFramework(){
	  // Builds a fresh Management service and port on every call, sends an empty FrameworkUpdate
	  // to the IFD endpoint and only logs the major result. It needs no context, and service
	  // exceptions reach the caller because nothing is caught.
	  managementService = new Management_Service(ClientConstants.getInstance().getManagementWsdl(), ClientConstants.getInstance().getManagementServiceName());
	  
	  managementPort = managementService.getManagementPort();
	  
	  BindingProvider bindingProvider = (BindingProvider) managementPort;
      Map<String, Object> requestContext = bindingProvider
      .getRequestContext();
      // Update the endpoint
      requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
          ifdEndpoint);
      
      FrameworkUpdate frameUp = new FrameworkUpdate();
      FrameworkUpdateResponse resp = managementPort.frameworkUpdate(frameUp);
      Logger2.logDebug("UpdateFramework response = " + resp.getResult().getResultMajor());
	}

	public int releaseContext() {
		int releaseContextResult = -520028161;
		try {
			ReleaseContext contextRelease = new ReleaseContext();
			// Without a handle nothing is sent and the general error code is returned.
			if (null != contextHandle) {
				contextRelease.setContextHandle(contextHandle);

				ResponseType contextReleaseResponse = ifdPort
						.releaseContext(contextRelease);

				releaseContextResult = ResultCodes.toResultCode(contextReleaseResponse
						.getResult().getResultMajor());
				if (553648129 == releaseContextResult || 553648130 == releaseContextResult){
					Logger2.logDebug("ReleaseContext success");
					releaseContextResult = 553648129;
				}
				else{
					Logger2.logDebug("ReleaseContext missmatched");
					Logger2.logDebug("releaseContextResult"
							+ contextReleaseResponse.getResult()
									.getResultMinor());
				}
			}
		} catch (Exception e) {
			// A failed call leaves the general error code, so the handle is kept and a later
			// release can try again.
			Logger2.logException(e.getMessage(), e);
		}
		// Clearing the handle lets the next establishContext open a new context instead of
		// returning early.
		if (553648129 == releaseContextResult)
			this.contextHandle = null;

		
		Logger2.logDebug("olsc_releaseContext result =" + releaseContextResult);
		return releaseContextResult;
	}

	public void waitForEvents() {
		ClassLoaderProxy.setupCL();
		// Reuses a held context if there is one; only an ok result leads on to the Wait request.
		int ok = establishContext();
		if (553648129 == ok) {
			ChannelHandleType channelCallback = new ChannelHandleType();
			// The IFD is told to post its events to the same address CallbackServer publishes on.
			channelCallback.setProtocolTerminationPoint(constants
					.getIfdCallbackEndpoint());

			Wait wt = new Wait();
			wt.setCallback(channelCallback);

			if (null == contextHandle)
				Logger2.logDebug("m_byteArrContextHandle == null");
			wt.setContextHandle(contextHandle);

			// Not inside a try block, so web service exceptions from Wait reach the caller.
			WaitResponse waitRespo = ifdPort.wait(wt);

			int result = ResultCodes
					.toResultCode(waitRespo.getResult().getResultMajor());
			if (553648129 != result && 553648130 != result)
				Logger2.logDebug("waitResponse error = " + result
						+ waitRespo.getResult().getResultMinor());
			else {
				ok = 553648129;
				Logger2.logDebug("Wait init success");
				ClassLoaderProxy.setupCL();
				// Each successful call constructs a new server, which publishes again at the same
				// callback address.
				CallbackServer callbackServer = new CallbackServer();
			}

		}
	}

	public void registerOlscCallback() {
		ClassLoaderProxy.setupCL();
		try {
			RegisterCallbackRequestType registCallbackRequestType = new RegisterCallbackRequestType();
			// The context handle is sent as the challenge; it is null if no context has been
			// established.
			registCallbackRequestType.setChallenge(contextHandle);

			PropertyListType propList = new PropertyListType();
			PropertyType callBackPropertyType = new PropertyType();
			callBackPropertyType.setName("CallbackEndpoint");
			callBackPropertyType.setValue(ClientConstants.getInstance()
					.getOlscCallbackEndpoint());
			propList.getProperty().add(0, callBackPropertyType);

			registCallbackRequestType.setPropertyList(propList);

			// A new port replaces any earlier one on every call, and deregisterOlscCallback uses
			// whichever was built last.
			olscPort = new OLSCManagementService(
					constants.getOlscManagementWsdl(),
					new QName("http://www.fenvibex.com/ecard/api/ext/acbc",
							"OLSCManagementService"))
					.getOLSCManagementPort();

			BindingProvider bindingProvider = (BindingProvider) olscPort;
			Map<String, Object> requestContext = bindingProvider
					.getRequestContext();
			// Update the endpoint
			requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
					ifdEndpoint);
			Logger2.logDebug("port reference", olscPort.toString());

			RegisterCallbackResponseType regCallbackResponse = olscPort
					.registerCallback(registCallbackRequestType);
			Result result = regCallbackResponse.getResult();
			// Stored before the result is checked, so the id is kept even when registration
			// failed.
			callbackChannelId = regCallbackResponse.getChannelId();
			Logger2.logDebug("Result register OLSC Callback Major "
					+ result.getResultMajor());
			Logger2.logDebug("Result register OLSC Callback Minor"
					+ result.getResultMinor());

			int resultCode = ResultCodes.toResultCode(result.getResultMajor());
			// The OLSC callback server is started only when registration returns ok or warning.
			if (553648129 == resultCode
					|| 553648130 == resultCode) {
				ClassLoaderProxy.setupCL();
				OlscCallbackServer ccs = new OlscCallbackServer();
			}

		} catch (Exception localWebServiceException) {
			Logger2.logException(localWebServiceException
					.getLocalizedMessage(), localWebServiceException);
		}
	}

	/**
	 * Needs registerOlscCallback to have run, since olscPort is null until then and the call below
	 * would throw NullPointerException. Nothing is caught here, and the port and channel id are
	 * left in place afterwards.
	 */
	public void deregisterOlscCallback() {
		ClassLoaderProxy.setupCL();
		DeregisterCallbackRequestType decallb = new DeregisterCallbackRequestType();
		decallb.setChannelId(callbackChannelId);
		PropertyListType propList = new PropertyListType();

		PropertyType callBackPropertyType = new PropertyType();
		callBackPropertyType.setName("CallbackEndpoint");
		callBackPropertyType.setValue(ClientConstants.getInstance()
				.getOlscCallbackEndpoint());
		propList.getProperty().add(0, callBackPropertyType);

		decallb.setPropertyList(propList);
		DeregisterCallbackResponseType decallResponseType = olscPort
				.deregisterCallback(decallb);
		Logger2.logDebug("Result deregister OLSC Callback Major"
				+ decallResponseType.getResult().getResultMajor());
		Logger2.logDebug("Result deregister OLSC Callback Minor"
				+ decallResponseType.getResult().getResultMinor());
	}
}
