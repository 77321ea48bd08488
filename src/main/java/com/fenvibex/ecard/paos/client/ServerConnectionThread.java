/*
 * Runs one PAOS exchange with a server on its own thread, which the constructor starts, and keeps
 * the outcome in fields that the getters read. run picks one of three paths: sendSsl when init
 * data was supplied; otherwise sendHttp through the HttpClient passed in, or sendWithProxy over a
 * URLConnection chosen with the default ProxySelector when proxyMode is set. Each path builds the
 * request from the message's HTTPHeader: host, port, context root, options and attributes.
 * Depending on the path and parseResponse, message is then replaced by a PAOSMessage parsed from
 * the response, so getMessage can return the request before the exchange and the response after
 * it. interrupt releases the SSL session named by the thread name and sets the flag that sendSsl
 * checks after each blocking step.
 */
package com.fenvibex.ecard.paos.client;

import com.fenvibex.converters.Base642;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.client.proxy.ProxyAuthenticator;
import com.fenvibex.ecard.paos.client.proxy.ProxyFinder;
import com.fenvibex.ecard.paos.io.Flags;
import com.fenvibex.ecard.paos.io.HttpMessageReader;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.log.AppLogger;
import com.fenvibex.net.ssl.SslPskHttpClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class ServerConnectionThread extends Thread {

    public static AppLogger LOG = AppLogger.getLogger(ServerConnectionThread.class);
    /**
     * Holds the request until a send path replaces it; sendHttp sets it to null before executing,
     * so after that path it holds either the parsed response or null.
     */
    private PAOSMessage message = null;
    private String responseBody = null;
    /**
     * Stays -1 until a path records a status, for example when sendSsl stops on one of the init
     * codes it lets pass unchanged, or when an exception occurs before the request executes.
     */
    private int httpStatus = -1;
    /**
     * The default comes from a flag, but the constructor always overwrites it: it is true only
     * when non-empty init data is given, and that makes run take sendSsl.
     */
    private boolean useSsl = Flags.debugEnabled;
    private boolean parseResponse = true;
    /**
     * Read only in run: when set, the plain path uses sendWithProxy instead of sendHttp.
     */
    private boolean proxyMode = Flags.traceEnabled;
    private byte[] initData = null;
    /**
     * Starts at the value that sendSsl compares against to decide success, so getSslStatus reports
     * that value until sendSsl assigns a result.
     */
    private int sslStatus = 553648129;
    // serverCert
    private boolean doRsa = true;
    /**
     * The thread name doubles as the session key passed to SslPskHttpClient and CsiqPAOSInitiator;
     * interrupt releases the session under the same key.
     */
    private String sslId = null;
    private HttpClient httpClient = null;
    // serverCert
    private byte[] serverCertificate = null;

    /**
     * In sendSsl, only requests run doInit and the SSL state report; otherwise the session already
     * named by sslId is used directly for the transceive.
     */
    private boolean isRequest = false;


    /**
     * Every field is assigned before start() at the end, so run sees them all, and the caller
     * receives a thread that is already running. Values written by run are only guaranteed visible
     * to another thread after that thread has joined this one.
     */
    public ServerConnectionThread(HttpClient httpClient, ThreadGroup group, String threadName,
            PAOSMessage paosMessage, boolean paosParseResponse, byte[] inInitData, boolean inDoRsa, boolean islRequest) {
        super(group, threadName);
        LOG.trace("ctor");

        this.sslId = threadName;
        this.httpClient = httpClient;
        this.message = paosMessage;

        if ((inInitData != null) && (inInitData.length > 0)) {
            this.useSsl = true;
        } else {
            this.useSsl = false;
        }

        this.initData = inInitData;
        this.parseResponse = paosParseResponse;
        this.doRsa = inDoRsa;
        this.isRequest = islRequest;

        this.start();
    }

    public byte[] getServerCertificate() {
        return serverCertificate;
    }


    @Override
    public void run() {
        // sendHttp and sendSsl catch every Throwable and only log it, so their failures show up as
        // status fields left at their earlier values and an unchanged or null message.
        if (this.useSsl) {
            this.sendSsl();
        } else {
            if (this.proxyMode == false) {
                this.sendHttp();
            } else {
                this.sendWithProxy();
            }
        }
    }


    public PAOSMessage getMessage() {
        return this.message;
    }


    public String getResponseBody() {
        return this.responseBody;
    }


    public int getSslStatus() {
        return this.sslStatus;
    }


    public int getHttpStatus() {
        return this.httpStatus;
    }


    /**
     * Builds the URL from the header, executes a GET or POST through the shared HttpClient and
     * records the status. It then either parses the response into message or keeps only the raw
     * body string.
     */
    private void sendHttp() {
        LOG.trace("processing ..."); //$NON-NLS-1$

        if (this.message != null) {

            GetMethod meth = null;
            PostMethod postmeth = null;
            HttpMethod method = null;

            try {
                String host = this.message.getHTTPHeader().getServerHost();
                int port = this.message.getHTTPHeader().getServerPort();

                StringBuffer strBuf = new StringBuffer();

                if (this.useSsl) {
                    LOG.debug("using SSL"); //$NON-NLS-1$
                    strBuf.append("https://"); //$NON-NLS-1$
                } else {
                    strBuf.append("http://"); //$NON-NLS-1$
                }

                strBuf.append(host);

                // The port is appended only for 1 to 65534; for example 8443 gives "host:8443/",
                // while 0, a negative value or 65535 leave the scheme's default port.
                if ((port > 0) && (port < 65535)) {
                    strBuf.append(":").append(port); //$NON-NLS-1$
                }

                strBuf.append("/"); //$NON-NLS-1$

                String ctxRoot = this.message.getHTTPHeader().getContextRoot();

                if ((ctxRoot != null) && (ctxRoot.length() > 0)) {
                    strBuf.append(ctxRoot);
                }

                HashMap ctxMap = this.message.getHTTPHeader().getContextOptions();

                // Keys and values are appended unencoded, in HashMap iteration order, so {a=1,
                // b=2} can yield "?a=1&b=2" or "?b=2&a=1". The '&' is added only while more
                // entries follow, so there is no trailing separator.
                if ((ctxMap != null) && (ctxMap.size() > 0)) {
                    strBuf.append("?"); //$NON-NLS-1$
                    Set keySet = ctxMap.keySet();
                    Iterator iter = keySet.iterator();

                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        String val = (String) ctxMap.get(key);

                        strBuf.append(key).append("=").append(val); //$NON-NLS-1$

                        if (iter.hasNext()) {
                            strBuf.append("&"); //$NON-NLS-1$
                        }
                    }
                }

                LOG.trace("working with URL: ", strBuf.toString()); //$NON-NLS-1$

                // Method code 1 builds a GET and code 2 a POST that carries the XML body
                // unchunked. For any other code, method stays null and the next call throws, which
                // ends in the Throwable handler with nothing sent.
                if (this.message.getHTTPHeader().getMethod() == 1) {
                    meth = new GetMethod(strBuf.toString());
                    method = meth;
                } else if (this.message.getHTTPHeader().getMethod() == 2) {

                    postmeth = new PostMethod(strBuf.toString());
                    postmeth.setContentChunked(false);
                    postmeth.setRequestBody(this.message.getHTTPBody().getXMLString());
                    method = postmeth;
                }

                method.setRequestHeader("Connection", "Keep-Alive"); //$NON-NLS-1$ //$NON-NLS-2$

                LOG.debug("reading attributes");

                // The attributes are read before message is cleared; from here a failure anywhere
                // leaves message null.
                HashMap hash = this.message.getHTTPHeader().getAttributes();
                this.message = null;

                Set set = hash.keySet();
                Iterator iter = set.iterator();

                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String val = (String) hash.get(key);
                    method.setRequestHeader(key, val);
                }

                // The response body stays tied to the connection until releaseConnection in the
                // finally block, so it must be read before that block runs.
                this.httpStatus = this.httpClient.executeMethod(method);

                if (this.parseResponse) {
                    Header[] header = null;
                    HttpMessageReader reader = null;
                    HTTPHeader respHeader = null;
                    String respBody = null;

                    LOG.debug("reading header"); //$NON-NLS-1$

                    respHeader = new HTTPHeader();
                    // The rebuilt header carries the status, method code 0 and a copy of every
                    // response header; the body reader and PAOSMessage.parse both receive it.
                    respHeader.setCode(this.httpStatus);
                    respHeader.setMethod(0);
                    header = method.getResponseHeaders();

                    for (int i = 0; i < header.length; i++) {
                        respHeader.addAttribute(header[i].getName(), header[i].getValue());
                    }

                    LOG.debug("reading body"); //$NON-NLS-1$

                    // Only a 200 body is read. For other statuses respBody stays null, which is
                    // logged as an invalid body and still passed with the header to
                    // PAOSMessage.parse.
                    if (this.httpStatus == 200) {
                        reader = new HttpMessageReader();
                        respBody = reader.readBody(respHeader, new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream())));
                    }

                    if (null != respHeader) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("http header:\n" + respHeader.toString()); //$NON-NLS-1$
                        }
                    } else {
                        LOG.error("invalid http header!"); //$NON-NLS-1$
                    }

                    if (null != respBody) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("http body:\n" + respBody); //$NON-NLS-1$
                        }
                    } else {
                        LOG.error("invalid http body!"); //$NON-NLS-1$
                    }

                    this.message = PAOSMessage.parse(respHeader, respBody);
                    this.responseBody = respBody;

                } else {
                    // Without parsing, message stays null from the clearing above, and only the
                    // raw body string is kept.
                    this.responseBody = method.getResponseBodyAsString();
                }
            } catch (IOException ex) {
                LOG.debug(ex.getMessage());
                LOG.errorWithCause("Connection failed 1: ", ex); //$NON-NLS-1$
            } catch (Throwable ex) {
                LOG.debug(ex.getMessage());
                LOG.errorWithCause("Connection failed 2:", ex); //$NON-NLS-1$
            } finally {
                // Runs on every outcome, including parse failures, so the connection always goes
                // back to the HttpClient's manager.
                if (method != null) {
                    method.releaseConnection();
                }
            }

        }

    }


    /**
     * Sends the serialized message over a URLConnection in passes: a 407 asks for proxy
     * credentials and retries, and a failed connection through a proxy moves to the next entry
     * from findProxy. Example with the selector list [P0, P1] and every connect failing: pass one
     * uses P0 and sets proxycount to 1, pass two uses P1 and sets it to 2, and pass three gets
     * null, goes direct, fails and ends the loop with the "Neither proxy nor endpoint" log.
     * Afterwards, message is always replaced by the parse of the last respHeader and respBody.
     */
    private void sendWithProxy() {
        if (this.message != null) {
            PAOSMessage res = null;
            HTTPHeader respHeader = null;
            String respBody = null;

            String host = this.message.getHTTPHeader().getServerHost();
            int port = this.message.getHTTPHeader().getServerPort();

            // this is the case if only proxy was available but no valid url
            // used...
            boolean noEndpointFound = false;
            /*
             *  indicates that a connection was transmitted...
             *  set default to true because if the 407 code is
             *  throwed --> a second run is needet!!!
             */
            boolean transmitted = true;
            int proxycount = 0;

            // transmitted starts true so the loop is entered; each pass resets it, and only the
            // 407 branch or the proxy-failure branch sets it again.
            while (transmitted) {
                transmitted = false;

                StringBuffer strBuf = new StringBuffer();

                if (this.useSsl) {
                    strBuf.append("https://"); //$NON-NLS-1$
                } else {
                    strBuf.append("http://"); //$NON-NLS-1$
                }

                strBuf.append(host);

                if ((port > 0) && (port < 65535)) {
                    strBuf.append(":").append(port); //$NON-NLS-1$
                }

                strBuf.append("/"); //$NON-NLS-1$

                String ctxRoot = this.message.getHTTPHeader().getContextRoot();

                if ((ctxRoot != null) && (ctxRoot.length() > 0)) {
                    strBuf.append(ctxRoot);
                }

                HashMap ctxMap = this.message.getHTTPHeader().getContextOptions();

                if ((ctxMap != null) && (ctxMap.size() > 0)) {
                    strBuf.append("?"); //$NON-NLS-1$
                    Set keySet = ctxMap.keySet();
                    Iterator iter = keySet.iterator();

                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        String val = (String) ctxMap.get(key);

                        strBuf.append(key).append("=").append(val); //$NON-NLS-1$

                        if (iter.hasNext()) {
                            strBuf.append("&"); //$NON-NLS-1$
                        }
                    }
                }

                URL url = null;

                try {
                    url = new URL(strBuf.toString());
                } catch (MalformedURLException ex) {
                    LOG.trace("ServerConnectionThread::doPaosWithProxy::could not parse URL: ", strBuf.toString()); //$NON-NLS-1$
                }

                Proxy destProxy = null;

                try {
                    if (url != null) {
                        // proxycount selects which entry of the selector's list is tried on this
                        // pass.
                        destProxy = findProxy(url.toURI(), proxycount);
                    }
                } catch (URISyntaxException e1) {
                    LOG.debug("ServerConnectionThread::doPaosWithProxy:: could not generate URI!"); //$NON-NLS-1$
                }

                // null if there is a NO_PROXY or DIRECT entry in ProxySelector
                // instance or there is no other destProxy object available
                if ((destProxy == null) || destProxy.equals(Proxy.NO_PROXY)) {
                    destProxy = null;
                } else if (destProxy.type().equals(Proxy.Type.DIRECT)) {
                    destProxy = null;
                }

                URLConnection conn = null;
                PasswordAuthentication passwd = null;
                String authUser = null;
                char[] authPassword = null;
                String proxyAuthorization = null;

                try {
                    // Cached credentials are sent with the request as a Basic Proxy-Authorization
                    // value, "Basic " followed by Base64 of "user:password". Setting authUser and
                    // authPassword here also stops the 407 branch below from prompting on this
                    // pass.
                    if ((url != null) && ProxyAuthenticator.isCachedFor(url.toURI())) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Using proxy at: " + destProxy.address().toString() + " WITH authentication!"); //$NON-NLS-1$ //$NON-NLS-2$
                        }

                        ProxyAuthenticator p = new ProxyAuthenticator(url.toURI());
                        passwd = p.getPasswordAuthentication();
                        authUser = passwd.getUserName();
                        authPassword = passwd.getPassword();
                        String sendablePassword = Base642.encode(new String(authUser + ":" + new String(authPassword)).getBytes()); //$NON-NLS-1$

                        // This is set only as a request property of this pass's connection.
                        proxyAuthorization = "Basic " + sendablePassword; //$NON-NLS-1$
                    }
                } catch (URISyntaxException e) {
                    LOG.errorWithCause("ServerConnectionThread::doPaosWithProxy:: could not generate URI!", e); //$NON-NLS-1$
                }

                try {
                    if (destProxy != null) {
                        LOG.trace("Using proxy at: ", destProxy.address().toString()); //$NON-NLS-1$
                        conn = url.openConnection(destProxy);
                    } else {
                        conn = url.openConnection();
                    }
                } catch (Exception ex2) {
                    LOG.errorWithCause("ServerConnectionThread::doPaosWithProxy:: could not open connection to url: " + url.toExternalForm(), ex2); //$NON-NLS-1$
                    // On an open failure the method returns at once, with message parsed from the
                    // respHeader and respBody of earlier passes; both are null on the first pass.
                    this.message = PAOSMessage.parse(respHeader, respBody);
                    return;
                }

                HashMap hash = this.message.getHTTPHeader().getAttributes();
                Set set = hash.keySet();
                Iterator iter = set.iterator();

                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String val = (String) hash.get(key);
                    conn.addRequestProperty(key, val);
                }

                if (proxyAuthorization != null) {
                    conn.addRequestProperty("Proxy-Authorization", proxyAuthorization); //$NON-NLS-1$
                }

                conn.setDoInput(true);
                conn.setDoOutput(true);

                // message still holds the request here, and its toString form is written as the
                // request body.
                String dataItem = this.message.toString();
                BufferedWriter localBufferedWriter = null;
                BufferedReader localBufferedReader = null;

                int statuscode = -1;

                try {
                    localBufferedWriter = new BufferedWriter(new PrintWriter(conn.getOutputStream()));

                    localBufferedWriter.write(dataItem);
                    localBufferedWriter.flush();

                    // HttpURLConnection throws an IOException from getInputStream for error
                    // statuses; the catch below recovers the status code by calling
                    // getResponseCode again.
                    localBufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    HttpMessageReader reader = new HttpMessageReader();
                    int contentLength = 0;
                    Map headerFields = null;

                    // The cast follows useSsl; an HttpsURLConnection is also an HttpURLConnection.
                    if (this.useSsl) {
                        statuscode = ((HttpsURLConnection) conn).getResponseCode();
                        contentLength = ((HttpsURLConnection) conn).getContentLength();
                        headerFields = ((HttpsURLConnection) conn).getHeaderFields();
                    } else {
                        statuscode = ((HttpURLConnection) conn).getResponseCode();
                        contentLength = ((HttpURLConnection) conn).getContentLength();
                        headerFields = ((HttpURLConnection) conn).getHeaderFields();
                    }

                    // A body is read only for a 200 with a known positive length. An unknown
                    // length (-1) or 0 leaves respHeader and respBody null, so the final parse
                    // receives nulls.
                    if ((statuscode == 200) && (contentLength > 0)) {
                        respHeader = new HTTPHeader();
                        respHeader.addAttribute("Content-Length", String.valueOf(contentLength)); //$NON-NLS-1$
                        respHeader.setCode(statuscode);
                        respHeader.setMethod(0);

                        if (headerFields != null) {
                            Set keys = headerFields.keySet();
                            Iterator thisIt = keys.iterator();

                            while (thisIt.hasNext()) {
                                String nextKey = (String) thisIt.next();

                                // HttpURLConnection stores the status line under the null key,
                                // which is skipped here. Multiple values are joined with spaces,
                                // so ["no-cache", "private"] becomes "no-cache private".
                                if (nextKey != null) {
                                    String nextValue = new String();

                                    Iterator theValues = ((List) headerFields.get(nextKey)).iterator();

                                    while (theValues.hasNext()) {
                                        nextValue += (String) theValues.next() + " "; //$NON-NLS-1$
                                    }

                                    respHeader.addAttribute(nextKey, nextValue.trim());
                                }
                            }
                        }

                        respBody = reader.readBody(respHeader, localBufferedReader);
                    }
                } catch (IOException ex) {
                    try {
                        if (this.useSsl) {
                            statuscode = ((HttpsURLConnection) conn).getResponseCode();
                        } else {
                            statuscode = ((HttpURLConnection) conn).getResponseCode();
                        }
                    } catch (ConnectException cex) {
                        statuscode = 0;
                    } catch (SocketException cex) {
                        // ConnectException is a subclass of SocketException and is caught first,
                        // keeping destProxy, so a refused connection moves on to the next proxy.
                        // Any other SocketException clears destProxy, so the statuscode 0 branch
                        // below stops retrying.
                        destProxy = null;
                        statuscode = 0;
                    } catch (IOException cex) {
                        statuscode = 0;
                    }

                } finally {
                    try {
                        if (localBufferedReader != null) {
                            localBufferedReader.close();
                        }
                    } catch (IOException ex) {
                        // do nothing
                    }

                    try {
                        if (localBufferedWriter != null) {
                            localBufferedWriter.close();
                        }
                    } catch (IOException ex) {
                        // do nothing
                    }
                }


                // A 407 always schedules another pass. Credentials are cleared, and the prompt
                // loop runs only if none were taken from the cache on this pass; a null answer
                // from ProxyAuthenticator cancels the retry.
                if (statuscode == 407) {
                    transmitted = true;

                    // authentication
                    if (destProxy != null) {

                        // reset all authentication
                        ProxyAuthenticator.clearCredentials();

                        LOG.trace("Getting authentication for proxy at", destProxy.address().toString()); //$NON-NLS-1$
                        PasswordAuthentication passwdCtrl = null;

                        while ((authUser == null) && (authPassword == null)) {
                            passwdCtrl = null;

                            try {
                                ProxyAuthenticator p = new ProxyAuthenticator(url.toURI());
                                passwdCtrl = p.getPasswordAuthentication();
                            } catch (URISyntaxException e) {
                                LOG.errorWithCause("ServerConnectionThread::doPaosWithProxy:: could not generate URI!", e); //$NON-NLS-1$
                            }

                            // A null result means the prompt was cancelled, and no further pass
                            // is made.
                            if (passwdCtrl == null) {
                                LOG.debug("authentication canceled!"); //$NON-NLS-1$
                                transmitted = false;
                                break;
                            } else {
                                authUser = passwdCtrl.getUserName();
                                authPassword = passwdCtrl.getPassword();
                            }
                        }
                    }
                } else if (statuscode == 0) {
                    // A status of 0 means no response code could be read. With a proxy in use, the
                    // next list entry is tried; noEndpointFound only chooses which message is
                    // logged once the proxies run out.
                    if (destProxy != null) {
                        // try the next proxy in the list
                        transmitted = true;
                        proxycount++;
                        noEndpointFound = true;
                    } else {
                        if (noEndpointFound) {
                            LOG.debug("Neither proxy nor endpoint address are available"); //$NON-NLS-1$
                        } else {
                            LOG.debug("Endpoint address not available"); //$NON-NLS-1$
                        }
                    }
                }
            }
            // build new PAOS Message
            res = PAOSMessage.parse(respHeader, respBody);
            this.message = res;
        }
    }


    /**
     * Runs the PSK SSL exchange through SslPskHttpClient. For a request, doInit opens the session
     * named by sslId and its result is reported to CsiqPAOSInitiator; then doTranceive sends the
     * serialized message, and the raw reply is parsed as an HTTP message. sslStatus holds the
     * latest library result and httpStatus is derived from it. An interrupt check follows each
     * blocking call; when it fires, it sets a fixed status and returns without parsing.
     */
    private void sendSsl() {
        LOG.trace("processing ..."); //$NON-NLS-1$

        if (this.message != null) {

            try {
                ByteArrayOutputStream outData = new ByteArrayOutputStream();
                String host = this.message.getHTTPHeader().getServerHost();
                int port = this.message.getHTTPHeader().getServerPort();

                LOG.debug("client init ..."); //$NON-NLS-1$
                SslPskHttpClient client = new SslPskHttpClient();

                LOG.debug("connection init ... host: " + host + " port: " + port + " sslID: " + this.sslId); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                CsiqVariant csiqVar = null;
                if (this.doRsa && this.isRequest) {
                    LOG.debug("doRsa & isReques -> create an instance of CsiqVariant for serverCert..."); //$NON-NLS-1$
                    csiqVar = new CsiqVariant();
                }

                LOG.debug("going to call client.doInit..."); //$NON-NLS-1$
                if (this.isRequest) {
                    LOG.debug("it is an Request -> init the connection!"); //$NON-NLS-1$
                    // csiqVar is non-null only when doRsa is also true; doInit receives the init
                    // data and a limit argument of 30000.
                    this.sslStatus = client.doInit(host, port, this.sslId, this.initData, 30000L, csiqVar);
                    LOG.trace("client.doInit returned", Integer.toHexString(this.sslStatus)); //$NON-NLS-1$

                    if (this.isInterrupted()) {
                        this.sslStatus = -1593770220;
                        return;
                    } else if (-520028174 == this.sslStatus) {
                        this.sslStatus = -520028401;
                    }

                    if (this.doRsa && this.isRequest) {
                        LOG.debug("copy the server peer certificate..."); //$NON-NLS-1$
                        this.serverCertificate = csiqVar.byteData;
                    }


                    LOG.debug("connection initialized with code: " + Integer.toHexString(this.sslStatus)); //$NON-NLS-1$

                    LOG.trace("going to call setSslState with state", Integer.toHexString(this.sslStatus)); //$NON-NLS-1$

                    // The result of the state report is only logged and does not change the flow.
                    int status = CsiqPAOSInitiator.setSslState(this.sslId, this.sslStatus);

                    if (status != 553648129) {
                        LOG.debug("SSL status indication failed with code " + Integer.toHexString(status)); //$NON-NLS-1$
                    }

                    if (this.sslStatus != 553648129) {
                        // Any init result other than the success value ends the method here. The
                        // six listed codes leave httpStatus at its earlier value, -1 unless it was
                        // set before; every other failure sets it to 404.
                        if ((-520085500 == this.sslStatus) || (-520085471 == this.sslStatus) || (-520085456 == this.sslStatus)
                                || (-520085356 == this.sslStatus) || (-520028402 == this.sslStatus) || (-520028401 == this.sslStatus)) {
                            // these codes leave the HTTP status unchanged
                        } else {
                            this.httpStatus = 404;
                            LOG.debug("connection failed ..."); //$NON-NLS-1$
                        }

                        LOG.debug("an error is accured -> getting out!"); //$NON-NLS-1$
                        return;
                    }
                }

                LOG.debug("no error found -> continue with tranceive ..."); //$NON-NLS-1$

                LOG.debug("doing tranceive ..."); //$NON-NLS-1$

                if (this.isInterrupted()) {
                    this.sslStatus = -1593770220;
                    return;
                }


                LOG.debug("before doTranceive"); //$NON-NLS-1$
                // The request bytes use the platform default charset and the limit argument is
                // 10000; the whole reply collects in outData.
                this.sslStatus = client.doTranceive(this.sslId, this.message.toString().getBytes(), outData, 10000L);
                LOG.trace("after doTranceive", Integer.toHexString(this.sslStatus)); //$NON-NLS-1$


                if (this.isInterrupted()) {
                    this.sslStatus = -1593770220;
                    return;
                }

                // httpStatus is set to 200 or 400 from sslStatus for now and is later replaced by
                // the code in the parsed reply header.
                if (this.sslStatus != 553648129) {
                    this.httpStatus = 400;
                    LOG.debug("tranceive failed ..."); //$NON-NLS-1$
                } else {
                    this.httpStatus = 200;
                    LOG.debug("tranceive succeed ..."); //$NON-NLS-1$
                }

                if ((this.httpStatus == 200) && (outData != null) && (outData.size() > 0)) {

                    // parse data - create a buffered reader - to move in lines through the contents
                    BufferedReader localBufferedReader = null;
                    HttpMessageReader reader = new HttpMessageReader();
                    String body = null;
                    HTTPHeader header = null;

                    LOG.debug("Getting output data stream ...."); //$NON-NLS-1$
                    // The reply is decoded with the platform default charset. readHeader consumes
                    // the header lines first, and readBody then continues on the same reader.
                    localBufferedReader = new BufferedReader(new StringReader(new String(outData.toByteArray())));
                    LOG.debug("Parsing header ...."); //$NON-NLS-1$

                    // read the header
                    header = reader.readHeader(localBufferedReader);

                    if (header != null) {
                        // read the body
                        LOG.debug("Parsing body ...."); //$NON-NLS-1$
                        body = reader.readBody(header, localBufferedReader);
                        LOG.debug("Body is: " + body); //$NON-NLS-1$
                    } else {
                        this.httpStatus = 400;
                        LOG.debug("invalid header in output data ..."); //$NON-NLS-1$
                        return;
                    }

                    // build new PAOS Message
                    this.httpStatus = header.getCode();
                    LOG.debug("Setting result code to: " + this.httpStatus); //$NON-NLS-1$
                    this.responseBody = body;

                    // Without parseResponse, message keeps the request and only responseBody
                    // carries the reply.
                    if (this.parseResponse) {
                        PAOSMessage res = PAOSMessage.parse(header, body);
                        this.message = res;
                    }
                } else {
                    // This branch is also reached when the transceive failed (httpStatus 400), not
                    // only when the reply was empty.
                    LOG.info("Output data is null!"); //$NON-NLS-1$
                }
            } catch (IOException ex) {
                LOG.debug(ex.getMessage());
                LOG.errorWithCause("Connection failed 1: ", ex); //$NON-NLS-1$
            } catch (Throwable ex) {
                LOG.debug(ex.getMessage());
                LOG.errorWithCause("Connection failed 2:", ex); //$NON-NLS-1$
            }
        }
    }


    /**
     * Returns the entry at position count in the ProxyFinder list for the endpoint, or null once
     * count reaches the list size; a two-entry list gives null for count 2. The caller also maps
     * DIRECT and NO_PROXY results to null.
     */
    private static Proxy findProxy(URI endpoint, int count) {
        Proxy selectedProxy = null;

        LOG.trace("calling findProxy for URI: ", endpoint.toASCIIString()); //$NON-NLS-1$
        List proxies = (new ProxyFinder(ProxySelector.getDefault())).select(endpoint);

        if (proxies.size() > count) {
            selectedProxy = (Proxy) proxies.get(count);
        }

        return selectedProxy;
    }


    /**
     * The interrupt flag is set before the session is released, so the isInterrupted checks in
     * sendSsl that follow a blocking call see it. doRelease runs on a new SslPskHttpClient keyed
     * only by sslId, and the flag is set once more afterwards.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        SslPskHttpClient client = new SslPskHttpClient();
        client.doRelease(this.sslId);
        super.interrupt();
    }

}
