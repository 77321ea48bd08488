/*
 * Holds the parameter checking and sending shared by the OCSP and TSP starters. checkParameters
 * must run first: it copies the responder_url, request, session and timeout entries of the map
 * into the protected fields that run, doSend and StarterThread read afterwards. Statuses are ints
 * where 553648129 means success, and the latest one is kept in m_dwResult.
 */
package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class CsiqNetRequestStarter
{
	/** a result; 553648129 is the success status */
	protected int m_dwResult = 553648129;

	/** the request parameters */
	protected Map<String, String> m_parameters = null;
	/** a session id */
	protected String m_strSessionId = null;
	/** a timeout */
	protected int m_iTimeout = 0;
	/** an endpoint */
	protected String m_strEndpoint = null;
	/** the request */
	protected String m_strRequest = null;

	/** is simulation? */
	protected final static boolean IS_SIMULATION = false;

	/**
	 * constructor
	 */
	protected CsiqNetRequestStarter(Map<String, String> parameters)
	{
		// parameters must not be null: its entry set is read for this log before the map is
		// stored.
		Log.trace("setting the parameters: entry set size", parameters.entrySet().size());

		m_parameters = parameters;
	}

	/**
	 * must be overriden by descendants, returns the location of the default (simulation) response
	 */
	protected abstract String getDefaultResponseLocation();

	// ==============================================================================
	//  utilities
	// ==============================================================================
	protected int checkParameters()
	{
		int iResult = 553648129;

		Log.debug("processing... ");

		String pm = null;

		//responder url
		pm = getParameter("responder_url");
		// The required parameters are checked in order and the first missing one ends the chain,
		// so later fields keep null; e.g. a missing request leaves m_strSessionId unset.
		if (null == (m_strEndpoint = pm))
		{
			iResult = -520028164;
			Log.error("parameter \"STR_PM_RESPONDER_URL\" is null");
		}
		else if (null == (m_strRequest = getParameter("request")))
		{
			iResult = -520028164;
			Log.error("parameter \"STR_PM_REQUEST\" is null");
		}
		else if (null == (m_strSessionId = getParameter("session")))
		{
			iResult = -520028164;
			Log.error("parameter \"STR_PM_SESSION\" is null");
		}
		else
		{
			// timeout
			pm = getParameter("timeout");

			// timeout is optional and defaults to 0; a non-numeric value makes parseInt throw out
			// of this method rather than return a status.
			if (null == pm)
				this.m_iTimeout = 0;
			else
				this.m_iTimeout = Integer.parseInt(pm);
		}

		Log.debug("returning", iResult);

		return iResult;
	}

	final public int getStatus()
	{
		// Reflects the last step run reached, so it is only final once run has returned.
		return m_dwResult;
	}

	/**
	 * send data to server
	 */
	protected int doSend(IsiqConnection con, CsiqByteArrayHolder input, CsiqByteArrayHolder output)
	{
		int iResult = 553648129;

		Log.debug("processing...");

		// The connection's status is stored in m_dwResult as well as returned, so the starter's
		// status follows the last send.
		if (553648129 != (m_dwResult = con.doSend(input, output)))
		{
			Log.errorStatus("doSend method of the connection failed: ", m_dwResult);
			iResult = m_dwResult;
		}

		Log.debug("returning", iResult);

		return iResult;
	}

	/**
	 * returns a parameter, <code>null</code> if it is missing or blank
	 */
	private String getParameter(String name)
	{
		Log.trace("processing...");

		String m_pm = null;

		Log.debug("parameter name", name);

		// A null or blank name, or a value that is missing or only whitespace, yields null; e.g.
		// timeout mapped to "  " reads as absent and falls back to 0.
		if ((null != name) && (0 != name.trim().length()))
		{
			m_pm = m_parameters.get(name);
			if ((null == m_pm) || (0 == m_pm.trim().length()))
				m_pm = null;
		}

		Log.debug("returning", m_pm);

		return m_pm;
	}

	/**
	 * gets response from a default resource
	 */
	private int getResponse(CsiqByteArrayHolder out)
	{
		int iResult = 553648129;

		// The leading slash in the subclasses' paths resolves them from the classpath root; a
		// missing resource gives null and status -520028164.
		InputStream is = getClass().getResourceAsStream(getDefaultResponseLocation());

		if (null == is)
		{
			iResult = -520028164;
		}
		else
		{
			final BufferedInputStream in = new BufferedInputStream(is);

			// Read data
			final byte buffer[] = new byte[1024];
			int read;

			try
			{
				while((read = in.read(buffer)) != -1)
			    		out.append(buffer, 0, read);
			}
			catch (IOException e)
			{
				return -520028161;
			}

			// An empty resource reads without error but still fails here with -520028161.
			if ((null == out.getData()) || (0 == out.size()))
			{
				iResult = -520028161;
			}
		}

		return iResult;
	}
}
