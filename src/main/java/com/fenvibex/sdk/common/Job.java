package com.fenvibex.sdk.common;

/**
 * <p>
 * Job represents a working instance of the sdk, identified by an int handle.
 * </p>
 */
public interface Job {

	/**
	 * <p>
	 * Sets binary data.
	 * </p>
	 * 
	 * @param dataId
	 *            binary data ID
	 * @param dataValue
	 *            binary data value
	 * @param dataSize
	 *            binary data length
	 * @return status code
	 */
	public int setData(int dataId, byte[] dataValue, int dataSize);

	/**
	 * <p>
	 * Sets data, for integer data.
	 * </p>
	 * 
	 * @param dataId
	 *            integer data ID
	 * @param dataValue
	 *            integer data value
	 * @param dataType
	 *            integer data type
	 * @return status code
	 */
	public int setData(int dataId, long dataValue, int dataType);

	/**
	 * <p>
	 * Runs the job.
	 * </p>
	 * 
	 * @param timeout
	 *            - time out parameter
	 * @return status code
	 */
	public int doJob(int timeout);

	/**
	 * <p>
	 * Gets binary job data.
	 * </p>
	 * 
	 * @param paramId
	 *            parameter ID
	 * @param valueId
	 *            value ID
	 * @param dataValueHolder
	 *            receives the data value
	 * @return status code
	 */
	public int getData(int paramId, int valueId,
			ByteArrayHolder dataValueHolder);

	/**
	 * <p>
	 * Get integer data
	 * </p>
	 * 
	 * @param paramId
	 *            parameter ID
	 * @param valueId
	 *            value ID
	 * @param dataValueHolder
	 *            receives the data value
	 * @return status code
	 */
	public int getData(int paramId, int valueId, LongHolder dataValueHolder);

	/**
	 * <p>
	 * Close a job
	 * </p>
	 * 
	 * @param disposition
	 *            close disposition
	 * @return status code
	 */
	public int closeJob(int disposition);

}
