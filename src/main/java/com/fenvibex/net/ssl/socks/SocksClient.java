/*
 * Drives a SOCKS handshake over an already open SSL connection identified by a handle, writing and
 * reading raw bytes through a transport client. Callers construct it with the version, destination
 * and offered auth methods. They then call authenticate, which negotiates a method and runs the
 * given authenticator's exchange unless NONE is chosen. After that, connect sends a CONNECT
 * request and parses the reply. The authenticated and connected flags record each stage, and
 * failed checks throw a SocksException carrying an error type.
 */
package com.fenvibex.net.ssl.socks;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.log.AppLogger;
import com.fenvibex.net.ssl.CsiqSslPskClient;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

public class SocksClient {

	private static final AppLogger logger = AppLogger.getLogger(SocksClient.class);
	private SocksVersion version = SocksVersion.V5;
	private boolean connected = false;
	private boolean authenticated = false;
	private SocksAuthMethod[] methods = null;
	private InetSocketAddress proxyAddress = null;
	private InetSocketAddress destination = null;
	/**
	 * Handle that all reads and writes address; it is also passed to the authenticator so its
	 * exchange uses the same handle.
	 */
	private long handle = -1;
	private CsiqSslPskClient transport = null;
	
	public SocksClient(SocksVersion version, long sslHandle, InetSocketAddress proxyAddress, InetSocketAddress destination, SocksAuthMethod[] methods) throws IOException, SocksException {
		this.proxyAddress = proxyAddress;
		this.destination = destination;
		this.version  = version;
		this.methods = methods;
		this.handle = sslHandle;
		
		this.transport = new CsiqSslPskClient();
		
		// A SOCKSv4 request carries only a numeric IPv4 address, so an unresolved host name is
		// rejected here, before any byte is sent.
		if (this.destination.isUnresolved() && this.version.equals(SocksVersion.V4)) {
			throw new SocksException(SocksErrorType.UNSUPPORTED_PROTOCOL, "Hostnames not allowed in SOCKSv4!");
		}
	}
	
	/**
	 * Sends only the low 8 bits of i, so callers pass values from 0 to 255; the transport's return
	 * value is ignored.
	 */
	private void writeByte(int i) throws IOException {
		CsiqVariant toWrite = new CsiqVariant(new byte[]{(byte) i});
		transport.write(this.handle, toWrite, 1000L);
	}
	
	private void writeBytes(byte[] inp) throws IOException {
		CsiqVariant toWrite = new CsiqVariant(inp);
		transport.write(this.handle, toWrite, 1000L);
	}
	
	/**
	 * Reads up to i bytes with a one-second timeout and throws IOException unless the read returns
	 * 553648129; callers check the returned length themselves.
	 */
	private byte[] readRaw(int i) throws IOException {
		CsiqVariant var = new CsiqVariant(i);
		
		if (553648129 != transport.read(this.handle, var, 1000L)) {
			throw new IOException();
		}
		
		return var.byteData;
	}

	/**
	 * Sends the method-selection message one byte at a time and returns the method the server
	 * picked. For V5 offering NONE and USERPASS the bytes are 5, 2, 0, 2, and a reply of 5, 2
	 * yields USERPASS.
	 */
	private SocksAuthMethod negotiateMethod() throws IOException, SocksException {
		byte[] rs = null;
		
		// write version
		this.writeByte(this.version.getCode());
		logger.debug("Writing version: " + this.version.getCode());
		
		// write amount of methods
		this.writeByte(this.methods.length);
		logger.debug("Writing method size: " + this.methods.length);
		
		// write methods ...
		for (int i=0; i<this.methods.length; i++) {
			this.writeByte(this.methods[i].getCode());
			logger.debug("Writing method: " + this.methods[i].getCode());
		}
		
		// read response ...
		rs = this.readLogged(2);
		
		if (rs.length != 2) {
			throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
		}
		
		// make sure correct version is specified
		if (rs[0] != this.version.getCode()) {
			throw new SocksException(SocksErrorType.UNSUPPORTED_PROTOCOL, "Server talks different protocol version!");
		}
		
		// check if negotiation failed -> abort
		if (rs[1] == SocksAuthMethod.FAILURE.getCode()) {
			throw new SocksException(SocksErrorType.UNSUPPORTED_AUTHMETHOD, "Server does not accept selected authentication methods!");
		}
		
		return SocksAuthMethod.fromCode(rs[1]);
	}
	
