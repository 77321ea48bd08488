/*
 * Holds schema bytes together with a system id and a hash, which HashValidator checks.
 */
package com.fenvibex.xml.common.data;

public final class CsiqBufferSchemaData extends SchemaData {
	
	private byte[] m_bufData = null;
	
	public final byte[] getData(){
		return m_bufData;
	}
	
	public final void setData(final byte[] data){
		m_bufData = data;
	}
}
