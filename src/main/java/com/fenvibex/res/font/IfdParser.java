package com.fenvibex.res.font;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Turns a name as the kernel sends it (a terminal, a driver, a file) into its plain text: the
 * characters that its lists use (';' separates the entries) come percent-encoded in UTF-8, e.g.
 * "Reader %3B 1" gives "Reader ; 1". Text without such sequences is returned as it is, a '%' not
 * followed by two hex digits stays, and null stays null.
 */
public final class IfdParser
{
	private IfdParser()
	{
	}

	public static String parse(String name)
	{
		if (name == null || name.indexOf('%') < 0)
		{
			return name;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder(name.length());
		int i = 0;
		while (i < name.length())
		{
			char c = name.charAt(i);
			int hi = (c == '%' && i + 2 < name.length()) ? Character.digit(name.charAt(i + 1), 16) : -1;
			int lo = (hi >= 0) ? Character.digit(name.charAt(i + 2), 16) : -1;
			if (hi >= 0 && lo >= 0)
			{
				bytes.write((hi << 4) | lo);
				i += 3;
				continue;
			}
			flush(bytes, sb);
			sb.append(c);
			i++;
		}
		flush(bytes, sb);
		return sb.toString();
	}

	private static void flush(ByteArrayOutputStream bytes, StringBuilder sb)
	{
		if (bytes.size() > 0)
		{
			sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
			bytes.reset();
		}
	}
}
