package com.fenvibex.net.protocol;

/**
 * Interface to resolve a given String to a <code>Protocol</code> type.
 */
public interface ProtocolResolver
{
	/**
	 * Returns the corresponding {@link Protocol} for the given url.
	 * @param urlToResolve The URL to resolve the {@link Protocol} type for.
	 * @return The {@link Protocol} type of the given input URL.
	 * @see Protocol
	 */
	Protocol resolve(final String urlToResolve);
}
