/*
 * Supplies proxy credentials to the JDK's authentication hook, keeping one username, password and
 * proxy URI in static fields that every instance shares. The constructor fills the credentials
 * from system properties chosen by the proxy URI's scheme, unless credentials are already cached
 * for the same scheme, host and port. getPasswordAuthentication then hands them out, prompting
 * with a dialog only when both are still null.
 */
package com.fenvibex.ecard.paos.client.proxy;

import jdk8.security.auth.callback.DialogCallbackHandler;

import com.fenvibex.log.AppLogger;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URI;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * This class overrides the java.net.Authenticator class and takes care of
 * proxy authentication. It queries the environment for authentication
 * credentials. If credentials are found no dialog is shown, otherwise
 * a dialog pops up to prompt the user for proxy credentials.
 */
public class ProxyAuthenticator extends Authenticator {

    public static AppLogger log = AppLogger.getLogger(ProxyAuthenticator.class);

    /**
     * The user name for proxy authentication
     */
    private static String username = null;

    /**
     * The password for proxy authentication
     */
    private static char[] password = null;

    /**
     * The (socks, http or https, whatever) uri
     */
    private static URI proxyUri = null;


    public ProxyAuthenticator(URI uri) {
        super();
        log.trace("ctor");
        if(!isCachedFor(uri))
        {
            // Clearing first means a scheme with no branch below, such as ftp, leaves both values
            // null, so the first request prompts.
            clearCredentials();
            String protocol = uri.getScheme();
            if (protocol == null)
                protocol = "http";
            log.trace("Proxy URI has scheme: ",  protocol);

            if (protocol.equalsIgnoreCase("http"))
            {
                username = System.getProperty("http.proxyUsername");
                // If only the username property is set, later requests neither prompt nor
                // authenticate: prompting needs both null and answering needs both set.
                if (System.getProperty("http.proxyPassword") != null)
                    password = System.getProperty("http.proxyPassword").toCharArray();
            }
            else if (protocol.equalsIgnoreCase("https"))
            {
                username = System.getProperty("https.proxyUsername");
                if (System.getProperty("https.proxyPassword") != null)
                    password = System.getProperty("https.proxyPassword").toCharArray();
            }
            else if (protocol.equalsIgnoreCase("socket"))
            {
                username = System.getProperty("socks.ProxyUsername");
                if (System.getProperty("socks.ProxyPassword") != null)
                    password = System.getProperty("socks.ProxyPassword").toCharArray();
            }
        }
        // Stored even on a cache hit, so the next isCachedFor compares against this URI.
        proxyUri = uri;
    }


    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        // Once the dialog has filled the values, later requests reuse them instead of prompting
        // again.
        if(username == null && password == null) {
            log.debug("Got authentication request. Invoking dialog ....");
            promptCredentials();
        } else {
            log.debug("Got authentication request. Using former entered/detected values ...");
        }
        PasswordAuthentication pwa = null;
        // A null result tells the JDK that no credentials are offered.
        if(username != null && password != null)
            pwa = new PasswordAuthentication(username, password);
        return pwa;
    }


    /**
     * Static, so clearing affects every instance and forces the next uncached request to prompt.
     */
    public static void clearCredentials()
    {
        log.debug("processing ...");
        username = null;
        password = null;
    }


    public static boolean isCachedFor(URI uri)
    {
        boolean check = false;
        log.trace("processing ...");
        if(proxyUri != null && username != null && password != null)
        {
            // A missing scheme is compared as http, matching the constructor's default.
            String cachedScheme = proxyUri.getScheme() == null ? "http" : proxyUri.getScheme();
            String scheme = uri.getScheme() == null ? "http" : uri.getScheme();
            if(cachedScheme.equalsIgnoreCase(scheme))
                if(proxyUri.getHost().equalsIgnoreCase(uri.getHost()))
                    if(proxyUri.getPort() == uri.getPort())
                        check = true;
        }
        return check;
    }


    /**
     * Pops up a dialog with username and password fields.
     */
    private void promptCredentials() {
        log.trace("processing ...");
        DialogCallbackHandler dlg = new DialogCallbackHandler();
        NameCallback nameCallback = new NameCallback("Name    :");
        PasswordCallback passwordCallback = new PasswordCallback("Password:", false);
        Callback callbacks[] = new Callback[] {
            nameCallback, passwordCallback
        };

        try {
            // An UnsupportedCallbackException is swallowed and the callbacks are read anyway, so
            // whatever they hold becomes the shared credentials.
            dlg.handle(callbacks);
        } catch (UnsupportedCallbackException e) {
            // unsupported callbacks are ignored
        }

        username = nameCallback.getName();
        password = passwordCallback.getPassword();
    }
}
