package standin;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.server.CsiqSOAPInvoker;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the kernel's eCard API behind the PAOS server (stubs/, not part of the product).
 * When the server reports a PAOS client (CsiqPAOSResponder.nPaosRespondGenerateSOAPRequest), the
 * kernel answers through CsiqSOAPInvoker.invokePaosCall, as the real one does, on a thread of its
 * own: it sends the next SOAP request from the files named by the settings paos.request.1,
 * paos.request.2, ... (in turn across the calls) and prints what the client answered; when they are
 * used up it answers a client's SOAP request with the file paos.response, if named, and else
 * closes the exchange with the EstablishConnection answer (HTTP 200).
 */
public final class PaosStandIn
{
	static final String ESTABLISH = "http://www.bsi.bund.de/ecard/api/1.0/PAOS/EstablishConnection";

	private static int next = 0;

	private PaosStandIn()
	{
	}

	/** Resets the turn through paos.request.N (a new exchange). */
	public static synchronized void restart()
	{
		next = 0;
	}

	static int respond(final String id, final String action, String session, final boolean soapGiven,
			final String soap)
	{
		KernelStandIn.print("PAOS client on " + id + " service=" + action + " session=" + session
				+ (soapGiven ? " request: " + soap : ""));
		Thread answer = new Thread("kernel-paos-" + id)
		{
			@Override
			public void run()
			{
				answer(id, soapGiven);
			}
		};
		answer.setDaemon(true);
		answer.start();
		return KernelStandIn.OK;
	}

	private static synchronized String nextRequest() throws Exception
	{
		byte[] data = KernelStandIn.read("paos.request." + (next + 1));
		if (data == null)
		{
			return null;
		}
		next++;
		return new String(data, StandardCharsets.UTF_8);
	}

	private static void answer(String id, boolean soapGiven)
	{
		try
		{
			waitForConnection(id);
			String request = nextRequest();
			CsiqVariant result = new CsiqVariant();
			CsiqSOAPInvoker invoker = new CsiqSOAPInvoker();
			int rc;
			if (request != null)
			{
				KernelStandIn.print("PAOS request to " + id + ": " + request.length() + " chars");
				rc = invoker.invokePaosCall(id.getBytes(), request.getBytes(StandardCharsets.UTF_8), true, result);
				KernelStandIn.print("PAOS client answered (rc=" + rc + "): "
						+ (result.byteData == null ? "nothing" : new String(result.byteData, StandardCharsets.UTF_8)));
				return;
			}
			byte[] response = soapGiven ? KernelStandIn.read("paos.response") : null;
			String content = response == null ? ESTABLISH : new String(response, StandardCharsets.UTF_8);
			rc = invoker.invokePaosCall(id.getBytes(), content.getBytes(StandardCharsets.UTF_8), false, result);
			KernelStandIn.print("PAOS " + (response == null ? "exchange closed" : "SOAP response sent") + " on " + id
					+ " (rc=" + rc + ")");
		}
		catch (Exception e)
		{
			KernelStandIn.print("PAOS answer on " + id + " failed: " + e);
		}
	}

	/** A kernel answers after the server's connection thread waits for it; so does the stand-in. */
	private static void waitForConnection(String id) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			Thread t = ConnectionRepository.getInstance().getThread(id);
			if (t != null && t.getState() == Thread.State.WAITING)
			{
				return;
			}
			Thread.sleep(20);
		}
	}
}
