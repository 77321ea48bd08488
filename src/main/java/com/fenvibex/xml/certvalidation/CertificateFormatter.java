package com.fenvibex.xml.certvalidation;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.OidNames;
import com.fenvibex.xml.extension.ExtensionHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

public class CertificateFormatter {

  private LanguageManager resources = null;
  
  public CertificateFormatter() {

  }// end-CertificateFormatter( )

  
  public String getCommonName(TreeMap<String, Vector<String>> _Subject) {

    String cn = " ";

    TreeMap CertificateSubject = null;

    String commonNameOID = null;
    String organizationUnitNameOID = null;

    Vector commonName = null;
    Vector organizationUnitName = null;

    CertificateSubject = _Subject;

    // common name oid
    commonNameOID = "2.5.4.3";
    // Create organizational unit oid
    organizationUnitNameOID = "2.5.4.11";

    // The subject is picked in this order: common name, then organizational unit, then the first
    // key. An empty map gives " ".
    if (true == CertificateSubject.isEmpty()) {
      return " ";
    }

    if (CertificateSubject.containsKey(commonNameOID)) {

      commonName = (Vector) CertificateSubject.get(commonNameOID);
      // An empty value vector under this key throws ArrayIndexOutOfBoundsException. Only the
      // fallback branch checks for emptiness.
      cn = (String) commonName.elementAt(0);

    }
    else if (CertificateSubject.containsKey(organizationUnitNameOID)) {

      organizationUnitName = (Vector) CertificateSubject
          .get(organizationUnitNameOID);
      cn = (String) organizationUnitName.elementAt(0);

    }
    else {

      // get firstKey and display
      String firstOID = (String) CertificateSubject.firstKey();
      Vector val = (Vector) CertificateSubject.get(firstOID);
      if (!val.isEmpty()) {
        cn = (String) val.elementAt(0);
      }
      else {
        cn = " !not defined";
      }

    }

    return cn;

  }// eo getCommonName



  
  
  public LanguageManager getResources(){

  	// The manager is fetched and reloaded only on the first call, and later calls reuse it.
  	if(null == this.resources){

  		this.resources = LanguageManager.getInstance( );
  		this.resources.refresh( );
  		
  	}//end-if
  	
  	return this.resources;
  
  }
  
  public String getOrganization(TreeMap<String, Vector<String>> _Subject) {

    String org = null;

    TreeMap CertificateSubject = null;

    String organizationNameOID = null;
    Vector organizationName = null;

    if (!_Subject.isEmpty()) {

      CertificateSubject = _Subject;

      // organization name oid
      organizationNameOID = "2.5.4.10";

      // check whether the subject contains the key or not
      if (CertificateSubject.containsKey(organizationNameOID)) {

        // get the organization name
        organizationName = (Vector) CertificateSubject
            .get(organizationNameOID);
        // display only the first value
        org = (String) organizationName.elementAt(0);
      }
    }

    // Null when the subject is empty or has no organization entry.
    return org;

  }// eo getOrganization()

  public Vector<String> getEmails(TreeMap<String, Vector<String>> _Subject) {

    Vector result = new Vector();
    String emailaddress = "1.2.840.113549.1.9.1";

    if (_Subject.containsKey(emailaddress)) {

      // Returns the subject's own vector, so changes made by the caller show up in _Subject.
      // Without the key, a new empty vector is returned.
      result = (Vector) _Subject.get(emailaddress);

    }//end-if exists emailaddress key
    
    return result;

  }

