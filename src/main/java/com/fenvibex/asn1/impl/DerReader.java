/*
 * Adapts Asn1Validator to RecordReader: each call goes to the one validator built for the ASN.1
 * evidence format, and a HashException from it becomes a ParseException at construction or a
 * ReaderException in verify, with its code and message kept.
 */
package com.fenvibex.asn1.impl;

import com.fenvibex.asn1.api.RecordReader;
import com.fenvibex.asn1.exception.ParseException;
import com.fenvibex.asn1.exception.ReaderException;
import com.fenvibex.asn1.model.Record;
import com.fenvibex.asn12.Asn1Validator;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.errors.HashException;

import java.util.List;

/**
 * The DER reader of evidence records; the checks are Asn1Validator's.
 */
final class DerReader implements RecordReader {

    private final Asn1Validator validator;

    DerReader(boolean collectNames) throws ParseException {
        try {
            // collectNames goes to the validator unchanged, and the format is always ASN.1.
            this.validator = new Asn1Validator(EvidenceFormat.ASN1, collectNames);
        } catch (HashException e) {
            throw new ParseException(e.getCode(), e.getMessage());
        }
    }

    public List<String> getNames() {
        return this.validator.getOids();
    }

    public Record findRecord(String id) {
        // A new Record is built on each call, holding only the attribute's value.
        Record record = new Record();
        record.setValue(this.validator.getAttribute(id).getValue());
        return record;
    }

    public boolean verify(byte[] buf) throws ReaderException {
        try {
            return this.validator.verify(buf);
        } catch (HashException e) {
            throw new ReaderException(e.getCode(), e.getMessage());
        }
    }
}
