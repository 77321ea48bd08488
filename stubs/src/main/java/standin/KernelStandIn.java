package standin;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.sdk.OLSC_Variant;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the signing kernel (stubs/, not part of the product). The JNI library
 * stubs/src/main/c/kernelstandin.c hands every native call of the project to call(); this class
 * answers it from files the user names and prints each call to standard output, so a run can be
 * read.
 *
 * Settings: the system property standin.config names a properties file; each of its keys can also
 * be given as a system property "standin.KEY". Relative paths are read from the config file's
 * directory.
 *   answer.COMMAND  file whose bytes answer a commit of COMMAND (without one the commit is
 *                   acknowledged with an empty answer); in it, ${base64:FILE} stands for the Base64
 *                   of that file (a certificate, a CRL, a document)
 *   crls            CRL files (separated by spaces) that answer GET_CRL_INFO_LIST, GET_CRL_INFO and
 *                   GET_CRL_ENTRIES where no answer file is named (see crls())
 *   buffer.ID       file that OLSC_GetByteBuffer(ID) hands out; "document" for any other ID
 *   cryptokey       file with the AES key (16, 24 or 32 bytes) of CsiqJNICrypto
 *   userdb          properties file of the user properties (CsiqJNIDB), written back on change
 *   systemdb        properties file of the system properties (CsiqJNIDB)
 *                   (the admin client's autostart setting is the user property AdminClient.autostart;
 *                   it can be changed where a userdb is named)
 *   option.SECTION.NAME  file whose text is the value of the kernel option NAME of SECTION (job
 *                   0x2152, e.g. option.UPDATE_FRAMEWORK.SECURITY_CFG)
 *   version         the version the kernel reports (job 0x100E): "major.minor.subminor", default
 *                   1.0.0; version.vendor, version.oem, version.ccid its other fields
 * The kernel jobs of KernelInterface that identify a file (0x1200: the Base64 file name) or a
 * buffer (0x1201) are answered with the type read from the bytes themselves; the jobs that show a
 * dialog (the about dialog, the help manager, a help document in the viewer) start it through
 * GuiStarter.startGui, as the kernel does.
 * The option job (0x2152) answers SECTION/KEY with the value SECTION.KEY of the systemdb file, else
 * with the text of the file option.SECTION.KEY; the kernel hands the value out in Base64.
 * Without an answer file, GET_HASH and VERIFY_TIMESTAMP are answered with the work the kernel does
 * for them (standin.KernelCrypto): the hashes of bin_data or of the document, the check of a time
 * stamp against its digest.
 * The admin client's terminate() is its boot loader's end: printed, then the JVM ends.
 * Calls that no file can answer return the failure code and say so.
 */
public final class KernelStandIn
{
	public static final int OK = 553648129;
	public static final int FAILURE = -1073741824;
	public static final int NOT_FOUND = -520028167;
	public static final int INVALID = -520028164;

	/** where the calls are printed; a test may set another stream */
	public static PrintStream out = System.out;

	/** kernel jobs (KernelInterface): the job's handle to the data set on it */
	private static final Map<Long, Map<Integer, OLSC_Variant>> jobs = new HashMap<>();
	private static long lastJob;

	private static Properties config;
	private static File base = new File(".");

	private KernelStandIn()
	{
	}

	/** Reads the settings again (after a change of the system properties). */
	public static synchronized void reload()
	{
		config = new Properties();
		String name = System.getProperty("standin.config");
		if (name != null)
		{
			File file = new File(name);
			base = file.getAbsoluteFile().getParentFile();
			try (InputStream in = new FileInputStream(file))
			{
				config.load(in);
			}
			catch (IOException e)
			{
				print("cannot read the config " + file + ": " + e);
			}
		}
		for (String key : System.getProperties().stringPropertyNames())
		{
			if (key.startsWith("standin.") && !key.equals("standin.config"))
			{
				config.setProperty(key.substring("standin.".length()), System.getProperty(key));
			}
		}
	}

	/** The setting KEY (null without one). */
	static synchronized String config(String key)
	{
		if (config == null)
		{
			reload();
		}
		return config.getProperty(key);
	}

	private static synchronized File file(String key)
	{
		if (config == null)
		{
			reload();
		}
		String name = config.getProperty(key);
		if (name == null || name.trim().length() == 0)
		{
			return null;
		}
		File file = new File(name.trim());
		return file.isAbsolute() ? file : new File(base, name.trim());
	}

