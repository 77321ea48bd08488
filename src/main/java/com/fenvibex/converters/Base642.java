package com.fenvibex.converters;

/**
 * The Base64 conversions under the name that the 001 part calls them by; they are
 * {@link ByteConverter}'s.
 */
public class Base642 extends ByteConverter
{
}
