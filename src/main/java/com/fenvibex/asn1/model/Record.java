package com.fenvibex.asn1.model;

/**
 * What the reader finds for a name: the value it stands for.
 */
public class Record {

    private String value = null;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