	static byte[] read(String key) throws IOException
	{
		File file = file(key);
		return file == null ? null : Files.readAllBytes(file.toPath());
	}

	static void print(String text)
	{
		out.println("[kernel] " + text);
		out.flush();
	}

	/** The one entry of the JNI library: method is "Class.nativeMethod", self the object or class. */
	public static Object call(String method, Object self, Object[] args)
	{
		try
		{
			switch (method)
			{
			case "OLSC_NativeData.OLSC_Commit":
				return commit((byte[]) args[0], (CsiqVariant) args[1], args[2]);
			case "OLSC_NativeData.OLSC_GetByteBuffer":
				return byteBuffer((String) args[0]);
			case "CsiqJNICrypto.encrypt":
				return crypt(Cipher.ENCRYPT_MODE, (byte[]) args[0], (CsiqVariant) args[1]);
			case "CsiqJNICrypto.decrypt":
				return crypt(Cipher.DECRYPT_MODE, (byte[]) args[0], (CsiqVariant) args[1]);
			case "CsiqJNIDB.SIQ_GetUserProperty":
				return getProperty("userdb", (String) args[0], (String) args[1], (CsiqVariant) args[2]);
			case "CsiqJNIDB.SIQ_GetSystemProperty":
				return getProperty("systemdb", (String) args[0], (String) args[1], (CsiqVariant) args[2]);
			case "CsiqJNIDB.SIQ_SetUserProperty":
				return setProperty((String) args[0], (String) args[1], (String) args[2]);
			case "CsiqJNIDB.SIQ_DelUserProperty":
				return setProperty((String) args[0], (String) args[1], null);
			case "CsiqPAOSResponder.nPaosRespondGenerateSOAPRequest":
				return PaosStandIn.respond((String) args[0], (String) args[1], (String) args[2],
						((Boolean) args[3]).booleanValue(), (String) args[4]);
			case "CsiqSslPskClient.init":
			case "CsiqSslPskClient.initPSK":
			case "CsiqSslPskClient.initRSAPSK":
			case "CsiqSslPskClient.write":
			case "CsiqSslPskClient.read":
			case "CsiqSslPskClient.release":
			case "CsiqPAOSInitiator.setSslState":
				return SslPskStandIn.call(method, args);
			case "KernelInterface.SetJob":
				return setJob(((Integer) args[0]).intValue(), (OLSC_Variant) args[2]);
			case "KernelInterface.SetData":
				return setData((OLSC_Variant) args[0], ((Integer) args[1]).intValue(), (OLSC_Variant) args[2]);
			case "KernelInterface.DoJob":
				return doDialogJob((OLSC_Variant) args[0]);
			case "KernelInterface.GetData":
				return getData((OLSC_Variant) args[0], ((Integer) args[1]).intValue(), (OLSC_Variant) args[3]);
			case "KernelInterface.CloseJob":
				return closeJob((OLSC_Variant) args[0]);
			case "AdminClient.isBCAutostartEnabled":
			case "AdminClient.canEnableBCAutostart":
			case "AdminClient.setBCAutostart":
				return autostart(method, args);
			case "TrayApplication.Terminate":
				print(method + "()");
				return 0; // the tray takes 0 as "shut down" (TrayTerminator)
			case "TrayApplication.startAdminClient":
				return startAdminClient();
			case "AdminClient.terminate":
				print(method + "(): the boot loader ends the admin client");
				System.exit(0); // its OLSC callback server would keep the JVM running
				return OK;
			case "TrayApplication.SignalStart":
			case "CsiqPreviewHandlerMgr.OLSC_Deregister":
				print(method + "()");
				return OK;
			default:
				print(method + Arrays.deepToString(args) + ": not handled by the stand-in");
				return method.endsWith("isBCAutostartEnabled") || method.endsWith("canEnableBCAutostart")
						? Boolean.FALSE : (Object) FAILURE;
			}
		}
		catch (Exception e)
		{
			print(method + " failed: " + e);
			return FAILURE;
		}
	}

