/*
 * Holds input XML bytes; the inherited hash must match them before rendering goes on.
 */
package com.fenvibex.xml.common.data;

public class CsiqBufferXMLData extends XmlData{
		private byte[] m_bufData = null;
		
		public final byte[] getData(){
			return m_bufData;
		}
		
		public final void setData(final byte[] data){
			m_bufData = data;
		}
}
