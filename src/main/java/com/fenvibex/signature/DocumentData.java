/*
 * Holds a DOM document together with a byte array passed at construction; only the document is
 * exposed, through getDocument.
 */
package com.fenvibex.signature;

import org.w3c.dom.Document;

public class DocumentData {

    private byte[] data;
    private Document document;

    /**
     * @return the document
     */
    public final Document getDocument() {
        return document;
    }

    public DocumentData(Document document, byte[] data) {
        super();
        this.document = document;
        this.data = data;
    }

}
