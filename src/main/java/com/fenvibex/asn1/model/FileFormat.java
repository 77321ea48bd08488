package com.fenvibex.asn1.model;

/**
 * The encodings of an evidence record.
 */
public enum FileFormat {
    ASN1
}
