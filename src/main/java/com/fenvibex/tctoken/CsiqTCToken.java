package com.fenvibex.tctoken;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.CsiqBooleanHolder;
import com.fenvibex.sdk.common.CsiqCollectionHolder;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Properties;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CsiqTCToken {
    private TcTokenFetcher m_tcToken = null;
    private SslCheckerConfig m_sslChecker =null;
    private SSLSocketFactory m_sslFactory = null;
    /**
     * Retrieves the "Terms and conditions token" from the given URL.
     * The response containing the token may be no larger than the configured
     * size (10KB by default).
     *
     * @param url       [IN] The URL from where the token shall be retrieved.
     * @param rv        [OUT] The HTTP return value.
     * @param tcToken   [OUT] The "Terms and conditions token" retrieved.
     * @param certBytes [OUT] The server certificate (chain) the token was retrieved from.
     *                  Values may be null if no or an invalid token was returned.
     * @return [OLSC_RV] An OpenLimit return code.
     **/
    private int getTCToken(String url, CsiqIntHolder rv, CsiqStringHolder tcToken, CsiqCollectionHolder certBytes) {

        if ( null == m_sslChecker ) {
            m_sslChecker = new SslCheckerConfig();
        }
        if ( m_sslChecker.isSslCheckerOff() ) {
            setSSLFactory();
        }
        m_tcToken = new TcTokenFetcher();
        m_tcToken.setSSLSocketFactory(m_sslFactory);
        int ret = m_tcToken.fetchTcToken(url, rv, tcToken, certBytes);
        Log.info("rv ", rv.getData());
        if (null != tcToken.getData()) {
            Log.info("TCToken length ", new String(tcToken.getData()).length());
        }
        byte[][] certBytesTemp = certBytes.getCollection();
        if ( null != certBytesTemp ) {
            for (int i = 0; i < certBytesTemp.length; i++) {
                Log.info("Certificate length >>>>>>>>>> ", certBytesTemp[i].length);
            }
        }

        return ret;
    }

    /**
     * Breaks an open connection retrieving the token. Do not call when no request is running.
     *
     * @return [OLSC_RV] An OpenLimit return code.
     **/
    private int breakConnection() {

        if ( null == m_tcToken ) {
            return 0;
        }
        m_tcToken.closeConnection();

        return 553648129;
    }

    /**
     * Determines the real refresh URL for the given refresh URL and subject (from
     * the token) by following redirections until the base URL of the requested
     * URL matches the base URL of the subject.
     *
     * @param url        [IN] The URL to be probed for invoking a redirection.
     * @param subjectUrl [IN] The URL against which the requested URLs are compared.
     *                   May be replaced by an entry of the file url.cfg.
     * @param rv         [OUT] The HTTP return value.
     * @param refUrl     [OUT] The refresh URL resolved.
     * @param certBytes  [OUT] The server certificates (no CA certificates) received
     *                   for the requests.
     * @return [OLSC_RV] An OpenLimit return code.
     **/
    private int getRefreshUrl(String url, String subjectUrl, CsiqIntHolder rv, CsiqStringHolder refUrl, CsiqCollectionHolder certBytes) {

        if ( null == m_sslChecker ) {
            m_sslChecker = new SslCheckerConfig();
        }
        if ( m_sslChecker.isSslCheckerOff() ) {
            setSSLFactory();
        }
        Log.debug("URL ", url);
        Log.debug("SubjectURL ", subjectUrl);
        String subjectUrlTest = test(subjectUrl);
        if ( null != subjectUrlTest ) {
            subjectUrl = subjectUrlTest;
            Log.info("For test used SubjectURL " + subjectUrl );

        }
        RefreshUrlResolver refreshUrlResolver = new RefreshUrlResolver();
        refreshUrlResolver.setSSLSocketFactory(m_sslFactory);
        int ret = refreshUrlResolver.resolveRefreshUrl(url, subjectUrl, rv, refUrl, certBytes);
        Log.info("rv ", rv.getData());
        Log.debug("refresh url ", refUrl.getData());
        byte[][] certBytesTemp = certBytes.getCollection();
        if ( null != certBytesTemp ) {
            for (int i = 0; i < certBytesTemp.length; i++) {
                Log.info("Certificate length >>>>>>>>>> ", certBytesTemp[i].length);
            }
        }

        return ret;
    }

    /**
     * Retrieval of the TC token by a SAML HTTP GET request. Not implemented,
     * always returns an error code.
     *
     * @param url          [IN] The URL from where the token shall be retrieved.
     * @param rv           [OUT] The HTTP return value.
     * @param tcToken      [OUT] The "Terms and conditions token" retrieved.
     * @param certBytes    [OUT] The server certificate (chain) the token was retrieved
     *                     from.
     * @return [OLSC_RV] An OpenLimit return code.
     **/
    private int doSAMLGet(String url, CsiqIntHolder rv, CsiqStringHolder tcToken, CsiqCollectionHolder certBytes) {

        return -520028176;
    }

    // Looks up a replacement subject URL in the local file url.cfg (key: URL without colons).
    private String test( String subjectUrl  ){
        Properties prop = new Properties();
        InputStream input = null;
        String propvalue = null;

        File f = new File("url.cfg");
        if (!f.exists()) {
            return null;
        }

        try {

            input = new FileInputStream(f);
            // load a properties file
            prop.load(input);
            input.close();

        } catch (Exception ex) {

            Log.error( ex.getMessage() );
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (Exception e) {
                    Log.error( e.getMessage() );
                }
            }
        }
        Log.debug("Read file ", f.getAbsolutePath() );

        String tmp = subjectUrl.replaceAll(":", "");
        propvalue = prop.getProperty(tmp);
        Log.debug("get property " + tmp, propvalue );

        return  propvalue;
    }
    
    /**
     * Compares two URLs. Not implemented, always returns an error code.
     *
     * @param origUrl [IN] .
     * @param subjectUrl [IN] .
     * @param isGood  [OUT] .
     * 
     * @return [OLSC_RV] An OpenLimit return code.
     **/
    public int compareURLs( String origUrl, String subjectUrl, CsiqBooleanHolder isGood) {
        
        return  -520028161;
    }

    private void setSSLFactory(){
        // whitelisting all ssl certificates of the token's requests using DummyTrustManager
        TrustManager[] trustAllCertificates = new TrustManager[] { new DummyTrustManager( this ) };
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCertificates, new java.security.SecureRandom());
            m_sslFactory = sc.getSocketFactory();
        } catch (Exception e) {Log.error("ERROR", e);}
    }

}
