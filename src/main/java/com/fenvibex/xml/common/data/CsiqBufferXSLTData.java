/*
 * Holds stylesheet bytes that PdfRenderer applies to the XML; the inherited hash must match them
 * before rendering.
 */
package com.fenvibex.xml.common.data;

public final class CsiqBufferXSLTData extends XsltData{
		private byte[] m_bufXSLTData = null;
		
		public final byte[] getXSLTData(){
			return m_bufXSLTData;
		}
		
		public final void setXSLTData(final byte[] xslt_data){
			m_bufXSLTData = xslt_data;
		}
		
}
