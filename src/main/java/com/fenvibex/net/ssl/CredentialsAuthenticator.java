/*
 * Answers every java.net.Authenticator credential request with the user name and password given at
 * construction, whatever host, port or scheme is asking; each request gets a new char array built
 * from the stored password.
 */
package com.fenvibex.net.ssl;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class CredentialsAuthenticator extends Authenticator {

	final CsiqSslPskClient client;
	private String username = null;
	private String password = null;
	
	public CredentialsAuthenticator(CsiqSslPskClient client, String username, String password) {
		this.client = client;
		this.username = username;
		this.password = password;
	}
	
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(this.username, this.password.toCharArray());
	}

}
