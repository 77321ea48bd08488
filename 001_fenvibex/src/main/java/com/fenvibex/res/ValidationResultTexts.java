package com.fenvibex.res;

import com.fenvibex.xml.nodes.NodeNames;

/**
 * The result values of a certificate chain validation with their texts: each row the value (as
 * the kernel's report writes it), the icon file name and the text key. They are the signature
 * result values of the report's node names (NodeNames.signatureTable), in the order that the OCSP
 * response view reads them.
 */
public final class ValidationResultTexts {

    public static final String[][] TEXTS = new String[NodeNames.signatureTable.length][];

    static {
        for (int i = 0; i < TEXTS.length; i++) {
            String[] row = NodeNames.signatureTable[i];
            TEXTS[i] = new String[] { row[0], row[2], row[1] };
        }
    }

    private ValidationResultTexts() {
    }
}
