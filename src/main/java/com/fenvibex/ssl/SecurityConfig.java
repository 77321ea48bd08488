/*
 * Loads the settings for secure communication once per process. fetchConfigText runs a kernel job
 * that reads a stored option and decodes it to text, loadConfig wraps that text in an INI reader,
 * and parseConfig picks the PROD or TEST parser from COMMON/MODE; that parser fills the expected
 * DN list and the two CA certificate lists. resultCode is shared by all these steps, and each one
 * overwrites it. Callers should check getResultCode before using the getters, because after a
 * failure some lists can be null or only partly filled.
 */
package com.fenvibex.ssl;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.converters.HexCodec;
import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.IniConfigReader;

import java.io.StringReader;
import java.util.Vector;

/**
 * Class for reading information used for secure communication from the
 * database via a kernel job.
 */
public class SecurityConfig {
  /**
   * Created and loaded lazily by getInstance; it is never reset, so a failed load is not retried.
   */
  private static SecurityConfig instance = null;

  /**
   * Overwritten by each kernel step in fetchConfigText and then by the parse result, so it ends up
   * holding the first error met, or the success code.
   */
  private int resultCode = 553648129;

  /**
   * Every certificate section carries this key, giving the number of numbered entries it holds.
   */
  private String countKey = "COUNT";
  private String certsDnKey = "SSL_CERTS_DN";
  private String testCertsDnKey = "SSL_TEST_CERTS_DN";
  private String signerCaKey = "UPDATE_SIGNER_CA_CERTS";
  private String testSignerCaKey = "UPDATE_TEST_SIGNER_CA_CERTS";
  private String serverCaKey = "UPDATE_SERVER_CA_CERTS";
  private String testServerCaKey = "UPDATE_TEST_SERVER_CA_CERTS";

  /**
   * Stays null until a parser reaches its section; an early parse error leaves the later lists
   * null.
   */
  private Vector<String> certDns = null;
  private Vector<byte[]> signerCaCerts = null;
  private Vector<byte[]> serverCaCerts = null;

  /**
   * Private constructor to avoid instantiation.
   */
  private SecurityConfig() {
  }

  /**
   * Returns the instance of this class, loading the configuration on first use.
   *
   * @return instance of this class.
   */
  public static SecurityConfig getInstance() {
    // The configuration is fetched and parsed only here, on the first call; later calls return the
    // same object, including its stored error code.
    if (null == instance) {
      instance = new SecurityConfig();
      instance.loadConfig();
    }

    return instance;
  }

  /**
   * Gets result code of loading the configuration.
   *
   * @return result code of loading the configuration.
   */
  public int getResultCode() {
    return resultCode;
  }

  /**
   * Gets certificate DNs to be used when validating server side.
   *
   * @return Certificate DNs to be used when validating server side.
   */
  public Vector<String> getCertDns() {
    return certDns;
  }

  /**
   * Gets list of valid CA certificates to be used when validating signature from
   * server side updates.
   *
   * @return List of valid CA certificates to be used when validating signature
   *         from server side updates.
   */
  public Vector<byte[]> getSignerCaCerts() {
    return signerCaCerts;
  }

  /**
   * Gets list of valid CA certificates to be used when validating server side.
   *
   * @return List of valid CA certificates to be used when validating server side.
   */
  public Vector<byte[]> getServerCaCerts() {
    return serverCaCerts;
  }

  /**
   * Loads configuration data.
   */
  private void loadConfig() {
    String config = fetchConfigText();
    if (null == config) {
      // resultCode was already set by the failing step inside fetchConfigText.
      return;
    }

    IniConfigReader ini = null;

    try {
      ini = new IniConfigReader(new StringReader(config));
    } catch (Exception e) {
      Logger2.logException("ERROR", e);
      resultCode = -520028173;
      return;
    }

    resultCode = parseConfig(ini);
  }

