package com.fenvibex.tsp.interfaces;

/**
 * This is interface is meant to provide output values for a TSProvider object.
 * 
 * 
 */
public interface ITSPOutput {
    /**
     * Gets the result code of the operation.
     * 
     * @return The response code.
     */
    public int getResultCode();

    /**
     * Sets the result of the execution.
     * 
     * @param result
     *            The result.
     */
    public void setResult(byte[] result);

    /**
     * Gets result of the execution.
     * 
     * @return The result.
     */
    public byte[] getResult();

    /**
     * Sets the result code.
     * 
     * @param resultCode
     *            The result code.
     */
    public void setResultCode(int resultCode);
}
