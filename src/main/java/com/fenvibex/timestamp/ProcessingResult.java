package com.fenvibex.timestamp;

import java.util.Vector;

import com.fenvibex.xml.cert.TspResponses;

/**
 * The outcome of one time-stamp processing step that the processing window shows: its status, the
 * error messages and the time-stamp responses.
 */
public class ProcessingResult {

	private final int status;
	private final Vector<String> errors;
	private final TspResponses tspResponses;

	public ProcessingResult(int status, Vector<String> errors, TspResponses tspResponses) {
		this.status = status;
		this.errors = errors;
		this.tspResponses = tspResponses;
	}

	public int getStatus() {
		return status;
	}

	public Vector<String> getErrors() {
		return errors;
	}

	public TspResponses getTspResponses() {
		return tspResponses;
	}
}