  /**
   * Parses the configuration according to its MODE (PROD or TEST).
   *
   * @param ini configuration reader
   * @return 553648129 on success, otherwise an error code
   */
  private int parseConfig(IniConfigReader ini) {
    // MODE is compared case-insensitively; a missing value or any value other than PROD or TEST
    // gives the configuration error code.
    String mode = ini.getValue("COMMON", "MODE");
    if (null == mode) {
      return -520028173;
    }

    int results = 553648129;

    if (mode.equalsIgnoreCase("PROD")) {
      results = parseProdConfig(ini);
    } else if (mode.equalsIgnoreCase("TEST")) {
      results = parseTestConfig(ini);
    } else {
      results = -520028173;
    }

    return results;
  }

  private int parseProdConfig(IniConfigReader ini) {
    int count = -1;
    // The default of -1 marks a missing COUNT key. A count of 0 yields an empty list and still
    // succeeds, because the loop below does not run.
    count = ini.getIntValue(certsDnKey, countKey, -1);
    if (count == -1) {
      return -520028173;
    }

    Logger2.logDebugValue("SSL_CERTS_DN ", count);
    certDns = new Vector<String>();
    // Entry keys are numbered from 1; with COUNT=3 the keys CERT_DN_1, CERT_DN_2 and CERT_DN_3 are
    // read. A missing key stops parsing and leaves the list partly filled.
    for (int i = 1; i <= count; i++) {
      String key = "CERT_DN_" + i;
      String value = ini.getValue(certsDnKey, key);
      Logger2.logDebug("SSL_CERTS_DN ", new String(ByteConverter.decode(value)));
      if (null == value) {
        return -520028173;
      }
      // The decoded DN string is later compared exactly, with equals, against the leaf
      // certificate's getSubjectDN().toString(), so the format must match character for character.
      certDns.add(new String(ByteConverter.decode(value)));
    }

    count = -1;
    count = ini.getIntValue(signerCaKey, countKey, -1);

    Logger2.logDebugValue("UPDATE_SIGNER_CA_CERTS ", count);
    if (count == -1) {
      return -520028173;
    }
    signerCaCerts = new Vector<byte[]>();

    for (int i = 1; i <= count; i++) {
      String key = "CERT_" + i;
      String value = ini.getValue(signerCaKey, key);
      Logger2.logDebug("UPDATE_SIGNER_CA_CERTS ", value);
      if (null == value) {
        return -520028173;
      }
      // CA certificates are stored as hex text and converted here to the raw encoded bytes that
      // CertificateFactory parses during chain validation.
      signerCaCerts.add(HexCodec.hexToBytes(value.getBytes()));
    }

    count = -1;
    count = ini.getIntValue(serverCaKey, countKey, -1);
    Logger2.logDebugValue("UPDATE_SERVER_CA_CERTS ", count);
    if (count == -1) {
      return -520028173;
    }
    serverCaCerts = new Vector<byte[]>();

    for (int i = 1; i <= count; i++) {
      String key = "CERT_" + i;
      String value = ini.getValue(serverCaKey, key);
      Logger2.logDebug("UPDATE_SERVER_CA_CERTS ", value);
      if (null == value) {
        return -520028173;
      }
      serverCaCerts.add(HexCodec.hexToBytes(value.getBytes()));
    }

    return 553648129;
  }

