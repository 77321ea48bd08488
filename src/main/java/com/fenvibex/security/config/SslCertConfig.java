/*
 * Loads a security configuration once per process and exposes three lists read from it: decoded
 * certificate distinguished-name strings and two lists of certificate byte arrays. getInstance
 * builds the single instance and calls loadConfig. loadConfig gets an encoded INI text through
 * KernelBridge in fetchConfigString, parses it with IniFile, and picks the PROD or TEST section
 * set by COMMON/MODE. Every step stores its status in resultCode, which callers read through
 * getResultCode to learn whether the lists were filled. The lists stay null, or partly filled,
 * when a step stops early.
 */
package com.fenvibex.security.config;

import com.fenvibex.converters.Base642;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.logging.Log;
import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.IniFile;

import java.io.StringReader;
import java.util.Vector;

public class SslCertConfig
{
  /**
   * Status of the most recent load step. It starts as 553648129, the value that every check in
   * this class treats as success, and is overwritten by each native call and then by the parse
   * result.
   */
  private int resultCode = 553648129;
  /**
   * Section and key names used in the INI text; each certificate section holds a COUNT entry and
   * numbered entries (CERT_DN_n or CERT_n) that start at 1.
   */
  private String countKey = "COUNT";
  private String sslCertsDnKey = "SSL_CERTS_DN";
  private String sslTestCertsDnKey = "SSL_TEST_CERTS_DN";
  private String updateSignerCaCertsKey = "UPDATE_SIGNER_CA_CERTS";
  private String updateTestSignerCaCertsKey = "UPDATE_TEST_SIGNER_CA_CERTS";
  private String updateServerCaCertsKey = "UPDATE_SERVER_CA_CERTS";
  private String updateTestServerCaCertsKey = "UPDATE_TEST_SERVER_CA_CERTS";
  /**
   * Filled by whichever of parseProdConfig or parseTestConfig runs; each stays null if parsing
   * stops before its section is reached, so the getters can return null.
   */
  private Vector<String> sslCertDns = null;
  private Vector<byte[]> signerCaCerts = null;
  private Vector<byte[]> serverCaCerts = null;

  private static SslCertConfig instance = null;

  private SslCertConfig()
  {
  }

  /**
   * Creates the instance on the first call and loads it right away. Later calls return the same
   * object without reloading, even when the first load failed, so a failed load is visible only
   * through getResultCode.
   */
  public static SslCertConfig getInstance()
  {
    if (null == instance) {
      instance = new SslCertConfig();
      instance.loadConfig();
    }
    return instance;
  }

  public int getResultCode()
  {
    return resultCode;
  }

  /**
   * Returns the field itself, which is null when loading stopped before the DN section was read.
   */
  public Vector<String> getSslCertDns()
  {
    return sslCertDns;
  }

  public Vector<byte[]> getSignerCaCerts()
  {
    return signerCaCerts;
  }

  public Vector<byte[]> getServerCaCerts()
  {
    return serverCaCerts;
  }

  /**
   * An early return on a null config string leaves resultCode as fetchConfigString set it, so the
   * caller still sees which native step failed.
   */
  private void loadConfig()
  {
    String strOpt = fetchConfigString();
    if (null == strOpt) {
      return;
    }

    IniFile iniFile = null;
    try {
      // Any exception while building the parser maps to -520028173 and leaves all three lists
      // null.
      iniFile = new IniFile(new StringReader(strOpt));
    }
    catch (Exception e) {
      Log.error("ERROR", e);
      this.resultCode = -520028173;
      return;
    }
    this.resultCode = parseConfig(iniFile);
  }

  /**
   * Reads MODE from the COMMON section with a case-insensitive match, so "prod" and "Test" both
   * select a branch; a missing or other value yields -520028173 without touching the lists.
   */
  private int parseConfig(IniFile iniFile)
  {
    String modeKey = iniFile.getString("COMMON", "MODE");
    if (null == modeKey) {
      return -520028173;
    }
    int errorCode = 553648129;

    if (modeKey.equalsIgnoreCase("PROD")) {
      errorCode = parseProdConfig(iniFile);
    }
    else if (modeKey.equalsIgnoreCase("TEST"))
      errorCode = parseTestConfig(iniFile);
    else {
      errorCode = -520028173;
    }

    return errorCode;
  }

