/*
 * Runs the SOCKS5 username/password exchange. Credentials come from the JVM-wide
 * java.net.Authenticator, queried with the proxy's address, its port and the protocol "SOCKS".
 * Then version 1, the user name's length and bytes, and the password's length and bytes are
 * written, and a 2-byte reply is read. The status byte is mapped through SocksReply, so status 0
 * becomes V5_SUCCESS, which SocksClient accepts.
 */
package com.fenvibex.net.ssl.socks;

import com.fenvibex.log.AppLogger;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;

public class UserPassAuthenticator extends SocksAuthenticator {

	private static final AppLogger logger = AppLogger.getLogger(UserPassAuthenticator.class);
	private long handle = -1L;
	
	public UserPassAuthenticator() {
		super();
	}

	@Override
	SocksAuthMethod getMethod() {
		return SocksAuthMethod.USERPASS;
	}

	@Override
	SocksReply authenticate(SocksVersion version, long handle, InetSocketAddress address) throws IOException, SocksException {
		SocksReply rs = SocksReply.V5_FAILURE;
		// Stored before any write, because the inherited writeByte and readBytes reach the
		// connection through getHandle.
		this.handle = handle;

		// retrieve pass-auth request from authenticator
		PasswordAuthentication pass = Authenticator.requestPasswordAuthentication(address.getAddress(), 
				 address.getPort(), 
				 "SOCKS", 
				 "Credentials required for proxy connection", 
				 null);
		
		// requestPasswordAuthentication returns null when no default Authenticator is installed,
		// which ends up here.
		if (pass == null) {
			throw new SocksException(SocksErrorType.AUTHENTICATOR_MISSING, "No authentication credentials (U/P) provided!");
		}

		// write version
		logger.debug("Writing version: " + 1);
		this.writeByte(1);
		
		String who = pass.getUserName();
		String pwd = new String(pass.getPassword());

		logger.debug("Writing username length: " + who.length());
		// For a user name such as proxyuser this writes 9, followed by its 9 bytes.
		this.writeByte(who.length());
		
		logger.debug("Writing username with length: " + who.getBytes("ISO-8859-1").length);
		this.writeBytes(who.getBytes("ISO-8859-1"));
		
		logger.debug("Writing password length: " + pwd.length());
		this.writeByte(pwd.length());
		
		// An empty password sends a length byte of 0 and no password bytes.
		if (pwd.length() > 0) {
			logger.debug("Writing password with length: " + pwd.getBytes("ISO-8859-1").length);
			this.writeBytes(pwd.getBytes("ISO-8859-1"));
		} else {
			logger.debug("Ommitting password!");
		}
		
		
		byte[] res = this.receive(2);
		
		if (res.length != 2) {
			throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
		}
		
		// make sure correct version is specified
		if (res[0] != 1) {
			throw new SocksException(SocksErrorType.UNSUPPORTED_PROTOCOL, "Server talks different protocol version!");
		}
		
		return SocksReply.fromCode(res[1]);
	}

	@Override
	long getHandle() {
		return this.handle;
	}

}
