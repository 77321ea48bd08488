/*
 * Tagged value for the native calls: type tells whether longValue or byteData carries the payload,
 * and each setter first resets both, so only one is ever set.
 */
package com.fenvibex.sdk;

public class OLSC_Variant {

	public static final long typeEmpty				= 0x00;
	public static final long typeLongValue			= 0x01;
	public static final long typeByteArray			= 0x02;
	
	public OLSC_Variant() {
		initialize();
	}
	
	public OLSC_Variant(long longValue) {
		initialize();
		setValue(longValue);
	}
	
	public OLSC_Variant(byte[] byteData) {
		initialize();
		setValue(byteData);
	}
	
	public void setValue(long longValue){
		initialize();
		this.type = typeLongValue;
		this.longValue = longValue;
	}
	
	public void setValue(byte[] byteData){
		initialize();
		this.type = typeByteArray;
		// The array is stored by reference, so later changes by the caller show through.
		this.byteData = byteData;
	}
	
	private void initialize(){
		this.type = typeEmpty;
		this.longValue = 0;
		this.byteData = null;
	}
	
	public long type = 0;
	public byte[] byteData = null;
	public long longValue = 0;
}
