package standin;

import com.fenvibex.citizen.client.model.CsiqEpaConversationModel;
import com.fenvibex.citizen.client.model.CsiqProperties;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.client.CsiqPAOSInitiator;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.sdk.common.CsiqCollectionHolder;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;
import com.fenvibex.tctoken.CsiqTCToken;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the kernel's eID side of the citizen client wizard (stubs/, not part of the
 * product). When the kernel has started the wizard (CitizenClientWizard), it fetches the TC token
 * through the project's entry CsiqTCToken.getTCToken (as the native kernel calls it), then reports
 * the eID server's request to the wizard through CsiqEpaConversationModel.onStatusChange (status 8,
 * or 9 when the connection fails), which it gets from the eID server through the project's PAOS client
 * (CsiqPAOSInitiator.invokePAOSInitActionMsg, the kernel's JNI entry: TLS-PSK with the token's
 * SessionIdentifier and PSK to its ServerAddress; StartPAOS, DIDAuthenticate, and after the card's
 * steps DIDAuthenticateResponse, StartPAOSResponse). It plays the card: the PIN of confirm_selected_epa_data and the
 * CAN of can_status are checked against the card's, with the card's retry counter (FBZ); a correct
 * PIN is followed by the statuses of PACE (2), terminal (3) and chip authentication (4), reading
 * (5) and the end (0), after which the browser's refresh URL (the token's RefreshAddress against
 * the server's SubjectUrl) is resolved through CsiqTCToken.getRefreshUrl.
 *
 * Settings (KernelStandIn's config file or system properties standin.KEY):
 *   eid.tctoken  URL of the TC token (https); without it the token is read from the file eid.token
 *   eid.server   properties file of the eID server's request (SubjectName, SubjectUrl, IssuerName,
 *                IssuerUrl, Content, RequiredDataGroups, DataGroups, ...), which the launcher's eID
 *                server (standin.EidServer, at the token's ServerAddress) sends
 *   card.pin     the card's PIN; card.can its CAN; card.fbz its retry counter (default 3)
 *   pinpad.pin   what the user types at the reader's keypad when asked for the PIN (ShowScreenPinPad,
 *                and with secure PIN entry, where the request carries a placeholder "pin"); pinpad.can
 *                when asked for the CAN; without it the keypad entry is aborted
 *   eid.step.ms  pause between the statuses after the PIN (default 800)
 */
public final class EidStandIn
{
	static final int STATUS_OK = 0;
	static final int STATUS_FAILED = 1;
	static final int STATUS_PACE = 2;
	static final int STATUS_TA = 3;
	static final int STATUS_CA = 4;
	static final int STATUS_READ = 5;
	static final int STATUS_CONNECTED = 8;
	static final int STATUS_CONNECTION_FAILED = 9;

	private static int fbz = -1;
	private static boolean canVerified = false;
	/** the TC token's RefreshAddress and the server's SubjectUrl: the browser's way back at the end */
	private static String refreshAddress;
	private static String subjectUrl;

	private EidStandIn()
	{
	}