	/**
	 * Prints the committed message and answers it with the file named for its command; without
	 * one, the answer is empty.
	 */
	private static int commit(byte[] xml, CsiqVariant answer, Object secret) throws Exception
	{
		if (xml == null || answer == null)
		{
			return INVALID;
		}
		String text = new String(xml, StandardCharsets.UTF_8);
		String command = null;
		String session = null;
		StringBuilder values = new StringBuilder();
		Map<String, String> named = new HashMap<>();
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
			session = doc.getDocumentElement().getAttribute("session");
			NodeList properties = doc.getElementsByTagName("property");
			for (int i = 0; i < properties.getLength(); i++)
			{
				Element property = (Element) properties.item(i);
				NodeList names = property.getElementsByTagName("name");
				NodeList found = property.getElementsByTagName("value");
				String name = names.getLength() > 0 ? names.item(0).getTextContent().trim() : null;
				String value = found.getLength() > 0 ? found.item(0).getTextContent() : null;
				if ("command".equalsIgnoreCase(name))
				{
					command = value == null ? null : value.trim();
				}
				else
				{
					values.append(' ').append(name).append('=').append(value);
					named.put(name, value);
				}
			}
		}
		catch (Exception e)
		{
			print("commit is no message: " + e);
		}
		print("commit session=" + session + " command=" + command + values + secretLength(secret));
		print("  " + text);
		byte[] card = EidStandIn.commit(command, session, values.toString(), secret);
		if (card != null)
		{
			answer.setValue(card);
			return OK;
		}
		byte[] data = command == null ? null : read("answer." + command);
		if (data == null && ("GET_HASH".equals(command) || "VERIFY_TIMESTAMP".equals(command)))
		{
			String items = "GET_HASH".equals(command) ? KernelCrypto.hash(named) : KernelCrypto.verifyTimestamp(named);
			print("  answered " + items);
			data = items.getBytes(StandardCharsets.UTF_8);
		}
		else if (data == null)
		{
			data = certificateInfo(command, text);
			data = data == null ? crls(command, named) : data;
			data = data == null ? new byte[0] : data;
		}
		else
		{
			data = include(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			print("  answered with " + file("answer." + command) + " (" + data.length + " bytes)");
		}
		answer.setValue(data);
		return OK;
	}

	private static synchronized int setJob(int kind, OLSC_Variant handle)
	{
		print("KernelInterface.SetJob(0x" + Integer.toHexString(kind) + ")");
		if ((kind != 0x1200 && kind != 0x1201 && !DIALOG_JOBS.containsKey(kind) && kind != VERSION_JOB && kind != OPTION_JOB && kind != 0x4001 && !SIGNATURE_JOBS.contains(kind)) || handle == null)
		{
			print("  job not handled by the stand-in");
			return FAILURE;
		}
		Map<Integer, OLSC_Variant> data = new HashMap<>();
		data.put(0, new OLSC_Variant(kind));
		jobs.put(++lastJob, data);
		handle.setValue(lastJob);
		return OK;
	}

	private static synchronized int setData(OLSC_Variant handle, int what, OLSC_Variant value)
	{
		Map<Integer, OLSC_Variant> data = handle == null ? null : jobs.get(handle.longValue);
		if (data == null || value == null)
		{
			return INVALID;
		}
		print("KernelInterface.SetData(0x" + Integer.toHexString(what) + ", "
				+ (value.byteData == null ? Long.toString(value.longValue) : new String(value.byteData)) + ")");
		data.put(what, copy(value));
		return OK;
	}

	/** Identifies the file whose Base64 name was set (0x80001030) or the buffer (0x800010C0). */
	private static synchronized int doJob(OLSC_Variant handle) throws IOException
	{
		Map<Integer, OLSC_Variant> data = handle == null ? null : jobs.get(handle.longValue);
		if (data == null)
		{
			return INVALID;
		}
		if (data.get(0).longValue == VERSION_JOB)
		{
			return version(data);
		}
		if (data.get(0).longValue == OPTION_JOB)
		{
			return option(data);
		}
		if (SIGNATURE_JOBS.contains((int) data.get(0).longValue))
		{
			return signatureJob(handle.longValue, data);
		}
		if (data.get(0).longValue == 0x4001)
		{
			return updateCrl(data);
		}
		OLSC_Variant name = data.get(0x80001030);
		OLSC_Variant buffer = data.get(0x800010C0);
		byte[] bytes;
		if (data.get(0).longValue == 0x1200 && name != null && name.byteData != null)
		{
			File file = new File(new String(Base64.getMimeDecoder().decode(name.byteData), StandardCharsets.UTF_8));
			if (!file.isFile())
			{
				print("KernelInterface.DoJob: no file " + file);
				return NOT_FOUND;
			}
			bytes = Files.readAllBytes(file.toPath());
		}
		else if (buffer != null && buffer.byteData != null)
		{
			bytes = buffer.byteData;
		}
		else
		{
			print("KernelInterface.DoJob: no file name or data set");
			return INVALID;
		}
		int type = fileType(bytes);
		print("KernelInterface.DoJob: " + bytes.length + " bytes, file type 0x" + Integer.toHexString(type));
		data.put(data.get(0).longValue == 0x1200 ? 0x80001070 : 0x80001071, new OLSC_Variant(type));
		return OK;
	}

