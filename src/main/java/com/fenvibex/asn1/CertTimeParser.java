/*
 * Pulls the validity time strings out of DER bytes when constructed, and turns the end time into a
 * Date on request. The constructor hands the bytes to setData, which runs parseCertificate once.
 * That method walks a DerReader through an expected chain of tags, first through an optional
 * wrapper tagged 0xa2 and then through the inner element list, storing the strings and content
 * offsets it finds in fields. Any tag mismatch ends the walk and leaves the fields not yet reached
 * null.
 */
package com.fenvibex.asn1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CertTimeParser 
{
	private byte[] certBytes = null;
	private String notBeforeStr = null;
	private String notAfterStr = null;
	/**
	 * Content start of the element matched at the 0x30 check, recorded before that element is
	 * entered; stays 0 if that check is never reached.
	 */
	private long dataOffset = 0;
	private long lastOffset = 0; // content offset of the last string read
	private String thisUpdateStr = null;

	public CertTimeParser(byte[] cert) 
	{
		this.setData(cert);
	}

	private void setData(byte[] cert) 
	{
		this.certBytes = cert;

		this.parseCertificate();
	}

	/**
	 * Parses the stored string on each call, so each call returns a new Date; null when no end
	 * time was found or it did not parse.
	 */
	public Date getNotAfter() 
	{
		return this.parseDate(this.notAfterStr);
	}

	private void parseCertificate() 
	{
		DerReader it = new DerReader(this.certBytes);
		// Loads the first element so the tag check has a value; enterSequence also needs the
		// header length this read sets.
		it.readTag();
		
		// The body runs once because it ends with an unconditional break; the labelled break gives
		// each check an early exit.
		LOOK: 
		do 
		{
			// Wrapped data ([2] tagged): walk the expected tag sequence, stop on any mismatch.
			if (0xa2 == it.getTagValue()) 
			{
				// enterSequence steps into the current element's content and reads its first
				// child, while readTag moves to the next sibling at the same level.
				it.enterSequence();
				if (2 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (10 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (0x30 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
				if (2 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (2 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (4 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
				if (0x60 != it.tag) 
				{
					break LOOK;
				}
				
				it.enterSequence();
				if (0x80 != it.tag) 
				{
					break LOOK;
				}
				it.readTag();
				if (0x82 != it.tag) 
				{
					break LOOK;
				}
				it.readTag();
				if (0xa3 != it.tag) 
				{
					break LOOK;
				}
				
				it.enterSequence();
				if (0xa2 != it.tag) 
				{
					break LOOK;
				}
				
				it.enterSequence();
				if (0xa0 != it.tag) 
				{
					break LOOK;
				}
				
				it.enterSequence();
				if (0xa0 != it.tag) 
				{
					break LOOK;
				}
				
				it.enterSequence();
				if (0x82 != it.tag) 
				{
					break LOOK;
				}
				
				// The copy checks the following elements; parsing then goes on from the original position.
				DerReader itFallback = (DerReader) it.clone();
				
				// The copy begins at the position after the 0x82 element, with the same limit, so
				// this reads the element that follows it.
				itFallback.readTag();
				if (0xa1 != itFallback.tag) 
				{
					break LOOK;
				}
				
				itFallback.enterSequence();
				if (0x30 != itFallback.tag) 
				{
					break LOOK;
				}
				
				itFallback.enterSequence();
				if (0xa0 != itFallback.tag) 
				{
					break LOOK;
				}

				itFallback.enterSequence();
				if (0xa0 != itFallback.tag) 
				{
					break LOOK;
				}

				itFallback.readTag();
				if (0xa2 != itFallback.tag) 
				{
					break LOOK;
				}

				itFallback.enterSequence();
				if (6 != itFallback.tag) 
				{
					break LOOK;
				}

				itFallback.readTag();
				if (0x30 != itFallback.tag) 
				{
					break LOOK;
				}

				// Back on the original reader, this enters the 0x82 element itself.
				it.enterSequence();
				if (0x30 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
				if (0x80 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (0x81 != it.tag) 
				{
					break LOOK;
				}

				it.readTag();
				if (4 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
				if (0xa3 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
				if (4 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();
			}

			if (0x30 == it.tag) 
			{
				this.dataOffset = it.getContentStart();

				it.enterSequence();
				if (0x30 != it.tag) 
				{
					break LOOK;
				}

				it.enterSequence();

				// Skip an optional version:
				if (2 == it.tag) 
				{
					it.readTag();
				}
				if (0x30 == it.tag) 
				{
					it.readTag();
					if (0x30 == it.tag) 
					{
						// Stores the content of the element after the first 0x30 child, decoded
						// with the platform's default charset.
						this.thisUpdateStr = it.readString();
						// Each stored string updates lastOffset, so it ends as the content start
						// of the last string read.
						this.lastOffset = it.getContentStart();
						it.readTag();
						
						// 23 = UTCTime, 24 = GeneralizedTime
						if ((23 == it.tag) || (24 == it.tag)) 
						{
							this.notBeforeStr = it.readString();
							this.lastOffset = it.getContentStart();
							it.readTag();
							
							if ((23 == it.tag) || (24 == it.tag)) 
							{
								this.notAfterStr = it.readString();
								this.lastOffset = it.getContentStart();
								it.readTag();
							}
						}
					}
				}
			}
			break LOOK;
		} while (true);
	}
	
	// Times containing "Z" are parsed as UTC:
	private Date parseDate(String timeStr) 
	{
		// Parsed with yyMMddHHmmss, or yyyyMMddHHmmss for a four-digit year. parse stops at the end
		// of the pattern, so a trailing Z is ignored. A null, short or malformed string yields null
		// through the catch.
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(datePattern(timeStr));
			// Without a Z the time is read in the JVM's default time zone.
			if (timeStr.contains("Z"))
			{
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			}
			return sdf.parse(timeStr);
		}		
		catch (Exception ex)
		{
			return null;
		}
	}

	// GeneralizedTime starts with at least 14 digits, UTCTime with at most 12.
	private static String datePattern(String timeStr) 
	{
		int digits = 0;
		// Example: 20300101120000Z has 14 leading digits and gets the four-digit year pattern;
		// 300101120000Z has 12 and gets yyMMddHHmmss, whose year SimpleDateFormat places within 80
		// years before and 20 after the current date.
		while (digits < timeStr.length() && Character.isDigit(timeStr.charAt(digits))) 
		{
			digits++;
		}
		return (digits >= 14) ? "yyyyMMddHHmmss" : "yyMMddHHmmss";
	}
}
