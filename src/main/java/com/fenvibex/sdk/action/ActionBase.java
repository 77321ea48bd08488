/*
 * Base of the SOAP actions; checkResult maps a DSS Result to the success code or an error code.
 */
package com.fenvibex.sdk.action;

import oasis.names.tc.dss._1_0.core.schema.Result;

abstract public class ActionBase {

	protected ActionBase() {
	}

	protected static int checkResult(Result result) {
		int iret = 553648129;

		if (null == result || null == result.getResultMajor())
			iret = -520028164;
		else {
			// Only the suffix is compared, so any namespace ending in /resultmajor#ok passes.
			if (result.getResultMajor().endsWith("/resultmajor#ok"))
				iret = 553648129;
			else
				iret = -520028161;
		}

		return iret;
	}

}
