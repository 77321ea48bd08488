/*
 * Stand-in for the eCard framework's update service (stubs/, not part of the product): the server
 * that the framework update check (security.config.update.check.UpdateChecker / FrameworkUpdater) asks whether
 * newer modules are there. It serves the JAX-WS port UpdateService over HTTPS on 127.0.0.1 and
 * answers each CheckFrameworkUpdate from a module list that the user names (a properties file):
 *
 *   module.N.name         module name (N = 1, 2, ...)
 *   module.N.version      its newest version, MAJOR.MINOR.SUBMINOR
 *   module.N.description  text shown for the update
 *   module.N.url          where the module's file is downloaded from
 *
 * A listed module is offered when its name starts with an installed module's name and its version
 * is higher than the installed one (major, then minor, then subminor version of the request).
 * Its TLS key and certificates are made with the JDK's keytool in a directory of the user's: a CA
 * and a server certificate for 127.0.0.1 signed by it. There it also writes what the client's side
 * needs: truststore.jks (the CA, for javax.net.ssl.trustStore, password "changeit") and
 * security-cfg.txt, the kernel option UPDATE_FRAMEWORK.SECURITY_CFG (the CA as update server CA,
 * the server certificate's subject DN) for the kernel's stand-in (standin.option.UPDATE_FRAMEWORK.
 * SECURITY_CFG=that file). Each check is printed to standard output.
 *
 *   java -cp ... standin.UpdateServiceStandIn PORT MODULES.properties DIR
 *
 * serves https://127.0.0.1:PORT/update until the process ends.
 */
package standin;

import de.bund.bsi.ecard.api._1.CheckFrameworkUpdate;
import de.bund.bsi.ecard.api._1.CheckFrameworkUpdateResponse;
import de.bund.bsi.ecard.api._1.InstalledModuleInfoType;
import de.bund.bsi.ecard.api._1.UpdateModuleInfoType;
import de.bund.bsi.ecard.api._1.UpdateService;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.jws.WebService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

import oasis.names.tc.dss._1_0.core.schema.Result;

@WebService(endpointInterface = "de.bund.bsi.ecard.api._1.UpdateService", serviceName = "UpdateService",
		portName = "UpdateServicePort", targetNamespace = "http://www.bsi.bund.de/ecard/api/1.1")
public class UpdateServiceStandIn implements UpdateService
{
	public static final String PASSWORD = "changeit";

	/** where the checks are printed; a test may set another stream */
	public static PrintStream out = System.out;

	private final Properties modules;

	public UpdateServiceStandIn(Properties modules)
	{
		this.modules = modules;
	}

	@Override
	public CheckFrameworkUpdateResponse checkFrameworkUpdate(CheckFrameworkUpdate request)
	{
		CheckFrameworkUpdateResponse response = new CheckFrameworkUpdateResponse();
		for (InstalledModuleInfoType installed : request.getInstalledModule())
		{
			BigInteger[] have = { installed.getMajorVersion(), installed.getMinorVersion(),
					installed.getSubminorVersion() };
			print("installed " + installed.getModuleName() + " " + have[0] + "." + have[1] + "." + have[2] + " on "
					+ installed.getOSVersion());
			for (int i = 1; modules.getProperty("module." + i + ".name") != null; i++)
			{
				String name = modules.getProperty("module." + i + ".name");
				BigInteger[] offered = version(modules.getProperty("module." + i + ".version", "0.0.0"));
				if (name.startsWith(installed.getModuleName()) && newer(offered, have))
				{
					UpdateModuleInfoType update = new UpdateModuleInfoType();
					update.setModuleName(name);
					update.setDescription(modules.getProperty("module." + i + ".description", ""));
					update.setMajorVersion(offered[0]);
					update.setMinorVersion(offered[1]);
					update.setSubminorVersion(offered[2]);
					UpdateModuleInfoType.File file = new UpdateModuleInfoType.File();
					file.setSourceURL(modules.getProperty("module." + i + ".url"));
					update.getFile().add(file);
					response.getUpdateModule().add(update);
					print("  offered " + name + " " + offered[0] + "." + offered[1] + "." + offered[2] + " "
							+ file.getSourceURL());
				}
			}
		}
		Result result = new Result();
		result.setResultMajor("http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok");
		response.setResult(result);
		return response;
	}

	private static BigInteger[] version(String text)
	{
		String[] parts = text.trim().split("\\.");
		BigInteger[] version = { BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO };
		for (int i = 0; i < parts.length && i < 3; i++)
		{
			version[i] = new BigInteger(parts[i].trim());
		}
		return version;
	}

