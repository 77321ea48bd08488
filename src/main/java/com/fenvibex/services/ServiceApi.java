/*
 * Declares a lookup contract in which certificates and signatures resolve to ByteData, documents
 * to a ChainList and elements to a DataHolder, so callers pick the method by the kind of result
 * they need.
 */
package com.fenvibex.services;

import com.fenvibex.errors.ConfigException;
import com.fenvibex.crypto.tsp.ByteData;
import com.fenvibex.crypto.tsp.ChainList;
import com.fenvibex.crypto.tsp.DataHolder;
import com.fenvibex.crypto.tsp.RetrievalRequest;

/**
 * Every lookup is driven by a RetrievalRequest and reports configuration problems as
 * ConfigException.
 */
public interface ServiceApi {

	ByteData resolveCertificate(RetrievalRequest retrievalRequest) throws ConfigException;

	ChainList resolveDocument(RetrievalRequest retrievalRequest) throws ConfigException;

	ByteData resolveSignature(RetrievalRequest retrievalRequest) throws ConfigException;

	DataHolder resolveElement(RetrievalRequest retrievalRequest) throws ConfigException;

}