	/** After startGui: if the message started the eID wizard, connects on a thread of the kernel's own. */
	public static void started(byte[] message)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(message));
			final String session = doc.getDocumentElement().getAttribute("session");
			NodeList properties = doc.getElementsByTagName("property");
			for (int i = 0; i < properties.getLength(); i++)
			{
				Element property = (Element) properties.item(i);
				if ("command".equalsIgnoreCase(text(property, "name"))
						&& "CitizenClientWizard".equals(text(property, "value")))
				{
					Thread kernel = new Thread("kernel-eid-" + session)
					{
						@Override
						public void run()
						{
							connect(session);
						}
					};
					kernel.start();
				}
			}
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: start message not read: " + e);
		}
	}

	private static String text(Element parent, String tag)
	{
		NodeList found = parent.getElementsByTagName(tag);
		return found.getLength() > 0 ? found.item(0).getTextContent().trim() : null;
	}

	/** The kernel's connection to the eID server: TC token, then the server's request (status 8) or 9. */
	public static int connect(String session)
	{
		synchronized (EidStandIn.class)
		{
			String count = KernelStandIn.config("card.fbz");
			fbz = count == null ? 3 : Integer.parseInt(count.trim());
			canVerified = false;
		}
		waitForWindow();
		String url = KernelStandIn.config("eid.tctoken");
		String token = url == null ? tokenFile() : fetchToken(url.trim());
		if (token == null)
		{
			return report(session, STATUS_CONNECTION_FAILED, new Properties());
		}
		refreshAddress = element(token, "RefreshAddress");
		Properties request = startPaos(token);
		if (request == null)
		{
			return report(session, STATUS_CONNECTION_FAILED, new Properties());
		}
		request.setProperty("FBZ", Integer.toString(fbz));
		subjectUrl = request.getProperty("SubjectUrl");
		return report(session, STATUS_CONNECTED, request);
	}

	/** The TC token from the file eid.token (null without one). */
	private static String tokenFile()
	{
		try
		{
			byte[] data = KernelStandIn.read("eid.token");
			if (data == null)
			{
				KernelStandIn.print("eID: no TC token named (standin.eid.tctoken or standin.eid.token)");
				return null;
			}
			return new String(data, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: TC token not read: " + e);
			return null;
		}
	}

	/** Fetches the TC token through CsiqTCToken.getTCToken, the entry the native kernel calls (JNI). */
	static String fetchToken(String url)
	{
		try
		{
			Method get = CsiqTCToken.class.getDeclaredMethod("getTCToken", String.class, CsiqIntHolder.class,
					CsiqStringHolder.class, CsiqCollectionHolder.class);
			get.setAccessible(true);
			CsiqIntHolder rv = new CsiqIntHolder();
			CsiqStringHolder token = new CsiqStringHolder();
			CsiqCollectionHolder certs = new CsiqCollectionHolder();
			int rc = ((Integer) get.invoke(new CsiqTCToken(), url, rv, token, certs)).intValue();
			byte[][] chain = certs.getCollection();
			KernelStandIn.print("eID: TC token from " + url + ": rc=0x" + Integer.toHexString(rc) + " HTTP "
					+ rv.getData() + ", " + (chain == null ? 0 : chain.length) + " server certificate(s)");
			if (rc != KernelStandIn.OK || token.getData() == null)
			{
				return null;
			}
			String tcToken = new String(token.getData());
			KernelStandIn.print("eID: TC token " + tcToken);
			return tcToken;
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: TC token not fetched: " + e);
			return null;
		}
	}

	/**
	 * The kernel's answer to the wizard's commits that go to the card or the reader's keypad (values:
	 * the message's " name=value" pairs); null for any other command.
	 */
	static synchronized byte[] commit(String command, String session, String values, Object secret)
	{
		if (!"confirm_selected_epa_data".equals(command) && !"can_status".equals(command)
				&& !"ShowScreenPinPad".equals(command))
		{
			return null;
		}
		String entered = secret instanceof CsiqSecString ? value((CsiqSecString) secret) : "";
		String answer;
		if ("ShowScreenPinPad".equals(command))
		{
			// the reader's keypad: what the user types there (PIN_KIND CAN asks for the CAN)
			String typed = KernelStandIn.config(values.contains(" PIN_KIND=CAN") ? "pinpad.can" : "pinpad.pin");
			if (typed != null && secret instanceof CsiqSecString)
			{
				((CsiqSecString) secret).set(typed.getBytes(StandardCharsets.ISO_8859_1));
			}
			answer = typed == null ? "<USER_ABORT/>" : "<OK/>";
		}
		else if ("can_status".equals(command))
		{
			canVerified = entered.equals(KernelStandIn.config("card.can"));
			answer = canVerified ? "<OK/>" : "<FAILED/>";
		}
		else if (fbz <= 0 || (fbz == 1 && !canVerified))
		{
			answer = result("FAILED", fbz);
		}
		else if ((values.contains(" pin=") ? String.valueOf(KernelStandIn.config("pinpad.pin")) : entered)
				.equals(KernelStandIn.config("card.pin")))
		{
			fbz = 3;
			answer = "<OK/>";
			final String id = session;
			new Thread("kernel-eid-" + session)
			{
				@Override
				public void run()
				{
					authenticate(id);
				}
			}.start();
		}
		else
		{
			fbz--;
			canVerified = false;
			answer = result("FAILED", fbz);
		}
		KernelStandIn.print("  card: " + command + " -> " + answer);
		return answer.getBytes(StandardCharsets.UTF_8);
	}

	private static String result(String status, int count)
	{
		return "<PACEResult><Status>" + status + "</Status><FBZ>" + count + "</FBZ></PACEResult>";
	}

	private static String value(CsiqSecString secret)
	{
		byte[] all = secret.get();
		int length = Math.max(0, secret.getCurrentPosition());
		String value = new String(all, 0, Math.min(length, all.length), StandardCharsets.ISO_8859_1);
		Arrays.fill(all, (byte) 0);
		return value;
	}

	/** After PACE with the right PIN: the steps of the authentication, each reported, then the end. */
	private static void authenticate(String session)
	{
		String step = KernelStandIn.config("eid.step.ms");
		long pause = step == null ? 800 : Long.parseLong(step.trim());
		for (int status : new int[] { STATUS_PACE, STATUS_TA, STATUS_CA, STATUS_READ, STATUS_OK })
		{
			try
			{
				Thread.sleep(pause);
			}
			catch (InterruptedException e)
			{
				return;
			}
			if (status == STATUS_OK && !finishPaos())
			{
				status = STATUS_FAILED;
			}
			report(session, status, new Properties());
		}
		if (refreshAddress != null && subjectUrl != null)
		{
			refresh(refreshAddress, subjectUrl);
		}
	}

	/** The text of the token's first element NAME (null without one). */
	static String element(String token, String name)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList found = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(token.getBytes(StandardCharsets.UTF_8))).getElementsByTagName(name);
			return found.getLength() > 0 ? found.item(0).getTextContent().trim() : null;
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: TC token not read: " + e);
			return null;
		}
	}

	/** Resolves the browser's refresh URL through CsiqTCToken.getRefreshUrl, the kernel's JNI entry. */
	static String refresh(String url, String subject)
	{
		try
		{
			Method get = CsiqTCToken.class.getDeclaredMethod("getRefreshUrl", String.class, String.class,
					CsiqIntHolder.class, CsiqStringHolder.class, CsiqCollectionHolder.class);
			get.setAccessible(true);
			CsiqIntHolder rv = new CsiqIntHolder();
			CsiqStringHolder refUrl = new CsiqStringHolder();
			int rc = ((Integer) get.invoke(new CsiqTCToken(), url, subject, rv, refUrl, new CsiqCollectionHolder()))
					.intValue();
			KernelStandIn.print("eID: refresh URL of " + url + " for " + subject + ": rc=0x" + Integer.toHexString(rc)
					+ " HTTP " + rv.getData() + " -> " + refUrl.getData());
			return refUrl.getData();
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: refresh URL not resolved: " + e);
			return null;
		}
	}

	static int report(String session, int status, Properties properties)
	{
		List<CsiqProperties> list = new ArrayList<>();
		for (String name : properties.stringPropertyNames())
		{
			list.add(new CsiqProperties(name, properties.getProperty(name)));
		}
		KernelStandIn.print("eID: onStatusChange(" + session + ", " + status + ", " + properties + ")");
		int rc = CsiqEpaConversationModel.onStatusChange(session, status, list.toArray(new CsiqProperties[0]));
		KernelStandIn.print("eID: onStatusChange returned 0x" + Integer.toHexString(rc));
		return rc;
	}

	/** The kernel reaches the eID server after the wizard is up; the stand-in waits for its window. */
	private static void waitForWindow()
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				if (w.isShowing())
				{
					return;
				}
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	// ---- the PAOS exchange with the eID server through the project's PAOS client (ecard.paos.client)

	static final String PAOS_ACTION = "http://www.bsi.bund.de/ecard/api/1.1/PAOS/GetNextCommand";
	private static String paosSession;
	private static String paosAddress;
	private static byte[] paosPsk;
	private static CsiqVariant paosMessageId;

	/** StartPAOS with the token's session: the server's DIDAuthenticate request as properties, or null. */
	static Properties startPaos(String token)
	{
		paosSession = element(token, "SessionIdentifier");
		paosAddress = element(token, "ServerAddress");
		String psk = element(token, "PSK");
		paosPsk = psk == null ? null : Base64.getEncoder().encode(Hex.decode(psk));
		paosMessageId = new CsiqVariant();
		String answer = paos("<iso:StartPAOS xmlns:iso=\"" + EidServer.ISO + "\"><iso:SessionIdentifier>" + paosSession
				+ "</iso:SessionIdentifier><iso:ConnectionHandle><iso:SlotHandle>00</iso:SlotHandle></iso:ConnectionHandle>"
				+ "</iso:StartPAOS>", true);
		if (answer == null || EidServer.text(answer, "AuthenticationProtocolData") == null)
		{
			KernelStandIn.print("eID: no DIDAuthenticate request from " + paosAddress);
			return null;
		}
		Properties request = new Properties();
		String plain = answer.replaceAll("<(/?)[A-Za-z0-9_]+:", "<$1");
		NodeList data = parse(plain).getElementsByTagName("AuthenticationProtocolData").item(0).getChildNodes();
		for (int i = 0; i < data.getLength(); i++)
		{
			if (data.item(i) instanceof Element)
			{
				request.setProperty(data.item(i).getNodeName(), data.item(i).getTextContent());
			}
		}
		return request;
	}

	/** DIDAuthenticateResponse (ok) after the card's steps; true when the server's StartPAOSResponse is ok. */
	static boolean finishPaos()
	{
		if (paosSession == null)
		{
			return false;
		}
		String answer = paos("<iso:DIDAuthenticateResponse xmlns:iso=\"" + EidServer.ISO + "\"><dss:Result xmlns:dss=\""
				+ EidServer.DSS + "\"><dss:ResultMajor>" + EidServer.OK + "</dss:ResultMajor></dss:Result>"
				+ "</iso:DIDAuthenticateResponse>", false);
		try
		{
			KernelStandIn.print("eID: connection closed: 0x" + Integer.toHexString(initiator().closeConnection(paosSession)));
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: connection not closed: " + e);
		}
		paosSession = null;
		return answer != null && EidServer.OK.equals(EidServer.text(answer, "ResultMajor"));
	}

	private static CsiqPAOSInitiator initiator() throws Exception
	{
		Constructor<CsiqPAOSInitiator> c = CsiqPAOSInitiator.class.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	/** One PAOS message through CsiqPAOSInitiator.invokePAOSInitActionMsg (JNI entry): the server's answer, or null. */
	static String paos(String body, boolean isRequest)
	{
		try
		{
			Method invoke = CsiqPAOSInitiator.class.getDeclaredMethod("invokePAOSInitActionMsg", String.class, String.class,
					String.class, String[].class, String.class, boolean.class, byte[].class, CsiqVariant.class,
					CsiqVariant.class, CsiqVariant.class);
			invoke.setAccessible(true);
			CsiqVariant out = new CsiqVariant();
			int rc = ((Integer) invoke.invoke(initiator(), paosSession, paosAddress, PAOS_ACTION, new String[0],
					EidServer.envelope(body), isRequest, paosPsk, paosMessageId, out, null)).intValue();
			String answer = out.byteData == null ? null : new String(out.byteData, StandardCharsets.UTF_8);
			KernelStandIn.print("eID: PAOS to " + paosAddress + ": rc=0x" + Integer.toHexString(rc) + " -> " + answer);
			return rc == KernelStandIn.OK ? answer : null;
		}
		catch (Exception e)
		{
			KernelStandIn.print("eID: PAOS failed: " + e);
			return null;
		}
	}

	private static Document parse(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	/** Starts the eID server (standin.EidServer) of the TC token eid.token with the request eid.server, where both are named. */
	public static EidServer startServer() throws Exception
	{
		byte[] token = KernelStandIn.read("eid.token");
		byte[] request = KernelStandIn.read("eid.server");
		return token == null || request == null ? null : EidServer.start(new String(token, StandardCharsets.UTF_8),
				EidServer.properties(new String(request, StandardCharsets.UTF_8)));
	}
}