	private static boolean newer(BigInteger[] offered, BigInteger[] have)
	{
		for (int i = 0; i < 3; i++)
		{
			BigInteger installed = have[i] == null ? BigInteger.ZERO : have[i];
			int c = offered[i].compareTo(installed);
			if (c != 0)
			{
				return c > 0;
			}
		}
		return false;
	}

	/**
	 * Makes the keys (once) in dir, writes the client's trust store and security configuration there,
	 * and serves the module list on https://127.0.0.1:port/update. Returns the server to stop.
	 */
	public static HttpsServer start(int port, File moduleList, File dir) throws Exception
	{
		Properties list = new Properties();
		try (FileReader in = new FileReader(moduleList))
		{
			list.load(in);
		}
		makeKeys(dir);
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(new File(dir, "server.jks")))
		{
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		// a thread per connection: the checker keeps its first (probing) connection open meanwhile
		server.setExecutor(Executors.newCachedThreadPool());
		Endpoint endpoint = Endpoint.create(new UpdateServiceStandIn(list));
		endpoint.publish(server.createContext("/update"));
		server.start();
		print("serving https://127.0.0.1:" + server.getAddress().getPort() + "/update");
		return server;
	}

	/** The CA and the server certificate for 127.0.0.1 (keytool), the trust store and the kernel option. */
	private static void makeKeys(File dir) throws Exception
	{
		dir.mkdirs();
		if (!new File(dir, "server.jks").isFile())
		{
			keytool(dir, "-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-dname",
					"CN=Update Stand-in CA", "-ext", "bc:c", "-validity", "3650", "-keystore", "ca.jks");
			keytool(dir, "-exportcert", "-rfc", "-alias", "ca", "-keystore", "ca.jks", "-file", "ca.pem");
			keytool(dir, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname",
					"CN=127.0.0.1, O=Update Stand-in", "-validity", "3650", "-keystore", "server.jks");
			keytool(dir, "-certreq", "-alias", "server", "-keystore", "server.jks", "-file", "server.csr");
			keytool(dir, "-gencert", "-rfc", "-alias", "ca", "-keystore", "ca.jks", "-ext", "san=ip:127.0.0.1",
					"-validity", "3650", "-infile", "server.csr", "-outfile", "server.pem");
			keytool(dir, "-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", "server.jks");
			keytool(dir, "-importcert", "-alias", "server", "-file", "server.pem", "-keystore", "server.jks");
			keytool(dir, "-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore",
					"truststore.jks");
		}
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		X509Certificate ca;
		X509Certificate server;
		try (InputStream in = new FileInputStream(new File(dir, "ca.pem")))
		{
			ca = (X509Certificate) factory.generateCertificate(in);
		}
		try (InputStream in = new FileInputStream(new File(dir, "server.pem")))
		{
			server = (X509Certificate) factory.generateCertificate(in);
		}
		String dn = Base64.getEncoder().encodeToString(
				server.getSubjectDN().toString().getBytes(StandardCharsets.UTF_8));
		String caHex = hex(ca.getEncoded());
		String ini = "[COMMON]\nMODE=PROD\n\n[SSL_CERTS_DN]\nCOUNT=1\nCERT_DN_1=" + dn + "\n\n"
				+ "[UPDATE_SIGNER_CA_CERTS]\nCOUNT=1\nCERT_1=" + caHex + "\n\n"
				+ "[UPDATE_SERVER_CA_CERTS]\nCOUNT=1\nCERT_1=" + caHex + "\n";
		Files.write(new File(dir, "security-cfg.txt").toPath(), ini.getBytes(StandardCharsets.UTF_8));
	}

	private static String hex(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
		{
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private static void keytool(File dir, String... args) throws IOException, InterruptedException
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		for (String arg : args)
		{
			command.add(arg);
		}
		command.add("-storepass");
		command.add(PASSWORD);
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		builder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "keytool.log")));
		Process process = builder.start();
		if (process.waitFor() != 0)
		{
			throw new IOException("keytool " + args[0] + " failed, see " + new File(dir, "keytool.log"));
		}
	}

	private static void print(String text)
	{
		out.println("[update service] " + text);
		out.flush();
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 3)
		{
			System.err.println("usage: UpdateServiceStandIn PORT MODULES.properties DIR");
			System.exit(2);
		}
		start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
	}
}
