/*
 * Holds the parsed data of one certificate attribute, keyed by its OID, and renders it as
 * indented, multi-line text for a detail view. Setters store the maps and strings. getDescription
 * and getFullDescription choose one formatter by exact OID match: multi-values, representation
 * data, admission data or amount values. The admission path nests the default authority, the
 * current authority, the naming authority and the profession infos at growing indentation.
 * buildDisplayRows wraps the description into one icon row, and getDisplayValue takes a separate
 * OID dispatch through formatValue for single-value content. Labels come from the shared
 * LanguageManager, and checker.isValid decides which strings count as present.
 */
package com.fenvibex.xml.attribute;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.DetailNode;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertValueConverter;
import com.fenvibex.xml.certificate.CertificateFormatter;

public class CertificateAttribute implements DetailNode
{
  /**
   * The shared LanguageManager instance, refreshed once in the constructor; every label key passed
   * to getText is resolved through it.
   */
  private LanguageManager texts = null;
  private CertValueConverter checker = null;
  /**
   * Set to an empty map by the constructor, so formatAmountValues sees an empty map rather than
   * null unless a caller passes null to the setter.
   */
  private HashMap<String, String> amountValues = null;
  private TreeMap<String, Vector<String>> multiValues = null;

  private HashMap<String, String> countryProcurations = null;
  private HashMap<String, String> namingAuthority = null;
  private TreeMap<String, TreeMap<String, HashMap<String, String>>> professionInfos = null;

  private TreeMap<String, String> signatureEnvironment = null;

  private HashMap<String, String> substitutions = null;

  private String representedPersonName = null;

  private String oid = null;
  /**
   * Three spaces, used as the unit of nesting: the admission output stacks one, two or three of
   * these to show depth.
   */
  private String indent = "   ";
  private String defaultAdmissionAuthority = null;
  private String admissionAuthority = null;
  private String contentValue = null;
  private String attributeNote = null;

  private ImageIcon certificateIcon = null;

  public CertificateAttribute()
  {
    certificateIcon = SwingUiHelper.loadImageIcon( "Zertifikat_16x16.png" );
    amountValues = new HashMap<String, String>();
    checker = new CertValueConverter();
    texts = LanguageManager.getInstance();
    texts.refresh();
  }

  public void setOid( String val )
  {
    oid = val;
  }

  public String getOid()
  {
    return oid;
  }

  /**
   * Returns null when no OID is set. Otherwise the OID is mapped to a display name through the
   * AlgorithmNames singleton.
   */
  public String getLocalizedName()
  {
    String attrName = getOid();
    if( null == attrName )
    {
      return null;
    }

    return AlgorithmNames.getInstance().getDisplayName( attrName );
  }

  public synchronized void setAmountValues( HashMap<String, String> values )
  {
    amountValues = values;
  }

  public HashMap<String, String> getAmountValues()
  {
    return amountValues;
  }

  /**
   * Always returns exactly one row. With no description, the cells are a blank and the localized
   * name. Otherwise both cells hold the description. The row label pairs the certificate icon with
   * the localized name.
   */
  public synchronized Vector<Object[]> buildDisplayRows()
  {
    Vector<Object[]> displayRows = new Vector<Object[]>();

    Vector<String> cellRow = new Vector<String>();
    String attrName = getOid();
    String localizedName = AlgorithmNames.getInstance().getDisplayName( attrName );

    String text = getDescription();
    if( null == text )
    {
      cellRow.add( " " );
      cellRow.add( localizedName );
    }
    else
    {
      cellRow.add( text );
      cellRow.add( text );
    }
    Object[] rowData = { new IconItem( certificateIcon, localizedName ), cellRow };
    displayRows.addElement( rowData );

    return displayRows;
  }

