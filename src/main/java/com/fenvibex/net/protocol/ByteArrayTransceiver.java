package com.fenvibex.net.protocol;

/**
 * Interface definition of a <a href="package-summary.html#ByteArrayTransceive">byte array transceive</a>.
 */
public interface ByteArrayTransceiver
{
	/**
	 * A <a href="package-summary.html#ByteArrayTransceive">byte array transceive</a> is used for bidirectional byte array I/O. 
	 * @param request An input byte array.
	 * @param response An output byte array.
	 * @return The service result code.
	 */
	int transceive(final CsiqByteArrayHolder request, final CsiqByteArrayHolder response);
}
