/*
 * Address-type codes written in SOCKS5 requests and read from replies; fromCode finds the constant
 * with the given code by linear scan, or returns null for any other code.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksAddressType {
	IPV4(1),
	DOMAINNAME(3),
	IPV6(4);

	public static SocksAddressType[] getValues() {
		return values().clone();
	}
	
	private int code = -1;
	
	private SocksAddressType(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static SocksAddressType fromCode(int i) {
		SocksAddressType rs = null;
		SocksAddressType[] vals = SocksAddressType.getValues();
		
		for (int j=0; j<vals.length; j++) {
			if (vals[j].getCode() == i) {
				rs = vals[j];
				break;
			}
		}
		
		return rs;
	}
}
