/*
 * Reply codes for SOCKS5 (0 to 8) and SOCKS4 (90 to 93) in one enum; fromCode scans a copy of
 * values() and returns the constant with the given code, or null if none matches.
 */
package com.fenvibex.net.ssl.socks;

public enum SocksReply {
	V5_SUCCESS(0),
	V5_FAILURE(1),
	V5_NOTALLOWED(2),
	V5_NETUNREACHABLE(3),
	V5_HOSTUNREACHABLE(4),
	V5_REFUSED(5),
	V5_TTLEXPIRED(6),
	V5_COMMUNSUPPORTED(7),
	V5_ADDRTYPEUNSUPPORTED(8),
	V4_SUCCESS(90),
	V4_REJECTED(91),
	V4_IDENTFAILCONN(92),
	V4_IDENTFAILUSER(93);

	public static SocksReply[] getValues() {
		return values().clone();
	}
	
	private int code = -1;
	
	private SocksReply(int i) {
		this.code = i;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static SocksReply fromCode(int i) {
		SocksReply rs = null;
		SocksReply[] vals = SocksReply.getValues();
		
		for (int j=0; j<vals.length; j++) {
			if (vals[j].getCode() == i) {
				rs = vals[j];
				break;
			}
		}
		
		return rs;
	}

}
