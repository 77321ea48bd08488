/*
 * Wraps a repeatable list of PDFSigMetaData children under a PDFSigMetaDatas root. Zero entries is
 * allowed, since the element is not marked required.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pdfSigMetaData"
})
@XmlRootElement(name = "PDFSigMetaDatas")
public class PDFSigMetaDatas implements Serializable {

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "PDFSigMetaData")
    protected List<PDFSigMetaData> pdfSigMetaData;

    // Lazily creates an empty list so the result is never null. Callers add entries to it
    // directly, because there is no setter.
    public List<PDFSigMetaData> getPDFSigMetaData() {
        if (pdfSigMetaData == null) {
            pdfSigMetaData = new ArrayList<>();
        }
        return this.pdfSigMetaData;
    }

}
