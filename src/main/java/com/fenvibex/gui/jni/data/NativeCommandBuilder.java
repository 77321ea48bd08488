package com.fenvibex.gui.jni.data;

import com.fenvibex.converters.Base642;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton that builds request strings through RequestBuilder.buildRequest and returns them; no
 * method here sends anything itself. Every public method is synchronized on the single instance,
 * so only one build runs at a time. The static strings are the property keys, and their exact
 * spelling and case go into the request. For example, FILE_NAME and file_name are distinct keys
 * used by different commands. HashMap accepts null values, so a null argument is stored under its
 * key rather than left out. A key is omitted only where a method tests for null first.
 */
public class NativeCommandBuilder {
	/**
	 * Created lazily by getInstance and never reassigned afterwards.
	 */
	private static NativeCommandBuilder instance = null;

	private static String searchKey = "Search_Key";

	private static String signerInfoIndex = "signerinfoindex";

	private static String certificateIndex = "certificateindex";

	private static String embedAttributes = "embedattributes";

	private static String embedTsp = "embedtsp";

	private static String embedOcsp = "embedocsp";

	private static String indexFrom = "Index_From";

	private static String indexUntil = "Index_Until";

	private static String trustLevel = "TRUST_LEVEL";

	private static String fileName = "FILE_NAME";

	private static String fileNameSig = "FILE_NAME_SIG";

	private static String index = "index";

	private static String mailPartNo = "mail_part_no";

	private static String encrCertSearchKeys = "encr_cert_search_keys";

	private static String encrAlgorithm = "encr_algorithm";

	private static String encrAlgorithmMode = "encr_algorithm_mode";

	private static String binData = "BIN_DATA";

	private static String binDataSig = "BIN_DATA_SIG";

	private static String passGroups = "pass_groups";

	private static String passFunctions = "pass_functions";

	private static String signatureContainer = "signature_container";

	/**
	 * Lower-case file_name, distinct from FILE_NAME. Only getCertInfoByFileName uses it.
	 */
	private static String fileNameKey = "file_name";

	private static String fileHash = "file_hash";

	private static String fileHashSig = "file_hash_sig";

	private static String verificationProtocolName = "Verification_Protocol_Name";

	/**
	 * Lower-case bin_data, distinct from BIN_DATA. getCertInfoByData uses this constant, while
	 * verifyTimestamp and getHash write the same literal directly.
	 */
	private static String binDataKey = "bin_data";

	private static String tokenId = "TokenID";

	private static String referenceIndex = "reference_index";

	private static String signatureIndex = "signature_index";

	private static String buttonId = "button_id";

	private static String pin = "pin";

	private static String newPin = "newpin";

	private static String can = "can";

	private static String total = "total";

	private static String selectedOption = "selected_option";

	private static String url = "URL";

	private static String ifdName = "IFDName";

	private static String frameworkUpdateDefaultUrl = "framework_update_default_url";

	private static String frameworkUpdateSearchAutomatic = "framework_update_search_automatic";

	private static String frameworkUpdateDownloadAutomatic = "framework_update_download_automatic";

	private static String frameworkUpdateStateInfoDisplay = "framework_update_state_info_display";

	private NativeCommandBuilder() {
		super();
	}

	/**
	 * The whole method is synchronized on the class, so two first callers cannot create two
	 * instances. Every caller then shares the one object.
	 */
	public static final synchronized NativeCommandBuilder getInstance() {
		if (null == NativeCommandBuilder.instance) {
			NativeCommandBuilder.instance = new NativeCommandBuilder();
		}
		return NativeCommandBuilder.instance;
	}

