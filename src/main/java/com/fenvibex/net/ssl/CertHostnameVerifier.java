package com.fenvibex.net.ssl;

import com.fenvibex.log.AppLogger;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.CsiqIntHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

/**
 * Class <code>CertHostnameVerifier</code> represents simple checks for a 
 * self-signed certificate.
 */
public final class CertHostnameVerifier implements HostnameVerifier
{
	/** The application logger */
    public static AppLogger log = AppLogger.getLogger(CertHostnameVerifier.class);

	/**
	 * A sorted array of common second level DNS domains and generic top
	 * level domains. Wildcard certificates such as "*.co.uk" built on
	 * one of these are not accepted.
	 */
	private static final String[] PUBLIC_SUFFIX_LABELS = {
		"ac", "co", "com", "ed", "edu", "go", "gouv", "gov", "info", "lg",
		"ne", "net", "or", "org"
	};

	static
	{
		Arrays.sort(PUBLIC_SUFFIX_LABELS); // search requires an ordered array
	}

	/**
	 * 
	 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String,javax.net.ssl.SSLSession)
	 */
	public boolean verify(final String actualHost, final SSLSession session)
	{
        Log.enter();
		Log.debug("current host name", actualHost);

        if (null == actualHost || null == session)
        {
            return false;
        }

        X509Certificate[] chain = null;
        try
		{
			chain = session.getPeerCertificateChain();
		}
		catch(final Exception ex)
		{
            return false;
		}

        if (null != chain && chain.length > 0)
		{
			CsiqIntHolder error = new CsiqIntHolder();
			final javax.security.cert.X509Certificate cert = chain[0];
			java.security.cert.X509Certificate certificate = null;

			try
			{
				byte[] encoded = cert.getEncoded();
				if(null == encoded || 0 == encoded.length)
				{
					return false;
				}
				else
				{
		        	InputStream inStream = new ByteArrayInputStream(encoded);
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					certificate = (java.security.cert.X509Certificate)cf.generateCertificate(inStream);
				}
			}
	        catch(final Exception ex)
	        {
	            return false;
	        }

			final int rc = verifyCertificate(actualHost, certificate, error);
        	if(553648129 != rc)
        	{
                return false;
        	}
        	else if(553648129 == error.getData())
        	{
        		return true;
        	}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * 
	 * @param currentHost String
	 * @param cert X509Certificate
	 * @param status CsiqIntHolder
	 * @return rc
	 */
	public int verifyCertificate(final String currentHost, final java.security.cert.X509Certificate cert, final CsiqIntHolder status)
	{
		int statusCode = 553648129;

        if(null == currentHost || null == cert || 0 == currentHost.trim().length() || null == status)
        {
			statusCode = -520028164;
			return statusCode;
        }

		// Step 1.
		status.setData(0);
		final String[] cn = extractCommonNames(cert.getSubjectX500Principal().toString());
		final String[] dns = extractAltNames(cert, currentHost);

		try
		{
			// Step 2.
			matchHostName(currentHost, cn, dns, true);
		}
		catch (SSLException e)
		{
			// Step 3.
			log.errorWithCause(e.getMessage(), e);
			status.setData(-520085500);
			return statusCode;
		}

		status.setData(553648129);
		return statusCode;
	}

	/**
	 * 
	 * @param tmpX500Principal String
	 * @return String[] with common names
	 */
	private static String[] extractCommonNames(final String tmpX500Principal)
	{
		if(null == tmpX500Principal)
		{
			return null;
		}
		String token = null;
		String curItem = null;
		List<String> vResults = new ArrayList<String>();

		StringTokenizer tokenizer = new StringTokenizer(tmpX500Principal, ",");

		while (tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			if(null == token)
			{
				return null;
			}
			curItem = token;
			final int curPos = curItem.indexOf("CN=");
			if(0 <= curPos)
			{
				// Das Resultat soll nur das nackte Host-Name-Format erhalten!
				vResults.add(curItem.substring(curPos + "CN=".length()));
			}
		}

		if (vResults.isEmpty())
		{
			return null;
		}
		String[] cnArray = new String[vResults.size()];
		vResults.toArray(cnArray);

		return cnArray;
	}

	/**
	 * Checks a host name against the first common name and the alternative
	 * names of a certificate. A name starting with "<code>*.</code>" matches
	 * any host ending with the rest of that name, unless the host is an IP
	 * literal or the wildcard is too broad.
	 *
	 * @param currentHost The host name of the cert being checked.
	 * @param cn The common names of the cert.
	 * @param dns Array listing alternative names from the cert.
	 * @param matchDNSStrict If true DNS wildcards must match host levels
	 *  exactly
	 * @throws SSLException If the host name does not match any of the names.
	 */
	public final void matchHostName(final String currentHost, final String[] cn, 
			final String[] dns, final boolean matchDNSStrict) throws SSLException
	{

		//
		// (1) Collect all the valid choices. 
		//
		final List<String> choices = new LinkedList<String>();
		if (cn != null && cn.length > 0 && cn[0] != null)
        {
			choices.add(cn[0]);
        }

		if (dns != null)
		{
			for (final String str : dns)
			{
				if (str != null)
                {
					choices.add(str);
                }
			}
		}

		if (choices.isEmpty())
		{
			final String msg =
				"Certificate for <" + currentHost + "> doesn't contain CN or " +
				"DNS subjectAlt";
			throw new SSLException(msg);
		}

		//
		// (2) Match choices against the host-name.
		//
		final StringBuffer buf = new StringBuffer();
		final String targetHost = currentHost.trim().toLowerCase(Locale.ENGLISH);
		boolean match = false;
		for (final Iterator<String> it = choices.iterator(); it.hasNext(); )
		{
			final String name = it.next().toLowerCase(Locale.ENGLISH);

			buf.append(" <");
			buf.append(name);
			buf.append('>');
			if (it.hasNext())
            {
				buf.append(" OR");
            }

			if (name.startsWith("*.") && name.lastIndexOf('.') >= 0
					&& isWildcardSafe(name) && !isIpLiteral(currentHost))
			{
				match = targetHost.endsWith(name.substring(1));

				if (match && matchDNSStrict)
                {
					match = (countDots(targetHost) == countDots(name));
                }
			}
			else
			{
				match = targetHost.equals(name);
			}

			if (match)
            {
				break;
            }
		}

		if (!match)
		{
			throw new SSLException("hostname in certificate didn't match: <"
				+ currentHost + "> !=" + buf);
		}
	}
    
	/**
	 * Extracts the alternative (SubjectALT) names from a certificate that can
	 * be used for host name validation: IP addresses if the host is an IP
	 * literal, DNS names otherwise.
	 * 
	 * @param cert The certificate to extract from.
	 * @param actualHost The host that will be used to match.
	 * @return String[] The list of host names as a Java object.
	 */
	private static String[] extractAltNames(final java.security.cert.X509Certificate cert,
			final String actualHost)
	{
		// subjectAltName type: 7 = iPAddress, 2 = dNSName
		final int type = (isIpLiteral(actualHost) ? 7 : 2);

		final List<String> sans = new LinkedList<String>();
		Collection<?> tmp = null;
		try
        {
			tmp = cert.getSubjectAlternativeNames();
        }
		catch (CertificateParsingException e)
        {
			tmp = null; // ignore; can't examine
        }

		if (tmp != null)
		{
			for (final Iterator<?> it = tmp.iterator(); it.hasNext(); )
			{
				final List<?> san = (List<?>)it.next();
				if (((Integer) san.get(0)).intValue() == type)
                {
					sans.add((String) san.get(1));
                }
			}
		}
    
		if (!sans.isEmpty())
		{
			String[] sanArray = new String[sans.size()];
			sans.toArray(sanArray);

			return sanArray;
		}
		else
        {
			return null;
        }
	}

	/**
	 * Counts the number of dots "." in a string.
	 * 
	 * @param s The string to count dots in.
	 * @return int Number of dots
	 */
	public static int countDots(final String s)
	{
		int count = 0;
		for (int i = 0; i < s.length(); i++)
		{
			if (s.charAt(i) == '.')
            {
				count++;
            }
		}

		return count;
	}

	/**
	 * Checks whether a wildcard like "*.co.uk" is built on one of the common
	 * second level domains, which would make it match overly broad.
	 * @param wildcard A wildcard string to check, including the leading "*.".
	 * @return boolean Whether or not is is "safe" to allow the wildcard to apply.
	 */
	public static boolean isWildcardSafe(final String wildcard)
	{
		final int len = wildcard.length();
		if (len < 7 || len > 9 || wildcard.charAt(len - 3) != '.')
        {
			return true;
        }

		final String tld = wildcard.substring(2, len - 3);

		return Arrays.binarySearch(PUBLIC_SUFFIX_LABELS, tld) < 0;
	}

	/**
	 * Checks to see if the supplied host name is a literal IP address string
	 * instead of a real host name.
	 * @param host The host to check.
	 * @return boolean <code>true</code> if the host is a literal IP address
     *  spelling.
	 */
	private static final boolean isIpLiteral(final String host)
	{
		return ((null != host) && (IpAddressValidator.isIpv4Address(host) || IpAddressValidator.isIpv6Address(host)));
	}
}
