/*
 * Stores on the AttrNode the distinguished-name map that CertValueExtractor builds from the
 * attribute value's DName, only when that map is non-null and non-empty; a null attrv or missing
 * DName leaves the node untouched.
 */
package com.fenvibex.xml.extract;

import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.DName;
import com.fenvibex.xml.cert.AttrNode;
import com.fenvibex.xml.certvalidation.CertValueExtractor;

import java.util.TreeMap;
import java.util.Vector;

public class DNameExtractor {
	
	public DNameExtractor(AttrValue attrv, AttrNode attrn) {
		if(null != attrv) {
			extract(attrv, attrn);
		}
	}
	
	protected void extract(AttrValue attrv, AttrNode attrn) {
		CertValueExtractor validator = new CertValueExtractor();
		DName dName = attrv.getDName();
		if(null != dName) {
			TreeMap<String, Vector<String>> map = validator.extractDNameMap(dName);
			if((null != map) && (! map.isEmpty())) {
				attrn.setDName(map);
			}
		}
	}
}
