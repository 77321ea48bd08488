/*
 * Downloads a token over HTTPS with automatic redirects turned off, following 302, 303 and 307
 * responses itself while checking for cycles and a redirect limit. fetchTcToken drives the loop
 * and copies the results into the caller's holders. requestUrl performs each GET, stores the
 * Location header in m_redirectUrl, appends non-CA server certificates to m_certificateChain and,
 * on a 200, reads the body into m_tcToken up to a limit from TcTokenSizeConfig. The current
 * connection and stream are kept in fields so that closeConnection can close them while a request
 * runs.
 */
package com.fenvibex.tctoken;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.CsiqCollectionHolder;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class TcTokenFetcher {
    private String m_redirectUrl = null;
    /**
     * Body bytes of the last 200 response read by requestUrl.
     */
    private byte[] m_tcToken = null;
    /**
     * End-entity certificates from every hop of the current fetchTcToken call, reset at its start.
     */
    private Vector<Certificate> m_certificateChain = null;
    /**
     * Default body limit in bytes, used when the SIZE option cannot be loaded or parsed.
     */
    private int m_tcSize = 10240;
    // Redirections followed at most, as many as HttpURLConnection follows by default.
    static final int MAX_REDIRECTS = 20;
    private HttpsURLConnection m_urlConnection = null;
    private InputStream m_inputStream = null;
    private SSLSocketFactory m_sslFactory = null;

    // Socket factory of the requests; null uses the default one.
    protected void setSSLSocketFactory(SSLSocketFactory factory) {
        m_sslFactory = factory;
    }

    /**
     * Retrieves the "Terms and conditions token" from the given URL.
     * The response containing the token may be no larger than the configured
     * size (10KB by default).
     *
     * @param url  [IN] The URL from where the token shall be retrieved.
     * @param rv  [OUT] The HTTP reurn value.
     * @param tcToken  [OUT] The "Terms and conditions token" retrieved.
     * @param certBytes  [OUT] The server certificate (chain) the token was retrieved from.
     * Values may be null if no or an invalid token was returned.
     * @return [OLSC_RV] An OpenLimit return code.
     */
    public int fetchTcToken(String url, CsiqIntHolder rv, CsiqStringHolder tcToken, CsiqCollectionHolder certBytes) {

        // Invalid arguments return -520028164 and leave all holders untouched.
        if ( null == url || url.isEmpty() || null == rv ||  null == tcToken || null == certBytes ) {
            return -520028164;
        }
        m_certificateChain = new Vector<>();

        String startUrl = url;
        int returnCode = HttpURLConnection.HTTP_FORBIDDEN;
        boolean isRunning = true;
        // Disables automatic redirects for all later HttpURLConnections in the JVM, so each 3xx
        // status comes back to this loop instead of being followed inside the connection.
        HttpsURLConnection.setFollowRedirects(false);
        Set<String> visitedUrls = new HashSet<>();
        while ( isRunning ) {
            // A repeated URL, or more than MAX_REDIRECTS + 1 distinct URLs, stops the fetch with
            // rv 403; the method still returns 553648129, as on every path after the argument
            // check.
            if ( !visitedUrls.add(startUrl) || visitedUrls.size() > MAX_REDIRECTS + 1 ) {
                Log.error( "Redirect cycle or too many redirects", startUrl );
                rv.setData( HttpURLConnection.HTTP_FORBIDDEN );
                return 553648129;
            }
            returnCode = requestUrl(startUrl);
            if ( HttpURLConnection.HTTP_MOVED_TEMP == returnCode ||
                    HttpURLConnection.HTTP_SEE_OTHER == returnCode ||
                    307 == returnCode ) {
                // Only a missing or empty Location aborts here; a relative Location is tried as
                // given and then fails in requestUrl with 503.
                if ( null != m_redirectUrl && !m_redirectUrl.isEmpty() ) {
                    startUrl = m_redirectUrl;
                    m_redirectUrl = "";
                } else {
                    Log.error( "getHeaderField( Location ) is empty" );
                    rv.setData( HttpURLConnection.HTTP_FORBIDDEN );
                    return 553648129;
                }
            } else {
                isRunning = false;
            }
        }
        Log.info("rv ", returnCode);
        rv.setData(returnCode);
        // Token and certificates are delivered only on a final 200; other statuses, such as 411
        // for an oversized body, reach only rv.
        if ( HttpURLConnection.HTTP_OK == returnCode ) {
            Log.info("Certifiate count " + m_certificateChain.size() );
            if ( m_certificateChain.size() > 0 ) {
                certBytes.setCollection(getCertificateBytes());
            }
            if ( null != m_tcToken ) {
                try {
                    // The body is decoded as UTF-8, and invalid byte sequences are replaced rather
                    // than causing an exception.
                    tcToken.setData(new String( m_tcToken, "UTF8" ));
                } catch (UnsupportedEncodingException e) {
                    Log.error("ERROR", e);
                }
            }
        }

        return 553648129;
    }

    /**
     * Requests the URL once, remembers a redirection location, collects the
     * non-CA server certificates and reads the token on HTTP 200.
     * @param url
     * @return HTTP return code
     */
    private int requestUrl( String url ) {

        InputStream initialStream = null;
        URLConnection con;
        try {
            // Malformed URLs map to 503 and connections that are not HTTPS map to 400, before any
            // request is sent.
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
        // Stored in the field before the request so that closeConnection can disconnect it while
        // the request is running.
        m_urlConnection = (HttpsURLConnection) con;
        if ( null != m_sslFactory ) {
            m_urlConnection.setSSLSocketFactory(m_sslFactory);
        }
        try {
            m_urlConnection.setRequestMethod("GET");
            iReturnCode = m_urlConnection.getResponseCode();
            Log.info("getResponseCode() ", iReturnCode);
            if ( HttpURLConnection.HTTP_MOVED_TEMP == iReturnCode ||
                    HttpURLConnection.HTTP_SEE_OTHER == iReturnCode ||
                    307 == iReturnCode ) {
                m_redirectUrl = m_urlConnection.getHeaderField("Location");
                Log.debug("Redirect, ", m_redirectUrl);
            } else if ( HttpURLConnection.HTTP_OK  != iReturnCode ) {
                m_urlConnection.disconnect();
                return iReturnCode;
            }
            m_urlConnection.connect();

        } catch (IOException e) {
            Log.error("ERROR", e);
            if (null != m_urlConnection) {
                m_urlConnection.disconnect();
            }
            return HttpURLConnection.HTTP_FORBIDDEN;
        }
        try {
            Certificate[] certs = m_urlConnection.getServerCertificates();
            if (null == certs || 0 == certs.length) {
                Log.info("getServerCertificates() == null");
                return HttpURLConnection.HTTP_FORBIDDEN;
            }
            Log.info("Got server certificates,", certs.length);

            // Each certificate is parsed again as X.509 and kept only when getBasicConstraints is
            // -1, i.e. when it is not a CA; redirecting hops add their certificates as well.
            for (int i = 0; i < certs.length; i++) {
                byte[] buf = certs[i].getEncoded();
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
                int constraints = cert.getBasicConstraints();
                Log.info(i + "-certificate getBasicConstraints ", constraints);
                Log.info(cert.getSubjectDN().getName());
                if (-1 == constraints) {
                    m_certificateChain.add(certs[i]);
                }
            }

            // Redirect responses skip the body; only a 200 is read.
            if (iReturnCode == HttpURLConnection.HTTP_OK) {
                int maxSize = m_tcSize;
                TcTokenSizeConfig tcSizeConfig = new TcTokenSizeConfig();
                // The configured limit replaces the default only when loadSize returns 553648129;
                // a value that does not parse returns another code, so the default stays in force.
                int ret = tcSizeConfig.loadSize();
                if (553648129 == ret) {
                    maxSize = tcSizeConfig.getSize();
                }

                m_inputStream = m_urlConnection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int read = 0;
                int total = 0;
                try {
                    initialStream = new BufferedInputStream(m_inputStream);
                    while (-1 != (read = initialStream.read(data))) {
                        total += read;
                        // The limit is checked after each read: with a limit of 10240 and full
                        // 1024-byte reads, a body of exactly 10240 bytes passes, while the read
                        // that brings the total to 11264 returns 411 and discards the data.
                        if (total > maxSize) {
                            m_inputStream.close();
                            m_urlConnection.disconnect();
                            return HttpURLConnection.HTTP_LENGTH_REQUIRED;
                        }
                        output.write(data, 0, read);
                    }
                    m_tcToken = output.toByteArray();
                    if (null == m_tcToken) {
                        Log.info("TC Token = null!");
                    } else {
                        Log.info("TC Token length ", m_tcToken.length);
                    }
                } catch (IOException e) {
                    Log.error("ERROR", e);
                    // A read error drops any partial token and reports 403.
                    m_tcToken = null;
                    return HttpURLConnection.HTTP_FORBIDDEN;
                }
            }

        } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_UNAUTHORIZED;
        } catch (Exception e){
            Log.error("ERROR", e);
            return HttpURLConnection.HTTP_UNAUTHORIZED;
        } finally {
            if ( null != m_urlConnection ) {
                m_urlConnection.disconnect();
            }

        }
        // For a redirect this is 302, 303 or 307, and the caller takes the target from
        // m_redirectUrl; for a 200 the body is already in m_tcToken.
        return iReturnCode;
    }

    // Encoded form of the collected server certificates.
    private byte[][] getCertificateBytes() {

        // An entry whose encoding fails stays null in the returned array.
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

    // Closes the input stream and the connection of a running request.
    protected void closeConnection() {
        // Either field may still be null before the first request; an error closing the stream is
        // ignored so that the connection is still disconnected.
        if ( null != m_inputStream ) {
            try {
                m_inputStream.close();
            } catch (IOException e) {
            }
        }
        if ( null != m_urlConnection ) {
            m_urlConnection.disconnect();
        }
    }
}
