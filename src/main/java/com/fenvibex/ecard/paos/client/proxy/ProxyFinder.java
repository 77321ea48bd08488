package com.fenvibex.ecard.paos.client.proxy;

import com.fenvibex.log.AppLogger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

/**
 * Wrapper class for default JDK ProxySelector.
 * The implementation checks for the proxy to use by first calling the
 * default's ProxySelector select() method. A list containing "NO_PROXY"
 * as single element is treated as an empty result.
 * 
 * If the default ProxySelector returns no result, the system properties
 * http.proxyHost and http.proxyPort (https.proxyHost/https.proxyPort or
 * socksProxyHost/socksProxyPort respectively) are queried to find
 * explicitly configured proxies.
 */
public class ProxyFinder extends java.net.ProxySelector{

    public static AppLogger log = AppLogger.getLogger(ProxyFinder.class);

    /**
     * System default proxy selector
     */
    private ProxySelector delegate = null;


    /**
     * Constructor
     *
     * @param ps The system default, on which we relay
     */
    public ProxyFinder(ProxySelector ps) {
        super();
        log.trace("ctor");
        // With a null delegate, select relies only on the proxy system properties.
        delegate = ps;
    }


    /* (non-Javadoc)
     * @see java.net.ProxySelector#select(java.net.URI)
     */
    @Override
    public List<Proxy> select(URI uri) {
        log.trace("processing ... ");
        if(uri == null)
            throw new IllegalArgumentException("URI cannot be null!");

        List<Proxy> proxies = new LinkedList<Proxy>();
        if(delegate != null){
            // copy, since the delegate may return an unmodifiable list
            proxies = new LinkedList<Proxy>(delegate.select(uri));
            // A lone NO_PROXY means the delegate found nothing, so it is dropped to trigger the
            // fallback; NO_PROXY alongside real proxies is kept.
            if(proxies.size() == 1 && proxies.get(0).equals(Proxy.NO_PROXY))
                proxies.remove(0);
        }

        // Fall back to the proxy system properties
        if(proxies.size() == 0)
        {
            log.debug("Default ProxySelector returned no results. Using own implementation!");
            // Scheme matching ignores case and surrounding spaces.
            String protocol = uri.getScheme().trim().toLowerCase();
            if(protocol.equals("http"))
            {
                log.debug("scheme is http");
                String host = System.getProperty("http.proxyHost");
                String sport = System.getProperty("http.proxyPort");
                if(host != null)
                {
                    log.debug("Got proxy for HTTP!");
                    // Without http.proxyPort the port defaults to 8080; a non-numeric value throws
                    // NumberFormatException out of select.
                    int port = 8080;
                    if(sport != null)
                        port = Integer.parseInt(sport);
                    Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                    proxies.add(p);
                }
            }
            else if(protocol.equals("https"))
            {
                log.debug("scheme is https");
                String host = System.getProperty("https.proxyHost");
                String sport = System.getProperty("https.proxyPort");
                if(host != null)
                {
                    log.debug("Got proxy for HTTPS!");
                    int port = 8080;
                    if(sport != null)
                        port = Integer.parseInt(sport);
                    // HTTPS still goes through an HTTP-type proxy, with the same 8080 default.
                    Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                    proxies.add(p);
                }
            }
            else if(protocol.equals("socket"))
            {
                log.debug("scheme is socket");
                // The socket scheme uses the socksProxyHost and socksProxyPort properties, default
                // port 1080.
                String host = System.getProperty("socksProxyHost");
                String sport = System.getProperty("socksProxyPort");
                if(host != null)
                {
                    log.debug("Got proxy for SOCKS!");
                    int port = 1080;
                    if(sport != null)
                        port = Integer.parseInt(sport);
                    Proxy p = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
                    proxies.add(p);
                }
            }
            // Oh oh ... no proxies ...
            if(proxies.size() == 0)
                proxies.add(Proxy.NO_PROXY);
        }
        // The list is never empty: when the fallback finds nothing it holds NO_PROXY alone,
        // meaning a direct connection.
        return proxies;
    }


    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException ioe) {
        log.trace("processing ...");
        if(uri == null || address == null || ioe == null)
            throw new IllegalArgumentException("None of the parameters must be null!");
        log.debug("Connect to proxy failed!");
        // Recording the failure is left entirely to the delegate, if there is one.
        if(delegate != null)
            delegate.connectFailed(uri, address, ioe);
    }


}
