package com.fenvibex.xml.cert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The metadata of one PDF signature (index, type, filter, subject, reason, location and date as
 * the PDF holds them), with the signer, revision and signing time that the signature tree shows.
 */
public class CrlEntry
{
  private String signatureIndex = null;
  private String signatureType = null;
  private String filter = null;
  private String subfilter = null;
  private String subject = null;
  private String reason = null;
  private String location = null;
  private String date = null;

  private String signerName = null;
  private String revision = null;
  private String signingTime = null;
  private String formattedTime = null;
  private String timeZone = null;

  public CrlEntry()
  {
  }

  public void setSignatureIndex( String value )
  {
    signatureIndex = value;
  }

  public String getSignatureIndex()
  {
    return signatureIndex;
  }

  public void setSignatureType( String value )
  {
    signatureType = value;
  }

  public String getSignatureType()
  {
    return signatureType;
  }

  public void setFilter( String value )
  {
    filter = value;
  }

  public String getFilter()
  {
    return filter;
  }

  public void setSubfilter( String value )
  {
    subfilter = value;
  }

  public String getSubfilter()
  {
    return subfilter;
  }

  public void setSubject( String value )
  {
    subject = value;
  }

  public String getSubject()
  {
    return subject;
  }

  public void setReason( String value )
  {
    reason = value;
  }

  public String getReason()
  {
    return reason;
  }

  public void setLocation( String value )
  {
    location = value;
  }

  public String getLocation()
  {
    return location;
  }

  public void setDate( String value )
  {
    date = value;
  }

  public String getDate()
  {
    return date;
  }

  /**
   * The signer is the subject of the signature, the revision its index.
   */
  public void loadSignatureDetails()
  {
    signerName = subject;
    revision = signatureIndex;
  }

  /**
   * Splits the PDF date (e.g. "D:20250102123000+01'00'") into the signing time in local time and
   * the zone it was given in; a date that does not parse leaves both null.
   */
  public void loadSignatureTimes()
  {
    signingTime = date;
    formattedTime = null;
    timeZone = null;
    Date parsed = parse( date );
    if( null != parsed )
    {
      formattedTime = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault() ).format( parsed );
      timeZone = zoneOf( date ).getDisplayName( false, TimeZone.SHORT );
    }
  }

  /**
   * A PDF date as local date and time; text that does not parse comes back as given.
   */
  public String formatTime( String value )
  {
    Date parsed = parse( value );
    return null == parsed ? value
        : DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault() ).format( parsed );
  }

  private static TimeZone zoneOf( String value )
  {
    String text = value.trim();
    if( text.startsWith( "D:" ) )
    {
      text = text.substring( 2 );
    }
    String zone = text.replace( "'", "" ).substring( 14 );
    if( zone.startsWith( "+" ) || zone.startsWith( "-" ) )
    {
      return TimeZone.getTimeZone( "GMT" + zone.charAt( 0 ) + ( zone.length() >= 5 ? zone.substring( 1, 3 ) + ":" + zone.substring( 3, 5 ) : zone.substring( 1 ) ) );
    }
    return TimeZone.getTimeZone( "UTC" );
  }

  private static Date parse( String value )
  {
    if( null == value )
    {
      return null;
    }
    String text = value.trim();
    if( text.startsWith( "D:" ) )
    {
      text = text.substring( 2 );
    }
    text = text.replace( "'", "" );
    String digits = text.length() >= 14 ? text.substring( 0, 14 ) : null;
    if( null == digits )
    {
      return null;
    }
    String zone = text.substring( 14 );
    SimpleDateFormat format = new SimpleDateFormat( "yyyyMMddHHmmss" );
    if( zone.startsWith( "+" ) || zone.startsWith( "-" ) )
    {
      format.setTimeZone( TimeZone.getTimeZone( "GMT" + zone.charAt( 0 ) + ( zone.length() >= 5 ? zone.substring( 1, 3 ) + ":" + zone.substring( 3, 5 ) : zone.substring( 1 ) ) ) );
    }
    else
    {
      format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
    }
    try
    {
      return format.parse( digits );
    }
    catch( ParseException err )
    {
      return null;
    }
  }

  public String getSignerName()
  {
    return signerName;
  }

  public String getRevision()
  {
    return revision;
  }

  public String getSigningTime()
  {
    return signingTime;
  }

  public String getFormattedTime()
  {
    return formattedTime;
  }

  public String getTimeZone()
  {
    return timeZone;
  }
}