  /**
   * Reads three sections in a fixed order and stops with -520028173 at the first missing COUNT or
   * numbered entry; vectors created before that point keep the entries already added. With COUNT=2
   * in SSL_CERTS_DN the loop reads CERT_DN_1 and CERT_DN_2, and a COUNT of 0 gives an empty vector
   * and still succeeds.
   */
  private int parseProdConfig(IniFile iniFile) {
    int errorCode = 553648129;

    // -1 is the default for an absent COUNT, so an explicit COUNT of -1 is handled the same as a
    // missing one.
    int sslCertsCount = iniFile.getInt(this.sslCertsDnKey, this.countKey, -1);
    if (sslCertsCount != -1)
      Log.info("SSL_CERTS_DN ", sslCertsCount);
    else {
      return -520028173;
    }
    this.sslCertDns = new Vector();
    for (int i = 1; i <= sslCertsCount; i++) {
      String key = "CERT_DN_" + i;
      String value = iniFile.getString(this.sslCertsDnKey, key);
      if (null == value) {
        return -520028173;
      }
      // Each DN is stored as a String built from the bytes of Base642.decode with the platform
      // default charset.
      Log.debug("SSL_CERTS_DN ", new String(Base642.decode(value)));
      this.sslCertDns.add(new String(Base642.decode(value)));
    }

    int signersCaCertCount = iniFile.getInt(this.updateSignerCaCertsKey, this.countKey, -1);
    Log.info("UPDATE_SIGNER_CA_CERTS ", signersCaCertCount);
    if (signersCaCertCount == -1) {
      return -520028173;
    }
    this.signerCaCerts = new Vector();
    for (int i = 1; i <= signersCaCertCount; i++) {
      String key = "CERT_" + i;
      String value = iniFile.getString(this.updateSignerCaCertsKey, key);
      Log.debug("UPDATE_SIGNER_CA_CERTS ", value);
      if (null == value) {
        return -520028173;
      }
      // The INI string's bytes, in the default charset, go through ByteConverter.convert, and its
      // result is what getSignerCaCerts returns.
      this.signerCaCerts.add(ByteConverter.convert(value.getBytes()));
    }

    int serverCaCertCount = iniFile.getInt(this.updateServerCaCertsKey, this.countKey, -1);
    Log.info("UPDATE_SERVER_CA_CERTS ", serverCaCertCount);
    if (serverCaCertCount == -1) {
      return -520028173;
    }
    // The server section reuses the CERT_n key pattern of the signer section under its own section
    // name.
    this.serverCaCerts = new Vector();
    for (int i = 1; i <= serverCaCertCount; i++) {
      String key = "CERT_" + i;
      String value = iniFile.getString(this.updateServerCaCertsKey, key);
      Log.debug("UPDATE_SERVER_CA_CERTS ", value);
      if (null == value) {
        return -520028173;
      }
      this.serverCaCerts.add(ByteConverter.convert(value.getBytes()));
    }
    return errorCode;
  }

