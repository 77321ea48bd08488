/*
 * Lists five possible signature-check outcomes as plain constants with no behaviour.
 */
package com.fenvibex.crypto.tsp;

public enum SignatureStatus {
	TSP_SIG_VALID, TSP_SIG_INVALID, TSP_SIG_EMPTY, TSP_NOT_VERIFIED, TSP_NOT_VERIFIED_HASH_NULL
}
