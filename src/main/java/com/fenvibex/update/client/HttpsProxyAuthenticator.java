package com.fenvibex.update.client;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Supplies the HTTPS proxy user and password from the system properties to the proxy's requests
 * made to this authenticator.
 */
public class HttpsProxyAuthenticator extends Authenticator
{
	final UpdateChecker updateChecker;
	final String username;
	final String password;
	
	HttpsProxyAuthenticator(final UpdateChecker _updater, final String _username, final String _password) {
		 updateChecker = _updater;
		 username = _username;
		 password = _password;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		// A server's request gets no proxy credentials.
		if (getRequestorType() != RequestorType.PROXY) {
			return null;
		}
		// A new char array is built from the password on each call.
		return new PasswordAuthentication(username,
				password.toCharArray());
	}

	// 001's framework-update check (security.config.update.check.UpdateChecker) installs this
	// authenticator too
	public HttpsProxyAuthenticator(final com.fenvibex.security.config.update.check.UpdateChecker _checker,
			final String _username, final String _password) {
		this((UpdateChecker) null, _username, _password);
	}
}
