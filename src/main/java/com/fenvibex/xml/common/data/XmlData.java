/*
 * Hash-carrying base for XML input held either as bytes or by file name.
 */
package com.fenvibex.xml.common.data;

public abstract class XmlData extends HashData{
	protected XmlData(){
	}
}