	/**
	 * Every protocol read goes through here so that each received byte is logged at debug level.
	 */
	private synchronized byte[] readLogged(int len) throws IOException {
		byte[] rs = this.readRaw(len);
		
		for (int i=0; i<rs.length; i++) {
			logger.debug("Read byte: " + rs[i]);
		}
		
		return rs;
	}
	
	/**
	 * Call before connect, since the server expects method negotiation before the request that
	 * connect sends. With NONE the client is authenticated at once. Any other chosen method must
	 * equal the authenticator's, and its reply must then be V5_SUCCESS or V4_SUCCESS for this
	 * client's version.
	 */
	public void authenticate(SocksAuthenticator authenticator) throws IOException, SocksException {
		// detect which method to negotiate
		SocksAuthMethod method = this.negotiateMethod();
		SocksReply rs = null;
		
		// NONE selected -> no authentication needed
		if (method.equals(SocksAuthMethod.NONE)) {
			this.authenticated = true;
		} else if (!method.equals(authenticator.getMethod())) {
			throw new SocksException(SocksErrorType.UNSUPPORTED_AUTHMETHOD, "Provided authentication method (" + method.name() + ") not selected by server.");
		}
		
		// if not yet authenticated -> start authentication
		try {
			logger.debug("Using authentication method: " + method.name());
			
			if (!this.authenticated) {
				rs = authenticator.authenticate(this.version, this.handle, this.proxyAddress);
				
				if (this.version.equals(SocksVersion.V5) && rs.equals(SocksReply.V5_SUCCESS)) {
					this.authenticated = true;
				} else if (this.version.equals(SocksVersion.V4) && rs.equals(SocksReply.V4_SUCCESS)) {
					this.authenticated = true;
				}
			}
		} catch (SocksException ex) {
			throw ex;
		} catch (Throwable thr) {
			throw new SocksException(SocksErrorType.UNEXPECTED, "Authentication failed while negotiating authentication details, socket closed!");
		}

		// Reached when the authenticator's reply is not the success reply for this version; the
		// reply's name goes into the message.
		if (!this.authenticated) {
			String rsStr = "no response!"; 
			
			if (rs != null) {
				rsStr = rs.name();
			}
			
			throw new SocksException(SocksErrorType.AUTHENTICATION_FAILED, "Authentication failed (" + rsStr + "), socket closed!");
		}
	}

	/**
	 * Writes the request byte by byte. For V5 the order is version, command, reserved 0, address
	 * type, address, then port high and low byte. A DOMAINNAME address goes out as a length byte
	 * plus the ISO-8859-1 host name, and the address argument is then unused. For V4 the order is
	 * version, command, port, raw address bytes, a random UUID string as user id, then a 0
	 * terminator. Port 443 goes out as 1, then 187.
	 */
	private void sendRequest(SocksVersion version, SocksCommand command, SocksAddressType addressType, InetAddress address, int port) throws IOException {
		logger.debug("Writing version: " + version.getCode());
		this.writeByte(version.getCode());
		
		logger.debug("Writing command: " + command.getCode());
		this.writeByte(command.getCode());
		
		
		if (version.equals(SocksVersion.V5)) {
			logger.debug("Writing placeholder: " + 0);
			this.writeByte(0);
		
			logger.debug("Writing address type: " + addressType.getCode());
			this.writeByte(addressType.getCode());
			
			if (addressType.equals(SocksAddressType.DOMAINNAME)) {
				// an unresolved destination carries no InetAddress, so use its host name
				this.writeByte(this.destination.getHostName().getBytes("ISO-8859-1").length);
				logger.debug("Writing address of length: " + this.destination.getHostName().getBytes("ISO-8859-1").length);
				this.writeBytes(this.destination.getHostName().getBytes("ISO-8859-1"));
			} else {
				logger.debug("Writing address of length: " + address.getAddress().length);
				this.writeBytes(address.getAddress());
			}
			
			logger.debug("Writing port, part1: " + ((port >> 8) & 0xFF));
			this.writeByte((port >> 8) & 0xFF);

			logger.debug("Writing port, part2: " + ((port >> 0) & 0xFF));
			this.writeByte((port >> 0) & 0xFF);
		} else if (version.equals(SocksVersion.V4)) {
			this.writeByte((port >> 8) & 0xFF);
			this.writeByte((port >> 0) & 0xFF);
			
			this.writeBytes(address.getAddress());
			this.writeBytes(UUID.randomUUID().toString().getBytes());
			this.writeByte(0);
		}
	}
	
