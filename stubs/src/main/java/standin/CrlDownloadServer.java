package standin;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import com.fenvibex.protocol.client.CRLDownloadService;
import com.fenvibex.protocol.client.SolResponseProtocol;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in server (stubs/, not part of the product): the CRL download web service that the CRL
 * user client (crl.CrlRequestHandler) calls, on 127.0.0.1. One HTTP server serves the SOAP
 * service at /sol/CRLDownloadService (WSDL: /sol/CRLDownloadService?wsdl) and the CRL files of a
 * folder at /crl/NAME, as a distribution point would. The service fetches the CRL from the URL it
 * is given (any http or file URL), checks that it is an X.509 CRL and answers it (553648129), or
 * answers the failure and why.
 *
 * usage: java standin.CrlDownloadServer PORT [CRLFOLDER]   (runs until it is ended)
 */
@WebService(endpointInterface = "com.fenvibex.protocol.client.CRLDownloadService",
		serviceName = "CRLDownloadServiceService", portName = "CRLDownloadServicePort",
		targetNamespace = "http://service.protocol.fenvibex.com/")
public class CrlDownloadServer implements CRLDownloadService
{
	static final long OK = 553648129L;
	static final long FAILED = 0xE1000001L;

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: java standin.CrlDownloadServer PORT [CRLFOLDER]");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
		System.out.println("[crl] service http://127.0.0.1:" + server.getAddress().getPort()
				+ "/sol/CRLDownloadService?wsdl" + (args.length > 1 ? ", CRLs of " + args[1] + " at /crl/" : ""));
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port). */
	public static HttpServer start(int port, final File crlFolder) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		if (crlFolder != null)
		{
			server.createContext("/crl/", (HttpExchange exchange) -> {
				File file = new File(crlFolder, new File(exchange.getRequestURI().getPath()).getName());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.getResponseHeaders().set("Content-Type", "application/pkix-crl");
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(body);
				}
			});
		}
		Endpoint.create(new CrlDownloadServer()).publish(server.createContext("/sol/CRLDownloadService"));
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	public SolResponseProtocol doDownload(String crlDP)
	{
		SolResponseProtocol response = new SolResponseProtocol();
		try (InputStream in = new URL(crlDP).openStream())
		{
			byte[] crl = in.readAllBytes();
			X509CRL parsed = (X509CRL) CertificateFactory.getInstance("X.509")
					.generateCRL(new java.io.ByteArrayInputStream(crl));
			System.out.println("[crl] " + crlDP + ": CRL of " + parsed.getIssuerX500Principal() + ", " + crl.length + " bytes");
			response.setCrlData(crl);
			response.setResponseValue(OK);
			response.setStrMessage("OK");
		}
		catch (Exception e)
		{
			System.out.println("[crl] " + crlDP + ": " + e);
			response.setResponseValue(FAILED);
			response.setStrMessage("CRL download from " + crlDP + " failed: " + e);
		}
		return response;
	}

	/** The CRL of the distribution point; the user certificate and flags change nothing here. */
	public SolResponseProtocol doDownload2(String crlDP, byte[] userCert, long flags)
	{
		return doDownload(crlDP);
	}
}
