/*
 * Root of the TIFF XML tree: a TIFFDocument element with a version attribute, any number of PAGE
 * children, and optional IDS_UNUSED_SPACE and IDS_WARNING_ALPHA children.
 * TypedJaxbService.parseTiffDocument produces it, and callers walk down through Page, UnusedSpace
 * and Area. On marshalling, the children are written in the propOrder sequence.
 */
package com.fenvibex.jaxb.tiff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder lists field names, not element names, so renaming a field means updating this list as
 * well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "page",
    "idsunusedspace",
    "idswarningalpha"
})
@XmlRootElement(name = "TIFFDocument")
public class TiffDocument implements Serializable
{

    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String version;
    @XmlElement(name = "PAGE")
    protected List<Page> page;
    @XmlElement(name = "IDS_UNUSED_SPACE")
    protected UnusedSpace idsunusedspace;
    @XmlElement(name = "IDS_WARNING_ALPHA")
    protected WarningAlpha idswarningalpha;

    public String getVersion() {
        return version;
    }

    // Created on first access, so a document with no PAGE elements gives an empty live list rather
    // than null.
    public List<Page> getPage() {
        if (page == null) {
            page = new ArrayList<Page>();
        }
        return this.page;
    }

    // Null when the document has no IDS_UNUSED_SPACE element.
    public UnusedSpace getIDSUNUSEDSPACE() {
        return idsunusedspace;
    }

    // Null when IDS_WARNING_ALPHA is absent; because WarningAlpha holds no data, whether this is
    // null is the only information it gives.
    public WarningAlpha getIDSWARNINGALPHA() {
        return idswarningalpha;
    }
}
