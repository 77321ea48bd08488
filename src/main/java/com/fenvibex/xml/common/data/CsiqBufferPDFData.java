/*
 * Receives the rendered PDF bytes and, through HashData, the SHA-256 hash computed over them.
 */
package com.fenvibex.xml.common.data;

public final class CsiqBufferPDFData extends ContentData{
		private byte[] m_bufPDFData = null;
		
		public final byte[] getPDFData(){
			return m_bufPDFData;
		}
		
		public final void setPDFData(final byte[] pdf_data){
			m_bufPDFData = pdf_data;
		}
}