	/**
	 * An unresolved destination is sent as DOMAINNAME and is allowed only for V5. connected comes
	 * from readReply, which returns true or throws, so false means connect never completed.
	 */
	public void connect() throws IOException, SocksException {
		logger.debug("Doing connect ...");
		
		if (this.destination.isUnresolved()) {
			if (this.version.equals(SocksVersion.V4)) {
				throw new SocksException(SocksErrorType.UNSUPPORTED_PROTOCOL, "SOCKSv4 does not support an unresolved destination address!");
			}
			this.sendRequest(version, SocksCommand.CONNECT, SocksAddressType.DOMAINNAME, this.destination.getAddress(), this.destination.getPort());
		} else {
			// A resolved destination is sent with address type IPV6 or IPV4 to match its raw address bytes.
			this.sendRequest(version, SocksCommand.CONNECT, (this.destination.getAddress() instanceof Inet6Address) ? SocksAddressType.IPV6 : SocksAddressType.IPV4, this.destination.getAddress(), this.destination.getPort());
		}
		
		this.connected = this.readReply(this.version);
	}
	
	/**
	 * Reads and checks the server's reply; the bound address and port are read only to consume
	 * them. V5 reads 4 bytes (version, reply, reserved, type), then 4, 16 or 1+n address bytes by
	 * type, then 2 port bytes. V4 reads 2 bytes, then 6 for port and IPv4 address. With only V4
	 * and V5 in the enum, the result is true or an exception.
	 */
	public boolean readReply(SocksVersion version) throws IOException, SocksException {
		boolean rs = false;
		
		if (version.equals(SocksVersion.V5)) {
			byte[] res = this.readLogged(4);
			
			if (res.length != 4) {
				throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
			}
			
			SocksReply reply = SocksReply.fromCode(res[1]);
			
			if ((reply == null) || !reply.equals(SocksReply.V5_SUCCESS)) {
				String rsStr = "no response!"; 
				
				if (reply != null) {
					rsStr = reply.name();
				}
				
				throw new SocksException(SocksErrorType.AUTHENTICATION_FAILED, "Server reponse carries failure (" + rsStr + "), socket closed!");
			}
			
			SocksAddressType type = SocksAddressType.fromCode(res[3]);
			
			if ((type == null)) {
				throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server reponse carries invalid address type!");
			}
			
			switch (type) {
			case DOMAINNAME:
				byte[] len = this.readLogged(1);
				
				if ((len == null) || (len.length != 1)) {
					throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server reponse carries invalid domainname size!");
				}
				
				// Masking makes the length unsigned, so a length byte of 0xC8 consumes 200 bytes
				// instead of giving a negative count.
				this.readLogged(len[0] & 0xFF);
				break;
			case IPV4:
				this.readLogged(4);
				break;
			case IPV6:
				this.readLogged(16);
				break;
			}
			
			if (this.readLogged(2).length != 2) {
				throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
			}
			
			rs = true;
		} else if (version.equals(SocksVersion.V4)) {
			byte[] res = this.readLogged(2);
			
			if (res.length != 2) {
				throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
			}
			
			// V4 reply codes 90 to 93 fit in a signed byte, so res[1] compares directly with the
			// enum codes.
			SocksReply reply = SocksReply.fromCode(res[1]);
			
			if ((reply == null) || !reply.equals(SocksReply.V4_SUCCESS)) {
				String rsStr = "no response!"; 
				
				if (reply != null) {
					rsStr = reply.name();
				}
				
				throw new SocksException(SocksErrorType.AUTHENTICATION_FAILED, "Server reponse carries failure (" + rsStr + "), socket closed!");
			}
			
			if (this.readLogged(6).length != 6) {
				throw new SocksException(SocksErrorType.UNEXPECTED_PROTOCOLRESULT, "Server answered with unexpected response size!");
			}
			
			rs = true;
		}
		
		return rs;
	}
	
	public boolean isAuthenticated() {
		return this.authenticated;
	}

	public boolean isConnected() {
		return this.connected;
	}
}
