/*
 * Implements JobService as a web service client that turns each job operation into a call on an
 * OLSCManagementPort. connect must succeed first: it builds the shared service from the bundled
 * WSDL and records the endpoint URL. Until then, every other method returns -520028411. openJob
 * creates a fresh port, points it at the endpoint, opens the job and registers the port under the
 * returned handle in JobPortRegistry. The data, query and release methods look that port up by
 * handle and delegate to JobDataWriter, DoJobAction, GetDataAction and CloseJobAction, and
 * releaseJob unregisters the port on success.
 */
package com.fenvibex.sdk.action;

import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementService;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.LongHolder;

import java.net.URL;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class JobServiceClient implements JobService {

	/**
	 * Set only by a successful connect. Every other method checks it before touching the service
	 * or the registry.
	 */
	private boolean ready = false;
	
	private final String wsdlPath = "/com/fenvibex/sdk/wsbridge/wsdl/OLSC_Management.wsdl";
	
	/**
	 * Static, so the service is created once and shared by all instances, while each instance
	 * keeps its own endpoint URL.
	 */
	private static OLSCManagementService service = null;
	
	private String endpointUrl = null; 

	public JobServiceClient() {
		Logger2.logTrace("ctor");
		this.ready = false;
	}

	public synchronized int connect(String serverUrl) {
		// 553648129 (0x21000001) is the success status
		int logicalResult = 553648129;
		Logger2.logTrace("processing");
		try {
			if(null == service){
				Logger2.logDebug("service was null -> creating a one...");
				// The WSDL is loaded from the classpath, so it must be packaged with the classes.
				URL wsdlURL = JobServiceClient.class.getResource(wsdlPath);
				QName serviceName = new QName("http://www.fenvibex.com/ecard/api/ext/acbc", "OLSCManagementService");
				service = new OLSCManagementService(wsdlURL, serviceName);
			}
			// Stored without checks. A null or blank URL leaves ports at the address given in the
			// WSDL (see openJob).
			this.endpointUrl = serverUrl;
		} catch (Exception e) {
			Logger2.logException("creating a web service client failed", e);
			logicalResult = -520028161;
			Logger2.logTraceHex("returning", logicalResult);
			return logicalResult;
		}
		this.ready = true;
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
	
	public int openJob(int jobId, int flags,  LongHolder jobHandle){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			Logger2.logDebug("getting a new port ..."); 
			
			// Each openJob gets its own port, so jobs do not share request contexts or endpoint
			// settings.
			OLSCManagementPort port = service.getOLSCManagementPort();
			Logger2.logTrace("port reference", port.toString());	
			Logger2.logDebugValue("port hash", port.hashCode());
			if(null == port){
				logicalResult = -520028166;
			}
			else{
				if(null != this.endpointUrl && 0 != this.endpointUrl.trim().length()){
	                BindingProvider provider = (BindingProvider) port;
		            Map<String, Object> requestContext = provider.getRequestContext();
		            // Standard JAX-WS override of the target address, applied to this port only.
		            requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, this.endpointUrl); 
		            Logger2.logTrace("used with endpoint: port reference", port.toString());		            
				}
				logicalResult = JobOpener.sendJobOpen(port, jobId, flags, jobHandle);
				if(553648129 != logicalResult){
					Logger2.logErrorHex("CsiqSetJobImpl failed", logicalResult);
				}
				else{
					// Registered only after a successful open, keyed by the int-cast handle that
					// the other methods also use for lookups.
					JobPortRegistry.getInstance().putPort((int)jobHandle.getValue(), port);
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
	
	public int setJobStream(long jobHandle, int paramId, byte[] data, int flags){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				// An unknown handle, such as one never opened or already released, gives
				// -520028174 without calling the server.
				logicalResult = -520028174;
			}
			else{
				logicalResult = JobDataWriter.sendJobStream(portRef, jobHandle, paramId, data, flags);
				if(553648129 != logicalResult){
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
	
	public int setJobNumber(long jobHandle, int paramId, long value, int flags){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				logicalResult = -520028174;
			}
			else{
				logicalResult = JobDataWriter.sendJobNumber(portRef, jobHandle, paramId, value, flags);
				if(553648129 != logicalResult){
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
	
	public int queryJob(long jobHandle, int flags){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				logicalResult = -520028174;
			}
			else{
				logicalResult = DoJobAction.doJob(portRef, jobHandle, flags);
				if(553648129 != logicalResult){
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
	
	public int getJobBytes(long jobHandle, int paramId, int flags, ByteArrayHolder data){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				logicalResult = -520028174;
			}
			else{
				logicalResult = GetDataAction.getStreamData(portRef, jobHandle, paramId, flags, data);
				if(553648129 != logicalResult){
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;	
	}
	
	public int getJobNumber(long jobHandle, int paramId, int flags, LongHolder value){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				logicalResult = -520028174;
			}
			else{
				logicalResult = GetDataAction.getNumericData(portRef, jobHandle, paramId, flags, value);
				if(553648129 != logicalResult){
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;	
	}
	
	public int releaseJob(long jobHandle, int flags){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(!this.ready){
			logicalResult = -520028411;
		}
		else{
			OLSCManagementPort portRef = null;
			portRef = JobPortRegistry.getInstance().getPort((int)jobHandle);
			if(null == portRef){
				logicalResult = -520028174;
			}
			else{
				// The port is unregistered only when the close succeeds, so a failed release can
				// be retried with the same handle.
				logicalResult = CloseJobAction.closeJob(portRef, jobHandle, flags);
				if(553648129 != logicalResult){
				}
				else{
					JobPortRegistry.getInstance().removePort((int)jobHandle);
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}
}
