/*
 * Copies procuration data from an attribute value into an AttrNode: the country items and the
 * substitution-type items as string maps, and the signing-for GName as text. Each part is set on
 * the node only when present and non-empty, and a null attrv skips extraction entirely.
 */
package com.fenvibex.xml.extract;

import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.Country;
import com.fenvibex.jaxb.gen.GName;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.Procuration;
import com.fenvibex.jaxb.gen.SigningFor;
import com.fenvibex.jaxb.gen.TypeOfSubstitution;
import com.fenvibex.xml.cert.AttrNode;
import com.fenvibex.xml.certvalidation.CertValueExtractor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProcurationExtractor {
	
	public ProcurationExtractor(AttrValue attrv, AttrNode attrn) {
		if(null != attrv) {
			extract(attrv, attrn);
		}
	}
	
	protected void extract(AttrValue attrv, AttrNode attrn) {
		CertValueExtractor validator = new CertValueExtractor();
		
		Procuration proc = attrv.getProcuration();
		if(null != proc) {
			Country country = proc.getCountry();
			if(null != country) {
				Items items = country.getItems();
				if(null != items) {
					HashMap<String, String> countryItemsMap = itemsToMap(items);
					if(false == countryItemsMap.isEmpty()) {
						attrn.setProcurationCountry(countryItemsMap);
					}
				}
			}
			
			SigningFor signingForObj = proc.getSigningFor();
			if(null != signingForObj) {
				GName gName = signingForObj.getGName();
				if(null != gName) {
					String gNameValue = validator.extractGNameValue(gName);
					if(true == validator.hasText(gNameValue)) {
						attrn.setSigningFor(gNameValue);
					}
				}
			}
			
			TypeOfSubstitution typeOfSubstitutionObj = proc.getTypeOfSubstitution();
			if(null != typeOfSubstitutionObj) {
				Items items = typeOfSubstitutionObj.getItems();
				if(null != items) {
					HashMap<String, String> typeOfSubMap = itemsToMap(items);
					if(! typeOfSubMap.isEmpty()) {
						attrn.setTypeOfSubstitution(typeOfSubMap);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the admission extractor, entries are copied as they are: keys and values are neither
	 * checked for text nor normalized, null keys or values are kept, which HashMap permits, and
	 * only null items are skipped; a repeated key keeps the last value.
	 */
	private HashMap<String, String> itemsToMap(Items items){
		HashMap<String, String> map = new HashMap<String, String>();
		if(null != items) {
			List<Item> itemList = items.getItem();
			if(null != itemList && ! ((List) itemList).isEmpty()) {
				Item item = null;
				for(Iterator<Item> iter = itemList.iterator(); iter.hasNext(); ) {
					item = (Item) ((Iterator) iter).next();
					if(null != item) {
						map.put(item.getKey(), item.getVal());
					}
				}
				
			}
		}
		return map;
	}

}
