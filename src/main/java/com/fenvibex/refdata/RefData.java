package com.fenvibex.refdata;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference data container.
 */
@XmlType(name = "RefData", namespace = "", propOrder = {"digestUri", "data"})
public class RefData {

    /**
     * Digest method.
     */
    @XmlElement(name = "DigestURI")
    private String digestUri;

    /**
     * Data.
     */
    @XmlElement(name = "Data")
    private EncodedData data;

    /**
     * Returns digest method.
     *
     * @return digest method.
     */
    public String getDigestUri() {
        // Null when no DigestURI element is present. Nothing fills in a default.
        return digestUri;
    }

    /**
     * Returns data.
     *
     * @return data.
     */
    public EncodedData getData() {
        // Null when the Data element is absent.
        return data;
    }

}
