/*
 * Opens TLS-PSK connections through native methods, keeps their handles in a shared SessionCache
 * keyed by connection id, and exchanges HTTP-style messages over them. doInit reuses a cached
 * handle; otherwise initRemote opens a socket, directly or through an HTTPS CONNECT or SOCKS5
 * tunnel chosen from JVM system properties, and initPSK or initRSAPSK completes the handshake
 * before the handle is stored. doTranceive writes one request and reads in BUFFER_SIZE chunks
 * until the HTTP header and Content-Length show the message is complete. doRelease drops the id
 * from the cache and releases the native handle.
 */
package com.fenvibex.net.ssl;

import com.fenvibex.converters.Base642;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.exception.HeaderParseException;
import com.fenvibex.ecard.paos.io.HttpMessageReader;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.log.AppLogger;
import com.fenvibex.net.ssl.socks.SocksAuthMethod;
import com.fenvibex.net.ssl.socks.SocksClient;
import com.fenvibex.net.ssl.socks.SocksErrorType;
import com.fenvibex.net.ssl.socks.SocksException;
import com.fenvibex.net.ssl.socks.SocksVersion;
import com.fenvibex.net.ssl.socks.UserPassAuthenticator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;

/**
 * Class <code>CsiqSslPskClient</code> represents the interface to setup an SSL
 * connection over PSK algorithm and to send requests over that connection.
 */
@SuppressWarnings("restriction")
public class CsiqSslPskClient
{
	/** The application logger */
    public static AppLogger log = AppLogger.getLogger(CsiqSslPskClient.class);
    
    /**
     * Size requested for each native read in doTranceive; a read returning fewer bytes triggers a
     * header parse.
     */
    public static final long BUFFER_SIZE = 1024;
    /**
     * How many bytes doTranceive will buffer without a parsable HTTP header before it stops with
     * -520028161.
     */
    public static final long MAXIMUM_HEADER_LENGTH = 8192;
    private static boolean m_bIsInitialized = false;
    /**
     * Fallback ports used when the SOCKS or HTTPS proxy port property is missing, not numeric or
     * not positive.
     */
    public static final int PROXY_DEF_SOCKSPORT = 1080;
    public static final int PROXY_DEF_HTTPPORT = 80;
    /**
     * Standard JVM proxy property names read in initRemote; the HTTPS proxy wins when both it and
     * a SOCKS proxy are set.
     */
    public static final String SYS_PROXY_HTTPSHOST = "https.proxyHost";
    public static final String SYS_PROXY_HTTPSPORT = "https.proxyPort";
    public static final String SYS_PROXY_HTTPSUSER = "https.proxyUser";
    public static final String SYS_PROXY_HTTPSPASS = "https.proxyPassword";
    public static final String SYS_PROXY_SOCKSHOST = "socksProxyHost";
    public static final String SYS_PROXY_SOCKSPORT = "socksProxyPort";
    public static final String SYS_PROXY_SOCKSUSER = "java.net.socks.username";
    public static final String SYS_PROXY_SOCKSPASS = "java.net.socks.password";
    /**
     * Used as the SOCKS user name when java.net.socks.username is not set.
     */
    public static final String SYS_PROXY_USER = "user.name";

    /**
     * Static, so connection ids and their native handles are shared by every instance in the JVM.
     */
    protected static SessionCache m_objRepo = SessionCache.getInstance();

    /**
     * 
     * @param host String
     * @param port int
     * @param hostName String
     * @param timeout long
     * @param ret CsiqVariant
     * @return
     */
    public native int init(final String host, int port, final String hostName,
            final long timeout, CsiqVariant ret);

    /**
     * 
     * @param sslHandle long
     * @param psk String
     * @param inLen CsiqVariant
     * @param timeout long
     * @return
     */
    public native int initPSK(final long sslHandle, final String psk,
            CsiqVariant inLen, final long timeout);

    /**
     * 
     * @param sslHandle long
     * @param psk String
     * @param inLen CsiqVariant
     * @param timeout long
     * @return
     */
    public native int initRSAPSK(final long sslHandle, final String psk,
            CsiqVariant inLen, final long timeout);
    
    
    /**
     * 
     * @param sslHandle
     * @return
     */
    public native int release(final long sslHandle);

    /**
     * 
     * @param sslHandle long
     * @param ret CsiqVariant
     * @param timeout long
     * @return
     */
    public native int write(final long sslHandle, CsiqVariant ret,
            final long timeout);