	private static synchronized int getData(OLSC_Variant handle, int what, OLSC_Variant value)
	{
		Map<Integer, OLSC_Variant> data = handle == null ? null : jobs.get(handle.longValue);
		OLSC_Variant found = data == null ? null : data.get(what);
		if (found == null || value == null)
		{
			return NOT_FOUND;
		}
		if (found.type == OLSC_Variant.typeByteArray)
		{
			value.setValue(found.byteData);
		}
		else
		{
			value.setValue(found.longValue);
		}
		return OK;
	}

	/** The version job: major, minor, subminor, vendor, OEM and CCID as text (0xE0050001..6). */
	private static int version(Map<Integer, OLSC_Variant> data)
	{
		String setting = config("version");
		String[] parts = (setting == null ? "1.0.0" : setting.trim()).split("\\.", 3);
		String[] fields = { parts[0], parts.length > 1 ? parts[1] : "0", parts.length > 2 ? parts[2] : "0",
				config("version.vendor"), config("version.oem"), config("version.ccid") };
		for (int i = 0; i < fields.length; i++)
		{
			String field = fields[i] == null ? "" : fields[i];
			data.put(0xE0050001 + i, new OLSC_Variant(field.getBytes(StandardCharsets.UTF_8)));
		}
		print("KernelInterface.DoJob: version " + String.join(".", parts));
		return OK;
	}

	/** The option job: the value SECTION.KEY (0x80001660, 0x80001661) of the system properties. */
	private static int option(Map<Integer, OLSC_Variant> data) throws IOException
	{
		OLSC_Variant section = data.get(0x80001660);
		OLSC_Variant key = data.get(0x80001661);
		if (section == null || section.byteData == null || key == null || key.byteData == null)
		{
			print("KernelInterface.DoJob: option without section or key");
			return INVALID;
		}
		String name = new String(section.byteData, StandardCharsets.UTF_8) + "."
				+ new String(key.byteData, StandardCharsets.UTF_8);
		String found = load("systemdb").getProperty(name);
		byte[] value = found != null ? found.getBytes(StandardCharsets.UTF_8) : read("option." + name);
		print("KernelInterface.DoJob: option " + name + " = " + (found != null ? found : value == null ? null
				: value.length + " bytes of file standin.option." + name));
		if (value == null)
		{
			return NOT_FOUND;
		}
		data.put(0x80001662, new OLSC_Variant(Base64.getEncoder().encode(value)));
		return OK;
	}

	private static synchronized int closeJob(OLSC_Variant handle)
	{
		return handle != null && jobs.remove(handle.longValue) != null ? OK : INVALID;
	}