  /**
   * Exactly one branch runs, chosen by an exact string match on the OID, and its text is returned
   * only if it passes checker.isValid. Otherwise the result is null and a warning is logged. A
   * null OID returns null before any branch.
   */
  public synchronized String getDescription()
  {
    Log.debug( "processing ... " );
    String overallValue = null;
    String currentType = getOid();
    Log.debug( "attribute OID - " + currentType );
    if( null == currentType )
    {
      return null;
    }
    if( currentType.equals( "2.5.29.9" ) )
    {
      String currentValue = formatMultiValues();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else if( currentType.equals( "1.3.36.8.3.2" ) )
    {
      String currentValue = buildRepresentationText();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else if( currentType.equals( "1.3.36.8.3.3" ) )
    {
      Log.debug( "processing an admission " );
      String currentValue = null;
      // Any exception from the admission builder is logged and swallowed, so currentValue stays
      // null and the method returns null instead of failing.
      try
      {
        currentValue = buildAdmissionText();
      }
      catch( Exception err )
      {
        Log.error( err.toString(), err );
      }
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else
    {
      // Every OID that matches none of the three listed ones falls through to the amount
      // formatter.
      String currentValue = formatAmountValues();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    if( null == overallValue )
    {
      Log.warn( "attribute details was not defined!" );
    }
    return overallValue;
  }

  // Same as getDescription, except that an admission only shows its admission authority.
  public synchronized String getFullDescription()
  {
    Log.debug( "processing ... " );
    String overallValue = null;
    String currentType = getOid();
    Log.debug( "attribute OID - " + currentType );
    if( null == currentType )
    {
      return null;
    }
    if( currentType.equals( "2.5.29.9" ) )
    {
      String currentValue = formatMultiValues();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else if( currentType.equals( "1.3.36.8.3.2" ) )
    {
      String currentValue = buildRepresentationText();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else if( currentType.equals( "1.3.36.8.3.3" ) )
    {
      Log.debug( "processing an admission " );
      String currentValue = null;
      try
      {
        // Only the admission authority is rendered here, with its label line and value line each
        // ending in "\n". If the authority fails isValid, the buffer stays empty and the value
        // stays null.
        StringBuffer buffer = new StringBuffer();
        if( true == checker.isValid( getAdmissionAuthority() ) )
        {
          Log.debug( "AdmissionAuthority of a CurrentlyAdmission" );
          String text = getAdmissionAuthority();
          Log.debug( " Adm-Authority >" + text + "<" );
          buffer.append( texts.getText( "ID_TXT_AdmissionAuthority" ) + ":" );
          buffer.append( "\n" );
          buffer.append( text );
          buffer.append( "\n" );
        }

        if( buffer.length() > 0 )
        {
          currentValue = new String( buffer );
        }
      }
      catch( Exception err )
      {
        Log.error( err.toString(), err );
      }
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    else
    {
      String currentValue = formatAmountValues();
      if( true == checker.isValid( currentValue ) )
      {
        if( null == overallValue )
        {
          overallValue = currentValue;
        }
        else
        {
          overallValue += currentValue;
        }
      }
    }
    if( null == overallValue )
    {
      Log.warn( "attribute details was not defined!" );
    }
    return overallValue;
  }

  /**
   * Builds one indented line per entry whose key and value both pass isValid. Keys matching the
   * currency, amount or exponent labels (ignoring case) get a translated prefix, and other keys
   * print only their value. Line order follows the HashMap iteration order. For example, amount
   * "100" gives "   <amount label>: 100\n". Returns null for a null or empty map, or when no entry
   * is valid.
   */
  private String formatAmountValues()
  {
    String result = null;

    HashMap<String, String> values = getAmountValues();
    if( null == values || true == values.isEmpty() )
    {
      return result;
    }

    Iterator<Entry<String, String>> it = values.entrySet().iterator();
    while( it.hasNext() )
    {
      String resultCopy = null;
      String label = null;
      String entryResult = null;
      String labelText = null;
      Entry<String, String> item = it.next();
      String itemName = item.getKey();
      String itemValue = item.getValue();
      if( true == checker.isValid( itemName ) && true == checker.isValid( itemValue ) )
      {
        if( itemName.equalsIgnoreCase( XmlConstants.currencyCodeLabel ) )
        {
          labelText = texts.getText( "ID_TXT_CURRENCY" );
        }
        else if( itemName.equalsIgnoreCase( XmlConstants.amountLabel ) )
        {
          labelText = texts.getText( "ID_TXT_AMOUNT" );
        }
        else if( itemName.equalsIgnoreCase( XmlConstants.exponentLabel ) )
        {
          labelText = texts.getText( "ID_TXT_EXPONENT" );
        }
        if( null != labelText )
        {
          label = indent + labelText + ": " + itemValue;
        }
        else
        {
          label = indent + itemValue;
        }

        if( null == result )
        {
          resultCopy = label + "\n";
          result = resultCopy;
        }
        else
        {
          entryResult = result + label + "\n";
          result = entryResult;
        }
      }
    }
    return result;
  }

  public void setMultiValues( final TreeMap<String, Vector<String>> values )
  {
    multiValues = values;
  }

  public TreeMap<String, Vector<String>> getMultiValues()
  {
    return multiValues;
  }

  /**
   * A fresh formatter turns the map into display lines. Each line is indented once and ends with
   * "\n". The result is null when the map is null or empty or when formatMap yields nothing.
   */
  private String formatMultiValues()
  {
    CertificateFormatter parser = new CertificateFormatter();

    TreeMap<String, Vector<String>> values = getMultiValues();
    Vector<String> result = null;

    String text = null;
    String textCopy = null;

    if( null != values && !values.isEmpty() )
    {
      result = parser.formatMap( values );
    }
    if( null != result && !result.isEmpty() )
    {
      for( int index = 0; index < result.size(); index++ )
      {
        text = indent + result.elementAt( index ) + "\n";
        if( null == textCopy )
        {
          textCopy = text;
        }
        else
        {
          textCopy += text;
        }
      }
    }
    return textCopy;
  }

  public void setCountryProcurations( final HashMap<String, String> values )
  {
    countryProcurations = values;
  }

  public HashMap<String, String> getCountryProcurations()
  {
    return countryProcurations;
  }

  public void setRepresentedPersonName( final String text )
  {
    representedPersonName = text;
  }

  public String getRepresentedPersonName()
  {
    return representedPersonName;
  }

  public void setSubstitutions( final HashMap<String, String> mapping )
  {
    substitutions = mapping;
  }

  public HashMap<String, String> getSubstitutions()
  {
    return substitutions;
  }

  /**
   * Builds up to three sections joined with "\r\n": the represented person's label and name, the
   * country procuration label with each valid value indented and a blank line after, and the
   * substitution label with each valid value indented. Map keys are ignored and only values are
   * shown. Unlike the other builders, it never returns null; with nothing valid it returns an
   * empty string, which getDescription then checks with isValid.
   */
  protected synchronized String buildRepresentationText()
  {
    String text = null;
    String name = null;
    String countryType = null;
    String representationType = null;
    String lineSeparator = "\r\n";

    StringBuffer content = new StringBuffer();

    name = getRepresentedPersonName();
    if( true == checker.isValid( name ) )
    {
      String value = name;
      name = texts.getText( "ID_TXT_NAME_REPRESENTED_PERSON" ) + ":";

      // Label and value take separate lines; a name "N" yields "<label>:\r\nN\r\n".
      content.append( name + lineSeparator );
      content.append( value + lineSeparator );
    }

    HashMap<String, String> procurations = getCountryProcurations();
    if( null != procurations && false == procurations.isEmpty() )
    {
      Vector<String> dataList = new Vector<String>();
      Set<Entry<String, String>> entrySet = procurations.entrySet();
      for( Entry<String, String> item : entrySet )
      {
        text = item.getValue();
        if( true == checker.isValid( text ) )
        {
          dataList.add( text );
        }
      }
      // The label is written only when at least one value passed isValid, so an attribute whose
      // values are all invalid leaves no empty heading.
      if( false == dataList.isEmpty() )
      {
        name = texts.getText( "ID_TXT_COUNTRY_PROCURATION" ) + ":";
        content.append( name + lineSeparator );

        if( false == dataList.isEmpty() )
        {
          for( int countryIndex = 0; countryIndex < dataList.size(); countryIndex++ )
          {
            text = dataList.elementAt( countryIndex );
            countryType = text;

            content.append( indent + countryType + lineSeparator );
          }
          content.append( lineSeparator );
        }
      }
    }

    HashMap<String, String> substitutions = getSubstitutions();
    if( null != substitutions && false == substitutions.isEmpty() )
    {
      Vector<String> dataList = new Vector<String>();
      Set<Entry<String, String>> entrySet = substitutions.entrySet();
      for( Entry<String, String> item : entrySet )
      {
        text = item.getValue();
        if( true == checker.isValid( text ) )
        {
          dataList.add( text );
        }
      }
      if( false == dataList.isEmpty() )
      {
        name = texts.getText( "ID_TXT_TYPE_SUBSTITUTION" ) + ":";
        content.append( name + lineSeparator );

        for( int representationIndex = 0; representationIndex < dataList.size(); representationIndex++ )
        {
          text = dataList.elementAt( representationIndex );
          representationType = text;

          content.append( indent + representationType + lineSeparator );
        }
      }
    }
    return new String( content );
  }

  public void setDefaultAdmissionAuthority( String text )
  {
    defaultAdmissionAuthority = text;
  }

  public String getDefaultAdmissionAuthority()
  {
    return defaultAdmissionAuthority;
  }

  public void setAdmissionAuthority( String text )
  {
    admissionAuthority = text;
  }

  public String getAdmissionAuthority()
  {
    return admissionAuthority;
  }

  public void setNamingAuthority( final HashMap<String, String> namingItems )
  {
    namingAuthority = namingItems;
  }

  public HashMap<String, String> getNamingAuthority()
  {
    return namingAuthority;
  }

  public void setProfessionInfos( final TreeMap<String, TreeMap<String, HashMap<String, String>>> infos )
  {
    professionInfos = infos;
  }

  public TreeMap<String, TreeMap<String, HashMap<String, String>>> getProfessionInfos()
  {
    return professionInfos;
  }

  /**
   * Combines two parts with "\n": the default admission authority under its own label, then the
   * current-admission block under the admission label. Either part is skipped when it fails
   * isValid, and null is returned with a warning when both are missing. Exceptions from the
   * helpers propagate to getDescription, which catches them.
   */
  protected String buildAdmissionText()
  {
    Log.debug( "processing ..." );
    String result = null;
    String text = null;
    String textCopy = null;
    String lineSeparator = "\n";

    StringBuffer buffer = new StringBuffer();

    text = getDefaultAdmissionAuthority();
    if( true == checker.isValid( text ) )
    {
      Log.debug( " AdmissionAuthority globally ..." );
      String textPrefix = texts.getText( "ID_TXT_AdmissionAuthorityDefault" );
      String textExtracted = text;
      textPrefix += ":";

      buffer.append( textPrefix + lineSeparator );
      buffer.append( textExtracted + lineSeparator );
    }

    text = buildCurrentAdmissionText();
    if( true == checker.isValid( text ) )
    {
      Log.debug( " currently admission ..." );
      textCopy = texts.getText( "ID_TXT_AT_ADMISSION" ) + ":";
      buffer.append( textCopy + lineSeparator );

      buffer.append( text + lineSeparator );
    }

    if( buffer.length() > 0 )
    {
      result = new String( buffer );
    }
    else
    {
      Log.warn( "admission's details was not generated!" );
    }
    return result;
  }

  /**
   * Joins three optional parts in order: the admission authority label and value at column zero,
   * the naming authority block, and the profession info block. Each part is appended only if it
   * passes isValid. Returns null when all three are absent, so buildAdmissionText can leave out
   * its label.
   */
  private String buildCurrentAdmissionText()
  {
    Log.debug( "processing ..." );
    String result = null;
    String text = null;
    String textCopy = null;
    String lineSeparator = "\n";

    StringBuffer buffer = new StringBuffer();
    if( true == checker.isValid( getAdmissionAuthority() ) )
    {
      Log.debug( "AdmissionAuthority of a CurrentlyAdmission" );
      String textExtracted = getAdmissionAuthority();
      Log.debug( " Adm-Authority >" + textExtracted + "<" );
      text = texts.getText( "ID_TXT_AdmissionAuthority" ) + ":";

      buffer.append( text );
      buffer.append( lineSeparator );
      buffer.append( textExtracted );
      buffer.append( lineSeparator );
    }

    HashMap<String, String> namingItems = getNamingAuthority();
    if( null != namingItems && null != namingItems && false == namingItems.isEmpty() )
    {
      text = formatNamingAuthority( namingItems );
      if( true == checker.isValid( text ) )
      {
        buffer.append( text );
      }
    }

    TreeMap<String, TreeMap<String, HashMap<String, String>>> professionInfoList = getProfessionInfos();
    if( null != professionInfoList && false == professionInfoList.isEmpty() )
    {
      text = formatProfessionInfos( professionInfoList );
      if( true == checker.isValid( text ) )
      {
        buffer.append( text );
      }
    }

    if( buffer.length() > 0 )
    {
      Log.debug( " to string ..." );
      textCopy = new String( buffer );
      result = textCopy;
    }
    return result;
  }

  /**
   * Collects each entry whose key and value both pass isValid as "key: value", under a label
   * indented once, with each pair indented twice. For example, {K=V} gives "   <label>:\n      K:
   * V\n". If no pair is valid, the result is an empty string, not null, and the caller's isValid
   * check decides whether it is used.
   */
  private synchronized String formatNamingAuthority( final HashMap<String, String> values )
  {
    String result = null;
    String text = null;
    String textCopy = null;
    String valueCopy = null;
    String lineSeparator = "\n";
    StringBuffer buffer = new StringBuffer();

    if( null == values || true == values.isEmpty() )
    {
      return result;
    }

    if( null == values || true == values.isEmpty() )
    {
      return result;
    }

    Vector<String> cachedAuthorityValues = new Vector<String>();
    Set<Entry<String, String>> entrySet = values.entrySet();
    for( Entry<String, String> item : entrySet )
    {
      textCopy = item.getKey();
      valueCopy = item.getValue();
      if( true == checker.isValid( textCopy ) && true == checker.isValid( valueCopy ) )
      {
        text = textCopy + ": " + valueCopy;
        cachedAuthorityValues.add( text );
      }
    }

    if( false == cachedAuthorityValues.isEmpty() )
    {
      text = indent + texts.getText( "ID_TXT_INFO_NamingAuthority" ) + ":";

      buffer.append( text );
      buffer.append( lineSeparator );

      for( int index = 0; index < cachedAuthorityValues.size(); index++ )
      {
        text = cachedAuthorityValues.elementAt( index );
        textCopy = indent + indent + text;

        buffer.append( textCopy );
        buffer.append( lineSeparator );
      }
    }

    result = new String( buffer );
    return result;
  }

  /**
   * Outer keys are ignored. Each non-empty inner map is rendered by formatProfessionInfo, and
   * every valid block is followed by an extra "\n". Returns null when nothing was rendered.
   */
  private synchronized String formatProfessionInfos( TreeMap<String, TreeMap<String, HashMap<String, String>>> values )
  {
    String result = null;
    String text = null;

    String lineSeparator = "\n";
    StringBuffer buffer = new StringBuffer();

    if( null != values && false == values.isEmpty() )
    {
      Set<Entry<String, TreeMap<String, HashMap<String, String>>>> entrySet = values.entrySet();
      for( Entry<String, TreeMap<String, HashMap<String, String>>> item : entrySet )
      {
        TreeMap<String, HashMap<String, String>> entries = item
            .getValue();
        if( false == entries.isEmpty() )
        {
          text = formatProfessionInfo( entries );
          if( true == checker.isValid( text ) )
          {

            buffer.append( text );
            buffer.append( lineSeparator );
          }
        }
      }
      if( buffer.length() > 0 )
      {
        result = new String( buffer );
      }
    }
    return result;
  }

  /**
   * Each node name is matched against five known names, ignoring case, to choose a label key;
   * unknown names fall back to the additional-profession-info label. For each node with at least
   * one valid value, the label is indented twice and each value three times. The whole block is
   * prefixed by the profession info title indented once, with no colon, and ends with a blank
   * line. Lines end in "\r\n". Returns null when no node had a valid value.
   */
  private synchronized String formatProfessionInfo( TreeMap<String, HashMap<String, String>> values )
  {
    String result = null;
    String textCopy = null;
    String text = null;
    String entryCopy = null;

    String lineSeparator = "\r\n";
    StringBuffer buffer = new StringBuffer();

    if( null != values && false == values.isEmpty() )
    {
      Set<Entry<String, HashMap<String, String>>> entrySet = values.entrySet();
      for( Entry<String, HashMap<String, String>> node : entrySet )
      {
        textCopy = node.getKey();
        HashMap<String, String> nodeItems = node.getValue();
        if( false == nodeItems.isEmpty() )
        {
          String nodeLang = null;
          if( textCopy.equalsIgnoreCase( "AdditionalProfessionInfo" ) )
          {
            nodeLang = "ID_TXT_AdditionalProfessionInfo";
          }
          else if( textCopy.equalsIgnoreCase( "NamingAuthority" ) )
          {
            nodeLang = "ID_TXT_Node_NamingAuthority";
          }
          else if( textCopy.equalsIgnoreCase( "ProfessionItems" ) )
          {
            nodeLang = "ID_TXT_ProfessionItems";
          }
          else if( textCopy.equalsIgnoreCase( "ProfessionOIDs" ) )
          {
            nodeLang = "ID_TXT_ProfessionOIDs";
          }
          else if( textCopy.equalsIgnoreCase( "RegistrationNumber" ) )
          {
            nodeLang = "ID_TXT_RegistrationNumber";
          }
          else
          {
            nodeLang = "ID_TXT_AdditionalProfessionInfo";
          }

          Set<Entry<String, String>> nodeEntrySet = nodeItems.entrySet();
          Iterator<Entry<String, String>> it = nodeEntrySet.iterator();

          Vector<String> nodeList = new Vector<String>();
          // Only the node's values are kept; its keys are not shown, and values that fail isValid
          // are dropped.
          while( it.hasNext() )
          {
            Entry<String, String> nodeItem = it.next();
            text = nodeItem.getValue();
            if( true == checker.isValid( text ) )
            {
              nodeList.add( text );
            }
          }
          if( false == nodeList.isEmpty() )
          {
            String content = indent + indent + texts.getText( nodeLang ) + ":";

            buffer.append( content );
            buffer.append( lineSeparator );

            for( int nodeIndex = 0; nodeIndex < nodeList.size(); nodeIndex++ )
            {
              content = indent + indent + indent;

              entryCopy = nodeList.elementAt( nodeIndex );
              content += entryCopy;

              buffer.append( content );
              buffer.append( lineSeparator );

            }
          }
        }
      }
      if( buffer.length() > 0 )
      {
        StringBuffer body = new StringBuffer();

        textCopy = indent + texts.getText( "ID_TXT_ProfessionInfo" );
        body.append( textCopy );
        body.append( lineSeparator );

        body.append( buffer );
        body.append( lineSeparator );

        result = body.toString();
      }
    }
    return result;
  }

  public void setContentValue( String text )
  {
    contentValue = text;
  }

  public String getContentValue()
  {
    return contentValue;
  }

  public String getDisplayValue()
  {
    return formatValue();
  }

  public void setAttributeNote( String text )
  {
    attributeNote = text;
  }

  public void setSignatureEnvironment( TreeMap<String, String> values )
  {
    signatureEnvironment = values;
  }

  public TreeMap<String, String> getSignatureEnvironment()
  {
    return signatureEnvironment;
  }

  /**
   * Requires a non-null OID, since it is dereferenced directly, and compares it case-insensitively
   * to three constants. In the first branch, the content value is mapped to a display name. In the
   * second, the content is parsed as time and shown as "T ( D <default time label>)". In the
   * third, the environment map is rendered. Every other OID returns the raw content value.
   */
  protected String formatValue()
  {
    Log.debug( "processing ..." );
    String result = null;
    int index = 0;
    String currentType = getOid();
    if( currentType.equalsIgnoreCase( XmlConstants.emailAddressOid ) )
    {
      String curValue = getContentValue();
      result = AlgorithmNames.getInstance().getDisplayName( curValue );
      Log.debug( "content type >" + result );
    }
    else if( currentType.equalsIgnoreCase( XmlConstants.challengePasswordOid ) )
    {
      Log.debug( "signing time ..." );
      String text = getContentValue();
      if( null != text )
      {
        Vector result1 = null;
        try
        {
          CertificateFormatter parser = new CertificateFormatter();
          result1 = parser.parseTime( text );
          // An empty parse result leaves the result null. Any exception falls back to the raw
          // content text and is logged.
          if( false == result1.isEmpty() )
          {
            String dateText = (String) result1.elementAt( 0 );
            String timeText = (String) result1.elementAt( 1 );
            result = timeText + " (" + " " + dateText + " " + texts.getText( "ID_TXT_DEFAULT_TIME" )
                + ")";
          }
        }
        catch( Exception err )
        {
          result = text;
          Log.error( err.toString(), err );
        }
      }
    }
    else if( currentType.equalsIgnoreCase( XmlConstants.vendorOid ) )
    {
      Log.debug( "signature creation environment ..." );
      TreeMap<String, String> environment = getSignatureEnvironment();
      // The TreeMap iterates in key order. Each key is mapped to a display name and joined as
      // "name=value", with single spaces between entries: {a=1, b=2} becomes "A=1 B=2", where A
      // and B are the display names of a and b. An empty or null map leaves the result null.
      if( null != environment && false == environment.isEmpty() )
      {
        StringBuffer values = new StringBuffer();
        Set<Entry<String, String>> entrySet = environment.entrySet();
        index = 0;

        String separator = "\n";
        String oid = null;
        String text;
        for( Entry<String, String> item : entrySet )
        {
          oid = item.getKey();
          text = item.getValue();
          Log.debug( " env OID >" + oid + "<" );
          Log.debug( " env Text >" + text + "<" );

          oid = AlgorithmNames.getInstance().getDisplayName( oid );
          String envItem = oid + "=" + text;
          Log.debug( " env entry >" + envItem + "<" );
          // index counts the entries already written, so a separator space is placed between
          // entries but never before the first one.
          if( index > 0 )
          {
            values.append( " " );
          }
          values.append( envItem );
          index++;
        }
        result = new String( values );
      }
    }
    else
    {
      result = getContentValue();
    }
    return result;
  }
}