    /**
     * 
     * @param sslHandle
     * @param ret
     * @param timeout
     * @return
     */
    public native int read(final long sslHandle, CsiqVariant ret,
            final long timeout);

    /**
     * 
     * @param host
     * @param port
     * @param connectionHandleId
     * @param proxyPw
     * @param timeout
     * @param certificate
     * @return
     */
    public int doInit(final String host, final int port, final String connectionHandleId,
            final byte[] proxyPw, final long timeout, CsiqVariant certificate)
    {
        int statusCode = -520028161;
        log.trace("processing...");

        // A positive handle means this id already has a session, so no new connection is made and
        // 553648129, the value doRelease names ERR_OK, is returned.
        long sslHandle = m_objRepo.lookup(connectionHandleId);
        if (sslHandle > 0)
        {
            log.debug("got handle id < 0 -> returning with success");
            statusCode = 553648129;
            return statusCode;
        }
        
        CsiqVariant inLen = new CsiqVariant();
        // The converted proxyPw bytes go into the PSK init call through this variant; after
        // initRSAPSK its byteData is copied into certificate, so it also serves as an output.
        final CsiqVariant pw_var = new CsiqVariant(ByteConverter.convert(proxyPw));
        
        log.debug("going to call initRemote...");

        statusCode = initRemote(host, port, inLen, timeout);
        log.debug("initRemote delivers: " + Integer.toHexString(statusCode));
        // initRemote must return 553648129 and leave a type 1 variant with a non-negative handle
        // in longValue; otherwise no PSK step runs and initRemote's status is returned.
        if ((553648129 == statusCode) && (null != inLen)
                && (1 == inLen.type) && (0 <= inLen.longValue))
        {
            log.info("Connection handle: " + inLen.longValue + " for id: "
                    + connectionHandleId);
            // A non-null certificate variant selects the RSA-PSK handshake and receives its data,
            // null selects plain PSK; the connection id is passed as the psk argument in both
            // cases.
            if (certificate != null)
            {
                log.debug("going to call initRSAPSK...");
                statusCode = initRSAPSK(inLen.longValue, connectionHandleId,
                        pw_var, timeout);
                log.trace("initRSAPSK returned",
                        Integer.toHexString(statusCode));
                certificate.setValue(pw_var.byteData);
            }
            else
            {
                log.debug("going to call initPSK...");
                statusCode = initPSK(inLen.longValue, connectionHandleId, pw_var,
                        timeout);
                log.trace("initPSK returned", Integer.toHexString(statusCode));
            }

            // Only a finished handshake is cached; on failure the native handle is released at
            // once so no half-set-up handle is left behind.
            if (553648129 == statusCode)
            {
                m_objRepo.store(connectionHandleId, inLen.longValue);
                log.info("SSL connection stored for ID: " + connectionHandleId);
            }
            else
            {
                release(inLen.longValue);
                log.info("No initPSK for ID: " + connectionHandleId);
            }
        }
        else
        {
            log.info("No connection handle for ID: " + connectionHandleId);
        }

        return statusCode;
    }

