/*
 * Converts between Java values and the name/value string pairs in the service's property lists.
 * The setters check their inputs and then write name and value into a caller-supplied
 * PropertyType, with ints as decimal text and bytes as Base642 output. The getters find the first
 * property with an exactly matching name and hand its value to a holder or callback. Each public
 * method returns 553648129 on success or a negative code for the first check that failed.
 */
package com.fenvibex.sdk.job;

import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

public class PropertyHelper {

	/**
	 * A null or blank name gives -520028164, and pt is written only after all checks pass, so a
	 * failed call leaves it unchanged.
	 */
	public static final int setIntProperty(PropertyType pt, String strName, int nValue) {
		int nRet = 553648129;
		Log.debug("processing...");

		do {

			if (!(null != strName && 0 != strName.trim().length())) {
				nRet = -520028164;
				break;
			}

			// Decimal text, so 42 becomes "42" and -3 becomes "-3"; getIntProperty reads it back
			// with Integer.parseInt.
			String str = Integer.toString(nValue);

			if (!(null != str && 0 != str.trim().length())) {
				nRet = -520028174;
				break;
			}

			pt.setName(strName);
			pt.setValue(str);

		} while (false);

		Log.debug("returning", nRet);
		return nRet;
	}

	public static final int setStringProperty(PropertyType pt, String strName,
			String str) {

		int nRet = 553648129;
		Log.debug("processing...");

		do {

			if (!(null != strName && 0 != strName.trim().length())) {

				nRet = -520028164;
				break;
			}

			// A null, empty or whitespace-only value is refused with the same code as a bad name,
			// so the caller cannot tell which argument failed.
			if (!(null != str && 0 != str.trim().length())) {
				nRet = -520028164;
				break;
			}

			pt.setName(strName);
			pt.setValue(str);

		} while (false);

		Log.debug("returning", nRet);
		return nRet;
	}

	public static final int setBytesProperty(PropertyType pt, String strName,
			byte[] pBinary) {

		int nRet = 553648129;
		Log.debug("processing...");

		do {
			if (!(null != strName && 0 != strName.trim().length())) {

				nRet = -520028164;
				break;
			}

			// Zero-length arrays are refused as well as null, so an empty payload is never
			// encoded.
			if (!(null != pBinary && 0 != pBinary.length)) {

				nRet = -520028164;
				break;
			}

			String str = com.fenvibex.converters.Base642.encode(pBinary, 8);
			if (!(null != str && 0 != str.trim().length())) {

				nRet = -520028174;
				break;
			}

			pt.setName(strName);
			pt.setValue(str);

		} while (false);

		Log.debug("returning", nRet);
		return nRet;
	}

	public static final int getIntProperty(PropertyListType plt,
			String strName, CsiqIntHolder pInt) {
		int nRet = 553648129;

		do {

			if (!(null != plt && null != strName && null != pInt)) {
				nRet = -520028164;
				break;
			}

			PropertyType pt = findProperty(plt, strName);
			if (null == pt) {
				nRet = -520028174;
				break;
			}

			String str = pt.getValue();
			if (!(null != str && 0 != str.trim().length())) {
				nRet = -520028412;
				break;
			}

			// A NumberFormatException is logged and gives -520028161, and the holder keeps its old
			// data; text such as "12a", or "3000000000" which is past int range, ends this way.
			try {
				pInt.setData(Integer.parseInt(str));
			} catch (NumberFormatException ex) {
				Log.error("", ex);
				nRet = -520028161;
			}

		} while (false);

		return nRet;

	}

	public static final int getBytesProperty(PropertyListType plt,
			String strName, BytesCallback pCallback) {
		int nRet = 553648129;

		do {

			if (!(null != plt && null != strName && null != pCallback)) {
				nRet = -520028164;
				break;
			}

			PropertyType pt = findProperty(plt, strName);
			if (null == pt) {
				nRet = -520028174;
				break;
			}

			String strValue = pt.getValue();
			if (!(null != strValue && 0 != strValue.trim().length())) {
				nRet = -520028412;
				break;
			}

			// The decoded bytes go straight to the callback, so onBytes runs only when the
			// property exists and its value is not blank.
			byte[] pBytes = com.fenvibex.converters.Base642.decode(strValue);
			pCallback.onBytes(pBytes);

		} while (false);

		return nRet;

	}

	public static final int getStringProperty(PropertyListType plt,
			String strName, CsiqStringHolder strHolder) {
		int nRet = 553648129;

		do {

			if (!(null != plt && null != strName && null != strHolder)) {
				nRet = -520028164;
				break;
			}

			PropertyType pt = findProperty(plt, strName);
			if (null == pt) {
				nRet = -520028174;
				break;
			}

			String str = pt.getValue();
			if (!(null != str && 0 != str.trim().length())) {
				nRet = -520028412;
				break;
			}

			strHolder.setData(str);

		} while (false);

		return nRet;
	}

	/**
	 * A linear scan returns the first property whose name matches exactly, case included, or null
	 * if none does; later duplicates are ignored. Callers have already checked that plt and
	 * strName are not null.
	 */
	private final static PropertyType findProperty(PropertyListType plt,
			String strName) {

		PropertyType pt = null;
		for (PropertyType e : plt.getProperty()) {
			if (strName.equals(e.getName())) {
				pt = e;
				break;
			}
		}
		return pt;
	}

}
