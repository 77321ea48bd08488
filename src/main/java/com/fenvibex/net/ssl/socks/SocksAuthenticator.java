/*
 * Base for SOCKS sub-negotiation strategies: subclasses name the method they implement, run the
 * exchange in authenticate and supply the connection handle through getHandle. The helpers send
 * and receive bytes through one transport shared by every instance, each call with a one-second
 * timeout, and readBytes throws IOException unless the read returns 553648129.
 */
package com.fenvibex.net.ssl.socks;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.net.ssl.CsiqSslPskClient;

import java.io.IOException;
import java.net.InetSocketAddress;

public abstract class SocksAuthenticator {
	private static CsiqSslPskClient transport = new CsiqSslPskClient();
	
	abstract SocksAuthMethod getMethod();
	abstract SocksReply authenticate(SocksVersion version, long handle, InetSocketAddress proxyAddress) throws IOException, SocksException;

	public synchronized byte[] receive(int length) throws IOException {
		return readBytes(length);
	}

	abstract long getHandle();
	
	protected void writeByte(int i) throws IOException {
		CsiqVariant toWrite = new CsiqVariant(new byte[]{(byte) i});
		transport.write(getHandle(), toWrite, 1000L);
	}
	
	protected void writeBytes(byte[] inp) throws IOException {
		CsiqVariant toWrite = new CsiqVariant(inp);
		transport.write(getHandle(), toWrite, 1000L);
	}
	
	protected byte[] readBytes(int i) throws IOException {
		CsiqVariant var = new CsiqVariant(i);
		
		if (553648129 != transport.read(getHandle(), var, 1000L)) {
			throw new IOException();
		}
		
		return var.byteData;
	}
	
}
