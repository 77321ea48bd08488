/*
 * Sends a connection's request bytes as an HTTP POST to the connection's URL and appends the
 * response body to an output holder, returning a status int where 553648129 means success. The URL
 * comes from the shared connection, and so do the Content-Type and TIMEOUT properties, read
 * through the base class helpers. A do/while(false) block lets each failure break straight to the
 * final log and return.
 */
package com.fenvibex.net.protocol;

import com.fenvibex.logging.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class CsiqHTTPProtocolImpl extends CsiqAbstractProtocol
{
	/**
	 * constructor
	 */
	public CsiqHTTPProtocolImpl(IsiqConnection con)
	{
		super(con);

		Log.debug("creating an instance of the CsiqHTTPProtocolImpl");
	}

	/**
	 * sends the input to the server and returns the send result
	 * @param input the holder containing the data
	 * @param output the holder acting as output container
	 * @return int the operation status
	 */
	public int transceive(CsiqByteArrayHolder input, CsiqByteArrayHolder output)
	{
		// 553648129 is the success status
		int iResult = 553648129;

		Log.debug("processing...");

		// The body runs once; a break skips the rest with iResult already set, e.g. a read timeout
		// leaves with -520028169.
		do
		{
			if (!isInputValid(input))
			{
				iResult = -520028164;
				Log.error("checkInputData failed");
			}
			else if (null == output)
			{
				iResult = -520028164;
				Log.error("output == null");
			}
			else
			{
				URL url = null;
				HttpURLConnection conn = null;
				try
				{
			        url = new URL(connection.getUrl());

			        if(null == url)
			        {
			        	iResult = -520028166;
			        	break;
			        }

			        conn = (HttpURLConnection) url.openConnection();

			        // Set content type
			        if (hasProperty("Content-Type"))
			        {
				        String strHeaderValue = getProperty("Content-Type");
				        if (null != strHeaderValue)
				        {
				        	conn.setRequestProperty("Content-Type", strHeaderValue);
				        }
			        }

			       	// Set timeout value
			        conn.setReadTimeout(getTimeout());
			        // Set POST
			        conn.setDoOutput(true);
			        conn.setRequestMethod("POST");

		   			if (hasProperty("use.proxy") && "true".equalsIgnoreCase(getProperty("use.proxy")))
		   			{
		   				Log.debug("handling the proxy settings");
		   			}

			        // Writing the body and closing the stream before getInputStream sends the
			        // request. The read timeout from getTimeout applies while reading, and a
			        // missing TIMEOUT gives 0, which HttpURLConnection treats as no timeout.
			        BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());

			        out.write(input.getData());
			        out.close();
			        BufferedInputStream in = new BufferedInputStream(conn.getInputStream());

			        // Read data
			        final byte buffer[] = new byte[1024];
			        int read;
					while ((read = in.read(buffer)) != -1)
					{
			    		// Each chunk goes behind what the holder already holds, e.g. reads of
			    		// 1024, 1024 and 452 bytes grow an empty holder to 2500.
			    		output.append(buffer, 0, read);
			        }
				    in.close();
				}
			    catch(MalformedURLException e)
			    {
			    	// MalformedURLException and SocketTimeoutException are subclasses of
			    	// IOException, so they must be caught before it to get their own statuses.
			    	iResult = -520028395;
		    		Log.error("", e);
			    	break;
			    }
				catch(SocketTimeoutException e)
				{
		    		Log.error("", e);
					iResult = -520028169;
					break;
				}
			    catch(IOException e)
			    {
			    	iResult = -520028394;
		    		Log.error("", e);

			    	break;
			    }
			    catch (Exception e)
			    {
					iResult = -520028161;
		    		Log.error("", e);
					break;
			    }
			    finally
			    {
			    	// On failure, drop the connection so its socket and streams are released.
			    	if (null != conn && 553648129 != iResult)
			    	{
			    		// The catch blocks set iResult before finally runs, so a failed exchange
			    		// is already marked here.
			    		conn.disconnect();
			    	}
			    }

			    // An exchange that completed but returned no body still fails here with
			    // -520028164.
			    if (!isOutputValid(output))
			    {
			    	iResult = -520028164;
			    	break;
			    }
			}
		}
		while (false);

		Log.debug("returning: ", iResult);

		return iResult;
	}
}
