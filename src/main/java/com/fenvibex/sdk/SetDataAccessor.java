package com.fenvibex.sdk;

/**
 * Class which wraps the call of the SIQ Function SetData.
 *
 */
public class SetDataAccessor extends OLSC_SDKAccessor {

	/**
	 * 
	 * @param jobhnd Job handle from setjob 
	 * @param paramID unique parameter id
	 * @param parambytes byte stream containing parameter value
	 * @param nSize size of parameter
	 * @return the result of the SetData call, or an error code if an argument is null
	 */
	public int setData(OLSC_Variant jobhnd, int paramID, byte[] parambytes, int nSize) {
		// A null handle or null bytes return -520028164 without calling OLSC_SetData. nSize is
		// passed on as given.
		if ((null == jobhnd) || (null == parambytes)) {
                        return -520028164;
		}

		OLSC_Variant parameter = new OLSC_Variant(parambytes);
		return OLSC_SetData(jobhnd, paramID, parameter, nSize);
	}

}
