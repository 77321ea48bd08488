package standin;

import com.fenvibex.ecard.paos.io.HttpMessageReader;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.ecard.paos.schemata.SOAPEnvelope;
import com.fenvibex.ecard.paos.schemata.SOAPHeader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;

import org.bouncycastle.tls.PSKTlsServer;
import org.bouncycastle.tls.TlsPSKIdentityManager;
import org.bouncycastle.tls.TlsServerProtocol;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the eID server (stubs/, not part of the product): a TLS-PSK server on 127.0.0.1
 * (BouncyCastle's TLS library) at the port of the TC token's ServerAddress, which accepts the
 * token's SessionIdentifier as PSK identity with the token's PSK. It answers the PAOS exchange of
 * the eID activation: StartPAOS (with that SessionIdentifier) -> a DIDAuthenticate request whose
 * AuthenticationProtocolData carries the service's request (the properties of the file
 * eid.server: SubjectName, SubjectUrl, ..., one element each) -> the client's
 * DIDAuthenticateResponse -> StartPAOSResponse with the response's ResultMajor. Every message is
 * printed.
 */
public final class EidServer extends Thread
{
	static final String ISO = "urn:iso:std:iso-iec:24727:tech:schema";
	static final String DSS = "urn:oasis:names:tc:dss:1.0:core:schema";
	static final String OK = "http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok";
	static final String ERROR = "http://www.bsi.bund.de/ecard/api/1.1/resultmajor#error";

	private final ServerSocket server;
	private final String session;
	private final byte[] psk;
	private final URL address;
	private final Properties request;

	private EidServer(String token, Properties request) throws IOException
	{
		super("eid-server");
		setDaemon(true);
		this.address = new URL(EidStandIn.element(token, "ServerAddress"));
		this.session = EidStandIn.element(token, "SessionIdentifier");
		this.psk = Hex.decode(EidStandIn.element(token, "PSK"));
		this.request = request;
		this.server = new ServerSocket(address.getPort(), 5, InetAddress.getByName("127.0.0.1"));
	}

	/** Starts the server for the TC token (its text) with the service's request. */
	public static EidServer start(String token, Properties request) throws IOException
	{
		EidServer s = new EidServer(token, request);
		s.start();
		KernelStandIn.print("eID server: TLS-PSK on 127.0.0.1:" + s.server.getLocalPort() + " for session " + s.session);
		return s;
	}

	public void close() throws IOException
	{
		server.close();
	}

	@Override
	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				final Socket socket = server.accept();
				new Thread("eid-server-connection")
				{
					@Override
					public void run()
					{
						serve(socket);
					}
				}.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private void serve(Socket socket)
	{
		try (Socket s = socket)
		{
			TlsServerProtocol tls = new TlsServerProtocol(s.getInputStream(), s.getOutputStream());
			tls.accept(new PSKTlsServer(new BcTlsCrypto(new SecureRandom()), new TlsPSKIdentityManager()
			{
				public byte[] getHint()
				{
					return null;
				}

				public byte[] getPSK(byte[] identity)
				{
					return Arrays.equals(identity, session.getBytes(StandardCharsets.UTF_8)) ? psk : null;
				}
			}));
			BufferedReader in = new BufferedReader(new InputStreamReader(tls.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = tls.getOutputStream();
			HttpMessageReader reader = new HttpMessageReader();
			boolean open = true;
			while (open)
			{
				HTTPHeader header = reader.readHeader(in);
				String body = reader.readBody(header, in);
				KernelStandIn.print("eID server: got " + body);
				PAOSMessage got = PAOSMessage.parse(header, body);
				String id = got.getHTTPBody().getHeader().getWSAElement(SOAPHeader.WSA_MESSAGE_ID);
				PAOSMessage answer;
				if (body.contains("StartPAOS>") && session.equals(text(body, "SessionIdentifier")))
				{
					answer = PAOSMessage.createPAOSRequest(SOAPEnvelope.parse(didAuthenticate()), "urn:uuid:" + UUID.randomUUID(),
							id, "http://www.bsi.bund.de/ecard/api/1.1#DIDAuthenticate", address, null);
				}
				else
				{
					String major = body.contains("DIDAuthenticateResponse>") ? text(body, "ResultMajor") : ERROR;
					answer = PAOSMessage.createSOAPResponseForPAOS(SOAPEnvelope.parse(envelope("<iso:StartPAOSResponse xmlns:iso=\""
							+ ISO + "\"><dss:Result xmlns:dss=\"" + DSS + "\"><dss:ResultMajor>" + (OK.equals(major) ? OK : ERROR)
							+ "</dss:ResultMajor></dss:Result></iso:StartPAOSResponse>")), id, true, null);
					open = false;
				}
				String text = answer.toString();
				KernelStandIn.print("eID server: answered " + text);
				out.write(text.getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			tls.close();
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID server: connection ended: " + e);
		}
	}

	/** The DIDAuthenticate request (EAC) with the service's request in its AuthenticationProtocolData. */
	private String didAuthenticate()
	{
		StringBuilder data = new StringBuilder();
		for (String name : new TreeSet<>(request.stringPropertyNames()))
		{
			data.append("<iso:").append(name).append('>').append(escape(request.getProperty(name))).append("</iso:")
					.append(name).append('>');
		}
		return envelope("<iso:DIDAuthenticate xmlns:iso=\"" + ISO + "\"><iso:ConnectionHandle><iso:SlotHandle>00</iso:SlotHandle>"
				+ "</iso:ConnectionHandle><iso:DIDName>PIN</iso:DIDName><iso:AuthenticationProtocolData Protocol=\""
				+ "urn:oid:1.3.162.15480.3.0.14\">" + data + "</iso:AuthenticationProtocolData></iso:DIDAuthenticate>");
	}

	static String envelope(String body)
	{
		return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + body + "</S:Body></S:Envelope>";
	}

	static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The text of the first element with the local NAME in an XML text (null without one). */
	static String text(String xml, String name)
	{
		return EidStandIn.element(xml.replaceAll("<(/?)[A-Za-z0-9_]+:", "<$1"), name);
	}

	static Properties properties(String text) throws IOException
	{
		Properties p = new Properties();
		p.load(new StringReader(text));
		return p;
	}
}