    /**
     * This method establishes the network connection.
     *  
     * @param hostname
     * @param port
     * @param ret
     * @param timeout
     * @return
     */
    private int initRemote(final String hostname, final int port, final CsiqVariant ret, final long timeout)
    {
        // Fills ret with the native handle via init: without proxy properties it connects straight
        // to hostname; with a proxy it connects to the proxy, passes the real hostname as the
        // third argument, and then builds a tunnel over that handle.
        int statusCode = -520028161;
        
        // Proxy handling (HTTPS or SOCKS)
        String httpsProxyHost = System.getProperty(SYS_PROXY_HTTPSHOST);
        String socksProxyHost = System.getProperty(SYS_PROXY_SOCKSHOST);

        // Create the Destination Socket Address
        final InetSocketAddress connectTo = new InetSocketAddress(hostname, port);
        
        if (null == httpsProxyHost && null == socksProxyHost)
        {
            // Connect directly
            statusCode = this.init(hostname, port, hostname, timeout, ret);
        }
        else
        {
            String proxyHost = null;
            int proxyPort = -1;
            
            boolean bHasCredentials = false;
            String proxyUser = null;
        	String proxyPass = null;
            
            if (null != httpsProxyHost)
            {
                // Retrieve proxy-host & -port
                proxyHost = httpsProxyHost;
                final String pPort = System.getProperty(SYS_PROXY_HTTPSPORT);

                try
                {
                    // A missing property makes Integer.valueOf throw, which falls to -1 and then
                    // to PROXY_DEF_HTTPPORT; e.g. "8080" gives 8080, while "abc" or "0" gives 80.
                    proxyPort = Integer.valueOf(pPort).intValue();
                }
                catch (Throwable t)
                {
                    proxyPort = -1;
                }
                
                if (proxyPort <= 0)
                {
                    proxyPort = PROXY_DEF_HTTPPORT;
                }

                // Retrieve credentials
                proxyUser = System.getProperty(SYS_PROXY_HTTPSUSER);
                proxyPass = System.getProperty(SYS_PROXY_HTTPSPASS);
            }
            else if (null != socksProxyHost)
            {
                // Retrieve proxy-host & -port
                proxyHost = socksProxyHost;
                final String pPort = System.getProperty(SYS_PROXY_SOCKSPORT);

                try
                {
                    // Same fallback as the HTTPS branch but to PROXY_DEF_SOCKSPORT, so an unset or
                    // invalid socksProxyPort gives 1080.
                    proxyPort = Integer.valueOf(pPort).intValue();
                }
                catch (Throwable t)
                {
                    proxyPort = -1;
                }
                
                if (proxyPort <= 0)
                {
                    proxyPort = PROXY_DEF_SOCKSPORT;
                }

                // Retrieve credentials
                proxyUser = System.getProperty(SYS_PROXY_SOCKSUSER);
                if (null == proxyUser)
                {
                    // alternative user-name path, if no user was set ..
                    proxyUser = System.getProperty(SYS_PROXY_USER);
                }
                proxyPass = System.getProperty(SYS_PROXY_SOCKSPASS);
            }

            // Now, if we have credentials, then allow for authentication
            bHasCredentials = (null != proxyUser && null != proxyPass);
            // Authenticator.setDefault replaces the JVM-wide default, which establishHttpTunnel
            // later queries through requestPasswordAuthentication; the flag also decides whether
            // SOCKS offers user/password authentication.
            if (bHasCredentials)
            {
                // With credentials, start using the authenticator
                Authenticator.setDefault(new CredentialsAuthenticator(this, proxyUser, proxyPass));
            }
            
            // Connect through the proxy
            InetSocketAddress proxyTo = new InetSocketAddress(proxyHost, proxyPort);
            // isUnresolved guards getAddress, which is null for an unresolved address.
            log.debug("Using proxy at: " + (proxyTo.isUnresolved() ? proxyHost : proxyTo.getAddress().getHostAddress()) + ":" + proxyTo.getPort());
            statusCode = this.init(proxyHost, proxyPort, hostname, timeout, ret);

            // A tunnel is only tried on a handle that init produced; if tunnelling succeeds,
            // init's own status stays the result.
            if (null != ret && (1 == ret.type) && (-1 < ret.longValue))
            {
                try
                {
                	if(null != httpsProxyHost)
                	{
                		establishHttpTunnel(connectTo, proxyTo, ret.longValue);
                	}
                	else if(null != socksProxyHost)
                	{
                		establishSocksTunnel(connectTo, proxyTo, ret.longValue, bHasCredentials);
                	}
                }
                catch (SocksException ex)
                {
                    ex.getErrorType().getCode();
                    log.error("Could not establish connection due to: " + ex.getErrorType().name());
                	// A failed tunnel releases the handle, which is connected only to the proxy,
                	// and reports -520028360.
                	release(ret.longValue);
					statusCode = -520028360;
                }
                catch (Throwable t)
                {
                    log.error("Could not establish connection due to: " + t.getMessage());
                	release(ret.longValue);
					statusCode = -520028360;
                }
                
            }
            else
            {
                log.error("No connection handle!");
                // Without a handle there is nothing to release.
                statusCode = -520028360;
            }
        }
        return statusCode;
    }
    
