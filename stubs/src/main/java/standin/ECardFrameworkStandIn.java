/*
 * Stand-in for the eCard framework's management service (stubs/, not part of the product): the
 * web service on 127.0.0.1:24727 that the admin client (admin.AdminClient, SmartCardBridge through
 * the SDK's WS bridge sdk.action, IfdClient) talks to. One SOAP endpoint answers the management
 * port of the SDK jobs (ExecuteAction: SIQ_Action_SetJob, SetData, DoJob, GetData, CloseJob;
 * RegisterCallback, DeregisterCallback) and the framework update (Management.FrameworkUpdate).
 * The jobs are answered from a properties file that the user names (relative files are read from
 * its directory):
 *
 *   version=MAJOR.MINOR.SUBMINOR, version.vendor, version.oem, version.ccid   (GETVERSIONINFO)
 *   terminal.N.name, terminal.N.securepin (1/0), terminal.N.pace (1/0)   (N = 1, 2, ...)
 *   terminal.N.card.name, .atr, .id (identifier), .capabilities   (no card.id: no card inserted)
 *   terminal.N.card.certificate.M   certificate file (PEM or DER) of token M (M = 1, 2, ...)
 *   terminal.N.card.pin.M.caption, terminal.N.card.pin.M.state   (the card's PINs)
 *   options   properties file of the kernel options (SECTION.NAME=value), read by GETOPTION and
 *             written back by SETOPTION, so that saved settings are there at the next start (the
 *             system property standin.options names another one)
 *
 * A certificate's information (GETCERTIFICATEINFO) is the kernel's certificate XML written by
 * standin.CertificateXml. PIN operations (change, activate, unlock) and showing a certificate are
 * printed and acknowledged. Each call is printed to standard output.
 *
 *   java -cp ... standin.ECardFrameworkStandIn CONFIG.properties [PORT]
 */
package standin;

import com.fenvibex.ecard.api.ext.acbc.ACActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ACActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.DeregisterCallbackRequestType;
import com.fenvibex.ecard.api.ext.acbc.DeregisterCallbackResponseType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.ecard.api.ext.acbc.RegisterCallbackRequestType;
import com.fenvibex.ecard.api.ext.acbc.RegisterCallbackResponseType;

import de.bund.bsi.ecard.api._1.FrameworkUpdate;
import de.bund.bsi.ecard.api._1.FrameworkUpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import oasis.names.tc.dss._1_0.core.schema.Result;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers the admin client's SOAP payloads: invoke turns the request into DOM, picks the branch by
 * the root element's local name, unmarshals it with the shared JAXB context and marshals the
 * answer under the matching response name; any failure becomes a WebServiceException.
 * ExecuteAction goes to the synchronized execute, which keeps jobs under handles counted up from
 * 1. SetJob must come first to get a JOBHANDLE; SetData stores NUM values as Long and the others
 * as Base64-decoded bytes; DoJob calls run, which fills the job's out map from the configuration;
 * GetData reads that map back; CloseJob drops the job. The job's own outcome travels in the RETURN
 * property, while the Result is ok whenever the request was understood. Token and PIN indices from
 * the client start at 0 but the configuration keys start at 1, so index 0 reads
 * terminal.N.card.certificate.1. The options file is read again for each GETOPTION and SETOPTION.
 */
