/*
 * Enumerates error conditions and maps each to a fixed negative int: encode ORs a per-constant low
 * code from codeOf with the static errorFlags mask. The low codes run upward from 0xb000 and are
 * tied to each constant by the switch, not by declaration order, so reordering the constants keeps
 * their codes.
 */
package com.fenvibex.timestamp.model;

public enum ErrorCode2 {
	ERROR_SUCCESS,
	ERROR_UNSPEC,
	ERROR_UNKNOWN,
	ERROR_IMPOSSIBLE,
	ERROR_CAST,
	ERROR_NODATA,
	ERROR_DATE_FORMAT_PARSER,
	ERROR_IO,
	ERROR_CRED_NOT_INITIALIZED,
	ERROR_HASH_OP_ALGLIST_EMPTY,
	ERROR_RENEWAL_ALGS_DIFFER,
	ERROR_RENEWAL_ALGS_SAME,
	ERROR_VALIDATION_ER_NOT_VALID,
	ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED,
	ERROR_TIMESTAMPSERVICE,
	ERROR_TIMESTAMPSERVICE_TOPHASH_NOTAVAILABLE,
	ERROR_TIMESTAMPSERVICE_ABORT,
	ERROR_TIMESTAMPSERVICE_NO_CONNECTION,
	ERROR_TIMESTAMPSERVICE_QUERY_REJECTED,
	ERROR_TIMESTAMPSERVICE_QUERY_WAITING,
	ERROR_TIMESTAMPSERVICE_NO_RESPONDER_FOUND,
	ERROR_TST_WRONG_SIGNATURE,
	ERROR_TST_WRONG,
	ERROR_HASHTREE_EXTRACT_ER,
	ERROR_HASHTREE_INVALID,
	ERROR_HASHTREE_SCHEME_NOTAVAILABLE,
	ERROR_HASHTREE_PARSER_INVALID_SCHEME,
	ERROR_HASHTREE_PARSER_SAX_ERROR,
	ERROR_HASHTREE_PARSER_SCHEME_IS_NULL,
	ERROR_ER_STREAM_NULL,
	ERROR_HASH_REC_NULL,
	ERROR_HASH_REC_ITER_NULL,
	ERROR_SDO_STREAM_NULL,
	ALGORITHM_TABLE_NOTAVAILABLE,
	ERROR_WRONG_HALG,
	SIGNENGINE_NOT_AVAILABLE,
	CREDENTIAL_NOT_INITIALIZED,
	ERROR_UNKNOWN_SESSION,
	ERROR_UNKNOWN_USER,
	ERROR_PARAM_NULL,
	ERROR_PARAM_EMPTY,
	ERROR_SIGNENGINE_NOT_AVAILABLE,
	ERROR_SIGNENGINE_URI_INCORRECT,
	ERROR_SIGNENGINE_OPERATION;

	/**
	 * Only the sign bit is set, so every encoded value is negative while errorFlags keeps this
	 * value, and the low 16 bits carry the per-constant code.
	 */
	private static int errorFlags = Integer.MIN_VALUE;

	/**
	 * Returns a separate copy of the constants array, so a caller can change it without affecting
	 * other callers.
	 */
	public static ErrorCode2[] getValues() {
		return values().clone();
	}

	/**
	 * Example: ERROR_IO has code 0xb007, so the result is 0x8000b007, which is -2147438585 as an
	 * int. A null argument makes the switch in codeOf throw NullPointerException.
	 */
	public static int encode(ErrorCode2 e) {
		return errorFlags | codeOf(e);
	}

