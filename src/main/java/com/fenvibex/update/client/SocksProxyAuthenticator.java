package com.fenvibex.update.client;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Supplies the SOCKS user and password from the system properties to the SOCKS proxy's requests
 * made to this authenticator.
 */
public class SocksProxyAuthenticator extends Authenticator
{
	final UpdateChecker updateChecker;
	final String username;
	final String password;
	
	SocksProxyAuthenticator(final UpdateChecker _updater, final String _username, final String _password) {
		 updateChecker = _updater;
		 username = _username;
		 password = _password;
	}
	
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		// The JDK asks for SOCKS credentials with the protocol SOCKS5; a server's request gets none.
		if (!"SOCKS5".equals(getRequestingProtocol())) {
			return null;
		}
		// A new char array is built from the password on each call.
		return new PasswordAuthentication(username,
				password.toCharArray());
	}

	// 001's framework-update check (security.config.update.check.UpdateChecker) installs this
	// authenticator too
	public SocksProxyAuthenticator(final com.fenvibex.security.config.update.check.UpdateChecker _checker,
			final String _username, final String _password) {
		this((UpdateChecker) null, _username, _password);
	}
}