  public String formatEntries(TreeMap<String, Vector<String>> _Map) {
    Vector entries = formatLines(_Map);

    int entryCount = entries.size();

    String entry = null;
    String formattedEntry = null;

    String result = null;
    StringBuffer temp = new StringBuffer();

    String indent = "    ";

    // iterate through the entries
    for (int i = 0; i < entryCount; i++) {
      entry = (String) entries.elementAt(i);

      if (true == this.isNonBlank(entry)) {

        formattedEntry = indent + entry + "\n";

        temp.append(formattedEntry);
      }
    }

    // Null, not an empty string, when no line is non-blank. Each kept line is indented four spaces
    // and ends with a newline.
    if (temp.length() > 0) {
      result = new String(temp);
    }

    return result;

  }// end-formatEntries( )

  
  /**
   * Formats the given entries of _Map as single lines.
   * @param _Map
   * @return
   */
  public synchronized Vector<String> formatLines(TreeMap<String, Vector<String>> _Map) {

    TreeMap map = _Map;

    Vector result = new Vector();

    Map.Entry entry = null;

    String key = null;
    String formattedKey = null;
    String formattedVal = null;

    Vector vals = null;

    String eval = null;

    Object valObj = null;

    String entryLine = null;

    int count = 1;

    boolean isOidTimeStamp = false;
    int valLen = 0;

    if (!map.isEmpty()) {

      Iterator it = map.entrySet().iterator();

      while (it.hasNext()) {
        // get the current next Entry ( key, value pair )
        entry = (Map.Entry) it.next();

        // get the memorized keys
        key = ((String) entry.getKey()).toString();

        // get the vector containing the values
        vals = (Vector) entry.getValue();

        // localize the key ( oid )
        formattedKey = localize(key);

        // determine the value type
        // is it a timestamp ?
        if (key.equalsIgnoreCase("1.3.6.1.5.5.7.9.1")) {

          // it is OID_TIME_STAMP so it should be a timestamp
          isOidTimeStamp = true;
        }
        else {

          // not a timestamp
          isOidTimeStamp = false;
        }// end-if is timestamp

        // get the size of the valuevector
        valLen = vals.size();

        // A single value is written as "key=value", while each of several values is written as
        // "key = value". Callers that split on '=' must handle both forms.
        if (valLen == 1) {

          eval = (String) vals.elementAt(0);

          // check whether is it a timestamp or not
          if (true == isOidTimeStamp) {
            // return a formatted string
            formattedVal = this.formatDate(eval.trim());

          }
          else {
            // return the original string
            formattedVal = eval;
          }

          // For this key, the value goes on its own line, indented six spaces, after "key:".
          if (key.equalsIgnoreCase("2.5.4.16")) {
            entryLine = formattedKey + ":" + "\n" + "      " + formattedVal;

          }
          else {
            entryLine = formattedKey + "=" + formattedVal;
          }

          result.add(entryLine);

        }
        else {

          for (int i = 0; i < valLen; i++) {
            // get the value object
            valObj = vals.elementAt(i);
            // force casting
            eval = (String) valObj;

            // check whether is it a timestamp or not
            if (true == isOidTimeStamp) {
              // return a formatted string
              formattedVal = this.formatDate(eval.trim());

            }
            else {
              // return the original string
              formattedVal = eval;
            }

            if (key.equalsIgnoreCase("2.5.4.16")) {
              entryLine = formattedKey + ":" + "\n" + "      " + formattedVal;

            }
            else {
              entryLine = formattedKey + " = " + formattedVal;
            }

            result.add(entryLine);

            // increment count
            count++;
          }// end-for

        }

      }// end-while

    }

    return result;

  }// end-formatLines( TreeMap )

  /**
   * Parses a String in Generalized Time format and gets a formatted and localized time representation
   * @param _Val
   *     the date value
   * @return
   *     the date as formatted and localized string
   */
  public synchronized String formatDate(String _Val) {
     // _Val must parse. Otherwise formatDateStrings returns an empty vector and elementAt(0)
     // throws ArrayIndexOutOfBoundsException.
     Vector formattedDates = formatDateStrings(_Val);
     String cetDate = (String) formattedDates.elementAt(0);
     String localDate = (String) formattedDates.elementAt(1);
     // Example layout: "<local date> (<CET date> <ID_TXT_DEFAULT_TIME text> )".
     return localDate + " (" + cetDate + " " + getResources().getText("ID_TXT_DEFAULT_TIME") + " )";
  }

  /**
   * Parses a String in Generalized Time format and gets a ready to be format Date
   * @param _Val
   *     the date value
   * @return
   *     a Date Object
   */
  public synchronized Date parseDate( String _Val ) {
    GeneralizedTimeParser parser = new GeneralizedTimeParser(_Val);
    return parser.parseDate();   
  }
 
  
  /**
   * Localizes a oid ( e.g. 2.5.4.3 ) into it's symbolic name.
   * 
   * @param _Oid
   *          the object identifier ( oid )
   * @return the localized symbolic name for the given object identifier ( oid ).
   */
  public synchronized String localize(String _Oid) {

    String oid = null;

    if (null == _Oid) {
      return null;
    }

    // trim the input string
    oid = _Oid.trim();

    // get the symbolic name
    return OidNames.getInstance( ).getAttributeName( oid );

  }// end localize()

  /**
   * Formats a given string "xxyy" as "xx yy " inserting a whitespace after every two characters and expecting an even length.
   * @param _String
   *     hex encoded string without any whitespaces
   * @return the string separated by whitespaces
   */
  public String formatHexBytes( final String _String ) {

    StringBuffer sb = new StringBuffer( );

    // An odd length throws StringIndexOutOfBoundsException at the last pair. For example, "a1b2"
    // gives "a1 b2 " with a trailing space.
    for( int i=0; i<_String.length( ); i+=2 ){

      sb.append( _String.substring(i,i+2) );
      sb.append( ' ' );

    }

    return sb.toString( );

  }