@WebServiceProvider(serviceName = "OLSCManagementService", portName = "OLSCManagementPort",
		targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc")
@ServiceMode(Service.Mode.PAYLOAD)
public class ECardFrameworkStandIn implements Provider<Source>
{
	public static final int OK = 553648129;
	public static final int NOT_FOUND = -520028167;
	public static final int INVALID = -520028164;
	/** the card terminal holds no card */
	public static final int NO_CARD = -520028160;

	private static final String ACBC = "http://www.fenvibex.com/ecard/api/ext/acbc";
	private static final String ECARD = "http://www.bsi.bund.de/ecard/api/1.1";
	private static final String RESULT_OK = "http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok";

	// job kinds
	static final int GETVERSIONINFO = 4110, ENDSEM = 4111, GETSCTINFO = 12801, GETSCINFO = 12802,
			GETSCTCOUNT = 12803, GETTOKEN = 12808, CHANGE_PIN = 12816, ACTIVATE_PIN = 12817, UNLOCK_PIN = 12818,
			GETPININFO = 12832, SETOPTION = 8529, GETOPTION = 8530, GETCERTIFICATEINFO = 16392,
			SHOWCERTIFICATE = 9729;
	// job parameters
	static final int SCT_NAME = -2147479280, SCT_NAMES = -2147479184, SCT_SECUREPINMODE = -2147479168,
			SCT_PACEMODE = -2147479167, SC_ATR = -2147479008, SC_IDENTIFIER = -2147479026,
			SC_TOKENCOUNT = -2147479027, SC_NAME = -2147478912, SC_PINCOUNT = -2147479022,
			SC_CAPABILITIES = -2147479028, TOKEN_INDEX = -2147478783, TOKEN_CERTIFICATE = -2147478752,
			TOKEN_CONTAINER = -2147478768, DB_SECTION = -2147477920, DB_OPTIONNAME = -2147477919,
			DB_OPTIONVALUE = -2147477918, SCPIN_INDEX = -2147478458, SCPIN_STATE = -2147478459,
			SCPIN_CAPTION = -2147478464, CERTIFICATE = -2147483632, INPUTDATA = -2147479360;
	static final int[] VERSION = { -536543231, -536543230, -536543229, -536543228, -536543227, -536543226 };

	/** where the calls are printed; a test may set another stream */
	public static PrintStream out = System.out;

	private final Properties config;
	private final File base;
	private final JAXBContext jaxb;
	private final Map<Integer, Job> jobs = Collections.synchronizedMap(new HashMap<Integer, Job>());
	private int lastHandle;

	/** one SDK job: its kind, the data set on it and the data it answers */
	private static final class Job
	{
		final int kind;
		final Map<Integer, Object> in = new HashMap<Integer, Object>();
		final Map<Integer, Object> out = new HashMap<Integer, Object>();

		Job(int kind)
		{
			this.kind = kind;
		}
	}

	public ECardFrameworkStandIn(File configFile) throws Exception
	{
		config = new Properties();
		try (InputStream in = new FileInputStream(configFile))
		{
			config.load(in);
		}
		base = configFile.getAbsoluteFile().getParentFile();
		if (System.getProperty("standin.options") != null)
		{
			config.setProperty("options", new File(System.getProperty("standin.options")).getAbsolutePath());
		}
		jaxb = JAXBContext.newInstance(ExecuteActionRequestType.class, ExecuteActionResponseType.class,
				RegisterCallbackRequestType.class, RegisterCallbackResponseType.class,
				DeregisterCallbackRequestType.class, DeregisterCallbackResponseType.class, FrameworkUpdate.class,
				FrameworkUpdateResponse.class);
	}

	/** Publishes the stand-in on http://127.0.0.1:PORT/ and returns the endpoint to stop. */
	public static Endpoint start(File configFile, int port) throws Exception
	{
		Endpoint endpoint = Endpoint.publish("http://127.0.0.1:" + port + "/", new ECardFrameworkStandIn(configFile));
		print("serving http://127.0.0.1:" + port + "/ from " + configFile);
		return endpoint;
	}

	@Override
	public Source invoke(Source request)
	{
		try
		{
			DOMResult dom = new DOMResult();
			TransformerFactory.newInstance().newTransformer().transform(request, dom);
			Node root = dom.getNode();
			Element element = root instanceof Element ? (Element) root
					: ((org.w3c.dom.Document) root).getDocumentElement();
			String name = element.getLocalName();
			Object answer;
			QName answerName;
			if ("ExecuteAction".equals(name))
			{
				ExecuteActionRequestType action = jaxb.createUnmarshaller()
						.unmarshal(element, ExecuteActionRequestType.class).getValue();
				answer = execute(action);
				answerName = new QName(ACBC, "ExecuteActionResponse");
			}
			else if ("RegisterCallback".equals(name))
			{
				RegisterCallbackRequestType register = jaxb.createUnmarshaller()
						.unmarshal(element, RegisterCallbackRequestType.class).getValue();
				print("RegisterCallback " + properties(register.getPropertyList()));
				RegisterCallbackResponseType response = new RegisterCallbackResponseType();
				response.setResult(ok());
				response.setChannelId("channel-1".getBytes(StandardCharsets.UTF_8));
				answer = response;
				answerName = new QName(ACBC, "RegisterCallbackResponse");
			}
			else if ("DeregisterCallback".equals(name))
			{
				print("DeregisterCallback");
				DeregisterCallbackResponseType response = new DeregisterCallbackResponseType();
				response.setResult(ok());
				answer = response;
				answerName = new QName(ACBC, "DeregisterCallbackResponse");
			}
			else if ("FrameworkUpdate".equals(name))
			{
				print("FrameworkUpdate: the framework updates itself");
				FrameworkUpdateResponse response = new FrameworkUpdateResponse();
				response.setResult(ok());
				answer = response;
				answerName = new QName(ECARD, "FrameworkUpdateResponse");
			}
			else
			{
				throw new IllegalArgumentException("unknown request " + name);
			}
			DOMResult result = new DOMResult();
			jaxb.createMarshaller().marshal(new JAXBElement(answerName, answer.getClass(), answer), result);
			return new DOMSource(result.getNode());
		}
		catch (Exception e)
		{
			print("request failed: " + e);
			throw new javax.xml.ws.WebServiceException(e);
		}
	}

	private static Result ok()
	{
		Result result = new Result();
		result.setResultMajor(RESULT_OK);
		return result;
	}

	private static Map<String, String> properties(PropertyListType list)
	{
		Map<String, String> map = new HashMap<String, String>();
		if (list != null)
		{
			for (PropertyType p : list.getProperty())
			{
				map.put(p.getName(), p.getValue());
			}
		}
		return map;
	}

	private static void put(ACActionResponseType response, String name, Object value)
	{
		PropertyType p = new PropertyType();
		p.setName(name);
		p.setValue(String.valueOf(value));
		response.getPropertyList().getProperty().add(p);
	}

	private synchronized ExecuteActionResponseType execute(ExecuteActionRequestType action) throws Exception
	{
		Map<String, String> in = properties(
				action.getActionRequest() == null ? null : action.getActionRequest().getPropertyList());
		ACActionResponseType response = new ACActionResponseType();
		response.setPropertyList(new PropertyListType());
		String name = action.getActionName();
		Job job = in.containsKey("JOBHANDLE") ? jobs.get(Integer.valueOf(in.get("JOBHANDLE"))) : null;
		int code = OK;
		if ("SIQ_Action_SetJob".equals(name))
		{
			int handle = ++lastHandle;
			jobs.put(handle, new Job(Integer.parseInt(in.get("JOBID"))));
			put(response, "JOBHANDLE", handle);
		}
		else if (job == null)
		{
			code = INVALID;
		}
		else if ("SIQ_Action_SetData".equals(name))
		{
			int id = Integer.parseInt(in.get("PARAMID"));
			if ("NUM".equals(in.get("PARAMTYPE")))
			{
				job.in.put(id, Long.valueOf(in.get("PARAMVALUE")));
			}
			else
			{
				job.in.put(id, Base64.getMimeDecoder().decode(in.get("PARAMVALUE")));
			}
		}
		else if ("SIQ_Action_DoJob".equals(name))
		{
			code = run(job);
		}
		else if ("SIQ_Action_GetData".equals(name))
		{
			int id = Integer.parseInt(in.get("PARAMID"));
			Object value = job.out.get(id);
			if (value == null)
			{
				code = NOT_FOUND;
			}
			else
			{
				put(response, "PARAMID", id);
				put(response, "PARAMTYPE", value instanceof Long ? "NUM" : "STREAM");
				put(response, "PARAMVALUE",
						value instanceof Long ? value : Base64.getEncoder().encodeToString((byte[]) value));
			}
		}
		else if ("SIQ_Action_CloseJob".equals(name))
		{
			jobs.values().remove(job);
		}
		else
		{
			code = INVALID;
		}
		put(response, "RETURN", code);
		ExecuteActionResponseType answer = new ExecuteActionResponseType();
		answer.setResult(ok());
		answer.setActionResponse(response);
		return answer;
	}

	/** Runs the job: fills its answers from the configuration. */
	private int run(Job job) throws Exception
	{
		switch (job.kind)
		{
		case GETVERSIONINFO:
		{
			String[] v = config.getProperty("version", "0.0.0").split("\\.");
			String[] values = { v[0], v.length > 1 ? v[1] : "0", v.length > 2 ? v[2] : "0",
					config.getProperty("version.vendor", ""), config.getProperty("version.oem", ""),
					config.getProperty("version.ccid", "") };
			for (int i = 0; i < VERSION.length; i++)
			{
				job.out.put(VERSION[i], bytes(values[i]));
			}
			print("GETVERSIONINFO " + config.getProperty("version"));
			return OK;
		}
		case GETSCTCOUNT:
		{
			StringBuilder names = new StringBuilder();
			for (int n = 1; config.getProperty("terminal." + n + ".name") != null; n++)
			{
				names.append(n > 1 ? ";" : "").append(config.getProperty("terminal." + n + ".name"));
			}
			job.out.put(SCT_NAMES, bytes(names.toString()));
			print("GETSCTCOUNT: " + names);
			return OK;
		}
		case GETSCTINFO:
		{
			String t = terminal(text(job, SCT_NAME));
			if (t == null)
			{
				print("GETSCTINFO: no terminal " + text(job, SCT_NAME));
				return NOT_FOUND;
			}
			job.out.put(SCT_SECUREPINMODE, Long.valueOf(config.getProperty(t + "securepin", "0")));
			job.out.put(SCT_PACEMODE, Long.valueOf(config.getProperty(t + "pace", "0")));
			return OK;
		}
		case GETSCINFO:
		{
			String t = terminal(text(job, SCT_NAME));
			if (t == null || config.getProperty(t + "card.id") == null)
			{
				print("GETSCINFO " + text(job, SCT_NAME) + ": no card");
				return NO_CARD;
			}
			String c = t + "card.";
			job.out.put(SC_ATR, bytes(config.getProperty(c + "atr", "")));
			job.out.put(SC_IDENTIFIER, bytes(config.getProperty(c + "id")));
			job.out.put(SC_TOKENCOUNT, Long.valueOf(count(c + "certificate.")));
			if (config.getProperty(c + "name") != null)
			{
				job.out.put(SC_NAME, bytes(config.getProperty(c + "name")));
			}
			job.out.put(SC_PINCOUNT, Long.valueOf(count(c + "pin.", ".caption")));
			job.out.put(SC_CAPABILITIES, Long.valueOf(config.getProperty(c + "capabilities", "3")));
			print("GETSCINFO " + text(job, SCT_NAME) + ": " + config.getProperty(c + "id"));
			return OK;
		}
		case GETTOKEN:
		{
			String t = terminal(text(job, SCT_NAME));
			long index = job.in.get(TOKEN_INDEX) == null ? -1 : ((Long) job.in.get(TOKEN_INDEX)).longValue();
			String file = t == null ? null : config.getProperty(t + "card.certificate." + (index + 1));
			if (file == null)
			{
				return NOT_FOUND;
			}
			X509Certificate cert = certificate(Files.readAllBytes(file(file).toPath()));
			job.out.put(TOKEN_CERTIFICATE, cert.getEncoded());
			job.out.put(TOKEN_CONTAINER, bytes("token-" + (index + 1)));
			print("GETTOKEN " + (index + 1) + ": " + cert.getSubjectX500Principal());
			return OK;
		}
		case GETCERTIFICATEINFO:
		{
			byte[] der = (byte[]) job.in.get(CERTIFICATE);
			if (der == null)
			{
				return INVALID;
			}
			File tmp = File.createTempFile("certificate", ".der");
			try
			{
				Files.write(tmp.toPath(), certificate(der).getEncoded());
				String xml = CertificateXml.write("chain", Collections.singletonList(tmp));
				job.out.put(CERTIFICATE, bytes(Base64.getEncoder().encodeToString(bytes(xml))));
			}
			finally
			{
				tmp.delete();
			}
			return OK;
		}
		case GETPININFO:
		{
			String c = card(text(job, SC_IDENTIFIER));
			long index = job.in.get(SCPIN_INDEX) == null ? -1 : ((Long) job.in.get(SCPIN_INDEX)).longValue();
			String pin = c + "pin." + (index + 1) + ".";
			if (c == null || config.getProperty(pin + "caption") == null)
			{
				return NOT_FOUND;
			}
			job.out.put(SCPIN_STATE, Long.valueOf(config.getProperty(pin + "state", "1")));
			job.out.put(SCPIN_CAPTION, bytes(config.getProperty(pin + "caption")));
			return OK;
		}
		case CHANGE_PIN:
		case ACTIVATE_PIN:
		case UNLOCK_PIN:
		{
			String what = job.kind == CHANGE_PIN ? "change" : job.kind == ACTIVATE_PIN ? "activate" : "unlock";
			String c = card(text(job, SC_IDENTIFIER));
			print("PIN " + what + " " + text(job, SCPIN_CAPTION) + " on card " + text(job, SC_IDENTIFIER)
					+ (c == null ? ": no such card" : ": done at the terminal"));
			return c == null ? NOT_FOUND : OK;
		}
		case SHOWCERTIFICATE:
		{
			byte[] data = (byte[]) job.in.get(INPUTDATA);
			print("SHOWCERTIFICATE " + (data == null ? "without data" : certificate(data).getSubjectX500Principal()));
			return data == null ? INVALID : OK;
		}
		case GETOPTION:
		{
			String key = text(job, DB_SECTION) + "." + text(job, DB_OPTIONNAME);
			String value = options().getProperty(key);
			print("GETOPTION " + key + " = " + value);
			if (value == null)
			{
				return NOT_FOUND;
			}
			job.out.put(DB_OPTIONVALUE, bytes(Base64.getEncoder().encodeToString(bytes(value))));
			return OK;
		}
		case SETOPTION:
		{
			String key = text(job, DB_SECTION) + "." + text(job, DB_OPTIONNAME);
			String value = text(job, DB_OPTIONVALUE);
			Properties options = options();
			options.setProperty(key, value);
			File file = config.getProperty("options") == null ? null : file(config.getProperty("options"));
			if (file == null)
			{
				print("SETOPTION " + key + " = " + value + ": no options file named");
				return NOT_FOUND;
			}
			try (OutputStream os = new FileOutputStream(file))
			{
				options.store(os, "kernel options of the eCard framework stand-in");
			}
			print("SETOPTION " + key + " = " + value);
			return OK;
		}
		case ENDSEM:
			print("ENDSEM");
			return OK;
		default:
			print("job 0x" + Integer.toHexString(job.kind) + " not handled by the stand-in");
			return INVALID;
		}
	}

	/** The key prefix "terminal.N." of the named terminal, or null. */
	private String terminal(String name)
	{
		for (int n = 1; config.getProperty("terminal." + n + ".name") != null; n++)
		{
			if (config.getProperty("terminal." + n + ".name").equals(name))
			{
				return "terminal." + n + ".";
			}
		}
		return null;
	}

	/** The key prefix "terminal.N.card." of the card with that identifier, or null. */
	private String card(String id)
	{
		for (int n = 1; config.getProperty("terminal." + n + ".name") != null; n++)
		{
			if (id != null && id.equals(config.getProperty("terminal." + n + ".card.id")))
			{
				return "terminal." + n + ".card.";
			}
		}
		return null;
	}

	private int count(String prefix)
	{
		return count(prefix, "");
	}

	private int count(String prefix, String suffix)
	{
		int n = 0;
		while (config.getProperty(prefix + (n + 1) + suffix) != null)
		{
			n++;
		}
		return n;
	}

	private Properties options() throws IOException
	{
		Properties options = new Properties();
		String name = config.getProperty("options");
		if (name != null && file(name).isFile())
		{
			try (InputStream in = new FileInputStream(file(name)))
			{
				options.load(in);
			}
		}
		return options;
	}

	private File file(String name)
	{
		File file = new File(name.trim());
		return file.isAbsolute() ? file : new File(base, name.trim());
	}

	private static X509Certificate certificate(byte[] data) throws Exception
	{
		String text = new String(data, StandardCharsets.ISO_8859_1).trim();
		if (text.matches("[0-9a-fA-F]+") && text.length() % 2 == 0)
		{
			data = new byte[text.length() / 2];
			for (int i = 0; i < data.length; i++)
			{
				data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			}
		}
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(data));
	}

	private static String text(Job job, int id)
	{
		Object value = job.in.get(id);
		return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : null;
	}

	private static byte[] bytes(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	static void print(String text)
	{
		out.println("[ecard framework] " + text);
		out.flush();
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: ECardFrameworkStandIn CONFIG.properties [PORT]");
			System.exit(2);
		}
		start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 24727);
	}
}
