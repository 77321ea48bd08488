package com.fenvibex.tctoken;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every server certificate. CsiqTCToken uses it for the token's requests only when the option
 * TCTOKEN/SSL_CERT_CHECKER is "off".
 */
class DummyTrustManager implements X509TrustManager {

    DummyTrustManager(CsiqTCToken owner) {
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