  /**
   * Uses the same layout and entry key names as parseProdConfig, but reads the TEST-named
   * sections, so a TEST configuration needs its own DN and CA entries.
   */
  private int parseTestConfig(IniConfigReader ini) {

    int count = -1;
    count = ini.getIntValue(testCertsDnKey, countKey, -1);
    if (count == -1) {
      return -520028173;
    }
    System.out.println("SSL_TEST_CERTS_DN " + count);
    certDns = new Vector<String>();
    for (int i = 1; i <= count; i++) {
      String key = "CERT_DN_" + i;
      String value = ini.getValue(testCertsDnKey, key);
      if (null == value) {
        return -520028173;
      }
      Logger2.logDebug("SSL_TEST_CERTS_DN ", new String(ByteConverter.decode(value)));
      certDns.add(new String(ByteConverter.decode(value)));
    }

    count = -1;
    count = ini.getIntValue(testSignerCaKey, countKey, -1);
    Logger2.logDebugValue("UPDATE_TEST_SIGNER_CA_CERTS ", count);
    if (count == -1) {
      return -520028173;
    }
    signerCaCerts = new Vector<byte[]>();

    for (int i = 1; i <= count; i++) {
      String key = "CERT_" + i;
      String value = ini.getValue(testSignerCaKey, key);
      if (null == value) {
        return -520028173;
      }
      Logger2.logDebug("UPDATE_TEST_SIGNER_CA_CERTS ", value);
      signerCaCerts.add(HexCodec.hexToBytes(value.getBytes()));
    }

    count = -1;
    count = ini.getIntValue(testServerCaKey, countKey, -1);
    if (count == -1) {
      return -520028173;
    }
    Logger2.logDebugValue("UPDATE_TEST_SERVER_CA_CERTS ", count);
    serverCaCerts = new Vector<byte[]>();
    for (int i = 1; i <= count; i++) {
      String key = "CERT_" + i;
      String value = ini.getValue(testServerCaKey, key);
      if (null == value) {
        return -520028173;
      }
      Logger2.logDebug("UPDATE_TEST_SERVER_CA_CERTS ", value);
      serverCaCerts.add(HexCodec.hexToBytes(value.getBytes()));
    }

    return 553648129;
  }

  /**
   * Runs the job as SetJob, SetData for the section, SetData for the option name, DoJob, then
   * GetData for the value. Each step must return the success code before the next one runs. On
   * failure the method returns null and leaves that step's code in resultCode.
   */
  private String fetchConfigText() {
    KernelBridge kBridge = new KernelBridge();

    String config = null;
    OLSC_Variant pJob = new OLSC_Variant();
    resultCode = kBridge.SetJob(8530, 0, pJob);
    if (553648129 != resultCode) {
      // The job is closed on every early exit, as well as on the success path below.
      kBridge.CloseJob(pJob, 0);
      Logger2.logError("Error in SetJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(resultCode));
      return config;
    }

    resultCode = kBridge.SetData(pJob, -2147477920, "UPDATE_FRAMEWORK", 0);
    if (553648129 != resultCode) {
      kBridge.CloseJob(pJob, 0);
      Logger2.logError("Error in SetData.SIQJOB_NP_DB_SECTION - UPDATE_FRAMEWORK " + Integer.toHexString(resultCode));
      return config;
    }

    resultCode = kBridge.SetData(pJob, -2147477919, "SECURITY_CFG", 0);
    if (553648129 != resultCode) {
      kBridge.CloseJob(pJob, 0);
      Logger2.logError("Error in SetData.SIQJOB_NP_DB_OPTIONNAME - SECURITY_CFG " + Integer.toHexString(resultCode));
      return config;
    }

    resultCode = kBridge.DoJob(pJob, 0);
    if (553648129 != resultCode) {
      kBridge.CloseJob(pJob, 0);
      Logger2.logError("Error in DoJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(resultCode));
      return config;
    }

    OLSC_Variant pSecurityData = new OLSC_Variant();
    resultCode = kBridge.GetData(pJob, -2147477918, 0, pSecurityData);
    if (553648129 != resultCode) {
      kBridge.CloseJob(pJob, 0);
      Logger2.logError("Error in GetData/SIQJOB_NP_DB_OPTIONVALUE by SIQJOB_JOB_GETOPTION " + Integer.toHexString(resultCode));
      return config;
    }

    // Reached only when every job step succeeded; resultCode now holds the success code.
    kBridge.CloseJob(pJob, 0);

    // A job that succeeds but returns no bytes is still treated as a configuration error.
    if (null == pSecurityData.byteData) {
      this.resultCode = -520028173;
      return config;
    }

    // The bytes are first turned into a String with the platform default charset, then passed with
    // "UTF-8" to ByteConverter.decode to get the INI text.
    config = ByteConverter.decode(new String(pSecurityData.byteData), "UTF-8");

    return config;
  }
}
