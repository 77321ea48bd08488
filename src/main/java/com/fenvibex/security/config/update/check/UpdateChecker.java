/*
 * Runs an update check for one GUI session. initialize validates the parameter map and stores the
 * session id, endpoint URL and timeouts. It also prepares a ModuleUpdateInfoHandler and a
 * FrameworkUpdater connected with a WSDL resource. checkForUpdates needs a successful initialize
 * first; it sets proxy credentials from system properties, opens the endpoint so SslCertChecker
 * can check its certificate, then runs the update and commits each module's info as a
 * Base642-encoded string. On failure both public methods show a message box, call commitFailure,
 * and return the status code.
 */
package com.fenvibex.security.config.update.check;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.net.ssl.CertHostnameVerifier;
import com.fenvibex.ssl.SslCertChecker;
import com.fenvibex.update.client.FrameworkUpdater;
import com.fenvibex.update.client.HttpsProxyAuthenticator;
import com.fenvibex.update.client.MessageBox;
import com.fenvibex.update.client.ModuleUpdateInfo;
import com.fenvibex.update.client.ModuleUpdateInfoHandler;
import com.fenvibex.update.client.SocksProxyAuthenticator;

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

  /**
   * Taken from the params. Each commit method checks it again and sends nothing when it is null or
   * blank, returning -520028174 instead.
   */
  private String sessionId = null;
  /**
   * Set only at the end of a fully successful initialize; checkForUpdates refuses to run while it
   * is false.
   */
  private boolean initialized = false;
  private ModuleUpdateInfoHandler infoHandler = null;
  private String endpointUrl = null;
  private FrameworkUpdater processor = null;
  /**
   * Timeouts in seconds with a default of 30; connectionTimeout is multiplied by 1000 for
   * URLConnection, and both values are passed to the processor's connect.
   */
  private int connectionTimeout = 30;
  private int requestTimeout = 30;

  /**
   * initialize the update checker
   *
   * @param params contains the session id, the update url and the optional timeouts
   * @return error code
   */
  public int initialize(final Map<String, String> params) {
    Log.trace();

    int errorCode = 553648129;
    // The do/while(false) block lets each failed check break to the shared failure handling below
    // with errorCode already set.
    do {
      // An empty map gives -520028164, the same code as a missing def_url, while a missing or
      // blank session id gives -520028174.
      if (0 == params.size()) {
        errorCode = -520028164;
        Log.logNumber("empty parameters map", errorCode);
        break;
      }
      if (!params.containsKey("session")) {
        errorCode = -520028174;
        Log.logNumber("session id is missing", errorCode);
        break;
      }
      sessionId = params.get("session");
      if (null == sessionId || 0 == sessionId.trim().length()) {
        errorCode = -520028174;
        Log.logNumber("invalid session id", errorCode);
        break;
      }

      if (!params.containsKey("def_url")) {
        errorCode = -520028164;
        Log.logNumber("update url missing", errorCode);
        break;
      }

      this.endpointUrl = params.get("def_url");
      if (null == this.endpointUrl || 0 == this.endpointUrl.trim().length()) {
        errorCode = -520028174;
        Log.logNumber("invalid endpoint url", errorCode);
        break;
      }

      // optional
      if (params.containsKey("connection_timeout")) {
        // A value that is not an integer is logged and reset to 30 instead of failing
        // initialization; zero or negative numbers are kept as given.
        try {
          this.connectionTimeout = Integer.parseInt(params
              .get("connection_timeout"));
        } catch (final NumberFormatException e) {
          Log.error(e.getMessage(), e);
          this.connectionTimeout = 30;
        }
      }

      // optional
      if (params.containsKey("request_timeout")) {
        try {
          this.requestTimeout = Integer.parseInt(params
              .get("request_timeout"));
        } catch (final NumberFormatException e) {
          Log.error(e.getMessage(), e);
          this.requestTimeout = 30;
        }
      }

      // create info status handler
      this.infoHandler = new ModuleUpdateInfoHandler();
      if (null == this.infoHandler) {
        errorCode = -520028166;
        Log.logNumber("invalid info data handler reference", errorCode);
        break;
      }

      // The handler receives the whole parameter map, and a non-success code from it stops
      // initialization before the processor is created.
      errorCode = this.infoHandler.initialize(params);
      if (553648129 != errorCode) {
        Log.logNumber("m_modUpdateInfoHandler.initialize failed", errorCode);
        break;
      }

      // create processor
      this.processor = new FrameworkUpdater();
      if (null == this.processor) {
        errorCode = -520028166; // internal error
        Log.logNumber("invalid processor reference", errorCode);
        break;
      }

      // The processor connects with a WSDL resource path, the endpoint URL and both timeouts; its
      // success is the last condition before initialized is set.
      errorCode = this.processor.connect(
          "/com/fenvibex/bc/update/check/client/wsdl/UpdateService.wsdl",
          this.endpointUrl, this.connectionTimeout, this.requestTimeout);
      if (553648129 != errorCode) {
        Log.logNumber("m_processor.initialize failed", errorCode);
        break;
      }

      this.initialized = true;
    } while (false);

    // Every failure shows the generic unknown-error message and calls commitFailure, which sends
    // dismissError when a session id was stored.
    if (553648129 != errorCode) {
      MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG",
          "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
      this.commitFailure();
    }
    Log.logResult(errorCode);
    return errorCode;
  }

  /**
   * Get if the update checker is initialized successfully.
   *
   * @return true if initialized
   */
  public boolean isInitialized() {
    return this.initialized;
  }

  /**
   * checks if updates are available and sends the update infos to the GUI
   *
   * @return error code
   */
  public int checkForUpdates() {
    Log.trace();
     URLConnection connection = null;
    int resultCode = 553648129;
    // do/while(false) again gives a single exit, so the disconnect and the failure handling below
    // run once per call.
    do {
      if (!this.isInitialized()) {
        resultCode = -520028411;
        break;
      }

      try {
        if (this.endpointUrl == null) {
          resultCode = -520028411;
          break;
        }
  			// define the proxy and the credential cache
  			final String pu = System.getProperty("https.proxyUser");
  			final String pp = System.getProperty("https.proxyPassword");
  			final String sp = System.getProperty("java.net.socks.password");
  			final String su = System.getProperty("java.net.socks.username");

  			if (pu != null && pp != null) {
  				if (pu.length() > 0 && pp.length() > 0) {
  					Authenticator.setDefault(new HttpsProxyAuthenticator(this, pu, pp));
  				}
  			} else if (su != null && sp != null) {
  				if (su.length() > 0 && sp.length() > 0) {
  					Authenticator.setDefault(new SocksProxyAuthenticator(this, su, sp));
  				}
  			}

  			final URL url = new URL(this.endpointUrl);

  			connection = url.openConnection();
  			// A non-positive connectionTimeout keeps the URLConnection default; for example, 30
  			// becomes 30000 ms.
  			if (this.connectionTimeout > 0) {
  				connection.setConnectTimeout(this.connectionTimeout * 1000);
  			}

  			if (connection instanceof HttpsURLConnection) {
          try {
            // The verifier is installed as the JVM-wide default through this static setter.
            HttpsURLConnection.setDefaultHostnameVerifier(new CertHostnameVerifier());
    				connection.connect();
          } catch (final ConnectException e) {
            Log.error(e.getMessage(), e);
            MessageBox.showMessage("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG", "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
            resultCode = -520028174;// no valid connection
						break;
          } catch (final UnknownHostException e) {
            Log.error(e.getMessage(), e);
            MessageBox.showMessage("ID_TXT_UPDATE_INFO_NOCONNECTION_MSG", "ID_TXT_UPDATE_INFO_NOCONNECTION_TITLE");
            resultCode = -520028174;// no valid connection
						break;
          } catch (final Exception e) {
            Log.error(e.getMessage(), e);
            MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG", "ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
            resultCode = -520028174;
            break;
          }
  			}

  			// check for ssl server cert handling
  			resultCode = SslCertChecker
  					.checkConnection((HttpsURLConnection) connection);

  			// Each known non-success code from SslCertChecker gets its own message box, and every
  			// failure becomes -520028174, so only that one message is shown.
  			switch (resultCode) {
  			case 553648129: {
  				// continue the process
  				break;
  			}
  			case -1593827323: {
  				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_NOSSLCERT_MSG",
  						"ID_TXT_UPDATE_ERROR_NOSSLCERT_TITLE");
  				resultCode = -520028174;
  				break;
  			}
  			case -520085500: {
  				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGSSLCERT_MSG",
  						"ID_TXT_UPDATE_ERROR_WRONGSSLCERT_TITLE");
          resultCode = -520028174;
          break;
  			}
        case -520085359: {
  				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_MSG",
  						"ID_TXT_UPDATE_ERROR_INCOMPLETECERTCHAIN_TITLE");
          resultCode = -520028174;
          break;
  			}
  			case -520085468:{
  				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_MSG",
  						"ID_TXT_UPDATE_ERROR_WRONGHOSTNAME_TITLE");
          resultCode = -520028174;
          break;
  			}
  			default: {
  				MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG", "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
  				resultCode = -520028174;
  				break;
  			}
  			}
      } catch (final Exception e) {
        // Any other exception in the block, such as a MalformedURLException from new URL, gives
        // -520028161, and the final block answers it with the generic message.
        Log.error(e.getLocalizedMessage(), e);
        resultCode = -520028161;
			  break;
      }

      // The processor runs only after the certificate check passed. A failure there or in
      // sendUpdateInfos is logged with its own code and then replaced by -520028161.
      if (553648129 == resultCode) {
        resultCode = this.processor.runUpdate(infoHandler);
        if (553648129 != resultCode) {
          Log.logNumber("m_processor.doProcessUpdateCheck failed",
              resultCode);
          resultCode = -520028161;
          break;
        }

      	resultCode = this.sendUpdateInfos();
      	if (553648129 != resultCode) {
      	  Log.logNumber("i_onUpdateFound: failed: ", resultCode);
      	  resultCode =  -520028161;
      	  break;
      	}
      }
    } while (false);

    // The disconnect runs whether or not the check succeeded.
    if (connection != null && connection instanceof HttpsURLConnection) {
      ((HttpsURLConnection) connection).disconnect();
    }

    // -520028174 means a specific message was already shown, so only other failure codes add the
    // generic one; commitFailure runs for every failure.
    if (553648129 != resultCode) {
      if (-520028174 != resultCode) {
        MessageBox.showMessage("ID_TXT_UPDATE_ERROR_UNKNOWNERROR_MSG", "ID_TXT_UPDATE_ERROR_UNKNOWNERROR_TITLE");
      }
      this.commitFailure();
    }

    Log.logResult(resultCode);
    return resultCode;
  }

  /**
   * fills the data map with the update infos and sends it to the GUI
   *
   * @return errorCode
   */
  private int sendUpdateInfos() {
    Log.trace();

    // Builds a map with updates_count and one update_info_i entry per info, then commits it with
    // OnUpdateFound followed by dismissOk. With zero infos the map holds only updates_count, and
    // both commits are still sent.
    int resultCode = 553648129;

    // get messages
    final ModuleUpdateInfo[] updateInfos = this.infoHandler.getInfos();
    Log.info("number of info data", updateInfos.length);

    final Map<String, String> infoMap = new HashMap<String, String>();
    infoMap.put("updates_count", String.valueOf(updateInfos.length));

    // construct one message per update info, there may be zero messages
    for (int i = 0; i < updateInfos.length; ++i) {
      Log.traceStep();
      Log.debug("serializing update info for module", updateInfos[i].getName());

      // evenly construct the message regardless of the update
      final StringBuilder builder = new StringBuilder();
      // Every entry starts with five ';'-separated fields, name;version;checksum;downloadUrl;TRUE
      // or FALSE, for example "modA;2;c1;u1;FALSE".
      builder.append(updateInfos[i].getName()).append(";");
      builder.append(updateInfos[i].getVersion()).append(";");
      builder.append(updateInfos[i].getChecksum()).append(";");
      builder.append(updateInfos[i].getDownloadUrl()).append(";");
      builder.append(updateInfos[i].isUpdateAvailable() ? "TRUE" : "FALSE");
      if (Log.isEnabled()) {
        Log.info("isUpdateAvailable: " + updateInfos[i].isUpdateAvailable());
      }

      // only send more information to the UI if there is an update available
      if (updateInfos[i].isUpdateAvailable()) {
        Log.info("update available -> fill the update data...");

        builder.append(";").append(updateInfos[i].getInstallPath());
        builder.append(";").append(updateInfos[i].getDescription());
        builder.append(";").append("NO_ACTION");
        builder.append(";").append(updateInfos[i].getFileSize());
        builder.append(";").append(updateInfos[i].getChunkSize());
        builder.append(";").append(updateInfos[i].getChunkCount());
        builder.append(";").append(updateInfos[i].getNotes());
      }

      Log.debug("collected updata data", builder.toString());

      // Keys use the 0-based loop index, so they run from update_info_0 to
      // update_info_(updates_count-1). The value is the line's UTF-8 bytes passed to
      // Base642.encode with 8.
      final String modIndex = "update_info_" + i;
      try {
        infoMap.put(
            modIndex,
            Base642.encode(
                builder.toString().getBytes("UTF-8"),
                8));
      } catch (final UnsupportedEncodingException e) {
        // Java always supports UTF-8, so this branch only guards the checked exception; if it were
        // taken, no commit would be sent.
        Log.error(e.getMessage(), e);
        resultCode = -520028161;
        break;
      }

      Log.leave();
    }

    if (553648129 != resultCode) {
      Log.warn("got invalid error code from the loop");
    } else {
      resultCode = this.commitUpdateFound(infoMap);
      if (553648129 != resultCode) {
        Log.logNumber("i_doSendData failed", resultCode);
      } else {
        resultCode = this.commitUpdateOk();
        if (553648129 != resultCode) {
          Log.logNumber("i_doSendOK failed", resultCode);
        }
      }
    }

    Log.logResult(resultCode);
    return resultCode;
  }

  /**
   * Builds an OnUpdateFound command with the session and the data map, then commits it. The native
   * response is only logged, so the result is success whenever a session id is set.
   */
  private int commitUpdateFound(final Map<String, String> data) {
    Log.trace();

    int resultCode = 553648129;
    if (null == this.sessionId || 0 == this.sessionId.trim().length()) {
      resultCode = -520028174;
    } else {
      final String commitMessage = NativeCommandBuilder.getInstance().sendCommand(
          "OnUpdateFound", this.sessionId, data);
      Log.debug("created commit message", commitMessage);
      final OLSC_NativeData nativeData = OLSC_NativeData.getInstance();
      Log.debug("got response", nativeData.doCommit(commitMessage));
    }
    Log.logResult(resultCode);
    return resultCode;
  }

  /**
   * Commits a dismissError command for the session. As in the other commit methods, the response
   * is ignored, and -520028174 comes back only for a null or blank session id.
   */
  private int commitFailure() {
    Log.trace();

    int resultCode = 553648129;
    if (null == this.sessionId || 0 == this.sessionId.trim().length()) {
      resultCode = -520028174;
    } else {
      final String commitMessage = NativeCommandBuilder.getInstance().dismissError(sessionId);
      final OLSC_NativeData nativeData = OLSC_NativeData.getInstance();
      Log.debug("got response", nativeData.doCommit(commitMessage));
    }
    Log.logResult(resultCode);
    return resultCode;
  }

  /**
   * Commits a dismissOk command for the session; sendUpdateInfos calls it only after
   * commitUpdateFound succeeded.
   */
  private int commitUpdateOk() {
    Log.trace();

    int resultCode = 553648129;
    if (null == this.sessionId || 0 == this.sessionId.trim().length()) {
      resultCode = -520028174;
    } else {
      final String commitMessage = NativeCommandBuilder.getInstance().dismissOk(sessionId);
      final OLSC_NativeData nativeData =  OLSC_NativeData.getInstance();
      Log.debug("got response", nativeData.doCommit(commitMessage));
    }

    Log.logResult(resultCode);
    return resultCode;
  }
}
