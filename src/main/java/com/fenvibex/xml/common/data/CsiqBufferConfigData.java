/*
 * Holds raw configuration bytes, which PdfRenderer parses as FOP configuration, next to the
 * inherited hash that is checked against them.
 */
package com.fenvibex.xml.common.data;

public final class CsiqBufferConfigData  extends BufferData{
		private byte[] m_bufCfgData = null;
		
		public final byte[] getConfigurationData(){
			return m_bufCfgData;
		}
		
		public final void setConfigurationData(final byte[] configuration_data) {
			m_bufCfgData = configuration_data;
		}
}
