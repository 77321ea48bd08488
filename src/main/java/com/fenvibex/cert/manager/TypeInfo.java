package com.fenvibex.cert.manager;

/**
 * A table of the certificate manager: which list it shows and how many of its rows are
 * selected. Its popup menu reads both.
 */
public interface TypeInfo {

	/**
	 * @return the number of selected rows
	 */
	public int getKind();

	/**
	 * @return the list shown, one of ManagerContext.CERTIFICATES_TYPE, CRLS_TYPE, CTLS_TYPE
	 */
	public String getType();

}