	/**
	 * Generic entry point. The caller's map goes to buildRequest as given, and its keys and values
	 * are neither encoded nor checked here.
	 */
	public final synchronized String sendCommand(String command, String sessionNumber, Map<String, String> properties) {
		// building new request
		String newRequest = RequestBuilder.buildRequest(command, sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for retrieving certificate path.
	 * 
	 * @param sessionNumber
	 * @param signerInfoIndex
	 * @param certificateIndex
	 * @return
	 */
	public final synchronized String getCertPathBySignerIndex(String sessionNumber, String signerInfoIndex,
			String certificateIndex) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.signerInfoIndex, signerInfoIndex);
		// Both indices travel as strings. GET_CERT_PATH is also built by getCertPath, which sends
		// Search_Key instead of these two keys.
		properties.put(NativeCommandBuilder.certificateIndex, certificateIndex);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_PATH", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for signing data.
	 * 
	 * @param sessionNumber
	 * @param embedAttributes
	 * @param embedTsp
	 * @param embedOcsp
	 * @return
	 */
	public final synchronized String signData(String sessionNumber, String embedAttributes, String embedTsp,
			String embedOcsp) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.embedAttributes, embedAttributes);
		// The three embed flags are put as given. A null flag is stored as a null value, not
		// omitted.
		properties.put(NativeCommandBuilder.embedTsp, embedTsp);
		properties.put(NativeCommandBuilder.embedOcsp, embedOcsp);
		// building new request
		String newRequest = RequestBuilder.buildRequest("SIGN_DATA", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Builds sign_batch with the same embed flags as signData, plus the encoded batch file name.
	 */
	public final synchronized String signBatch(String sessionNumber, String fileName, String embedAttributes,
			String embedTsp, String embedOcsp) {
		String fName = null;
		if (null != fileName) {
			// File names are turned into bytes with the platform default charset and then
			// Base64-encoded by Base642. A null name stays null and is still put under FILE_NAME.
			// Most file-based methods below repeat this step.
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.embedAttributes, embedAttributes);
		properties.put(NativeCommandBuilder.embedTsp, embedTsp);
		properties.put(NativeCommandBuilder.embedOcsp, embedOcsp);
		// building new request
		String newRequest = RequestBuilder.buildRequest("sign_batch", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Params are merged in after FILE_NAME and file_hash. A params key spelled exactly FILE_NAME
	 * or file_hash therefore replaces the value set from the arguments.
	 */
	public final synchronized String viewerSignFile(final String sessionNumber, final String fileName,
			final String fileHash, final TreeMap params) {
		// Values under these keys get the same Base64 encoding as fileName. Matching ignores case,
		// but the entry is stored under the caller's own key spelling.
		final String[] paramsToEncode = { "SigApp_ImageFile", "SigApp_SignedFileName", "SigApp_OutputFileName" };
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		final Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.fileHash, fileHash);
		// Params is a raw TreeMap, so keys and values must be Strings or the casts below throw
		// ClassCastException. A null or empty map adds nothing.
		if (null != params && 0 != params.size()) {
			final Iterator itr = params.entrySet().iterator();
			while (itr.hasNext()) {
				// Set once the value has been Base64-encoded. Entries left unset are copied
				// unchanged.
				boolean decoded = false;
				final Map.Entry tmpEntry = (Map.Entry) itr.next();
				final String key = (String) tmpEntry.getKey();
				final String value = (String) tmpEntry.getValue();
				for (int i = 0; i < paramsToEncode.length; i++) {
					if (key.equalsIgnoreCase(paramsToEncode[i])) {
						decoded = true;
						// Calling value.getBytes() needs a non-null value for these three keys.
						// Values under any other key may be null.
						properties.put(key, Base642.encode(value.getBytes(), 8));
						break;
					}
				}
				if (false == decoded) {
					properties.put(key, value);
				}
			}
		}
		// building new request
		final String newRequest = RequestBuilder.buildRequest("viewer_sign_file", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Signs in-memory bytes in the viewer. Unlike viewerSignFile, every params value is copied
	 * verbatim without encoding.
	 */
	public final synchronized String viewerSignData(final String sessionNumber, final byte[] binData,
			final TreeMap params) {
		// initializing properties
		final Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		if (null != params && 0 != params.size()) {
			final Iterator itr = params.entrySet().iterator();
			while (itr.hasNext()) {
				final Map.Entry tmpEntry = (Map.Entry) itr.next();
				final String key = (String) tmpEntry.getKey();
				final String value = (String) tmpEntry.getValue();
				properties.put(key, value);
			}
		}
		// BIN_DATA is put after the params loop, so the encoded binData always replaces a params
		// entry of the same name.
		properties.put(NativeCommandBuilder.binData, Base642.encode(binData, 8));
		// building new request
		final String newRequest = RequestBuilder.buildRequest("viewer_sign_data", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String viewerVerifyFile(String sessionNumber, String fileName, String signatureFileName,
			String fileHash, String fileHashSig) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		String sigFName = null;
		if (null != signatureFileName) {
			sigFName = Base642.encode(signatureFileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// FILE_NAME_SIG is left out entirely when signatureFileName is null, whereas FILE_NAME is
		// put even when it is null.
		if (null != sigFName) {
			properties.put(NativeCommandBuilder.fileNameSig, sigFName);
		}
		properties.put(NativeCommandBuilder.fileHash, fileHash);
		properties.put(NativeCommandBuilder.fileHashSig, fileHashSig);
		// building new request
		String newRequest = RequestBuilder.buildRequest("viewer_verify_file", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String viewerVerifyData(String sessionNumber, byte[] binData, byte[] binDataSig) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.binData, Base642.encode(binData, 8));
		// The data and its signature are encoded the same way, each under its own upper-case key.
		properties.put(NativeCommandBuilder.binDataSig, Base642.encode(binDataSig, 8));
		// building new request
		String newRequest = RequestBuilder.buildRequest("viewer_verify_data", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The PIN is put as given, with no encoding.
	 */
	public final synchronized String pinSupplied(String sessionNumber, String pin) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.pin, pin);
		// building new request
		String newRequest = RequestBuilder.buildRequest("PIN_SUPPLIED", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * This method takes ifdName first and the session second, the reverse of the other methods.
	 */
	public final synchronized String selectIfdConfirm(String ifdName, String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.ifdName, ifdName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_ifd_confirm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Passes an empty map rather than null. selectIndexCancel, securityAlarm and selectEpaSign do
	 * the same, while getAlgorithmInfo and the other parameterless queries pass null.
	 */
	public final synchronized String pinChange(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// building new request
		String newRequest = RequestBuilder.buildRequest("PIN_CHANGE", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The DISMISS methods differ only in the reason value: ok, active, cancel, security_alarm,
	 * error or timeout. dismissWithReason accepts any string.
	 */
	public final synchronized String dismissOk(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "ok");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String dismissActive(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "active");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String dismissCancel(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "cancel");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String dismissSecurityAlarm(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "security_alarm");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * USER_ABORT is a separate command from DISMISS, but it carries the same reason value, cancel,
	 * as dismissCancel.
	 */
	public final synchronized String userAbort(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "cancel");
		// building new request
		String newRequest = RequestBuilder.buildRequest("USER_ABORT", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String dismissError(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "error");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The reason is put as given, and a null reason is stored as a null value.
	 */
	public final synchronized String dismissWithReason(String sessionNumber, String reason) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", reason);
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}
	
	public final synchronized String dismissTimeout(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("reason", "timeout");
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISMISS", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}
	public final synchronized String verify(String sessionNumber, String signedDocument) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("VERIFY", sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for setting verification protocol.
	 * 
	 * @param sessionNumber
	 * @param protocol
	 * @return
	 */
	public final synchronized String setVerificationProtocol(String sessionNumber, byte[] protocol) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties with the encoded protocol
		properties.put("protocol", Base642.encode(protocol));
		// building new request
		String newRequest = RequestBuilder.buildRequest("SET_VERIFICATION_PROTOCOL",
				sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for timestamp verification.
	 * 
	 * @param sessionNumber
	 * @param tsb
	 * @param sig
	 * @return
	 */
	public final synchronized String verifyTimestamp(String sessionNumber, byte[] tsb, byte[] sig) {
		// Uses the one-argument Base642.encode, unlike the binary and file-name fields elsewhere,
		// which pass 8.
		String tsb_base64 = Base642.encode(tsb);
		String sig_base64 = Base642.encode(sig);
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("bin_data", tsb_base64);
		// The sig bytes go under the key digest, and the tsb bytes under bin_data.
		properties.put("digest", sig_base64);
		// building new request
		String newRequest = RequestBuilder.buildRequest("VERIFY_TIMESTAMP", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for hash calculation on demand.
	 * 
	 * @param sessionNumber
	 * @param request
	 * @return
	 */
	public final synchronized String getHash(String sessionNumber, byte[] request, String oid) {
		// Same GET_HASH command as getHashByOid. This variant adds the encoded request under
		// bin_data, while the other sends only oid.
		String r_base64 = Base642.encode(request);
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("oid", oid);
		properties.put("bin_data", r_base64);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_HASH", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for hash getting by oid from library.
	 * 
	 * @param sessionNumber
	 * @param oid
	 * @return
	 */
	public final synchronized String getHashByOid(String sessionNumber, String oid) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("oid", oid);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_HASH", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for displying data.
	 * 
	 * @param sessionNumber
	 * @param index
	 * @return
	 */
	public final synchronized String displayData(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISPLAY_DATA", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for displaying data from mime.
	 * 
	 * @param sessionNumber
	 * @param mailPartNo
	 * @return
	 */
	public final synchronized String displayMailPartData(String sessionNumber, String mailPartNo) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.mailPartNo, mailPartNo);
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISPLAY_DATA", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Both indices are passed through as strings, without parsing or range checks.
	 */
	public final synchronized String displayXmlReference(String sessionNumber, String signatureIndex,
			String referenceIndex) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.signatureIndex, signatureIndex);
		properties.put(NativeCommandBuilder.referenceIndex, referenceIndex);
		// building new request
		String newRequest = RequestBuilder.buildRequest("display_xml_reference", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * DISPLAY_DATA is shared with displayData (index) and displayMailPartData (mail_part_no). The
	 * three differ only in which single key they send.
	 */
	public final synchronized String displayFileData(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("DISPLAY_DATA", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for generating verification protocol.
	 * 
	 * @param sessionNumber
	 * @param fileName
	 * @return
	 */
	public final synchronized String generateVerificationProtocol(String sessionNumber, String fileName) {
		// The encoded name goes under Verification_Protocol_Name, not under FILE_NAME.
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.verificationProtocolName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GENERATE_VERIFICATION_PROTOCOL",
				sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for getting certificate info.
	 * 
	 * @param sessionNumber
	 * @param searchKey
	 * @return
	 */
	public final synchronized String getCertInfo(String sessionNumber, String searchKey) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for getting certificate attributes.
	 * 
	 * @param sessionNumber
	 * @param searchKey
	 * @return
	 */
	public final synchronized String getCertAttributes(String sessionNumber, String searchKey) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_ATTRIBUTES", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	 /**
	 * Method for getting certificate info by file name.
	 * 
	 * @param sessionNumber
	 * @param fileName
	 * @return
	 */
	public final synchronized String getCertInfoByFileName(String sessionNumber, String fileName) {
		// Uses the lower-case file_name key, not FILE_NAME as the other file-based commands do.
		// GET_CERT_INFO is shared with getCertInfo (Search_Key) and getCertInfoByData (bin_data).
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileNameKey, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The encoded bytes go under lower-case bin_data, not under BIN_DATA as in importCrlData or
	 * the viewer methods.
	 */
	public final synchronized String getCertInfoByData(String sessionNumber, byte[] data) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.binDataKey, Base642.encode(data, 8));
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Passes null instead of a map, as the other parameterless queries below do.
	 */
	public final synchronized String getAlgorithmInfo(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_ALGORITM_INFO", sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	public final synchronized String getCertsInfoFromTokens(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERTS_INFO_FROM_TOKENS",
				sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	public final synchronized String getCertInfoList(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_INFO_LIST", sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	public final synchronized String saveDatabase(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("SAVE_DATABASE", sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	/**
	 * Same file-name encoding as signBatch. LOAD_DATABASE, select_file_confirm and the import and
	 * export commands follow the same pattern.
	 */
	public final synchronized String saveDatabaseAs(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("SAVE_DATABASE_AS", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String loadDatabase(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("LOAD_DATABASE", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectFileConfirm(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_file_confirm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String userChoice(String sessionNumber, String buttonId) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.buttonId, buttonId);
		// building new request
		String newRequest = RequestBuilder.buildRequest("user_choice", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String resetCertManager(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("RESET_CERT_MANAGER", sessionNumber,
				null);
		// return newRequest
		return newRequest;
	}

	public final synchronized String removeCert(String sessionNumber, String searchKey, String total) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		properties.put(NativeCommandBuilder.total, total);
		// building new request
		String newRequest = RequestBuilder.buildRequest("REMOVE_CERT", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * StoreName and TrustworthyStatus are literal keys with no constant. Their values are put
	 * unencoded, and only the file name is encoded.
	 */
	public final synchronized String importCert(String sessionNumber, String fileName, String storeName,
			String trustworthyStatus) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put("StoreName", storeName);
		properties.put("TrustworthyStatus", trustworthyStatus);
		// building new request
		String newRequest = RequestBuilder.buildRequest("IMPORT_CERT", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Only the file name is encoded. The search key and total are put as given.
	 */
	public final synchronized String exportCert(String sessionNumber, String searchKey, String fileName, String total) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.total, total);
		// building new request
		String newRequest = RequestBuilder.buildRequest("EXPORT_CERT", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String exportCrl(String sessionNumber, String searchKey, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("EXPORT_CRL", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String setTrustLevel(String sessionNumber, String searchKey, String trustLevel) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		properties.put(NativeCommandBuilder.trustLevel, trustLevel);
		// building new request
		String newRequest = RequestBuilder.buildRequest("SET_TRUSTLEVEL", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String importCrl(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("IMPORT_CRL", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Method for importing CRL using binary data.
	 * 
	 * @param sessionNumber
	 * @param data
	 * @param url
	 * @return
	 */
	public final synchronized String importCrlData(String sessionNumber, byte[] data, String url) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.binData, Base642.encode(data, 8));
		// Shares IMPORT_CRL with importCrl, which sends FILE_NAME. This variant sends the CRL
		// bytes as BIN_DATA plus the URL instead.
		properties.put(NativeCommandBuilder.url, url);
		// building new request
		String newRequest = RequestBuilder.buildRequest("IMPORT_CRL", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * GET_CERT_PATH by Search_Key. getCertPathBySignerIndex builds the same command from signer
	 * and certificate indices.
	 */
	public final synchronized String getCertPath(String sessionNumber, String searchKey) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CERT_PATH", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String getCrlInfoList(String sessionNumber) {
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CRL_INFO_LIST", sessionNumber, null);
		// return newRequest
		return newRequest;
	}

	public final synchronized String getCrlInfo(String sessionNumber, String searchKey) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CRL_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Both bounds are passed as strings, with no range or ordering check here.
	 */
	public final synchronized String getCrlEntries(String sessionNumber, String searchKey, String indexFrom,
			String indexUntil) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		properties.put(NativeCommandBuilder.indexFrom, indexFrom);
		properties.put(NativeCommandBuilder.indexUntil, indexUntil);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_CRL_ENTRIES", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String removeCrl(String sessionNumber, String searchKey) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.searchKey, searchKey);
		// building new request
		String newRequest = RequestBuilder.buildRequest("REMOVE_CRL", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * GET_OCSP_INFO by index, while getOcspInfoByResponse sends ocsp_response under the same
	 * command. GET_TSP_INFO below pairs index and tsp_response the same way.
	 */
	public final synchronized String getOcspInfo(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_OCSP_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Parsing information about OCSP response.
	 * 
	 * @param sessionNumber
	 * @param ocspResponse
	 * @return
	 */
	public final synchronized String getOcspInfoByResponse(String sessionNumber, String ocspResponse) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("ocsp_response", ocspResponse);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_OCSP_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Command strings mix upper and lower case and are passed exactly as written, so keep each
	 * one's case.
	 */
	public final synchronized String getOcspCertInfo(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("get_ocsp_cert_info", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String getTspInfo(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_TSP_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * Parsing information about TSP response.
	 * 
	 * @param sessionNumber
	 * @param tspResponse
	 * @return
	 */
	public final synchronized String getTspInfoByResponse(String sessionNumber, String tspResponse) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put("tsp_response", tspResponse);
		// building new request
		String newRequest = RequestBuilder.buildRequest("GET_TSP_INFO", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectCertConfirm(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_cert_confirm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectEncrCertConfirm(String sessionNumber, String encrCertSearchKeys,
			String encrAlgorithm) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.encrCertSearchKeys, encrCertSearchKeys);
		properties.put(NativeCommandBuilder.encrAlgorithm, encrAlgorithm);
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_encr_cert_confirm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectIndexCancel(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_index_cancel", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectIndexConfirm(String sessionNumber, String index) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_index_confirm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * pinPadProperties must be non-null, because its get calls run even when pinKind is null.
	 */
	public final synchronized String showPinPad(String sessionNumber, String pinKind, Map<String, String> pinPadProperties, String fbz) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		if (null != pinKind && 0 != pinPadProperties.size()) {
			properties.put("PIN_KIND", pinKind);
		}
		// A missing CardName or TerminalName entry arrives as a null value. The fbz argument is
		// put unchanged.
		properties.put("CardName", pinPadProperties.get("CardName"));
		properties.put("TerminalName", pinPadProperties.get("TerminalName"));
		properties.put("FBZ", fbz);
		// building new request
		String newRequest = RequestBuilder.buildRequest("ShowScreenPinPad", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String confirmSelectedEpaData(String sessionNumber, String passGroups,
			String passFunctions, String pin) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.passGroups, passGroups);
		properties.put(NativeCommandBuilder.passFunctions, passFunctions);
		// The PIN is optional here and left out when null, unlike in pinSupplied, which always
		// puts it.
		if (null != pin) {
			properties.put(NativeCommandBuilder.pin, pin);
		}
		// building new request
		String newRequest = RequestBuilder.buildRequest("confirm_selected_epa_data",
				sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String canStatus(String sessionNumber, String can) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.can, can);
		// building new request
		String newRequest = RequestBuilder.buildRequest("can_status", sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The file hash travels unencoded next to the encoded name. The viewer revision methods below
	 * follow the same pattern.
	 */
	public final synchronized String getPdfMetaData(String sessionNumber, String fileName, String fileHash) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.fileHash, fileHash);
		// building new request
		String newRequest = RequestBuilder.buildRequest("get_pdf_meta_data", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String securityAlarm(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// building new request
		String newRequest = RequestBuilder.buildRequest("security_alarm", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The index and hash are put as given, and only the file name is encoded.
	 */
	public final synchronized String viewerShowPdfRevision(String sessionNumber, String index, String fileName,
			String fileHash) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.fileHash, fileHash);
		// building new request
		String newRequest = RequestBuilder.buildRequest("viewer_show_pdf_revision", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String viewerVerifyPdfRevisionSignature(String sessionNumber, String index,
			String fileName, String fileHash) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.index, index);
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.fileHash, fileHash);
		// building new request
		String newRequest = RequestBuilder.buildRequest("viewer_verify_pdf_revision_signature",
				sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String viewerInitSecurityChannel(String sessionNumber, String fileName) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		// building new request
		String newRequest = RequestBuilder.buildRequest("viewer_init_security_channel",
				sessionNumber, properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The tokenID argument goes under the mixed-case key TokenID.
	 */
	public final synchronized String setSigningCertificate(String sessionNumber, String tokenID) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.tokenId, tokenID);
		// building new request
		String newRequest = RequestBuilder.buildRequest("set_signing_certificate", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	/**
	 * The command name export_OCSP keeps its mixed case.
	 */
	public final synchronized String exportOcsp(String sessionNumber, String fileName, String index) {
		String fName = null;
		if (null != fileName) {
			fName = Base642.encode(fileName.getBytes(), 8);
		}
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// filling properties
		properties.put(NativeCommandBuilder.fileName, fName);
		properties.put(NativeCommandBuilder.index, index);
		// building new request
		String newRequest = RequestBuilder.buildRequest("export_OCSP", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}

	public final synchronized String selectEpaSign(String sessionNumber) {
		// initializing properties
		Map<String, String> properties = new HashMap<String, String>();
		// building new request
		String newRequest = RequestBuilder.buildRequest("select_epa_sign", sessionNumber,
				properties);
		// return newRequest
		return newRequest;
	}
}
