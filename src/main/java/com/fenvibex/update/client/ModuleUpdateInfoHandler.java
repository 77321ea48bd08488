/*
 * Builds the module records from a key-value map: updates_count gives N, and each key
 * update_info_0 to update_info_{N-1} holds one encoded record that ModuleUpdateInfo.initialize
 * parses. Records are stored under their index, so getInfos can return them in that order.
 */
package com.fenvibex.update.client;

import java.util.HashMap;
import java.util.Map;

import com.fenvibex.log.Logger2;

public final class ModuleUpdateInfoHandler {
    private Map<Integer,ModuleUpdateInfo> moduleInfos;	
    private boolean initialized = false;
	
    /**
     * Initialize the module update info handler.
     * 
     * @param updateInfoData The update info data.
     * @return Returns 553648129 if everything was okay, otherwise an error code.
     */
    public int initialize(final Map<String,String> updateInfoData)
    {
	int retCode = 553648129;
	Logger2.logTrace("processig...");

	if (null == updateInfoData || 0 == updateInfoData.size())
	{
	    retCode = -520028164;
	}
	else if (null == (moduleInfos = new HashMap<Integer,ModuleUpdateInfo>()))
	{
	    retCode = -520028166;
	} 
	else 
	{
	    String tmpStr = updateInfoData.get("updates_count");

	    if (null == tmpStr || 0 == tmpStr.trim().length())
	    {
		retCode = -520028412;
	    }
	    else
	    {
		int infoCount = 0;
		try
		{
		    // If updates_count is not a number, infoCount stays 0, the loop is skipped and the
		    // parse error code is returned.
		    infoCount = Integer.parseInt(tmpStr);
		}
		catch (NumberFormatException nfe)
		{
		    Logger2.logException(nfe.getMessage(), nfe);
		    retCode = -520028393;
		}
		

		// A count of zero or below leaves retCode at success with an empty map, so the handler
		// still counts as initialized.
		for (int i = 0; i < infoCount; ++i)
		{
		    tmpStr = "update_info_" + i;
		
		    String encodedInfo = updateInfoData.get(tmpStr);

		    if (null == encodedInfo || 0 == encodedInfo.trim().length())
		    {
			Logger2.logErrorHex("invalid or not found encoded module update info for key: " + tmpStr,
			    (retCode = -520028174));
			// Stops at the first missing or bad entry; records stored before it stay in the map,
			// but initialized remains false.
			break;
		    }    
	
		    ModuleUpdateInfo modInfo = new ModuleUpdateInfo();
		    if (553648129 != (retCode = modInfo.initialize(encodedInfo)))
		    {
			Logger2.logErrorHex("info.initialize faild",
				retCode);
			break;
		    }
		    else
		    {
			moduleInfos.put(i, modInfo);
		    }
		}
		
		if (553648129 == retCode) {
		    initialized = true;
		}
	    }
	}

	Logger2.logTraceHex("returning", retCode);
	
	return retCode;
    }
	
    public boolean isInitialized() {
	return initialized;
    }

    public ModuleUpdateInfo[] getInfos() {
	// Requires initialize to have got past the empty-map check, since moduleInfos is created
	// there; reading keys 0 to size-1 matches the map because records are put consecutively from
	// 0.
	ModuleUpdateInfo[] retModuleInfos = new ModuleUpdateInfo[moduleInfos.size()];

	for (int i = 0; i < retModuleInfos.length; ++i) {
	    retModuleInfos[i] = moduleInfos.get(i);
	}

	return retModuleInfos;
    }
}
