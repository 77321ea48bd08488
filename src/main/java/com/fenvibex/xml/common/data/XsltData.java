/*
 * Hash-carrying base for stylesheet input held either as bytes or by file name.
 */
package com.fenvibex.xml.common.data;

public abstract class XsltData extends HashData{
	protected XsltData(){
	}
}
