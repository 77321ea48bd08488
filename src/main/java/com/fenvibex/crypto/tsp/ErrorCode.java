package com.fenvibex.crypto.tsp;

/**
 * List of error codes
 *
 *
 */
public enum ErrorCode {
	ERROR_SUCCESS,
	ERROR_UNSPEC,
	ERROR_UNKNOWN,
	ERROR_IMPOSSIBLE,
	ERROR_CAST,
	ERROR_NODATA,

	/// < couldn't parse a date string
	ERROR_DATE_FORMAT_PARSER,

	/// < ER couldn't be exported to byte array, and vice versa
	ERROR_IO,

	/// < An object that should not be NULL was uninitialized or set to NULL
	ERROR_CRED_NOT_INITIALIZED,

	/// < The algorithm list provided to  ops::hash was empty
	ERROR_HASH_OP_ALGLIST_EMPTY,

	/// < The current algorithm MUST NOT be used in the upgrated object
	ERROR_RENEWAL_ALGS_DIFFER,

	/// < The current algorithm MUST be used in the upgrated object
	ERROR_RENEWAL_ALGS_SAME,

	/// <  The  Evidence could not be validated against it's own internal data, or it is
	/// incomplete in terms of missing records
	ERROR_VALIDATION_ER_NOT_VALID,

	/// < Validation of EvidenceRecord is not supported because this implementation does not
	/// know the given type or cipher
	ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED,

	/// generic timestamp service error
	ERROR_TIMESTAMPSERVICE,

	/// < Could not rebuild hashtree since top entry is neither a ciphersuit, nor a hashvalue
	ERROR_TIMESTAMPSERVICE_TOPHASH_NOTAVAILABLE,

	/// < timestamp service action aborted
	ERROR_TIMESTAMPSERVICE_ABORT,

	///< no connection to TSA
	ERROR_TIMESTAMPSERVICE_NO_CONNECTION,

	/// < TSA rejected the request
	ERROR_TIMESTAMPSERVICE_QUERY_REJECTED,

	/// < Evidence is waiting for completion from the TSA
	ERROR_TIMESTAMPSERVICE_QUERY_WAITING,

	/// < no timestamp responder found
	ERROR_TIMESTAMPSERVICE_NO_RESPONDER_FOUND,

	/// < TSA's signature is invalid
	ERROR_TST_WRONG_SIGNATURE,

	/// < The TimeStampToken in the evidence is wrong against a given hash value
	ERROR_TST_WRONG,

	/// < general hashtree ER error
	ERROR_HASHTREE_EXTRACT_ER,

	/// < something is wrong with the hash tree structure, which maybe caused by wrong XML data
	ERROR_HASHTREE_INVALID,

	/// < a parser is missing, maybe because the scheme is not supported
	ERROR_HASHTREE_SCHEME_NOTAVAILABLE,

	/// < the CD we got from the archive is no evidence were are able to continue with
	ERROR_HASHTREE_PARSER_INVALID_SCHEME,

	/// < the SAX parser had some kind of error
	ERROR_HASHTREE_PARSER_SAX_ERROR,

	/// < The scheme is NULL which is required for the parser framework
	ERROR_HASHTREE_PARSER_SCHEME_IS_NULL,

	/// < EvidenceRecord stream is NULL instead of supplying the stream data for the
	/// ER
	ERROR_ER_STREAM_NULL,

	/// < Evidence record doesn't have any hash records
	ERROR_HASH_REC_NULL,

	/// < Hash record iterator is NULL
	ERROR_HASH_REC_ITER_NULL,

	/// < Store stream is NULL instead of assigning it to a store
	ERROR_SDO_STREAM_NULL,

	/// < couldnt determine a proper algoritm or hash implementation while
	/// filling hash tree
	ALGORITHM_TABLE_NOTAVAILABLE,
	ERROR_WRONG_HALG,

	/// < signing engine is not available.
	SIGNENGINE_NOT_AVAILABLE,

	/// < an object that should not be NULL was uninitialized or set to NULL
	CREDENTIAL_NOT_INITIALIZED,

	/// < When validating the session id cannot be found in the session table
	ERROR_UNKNOWN_SESSION,

	/// < When validating the user id cannot be found in the session table
	ERROR_UNKNOWN_USER,

	/// < A function parameter is NULL
	ERROR_PARAM_NULL,

	/// < A function parameter is empty
	ERROR_PARAM_EMPTY,

	/// < The signing engine is not available in this session
	ERROR_SIGNENGINE_NOT_AVAILABLE,

	/// < Signing engine URI is not correct.
	ERROR_SIGNENGINE_URI_INCORRECT,

	/// < Errors occurring in the signengine when generating a signature
	ERROR_SIGNENGINE_OPERATION;

	/**
	 * Only the top bit is set. As an int this is Integer.MIN_VALUE, so every code built with it is
	 * negative.
	 */
	private static final int UNWRAPERROR = 0x80000000;

	/**
	 * This flag is combined with every base code in getCode.
	 */
	private static int errorFlag = UNWRAPERROR;

