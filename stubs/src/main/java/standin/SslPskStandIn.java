package standin;

import com.fenvibex.converters.CsiqVariant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.tls.BasicTlsPSKIdentity;
import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.CipherSuite;
import org.bouncycastle.tls.PSKTlsClient;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsClientProtocol;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsServerCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

/**
 * Stand-in for the kernel's TLS-PSK client behind the natives of net.ssl.CsiqSslPskClient (stubs/,
 * not part of the product); BouncyCastle's TLS library does the work. init opens the TCP connection
 * and hands out its handle (read and write then work on the plain socket, as the proxy tunnels need),
 * initPSK runs the TLS-PSK handshake on it (identity: the connection's id, key: the PSK's bytes),
 * initRSAPSK the RSA-PSK one (the server's certificate comes back in the variant), write and read
 * move the bytes, release closes. CsiqPAOSInitiator.setSslState is printed and acknowledged.
 */
final class SslPskStandIn
{
	private static final Map<Long, Connection> connections = new HashMap<>();
	private static long lastHandle;

	private static final class Connection
	{
		final Socket socket;
		InputStream in;
		OutputStream out;
		TlsClientProtocol tls;

		Connection(Socket socket) throws IOException
		{
			this.socket = socket;
			this.in = socket.getInputStream();
			this.out = socket.getOutputStream();
		}
	}

	private SslPskStandIn()
	{
	}

	static int call(String method, Object[] args) throws Exception
	{
		switch (method)
		{
		case "CsiqSslPskClient.init":
			return init((String) args[0], ((Integer) args[1]).intValue(), ((Long) args[3]).longValue(), (CsiqVariant) args[4]);
		case "CsiqSslPskClient.initPSK":
			return handshake(((Long) args[0]).longValue(), (String) args[1], (CsiqVariant) args[2], ((Long) args[3]).longValue(), false);
		case "CsiqSslPskClient.initRSAPSK":
			return handshake(((Long) args[0]).longValue(), (String) args[1], (CsiqVariant) args[2], ((Long) args[3]).longValue(), true);
		case "CsiqSslPskClient.write":
			return transfer(((Long) args[0]).longValue(), (CsiqVariant) args[1], ((Long) args[2]).longValue(), true);
		case "CsiqSslPskClient.read":
			return transfer(((Long) args[0]).longValue(), (CsiqVariant) args[1], ((Long) args[2]).longValue(), false);
		case "CsiqSslPskClient.release":
			return release(((Long) args[0]).longValue());
		default: // CsiqPAOSInitiator.setSslState
			KernelStandIn.print("PAOS: SSL state of " + args[0] + ": 0x" + Integer.toHexString(((Integer) args[1]).intValue()));
			return KernelStandIn.OK;
		}
	}

	private static synchronized Connection connection(long handle)
	{
		return connections.get(handle);
	}

	private static int init(String host, int port, long timeout, CsiqVariant handle) throws IOException
	{
		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(host, port), (int) timeout);
		}
		catch (IOException e)
		{
			KernelStandIn.print("PSK: no connection to " + host + ":" + port + ": " + e);
			socket.close();
			return KernelStandIn.FAILURE;
		}
		long id;
		synchronized (SslPskStandIn.class)
		{
			id = ++lastHandle;
			connections.put(id, new Connection(socket));
		}
		KernelStandIn.print("PSK: connected to " + host + ":" + port + ", handle " + id);
		handle.setValue(id);
		return KernelStandIn.OK;
	}

	private static int handshake(long handle, String identity, final CsiqVariant key, long timeout, final boolean rsa)
	{
		Connection c = connection(handle);
		if (c == null || key == null || key.byteData == null)
		{
			return KernelStandIn.INVALID;
		}
		final int[] suite = new int[1];
		PSKTlsClient client = new PSKTlsClient(new BcTlsCrypto(new SecureRandom()),
				new BasicTlsPSKIdentity(identity.getBytes(StandardCharsets.UTF_8), key.byteData))
		{
			@Override
			protected int[] getSupportedCipherSuites()
			{
				return rsa ? new int[] { CipherSuite.TLS_RSA_PSK_WITH_AES_256_CBC_SHA384,
						CipherSuite.TLS_RSA_PSK_WITH_AES_128_CBC_SHA256, CipherSuite.TLS_RSA_PSK_WITH_AES_256_CBC_SHA }
						: super.getSupportedCipherSuites();
			}

			@Override
			public void notifySelectedCipherSuite(int selected)
			{
				super.notifySelectedCipherSuite(selected);
				suite[0] = selected;
			}

			@Override
			public TlsAuthentication getAuthentication() throws IOException
			{
				return !rsa ? super.getAuthentication() : new TlsAuthentication()
				{
					public void notifyServerCertificate(TlsServerCertificate certificate) throws IOException
					{
						key.setValue(certificate.getCertificate().getCertificateAt(0).getEncoded());
					}

					public TlsCredentials getClientCredentials(CertificateRequest request)
					{
						return null;
					}
				};
			}
		};
		try
		{
			c.socket.setSoTimeout((int) timeout);
			TlsClientProtocol tls = new TlsClientProtocol(c.in, c.out);
			tls.connect(client);
			c.tls = tls;
			c.in = tls.getInputStream();
			c.out = tls.getOutputStream();
			KernelStandIn.print("PSK: handle " + handle + " TLS-" + (rsa ? "RSA-" : "") + "PSK as " + identity + ", cipher suite 0x"
					+ Integer.toHexString(suite[0]));
			return KernelStandIn.OK;
		}
		catch (IOException e)
		{
			KernelStandIn.print("PSK: handshake on handle " + handle + " failed: " + e);
			return KernelStandIn.FAILURE;
		}
	}

	/** Writes the variant's bytes (their count goes to its long value), or reads what has come, at most its long value of bytes. */
	private static int transfer(long handle, CsiqVariant data, long timeout, boolean write)
	{
		Connection c = connection(handle);
		if (c == null || data == null || (write ? data.byteData == null : data.longValue <= 0))
		{
			return KernelStandIn.INVALID;
		}
		try
		{
			c.socket.setSoTimeout((int) timeout);
			if (write)
			{
				c.out.write(data.byteData);
				c.out.flush();
				data.longValue = data.byteData.length;
				return KernelStandIn.OK;
			}
			byte[] buffer = new byte[(int) data.longValue];
			int n = c.in.read(buffer);
			if (n <= 0)
			{
				return KernelStandIn.FAILURE;
			}
			data.setValue(Arrays.copyOf(buffer, n));
			return KernelStandIn.OK;
		}
		catch (IOException e)
		{
			KernelStandIn.print("PSK: " + (write ? "write" : "read") + " on handle " + handle + " failed: " + e);
			return KernelStandIn.FAILURE;
		}
	}

	private static int release(long handle)
	{
		Connection c;
		synchronized (SslPskStandIn.class)
		{
			c = connections.remove(handle);
		}
		if (c == null)
		{
			return KernelStandIn.INVALID;
		}
		try
		{
			if (c.tls != null)
			{
				c.tls.close();
			}
			c.socket.close();
		}
		catch (IOException e)
		{
			// closed already
		}
		KernelStandIn.print("PSK: handle " + handle + " released");
		return KernelStandIn.OK;
	}
}
