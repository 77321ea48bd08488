package com.fenvibex.update.client;

import de.bund.bsi.ecard.api._1.CheckFrameworkUpdate;
import de.bund.bsi.ecard.api._1.CheckFrameworkUpdateResponse;
import de.bund.bsi.ecard.api._1.InstalledModuleInfoType;
import de.bund.bsi.ecard.api._1.UpdateModuleInfoType;
import de.bund.bsi.ecard.api._1.UpdateService;
import de.bund.bsi.ecard.api._1.UpdateService_Service;

import com.fenvibex.log.Logger2;

import java.math.BigInteger;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.SOAPFaultException;

/**
 * this class implements the service access to check for a framework update
 **/
public final class FrameworkUpdater {
	    
	/**
	 * true once service and port have been created and the endpoint address is bound
	 **/
	private boolean connected = false;
	
	/**
	 * Namespace and local part must match the service declared in the WSDL that connect loads.
	 */
	private final QName serviceName = 
		new QName("http://www.bsi.bund.de/ecard/api/1.1", "UpdateService");
	
	private UpdateService_Service service = null;

	private UpdateService port = null;
	
	/**
	 * creates service and port for the webservice call and binds the endpoint address
	 * @param wsdlURL resource path of the WSDL for the webservice
	 * @param endpointAddress endpoint address for the webservice
	 * @param timeout not used
	 * @param retries not used
	 * @return 553648129 if successful, else an error code
	 **/
	public int connect(final String wsdlURL, final String endpointAddress,
			final int timeout, final int retries)
	{
		int result = 553648129;
    
    	Logger2.logTrace("processing...");
		        
		try
		{
			// The endpoint address is checked after trimming, so whitespace alone is rejected; the
			// WSDL path is only checked for being empty.
			if ((null == wsdlURL) || (0 == wsdlURL.length())
					|| (null == endpointAddress) 
					|| (0 == endpointAddress.trim().length()))
			{
				// invalid parameter
				result = -520028164;
			}
			else 
			{
				// get url/endpoint from the calling function
				final URL url = FrameworkUpdater.class.getResource(wsdlURL);
			
				// url comes from Class.getResource: a path without a leading slash resolves
				// against this class's package, and a missing resource gives null.
				service = new UpdateService_Service(url, serviceName);
				
				if (null == service)
				{
					result = -520028166;
				}
				else 
				{			
					port = service.getUpdateServicePort();
					
					if (null == port)
					{              
						result = -520028161;
						Logger2.logErrorHex("m_service.getUpdateServicePort failed", result);
					}
					else
					{
						// Bind the endpoint address that this client talks to.
						// JAX-WS uses this BindingProvider interface to access
						// the context. The client can get the BindingProvider
						// interface by casting the proxy to a BindingProvider.
						// If this isn't allowed, then the client will get a
						// ClassCastException. 		        
						final BindingProvider bp = (BindingProvider) port;	

						Logger2.logDebug("set the endpoint url...");

						// Replaces the address from the WSDL, so every later call through port
						// goes to the given endpoint.
						bp.getRequestContext().put(
								BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpointAddress);						
						
						bp.getRequestContext().put("SIQ_CHECK_SSL_CERTS", "TRUE");
						
						// Set only when every step succeeded; runUpdate refuses to call the
						// service until then.
						connected = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including a ClassCastException from the cast above, gets the same
			// code as a missing port.
			result = -520028161;
			Logger2.logException(e.getMessage(), e);
		}
  
		Logger2.logTraceHex("returning", result);
		
		return result;
	}
    /**
     * method checks if a connection has already been established
     * @return true if service and port exist and the endpoint is bound
     **/
    public boolean isConnected(){
        return connected;
     }

    
    /**
     * start the update-framework call
     * @param modules modules to check for an update
     * @return 553648129 if successful, else an error code
     **/
    public int runUpdate(final ModuleUpdateInfoHandler modules)
    {
    	int result = 553648129;
    	
    	Logger2.logTrace("processing...");
        
    	// A null modules argument, or non-numeric module data in checkModules, throws and is
    	// mapped to -520028161 by the catch below.
    	try 
    	{        	
    		if (false == isConnected())
    		{
    			// not initialized
    			result = -520028411;
    		}
    		else if (false == modules.isInitialized())
    		{
    			result = -520028164;
    		}
    		else
    		{
	    		// all checks complete, call the webservice
    			 result = checkModules(modules.getInfos());

    			if (553648129 != result)
                {
                	Logger2.logErrorHex("doWSCall failed" , result);
                }
    		}
    	}
    	catch (Exception e)
    	{
    		Logger2.logException(e.getMessage(), e);
    		result = -520028161;
    	}
    	
    	Logger2.logTraceHex("returning", result);
    	
    	return result;
    }    

    /**
     * call the webservice, check for an update of the currently installed modules
     * @param updateInfo modules to check
     * @return 553648129 if successful, else an error code
     **/
    private int checkModules(ModuleUpdateInfo[] updateInfo) 
    {     
    	int result = 553648129;
    	
    	Logger2.logTrace("processing...");
    	
    	// An empty module list gets the same code as an invalid parameter.
    	if ((null == updateInfo) || (0 == updateInfo.length)) 
    	{
    		result = -520028164;
    	}
    	else
    	{
    		CheckFrameworkUpdateResponse wsresp = null;
        
    		// CheckFrameworkUpdate is the actual operation for this call
    		CheckFrameworkUpdate wsreq = null;
            
    		if (null == (wsreq = new CheckFrameworkUpdate())) 
    		{                
    			result = -520028166;
    		} 
    		else 
    		{
    			// get current operation system version
    			final String osVersion = OsVersionDetector.getOsVersion();
    			
    			// Without an OS version no request is built and the service is not called.
    			if (null == osVersion) 
    			{
    				result = -520028174;
    				Logger2.logErrorHex("CsiqSystemUtils.getOSVersion failed", result);
    			} 
    			else 
    			{
    				// create the installed module info for each module in
    				// the module array
    				for (int i = 0; i < updateInfo.length; i++) 
    				{
    					final InstalledModuleInfoType infoType = new InstalledModuleInfoType();
    					
    					if (null == infoType) 
    					{
    						result = -520028166;
    						break;
    					}
    					/// this is set to be the name
    					infoType.setModuleName(updateInfo[i].getName());
    					// this is set to be the current os version
    					infoType.setOSVersion(osVersion);
    					// BigInteger throws on null or non-numeric text; the exception leaves
    					// checkModules and is caught in runUpdate.
    					infoType.setMajorVersion(new BigInteger(updateInfo[i].getVersion()));
    					infoType.setMinorVersion(new BigInteger(updateInfo[i].getChecksum()));
    					infoType.setSubminorVersion(new BigInteger(updateInfo[i].getDownloadUrl()));
    					
    					wsreq.getInstalledModule().add(infoType);
    				}
                
    				// Still the success code only if every module was added to the request.
    				if (553648129 == result) 
    				{     
    					try 
    					{
    						// call the webservice operation
    						
    						wsresp = port.checkFrameworkUpdate(wsreq);
           
    						// A null response and a SOAP fault share one code; any other exception
    						// gets its own code.
    						if (null == wsresp) 
    						{
    							result = -520028368;
    							Logger2.logErrorHex("m_port.checkFrameworkUpdate failed: ", result);
    						}
    					}
    					catch (SOAPFaultException sfe)
    					{
    						Logger2.logException(sfe.getMessage(), sfe);
    						result = -520028368;
    					}
    					catch (Exception e)
    					{
    						Logger2.logException(e.getMessage(), e);
    						result = -520028401;
    					}
    					// wsresp is non-null here, because every path that leaves it null also
    					// changes result.
    					if (553648129 == result) 
    					{
    						// check result from Update-ECard-Update-Service
    						// valid result?
    						if ((null != wsresp.getResult())
    								&& (null != wsresp.getResult().getResultMajor())) 
    						{
    							// The major result only has to contain the ok suffix, so any URI
    							// prefix is accepted; anything else is an error, and the minor
    							// result is logged.
    							Logger2.logDebug("checking the soap message result");
    							
    							// result is ok?
    							if (true == wsresp.getResult().getResultMajor().contains("/resultmajor#ok")) 
    							{
    								Logger2.logDebug("updating the update info...");    
    								
    								// the service returned ok
    								// update the information with the info that was
    								// returned
    								Logger2.logDebugValue("UpdateModule size: ", wsresp.getUpdateModule().size());
    								for (UpdateModuleInfoType modulInfo : wsresp.getUpdateModule())
    								{
    									Logger2.logDebugValue("file size of UpdateModule: ", modulInfo.getFile().size());
    									
    									// find the matching module in the list
    									// only the first starting part will be compared
    									for (int i = 0; i < updateInfo.length; i++) 
    									{
    										// Prefix match: a returned name "abc-1" updates both
    										// local modules "abc" and "ab", and a later returned
    										// entry overwrites an earlier one.
    										if (true == modulInfo.getModuleName().startsWith(updateInfo[i].getName())) 
    										{
    											Logger2.logTrace("updating module", modulInfo.getModuleName());
    											
    											// Takes the first file entry; an empty file list
    											// throws, and runUpdate reports -520028161.
    											updateInfo[i].setNotes(modulInfo.getFile().get(0).getSourceURL());
    											
    											updateInfo[i].setDescription(modulInfo.getDescription());
    											updateInfo[i].setInstallPath(modulInfo.getModuleName());
    											// module needs an update
    											updateInfo[i].setUpdateAvailable(true);
    											// The returned major, minor and subminor versions
    											// are passed to setSizes in this order.
    											updateInfo[i].setSizes(modulInfo.getMajorVersion(), modulInfo.getMinorVersion(), modulInfo.getSubminorVersion());
    										}
    									}
    								}
    							} 
    							else 
    							{ 
    								result = -520028161;
    								Logger2.logErrorHex("update service returned an error: " 
    										+ wsresp.getResult().getResultMinor(), result);    
    							}
    						} 
    						else 
    						{
    							// wsresp.getResult or wsresp.getResult().getResultMajor() returned null
    							result = -520028400;
    							Logger2.logErrorHex("invalid soap result", result);
    						}
    					} 
    				}
    			}
    		}
    	}
    	
    	Logger2.logTraceHex("returning", result);
    	
    	return result;
    }        
}
