package com.fenvibex.res.font;

/**
 * Turns a name as the kernel sends it (a terminal, a driver, a file) into its plain text: the
 * kernel escapes the characters that its lists and XML messages use (';', '&', '<', ...) as XML
 * character references, e.g. "Reader &#59; 1 &amp; 2" gives "Reader ; 1 & 2". Text without
 * references is returned as it is; null stays null.
 */
public final class IfdParser
{
	private IfdParser()
	{
	}

	public static String parse(String name)
	{
		if (name == null || name.indexOf('&') < 0)
		{
			return name;
		}
		StringBuilder sb = new StringBuilder(name.length());
		int i = 0;
		while (i < name.length())
		{
			char c = name.charAt(i);
			int end = (c == '&') ? name.indexOf(';', i) : -1;
			String ref = (end > i) ? name.substring(i + 1, end) : null;
			String plain = (ref == null) ? null : resolve(ref);
			if (plain == null)
			{
				sb.append(c);
				i++;
			}
			else
			{
				sb.append(plain);
				i = end + 1;
			}
		}
		return sb.toString();
	}

	private static String resolve(String ref)
	{
		try
		{
			if (ref.startsWith("#x") || ref.startsWith("#X"))
			{
				return new String(Character.toChars(Integer.parseInt(ref.substring(2), 16)));
			}
			if (ref.startsWith("#"))
			{
				return new String(Character.toChars(Integer.parseInt(ref.substring(1))));
			}
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		if (ref.equals("amp"))
		{
			return "&";
		}
		if (ref.equals("lt"))
		{
			return "<";
		}
		if (ref.equals("gt"))
		{
			return ">";
		}
		if (ref.equals("quot"))
		{
			return "\"";
		}
		if (ref.equals("apos"))
		{
			return "'";
		}
		return null;
	}
}