  /**
   * Collects the records of the extension handlers in the given map.
   * @param _Map
   *    map containing certificate extensions
   * @return
   *    the handler records, or null if the map is empty
   */
  public synchronized Vector<Object[]> collectRecords( TreeMap<String, ExtensionHandler> _Map ) {

    TreeMap map = _Map;

    Vector result = new Vector( );
    Object[] guiRecords;

    Iterator it;
    Map.Entry entry;

    String oidString;

    // Gui information
    ExtensionHandler handler = null;

    // A null map gives an empty vector, but an empty map gives null. Callers must handle both.
    if( null!= map  ){

      if( map.isEmpty( ) ) {

        return null;

      }

      // get an iterator object
      it = map.entrySet( ).iterator( );

      // iterate through the map entries
      while( it.hasNext( ) ) {

        // get the current map entry
        entry = (Map.Entry)it.next( );

        oidString = ((String)entry.getKey( )).toString( );

        // get the extension handler
        handler = (ExtensionHandler)entry.getValue( );

        // get the handler record
        guiRecords = handler.extensionDetails( );

        // Handlers that return no record are left out, so the result may be shorter than the map.
        if( null != guiRecords )
          result.add( guiRecords );

      }

    }

    return result;

  }


  /**
   * Formats both dates in CET and in the local time zone and appends whether the second date is not before now.
   */
  public synchronized Vector<String> compareDates( String _Date1, String _Date2 ) {

    String[] cmpDates = new String[]{ _Date1, _Date2 };

    Vector result = new Vector( );

    // get count
    int count = cmpDates.length;

    DateFormat df = null;
    DateFormat localDf = null;

    Date now = null;
    Date date = null;
    Date localDate = null;

    String dateSt = null;

    String currentDate = null;

    boolean isEarlierPresent = false;

    // now is read once, so both dates are compared against the same instant.
    now = Calendar.getInstance( TimeZone.getDefault( ) ).getTime( );

    for( int i=0; i< count; i++ ) {

      date = this.parseDateOrNull( cmpDates[i] );

      // If either date fails to parse, an empty vector is returned. Otherwise the result holds
      // five entries: CET1, local1, CET2, local2, and "true" or "false".
      if( date == null ) {
        return new Vector( );
      }

      // Calendar.LONG has the value of DateFormat.MEDIUM
      df = DateFormat.getDateTimeInstance( java.util.Calendar.LONG,
          java.util.Calendar.LONG );
      df.setTimeZone( TimeZone.getTimeZone( "CET" ) );

      dateSt = df.format( date );

      localDf = DateFormat.getDateTimeInstance( java.util.Calendar.LONG,
          java.util.Calendar.LONG );
      localDf.setTimeZone( TimeZone.getDefault( ) );

      currentDate = localDf.format( date );

      if( i == 0 ) {

        result.add( dateSt );
        result.add( currentDate );

      } else {

        result.add( dateSt );
        result.add( currentDate );

        // check whether it is future or earlier
        if( null != date ) {

          try {

            localDate = localDf.parse( currentDate );

          }catch( ParseException ex ) {

            isEarlierPresent = false;

            ex.printStackTrace( );
          }

          if( localDate != null ) {

            // The second date is round-tripped through the local format and compared with the time
            // taken at the start. True means it is not before that time.
            if( !localDate.before( now ) ) {

              isEarlierPresent = true;

            } else {

              isEarlierPresent = false;

            }

          }

        } else {

          isEarlierPresent = false;

        }

      }

    }

    result.add( String.valueOf( isEarlierPresent ) );

    return result;

  }

  /**
   * Parses a String in Generalized Time format and gets a ready to be format Date
   * @param _Val
   *     the date value
   * @return
   *     a Date Object, or null if the value could not be parsed
   */
  public Date parseDateOrNull( String _Val ) {

    // A null value throws a NullPointerException. Blank or whitespace-only input gives null
    // without calling parseDate.
    String value = _Val.trim( );
    Date result = null;

    if( value.length( ) > 0 ){
      // check wheter we have a bad date string( and do not format it and returns an empty value )
      result = this.parseDate( value );

      if( null == result ) {
        return null;
      }

    }
    return result;

  }

  /**
   * Gets CET and local time zone date strings.
   * @param _Val
   *     the date value
   * @return
   *     a vector containing two values ( CET date string, local date string ), empty if the date could not be parsed
   */
  public Vector<String> formatDateStrings( final String _Val ) {

    Vector result = new Vector( );

    // formated date string values
    String df = null;
    String dg = null;

    Date lDate = null;

    DateFormat df0 = null;
    DateFormat df1 = null;

    String value = _Val;
    if( true == this.isNonBlank( value ) ) {

      lDate = this.parseDateOrNull( value );

      if( null != lDate ){

        // local time zone
        df0 = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, java.util.Locale.getDefault( ) );
        df0.setTimeZone( TimeZone.getDefault( ) );
        dg = df0.format( lDate );

        // central european time zone
        df1 = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, java.util.Locale.getDefault( ) );
        df1.setTimeZone( TimeZone.getTimeZone( "CET" ) );
        df = df1.format( lDate );

        // The CET string comes first and the local one second. formatDate reads them by these
        // positions.
        result.add( df );
        result.add( dg );

      }

      //else -> do not add any dates in case the date could not be parsed properly
    }

    return result;

  }



  public boolean isNonBlank( final String _Value ) {

    if( null != _Value ) {

      // Whitespace-only text counts as blank.
      if( _Value.trim( ).length( ) > 0 ) {

        return true;

      }

    }

    return false;

  }

}