    /**
     * This method establishes a SOCKS tunnel with the given proxy.
     * 
     * @param dest
     * @param proxy
     * @param handle
     * @param authRequired
     * @throws SocksException
     * @throws IOException
     */
    private void establishSocksTunnel(final InetSocketAddress dest, final InetSocketAddress proxy, final long handle, final boolean authRequired) throws SocksException, IOException
    {
        // Methods
        final SocksAuthMethod[] methods;
        // USERPASS is offered only when initRemote found both a proxy user and a password; NONE is
        // always offered first.
        if (authRequired)
        {
        	methods = new SocksAuthMethod[] { SocksAuthMethod.NONE, SocksAuthMethod.USERPASS };
        }
        else
        {
        	methods = new SocksAuthMethod[] { SocksAuthMethod.NONE };
        }
        
        // Now, create the client
        final SocksClient client = new SocksClient(SocksVersion.V5, handle, proxy, dest, methods);
        
        // Authenticate
        client.authenticate(new UserPassAuthenticator());
        // When isAuthenticated is false, connect is never called and the method returns normally.
        if (client.isAuthenticated())
        {
            // Now, try to establish a connection
            client.connect();
            
    		log.debug("Authentication passed!");
    		
    		if (client.isConnected())
    		{
        		log.debug("Connection established!");
    		}
        }
    }
    
