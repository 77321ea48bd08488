package com.fenvibex.ssl;

import com.fenvibex.log.Logger2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Class to validate a certificate chain.
 */
public final class CertChainValidator {

  /**
   * Private constructor to prevent initialization.
   */
  private CertChainValidator() {
  }

  /**
   * Validates the chain built from the given certificates against the CA
   * certificates and checks the Subject DN of the first certificate.
   *
   * @param certs encoded certificates to validate
   * @param caCerts encoded trusted CA certificates
   * @param certDns expected Subject DNs, may be null
   * @return 553648129 on success, otherwise an error code
   * @throws Exception if the chain cannot be validated
   */
  public final static synchronized int validateChain(Vector<byte[]> certs, Vector<byte[]> caCerts, Vector<String> certDns) throws Exception {
    int results = 553648129;

    List<X509Certificate> certificateList = new ArrayList<X509Certificate>();

    for (int i = 0; i < certs.size(); i++) {
      try {
        byte[] encoded = certs.get(i);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");

        ByteArrayInputStream inStream = new ByteArrayInputStream(encoded);

        X509Certificate certificate = (X509Certificate) factory.generateCertificate(inStream);

        certificateList.add(certificate);
      } catch (Exception e) {
        Logger2.logError("Cannot parse certificate in chain");
        return -520028161;
      }
    }

    // construct the trust anchor set
    Set<TrustAnchor> trustSet = new HashSet<TrustAnchor>();
    for (int i = 0; i < caCerts.size(); i++) {
      byte[] encoded = caCerts.get(i);
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      if (null == factory) {
        Logger2.logError("Cannot instantiate Certificate Factory");
        return -520028161;
      }
      ByteArrayInputStream inStream = new ByteArrayInputStream(encoded);
      if (null == inStream) {
        Logger2.logError("Cannot instantiate ByteArrayInputStream");
        return -520028161;
      }
      X509Certificate certificate = (X509Certificate) factory.generateCertificate(inStream);
      if (null == certificate) {
        Logger2.logError("Cannot instantiate X509Certificate");
        return -520028161;
      }
      TrustAnchor anchor = new TrustAnchor(certificate, null);
      if (null == anchor) {
        Logger2.logError("Cannot instantiate Anchor - 2");
        return -520028161;
      }
      trustSet.add(anchor);
    }

    PKIXParameters parameters = new PKIXParameters(trustSet);

    if (null == parameters) {
      Logger2.logError("Cannot instantiate PKIXParameters");
      return -520028161;
    }

    parameters.setRevocationEnabled(false);

    CertPathValidator validator = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
    if (null == validator) {
      Logger2.logError("Cannot instantiate CertPathValidator");
      return -520028161;
    }

    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    if (null == factory) {
      Logger2.logError("Cannot instantiate Certificate Factory - 2");
      return -520028161;
    }

    CertPath certPath = factory.generateCertPath(certificateList);
    if (null == certPath) {
      Logger2.logError("Cannot instantiate CertPath - 2");
      return -520028161;
    }

    // Validate certPath
    validator.validate(certPath, parameters);

    // Verify Subject DN in host certificate
    X509Certificate leafCertificate = certificateList.get(0);
    if (null == leafCertificate) {
      Logger2.logError("Unable to get certificate from CertificateList");
      return -520028161;
    }

    Logger2.logDebug("Certificate getSubjectDN()--->" + leafCertificate.getSubjectDN().toString());

    if (null != certDns && !certDns.isEmpty()) {
      results = -520085468;
      for (int i = 0; i < certDns.size(); i++) {
        Logger2.logDebug("Expected SSLCertDNN ---> ");
        // if the SSL Cert DN is equal to one of the certDNs we expect
        if (certDns.get(i).equals(leafCertificate.getSubjectDN().toString())) {
          // then reset the error and get out
          results = 553648129;
          break;
        }
      }
      if (results == -520085468) {
        if (Logger2.isDebugEnabled()) {
          Logger2.logError("hostname verification failed!  ");
        }
      }
    }

    return results;

  }
}