	/**
	 * Each constant has its own case, and the codes do not follow ordinal order: ERROR_UNKNOWN
	 * gets 0xb004, while ERROR_IMPOSSIBLE, declared after it, gets 0xb002.
	 */
	private static int codeOf(ErrorCode2 e) {
		int code = 0xbfff;
		switch (e) {
			case ERROR_SUCCESS :
				code = 0xb000;
				break;
			case ERROR_UNSPEC :
				code = 0xb001;
				break;
			case ERROR_IMPOSSIBLE :
				code = 0xb002;
				break;
			case ERROR_CAST :
				code = 0xb003;
				break;
			case ERROR_UNKNOWN :
				code = 0xb004;
				break;
			case ERROR_NODATA :
				code = 0xb005;
				break;
			case ERROR_DATE_FORMAT_PARSER :
				code = 0xb006;
				break;
			case ERROR_IO :
				code = 0xb007;
				break;
			case ERROR_CRED_NOT_INITIALIZED :
				code = 0xb008;
				break;
			case ERROR_HASH_OP_ALGLIST_EMPTY :
				code = 0xb009;
				break;
			case ERROR_RENEWAL_ALGS_DIFFER :
				code = 0xb00a;
				break;
			case ERROR_RENEWAL_ALGS_SAME :
				code = 0xb00b;
				break;
			case ERROR_VALIDATION_ER_NOT_VALID :
				code = 0xb00c;
				break;
			case ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED :
				code = 0xb00d;
				break;
			case ERROR_TIMESTAMPSERVICE :
				code = 0xb00e;
				break;
			case ERROR_TIMESTAMPSERVICE_TOPHASH_NOTAVAILABLE :
				code = 0xb00f;
				break;
			case ERROR_TIMESTAMPSERVICE_ABORT :
				code = 0xb010;
				break;
			case ERROR_TIMESTAMPSERVICE_NO_CONNECTION :
				code = 0xb011;
				break;
			case ERROR_TIMESTAMPSERVICE_QUERY_REJECTED :
				code = 0xb012;
				break;
			case ERROR_TIMESTAMPSERVICE_QUERY_WAITING :
				code = 0xb013;
				break;
			case ERROR_TIMESTAMPSERVICE_NO_RESPONDER_FOUND :
				code = 0xb014;
				break;
			case ERROR_TST_WRONG_SIGNATURE :
				code = 0xb015;
				break;
			case ERROR_TST_WRONG :
				code = 0xb016;
				break;
			case ERROR_HASHTREE_EXTRACT_ER :
				code = 0xb017;
				break;
			case ERROR_HASHTREE_INVALID :
				code = 0xb018;
				break;
			case ERROR_HASHTREE_SCHEME_NOTAVAILABLE :
				code = 0xb019;
				break;
			case ERROR_HASHTREE_PARSER_INVALID_SCHEME :
				code = 0xb01a;
				break;
			case ERROR_HASHTREE_PARSER_SAX_ERROR :
				code = 0xb01b;
				break;
			case ERROR_HASHTREE_PARSER_SCHEME_IS_NULL :
				code = 0xb01c;
				break;
			case ERROR_ER_STREAM_NULL :
				code = 0xb01d;
				break;
			case ERROR_HASH_REC_NULL :
				code = 0xb01e;
				break;
			case ERROR_HASH_REC_ITER_NULL :
				code = 0xb01f;
				break;
			case ERROR_SDO_STREAM_NULL :
				code = 0xb020;
				break;
			case ALGORITHM_TABLE_NOTAVAILABLE :
				code = 0xb021;
				break;
			case ERROR_WRONG_HALG :
				code = 0xb022;
				break;
			case SIGNENGINE_NOT_AVAILABLE :
				code = 0xb023;
				break;
			case CREDENTIAL_NOT_INITIALIZED :
				code = 0xb024;
				break;
			case ERROR_UNKNOWN_SESSION :
				code = 0xb025;
				break;
			case ERROR_UNKNOWN_USER :
				code = 0xb026;
				break;
			case ERROR_PARAM_NULL :
				code = 0xb027;
				break;
			case ERROR_PARAM_EMPTY :
				code = 0xb028;
				break;
			case ERROR_SIGNENGINE_NOT_AVAILABLE :
				code = 0xb029;
				break;
			case ERROR_SIGNENGINE_OPERATION :
				code = 0xb02a;
				break;
			// ERROR_SIGNENGINE_URI_INCORRECT is declared before ERROR_SIGNENGINE_OPERATION, yet it
			// gets the higher code, 0xb02b.
			case ERROR_SIGNENGINE_URI_INCORRECT :
				code = 0xb02b;
				break;
			// Reached only by a constant without its own case, so a new constant added without a
			// case would encode as 0x8000bfff.
			default :
				code = 0xbfff;
				break;
		}
		return code;
	}
}
