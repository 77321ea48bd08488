package com.fenvibex.ui.document;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;

import java.util.Comparator;

/**
 * List item defined for data types within the document management.
 *
 */
public class DataTypeItem implements ListItem
{
    /**
     * Orders the keys that mail parts are handed over under, such as "MAIL_PART_TYPE_2", by their
     * part number, so part 2 comes before part 10. Keys without a number come last; keys of equal
     * number are ordered as text, upper case first.
     */
    public static final Comparator<String> PART_KEY_ORDER = new Comparator<String>()
    {
        public int compare(String a, String b)
        {
            int byNumber = Integer.compare(partNumber(a), partNumber(b));
            return (0 != byNumber) ? byNumber : a.compareTo(b);
        }
    };

    private static int partNumber(String key)
    {
        try
        {
            return Integer.parseInt(key.substring(key.lastIndexOf('_') + 1));
        }
        catch (NumberFormatException e)
        {
            return Integer.MAX_VALUE;
        }
    }

    private LanguageManager resources = null;
    private String title = null;
    private String name = null;
    private int index = -1;
    private int dataType = 0;
    private boolean supported = false;
    
    /**
     * resources must be non-null before toString or getDataTypeName is called.
     */
    public DataTypeItem(LanguageManager resources)
    {
        super();
        this.resources = resources;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public int getIndex()
    {
        return this.index;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    /**
     * parses the given data type text and applies the converted value 
     * @param value
     */
    public void setDataType(String value)
    {
        Logger2.logDebug("data type from parameter(10) >"+value+"<");
        try
        {
            // The value is parsed as decimal, so "4100" gives 0x1004 (PDF). On a parse failure,
            // including null, the previous type and supported flag stay unchanged.
            this.dataType = Integer.parseInt(value);
            Logger2.logDebug("data type as int(16) >"+this.dataType+"<");
            // The flag is recomputed from the type, so an earlier setSupported call is
            // overwritten.
            this.updateSupported();
            Logger2.logDebug("data type: "+this.getDataTypeName());
        }
        catch(java.lang.NumberFormatException nfe)
        {
            Logger2.logException(nfe.toString(), nfe);
        }
    }
    
    /**
     * get the textual representation for this document item
     * which is used by the corresponding list element
     */
    public String toString()
    {
        return resources.getText(this.getName())+" "+this.getIndex()+": "+this.getDataTypeName();
    }
    
    /**
     * evaluates whether the given data type is supported
     */
    public void updateSupported()
    {
        /*
         * supported data types are:   
         *     0x00001004    PDF document
         *     0x00001003    TIFF document
         *     0x00001001    TXT document
         *     0X00001005    XML document
         *     0X00001006    UTF-8 text
         */
         switch(this.dataType)
         {
         // Only these five types are supported. ZIP, PKCS7, certificates and plain files still get
         // a display name but count as unsupported.
         case 0x00001004:
         case 0x00001003:
         case 0x00001001:
         case 0x00001005:
         case 0x00001006:
             Logger2.logDebug("supported ...");
             this.setSupported(true);
             break;
         default:
             this.setSupported(false);
             break;
         }
    }
    
    /**
     * set whether this data type is supported
     * @param value
     */
    public void setSupported(boolean value)
    {
        this.supported = value;
    }

    /**
     * get whether the used data format is supported
     * @return
     */
    public boolean isSupported()
    {
        return this.supported;
    }
    
    /**
     * returns the type name of the corresponding data type (as integer-value)
     * @return
     */
    public String getDataTypeName()
    {
        String ret = resources.getText("ID_TXT_DATA_TYPE_UNDEFINED");

        switch(this.dataType)
        {
          case 0x00000001:
                  ret = resources.getText("ID_TXT_FILE");
                  break;
          case 0x00000071:
              // PKCS7 data
                  ret = "PKCS7 - "+resources.getText("ID_TXT_DATA");
                  break;
              case 0x00000072:
              // PKCS7 signed
                  ret = "PKCS7 "+resources.getText("ID_TXT_DATA_TYPE_SIGNED");
                  break;
              case 0x00000073:
              // PKCS7 enveloped
                  ret = "PKCS7 "+resources.getText("ID_TXT_DATA_TYPE_ENVELOPED");
                  break;
              case 0x00000074:
              // PKCS7 signed and enveloped
                  ret = "PKCS7 "+resources.getText("ID_TXT_DATA_TYPE_SIGNED_ENVELOPED");
                  break;
              case 0x00000077:
              // PKCS7 enveloped and signed
                  ret = "PKCS7 "+resources.getText("ID_TXT_DATA_TYPE_ENVELOPED_SIGNED");
                  break;
              case 0x00000101:
              // RFC certificate
				  ret = "RFC - "+resources.getText("ID_TXT_CERTIFICATE_1");               
                  break;
              case 0x00000105:
              // CV certificate
				  ret = "CV - "+resources.getText("ID_TXT_CERTIFICATE_1");
                  break;
        case 0x00001001:
              ret = "TXT - "+resources.getText("ID_TXT_FILE");
              break;
        case 0x00001002:
              ret = "ZIP - "+resources.getText("ID_TXT_FILE");
              break;
        case 0x00001003:
              ret = "TIFF - "+resources.getText("ID_TXT_FILE");
              break;
        case 0x00001004:
              ret = "PDF - "+resources.getText("ID_TXT_FILE");
              break;
        case 0x00001005:
              ret = "XML - "+resources.getText("ID_TXT_FILE");

              break;
        case 0x00001006:
              ret = "UTF8 - "+resources.getText("ID_TXT_FILE");
              break;
        // Both codes map to the same timestamp text.
        case 0x00100000:
        case 0x20000000:
              ret = resources.getText("ID_TXT_SIGNATURE_TIMESTAMP");
              break;
              default:
                  ret = resources.getText("ID_TXT_UNKNOWN_DOCUMENT");
                  break;
          }
        
        return ret;
    }
    
}
