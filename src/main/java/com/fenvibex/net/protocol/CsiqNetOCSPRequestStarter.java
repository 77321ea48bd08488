/*
 * Runs one OCSP exchange for a dialog session. checkParameters copies the parameters map into the
 * inherited fields; the request string is decoded and POSTed to the responder through a connection
 * from CsiqConnectionFactory; the encoded response goes to NativeCommandBuilder, which builds
 * command data from it. A StarterThread then commits that data and confirms the session. Any
 * failure along the way ends instead with a cancel DISMISS commit for the same session. The
 * outcome stays in m_dwResult, readable through getStatus.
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
 * As a DialogTask it can be registered with GuiDialogsManager, whose stop calls stop on each
 * dialog; here stop does nothing, so a running exchange is not interrupted.
 */
public final class CsiqNetOCSPRequestStarter extends CsiqNetRequestStarter implements DialogTask
{
	/** Constants OCSP */
	private final String OCSP_CONTENT_TYPE = "application/ocsp-request";

	public CsiqNetOCSPRequestStarter(Map<String, String> parameters)
	{
		super(parameters);

		Log.debug("processing...");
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
				properties.put("Content-Type", OCSP_CONTENT_TYPE);
				// TIMEOUT carries the timeout parameter, or 0 when it was missing, and becomes the
				// HTTP read timeout.
				properties.put("TIMEOUT", String.valueOf(m_iTimeout));
				if (null != con)
					con.configure(properties);

				// connect returns null when it cannot resolve the endpoint's protocol or the
				// protocol is not handled, and that case lands here.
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

					// append ignores a null array, so a request that decodes to null and one that
					// decodes to no bytes both end here.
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
							reqData = NativeCommandBuilder.getInstance().getOcspInfoByResponse(
									m_strSessionId, encodedResponse);

							if ((null == reqData) || (0 == reqData.length()))
							{
								m_dwResult = -520028164;
							}
							else
							{
								// On this path m_dwResult keeps the success status, so the DISMISS
								// below is skipped and the thread sends the OK confirmation
								// instead.
								StarterThread t = new StarterThread(this, reqData);
								t.start();

								// got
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
			// This also catches the NumberFormatException that checkParameters throws for a
			// non-numeric timeout parameter.
			m_dwResult = -520028161;
			Log.error("getting the OCSP response failed!");
			Log.error("", e);
		}

		// any failure is answered with a DISMISS command
		if (553648129 != m_dwResult)
		{
			Log.error("something went wrong -> sending DISMISS message");

			String strCmdData = NativeCommandBuilder.getInstance().dismissCancel(m_strSessionId);
			OLSC_NativeData.getInstance().doCommit(strCmdData);
			Log.trace("CsiqNetOCSPRequestStarter.run(): after commited DISMISS");
		}
	}

	/**
	 * returns the location of the default response
	 * @return the resource path of the default OCSP response
	 */
	@Override
	protected String getDefaultResponseLocation()
	{
		return "/ocsp/OCSP_Response.dat";
	}
}