	/**
	 * Example: ERROR_IO has base 0x0000B007, which gives 0x80000000 | 0x0000B007 = 0x8000B007, or
	 * -2147438585 as an int. ERROR_SUCCESS also gets the flag and yields 0x8000B000.
	 */
	public static int getCode(ErrorCode eCode) {
		return errorFlag | getBaseCode(eCode);
	}


	/**
	 * convert ErrorCode into its numeric error code
	 */
	private static int getBaseCode(ErrorCode eCode) {
		int code;
		switch (eCode) {
			case ERROR_SUCCESS:
				code = 0x0000B000;
				break;
			case ERROR_UNSPEC:
				code = 0x0000B001;
				break;
			case ERROR_IMPOSSIBLE:
				code = 0x0000B002;
				break;
			case ERROR_CAST:
				code = 0x0000B003;
				break;
			case ERROR_UNKNOWN:
				code = 0x0000B004;
				break;
			case ERROR_NODATA:
				code = 0x0000B005;
				break;

			case ERROR_DATE_FORMAT_PARSER:
				code = 0x0000B006;
				break;

			case ERROR_IO:
				code = 0x0000B007;
				break;

			case ERROR_CRED_NOT_INITIALIZED:
				code = 0x0000B008;
				break;

			case ERROR_HASH_OP_ALGLIST_EMPTY:
				code = 0x0000B009;
				break;

			case ERROR_RENEWAL_ALGS_DIFFER:
				code = 0x0000B00a;
				break;

			case ERROR_RENEWAL_ALGS_SAME:
				code = 0x0000B00b;
				break;

			case ERROR_VALIDATION_ER_NOT_VALID:
				code = 0x0000B00c;
				break;

			case ERROR_VALIDATION_ER_TYPE_NOT_SUPPORTED:
				code = 0x0000B00d;
				break;

			case ERROR_TIMESTAMPSERVICE:
				code = 0x0000B00e;
				break;

			case ERROR_TIMESTAMPSERVICE_TOPHASH_NOTAVAILABLE:
				code = 0x0000B00f;
				break;

			case ERROR_TIMESTAMPSERVICE_ABORT:
				code = 0x0000B010;
				break;
			case ERROR_TIMESTAMPSERVICE_NO_CONNECTION:
				code = 0x0000B011;
				break;
			case ERROR_TIMESTAMPSERVICE_QUERY_REJECTED:
				code = 0x0000B012;
				break;
			case ERROR_TIMESTAMPSERVICE_QUERY_WAITING:
				code = 0x0000B013;
				break;
			case ERROR_TIMESTAMPSERVICE_NO_RESPONDER_FOUND:
				code = 0x0000B014;
				break;

			case ERROR_TST_WRONG_SIGNATURE:
				code = 0x0000B015;
				break;

			case ERROR_TST_WRONG:
				code = 0x0000B016;
				break;

			case ERROR_HASHTREE_EXTRACT_ER:
				code = 0x0000B017;
				break;

			case ERROR_HASHTREE_INVALID:
				code = 0x0000B018;
				break;

			case ERROR_HASHTREE_SCHEME_NOTAVAILABLE:
				code = 0x0000B019;
				break;

			case ERROR_HASHTREE_PARSER_INVALID_SCHEME:
				code = 0x0000B01a;
				break;

			case ERROR_HASHTREE_PARSER_SAX_ERROR:
				code = 0x0000B01b;
				break;

			case ERROR_HASHTREE_PARSER_SCHEME_IS_NULL:
				code = 0x0000B01c;
				break;

			case ERROR_ER_STREAM_NULL:
				code = 0x0000B01d;
				break;

			case ERROR_HASH_REC_NULL:
				code = 0x0000B01e;
				break;

			case ERROR_HASH_REC_ITER_NULL:
				code = 0x0000B01f;
				break;
			case ERROR_SDO_STREAM_NULL:
				code = 0x0000B020;
				break;

			case ALGORITHM_TABLE_NOTAVAILABLE:
				code = 0x0000B021;
				break;

			case ERROR_WRONG_HALG:
				code = 0x0000B022;
				break;

			case SIGNENGINE_NOT_AVAILABLE:
				code = 0x0000B023;
				break;

			case CREDENTIAL_NOT_INITIALIZED:
				code = 0x0000B024;
				break;

			case ERROR_UNKNOWN_SESSION:
				code = 0x0000B025;
				break;
			case ERROR_UNKNOWN_USER:
				code = 0x0000B026;
				break;
			case ERROR_PARAM_NULL:
				code = 0x0000B027;
				break;
			case ERROR_PARAM_EMPTY:
				code = 0x0000B028;
				break;
			case ERROR_SIGNENGINE_NOT_AVAILABLE:
				code = 0x0000B029;
				break;
			case ERROR_SIGNENGINE_OPERATION:
				code = 0x0000B02a;
				break;
			case ERROR_SIGNENGINE_URI_INCORRECT:
				code = 0x0000B02b;
				break;
			// Every current constant has a case. A constant added without one falls through to
			// 0xBFFF, which getCode turns into 0x8000BFFF.
			default:
				code = 0x0000BfFF;
		}

		return code;
	}
}