    /**
     * This method establishes a HTTP tunnel with the given proxy.
     * 
     * @param dest
     * @param proxy
     * @param handle
     * @throws IOException
     * @throws SocksException
     */
    private void establishHttpTunnel(final InetSocketAddress dest, final InetSocketAddress proxy, final long handle) throws IOException, SocksException
    {
        // Now, try to establish a HTTP Tunnel through the proxy!
    	final StringBuffer hostPort = new StringBuffer(dest.getHostName());
    	// A non-positive port falls back to 80, so the request line reads e.g. "CONNECT host:443
    	// HTTP/1.1" or "CONNECT host:80 HTTP/1.1".
    	if(dest.getPort() > 0)
    	{
    		hostPort.append(":").append(dest.getPort());
    	}
    	else
    	{
    		hostPort.append(":").append(80);
    	}
    	final StringBuffer sb = new StringBuffer("CONNECT ").append(hostPort).append(" HTTP/1.1\n");
    	
    	// One Host-Header please
    	sb.append("Host: ").append(hostPort).append("\n");
    	
    	// General was ok ... now also try to retrieve user name & pass (HTTP)
    	int nPort = proxy.getPort();
		if (nPort <= 0)
		{
			nPort = PROXY_DEF_HTTPPORT;
		}
		// Asks the JVM default Authenticator, such as the one installed by initRemote, for proxy
		// credentials; with no default set this yields null and the Proxy-Authorization header is
		// left out.
		final PasswordAuthentication pw = Authenticator.requestPasswordAuthentication(proxy.getAddress(), nPort, "HTTP", "Credentials required for proxy connection", "http");
		HTTPHeader header = null;
        final HttpMessageReader reader =  new HttpMessageReader();
		int status = -1;
		
		// Do we have a properly defined pw?
		if (null != pw)
		{
			// Now, generate Base64 authentication string!
			final String usr = pw.getUserName();
			final String pwd = new String(pw.getPassword());
			
			// Create Base64 encoded stuff (Java way!)
			final String usrPass = Base642.encode((usr + ":" + pwd).getBytes("ISO-8859-1"));
			
			// The value is Base642.encode of "user:password" taken as ISO-8859-1 bytes.
			sb.append("Proxy-Authorization: Basic ").append(usrPass).append("\n");
		}
		else
		{
			log.debug("No authentication details present, skipping authentication header!");
		}
		
		// Execute the HTTP Connection (with the automatically generated Host Header)
		sb.append("\n");
		
		// Credentials are masked in the log
		log.debug("Sending request: >" + sb.toString().replaceAll("Proxy-Authorization: Basic [^\n]*", "Proxy-Authorization: Basic ***") + "<");
		
		// Contact proxy ... by simply sending a CONNECT PDU ...
		final ByteArrayOutputStream response = new ByteArrayOutputStream(); 
        // Sends the CONNECT request through the same write and read loop used for normal traffic,
        // with a timeout of 1000; the outcome is judged only from the header parsed below.
        doTranceive(handle, sb.toString().getBytes(), response, 1000);
		
		log.debug("Got response: >" + new String(response.toByteArray()) + "<");
		
		final BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(response.toByteArray())));
		
		try
		{
			header = reader.readHeader(br);
		}
		catch (HeaderParseException ex)
		{
			// Turned into a SocksException so initRemote's handler releases the handle and reports
			// -520028360.
			throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Proxy response does not carry a valid HTTP header!");
		}
		
		// The request was valid ...
		status = header.getCode();
		
		// Now, is the response code 2xx?
		if (status >=200 && status < 300)
		{
			// Any status from 200 to 299 means the proxy accepted CONNECT; 407 becomes
			// AUTHENTICATION_FAILED and every other code UNEXPECTED_PROTOCOLRESULT.
			log.debug("Tunnel established!");
		}
		else if (status == 407)
		{
			throw new SocksException(SocksErrorType.AUTHENTICATION_FAILED, "Authentication failed!");
		}
		else
		{
			throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Unknown result code: " + status);
		}
    }
    
    /**
     * 
     * @param connectionHandleId
     * @return
     */
    public boolean isInitialized(String connectionHandleId)
    {
        // Same positive-handle test as doInit, so this tells whether doInit would reuse a session.
        if (m_objRepo.lookup(connectionHandleId) > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * 
     * @param connectionHandleId
     * @return
     */
    public int doRelease(String connectionHandleId)
    {
        final int ERR_OK = 553648129;
        final int ERR_INVALID = -520028174;

        int nStatus = ERR_OK;

        // Removing the entry first means later lookups no longer find the handle; a negative
        // result from removeEntry is answered with ERR_INVALID and release is not called.
        long sslHandle = m_objRepo.removeEntry(connectionHandleId);
        if (sslHandle >= 0)
        {
            release(sslHandle);
            nStatus = ERR_OK;
        }
        else
        {
            nStatus = ERR_INVALID;
        }

        return nStatus;
    }

    /**
     * 
     * @param sslHandle
     * @param inData
     * @param outStream
     * @param timeout
     * @return
     */
    public int doTranceive(long sslHandle, byte[] inData,
            ByteArrayOutputStream outStream, long timeout)
    {
        int ret;

        // Do we have an out-stream?
        if (null == outStream)
        {
            // A null outStream is rejected with -520028164 before any I/O; a negative handle skips
            // all I/O and returns -520028161.
            return -520028164;
        }
        else
        {
            ret = -520028161;
        }

        log.debug("Read ssl handle: " + sslHandle 
                        + " for connection handle: " + sslHandle);
        if (sslHandle >= 0)
        {
            // write reports the bytes sent in inVar.longValue, which is compared with
            // inData.length; anything short of the whole request returns -520028172 without
            // reading.
            final CsiqVariant inVar = new CsiqVariant(inData);

            log.debug("Writing out " + inVar.byteData.length + " bytes!");

            // initial databuffer to transmit
            final int nStatus = write(sslHandle, inVar, timeout);

            // sending of request was ok ...
            if (553648129 == nStatus && inVar.longValue == inData.length)
            {
            	// Both stay -1 until a header parses; headerLength comes from
            	// reader.getHeaderLength and contentLength from the Content-Length attribute.
            	long contentLength = -1;
            	long headerLength = -1;
            	
            	final ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
                // bStop never changes, so the loop ends only through a break: an error, too much
                // data without a header, or a complete message.
                final boolean bStop = false;

                // Read until none is left
                do
                {
                	// Create-copy after each round!
                    final CsiqVariant outVar = new CsiqVariant(BUFFER_SIZE);
                    
                    log.debug("Trying to read with a maximum of " + BUFFER_SIZE + " bytes!");

                    // do data I/O
                    final int nRead = read(sslHandle, outVar, timeout);

                    // A failed read or an empty chunk ends the loop with -520028172, even when
                    // earlier chunks are buffered; nothing reaches outStream then.
                    if (nRead == 553648129 && null != outVar.byteData
                            && 0 < outVar.byteData.length)
                    {
                        log.debug("Read " + outVar.byteData.length + " bytes!");

                    	// Add to buffer!
                    	try
                    	{
                    		// Each chunk is appended before any header check, so a header split
                    		// across reads is parsed once it is complete.
                    		dataBuffer.write(outVar.byteData);
                    	}
                    	catch (IOException ex)
                    	{
                            log.errorWithCause("IOException: ", ex);
                            ret = -520028161;
                    		break;
                    	}
                        
                    	// Check for the header ...
                    	if(headerLength < 0 && outVar.byteData.length != BUFFER_SIZE)
                    	{
                            // Parsing happens only while no header is known and after a chunk
                            // shorter than BUFFER_SIZE; e.g. reads of 1024, 1024 and 300 bytes
                            // parse once, over all 2348 buffered bytes.
                            log.debug("Archived data exceeds maximum header length -> trying to parse ...");
                            // Parse the HTTP stuff and retrieve the content length!
                            final HttpMessageReader reader =  new HttpMessageReader();
                            // The whole buffer is parsed again from its start each time, decoded
                            // with the platform charset by ByteArrayOutputStream.toString.
                            final BufferedReader br = new BufferedReader(new StringReader(dataBuffer.toString()));
                    		HTTPHeader header = null;
                            
                            try
                            {
                        		log.debug("Parsing header ....");
                        		header = reader.readHeader(br);
                        		headerLength = reader.getHeaderLength();
                                log.debug("Got header with size: " + headerLength);
                        	}
                        	catch (HeaderParseException ex)
                        	{
                        		// Header was invalid ...
                        		log.debug("No valid HTTP header yet!");
                        		// While the buffer holds at most MAXIMUM_HEADER_LENGTH bytes, an
                        		// unparsable header just means more data is needed: continue jumps
                        		// to the loop test, which is always true, and the next chunk is
                        		// read.
                        		if(dataBuffer.size() > MAXIMUM_HEADER_LENGTH)
                        		{
                            		log.debug("No valid HTTP header found in first " + MAXIMUM_HEADER_LENGTH + " bytes!");
                            		ret = -520028161;
                        			break;
                        		}
                        		else
                        		{
                        			continue;
                        		}
                        	}
                        	catch (IOException ex)
                        	{
                        		log.debug("Got IOE! ");
                        		ret = -520028161;
                        		break;
                        	}
                            
                        	if(null != header && null != header.getAttributes())
                        	{
                                // Header has properly been found ...
                                final String sLen = header.getAttributes().get("Content-Length");
                                
                                // Without Content-Length the data read so far is taken as the
                                // whole message and copied to outStream with 553648129.
                                if (sLen == null)
                                {
                                	log.debug("No content length specified -> assuming no chunking -> success!");
                                	ret = 553648129;
                                	try
                                	{
                                		outStream.write(dataBuffer.toByteArray());
                                	}
                                	catch (IOException ex)
                                	{
                                        log.errorWithCause("IOException: ", ex);
                                	}
                                	break;
                                }

                           		try
                           		{
                           			// Did we get it?
                           			contentLength = Long.parseLong(sLen);
                           			log.debug("Content length of body is: " + contentLength);
                           		}
                           		catch (Exception ex)
                           		{
                                    log.errorWithCause("Exception: ", ex);
                                    ret = -520028161;
                                    break;
                           		}
                        	}
                    	}

                    	// Check if we are able to process!
                        if(contentLength >= 0 && headerLength > 0)
                        {
                    		// Done once header plus body are buffered; e.g. a 120-byte header with
                    		// Content-Length 500 needs at least 620 bytes, and any extra bytes are
                    		// copied to outStream too.
                    		if(dataBuffer.size() >= contentLength + headerLength)
                    		{
                        		log.debug("Currently available data size matched expected result size -> success!");
                        		ret = 553648129;
                            	try
                            	{
                            		outStream.write(dataBuffer.toByteArray());
                            	}
                            	catch (IOException ex)
                            	{
                                    log.errorWithCause("IOException: ", ex);
                            	}
                        		break;
                    		}
                    	}
                    }
                    else
                    {
                        // Received an error result or no data
                        ret = -520028172;
                        break;
                    }

                }
                while (!bStop);
            }
            else
            {
                ret = -520028172;
                log.info("Write aborted with code: " + nStatus + " at size: " + inVar.longValue + " (should be: " + inData.length + ")");
            }
        }

        if (null != outStream)
        {
            // guess we got something ..
            log.debug("Got data length: " + outStream.size());
        }
        else
        {
            log.debug("Got NULL data");
        }

        return ret;
    }

    /**
     * 
     * @param connectionHandleId
     * @param reqData
     * @param outStream
     * @param optional
     * @return
     */
    public int doTranceive(String connectionHandleId, byte[] reqData,
            ByteArrayOutputStream outStream, long optional)
    {
        // Looks the id up in the shared cache; if the value it returns is negative, doTranceive
        // skips I/O and returns -520028161.
        return doTranceive(m_objRepo.lookup(connectionHandleId), reqData, outStream,
                optional);
    }

    private String strToHex(String input)
    {
        StringBuffer sb = new StringBuffer();

        int len = input.length();
        for (int i = 0; i < len; i++)
        {
            sb.append(Integer.toHexString(input.charAt(i)));
        }

        return sb.toString();
    }

}
