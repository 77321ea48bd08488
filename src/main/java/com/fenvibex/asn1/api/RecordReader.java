package com.fenvibex.asn1.api;

import com.fenvibex.asn1.exception.ReaderException;
import com.fenvibex.asn1.model.Record;

import java.util.List;

/**
 * Reads the structure of an evidence record: verify checks it and collects the names of its hash
 * algorithms, which getNames then lists and findRecord resolves.
 */
public interface RecordReader {

    List<String> getNames();

    Record findRecord(String id);

    boolean verify(byte[] buf) throws ReaderException;
}
