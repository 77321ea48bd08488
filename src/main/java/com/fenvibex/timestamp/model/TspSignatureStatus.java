package com.fenvibex.timestamp.model;

/**
 * Five signature states: valid, invalid, empty, unverified, and unverified with a null hash.
 */
public enum TspSignatureStatus {
	TSP_SIG_VALID,
	TSP_SIG_INVALID,
	TSP_SIG_EMPTY,
	TSP_NOT_VERIFIED,
	TSP_NOT_VERIFIED_HASH_NULL;
}
