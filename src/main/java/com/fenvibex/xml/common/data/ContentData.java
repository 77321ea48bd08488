/*
 * Hash-carrying base for rendered output; only its package or subclasses can construct it.
 */
package com.fenvibex.xml.common.data;

public class ContentData extends HashData{
	protected ContentData(){
		
	}
}
