package com.fenvibex.res.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IfdParserTest {

    /** Percent sequences (UTF-8) become their characters; plain text, a lone '%' and null stay. */
    @Test
    public void decodesPercentSequencesOnly() {
        assertEquals("Reader ; 1", IfdParser.parse("Reader %3B 1"));
        assertEquals("Lesegerät", IfdParser.parse("Leseger%C3%A4t"));
        assertEquals("100% sure %4", IfdParser.parse("100% sure %4"));
        assertEquals("SCM SPR332 0", IfdParser.parse("SCM SPR332 0"));
        assertNull(IfdParser.parse(null));
    }
}
