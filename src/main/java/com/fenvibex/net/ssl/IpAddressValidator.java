package com.fenvibex.net.ssl;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Tells whether a host string is a literal IPv4 or IPv6 address. No name is looked up: an IPv6
 * literal (it holds a colon) is only parsed.
 */
final class IpAddressValidator
{
	private static final Pattern IPV4 = Pattern.compile(
			"^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

	private IpAddressValidator()
	{
	}

	static boolean isIpv4Address(final String host)
	{
		return IPV4.matcher(host).matches();
	}

	static boolean isIpv6Address(final String host)
	{
		if (host.indexOf(':') < 0)
		{
			return false;
		}
		try
		{
			return InetAddress.getByName(host) instanceof Inet6Address;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
