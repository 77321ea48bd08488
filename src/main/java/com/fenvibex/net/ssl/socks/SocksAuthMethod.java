/*
 * Method codes offered during SOCKS method negotiation; FAILURE's code -1 equals the signed value
 * of a 0xFF reply byte. fromCode returns null for unknown codes.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksAuthMethod {
	NONE(0),
	USERPASS(2),
	FAILURE(-1);
	
	public static SocksAuthMethod[] getValues() {
		return values().clone();
	}
	
	private int code = -1;
	
	private SocksAuthMethod(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static SocksAuthMethod fromCode(int i) {
		SocksAuthMethod rs = null;
		SocksAuthMethod[] vals = SocksAuthMethod.getValues();
		
		for (int j=0; j<vals.length; j++) {
			if (vals[j].getCode() == i) {
				rs = vals[j];
				break;
			}
		}
		
		return rs;
	}
}
