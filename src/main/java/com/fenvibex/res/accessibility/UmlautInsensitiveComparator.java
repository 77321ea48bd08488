/*
 * Orders Map.Entry objects by their string values. It compares lowercased copies with ä, ö, ü and
 * ß mapped to a, o, u and s, and ties fall back to comparing the raw values.
 */
package com.fenvibex.res.accessibility;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class UmlautInsensitiveComparator implements Serializable, Comparator {

	@Override
	public int compare(Object first, Object second) {

		Map.Entry<String, String> dvoPair1 = (Map.Entry) first;
		Map.Entry<String, String> dvoPair2 = (Map.Entry) second;

		String firstValue = dvoPair1.getValue();
		String secondValue = dvoPair2.getValue();
		int nResult = normalize(firstValue).compareTo(normalize(secondValue));
		if (0 == nResult) {
			// Example: "Müller" and "muller" both normalize to "muller", so the raw comparison
			// puts "Müller" first because 'M' sorts before 'm'.
			nResult = firstValue.compareTo(secondValue);
		}
		return nResult;

	}

	private String normalize(Object ob) {
		if (ob instanceof String) {
			return ((String) ob).toLowerCase().replace('\u00e4', 'a').replace('\u00f6', 'o').replace('\u00fc', 'u').replace('\u00df', 's');
		}
		return null;
	}
}
