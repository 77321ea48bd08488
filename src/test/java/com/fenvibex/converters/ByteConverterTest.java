package com.fenvibex.converters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The Base64 rules that the start messages and native commands rest on: option 8 keeps one line,
 * no options break after 76 characters, decoding skips white space and refuses what is not
 * Base64; Base64OutputStream agrees with the array form.
 */
public class ByteConverterTest {

    @Test
    public void encodesLinesAndDecodesBack() throws Exception {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        String oneLine = ByteConverter.encode(data, 8);
        String broken = ByteConverter.encode(data);
        assertEquals(-1, oneLine.indexOf('\n'));
        assertEquals(76, broken.indexOf('\n'));
        assertEquals(oneLine, broken.replace("\n", ""));
        assertArrayEquals(data, ByteConverter.decode(broken));
        assertEquals("Zm9vYg==", Base642.encode("foob".getBytes(), 8));
        assertEquals("foob", Base642.decode("Zm9v\r\nYg==", "UTF-8"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream stream = new Base64OutputStream(out, 1 | 8);
        stream.write(data, 0, data.length);
        stream.close();
        assertEquals(oneLine, out.toString("US-ASCII"));
    }

    @Test
    public void refusesWhatIsNotBase64() {
        assertNull(ByteConverter.decode("Zm9v!"));
        assertNull(ByteConverter.decode("Zm9vY"));
        assertNull(ByteConverter.decode((String) null));
        assertArrayEquals(new byte[] { -1, 10 }, ByteConverter.fromString("ff0a"));
        assertEquals("ff0a", ByteConverter.toHexString(new byte[] { -1, 10 }));
    }
}
