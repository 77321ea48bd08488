/*
 * Root of all data types in this package: one hash byte array, stored and returned as the same
 * reference.
 */
package com.fenvibex.xml.common.data;

public abstract class HashData {
		private byte[] m_bufHash = null;
		
		protected HashData(){
			
		}
		
		public final byte[] getHash(){
			return m_bufHash;
		}
		
		public final void setHash(final byte[] hash){
			m_bufHash = hash;
		}
}
