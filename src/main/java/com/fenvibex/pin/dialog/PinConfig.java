package com.fenvibex.pin.dialog;

import java.util.Iterator;
import java.util.Map;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.font.IfdParser;

/**
 * The parameters of the current PIN query, read from the start message: session, pin_type (a
 * text key; "eID..." marks the eID PIN, "...CAN..." a CAN entry), card_type (a text key),
 * terminal_name, pin_fbz (remaining attempts), MinPinLen (the entry's least length, 6 if not
 * given), pinpad ("true" opens the query with the on-screen PIN pad) and timeout (seconds; 0 or
 * none: no time limit).
 */
public class PinConfig
{
	private static PinConfig instance = null;

	private String session = null;

	private String pinType = "";

	private String cardType = "";

	private String terminalName = null;

	private String pinFbz = null;

	private boolean pinpadEnabled = false;

	private int timeout = 0;

	private int minLength = 6;

	private PinConfig()
	{
	}

	public static synchronized PinConfig getInstance()
	{
		if (null == instance)
		{
			instance = new PinConfig();
		}
		return instance;
	}

	/**
	 * Keys match ignoring case; unknown keys are skipped.
	 */
	public synchronized void load(Map parameters)
	{
		reset();
		if (null == parameters)
		{
			Log.error("PIN query without parameters!");
			return;
		}
		for (Iterator it = parameters.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			String key = String.valueOf(entry.getKey());
			String value = (null == entry.getValue()) ? null : String.valueOf(entry.getValue()).trim();
			if (key.equalsIgnoreCase("session"))
			{
				session = value;
			}
			else if (key.equalsIgnoreCase("pin_type") && null != value)
			{
				pinType = value;
			}
			else if (key.equalsIgnoreCase("card_type") && null != value)
			{
				cardType = value;
			}
			else if (key.equalsIgnoreCase("terminal_name"))
			{
				terminalName = IfdParser.parse(value);
			}
			else if (key.equalsIgnoreCase("pin_fbz"))
			{
				pinFbz = value;
			}
			else if (key.equalsIgnoreCase("pinpad"))
			{
				pinpadEnabled = "true".equalsIgnoreCase(value) || "1".equals(value);
			}
			else if (key.equalsIgnoreCase("timeout"))
			{
				timeout = toInt(key, value, 0);
			}
			else if (key.equalsIgnoreCase("MinPinLen"))
			{
				minLength = toInt(key, value, 6);
			}
		}
	}

	private static int toInt(String key, String value, int fallback)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			Log.error(key + " >" + value + "< is no number");
			return fallback;
		}
	}

	public synchronized void reset()
	{
		session = null;
		pinType = "";
		cardType = "";
		terminalName = null;
		pinFbz = null;
		pinpadEnabled = false;
		timeout = 0;
		minLength = 6;
	}

	public LanguageManager getMessages()
	{
		return LanguageManager.getInstance();
	}

	public synchronized String getSession()
	{
		return session;
	}

	public synchronized String getCardType()
	{
		return cardType;
	}

	public synchronized String getTerminalName()
	{
		return terminalName;
	}

	public synchronized String getPinFbz()
	{
		return pinFbz;
	}

	public synchronized boolean isEidPinType()
	{
		return pinType.startsWith("eID");
	}

	public synchronized boolean isCanEntry()
	{
		return pinType.toUpperCase().indexOf("CAN") >= 0;
	}

	public synchronized String getPinType()
	{
		return pinType;
	}

	public synchronized boolean isPinpadEnabled()
	{
		return pinpadEnabled;
	}

	public synchronized void setPinpadEnabled(boolean enabled)
	{
		pinpadEnabled = enabled;
	}

	public synchronized int getMinLength()
	{
		return minLength;
	}

	public synchronized int getTimeout()
	{
		return timeout;
	}
}
