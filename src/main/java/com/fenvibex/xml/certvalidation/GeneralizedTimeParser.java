package com.fenvibex.xml.certvalidation;

import com.fenvibex.log.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GeneralizedTimeParser 
{
	private String value = null;

	/**
	 * These names are tried only after the single-letter marks, in array order. Every name is
	 * three characters long, which parseDate relies on when it strips the suffix.
	 */
	private static String[] ZONE_NAMES =
	{ 
		"EST","EDT", 
		"CST","CDT", 
		"MST","MDT",
		"PST","PDT"
	};

	public GeneralizedTimeParser(String generalizedTime) 
	{
		this.value = generalizedTime;
	}

	
	/**
	 * Parses the given generalized time String.
	 * Handles an optional trailing zone mark (one of the letters
	 * Z, A, M, N, Y or one of the zone names EST .. PDT),
	 * an optional fraction of second ".fff" and an optional
	 * +/- time offset. All times are interpreted relative to GMT.
	 * 
	 * @return Date, null if the value is null or cannot be parsed
	 */
	public synchronized Date parseDate()
	{
		log(" GeneralizedTime >" + value + "<");
		
		Date gentime = null;
		String zone = null;	
		String strGentime = value;
		
		if(null == strGentime)
		{
			return gentime;
		}
		
		
		int len = strGentime.length();
	
		String strGentimeWithoutZoneMark = null;
		
		// An empty string skips all parsing and yields null, as null input does.
		if(len > 0)
		{
			// A single-letter mark strips one character and a named zone strips three. The
			// stripped mark is passed on as the zone.
			if(value.endsWith("Z"))// Zulu
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-1));
				zone = "Z";
			}
			else
			if(value.endsWith("A"))// Alpha
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-1));
				zone = "A";
			}
			else
			if(value.endsWith("M"))// Mike
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-1));
				zone = "M";
			}
			else
			if(value.endsWith("N"))// November
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-1));
				zone = "N";
			}
			else
			if(value.endsWith("Y"))// Yankee
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-1));
				zone = "Y";
			}
			else
			if(null != (zone = findTimeZoneSuffix()))
			{
				strGentimeWithoutZoneMark = strGentime.substring(0,(len-3));
			}
			else
			{
				strGentimeWithoutZoneMark = strGentime;
			}
			
			
			log(" WithoutZoneMark >" + strGentimeWithoutZoneMark + "<");
		
			// A dot is tested before any sign, so a value with a fraction goes to
			// parseWithMilliseconds even when it also holds an offset. '+' is tested before '-'.
			if(strGentimeWithoutZoneMark.contains( "." ))
			{
				log(" contains dot...");
				
				// yyyymmddhhmmss{.f...} and local time 
				gentime = parseWithMilliseconds(
						strGentimeWithoutZoneMark, 
						zone);
			}
			else
			if(strGentimeWithoutZoneMark.contains( "+" ))
			{
				log("   contains + ");
				gentime = parseWithOffset(
						strGentimeWithoutZoneMark, 
						zone);
				
			}
			else
			if(strGentimeWithoutZoneMark.contains( "-" ))
			{
				log("   contains - ");
				gentime = parseWithOffset(
						strGentimeWithoutZoneMark, 
						zone);
			}
			else
			{
				// yyyymmddhhmmss and Z or /and local time 
				log("strGentimeWithoutZoneMark >" + strGentimeWithoutZoneMark +"< "  +
						"charZone=" + zone);
			    gentime = parseWithFormat(
			    		strGentimeWithoutZoneMark,
			    		null, 
			    		null, 
			    		zone);
			}
		}
		return gentime;
	}
	
	private Date parseWithMilliseconds(
			String strGentime, 
			String zone )
	{
		Date gentime = null;
		
		// The last dot splits base and fraction. The fraction is cut or padded to three digits of
		// milliseconds, e.g. ".5" gives "500" and ".SSS". A trailing offset is split off the fraction.
		int idxMilisecondsDot = strGentime.lastIndexOf(".");
		
		int sLen = strGentime.length();
		
		String strBeforeMilisecons = null;
		String strMilisecons = null;
		String strMilisecondsFormat = null;
		
		strBeforeMilisecons = strGentime.substring(0, idxMilisecondsDot);
		strMilisecons = strGentime.substring( (idxMilisecondsDot + 1) , sLen );
		
		String strOffsetPart = "";
		int idxOffset = Math.max(strMilisecons.lastIndexOf('+'), strMilisecons.lastIndexOf('-'));
		if(idxOffset != -1)
		{
			strOffsetPart = strMilisecons.substring(idxOffset);
			strMilisecons = strMilisecons.substring(0, idxOffset);
		}
		strMilisecons = (strMilisecons + "000").substring(0, 3);
		
		// init format string for S, e.g. .SS
		int msl = strMilisecons.length();
		char[] fb = new char[msl];
		for(int i = 0; i < msl; i++)
		{
			fb[i] =  'S';
		}
		strMilisecondsFormat = "." + new String( fb );
		
		log("Milliseconds        >" + strMilisecons + "<");
		log("Milliseconds Format >" + strMilisecondsFormat + "<");
		
		if(strOffsetPart.length() > 0)
		{
			gentime = parseWithOffset(strBeforeMilisecons + strOffsetPart, zone);
			if(null != gentime && strMilisecons.matches("[0-9]{3}"))
			{
				gentime = new Date(gentime.getTime() + Integer.parseInt(strMilisecons));
			}
			else
			{
				gentime = null;
			}
		}
		else
		if(null != strMilisecons)
		{
			gentime = parseWithFormat(
					strBeforeMilisecons, 
					("." + strMilisecons), 
					strMilisecondsFormat, 
					zone);
		}
		else
		{
			gentime = parseWithFormat(
					strBeforeMilisecons, 
					null, 
					null, 
					zone);
		}
		
		return gentime;
	}

	private Date parseWithOffset(String strGentime, String zone)
	{		
		String offsetSign = null;
		
		String gentimeBeforeOffset = strGentime;
		
		// When both signs appear, '-' takes precedence. The last occurrence of that sign is taken
		// as the delimiter.
		if(strGentime.contains("-"))
		{
			offsetSign = "-";
		}
		else
		if(strGentime.contains("+"))
		{
			offsetSign = "+";
		}
		
		int sLen = strGentime.length();
		
		int idxTimeOffsetDelimiter = -1;
		
		String strOffsetTimeFormat = null;		// pattern for utc time offset
		String strOffsetTime = null;		// utc time offset
		
		if(null != offsetSign)
		{
			idxTimeOffsetDelimiter = strGentime.lastIndexOf( offsetSign );
		}
		if(idxTimeOffsetDelimiter != -1)
		{
			gentimeBeforeOffset = strGentime.substring(
					0, 
					idxTimeOffsetDelimiter);
			
		// copy offset from gentime format into new buffer	
			String strOffset = strGentime.substring( idxTimeOffsetDelimiter + 1 , sLen );	

			int os = strOffset.length(); // expected 4
			
			// pad with zeroes to the 4 digits needed for offset [+/-]hhmm 
			if(os < 4)
			{
				// The offset is padded on the right, so "+01" becomes "0100" and then "GMT+01:00",
				// the form the "z" pattern reads.
				int dif = 4 - os;
				char[] tvb = new char[ dif ];
				for(int i = 0; i < dif; i++)
				{
					tvb[i] = '0';
				}
				strOffset += new String( tvb );
				
				os = strOffset.length(); // expected 4				
			}
		
			// assemble time zone offset as hh:mm
			char[] sb = new char[ (os + 1)]; // add additional byte is for offset delimiter
			for(int i = 0; i <= os; i++)
			{
				switch( i )
				{
					case 0:
					case 1:					// hh
						sb[i] = strOffset.charAt(i);		
						break;
					case 2:				// ':'
			             sb[i] = ':';
			             break;
					case 3:				// mm
					case 4:
			             sb[i] = strOffset.charAt( (i-1) );
			             break;
				}
			}

			strOffsetTimeFormat = "z";
			strOffsetTime = "GMT" + offsetSign + new String( sb );
		}
		
		
		log("offset time        >" + strOffsetTime + "<");
		log("offset time format >" + strOffsetTimeFormat + "<");
		
		Date gentime = null;
		if(null != strOffsetTime)
		{
			// The offset is passed in the fraction slot, so it directly follows the base time. A
			// zone mark, if any, is appended after it.
			gentime = parseWithFormat(
					gentimeBeforeOffset, 
					strOffsetTime, 
					strOffsetTimeFormat, 
					zone);
		}
		else
		{
			gentime = parseWithFormat(
					gentimeBeforeOffset, 
					null, 
					null, 
					zone);
		}
		
		return gentime;
	}


	synchronized private Date parseWithFormat(
			String generelizedTime, 
			String strFrac, 
			String strFracFormat, 
			String strUtcOffset)
	{
		Date gentime = null;
		
		String formatString = null;
		String  origGentime = generelizedTime;
		String extractYear = null;
		int    year = -1;
		
		String  timeFormat = null;		// pattern for gentime
			String timeValue = null;					// gentime
		

		// Input shorter than two characters, or not starting with digits, yields null.
		if(origGentime.length() < 2 ||
		   !Character.isDigit(origGentime.charAt(0)) ||
		   !Character.isDigit(origGentime.charAt(1)))
		{
			return gentime;
		}
		// century prefix for values with a 2 digit year
		extractYear = origGentime.substring(0, 2);
		// For short values the first two digits choose the century: 51 to 99 give "19", 00 to 50
		// give "20".
		year 		= Integer.parseInt(extractYear);

		if(year > 50 &&
		   year < 100)
		{
			extractYear = "19";
		}
		else
		{
			extractYear = "20";
		}
		
		// A 14-character value is taken to have a four-digit year and gets no prefix. Shorter
		// lengths get the century prefix, so 12 digits become full yyyyMMddHHmmss.
		if(origGentime.length() == 14)
		{
			formatString = "yyyyMMddHHmmss";
		}
		else
		{
			if(origGentime.length() == 12)
			{
				formatString = "yyyyMMddHHmmss";
			}
			else
			if(origGentime.length() == 10)
			{
				formatString = "yyyyMMddHHmm";
			}
			else
			if(origGentime.length() == 8)
			{
				formatString = "yyyyMMddHH";
			}
			else
			if(origGentime.length() == 6)
			{
				formatString = "yyyyMMdd";
			}
			else
			{
				return gentime;
			}

			origGentime = extractYear + origGentime;
		}
		
		
		String formatTimeZone = null;
		if(null != strUtcOffset)
		{
			// only one char for local time
			if( 1 == strUtcOffset.length())
			{
				// A single letter is quoted as literal text. It must match, but it does not shift
				// the time, so the result stays GMT.
				formatTimeZone = "'" + strUtcOffset + "'";
			}
			else
			{
				// Longer zones use the "z" pattern and move the time, e.g. "EST" is read as GMT-5
				// and "GMT+01:00" as one hour ahead.
				formatTimeZone = "z";
			}
			// Literal single-quote marks ( ' ' ) must be escaped. 
		}
		
		if(null != formatTimeZone)
		{
			if(null != strFrac && 
			   null != strFracFormat)
			{
				timeValue = origGentime + 
				            strFrac +
				            strUtcOffset;
				timeFormat = formatString +
				             strFracFormat + 
				             formatTimeZone;
			}
			else
			{
				timeValue = origGentime + 
				            strUtcOffset;
				timeFormat = formatString + 
				             formatTimeZone;
			}
		}
		else
		{
			if(null != strFrac && 
			   null != strFracFormat)
			{
				timeValue = origGentime + 
				            strFrac;
				timeFormat = formatString + 
				             strFracFormat;
			}
			else
			{
				timeValue = origGentime;
				timeFormat = formatString;
			}
		}
		
		log("resume: generalized time gen    >" + timeValue + "<");
		log("resume: generalized time format >" + timeFormat + "<");
			
		SimpleDateFormat simple = new SimpleDateFormat(	timeFormat );
		// Text without zone information is read as GMT. A zone matched by "z" overrides this for
		// that value only.
		simple.setTimeZone( TimeZone.getTimeZone( "GMT" ) );

		try
		{
			gentime = simple.parse(timeValue);
			log(" time zone GMT -  date " + gentime);
			
		}
		catch(ParseException pe)
		{
			// A parse failure is logged and yields null instead of an exception.
			Logger2.logError(this.getClass().getName() + 
					". " + pe.getLocalizedMessage());
		}
		
		return gentime;
	}

	
	private String findTimeZoneSuffix()
	{
		String zoneSource = null;
		int num = ZONE_NAMES.length;
		for (int i = 0; i < num; i++) 
		{
			String value = ZONE_NAMES[i];
			// The first match in array order wins.
			if (this.value.endsWith(value)) 
			{
				zoneSource = ZONE_NAMES[i];
				break;
			}
		}
		return zoneSource;
	}

	
	private void log(String msg)
	{
		if(true == Logger2.isDebugEnabled())
		{
		}
	}
}