	/** The kernel's file format of the bytes: PDF, TIFF, XML, ASCII or UTF-8 text, else a plain file. */
	static int fileType(byte[] bytes)
	{
		String head = new String(bytes, 0, Math.min(bytes.length, 64), StandardCharsets.ISO_8859_1);
		if (head.startsWith("%PDF-"))
		{
			return 0x1004;
		}
		if (head.startsWith("II*\0") || head.startsWith("MM\0*"))
		{
			return 0x1003;
		}
		String text;
		try
		{
			text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
		}
		catch (java.nio.charset.CharacterCodingException e)
		{
			return 1;
		}
		if (text.startsWith("\uFEFF"))
		{
			text = text.substring(1);
		}
		if (text.trim().startsWith("<"))
		{
			return 0x1005;
		}
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' && c != '\f')
			{
				return 1;
			}
		}
		return text.length() == bytes.length ? 0x1001 : 0x1006;
	}

	/** Replaces each ${base64:FILE} by the Base64 of that file (relative to the config's directory). */
	private static String include(String text) throws IOException
	{
		Matcher m = Pattern.compile("\\$\\{base64:([^}]+)\\}").matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find())
		{
			File file = new File(m.group(1).trim());
			if (!file.isAbsolute())
			{
				file = new File(base, m.group(1).trim());
			}
			String encoded = Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
			m.appendReplacement(result, Matcher.quoteReplacement(encoded));
		}
		m.appendTail(result);
		return result.toString();
	}

	private static String secretLength(Object secret) throws Exception
	{
		if (secret == null)
		{
			return "";
		}
		for (String name : new String[] { "getCurrentPosition", "getPosition" })
		{
			try
			{
				Method m = secret.getClass().getMethod(name);
				int length = ((Integer) m.invoke(secret)).intValue();
				return length > 0 ? " secret=" + length + " bytes" : "";
			}
			catch (NoSuchMethodException e)
			{
				// the other name
			}
		}
		return "";
	}

	private static ByteBuffer byteBuffer(String id) throws IOException
	{
		byte[] data = read("buffer." + id);
		if (data == null)
		{
			data = read("document");
		}
		if (data == null)
		{
			print("OLSC_GetByteBuffer(" + id + "): no file named (standin.buffer." + id + " or standin.document)");
			return null;
		}
		print("OLSC_GetByteBuffer(" + id + "): " + data.length + " bytes");
		ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
		buffer.put(data);
		buffer.flip();
		return buffer;
	}

	/** AES/CBC with the user's key; the IV stands before the cipher text. */
	private static int crypt(int mode, byte[] input, CsiqVariant out) throws Exception
	{
		byte[] key = read("cryptokey");
		if (key == null)
		{
			print("CsiqJNICrypto: no key file named (standin.cryptokey)");
			return FAILURE;
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] result;
		if (mode == Cipher.ENCRYPT_MODE)
		{
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(input);
			result = Arrays.copyOf(iv, 16 + body.length);
			System.arraycopy(body, 0, result, 16, body.length);
		}
		else
		{
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(input, 0, 16));
			result = cipher.doFinal(input, 16, input.length - 16);
		}
		print("CsiqJNICrypto." + (mode == Cipher.ENCRYPT_MODE ? "encrypt " : "decrypt ") + input.length + " -> "
				+ result.length + " bytes");
		out.setValue(result);
		return OK;
	}

	private static Properties load(String key) throws IOException
	{
		Properties db = new Properties();
		File file = file(key);
		if (file != null && file.exists())
		{
			try (InputStream in = new FileInputStream(file))
			{
				db.load(in);
			}
		}
		return db;
	}

	private static int getProperty(String db, String section, String name, CsiqVariant value) throws IOException
	{
		String found = load(db).getProperty(section + "." + name);
		print("CsiqJNIDB get " + db + " " + section + "." + name + " = " + found);
		if (found == null)
		{
			return NOT_FOUND;
		}
		value.setValue(found.getBytes());
		return OK;
	}

	private static synchronized int setProperty(String section, String name, String value) throws IOException
	{
		File file = file("userdb");
		print("CsiqJNIDB " + (value == null ? "delete " : "set ") + section + "." + name
				+ (value == null ? "" : " = " + value));
		if (file == null)
		{
			print("  no user property file named (standin.userdb)");
			return FAILURE;
		}
		Properties db = load("userdb");
		if (value == null)
		{
			db.remove(section + "." + name);
		}
		else
		{
			db.setProperty(section + "." + name, value);
		}
		try (OutputStream os = new FileOutputStream(file))
		{
			db.store(os, "user properties of the kernel stand-in");
		}
		return OK;
	}

	// ---- the kernel's jobs that show a dialog: about (tray), help (tray, starter HelpManager), help manager (viewer)

	/** SetJob kinds whose DoJob starts a dialog, with the command the kernel starts it with */
	private static final Map<Integer, String> DIALOG_JOBS = Map.of(10000, "ShowAboutInfo", 9999, "HelpManager",
			0x2605, "FilesViewer");
	private static int lastSession = 9000;

	/**
	 * DoJob: a dialog job starts its dialog through startGui (outside the lock: the dialog calls the
	 * kernel again), with the file set on the job (0x80001030, Base64) as file_name; any other job is
	 * doJob's.
	 */
	private static int doDialogJob(OLSC_Variant handle) throws Exception
	{
		String message;
		synchronized (KernelStandIn.class)
		{
			Map<Integer, OLSC_Variant> data = handle == null ? null : jobs.get(handle.longValue);
			String command = data == null ? null : DIALOG_JOBS.get((int) data.get(0).longValue);
			if (command == null)
			{
				return doJob(handle);
			}
			message = "<message version=\"1.0\" sequence=\"0\" session=\"" + (++lastSession)
					+ "\"><property><name>command</name><value>" + command + "</value></property>";
			OLSC_Variant name = data.get(0x80001030);
			if (name != null && name.byteData != null)
			{
				byte[] file = Base64.getMimeDecoder().decode(name.byteData);
				print("KernelInterface.DoJob: " + command + " of " + new String(file, StandardCharsets.UTF_8));
				message += "<property><name>file_name</name><value>" + Base64.getEncoder().encodeToString(file)
						+ "</value></property>";
			}
			message += "</message>";
		}
		print("startGui " + message);
		int result = com.fenvibex.gui.jni.data.starter.GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8));
		print("startGui returned 0x" + Integer.toHexString(result));
		return result;
	}

	/** the kernel's version job (SIQJOB_JOB_GETVERSIONINFO) */
	private static final int VERSION_JOB = 0x100E;

	/** the kernel's option job (SIQJOB_JOB_GETOPTION) */
	private static final int OPTION_JOB = 0x2152;

	/**
	 * GET_CRL_INFO_LIST, GET_CRL_INFO and GET_CRL_ENTRIES answered from the CRL files of the setting
	 * "crls" (separated by spaces) as the kernel answers them: the list all of them, GET_CRL_INFO the
	 * CRL that Search_Key names, where a CRL of 1000 entries or more comes without its revoked
	 * certificates (the kernel hands those out in parts), GET_CRL_ENTRIES those from Index_From up to
	 * Index_Until of the CRL that Search_Key names (its position in the list, else the one whose
	 * issuer's CN it is, else the first).
	 */
	private static byte[] crls(String command, Map<String, String> named) throws Exception
	{
		String setting = config("crls");
		if (setting == null || !java.util.Arrays.asList("GET_CRL_INFO_LIST", "GET_CRL_INFO", "GET_CRL_ENTRIES").contains(command))
		{
			return null;
		}
		String key = named.get("Search_Key");
		java.util.List<File> files = new java.util.ArrayList<>();
		File chosen = null;
		for (String name : setting.trim().split("\\s+"))
		{
			File file = new File(name).isAbsolute() ? new File(name) : new File(base, name);
			try (InputStream in = new FileInputStream(file))
			{
				String issuer = ((java.security.cert.X509CRL) java.security.cert.CertificateFactory.getInstance("X.509")
						.generateCRL(in)).getIssuerX500Principal().getName();
				if (String.valueOf(files.size()).equals(key) || (chosen == null && issuer.contains("CN=" + key)))
				{
					chosen = file;
				}
			}
			files.add(file);
		}
		java.util.List<File> answered = "GET_CRL_INFO_LIST".equals(command) ? files
				: java.util.Collections.singletonList(chosen == null ? files.get(0) : chosen);
		boolean entries = "GET_CRL_ENTRIES".equals(command);
		int from = entries ? Integer.parseInt(named.get("Index_From").trim()) : 0;
		int until = entries ? Integer.parseInt(named.get("Index_Until").trim()) : Integer.MAX_VALUE;
		print("  answered with " + answered + (entries ? " entries " + from + " to " + until : ""));
		return CertificateXml.write("crls", answered, from, until, entries ? Integer.MAX_VALUE : 1000).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * GET_CERT_INFO with the certificate itself (bin_data, Base64): as the kernel does, answers
	 * the certificate's information list, read from the certificate (standin.CertificateXml).
	 */
	private static byte[] certificateInfo(String command, String message)
	{
		Matcher m = Pattern.compile("<name>\\s*bin_data\\s*</name>\\s*<value>([^<]*)</value>").matcher(message);
		if (!"GET_CERT_INFO".equals(command) || !m.find())
		{
			return null;
		}
		try
		{
			File cert = File.createTempFile("standin-cert", ".der");
			cert.deleteOnExit();
			Files.write(cert.toPath(), Base64.getMimeDecoder().decode(m.group(1)));
			print("  answered with the information of the certificate in bin_data");
			return CertificateXml.write("store", java.util.Collections.singletonList(cert)).getBytes(StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			print("  bin_data is no certificate: " + e);
			return null;
		}
	}

	/**
	 * The CRL update job (0x4001): reads the CRL set as input data (0x800010C0, its URL as
	 * 0x80000080), as the kernel takes it into its store, and prints what it holds.
	 */
	private static int updateCrl(Map<Integer, OLSC_Variant> data)
	{
		OLSC_Variant crl = data.get(0x800010C0);
		OLSC_Variant url = data.get(0x80000080);
		try
		{
			java.security.cert.X509CRL read = (java.security.cert.X509CRL) java.security.cert.CertificateFactory
					.getInstance("X.509").generateCRL(new ByteArrayInputStream(crl.byteData));
			print("KernelInterface.DoJob: CRL update from " + (url == null || url.byteData == null ? "-" : new String(url.byteData, StandardCharsets.UTF_8))
					+ ": issuer " + read.getIssuerX500Principal() + ", next update " + read.getNextUpdate() + ", "
					+ (read.getRevokedCertificates() == null ? 0 : read.getRevokedCertificates().size()) + " revoked");
			return OK;
		}
		catch (Exception e)
		{
			print("KernelInterface.DoJob: no CRL to update: " + e);
			return INVALID;
		}
	}

	/**
	 * The tray's "start the admin client": the kernel starts it as a program of its own, here
	 * standin.AdminClientLauncher with this class path, the user's home, the stand-in's settings and
	 * the export of sun.swing that its messages (SwingUiHelper) need.
	 */
	private static int startAdminClient() throws IOException
	{
		java.util.List<String> command = new java.util.ArrayList<>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(Arrays.asList("--add-exports", "java.desktop/sun.swing=ALL-UNNAMED",
				"-Duser.home=" + System.getProperty("user.home")));
		for (String key : System.getProperties().stringPropertyNames())
		{
			if (key.startsWith("standin."))
			{
				command.add("-D" + key + "=" + System.getProperty(key));
			}
		}
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), AdminClientLauncher.class.getName()));
		print("TrayApplication.startAdminClient(): " + AdminClientLauncher.class.getName());
		new ProcessBuilder(command).inheritIO().start();
		return OK;
	}

	/** The admin client's autostart of the eCard framework, kept as the user property AdminClient.autostart. */
	private static Object autostart(String method, Object[] args) throws IOException
	{
		if (method.endsWith("setBCAutostart"))
		{
			return setProperty("AdminClient", "autostart", String.valueOf(args[0]));
		}
		if (method.endsWith("canEnableBCAutostart"))
		{
			print(method + "() = " + (file("userdb") != null));
			return Boolean.valueOf(file("userdb") != null);
		}
		boolean enabled = "true".equals(load("userdb").getProperty("AdminClient.autostart"));
		print(method + "() = " + enabled);
		return Boolean.valueOf(enabled);
	}

	// ---- the update client's signature jobs (updateclient.support.SignatureKernel): detach a CMS
	// envelope, verify a file against its signature, a parameter collection and the verification result

	/** DETACHFILE, VERIFYFILE, CREATEPARAMETERCOLLECTION, GETVERIFICATIONRESULT */
	private static final java.util.Set<Integer> SIGNATURE_JOBS = java.util.Set.of(0x2202, 0x2100, 0x2608, 0x2205);
	/** the verification status of one signer info that counts as valid */
	static final int SIGNER_VALID = 553660415;
	/** the job's status when the signature file holds no signer info */
	static final int NO_SIGNATURES = -520085503;
	/** the verify job's handle to its signer infos' status and certificate */
	private static final Map<Long, java.util.List<Object[]>> signers = new HashMap<>();

	/** The job keeps its own copy: the callers set one variant again and again. */
	private static OLSC_Variant copy(OLSC_Variant value)
	{
		return value.type == OLSC_Variant.typeByteArray ? new OLSC_Variant(value.byteData) : new OLSC_Variant(value.longValue);
	}

	private static byte[] sha256(byte[] bytes)
	{
		try
		{
			return KernelCrypto.digest("SHA-256").digest(bytes);
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The bytes of the file, where their SHA-256 is the given hash (else null). */
	private static byte[] hashed(String job, String name, byte[] hash) throws IOException
	{
		byte[] bytes = Files.readAllBytes(new File(name).toPath());
		if (Arrays.equals(sha256(bytes), hash))
		{
			return bytes;
		}
		print("KernelInterface.DoJob: " + job + ": " + name + " is not the file of the given hash");
		return null;
	}

	private static String text(Map<Integer, OLSC_Variant> data, int what)
	{
		OLSC_Variant value = data.get(what);
		return value == null || value.byteData == null ? null : new String(value.byteData);
	}

	private static int signatureJob(long handle, Map<Integer, OLSC_Variant> data) throws IOException
	{
		switch ((int) data.get(0).longValue)
		{
		case 0x2202:
			return detachFile(data);
		case 0x2100:
			return verifyFile(handle, data);
		case 0x2608:
			data.put(0x80009051, new OLSC_Variant(handle));
			print("KernelInterface.DoJob: parameter collection " + handle);
			return OK;
		default:
			return verificationResult(data);
		}
	}

	/**
	 * DETACHFILE: the CMS SignedData of the input file (0x80001030), whose SHA-256 must be the
	 * given hash (0x800010A0), gives its content to the output file (0x80001040) and the signature
	 * without content to the signature file (0x80001050); the content's SHA-256 is the output
	 * hash (0x800010B0).
	 */
	private static int detachFile(Map<Integer, OLSC_Variant> data) throws IOException
	{
		String input = text(data, 0x80001030);
		String output = text(data, 0x80001040);
		String signature = text(data, 0x80001050);
		OLSC_Variant hash = data.get(0x800010A0);
		if (input == null || output == null || signature == null || hash == null || hash.byteData == null)
		{
			print("KernelInterface.DoJob: detach without input, hash, output or signature file");
			return INVALID;
		}
		byte[] envelope = hashed("detach", input, hash.byteData);
		if (envelope == null)
		{
			return FAILURE;
		}
		byte[][] parts;
		try
		{
			parts = KernelCrypto.detach(envelope);
		}
		catch (Exception e)
		{
			print("KernelInterface.DoJob: detach: " + input + " holds no signed content: " + e);
			return FAILURE;
		}
		Files.write(new File(output).toPath(), parts[0]);
		Files.write(new File(signature).toPath(), parts[1]);
		data.put(0x800010B0, new OLSC_Variant(sha256(parts[0])));
		print("KernelInterface.DoJob: detached " + parts[0].length + " bytes to " + output + ", signature to " + signature);
		return OK;
	}

	/**
	 * VERIFYFILE: the file (0x80001030), whose SHA-256 must be the given hash (0x800010A0), checked
	 * against each signer info of the signature file (0x80001050) with its signer's certificate;
	 * the job gives the number of signer infos (0x800010F1) and a status (0x80002004).
	 */
	private static int verifyFile(long handle, Map<Integer, OLSC_Variant> data) throws IOException
	{
		String payload = text(data, 0x80001030);
		String signature = text(data, 0x80001050);
		OLSC_Variant hash = data.get(0x800010A0);
		if (payload == null || signature == null || hash == null || hash.byteData == null)
		{
			print("KernelInterface.DoJob: verify without file, hash or signature file");
			return INVALID;
		}
		byte[] content = hashed("verify", payload, hash.byteData);
		if (content == null)
		{
			return FAILURE;
		}
		java.util.List<Object[]> results;
		try
		{
			results = KernelCrypto.verify(content, Files.readAllBytes(new File(signature).toPath()));
		}
		catch (Exception e)
		{
			print("KernelInterface.DoJob: verify: " + signature + " is no CMS signature: " + e);
			return FAILURE;
		}
		signers.put(handle, results);
		data.put(0x800010F1, new OLSC_Variant(results.size()));
		data.put(0x80002004, new OLSC_Variant(results.isEmpty() ? NO_SIGNATURES : OK));
		print("KernelInterface.DoJob: verified " + payload + ": " + results.size() + " signer info(s)");
		return OK;
	}

	/** GETVERIFICATIONRESULT: status (0x80002004) and certificate (0x80002070) of one signer info of a verify job. */
	private static int verificationResult(Map<Integer, OLSC_Variant> data)
	{
		OLSC_Variant job = data.get(0x800000F0);
		OLSC_Variant index = data.get(0x800000F1);
		java.util.List<Object[]> results = job == null ? null : signers.get(job.longValue);
		if (results == null || index == null || index.longValue < 0 || index.longValue >= results.size())
		{
			print("KernelInterface.DoJob: no verify job or signer info for this result");
			return INVALID;
		}
		Object[] result = results.get((int) index.longValue);
		data.put(0x80002004, new OLSC_Variant(((Integer) result[0]).longValue()));
		data.put(0x80002070, new OLSC_Variant((byte[]) result[1]));
		print("KernelInterface.DoJob: signer info " + index.longValue + ": status 0x" + Integer.toHexString((Integer) result[0]));
		return OK;
	}
}
