/*
 * Wraps the raw values of encapsulated PKI timestamp entries in one DER tag fixed at construction.
 * Timestamps come either as a single TimeStamp, placed in a new list, or as a collection supplied
 * by the caller. encodeTimestamps walks every TimeStamp and each of its inner entries, while
 * encodeTimestampItem does the same for one TimeStamp. Both concatenate the tagged values flat,
 * with no outer wrapper, and pass null to concat for entries that are not EncapsulatedPKIDataType.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.C.xadesmodel.EncapsulatedPKIDataType;
import com.fenvibex.C.xadesmodel.TimeStamp;
import com.fenvibex.logging.Log;
import com.fenvibex.keyinfo.asn1.DerEncoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;

public abstract class TimestampEncoder 
{
	private int tag;
	/**
	 * When built from a collection, this holds the caller's collection itself, so later changes to
	 * it show up in encoding.
	 */
	protected Collection<TimeStamp> timestamps;
	
	protected TimestampEncoder(int tag, TimeStamp timestamp) 
	{
		this(tag);
		timestamps = new ArrayList<TimeStamp>();
		timestamps.add(timestamp);
	}
	
	protected TimestampEncoder(int tag, Collection<TimeStamp> timestamps) 
	{
		this(tag);
		this.timestamps = timestamps;
	}
	
	private TimestampEncoder(int tag) 
	{
		this.tag = tag;
	}
	
	/**
	 * Converts the encapsulated PKI data to the backend native DER ASN1 format
	 * @return - backend specific ASN1 format
	 */
	public byte[] encodeTimestamps()
	{
		byte[] encap = null;
		for (TimeStamp timeStamp : timestamps) 
		{
			for (Object timeStampObj : timeStamp.getTimeStamps())
			{
				try
				{
					EncapsulatedPKIDataType timestamp = asTimestamp(timeStampObj);
					if (null == timestamp)
					{
						encap = DerEncoder.concat(encap, null);
						continue;
					}
					encap = DerEncoder.concat(encap, DerEncoder.encodeTagged(tag, timestamp.getValue()));
				}
				catch (ClassCastException cce)
				{
					Log.error("Parsing error - unexpected content type (no JAXB element)!");
				}
			}
		}
		return encap;
	}
	
    /**
     * Gets the timestamp base64 assignment
     * @return the timestamp object from the element 
     */
	protected EncapsulatedPKIDataType asTimestamp(Object timestampElem)
	{
	    // Returns null instead of throwing for any other type and logs a warning with the actual
	    // class; a null element casts to null without a warning.
	    EncapsulatedPKIDataType timestamp = null;
	    try 
	    {
	        // tries to cast to xml-based timestamp type
	        timestamp = (EncapsulatedPKIDataType)timestampElem;
	    }
	    catch (ClassCastException cce)
	    {
	        Log.warn("Unsupported timestamp element type! timestamp type="+timestampElem.getClass());
	    }
	    return timestamp;
	}

	protected byte[] encodeTimestampItem(TimeStamp timeStamp)
	{	
		byte[] encap = null;
		byte[] signerTimestamp = null;
        List<?> timestamps = timeStamp.getTimeStamps();
        for (Object timeStampObj : timestamps)
        {
        	EncapsulatedPKIDataType timestamp = asTimestamp(timeStampObj);
        	byte[] timestampData = null;
            if (null == timestamp)
            {
                timestampData = null;
            }
            else
            {
                timestampData = DerEncoder.encodeTagged(tag, timestamp.getValue());
            }
            signerTimestamp = DerEncoder.concat(signerTimestamp, timestampData);
        }
        // direct encoding, not wrapped on adjacent level
        encap = DerEncoder.concat(encap, signerTimestamp);
		return encap;
	}
}
