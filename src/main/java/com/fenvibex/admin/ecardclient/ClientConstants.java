/*
 * Lazily created singleton that holds the client's WSDL resource names, service QNames and local
 * callback addresses, and builds classpath WSDL URLs and the IFD service stub from them. Every
 * getter calls getInstance and reads through the static instance; since only getInstance calls the
 * private constructor, that instance already exists whenever a getter runs.
 */
package com.fenvibex.admin.ecardclient;

import com.fenvibex.log.Logger2;

import iso.std.iso_iec._24727.tech.schema.IFD_Service;

import java.net.URL;

import javax.xml.namespace.QName;

public class ClientConstants {
	static ClientConstants instance = null;
	private String ifdWsdlName = "ISOIFD.wsdl";
	private QName ifdServiceName = new QName(
			"urn:iso:std:iso-iec:24727:tech:schema", "IFD");

	private String ifdCallbackWsdlName = "ISOIFDCallback.wsdl";
	private QName ifdCallbackServiceName = new QName(
			"urn:iso:std:iso-iec:24727:tech:schema", "IFDCallback");

	private String olscCallbackWsdlName = "OLSC_Callback.wsdl";
	private QName olscCallbackServiceName = new QName(
			"http://www.fenvibex.com/ecard/api/ext/acbc",
			"OLSCCallbackService");
	
	private String managementWsdlName = "Management.wsdl";
	private QName managementServiceName = new QName("http://www.bsi.bund.de/ecard/api/1.1","Management");
	
	/**
	 * Both callback addresses use local port 18088 and differ only in path.
	 */
	private String ifdCallbackEndpoint = "http://localhost:18088/IFDCallback";
	private String olscCallbackEndpoint = "http://localhost:18088/OLSCCallback";

	private ClientConstants() {

	}

	/**
	 * Synchronized on the class, so concurrent first calls build exactly one instance.
	 */
	public static synchronized ClientConstants getInstance() {
		if (instance == null) {
			Logger2.logDebug("ClientConstants getInstance()");
			instance = new ClientConstants();
		}
		return instance;
	}

	public String getOlscCallbackEndpoint(){
		getInstance();
		return instance.olscCallbackEndpoint;
	}
	
	public URL getManagementWsdl(){
		getInstance();
		// The leading slash resolves the name from the classpath root; Class.getResource returns
		// null if the WSDL is not packaged.
		return ClientConstants.class.getResource("/com/fenvibex/admin/ecard/wsdl/"+ instance.managementWsdlName);
	}
	
	public QName getManagementServiceName(){
		getInstance();
		return instance.managementServiceName;
	}
	
	public String getIfdCallbackEndpoint() {
		getInstance();
		return instance.ifdCallbackEndpoint;
	}

	public URL getIfdWsdl() {
		getInstance();
		return ClientConstants.class.getResource("/com/fenvibex/admin/ecard/wsdl/"
				+ instance.ifdWsdlName);
	}

	public IFD_Service getIfdService() {
		getInstance();
		// A new service object is built on every call.
		return new IFD_Service(instance.getIfdWsdl(), instance.ifdServiceName);
	}

	public URL getOlscManagementWsdl() {
		getInstance();
		// This path is hard-coded under a different package folder from the other WSDLs and has no
		// field of its own.
		return ClientConstants.class
				.getResource("/com/fenvibex/sdk/wsbridge/wsdl/OLSC_Management.wsdl");
	}
}
