/*
 * Runs one time-stamp query exchange for a dialog session. It validates the parameters map into
 * the inherited fields and decodes the request string. The request is POSTed to the responder with
 * the timestamp-query content type, and the encoded reply is turned into command data by
 * NativeCommandBuilder. A StarterThread commits that data and confirms the session; every failure
 * instead commits a cancel DISMISS for the session. The final status is left in m_dwResult for
 * getStatus.
 */
package com.fenvibex.net.protocol;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;
import java.util.Properties;

/**
 * Implements DialogTask so GuiDialogsManager can hold it, but its stop is empty and does not cut
 * short a running exchange.
 */
public final class CsiqNetTSPRequestStarter extends CsiqNetRequestStarter implements DialogTask
{
	/** Constants TSP */
	private final String TSP_CONTENT_TYPE = "application/timestamp-query";

	public CsiqNetTSPRequestStarter(Map<String, String> parameters)
	{
		super(parameters);
	}

	/**
	 * stops the dialog task; there is nothing to stop here
	 */
	public void stop()
	{
	}

	public void run()
	{
		Log.debug("processing...");

		try
		{
			// check parameters; 553648129 is the success status
			if (553648129 != (m_dwResult = checkParameters()))
			{
				Log.errorStatus("checkParameters failed", m_dwResult);
			}
			else
			{

			if (Log.isDebugEnabled() == true)
			{
				Log.debug("current session: ", m_strSessionId);
				Log.debug("endpoint: ", m_strEndpoint);
				Log.trace("length of request: ", m_strRequest.length());
				Log.trace("timeout: ", m_iTimeout);
			}

			// create a connection
			IsiqConnection con = CsiqConnectionFactory.getInstance().connect(this.m_strEndpoint);

			// configure the connection
			Properties properties = new Properties();
			properties.put("Content-Type", TSP_CONTENT_TYPE);
			// The timeout parameter, 0 when absent, is passed on as the HTTP read timeout of the
			// connection.
			properties.put("TIMEOUT", String.valueOf(m_iTimeout));
			if (null != con)
				con.configure(properties);

			// A null here means the factory did not recognise or handle the endpoint's protocol.
			if (null == con)
			{
				m_dwResult = -520028174;
				Log.error("IConnection is null");
			}
			else
			{
				// output holder
				CsiqByteArrayHolder output = new CsiqByteArrayHolder();
				// input holder
				CsiqByteArrayHolder input = new CsiqByteArrayHolder();
				//append decoded input data
				input.append(ByteConverter.decode(m_strRequest));

				// A null decode result is ignored by append, so it and an empty decode both leave
				// size 0 and fail here.
				if (0 == input.size())
				{
					Log.error("empty input parameter!");

					m_dwResult = -520028164;
				}
				else if (553648129 != (m_dwResult = doSend(con, input, output)))
				{
					Log.errorStatus("getResponse method failed: ", m_dwResult);
				}
				else
				{
					if (Log.isDebugEnabled() == true)
					{
						Log.trace("got response of length: ", output.getData().length);
					}

					// encoded response
					String encodedResponse = ByteConverter.encode(output.getData(), 8);

					if ((null == encodedResponse) || (0 == encodedResponse.length()))
					{
						m_dwResult = -520028164;
					}
					else
					{
						// got info
						String reqData = null;

						Log.trace("trying to get the info data from K (decode response)");
						// The builder turns the encoded reply into command data for this session;
						// null or empty output counts as failure.
						reqData = NativeCommandBuilder.getInstance().getTspInfoByResponse(
								m_strSessionId, encodedResponse);

						if ((null == reqData) || (0 == reqData.length()))
						{
							m_dwResult = -520028164;
						}
						else
						{
							// m_dwResult still holds the success status here, so no cancel DISMISS
							// follows and the thread sends the OK confirmation.
							StarterThread t = new StarterThread(this, reqData);
							t.start();

							String result = t.getResult();

							if (Log.isDebugEnabled() == true)
							{
								Log.debug("got response from commit method: ", result);
							}
						}
					}
				}
			}
			}
		}
		catch (Exception e)
		{
			// Also reached when checkParameters throws on a non-numeric timeout parameter.
			m_dwResult = -520028161;
			Log.error("getting the TSP response failed!", e);
		}

		// any failure is answered with a DISMISS command
		if (553648129 != m_dwResult)
		{
			Log.error("something went wrong -> sending DISMISS message");

			String strCmdData = NativeCommandBuilder.getInstance().dismissCancel(m_strSessionId);
			OLSC_NativeData.getInstance().doCommit(strCmdData);
			Log.trace("after commited DISMISS");
		}
	}

	/**
	 * returns the location of the default response
	 * @return the resource path of the default TSP response
	 */
	@Override
	protected String getDefaultResponseLocation()
	{
		// Same resource folder as the OCSP response; the path is read by the inherited
		// getResponse.
		return "/ocsp/TSP_Response.dat";
	}
}
