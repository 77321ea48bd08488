package com.fenvibex.xml.cert;

import com.fenvibex.res.LanguageManager;

/**
 * Names of the values in the verification model: the element names of the kernel's XML under
 * which the mappers store values, the OIDs of the signed attributes, the value texts of signature
 * types and ordering, and the PKI status texts of time-stamp answers.
 */
public class AttrNames
{
  // certificate details
  public static final String SUBJECT = "Subject";
  public static final String SERIAL_NUMBER = "SerialNumber";
  public static final String SERIAL_NUMBER_HEX = "SerialNumberHex";
  public static final String VALIDITY = "Validity";
  public static final String EXTENSIONS = "Extensions";

  // CRL entries
  public static final String SER_NUMB = "SerNumb";
  public static final String SER_NUMB_HEX = "SerNumbHex";
  public static final String EXP_TIME = "ExpTime";
  public static final String EXTS = "Exts";

  // OCSP single responses
  public static final String HASH_ALGORITHM = "HashAlg";
  public static final String ISSUER_NAME_HASH = "IssrNameHash";
  public static final String ISSUER_KEY_HASH = "IssrKeyHash";
  public static final String IS_GOOD = "IsGood";
  public static final String REVOCATION_TIME = "RevocationTime";
  public static final String REVOCATION_REASON = "RevocationReason";
  public static final String THIS_UPDATE = "ThisUpdate";
  public static final String NEXT_UPDATE = "NextUpdate";

  // signed attributes
  public static final String CONTENT_TYPE = "1.2.840.113549.1.9.3";
  public static final String MESSAGE_DIGEST = "1.2.840.113549.1.9.4";
  public static final String SIGNING_TIME = "1.2.840.113549.1.9.5";
  public static final String SIG_CREATION_ENV = "1.3.6.1.4.1.22883.1";

  // signature types
  public static final String SIGNATURE_ATTACHED = "attached";
  public static final String SIGNATURE_DETACHED = "detached";
  public static final String SIGNATURE_EMBEDDED = "embedded";

  // ordering of a time-stamp
  public static final String ORDERED = "true";
  public static final String ORDERING_DEFAULT = "false";

  // public key items, in the order of the key fields
  public static final String PUBKEY_ITEM_1 = "Key";
  public static final String PUBKEY_ITEM_2 = "Par";
  public static final String PUBKEY_ITEM_3 = "OID";
  public static final String PUBKEY_ITEM_4 = "Order";
  public static final String PUBKEY_ITEM_5 = "Lng";
  public static final String PUBKEY_ITEM_6 = "Version";
  public static final String PUBKEY_ITEM_7 = "FieldID";
  public static final String PUBKEY_ITEM_8 = "A";
  public static final String PUBKEY_ITEM_9 = "B";
  public static final String PUBKEY_ITEM_10 = "Base";
  public static final String PUBKEY_ITEM_11 = "Cofactor";

  /**
   * PKI status of a time-stamp answer: {code, text key}; the index is the status code.
   */
  public static final String[][] STATUS_CODES = {
    { "0", "ID_TXT_PKI_STATUS_0" },
    { "1", "ID_TXT_PKI_STATUS_1" },
    { "2", "ID_TXT_PKI_STATUS_2" },
    { "3", "ID_TXT_PKI_STATUS_3" },
    { "4", "ID_TXT_PKI_STATUS_4" },
    { "5", "ID_TXT_PKI_STATUS_5" }
  };

  private static final String[][] DISPLAY_KEYS = {
    { SUBJECT, "ID_TXT_OWNER" },
    { SERIAL_NUMBER, "ID_TXT_SERIAL_NUMBER" },
    { SERIAL_NUMBER_HEX, "ID_TXT_SERIAL_NUMBER" },
    { VALIDITY, "ID_TXT_VALIDITY_PERIOD" },
    { EXTENSIONS, "ID_TXT_EXTENSIONS" },
    { SER_NUMB, "ID_TXT_SERIAL_NUMBER" },
    { SER_NUMB_HEX, "ID_TXT_SERIAL_NUMBER" },
    { EXP_TIME, "ID_TXT_REVOCATION_DATE" }
  };

  private AttrNames()
  {
  }

  /**
   * The localized text of a value name; a name without a text comes back as given.
   */
  public static String getDisplayName( String name )
  {
    for( int i = 0; i < DISPLAY_KEYS.length; i++ )
    {
      if( DISPLAY_KEYS[i][0].equalsIgnoreCase( name ) )
      {
        return LanguageManager.getInstance().getText( DISPLAY_KEYS[i][1] );
      }
    }
    return name;
  }
}
