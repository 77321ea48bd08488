package com.fenvibex.converters;

import java.io.UnsupportedEncodingException;

import com.fenvibex.logging.Log;

/**
 * Base64 and hex conversions of byte data.
 * <p/>
 * Options of {@link #encode(byte[], int)}: 8 set keeps the output on one line, otherwise a '\n'
 * follows every 76 characters (as {@link Base64OutputStream} writes it). Decoding skips white
 * space and returns null for data that is not Base64.
 */
public class ByteConverter
{
    /** Option bit: don't break lines at 76 characters. */
    public static final int DONT_BREAK_LINES = 8;

    private static final int MAX_LINE_LENGTH = 76;

    private static final byte[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private static final byte PADDING = (byte) '=';

    /**
     * Value of each ASCII character: 0..63 for the alphabet, -1 for '=', -5 for white space,
     * -9 for anything else.
     */
    public static final byte[] decodeTable = new byte[128];

    static
    {
        java.util.Arrays.fill(decodeTable, (byte) -9);
        for (int i = 0; i < ALPHABET.length; i++)
        {
            decodeTable[ALPHABET[i]] = (byte) i;
        }
        decodeTable['='] = -1;
        decodeTable[' '] = -5;
        decodeTable['\t'] = -5;
        decodeTable['\n'] = -5;
        decodeTable['\r'] = -5;
        decodeTable['\f'] = -5;
    }

    /**
     * Encodes the first numSigBytes (1..3) of threeBytes into the four characters of b4, padded
     * with '='.
     *
     * @return b4
     */
    public static byte[] encode(byte[] b4, byte[] threeBytes, int numSigBytes)
    {
        int in = (numSigBytes > 0 ? (threeBytes[0] & 0xFF) << 16 : 0)
               | (numSigBytes > 1 ? (threeBytes[1] & 0xFF) << 8 : 0)
               | (numSigBytes > 2 ? (threeBytes[2] & 0xFF) : 0);
        b4[0] = ALPHABET[(in >>> 18) & 0x3F];
        b4[1] = ALPHABET[(in >>> 12) & 0x3F];
        b4[2] = numSigBytes > 1 ? ALPHABET[(in >>> 6) & 0x3F] : PADDING;
        b4[3] = numSigBytes > 2 ? ALPHABET[in & 0x3F] : PADDING;
        return b4;
    }

    /**
     * Decodes the four characters at source[srcOffset] into dest at destOffset.
     *
     * @return the number of bytes written (1..3)
     */
    public static int decode(byte[] source, int srcOffset, byte[] dest, int destOffset)
    {
        int b0 = decodeTable[source[srcOffset] & 127];
        int b1 = decodeTable[source[srcOffset + 1] & 127];
        if (b0 < 0 || b1 < 0)
        {
            throw new IllegalArgumentException("Invalid Base64 group");
        }
        int out = (b0 << 18) | (b1 << 12);
        if (source[srcOffset + 2] == PADDING)
        {
            dest[destOffset] = (byte) (out >>> 16);
            return 1;
        }
        int b2 = decodeTable[source[srcOffset + 2] & 127];
        if (b2 < 0)
        {
            throw new IllegalArgumentException("Invalid Base64 group");
        }
        out |= b2 << 6;
        if (source[srcOffset + 3] == PADDING)
        {
            dest[destOffset] = (byte) (out >>> 16);
            dest[destOffset + 1] = (byte) (out >>> 8);
            return 2;
        }
        int b3 = decodeTable[source[srcOffset + 3] & 127];
        if (b3 < 0)
        {
            throw new IllegalArgumentException("Invalid Base64 group");
        }
        out |= b3;
        dest[destOffset] = (byte) (out >>> 16);
        dest[destOffset + 1] = (byte) (out >>> 8);
        dest[destOffset + 2] = (byte) out;
        return 3;
    }

    /**
     * Encodes the data as Base64 text; see the class comment for the options.
     */
    public static String encode(byte[] source, int options)
    {
        if (null == source)
        {
            return null;
        }
        boolean breakLines = (options & DONT_BREAK_LINES) != DONT_BREAK_LINES;
        StringBuilder sb = new StringBuilder((source.length + 2) / 3 * 4 + source.length / 57 + 1);
        byte[] three = new byte[3];
        byte[] b4 = new byte[4];
        int lineLength = 0;
        for (int i = 0; i < source.length; i += 3)
        {
            int n = Math.min(3, source.length - i);
            System.arraycopy(source, i, three, 0, n);
            encode(b4, three, n);
            for (byte b : b4)
            {
                sb.append((char) b);
            }
            lineLength += 4;
            if (breakLines && lineLength >= MAX_LINE_LENGTH && i + 3 < source.length)
            {
                sb.append('\n');
                lineLength = 0;
            }
        }
        return sb.toString();
    }

    /** Encodes with line breaks (no options). */
    public static String encode(byte[] source)
    {
        return encode(source, 0);
    }

    /** Same as {@link #encode(byte[], int)}. */
    public static String convert(byte[] source, int options)
    {
        return encode(source, options);
    }

    /**
     * Decodes Base64 text; white space is skipped.
     *
     * @return the bytes, or null when the text is null or not Base64
     */
    public static byte[] decode(String s)
    {
        if (null == s)
        {
            return null;
        }
        return convert(s.getBytes());
    }

    /**
     * Decodes Base64 data given as (ASCII) bytes; white space is skipped.
     *
     * @return the bytes, or null when the data is null or not Base64
     */
    public static byte[] convert(byte[] source)
    {
        if (null == source)
        {
            return null;
        }
        byte[] group = new byte[4];
        byte[] out = new byte[source.length * 3 / 4 + 3];
        int pos = 0;
        int outPos = 0;
        try
        {
            for (byte b : source)
            {
                int v = decodeTable[b & 127];
                if (b < 0 || v < -5)
                {
                    Log.error("Invalid character in Base64 data: " + (b & 0xFF));
                    return null;
                }
                if (v == -5)
                {
                    continue;
                }
                group[pos++] = b;
                if (pos == 4)
                {
                    outPos += decode(group, 0, out, outPos);
                    pos = 0;
                    if (b == PADDING)
                    {
                        break;
                    }
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            Log.error("Invalid Base64 data", e);
            return null;
        }
        if (pos != 0)
        {
            Log.error("Base64 input not properly padded.");
            return null;
        }
        byte[] result = new byte[outPos];
        System.arraycopy(out, 0, result, 0, outPos);
        return result;
    }

    /**
     * Decodes Base64 text and reads the bytes in the given charset.
     *
     * @return the text, or null when the input is null, not Base64 or the charset is unknown
     */
    public static String decode(String s, String charsetName)
    {
        byte[] data = decode(s);
        if (null == data)
        {
            return null;
        }
        try
        {
            return new String(data, charsetName);
        }
        catch (UnsupportedEncodingException e)
        {
            Log.error("Unknown charset " + charsetName, e);
            return null;
        }
    }

    /** Same as {@link #decode(String, String)}. */
    public static String decodeString(String s, String charsetName)
    {
        return decode(s, charsetName);
    }

    /** Same as {@link #decode(String, String)}. */
    public static String decodeToString(String s, String charsetName)
    {
        return decode(s, charsetName);
    }

    /** Same as {@link #decode(String, String)}. */
    public static String convert(String s, String charsetName)
    {
        return decode(s, charsetName);
    }

    /** Same as {@link #decode(String, String)}. */
    public static String toText(String s, String charsetName)
    {
        return decode(s, charsetName);
    }

    /** Same as {@link #decode(String)}. */
    public static byte[] toBytes(String s)
    {
        return decode(s);
    }

    /** Same as {@link #decode(String)}. */
    public static byte[] decodeBytes(String s)
    {
        return decode(s);
    }

    /** Same as {@link #decode(String)}. */
    public static byte[] decodeBase64(String s)
    {
        return decode(s);
    }

    /**
     * @return the lower-case hex digits of the data as ASCII bytes (null for null or empty data)
     */
    public static byte[] toHex(byte[] data)
    {
        return HexCodec.bytesToHex(data);
    }

    /**
     * @return the lower-case hex digits of the data (null for null or empty data)
     */
    public static String toHexString(byte[] data)
    {
        byte[] hex = HexCodec.bytesToHex(data);
        return null == hex ? null : new String(hex);
    }

    /**
     * @return the bytes that the hex string stands for
     */
    public static byte[] fromString(String hex)
    {
        return null == hex ? null : HexCodec.hexToBytes(hex.getBytes());
    }
}
