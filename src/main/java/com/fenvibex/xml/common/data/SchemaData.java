/*
 * Base for schema inputs that adds a system id to the hash; HashValidator uses the id to name the
 * schema in logs.
 */
package com.fenvibex.xml.common.data;

public abstract class SchemaData extends HashData{
	private String m_strSystemId = null;
	
	protected SchemaData(){
	}
	
	public final String getSystemId(){
		return m_strSystemId;
	}
	
	public final void setSystemId(final String system_id) {
		m_strSystemId = system_id;
	}
}
