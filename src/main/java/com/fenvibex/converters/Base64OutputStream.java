package com.fenvibex.converters;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Encodes or decodes Base64 as bytes pass through. A partial group stays buffered until
 * flushBuffer or close.
 */
public class Base64OutputStream extends FilterOutputStream
{
    // members definition
    private int   options;
    private boolean   encodeMode;
    private int   position;
    private byte[]    buffer;
    private int   bufferSize;
    private int   lineLength;
    private boolean   breakLines;
    private byte[]    outBuffer;
    private boolean   passThrough;

    // Constructors ----------------------------------------------------------------

    /**
     * Constructs a {@link Base64OutputStream} in ENCODE mode.
     * 
     * @param out
     *            the <tt>OutputStream</tt> to which data will be written.
     */
    public Base64OutputStream(OutputStream out)
    {
        // option 1: encode
        this(out, 1);
    }   // end constructor

    /**
     * Constructs a {@link Base64OutputStream} in either ENCODE or DECODE mode.
     * <p/>
     * Valid options:
     * 
     * <pre>
     * 1 set:   encode as data is written, otherwise decode.
     * 8 set:   don't break lines at 76 characters
     *          (only meaningful when encoding)
     * </pre>
     * 
     * @param out
     *            the <tt>OutputStream</tt> to which data will be written.
     * @param options
     *            Specified options.
     */
    public Base64OutputStream(OutputStream out, int options)
    {
        super(out);
        this.options = options;
        // Bit 8 clear turns line breaks on, and bit 1 set selects encoding. For example, options 9
        // encodes without breaks and 0 decodes.
        this.breakLines = (options & 8) != 8;
        this.encodeMode = (options & 1) == 1;
        // Encoding turns 3 input bytes into 4 characters, and decoding turns 4 characters into at
        // most 3 bytes.
        this.bufferSize = this.encodeMode ?
                                    3 : 4;
        this.buffer = new byte[this.bufferSize];
        this.position = 0;
        this.lineLength = 0;
        this.passThrough = false;
        // Four bytes hold either one encoded group or one decoded group.
        this.outBuffer = new byte[4];   // Small buffer to hold converted data
    }   // end constructor

    // Public Methods ----------------------------------------------------------------

    /**
     * Writes the byte to the output stream after converting to/from Base64 notation. When encoding, bytes are buffered three at a time before the output stream actually
     * gets a write() call. When decoding, bytes are buffered four at a time.
     * 
     * @param theByte
     *            the byte to write
     */
    public void write(int theByte) throws java.io.IOException
    {
        // Encoding suspended?
        if (this.passThrough)
        {
            this.out.write(theByte);
            return;
        }   // end if: encoding suspended

        // Encode?
        if (this.encodeMode)
        {
            this.buffer[this.position++] = (byte)theByte;
            if (this.position >= this.bufferSize)
            {   // Enough to encode.
                this.out.write(ByteConverter.encode(this.outBuffer, this.buffer, this.bufferSize));
                // Each full group adds 4 characters. At 76 (19 groups, 57 input bytes) a '\n' is
                // written and the count restarts.
                this.lineLength += 4;
                if (this.breakLines && this.lineLength >= 76)
                {
                    this.out.write('\n');
                    this.lineLength = 0;
                }   // end if: end of line
                this.position = 0;
            }   // end if: enough to encode
        }   // end if: encoding
          // Else, Decoding
        else
        {
            // Meaningful Base64 character? (-5 marks white space in the decode table)
            if (ByteConverter.decodeTable[theByte & 127] > -5)
            {
                // Table entries above -5 are buffered, exactly -5 is skipped silently, and
                // anything lower throws. Masking with 127 keeps the index within 0..127.
                this.buffer[this.position++] = (byte)theByte;
                if (this.position >= this.bufferSize)
                {   // Enough to output.
                    // Only the byte count returned by decode is written from outBuffer.
                    int len = ByteConverter.decode(this.buffer, 0,
                            this.outBuffer, 0);

                    this.out.write(this.outBuffer, 0, len);
                    this.position = 0;
                }   // end if: enough to output
            }   // end if: meaningful base64 character
            else if (ByteConverter.decodeTable[theByte & 127] != -5)
            {
                throw new IOException("Invalid character in Base64 data.");
            }   // end else: not white space either
        }   // end else: decoding
    }   // end write

    /**
     * Calls the {@link #write(int)} method repeatedly until <var>len</var> bytes are written.
     * 
     * @param theBytes
     *            array from which to read bytes
     * @param off
     *            offset for array
     * @param len
     *            max number of bytes to read into array
     */
    public void write(byte[] theBytes, int off, int len) throws java.io.IOException
    {
        // Encoding suspended?
        if (this.passThrough)
        {
            this.out.write(theBytes, off, len);
            return;
        }   // end if: pass through

        for (int i = 0; i < len; i++)
        {
            // Every byte goes through write(int), so skipping, grouping and line breaks apply per
            // byte.
            write(theBytes[off + i]);
        }   // end for: each byte written

    }   // end write

    /**
     * Pads the buffer without closing the stream.
     */
    public void flushBuffer() throws java.io.IOException
    {
        // When encoding, a partial group of 1 or 2 bytes is encoded with its real length. Full
        // groups were already written.
        if (this.position > 0)
        {

            // 1. when we are encoding, there is remaining data in the input buffer
            if (this.encodeMode)
            {

                // 1a. Flush the remaining bytes
                this.out.write(ByteConverter.encode(this.outBuffer, this.buffer, this.position));

            }   // end if: encoding
              // 2. when decoding, incomplete input is an error
            else
            {
                // position is not reset here, so a later close() throws the same exception again.
                throw new java.io.IOException("Base64 input not properly padded.");
            }   // end else: decoding

            // 3. reset the buffer position
            this.position = 0;
        }
    }   // end flush

    /**
     * Flushes the pending data and closes the stream.
     * 
     */
    public void close() throws java.io.IOException
    {
        // 1. Ensure that pending characters are written
        try
        {
            flushBuffer();
        }
        finally
        {
            // 2. Actually close the stream
            // Base class both flushes and closes.
            super.close();
        }

        // After close, out and buffer are null, so any further write throws NullPointerException.
        this.buffer = null;
        this.out = null;
    }   // end close

}
