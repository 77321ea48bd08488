/*
 * Runs one update check for a session. initialize reads the session id, endpoint URL, timeouts and
 * encoded module records from a parameter map and connects a FrameworkUpdater. checkForUpdates,
 * which needs a successful initialize first, opens the endpoint, checks its certificate, runs the
 * updater and sends the re-encoded records back to the client core. Both report through integer
 * codes, and on failure both show a message and send the core a dismiss-error command through
 * notifyUpdateEnd.
 */
package com.fenvibex.update.client;

import com.fenvibex.ssl.SslCertChecker;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.net.ssl.CertHostnameVerifier;

import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class UpdateChecker {

    private String sessionId = null;
    private boolean initialized = false;
    private ModuleUpdateInfoHandler moduleHandler = null;
    private String endpointUrl = null;
    private FrameworkUpdater processor = null;
    /**
     * Both timeouts are in seconds; 30 applies when a key is absent or its value is not an
     * integer.
     */
    private int connectionTimeout = 30;
    private int requestTimeout = 30;
	
    public UpdateChecker() {
    }

    public int initialize(final Map<String,String> params)
    {
	// 553648129 is the success code
	int retCode = 553648129;
	Logger2.logProcessing();
	
	// params must not be null, since its size is read before anything else.
	if (0 == params.size())
	{
	    Logger2.logErrorHex("empty parameters map",
		(retCode = -520028164));
	}
	else if (false == params.containsKey("session"))
	{
	    Logger2.logErrorHex("session id is missing",
		(retCode = -520028174));
	}
	else if (null == (sessionId = params.get("session")) || 0 == sessionId.trim().length())
	{
	    Logger2.logErrorHex("invalid session id",
		(retCode = -520028174));
	}
	else
	{
	    if (false == params.containsKey("def_url"))
	    {
		Logger2.logErrorHex("update url missing",
		    (retCode = -520028164));
	    }
	    else if (null == (endpointUrl = params.get("def_url")) || 0 == endpointUrl.trim().length())
	    {
		Logger2.logErrorHex("invalid endpoint url",
		    (retCode = -520028174));
	    }
	    else
	    {
		if (params.containsKey("connection_timeout"))
		{
		    try
		    {
			// Zero or negative values are kept as given; checkForUpdates applies connectionTimeout
			// only when it is above zero.
			connectionTimeout = Integer.parseInt(params.get("connection_timeout"));
		    }
		    catch (NumberFormatException nfe)
		    {
			Logger2.logException(nfe.getMessage(), nfe);
			connectionTimeout = 30;
		    }
		}
		if (params.containsKey("request_timeout"))
		{
		    try
		    {
			requestTimeout = Integer.parseInt(params.get("request_timeout"));
		    }
		    catch (NumberFormatException nfe)
		    {
			Logger2.logException(nfe.getMessage(), nfe);
			requestTimeout = 30;
		    }
		}
		if (null == (moduleHandler = new ModuleUpdateInfoHandler()))
		{
		    Logger2.logErrorHex("invalid info data handler reference",
			(retCode = -520028166));
		}
		else if (553648129 != (retCode = moduleHandler.initialize(params)))
		{
		    Logger2.logErrorHex("m_modUpdateInfoHandler.initialize failed", retCode);
		}
		else if (null == (processor = new FrameworkUpdater()))
		{
		    Logger2.logErrorHex("invalid processor reference",
			(retCode = -520028166));
		}
		else if (553648129 != (retCode = processor.connect("/com/fenvibex/bc/update/check/client/wsdl/UpdateService.wsdl",
		    endpointUrl, connectionTimeout, requestTimeout)))
		{
		    Logger2.logErrorHex("m_processor.initialize failed", retCode);
		}
		else
		{
		    initialized = true;
		}
	    }
	}
		
	// On any failure the generic error message is shown and the core is told the check ended, but
	// the specific code is still returned.
	if (553648129 != retCode)
	{
	    MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
	    		"ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
	    notifyUpdateEnd();
	}
		
	Logger2.logReturn(retCode);
	    	
	return retCode;
    }

    public boolean isInitialized() {
	return initialized;
    }

    public int checkForUpdates()
    {
	int retCode = 553648129;
	Logger2.logProcessing();

	URLConnection con = null;

	if (false == isInitialized())
	{
	    // Without a successful initialize the method opens no connection and returns this code.
	    retCode = -520028411;
	}
	else
	{
	    try
	    {
		if(endpointUrl == null) {
		    retCode = -520028411;
		} else {
		    String m_httpsProxyUser = System.getProperty("https.proxyUser");
		    String m_httpsProxyPass = System.getProperty("https.proxyPassword");
		    String m_socksUser = System.getProperty("java.net.socks.username");
		    String m_socksPass = System.getProperty("java.net.socks.password");

		    // HTTPS proxy credentials win when both properties exist; the SOCKS pair is used only
		    // when one HTTPS property is missing. If both HTTPS properties exist but one is empty,
		    // nothing is installed and SOCKS is ignored. Authenticator.setDefault is JVM-wide, so
		    // the authenticator stays in place for later connections.
		    if(m_httpsProxyUser == null || m_httpsProxyPass == null) {
			if (m_socksUser != null && m_socksPass != null) {
			    if (m_socksUser.length() > 0 && m_socksPass.length() > 0) {
				Authenticator.setDefault(new SocksProxyAuthenticator(this, m_socksUser, m_socksPass));
			    }
			}
		    }else if(m_httpsProxyUser.length() > 0 && m_httpsProxyPass.length() > 0) {
			Authenticator.setDefault(new HttpsProxyAuthenticator(this, m_httpsProxyUser, m_httpsProxyPass));
		    }

		    URL url = new URL(endpointUrl);
		    con = url.openConnection();
		    // Converts seconds to milliseconds, e.g. 30 becomes 30000; a value of zero or below
		    // leaves the URLConnection default in place.
		    if (connectionTimeout > 0) {
			con.setConnectTimeout(connectionTimeout * 1000);
		    }

		    if (con instanceof HttpsURLConnection) {
			try {
			    // Replaces the JVM-wide default hostname verifier, so it affects every
			    // HttpsURLConnection created afterwards.
			    HttpsURLConnection.setDefaultHostnameVerifier(new CertHostnameVerifier());
			    con.connect();
			}
			catch (ConnectException e) {
			    // A refused connection and an unknown host both show the no-connection message;
			    // any other connect failure shows the wrong-hostname message. Each sets
			    // -520028174, so the final block shows no second message.
			    Logger2.logException(e.getMessage(), e);
			    MessageBox.showMessage("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG",
			    "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
			    retCode = -520028174;
			}
			catch (UnknownHostException e) {
			    Logger2.logException(e.getMessage(), e);
			    MessageBox.showMessage("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG",
			    "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
			    retCode = -520028174;
			}
			catch (Exception e) {
			    Logger2.logException(e.getMessage(), e);
			    MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG",
			    "ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
			    retCode = -520028174;
			}
		    }

		    // the certificate is only checked after a successful connect
		    if (553648129 == retCode) {
			int sslCheckResult = SslCertChecker.checkConnection((HttpsURLConnection)con);
			// Each listed checker result gets its own message, and every other non-success value,
			// including unlisted ones, gets the generic one; all of them end as -520028174.
			switch(sslCheckResult) {
			    case 553648129:
				break;
			    case -520085468:
				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG",
				"ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
				retCode = -520028174;
				break;
			    case -520085359:
				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_MSG",
				"ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_TITLE");
				retCode = -520028174;
				break;
			    case -520085500:
				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGSSLCERT_MSG",
				"ID_TXT_UPDATE_ERROR_WRONGSSLCERT_TITLE");
				retCode = -520028174;
				break;
			    case -1593827323:
				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_NOSSLCERT_MSG",
				"ID_TXT_UPDATE_ERROR_NOSSLCERT_TITLE");
				retCode = -520028174;
				break;

			    default:
				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
				"ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
				retCode = -520028174;
				break;
			}
		    }
		}
	    }
	    catch (Exception e2)
	    {
		// Any other exception, such as a malformed endpoint URL from new URL, becomes -520028161
		// and gets the generic message later.
		Logger2.logException(e2.getLocalizedMessage(), e2);
		retCode = -520028161;
	    }

	    if (553648129 == retCode)
	    {
		// sendUpdateInfos reads the records from the same moduleHandler right after runUpdate
		// reports success; a failure in either step is collapsed to -520028161.
		if (553648129 != (retCode = processor.runUpdate(moduleHandler)))
		{
		    Logger2.logErrorHex("m_processor.doProcessUpdateCheck failed", retCode);
		    retCode = -520028161;
		}
		else if (553648129 != (retCode = sendUpdateInfos()))
		{
		    Logger2.logErrorHex("i_onUpdateFound: failed: ", retCode);
		    retCode = -520028161;
		}
	    }
	}

	// An HTTPS connection is closed whether or not the check succeeded.
	if (con != null && con instanceof HttpsURLConnection) {
	    ((HttpsURLConnection)con).disconnect();
	}

	if (553648129 != retCode)
	{
	    // -520028174 errors have already shown their own message
	    if (-520028174 != retCode) {
		MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
	                "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
	    }
	    notifyUpdateEnd();
	}
		
	Logger2.logReturn(retCode);
	
	return retCode;
    }

    /**
     * Serializes each record as name;version;checksum;url;TRUE or FALSE, so a module with no
     * update has five fields, and an available update adds install path, description, NO_ACTION,
     * file size, chunk size, chunk count and notes for twelve. Each string is UTF-8 encoded under
     * update_info_i next to updates_count, the same layout the handler reads, and the map then
     * goes to notifyUpdateFound and, on success, to sendUpdateOk.
     */
    private int sendUpdateInfos()
    {
	int retCode = 553648129;
	Logger2.logProcessing();
		
	ModuleUpdateInfo[] modInfos = moduleHandler.getInfos();
	Logger2.logDebugValue("number of info data", modInfos.length);

	Map<String,String> data = new HashMap<String,String>();
		
	data.put("updates_count", String.valueOf(modInfos.length));
		
	for (int i = 0; i < modInfos.length; ++i)
	{
	    Logger2.logBegin();
	    Logger2.logDebug("serializing update info for module", modInfos[i].getName());
			
	    StringBuilder sb = new StringBuilder();
			
	    sb.append(modInfos[i].getName())
	    	.append(";");
	    sb.append(modInfos[i].getVersion())
	    	.append(";");
	    sb.append(modInfos[i].getChecksum())
	    	.append(";");
	    sb.append(modInfos[i].getDownloadUrl())
	    	.append(";");
	    sb.append(modInfos[i].isUpdateAvailable() ? "TRUE" : "FALSE");
			
	    if (Logger2.isDebugEnabled()) {
		Logger2.logDebug("isUpdateAvailable: " + modInfos[i].isUpdateAvailable());
	    }
			
	    if (modInfos[i].isUpdateAvailable())
	    {
		Logger2.logDebug("update available -> fill the update data...");
		// StringBuilder appends a null field as the text "null", so unset install paths, sizes or
		// notes still take up their own field.
		sb.append(";").append(modInfos[i].getInstallPath());
		sb.append(";").append(modInfos[i].getDescription());
		sb.append(";").append("NO_ACTION");
		sb.append(";").append(modInfos[i].getFileSize());
		sb.append(";").append(modInfos[i].getChunkSize());
		sb.append(";").append(modInfos[i].getChunkCount());
		sb.append(";").append(modInfos[i].getNotes());
	    }
			
	    Logger2.logDebug("collected updata data", sb.toString());
	    
	    String modInfoKey = "update_info_" + i;
		
	    try {
		// Every Java platform must support UTF-8, so the catch only handles the checked exception
		// that getBytes declares.
		data.put(modInfoKey,
		    ByteConverter.encode(sb.toString().getBytes("UTF-8"), 8));
	    }
	    catch (UnsupportedEncodingException e)
	    {
		Logger2.logException(e.getMessage(), e);
		retCode = -520028161;
		break;
	    }
	    Logger2.logEnd();
	}
		
	// A failure inside the loop skips both commits to the core.
	if (553648129 != retCode) {
	    Logger2.logWarn("got invalid error code from the loop");	
	} else if (553648129 != (retCode = notifyUpdateFound(data))) {
	    Logger2.logErrorHex("i_doSendData failed", retCode);
	} else if (553648129 != (retCode = sendUpdateOk())) {
	    Logger2.logErrorHex("i_doSendOK failed", retCode);
	}
		
	Logger2.logReturn(retCode);
	
	return retCode;
    }

    /*
     * Notify the client core about the collected update data
     */
    private int notifyUpdateFound(final Map<String,String> _updateCommitData) {
	int retCode = 553648129;
	Logger2.logProcessing();

	// A blank session id returns an error without contacting the core; otherwise the response is
	// only logged, and success is returned whatever it says.
	if (null == sessionId || 0 == sessionId.trim().length()) {
	    retCode = -520028174;
	} else {
	    // commit update data
	    String req = NativeCommandBuilder.getInstance().sendCommand("OnUpdateFound",
		sessionId, _updateCommitData);
	    Logger2.logDebug("created commit message", req);
			
	    String resp = OLSC_NativeData.getInstance().doCommit(req);
	    Logger2.logDebug("got response", resp);
	}
			
	Logger2.logReturn(retCode);
	
	return retCode;
    }
	
    /*
     * Notify the client core after a failed update check
     */
    private int notifyUpdateEnd() {
	int retCode = 553648129;
	Logger2.logProcessing();
		
	if (null == sessionId || 0 == sessionId.trim().length()) {
	    retCode = -520028174;
	} else {
	    // Sends the dismiss-error request for this session; the response is only logged, and it
	    // does not change the return code.
	    String req = NativeCommandBuilder.getInstance().dismissError(sessionId);	
	    String resp = OLSC_NativeData.getInstance().doCommit(req);
	    Logger2.logDebug("got response", resp);
	}
		
	Logger2.logReturn(retCode);
	
	return retCode;
    }

    /*
     * Notify the client core that the update data was sent successfully
     */
    private int sendUpdateOk() {
	int retCode = 553648129;
	Logger2.logProcessing();
		
	if (null == sessionId || 0 == sessionId.trim().length()) {
	    retCode = -520028174;
	} else {
	    // Sends the dismiss-ok request for this session, which closes a successful check; the
	    // response is only logged.
	    String req = NativeCommandBuilder.getInstance().dismissOk(sessionId);
		
	    String resp = OLSC_NativeData.getInstance().doCommit(req);
	    Logger2.logDebug("got response", resp);
	}
		
	Logger2.logReturn(retCode);
	
	return retCode;
    }
}
