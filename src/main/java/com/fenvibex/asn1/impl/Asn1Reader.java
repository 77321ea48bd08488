package com.fenvibex.asn1.impl;

import com.fenvibex.asn1.api.RecordReader;
import com.fenvibex.asn1.exception.ParseException;
import com.fenvibex.asn1.exception.ReaderException;
import com.fenvibex.asn1.model.FileFormat;
import com.fenvibex.asn1.model.Record;

import java.util.List;

/**
 * Encapsulates the generic interface for parsing ASN.1-formatted files.
 */
public final class Asn1Reader implements RecordReader {

    /**
     * The concrete implementation that we decorate.
     */
    private RecordReader delegate = null;

    /**
     * Instantiate a new <code>Asn1Reader</code> instance.
     * Creates a concrete <code>RecordReader</code> implementation that supports
     * the passed in format, and delegates all invocations of the interface methods to it.
     * For any format other than ASN.1 no delegate is created.
     *
     * @param format The format of the file.
     * @param collectNames Flag passed on to the concrete reader.
     */
    public Asn1Reader(FileFormat format, boolean collectNames) throws ReaderException {
        // Compare the formats and create the appropriate concrete reader class
        int i = format.compareTo(FileFormat.ASN1);
        // Zero means the format equals ASN1; any other result leaves delegate null.
        if (i == 0) {
            try {
                this.delegate = new DerReader(collectNames);
            } catch (ParseException e) {
                // Callers only ever see ReaderException here; the code and message carry over, but
                // the ParseException is not attached as the cause.
                throw new ReaderException(e.getCode(), e.getMessage());
            }
        }
    }

    public List<String> getNames() {
        // Delegate is null unless the format was ASN1, so here and below any other format throws
        // NullPointerException.
        return this.delegate.getNames();
    }

    public Record findRecord(String id) {
        return this.delegate.findRecord(id);
    }

    public boolean verify(byte[] buf) throws ReaderException {
        return this.delegate.verify(buf);
    }
}
