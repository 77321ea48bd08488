package com.fenvibex.ssl;

import com.fenvibex.log.Logger2;

import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Class for checking server certificates against trusted certificates and DN.
 */
public final class SslCertChecker {

  /**
   * Verify server certificates by building the chain from the received
   * certificates and the trusted CA certificates, validating that chain, and
   * finally verifying the Subject DN in the host certificate.
   *
   * @return 553648129 on success, otherwise an error code.
   */
  public static synchronized int checkConnection(HttpsURLConnection connection) {
    return verifyServerCertificates(connection);
  }

  /**
   * Validates a single certificate against the trusted signer CA certificates.
   *
   * @param certBytes encoded certificate
   * @return 553648129 on success, otherwise an error code.
   */
  public static synchronized int checkCertificate(byte[] certBytes) {
    Logger2.logProcessing();

    int results = 553648129;

    results = SecurityConfig.getInstance().getResultCode();
    if (553648129 != results) {
      Logger2.logError("Security configuration error", Integer.toHexString(results));
      return results;
    }

    Vector<byte[]> certs = new Vector<byte[]>();
    certs.add(certBytes);

    Vector<byte[]> vcerts = SecurityConfig.getInstance().getSignerCaCerts();
    results = validateChain(certs, vcerts, null);

    return results;
  }

  /**
   * Build the certificate chain based on the received set of certificates.
   */
  private static int verifyServerCertificates(HttpsURLConnection connection) {
    Logger2.logProcessing();

    int results = 553648129;

    results = SecurityConfig.getInstance().getResultCode();
    if (553648129 != results) {
      Logger2.logError("Security configuration error", Integer.toHexString(results));
      return results;
    }

    Certificate[] serverCertificates = null;
    try {
      serverCertificates = connection.getServerCertificates();
    } catch (SSLPeerUnverifiedException e1) {
      Logger2.logException("ERROR", e1);
      return -1593827323;
    }

    if (null == serverCertificates) {
      Logger2.logError("No server certificates found");
      return -1593827323;
    }

    Vector<byte[]> certs = new Vector<byte[]>();

    for (int i = 0; i < serverCertificates.length; i++) {
      byte[] encoded;
      try {
        encoded = serverCertificates[i].getEncoded();
        certs.add(encoded);
      } catch (Exception e) {
        Logger2.logError("Cannot encode certificate in chain");
        return -520028161;
      }
    }

    Vector<byte[]> vcerts = SecurityConfig.getInstance().getServerCaCerts();
    Vector<String> vcertDns = SecurityConfig.getInstance().getCertDns();
    results = validateChain(certs, vcerts, vcertDns);

    return results;
  }

  private static int validateChain(Vector<byte[]> certs, Vector<byte[]> vcerts, Vector<String> vcertDns) {
    Logger2.logProcessing();

    int results = 553648129;

    try {
      results = CertChainValidator.validateChain(certs, vcerts, vcertDns);
    } catch (SSLHandshakeException e) {
      String message = e.getMessage();

      if (message != null && message.toLowerCase().contains("path building failed")) {
        // we are unable to establish the chain
        results = -520085359;
      } else {
        // TODO create a different error for this
        results = -520028161;
      }
    } catch (Exception e) {
      if (e instanceof CertPathValidatorException) {
        results = -520085500;
      } else {
        // TODO create a different error for this
        results = -520028161;
      }
      Logger2.logException(e.getMessage(), e);
    }

    Logger2.logReturn(results);

    return results;
  }
}
