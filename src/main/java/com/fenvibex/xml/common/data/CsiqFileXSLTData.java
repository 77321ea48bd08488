/*
 * Names a stylesheet by file name for the file-based transform overload, which never reads it.
 */
package com.fenvibex.xml.common.data;

public final class CsiqFileXSLTData extends XsltData{
		private String m_strFileName = null;
		
		public final String getFileName(){
			return m_strFileName;
		}
		
		public final void setFileName(final String file_name) {
			m_strFileName = file_name;
		}
}
