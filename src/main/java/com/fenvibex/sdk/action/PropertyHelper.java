/*
 * Converts between typed values and the name/value string pairs of the service's property lists.
 * The set methods check the key and value, then write a name and a string form onto a PropertyType
 * the caller supplies: decimal text for numbers, ByteConverter encoding for bytes. The read
 * methods find the first property with a matching name and parse its string into a holder. Each
 * method returns an int status, 0x21000001 on success, and leaves its target unchanged when it
 * fails.
 */
package com.fenvibex.sdk.action;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.IntHolder;
import com.fenvibex.sdk.common.LongHolder;
import com.fenvibex.sdk.common.StringHolder;

import java.util.Iterator;
import java.util.List;

public class PropertyHelper {

	public static final int setIntProperty(PropertyType property, String key, int value){
		// 553648129 (0x21000001) is the success status
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		// A null, empty or blank key such as "  " is rejected with -520028164 before the property
		// is changed.
		if(null == key || 0 == key.trim().length()) {
			logicalResult = -520028164;
		}
		else {
			// Decimal text keeps the sign, so -5 becomes "-5", which readIntProperty parses back
			// to -5.
			String stringValue = Integer.toString(value);
			if(null == stringValue || 0 == stringValue.trim().length()){
				logicalResult = -520028174;
			}
			else {
				property.setName(key);
				property.setValue(stringValue);
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}

	public static final int setLongProperty(PropertyType property, String key, long value){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == key || 0 == key.trim().length()) {
			logicalResult = -520028164;
		}
		else {
			String stringValue = Long.toString(value);
			if(null == stringValue || 0 == stringValue.trim().length()){
				logicalResult = -520028174;
			}
			else {
				property.setName(key);
				property.setValue(stringValue);
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}

	public static final int setStringProperty(PropertyType property, String key, String value){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == key || 0 == key.trim().length()) {
			logicalResult = -520028164;
		}
		else {
			// Unlike the numeric setters, this one also rejects a blank value, with the same code
			// as a bad key.
			if(null == value || 0 == value.trim().length()){
				logicalResult = -520028164;
			}
			else {
				property.setName(key);
				property.setValue(value);
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}

	public static final int setBytesProperty(PropertyType property, String key, byte[] value){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == key || 0 == key.trim().length() || null == value || 0 == value.length) {
			logicalResult = -520028164;
		}
		else {
			// The encoded text, not the raw bytes, is stored; readBytesProperty turns it back with
			// ByteConverter.decode.
			String stringValue = ByteConverter.encode(value, 8);
			if(null == stringValue || 0 == stringValue.trim().length()){
				logicalResult = -520028174;
			}
			else {
				property.setName(key);
				property.setValue(stringValue);
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}

	public static final int readIntProperty(PropertyListType propertyList, String key, IntHolder value){
		int logicalResult = 553648129;
		// A null list, key or holder gives -520028164, a missing key -520028174, a blank value
		// -520028412 and text that does not parse -520028161.
		if(null == propertyList || null == key || null == value) {
			logicalResult = -520028164;
		}
		else {
			PropertyType prop = findProperty(propertyList, key);
			if(null == prop){
				logicalResult = -520028174;
			}
			else{
				String intValue = prop.getValue();
				if(null == intValue || 0 == intValue.trim().length()){
					logicalResult = -520028412;
				}
				else{
					try{
						// parseInt does not trim, so " 42" passes the blank check but throws
						// NumberFormatException, while "42" sets the holder to 42.
						value.setValue(Integer.parseInt(intValue));
					}
					catch(NumberFormatException nfe){
						Logger2.logException("", nfe);
						logicalResult = -520028161;
					}
				}
			}
		}
		return logicalResult;
	}

	public static final int readLongProperty(PropertyListType propertyList, String key, LongHolder value){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == propertyList || null == key || null == value) {
			logicalResult = -520028164;
		}
		else {
			PropertyType prop = findProperty(propertyList, key);
			if(null == prop){
				logicalResult = -520028174;
				Logger2.logErrorHex("parameter missing -> got invalid reference", logicalResult);
			}
			else{
				String intValue = prop.getValue();
				if(null == intValue || 0 == intValue.trim().length()){
					logicalResult = -520028412;
					Logger2.logErrorHex("invalid parameter value", logicalResult);
				}
				else{
					try{
						// Accepts the full long range: "9000000000" is read here, but
						// readIntProperty would reject it.
						value.setValue(Long.parseLong(intValue));
					}
					catch(NumberFormatException nfe){
						Logger2.logException("", nfe);
						logicalResult = -520028161;
					}
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;
	}

	public static final int readBytesProperty(PropertyListType propertyList, String key, ByteArrayHolder value){
		int logicalResult = 553648129;
		if(null == propertyList || null == key || null == value) {
			logicalResult = -520028164;
		}
		else {
			PropertyType prop = findProperty(propertyList, key);
			if(null == prop){
				logicalResult = -520028174;
			}
			else{
				String intValue = prop.getValue();
				if(null == intValue || 0 == intValue.trim().length()){
					logicalResult = -520028412;
				}
				else{
					// The holder receives whatever ByteConverter.decode returns for the stored
					// text.
					value.setData(ByteConverter.decode(intValue));
				}
			}
		}
		return logicalResult;
	}

	public static final int readStringProperty(PropertyListType propertyList, String key, StringHolder value){
		int logicalResult = 553648129;
		if(null == propertyList || null == key || null == value) {
			logicalResult = -520028164;
		}
		else {
			PropertyType prop = findProperty(propertyList, key);
			if(null == prop){
				logicalResult = -520028174;
			}
			else{
				String intValue = prop.getValue();
				if(null == intValue || 0 == intValue.trim().length()){
					logicalResult = -520028412;
				}
				else{
					// The string is stored as is, including any surrounding spaces; only all-blank
					// values are refused.
					value.setValue(intValue);
				}
			}
		}
		return logicalResult;
	}

	private static final PropertyType findProperty(PropertyListType propertyList, String key){
		PropertyType logicalResult = null;
		List<PropertyType> propertyArray = propertyList.getProperty();
		Iterator<PropertyType> iter = propertyArray.iterator();
		while(iter.hasNext()){
			PropertyType ref = iter.next();
			String propName = ref.getName();
			// The comparison is exact and case-sensitive, and the first match wins, so a later
			// duplicate name is ignored. Callers check the list and key for null before calling.
			if(key.equals(propName)){
				logicalResult = ref;
				break;
			}
		}
		return logicalResult;
	}
}
