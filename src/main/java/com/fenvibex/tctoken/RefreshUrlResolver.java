/*
 * Resolves a refresh URL by sending HTTPS GET requests with automatic redirects turned off and
 * following 302, 303 and 307 responses until the requesting URL's base matches the subject URL's
 * base. It then opens a raw TLS socket to the resolved host to read its certificates.
 * resolveRefreshUrl drives the loop, and probeUrl performs each request and leaves the Location
 * header in m_redirectLocation. Both probeUrl and fetchPeerCertificates append non-CA certificates
 * to m_certificateChain, which is reset at the start of each resolveRefreshUrl call and grows over
 * every hop of that call.
 */
package com.fenvibex.tctoken;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.CsiqCollectionHolder;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class RefreshUrlResolver {

    /**
     * Location header of the last redirect seen by probeUrl; the loop in resolveRefreshUrl reads
     * it and blanks it after each redirect.
     */
    private String m_redirectLocation = null;
    /**
     * End-entity certificates from every probed hop and the final handshake of one
     * resolveRefreshUrl call; null until a call gets past its argument checks.
     */
    private Vector<Certificate> m_certificateChain = null;
    private SSLSocketFactory m_sslFactory = null;

    // Socket factory of the requests; null uses the default one.
    protected void setSSLSocketFactory(SSLSocketFactory factory) {
        m_sslFactory = factory;
    }

    /**
     * Determines the real refresh URL for the given refresh URL and subject (from
     * the token). If the base URLs already match, only the peer certificates of
     * the URL are fetched; otherwise redirections are followed until the base URL
     * of the requested URL matches the base URL of the subject.
     *
     * @param url  [IN] The URL to be probed for invoking a redirection.
     * @param subjectUrl  [IN] The URL against which the requested URLs are compared.
     * @param rv  [OUT] The HTTP return value.
     * @param refUrl  [OUT] The refresh URL resolved.
     * @param certBytes  [OUT] The server certificates (no CA certificates) received
     * for the requests.
     *
     * @return [OLSC_RV] An OpenLimit return code.
     */
    protected int resolveRefreshUrl(String url, String subjectUrl, CsiqIntHolder rv, CsiqStringHolder refUrl, CsiqCollectionHolder certBytes) {

        // Missing or empty inputs return -520028164 without touching rv, refUrl or certBytes.
        if ( null == url || url.isEmpty() || null == subjectUrl || subjectUrl.isEmpty() ||
            null == rv || null == refUrl || null == certBytes) {
            return -520028164;
        }
        if (!url.trim().startsWith("https://") || !subjectUrl.trim().startsWith("https://")) {
            Log.info("URL don't starts with https://");
            rv.setData( HttpURLConnection.HTTP_BAD_REQUEST );
            return 553648129;
        }
        m_certificateChain = new Vector<>();

        String tempUrl= url;
        int returnCode = HttpURLConnection.HTTP_FORBIDDEN;
        boolean isRunning = true;
        // This static setting turns off automatic redirect following for every HttpURLConnection
        // created afterwards in the JVM, so that 3xx codes reach the loop below instead of being
        // followed inside the connection.
        HttpsURLConnection.setFollowRedirects(false);
        String resultRefrede = null;
        // When the start URL already shares its base with the subject, no redirect is probed: the
        // start URL itself is the result and only its certificates are read.
        if ( urlsMatch(url, subjectUrl ) ) {
            returnCode = fetchPeerCertificates( url );
            resultRefrede = url;
        } else {
            Set<String> visitedUrls = new HashSet<>();
            while ( isRunning ) {
                // add returns false for a URL already visited, which catches cycles; the size test
                // caps a call at MAX_REDIRECTS + 1 distinct URLs, e.g. with 20 the 22nd URL is
                // refused, so at most 20 redirects are followed.
                if ( !visitedUrls.add(tempUrl) || visitedUrls.size() > TcTokenFetcher.MAX_REDIRECTS + 1 ) {
                    Log.error( "Redirect cycle or too many redirects", tempUrl );
                    returnCode = HttpURLConnection.HTTP_FORBIDDEN;
                    break;
                }
                returnCode = probeUrl(tempUrl);
                if ( HttpURLConnection.HTTP_MOVED_TEMP == returnCode ||
                        HttpURLConnection.HTTP_SEE_OTHER == returnCode ||
                        307 == returnCode ) {
                    if ( null == m_redirectLocation || m_redirectLocation.isEmpty() ) {
                        Log.error( "getHeaderField( Location ) is empty" );
                        returnCode = HttpURLConnection.HTTP_FORBIDDEN;
                        isRunning = false;
                    }
                    // The match is tested on the URL that issued the redirect, not on its target:
                    // when a host with the subject's base answers with a redirect, that Location
                    // becomes the refresh URL and its server's certificates are fetched.
                    if ( urlsMatch(tempUrl, subjectUrl ) ) {
                        resultRefrede = m_redirectLocation;
                        returnCode = fetchPeerCertificates( resultRefrede );
                        isRunning = false;
                    } else {
                        // A relative Location is passed on as given; probeUrl then cannot build a
                        // URL from it, returns 503 and the loop ends.
                        tempUrl = m_redirectLocation;
                    }
                    m_redirectLocation = "";
                } else {
                    // Any non-redirect code ends the loop; since probeUrl reports every such
                    // status as 400, a final 200 from a non-matching host still yields rv 400.
                    isRunning = false;
                }
            }
        }
        Log.info("rv " , returnCode);
        rv.setData(returnCode);
        // Certificates and the refresh URL are written only for a 200, which here can come only
        // from fetchPeerCertificates; on any other code the holders keep what the caller passed
        // in.
        if ( HttpURLConnection.HTTP_OK == returnCode ) {
            Log.debug("RefreshURL ", resultRefrede);
            Log.info("Certifiate count " + m_certificateChain.size() );
            // An empty chain leaves certBytes untouched rather than storing an empty array.
            if ( m_certificateChain.size() > 0 ) {
                certBytes.setCollection(getCertificateBytes());
            }
            if ( null != resultRefrede ) {
                refUrl.setData( resultRefrede );
            }
        }
        return 553648129;
    }

    /**
     * Probes URl to get redirection location.
     * @param url
     * @return return code
     */
    private int probeUrl(String url) {
        Log.separator();
        Log.debug("connect to", url);

        URLConnection con;
        try {
            // Failures to build or open the URL, such as a malformed or relative one, map to 503,
            // and connections that are not HTTPS map to 400, before any request is sent.
            con = new URL(url).openConnection();
            if ( !(con instanceof HttpsURLConnection) ) {
                Log.error( "Not https-URL", url);
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
            Log.info("HttpsURLConnection established.");
        } catch (Exception e) {
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_UNAVAILABLE;
        }
        int iReturnCode = HttpURLConnection.HTTP_FORBIDDEN;

        HttpsURLConnection urlCon= (HttpsURLConnection) con;
        // The factory from setSSLSocketFactory replaces the connection's default only when it is
        // not null.
        if ( null != m_sslFactory ) {
            urlCon.setSSLSocketFactory(m_sslFactory);
        }
        try {
            urlCon.setRequestMethod("GET");
            // getResponseCode sends the request; with redirect following off, 302, 303 and 307
            // come back here unchanged.
            iReturnCode = urlCon.getResponseCode();
            Log.info("getResponseCode() ", iReturnCode);
            if ( isRedirectStatus( iReturnCode) ) {
                m_redirectLocation = urlCon.getHeaderField("Location");
                Log.debug("Redirect, ", m_redirectLocation);
            } else {
                // Every non-redirect status, including 200, is reported as 400, so only
                // redirecting responses go on to certificate collection.
                urlCon.disconnect();
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
            // connect has no effect on a connection that has already been answered; the
            // certificates below come from the handshake made during getResponseCode.
            urlCon.connect();

        } catch (IOException e) {
            Log.error("ERROR",e);
            if (null != urlCon) {
                urlCon.disconnect();
            }
            return HttpURLConnection.HTTP_FORBIDDEN;
        }
        try {
            // Certificates of every redirecting hop are added to the shared chain, not only those
            // of the final host.
            Certificate[] certs = urlCon.getServerCertificates();
            if (null == certs || 0 == certs.length) {
                Log.info("getServerCertificates() == null");
                return HttpURLConnection.HTTP_FORBIDDEN;
            }
            collectCertificates(certs);

        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_UNAUTHORIZED;
        } catch (Exception e){
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_UNAUTHORIZED;
        } finally {
            if ( null != urlCon ) {
                urlCon.disconnect();
            }
        }
        return iReturnCode;
    }

    // True for the redirect codes 302, 303 and 307.
    private boolean isRedirectStatus( int returnCode ) {
        if ( HttpURLConnection.HTTP_MOVED_TEMP == returnCode ||
                HttpURLConnection.HTTP_SEE_OTHER == returnCode ||
                307 == returnCode ) {
            return true;
        }
        return false;
    }

    /**
     * Collect certificates from array, ignoring CA certificates.
     * @param certs
     * @throws CertificateEncodingException
     * @throws CertificateException
     */
    private void collectCertificates(Certificate[] certs) throws CertificateEncodingException, CertificateException {
        Log.info("Got server certificates,", certs.length);

        // Each certificate is parsed again as X.509 from its encoding to read its basic
        // constraints; getBasicConstraints returns -1 for a certificate that is not a CA, so only
        // such end-entity certificates are kept. A parsing error ends the loop and propagates, and
        // certificates added before it stay in the chain.
        for (int i = 0; i < certs.length; i++) {
            byte[] buf = certs[i].getEncoded();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            X509Certificate cert = (X509Certificate)cf.generateCertificate(bais);
            int constraints = cert.getBasicConstraints();
            Log.info( i + "-certificate getBasicConstraints ", constraints);

            if ( -1 == constraints ) {
                m_certificateChain.add(certs[i]);
            }
        }
    }

    /**
     * Get certificates from peer.
     * @param url
     * @return return code
     */
    private int fetchPeerCertificates(String url) {
        Log.separator();
        SSLSocket ssl = null;

        try {
            URL startURL = new URL(url);
            String hostname = startURL.getHost();
            int port = startURL.getPort();
            if (-1 == port) {
                port = startURL.getDefaultPort();
            }


            // A raw socket is used instead of an HTTP request, so only the TLS handshake takes
            // place and nothing is sent to the resolved URL; certificate checks follow the trust
            // managers of whichever factory is chosen here.
            ssl = (SSLSocket) (null != m_sslFactory ? m_sslFactory : HttpsURLConnection.getDefaultSSLSocketFactory()).createSocket(hostname, port);

            ssl.startHandshake();

            SSLSession session = ssl.getSession();
            // getPeerCertificates throws SSLPeerUnverifiedException when the peer is not verified;
            // that and every other failure here map to 403 through the catch below.
            Certificate[] certs =  session.getPeerCertificates();

            if (null == certs || certs.length == 0) {
                Log.info("getServerCertificates() == null");
                return HttpURLConnection.HTTP_FORBIDDEN;
            }
            collectCertificates(certs);
        } catch (Exception e) {
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_FORBIDDEN;
        } finally {
            if ( null != ssl ) {
                try {
                    ssl.close();
                } catch (IOException e) {
                    Log.error("ERROR", e);
                }
            }
        }
        // 200 means at least one certificate was received, though all of them may have been CA
        // certificates and skipped by collectCertificates.
        return HttpURLConnection.HTTP_OK;
    }

    /**
     * Cut URL to base URL without path.
     * @param url
     * @return base URL
     */
    private String toBaseUrl(String url) {
        String[] parts = url.split("/");
        String result = url;
        if(parts.length > 3) {
            result = url.substring(0, parts[0].length() + parts[1].length() + parts[2].length() + 3);
        }
        if ( !result.endsWith("/") ) {
            result = result.concat("/");
        }
        return result;
    }

    // Encoded form of the collected server certificates.
    private byte[][] getCertificateBytes() {
        // An entry whose encoding fails stays null in the returned array, so callers can receive
        // null elements.
        byte[][] result = new byte[  m_certificateChain.size() ][];
        for ( int i = 0; i < m_certificateChain.size(); i++ ){
            try {
                result[i] = m_certificateChain.get(i).getEncoded();
            } catch (CertificateEncodingException e) {
                Log.error("ERROR", e);
            }
        }

        return result;
    }

    /**
     * Compares the base URLs of both URLs.
     * @param refreshUrl
     * @param subjectUrl
     * @return true if the base URLs are equal
     */
    private boolean urlsMatch( String refreshUrl, String subjectUrl ) {
        Log.debug("RefreshURL ", refreshUrl);
        Log.debug("SubjectUrl ", subjectUrl);

        // Only the base parts are compared, so paths never affect the result.
        String refrUrl = toBaseUrl(refreshUrl);
        String sbjUrl = toBaseUrl(subjectUrl);
        URL urlRefrUrl = null;
        URL urlSbjUrl =null;
        try {
            urlRefrUrl = new URL(refrUrl.trim());
            urlSbjUrl = new URL(sbjUrl.trim());
        } catch (MalformedURLException e) {
            Log.error("ERROR", e);
            // A base that cannot be parsed counts as no match rather than as an error.
            return false;
        }
        // With both paths reduced to "/", URL.equals in effect compares scheme, host and port.
        boolean result = urlRefrUrl.equals(urlSbjUrl);
        Log.info("URLs compare, " + result );
        return result;
    }
}