  /**
   * Follows the same steps as parseProdConfig against the TEST section names and fills the same
   * three fields, so callers see one set of lists whatever the mode.
   */
  private int parseTestConfig(IniFile iniFile)
  {
    int errorCode = 553648129;

    int sslTestCertsCount = iniFile.getInt(this.sslTestCertsDnKey, this.countKey, -1);
    if (sslTestCertsCount != -1)
      System.out.println("SSL_TEST_CERTS_DN " + sslTestCertsCount);
    else {
      return -520028173;
    }
    this.sslCertDns = new Vector();
    for (int i = 1; i <= sslTestCertsCount; i++) {
      String key = "CERT_DN_" + i;
      String value = iniFile.getString(this.sslTestCertsDnKey, key);
      if (null == value) {
        return -520028173;
      }

      Log.debug("SSL_TEST_CERTS_DN ", new String(Base642.decode(value)));
      this.sslCertDns.add(new String(Base642.decode(value)));

    }

    int signerCaTestCertsCount = iniFile.getInt(this.updateTestSignerCaCertsKey, this.countKey, -1);
    Log.info("UPDATE_TEST_SIGNER_CA_CERTS ", signerCaTestCertsCount);
    if (signerCaTestCertsCount == -1) {
      return -520028173;
    }

    this.signerCaCerts = new Vector();
    for (int i = 1; i <= signerCaTestCertsCount; i++) {
      String key = "CERT_" + i;
      String value = iniFile.getString(this.updateTestSignerCaCertsKey, key);
      if (null == value) {
        return -520028173;
      }
      Log.debug("UPDATE_TEST_SIGNER_CA_CERTS ", value);
      this.signerCaCerts.add(ByteConverter.convert(value.getBytes()));
    }

    // Here the count is logged only after the -1 check, so a missing COUNT logs nothing for this
    // section.
    int serverCaTestCertsCount = iniFile.getInt(this.updateTestServerCaCertsKey, this.countKey, -1);
    if (serverCaTestCertsCount == -1) {
      return -520028173;
    }

    Log.info("UPDATE_TEST_SERVER_CA_CERTS ", serverCaTestCertsCount);

    this.serverCaCerts = new Vector();
    for (int i = 1; i <= serverCaTestCertsCount; i++) {
      String key = "CERT_" + i;
      String value = iniFile.getString(this.updateTestServerCaCertsKey, key);
      if (null == value) {
        return -520028173;
      }
      Log.debug("UPDATE_TEST_SERVER_CA_CERTS ", value);
      this.serverCaCerts.add(ByteConverter.convert(value.getBytes()));
    }

    return errorCode;
  }

  // reads the encoded SECURITY_CFG option of the UPDATE_FRAMEWORK section through the native job interface
  private String fetchConfigString()
  {
    // Runs one native job in a fixed order. SetJob opens it with 8530, two SetData calls name the
    // section and the option, DoJob executes it, and GetData copies the value into a second
    // variant. A failing step closes the job, logs the status in hex, and returns null with that
    // status left in resultCode.
    String ret = null;
    KernelBridge library = new KernelBridge();

    OLSC_Variant outdata = new OLSC_Variant();

    this.resultCode = library.SetJob(8530, 0, outdata);

    if (553648129 != this.resultCode) {
      library.CloseJob(outdata, 0);

      Log.error("Error in SetJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(this.resultCode));

      return ret;
    }

    this.resultCode = library.SetData(outdata, -2147477920, "UPDATE_FRAMEWORK", 0);

    if (553648129 != this.resultCode) {
      library.CloseJob(outdata, 0);

      Log.error("Error in SetData.SIQJOB_NP_DB_SECTION - UPDATE_FRAMEWORK " + Integer.toHexString(this.resultCode));

      return ret;
    }

    this.resultCode = library.SetData(outdata, -2147477919, "SECURITY_CFG", 0);

    if (553648129 != this.resultCode) {
      library.CloseJob(outdata, 0);

      Log.error("Error in SetData.SIQJOB_NP_DB_OPTIONNAME - SECURITY_CFG " + Integer.toHexString(this.resultCode));

      return ret;
    }

    this.resultCode = library.DoJob(outdata, 0);

    if (553648129 != this.resultCode) {
      library.CloseJob(outdata, 0);

      Log.error("Error in DoJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(this.resultCode));

      return ret;
    }

    OLSC_Variant indata = new OLSC_Variant();

    this.resultCode = library.GetData(outdata, -2147477918, 0, indata);

    if (553648129 != this.resultCode) {
      library.CloseJob(outdata, 0);

      Log.error("Error in GetData/SIQJOB_NP_DB_OPTIONVALUE by SIQJOB_JOB_GETOPTION " + Integer.toHexString(this.resultCode));

      return ret;
    }

    // The job is closed on success too, before the reply bytes are used, so every path after
    // SetJob ends with CloseJob.
    library.CloseJob(outdata, 0);

    // A null byteData is reported as -520028173 even though every native call succeeded.
    if (null == indata.byteData) {
      this.resultCode = -520028173;

      return ret;
    }
    // The reply bytes become a String in the default charset and are then decoded by
    // Base642.decodeToString as UTF-8 into the INI text that parseConfig reads.
    ret = Base642.decodeToString(new String(indata.byteData), "UTF-8");

    return ret;
  }
}
