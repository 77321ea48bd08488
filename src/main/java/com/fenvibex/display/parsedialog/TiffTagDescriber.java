/*
 * Turns one parsed TIFF directory entry into readable text for display. describe reads the entry's
 * numeric tag id and passes the tag, with a fresh StringBuffer, to the matching per-tag method;
 * any id without a method gets its raw values dumped by dumpRawValues. Most per-tag methods first
 * check for a null buffer or tag, then the tag id, the data type code and the value count. On a
 * mismatch they append a localized error and return 0; otherwise they append localized text built
 * from the entry's values and return 1. Every label, error and format pattern is looked up by key
 * in the MessageCatalog that the constructor fetches from AppContext.
 */
package com.fenvibex.display.parsedialog;

/**
 * The fields are assigned only in the constructor and never changed afterwards, so one instance
 * keeps no state between tags and can describe any number of them in turn.
 */
public class TiffTagDescriber
{
   /**
    * Text placed between the parts of a multi-part description, such as a table position and its
    * count. It is read from the message catalog in the constructor and stays empty only until
    * then.
    */
   String      separator  = "";
   
   // used to print special (to view) characters
   CharacterFilter charFilter = null;
   
   // resources are set in constructor
   AppContext      factory    = null;
   /**
    * Source of every string shown to the user: getString maps an IDS_ key to its text. Many of
    * these texts are also used as String.format patterns, so their conversions must fit the
    * arguments this class passes with them.
    */
   MessageCatalog resources = null;
   
   //*******************************************************
   //			Constructor
   //*******************************************************
   public TiffTagDescriber()
   {
      // The catalog has to be read before separator, because the separator text comes from it. A
      // null context or catalog makes these calls throw NullPointerException, so a describer can
      // only be built once AppContext can supply both.
      factory = AppContext.getInstance();
      resources = factory.getMessageCatalog();
      separator         = resources.getSeparator();
      charFilter        = factory.getCharacterFilter();
   }
   
   // reports the expected tag id if the tag does not match
   private boolean checkTagType (int realTagId, int expectedTagId, StringBuffer buffer)
   {
      // Compares the ids as numbers and, on a mismatch, writes the expected id into the error
      // text. The text-comparing checks in other methods write the tag's actual id instead.
      // Example: make given a tag with id 272 appends the error formatted with "271" and returns
      // false.
      if (realTagId != expectedTagId)
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", String.valueOf(expectedTagId), buffer);
         return false;
      }
      return true;
   }

   // appendString
   int appendString (String resourceId, StringBuffer buffer)
   { 
      // Returns 1 when text was appended and 0 when either argument is null, in which case nothing
      // is written. No caller in this class uses the result.
      if (resourceId == null || buffer == null) return 0;
      buffer.append(resources.getString(resourceId));
      return 1;
   }
   
   // appendWithArg
   int appendWithArg (String resourceId, String arg, StringBuffer buffer)
   { 
      // Plain concatenation: the catalog text is not used as a format pattern, so the argument
      // follows it verbatim. A null argument suppresses the label as well, which leaves the buffer
      // unchanged.
      if (resourceId == null || arg == null || buffer == null) return 0;
      String asciiText = "";
      buffer.append(resources.getString(resourceId));
      buffer.append(arg);
      return 1;
   }

   // appendWithValue
   int appendWithValue (String resourceId, int value, StringBuffer buffer)
   { 
      // Works like appendWithArg but for an int, written in decimal by String.valueOf; 0 and
      // negative values are written too. Example: label L with 16 yields L followed by "16".
      if (resourceId == null || buffer == null) return 0;
      String asciiText = "";
      buffer.append(resources.getString(resourceId));
      buffer.append(String.valueOf(value));
      return 1;
   }
   
   // appendFormattedPair
   int appendFormattedPair (String resourceId, String value1, int value2, StringBuffer buffer)
   { 
      // The catalog text is used as a pattern with two arguments, a String and then an int. Its
      // first conversion must therefore accept a string and its second an integer, or
      // String.format throws. Only value1 is null-checked because value2 is a primitive.
      if (resourceId == null || value1 == null || buffer == null) {
         return 0;
      }
      
       String asciiText = "";
       buffer.append(String.format (resources.getString(resourceId), value1, value2));
       return 1;
   }
   
   // appendFormatted
   int appendFormatted (String resourceId, String value1, StringBuffer buffer)
   { 
      // The catalog text is used as a pattern with one argument. If the pattern asks for more
      // arguments than it is given, String.format throws MissingFormatArgumentException instead of
      // returning a partial text.
      if (resourceId == null || value1 == null || buffer == null)
      {
         return 0;
      }
      
      String asciiText = "";
      buffer.append(String.format (resources.getString(resourceId), value1));
      return 1;
   }

   // appendFormattedInt
   int appendFormattedInt (String resourceId, int value, StringBuffer buffer)
   { 
      // The int is converted to a String before formatting, so the pattern receives a String: %s
      // accepts it, whereas %d would throw IllegalFormatConversionException. The direct
      // String.format calls elsewhere in this class pass the int itself.
      return appendFormatted(resourceId, String.valueOf(value), buffer);
   }
      
   // 0xFE  254 NewSubfileType  GT_ASCII / GV_INT32    
   public int newSubfileType(TiffTag tag, StringBuffer buffer)
   {
      // A null buffer returns 0 with no message, because there is nowhere to write one. From this
      // point on, every failure can be reported into the buffer.
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      int result = 0;
      // Compares the text form of the id with "254". A mismatch reports the tag's own id text, not
      // the expected id.
      if (false == (tag.getTagIdText().equals("254")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Exactly one value is required, because the flags are taken from getOffsetInt as a single
      // number.
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

      // Bits 0, 1 and 2 each choose their own text, and the texts are appended in that order.
      // Example: 5 (binary 101) gives the reduced-picture text, then the single-page text because
      // bit 1 is clear, then the transparency-mask text.
      result = tag.getOffsetInt();
      if (1 == (result & 0x0001))
      {
         appendString("IDS_REDUCED_PICTURE", buffer);
      } else 
         appendString("IDS_FULLRES_PICTURE", buffer);
      if (2 == (result & 0x0002))
         appendString("IDS_MULTIPAGE_TIFF_PAGE", buffer);
      else
         appendString("IDS_SINGLEPAGE_TIFF", buffer);
      if (4 == (result & 0x0004))
         appendString("IDS_TRANSPARENC_MASK_4", buffer);
      // The mask 0xf8 covers bits 3 to 7, and any of them being set adds one shared unknown-bits
      // text. Example: 9 gives the reduced-picture text, the single-page text and the unknown-bits
      // text. Bits above 7 are not examined.
      if (0 != (result & 0x00f8))
         appendString("IDS_UNKNOWN_BITS", buffer);
      return 1;
   }


   //  0xFF  255 SubfileType     GT_ASCII / GV_INT32 
   public int subfileType(TiffTag tag, StringBuffer buffer)
   {
     if (buffer == null) {
        return 0;
     }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      int result = 0;
      if (false == (tag.getTagId().equals("255")))
      {
          appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
          return 0;
      }
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
          return 0;
      }

      result = tag.getOffsetInt();
      
      // This value is an enumeration, not a bit set: exactly 1, 2 or 3 selects a text, and any
      // other value, 0 included, gets the unknown-value text without the number. The method
      // returns 1 in every one of these cases.
      if (1 == result)
         appendString("IDS_FULLRES_PICTURE", buffer);
      else if (2 == result)
         appendString("IDS_REDUCED_PICTURE", buffer);
      else if (3 == result)
         appendString("IDS_SINGLEPAGE_TIFF", buffer);
      else
         appendString("IDS_UNKNOWN_VALUE", buffer);
      return 1;
   }


   /**
    * Checks id 256 and a count of 1, then returns appendFormatted's own result. It therefore
    * returns 0 with nothing written after the checks if getOffsetText returns null.
    */
   public int imageWidth (TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("256")))
      {
          appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
          return 0;
      }
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
          return 0;
      }
      
      return appendFormatted("IDS_TXT_IMAGE_WIDTH", tag.getOffsetText(), buffer);

   }
   
   
//  0x101 257 ImageLength  GT_ASCII / GV_INT32 
   public int imageLength(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("257")))
      {
          appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
          return 0;
      }
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
          return 0;
      }

      
      // Unlike imageWidth, the result of the formatting call is discarded, so 1 is returned even
      // if appendFormatted wrote nothing.
      appendFormatted("IDS_TXT_IMAGE_LENGTH", tag.getOffsetText(), buffer);
      
      return 1;
   }



//  0x102 258 BitsPerSample  GT_ASCII / GV_INT32
   public int bitsPerSample(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("258")))
      {
          appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
          return 0;
      }
      // The two nested conditions together accept a count of 1 or 3 and reject every other count:
      // the error is reached only when the count is neither 1 nor 3.
      if (tag.getCountInt() != 1) // could exist 3 entries according to 'samples per pixel'
      if (tag.getCountInt() != 3) // could exist 3 entries according to 'samples per pixel'
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH2"),  tag.getCountInt()));
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      int result1 = 0;
      int result2 = 0;
      int result3 = 0;

      // A single value is shown from the offset field in hex. Three values are each read as a
      // short at byte offsets 0, 2 and 4. Example: stored values 8, 8 and 8 are passed as 8, 8, 8
      // to the three-argument pattern.
      if (1 == tag.getCountInt())
         appendFormatted("IDS_VIEW_BITS_PER_SAMPLE_X", tag.getOffsetHex(), buffer);
      else
      {
         result1 = tag.readShortRaw(0);
         result2 = tag.readShortRaw(2);
         result3 = tag.readShortRaw(4);
         buffer.append(String.format (resources.getString("IDS_VIEW_BITS_PER_SAMPLE_X_X_X"), result1, result2, result3));  
      }
      return 1;
   }



//  0x103 259 Compression  GT_ASCII / GV_INT32  
   public int compression(TiffTag tag, StringBuffer buffer)
   {
     if (buffer == null) {
        return 0;
     }
      
     if (tag == null)
     {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
     }
     if (false == (tag.getTagId().equals("259")))
     {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
     }
     if (tag.getCountInt() != 1) 
     {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
     }
     if(tag.getDataTypeInt() != 3)
     {
        buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
        return 0;
     }
     
     // The label is appended before the value is inspected, so every accepted tag gets the label
     // followed by exactly one of the value texts.
     buffer.append(resources.getString ("IDS_VIEW_IMAGE_COMPRESSION"));
     int _result = 0;
     _result = tag.getOffsetInt();
      
     // Values 1 to 6 have their own texts, and 7 through 32766 are reported as invalid with the
     // number (7 gives the invalid-value text with "7"). -3 and -5 have their own texts.
     // Everything else, including 0, 32767 and above and other negative values, gets the
     // unknown-mode text.
     if(_result == 1)
        appendString("IDS_UNCOMPRESSED", buffer);
     else if (_result == 2)
        appendString("IDS_COMPR_HUFFMANN", buffer);
     else if (_result == 3)
           appendString("IDS_COMPR_CCITT3", buffer);
        else if (_result == 4)
           appendString("IDS_COMPR_CCITT4", buffer);
        else if (_result == 5)
           appendString("IDS_COMPR_LZW", buffer);
        else if (_result == 6)
           appendString("IDS_COMPR_JPEG", buffer);
        else if ((6<_result) && (32767>_result))
           appendFormattedInt("IDS_INVALID_VALUE", _result, buffer);
        else if (_result == -3)
           appendString("IDS_COMPR_MOD_CCITT3", buffer);
        else if (_result == -5)
           appendString("IDS_COMPR_PACKBIT", buffer);
        else
           appendString("IDS_COMPR_UNKNOWN_MODE", buffer);
     return 1;
   }

   
  //  0x106 262 PhotometricInterpretation  GT_ASCII / GV_INT32
  public int photometricInterpretation(TiffTag tag, StringBuffer buffer)
  {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("262")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Here the data type is checked before the count, so a tag that is wrong in both reports
      // only the data type.
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
          return 0;
      }
      buffer.append(resources.getString ("IDS_VIEW_IMAGE_PHOTOMETRICINTERPRETATION"));
      int _result = 0;
      _result = tag.getOffsetInt();
      // Values 0 to 4, 6 and 8 have fixed texts. 5 is formatted into one unknown-value text, while
      // 7, values from 9 upward and negatives go into another. Both of these carry the number.
      if (_result == 0) 
         appendString("IDS_BILEVEL_OR_GREY", buffer);
      else if (_result == 1)
         appendString("IDS_BILEVEL_OR_GREY_INVERSE", buffer);
      else if (_result == 2)
         appendString("IDS_RGB", buffer);
      else if (_result == 3)
         appendString("IDS_PALETTE", buffer);
      else if (_result == 4)
         appendString("IDS_TRANSPARENT_MASK", buffer);
      else if (_result == 5)
         appendFormattedInt("IDS_UNKNOWN_VALUE", _result, buffer);
      else if (_result == 6)
         appendString("IDS_YCBCR", buffer);
      else if (_result == 8)
         appendString("IDS_CIEL_A_B", buffer);
      else
         appendFormattedInt("IDS_UNKNOWN_VALUE1", _result, buffer);
      return 1;
  }


//  0x107 263 Thresholding  GT_ASCII / GV_INT32
   public int thresholding(TiffTag tag, StringBuffer buffer)
   {
     if (buffer == null)
     { 
        return 0;
     }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("263")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
        buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
        return 0;
      }
      
      // The label is written first. Only 1, 2 and 3 have names; any other value, 0 included, is
      // appended with its number through the unknown-value text.
      buffer.append(resources.getString ("IDS_VIEW_IMAGE_TRESHOLDING"));
      int _result = 0;
      _result = tag.getOffsetInt();
      if (1 == _result)
         appendString("IDS_BILEVEL_SAVED", buffer);
      else if (2 == _result)
         appendString("IDS_GREY_DITHERED", buffer);
      else if (3 == _result)
         appendString("IDS_GREY_DIFFUSED", buffer);
      else
         appendFormattedInt("IDS_UNKNOWN_VALUE1", _result, buffer);
     
      return 1;
   }


//  0x108 264 CellWidth  GT_ASCII / GV_INT32
   public int cellWidth(TiffTag tag, StringBuffer buffer)
   {
     String asciiText = "";
     
     if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("264")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      int _result = 0;
      _result = tag.getOffsetInt();
      // An out-of-range value still returns 1, because the invalid text counts as a description,
      // not a failure. The invalid message uses the offset's text form, while a valid value is
      // printed from the int. Example: 2 gives the cell-width label followed by "2".
      if ((1 != _result) && (2 != _result) && (3 != _result)) {
         buffer.append(String.format (resources.getString ("IDS_X_INVALID"),  tag.getOffsetText()));
     } else {
        appendWithValue("IDS_VIEW_CELL_WIDTH",_result, buffer);
     }
     return 1;
   }

  
//  0x109 265 CellLength  GT_ASCII / GV_INT32
  public int cellLength(TiffTag tag, StringBuffer buffer)
  {
    String asciiText = "";
    
    if (buffer == null) {
       return 0;
    }
    
    if (tag == null)
    {
       buffer.append(resources.getString ("IDS_MISSING_TAG"));
       return 0;
    }
    if (false == (tag.getTagId().equals("265")))
    {
       appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
       return 0;
    }
    if (tag.getDataTypeInt() != 3)
    {
       buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
       return 0;
    }
    if (tag.getCountInt() != 1)
    {
       buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
       return 0;
    }
    int _result = 0;
    _result = tag.getOffsetInt();
    // The range rule is the same as in cellWidth: only 1, 2 and 3 are printed as a length,
    // anything else goes through the invalid text, and 1 is returned either way.
    if( (_result != 1) && (_result != 2) && (_result != 3) )
       buffer.append(String.format (resources.getString ("IDS_X_INVALID"),  tag.getOffsetText()));
    else
       appendWithValue("IDS_VIEW_CELL_LENGTH", _result, buffer);
    return 1;
 }


//  0x10A 266 FillOrder  GT_ASCII / GV_INT32
      public int fillOrder(TiffTag tag, StringBuffer buffer)
      {
        if (buffer == null) {
           return 0;
        }
         
         if (tag == null)
         {
            buffer.append(resources.getString ("IDS_MISSING_TAG"));
            return 0;
         }
         if (false == (tag.getTagId().equals("266")))
         {
            appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
            return 0;
         }
         if (tag.getDataTypeInt() != 3)
         {
            buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
            return 0;
         }
         if (tag.getCountInt() != 1)
         {
            buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
            return 0;
         }
         
         // The label comes first, then one of the two order texts, or the invalid text with the
         // number for any value other than 1 or 2.
         buffer.append(resources.getString ("IDS_VIEW_FILL_ORDER"));
         int _result = 0;
         _result = tag.getOffsetInt();
         if (1 == _result)
            appendString ("IDS_VIEW_FILL_ORDER_1", buffer);
         else if (2 == _result)
            appendString ("IDS_VIEW_FILL_ORDER_2", buffer);
         else
            appendFormattedInt("IDS_X_INVALID", _result, buffer);
         return 1;
      }

      
//   0x010D 269 DocumentName  GT_ASCII / GV_ASCII
      public int documentName(TiffTag tag, StringBuffer buffer)
      {
        if (buffer == null) {
           return 0;
        }
         
         if (tag == null)
         {
            buffer.append(resources.getString ("IDS_MISSING_TAG"));
            return 0;
         }
         if (false == (tag.getTagId().equals("269")))
         {
            appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
            return 0;
         }
         // Type code 2 is the ASCII code that dumpRawValues also prints as characters. No count
         // check follows, so text of any length is accepted.
         if (tag.getDataTypeInt() != 2)
         {
            appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
            return 0;
         }
         
         buffer.append(resources.getString ("IDS_VIEW_DOCUMENT_NAME"));
         // The value text is appended directly, not through appendWithArg, so the label is always
         // written; StringBuffer writes a null value as the four characters null.
         buffer.append(tag.getTagValueText());
         return 1;
      }

      
//  0x10E 270 ImageDescription  GT_ASCII / GV_ASCII
   public int imageDescription(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("270")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      // appendWithArg writes the label only together with a non-null value text. A null value
      // therefore leaves nothing after the checks, but the method still returns 1.
      appendWithArg("IDS_VIEW_IMAGE_DESCRIPTION", tag.getTagValueText(), buffer);

      return 1;
   }


//  0x10F 271 Make  GT_ASCII / GV_ASCII
   public int make(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Uses the numeric checkTagType instead of comparing id text, so a mismatch reports 271, the
      // expected id.
      if (false == checkTagType (tag.getTagIdInt(), 271, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      appendWithArg("IDS_BUILDER", tag.getTagValueText(), buffer);

      return 1;
   }
   
   
//  0x112 274 Orientation  GT_ASCII / GV_INT32
public int orientation(TiffTag tag, StringBuffer buffer)
{
  if (buffer == null) {
     return 0;
  }
   
   if (tag == null)
   {
      buffer.append(resources.getString ("IDS_MISSING_TAG"));
      return 0;
   }
   if (false == (tag.getTagId().equals("274")))
   {
      appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
      return 0;
   }
   if (tag.getDataTypeInt() != 3)
   {
      buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
      return 0;
   }
   if (tag.getCountInt() != 1)
   {
      buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
      return 0;
   }
      
   int _result = 0;
   _result = tag.getOffsetInt();

   // The start prefix is written before the value is examined, so even an invalid value appears
   // after it. Values 1 to 8 each map to one corner text; any other value gets the invalid text
   // with its number.
   appendString ("IDS_PICTURE_START01", buffer);
   if (1 == _result)
       appendString ("IDS_START_OL", buffer);
    else if (2 == _result)
        appendString ("IDS_START_OR", buffer);
    else if (3 == _result)
        appendString ("IDS_START_UL", buffer);
    else if (4 == _result)
        appendString ("IDS_START_UR", buffer);
    else if (5 == _result)
        appendString ("IDS_START_LO", buffer);
    else if (6 == _result)
        appendString ("IDS_START_RO", buffer);
    else if (7 == _result)
        appendString ("IDS_START_RU", buffer);
    else if (8 == _result)
        appendString ("IDS_START_LU", buffer);
    else
       appendFormattedInt("IDS_X_INVALID_VALUE", _result, buffer);

    return 1;
}


//  0x111 273 StripOffsets  GT_ASCII / GV_INT32
   public int stripOffsets(TiffTag tag, StringBuffer buffer)
   {
      String asciiText = "";
      
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("273")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Type 3 or 4 is accepted. No count check is made, because the count only decides which of
      // the two output forms below is used.
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE34"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // With one strip, only the hex offset is shown. With more, the hex offset and the count text
      // are both passed. Example: a count of 12 gives the two-argument text with the hex offset
      // and "12".
      if (1 == tag.getCountInt())
         buffer.append(String.format (resources.getString ("IDS_VIEW_STRIP_OFFSETS_X"), tag.getOffsetHex()));
      else
         buffer.append(String.format (resources.getString ("IDS_VIEW_STRIP_OFFSETS_X_X"), tag.getOffsetHex(), tag.getCountText()));
      return 1;
   }


//  0x115 277 SamplesPerPixel  GT_ASCII / GV_INT32
   public int samplesPerPixel(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("277")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      
      int _result = 0;
      _result = tag.getOffsetInt();
      // The number is printed first and a classification is appended after it. 1 and 3 have texts;
      // every other value, 0 included, gets the unknown text.
      appendFormattedInt("IDS_VIEW_SAMPLE_PER_PIXEL_X", _result, buffer);
      if (1 == _result)
         appendString("IDS_X_SW_OR_GREY", buffer);
      else if (3 == _result)
         appendString("IDS_X_COLOR", buffer);
      else
         appendString("IDS_X_UNKNOWN1", buffer);
      return 1;
   }


//  0x116 278 RowsPerStrip  GT_ASCII / GV_INT32
   public int rowsPerStrip(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("278")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Type 3 or 4 is accepted, and the count must be 1 so that the single value can come from
      // the offset field. Both error paths here go through appendFormattedInt.
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE34", tag.getDataTypeInt(), buffer);
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         appendFormattedInt("IDS_ERROR_IN_DATALENGTH", tag.getCountInt(), buffer);
         return 0;
      }
      
      appendWithValue("IDS_VIEW_ROWS_PER_STRIP_X", tag.getOffsetInt(), buffer);
      return 1;
   }


//  0x117 279 StripByteCounts  GT_ASCII / GV_INT32
   public int stripByteCounts(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("279")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE34"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // print position and count
      buffer.append(resources.getString ("IDS_VIEW_STRIP_BYTE_COUNTS_X"));
      // No count check is made: the count is printed, not validated. The output is the label, a
      // separator, the table position, a separator and the count.
      buffer.append(separator);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormattedInt("IDS_COUNT_X_COUNTS", tag.getCountInt(), buffer);
      return 1;
   }


//  0x11A 282 XResolution  GT_ASCII / GV_INT32u
   public int xResolution(TiffTag tag, StringBuffer buffer)
   {
      int tv = 0;
      int uv = 0;
      String asciiText       = "";

      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("282")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      // The two numbers read at offset 0 go unchanged into the pattern, which decides how they
      // appear. No division happens here, unlike in xPosition.
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      buffer.append(String.format (resources.getString ("IDS_VIEW_XRESOLUTION"), tv, uv));
      return 1;
   }

   
//  0x11B 283 YResolution  GT_ASCII / GV_INT32u 
   public int yResolution(TiffTag tag, StringBuffer buffer)
   {
      int tv = 0;
      int uv = 0;
      String asciiText       = "";
   
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("283")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      // Mirrors xResolution with id 283 and its own pattern; both numbers pass through without
      // being divided.
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      buffer.append(String.format (resources.getString ("IDS_VIEW_YRESOLUTION"), tv, uv));
      return 1;
   }


//  0x11C 284 PlanarConfiguration  GT_ASCII / GV_INT32
   public int planarConfiguration(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("284")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // No count check follows; only the offset value is read.
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      
      int _result = 0;
      _result = tag.getOffsetInt();
      // The number is printed first, then 1 and 2 get their texts and any other value gets the
      // unknown text.
      appendFormattedInt("IDS_VIEW_PLANER_CONFIGURATION_X", _result, buffer);
      if (1 == _result)
         appendString("IDS_X_COMPACT", buffer);
      else if (2 == _result)
         appendString("IDS_X_MULTILAYER", buffer);
      else
         appendString("IDS_X_UNKNOWN1", buffer);
      return 1;
   }


//  0x11D 285 PageName  GT_ASCII / GV_ASCII
   public int pageName(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 285, so a mismatch reports 285.
      if (false == checkTagType (tag.getTagIdInt(), 285, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      appendWithArg("IDS_VIEW_PAGE_NAME_X", tag.getTagValueText(), buffer);

      return 1;
   }


//  0x11E 286 XPosition  GT_ASCII / GV_INT32u
   public int xPosition(TiffTag tag, StringBuffer buffer)
   {
      long     tv = 0;
      long     uv = 0;
      double   ft = 0.0;
      String   asciiText       = "";

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 286, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      // tv and uv are longs here. The cast to double makes the division below keep its fraction,
      // e.g. 300 over 100 gives 3.0 and 1 over 4 gives 0.25.
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      // A zero denominator gives 0 instead of an infinite or undefined quotient.
      ft = ((uv != 0)? (double) tv / uv : 0);
      buffer.append(String.format (resources.getString ("IDS_XPOSITION"), ft));
      return 1;
   }

   
//  0x11F 287 YPosition  GT_ASCII / GV_INT32u
   public int yPosition(TiffTag tag, StringBuffer buffer)
   {
      long     tv = 0;
      long     uv = 0;
      double   ft = 0.0;
      String   asciiText       = "";

      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // The quotient rule and the number of values match xPosition; only the id and the pattern
      // differ.
      if (false == checkTagType (tag.getTagIdInt(), 287, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      ft = ((uv != 0)? (double) tv / uv : 0);
      buffer.append(String.format(resources.getString("IDS_YPOSITION"), ft));
      return 1;
   }

//  0x0120 288 FreeOffsets  GT_ASCII / ??
   public int freeOffsets(TiffTag tag, StringBuffer buffer)
   {
      // Returns 1 without touching the buffer, so describe returns an empty string for id 0x0120.
      return 1;
   }
   
   
//  0x0121 289 FreeByteCounts  GT_ASCII / ??   
   public int freeByteCounts(TiffTag tag, StringBuffer buffer)
   {
      // Like freeOffsets: nothing is written and 1 is returned, giving describe an empty string
      // for id 0x0121.
      return 1;
   }
   
   
//  0x0122 290 GrayResponseUnit  GT_ASCII / GV_INT32
   public int grayResponseUnit(TiffTag tag, StringBuffer buffer)
   {
      int steps = 0;
      int _result = 0;

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 290, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      // Codes 1 to 5 are turned into a power of ten, e.g. 3 becomes 1000, and that number is
      // printed. Any other code writes the steps text with 0, then the unknown text with the
      // original code, and returns 1.
      _result = tag.getOffsetInt();
      if (1 == _result) // divide by 10
         _result = 10;
      else if (2 == _result) // divide by 100
         _result = 100;
      else if (3 == _result) // divide by 1000
         _result = 1000;
      else if (4 == _result) // divide by 10000
         _result = 10000;
      else if (5 == _result) // divide by 100000
         _result = 100000;
      else
      {
         appendWithValue("IDS_DISPLAY_STEPS", steps, buffer);
         appendFormattedInt ("IDS_X_UNKNOWN_B", _result, buffer);
         return 1;
      }
      // On the known path the power of ten reaches the pattern as a String through
      // appendFormattedInt. The other path uses appendWithValue, which joins label and number
      // without formatting.
      appendFormattedInt("IDS_DISPLAY_STEPS", _result, buffer);
      return 1;
   }


//  0x0123 291 GrayResponseCurve  GT_ASCII / GV_INT32 (non-int)
   public int grayResponseCurve(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 291. Only the type is checked below, never the count, because the
      // curve itself is not read. Example: a count of 256 is passed as the int 256 together with
      // the offset's hex text to the two-argument pattern.
      if (false == checkTagType (tag.getTagIdInt(), 291, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormattedPair ("IDS_GRAY_RESPONSE_CURVE_X_Y", tag.getOffsetHex(), tag.getCountInt(), buffer);
      
      return 1;
   }


//  0x0128 296 ResolutionUnit  GT_ASCII / GV_INT32
   public int resolutionUnit(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("296")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      
      int _result = 0;
      _result = tag.getOffsetInt();
      // The number is printed first, then 1, 2 and 3 get unit texts and any other value gets the
      // unknown text with the number.
      appendFormattedInt("IDS_VIEW_RESOLUTION_UNIT_X", _result, buffer);
      if (1 == _result)
         appendString("IDS_X_NO_UNIT", buffer);
      else if (2 == _result)
         appendString("IDS_X_UNIT_DPI", buffer);
      else if (3 == _result)
         appendString("IDS_X_UNIT_DPCM", buffer);
      else
         appendFormattedInt("IDS_X_UNKNOWN1", _result, buffer);
      return 1;
   }


//  0x0129 297 PageNumber  GT_ASCII / GV_INT32
   public int pageNumber(TiffTag tag, StringBuffer buffer)
   {
      String asciiText = "";
      int currentPage = 0;
      int pageTotal = 0;
      
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 297, buffer))
      {
         return 0;
      }
      // The count is checked before the type here. Exactly two values are needed: the current page
      // and the total.
      if (tag.getCountInt() != 2)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH_EX2"),  tag.getCountInt()));
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // The two shorts are read at byte offsets 0 and 2. Example: 0 and 3 are passed to the page
      // pattern in that order.
      currentPage = tag.readShortRaw(0);
      pageTotal = tag.readShortRaw(2);
      buffer.append(String.format(resources.getString("IDS_PAGE_X_OF_Y"), currentPage, pageTotal));
      return 1;
   }


//  0x012C 300 ColorResponseUnit  GT_ASCII / GV_INT32
   public int colorResponseUnit(TiffTag tag, StringBuffer buffer)
   {
      int steps = 0;

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 300, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      int _result = 0;
      _result = tag.getOffsetInt();
      // Uses the same code-to-power-of-ten mapping as grayResponseUnit, but the steps text is
      // always appended afterwards. For an unknown code the unknown text comes first and steps
      // stays 0, e.g. 7 gives the unknown text with 7 and then the steps text with 0.
      if (1 == _result) // divide by 10
         steps = 10;
      else if (2 == _result) // divide by 100
         steps = 100;
      else if (3 == _result) // divide by 1000
         steps = 1000;
      else if (4 == _result) // divide by 10000
         steps = 10000;
      else if (5 == _result) // divide by 100000
         steps = 100000;
      else
         appendFormattedInt ("IDS_X_UNKNOWN_B", _result, buffer);
      appendWithValue("IDS_DISPLAY_STEPS", steps, buffer);
      return 1;
   }


//  0x012D 301 ColorResponseCurves  GT_ASCII / GV_INT32
   public int colorResponseCurves(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Same layout as grayResponseCurve: only type 3 is checked, and the table's position and
      // length are shown, not its contents.
      if (false == checkTagType (tag.getTagIdInt(), 301, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormattedPair ("IDS_COLOR_RESPONSE_CURVE_X_Y", tag.getOffsetHex(), tag.getCountInt(), buffer);
      
      return 1;
   }


//  0x013B 315 Artist  GT_ASCII / GV_ASCII
   public int artist(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("315")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      // Label and value are joined without formatting; no length check is made.
      appendWithArg("IDS_VIEW_ARTIST_X", tag.getTagValueText(), buffer);

      return 1;
   }

   
 //  0x0140 320 ColorMap    GT_ASCII / GV_INT32u
   public int colorMap(TiffTag tag, StringBuffer buffer)
   {
     if (buffer == null) {
        return 0;
     }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("320")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         appendFormattedInt ("IDS_ERROR_IN_DATATYPE3", tag.getDataTypeInt (), buffer);
         return 0;
      }
      
      // The separator is used as the title's format argument. Position, separator and color count
      // follow; the count is printed, not checked, and the map entries themselves are not read.
      appendFormatted("IDS_COLOR_MAP", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormattedInt("IDS_COUNT_X_COLORS", tag.getCountInt(), buffer);

      return 1;
   }


//   0x0141 321 HalftoneHints  GT_ASCII / GV_INT32
   public int halftoneHints(TiffTag tag, StringBuffer buffer)
   {
      int tagvalue = 0;
      String asciiText = "";
      
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("321")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 2)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH_EX2"),  tag.getCountInt()));
         return 0;
      }
      // A count of 2 with type 3 means two 2-byte values, both taken from the single offset int:
      // readShortFromInt picks index 0 and index 1 out of it for the two pattern arguments.
      tagvalue = tag.getOffsetInt();
      buffer.append(String.format (resources.getString ("IDS_VIEW_HALFTONE_HINT"), tag.readShortFromInt(tagvalue, 0), tag.readShortFromInt(tagvalue, 1)));
      return 1;
   }


//  0x0142 322 TileWidth  GT_ASCII / GV_INT32
   public int tileWidth(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("322")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Type 3 or 4 is accepted and the width comes from the offset field; no count check is made.
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE34"),  tag.getDataTypeInt()));
         return 0;
      }
      
      appendFormattedInt("IDS_PICTILE_WIDTH", tag.getOffsetInt(), buffer);
      return 1;
   }


//  0x0143 323 TileLength  GT_ASCII / GV_INT32
   public int tileLength(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("323")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE34"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // Same rules as tileWidth: type 3 or 4, no count check, and the value comes from the offset
      // field.
      appendFormattedInt("IDS_PICTILE_HEIGHT", tag.getOffsetInt(), buffer);
      return 1;
   }


//  0x0144 324 TileOffsets  GT_ASCII / GV_INT32
   public int tileOffsets(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("324")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      // Only type 4 is accepted here, whereas stripOffsets also takes type 3.
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // print position and count
      buffer.append(resources.getString ("IDS_VIEW_TILE_OFFSETS"));
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormattedInt("IDS_COUNT_X_TILES", tag.getCountInt(), buffer);
      return 1;
   }


//  0x0145 325 TileByteCounts  GT_ASCII / GV_INT32
   public int tileByteCounts(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("325")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 3 && tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE34"),  tag.getDataTypeInt()));
         return 0;
      }
      
      // Only the value in the offset field is printed, in decimal; the count is neither checked
      // nor shown.
      appendWithValue("IDS_VIEW_TILE_BYTE_COUNT_X", tag.getOffsetInt(), buffer);
      return 1;
   }


//  0x0118 280 MinSampleValue  GT_ASCII / GV_INT32
   public int minSampleValue(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 280. A single type-3 value is then required, and it is printed in
      // decimal from the offset field.
      if (false == checkTagType (tag.getTagIdInt(), 280, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      
      appendWithValue("IDS_VIEW_MIN_SAMPLE_VALUE_X", tag.getOffsetInt(), buffer);
      return 1;
   }


//  0x0119 281 MaxSampleValue  GT_ASCII / GV_INT32
   public int maxSampleValue(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Mirrors minSampleValue for id 281.
      if (false == checkTagType (tag.getTagIdInt(), 281, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      
      appendWithValue("IDS_VIEW_MAX_SAMPLE_VALUE_X", tag.getOffsetInt(), buffer);
      return 1;
   }

   
//   0x0152 338 ExtraSamples  GT_ASCII / ??
   public int extraSamples(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      } 
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 338, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendWithArg("IDS_EXTRA_SAMPLES", separator, buffer);
      // Position and count follow each other directly here, with no separator between them as in
      // stripByteCounts.
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);
      
      return 1;
   }

   
//   0x0153 339 Sampleformat  GT_ASCII / ??
   public int sampleFormat(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 339, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormatted("IDS_SAMPLE_FORMAT", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);
      
      return 1;
   }
   
//   0x155 341  SMaxSampleValue  GT_ASCII / GV_INT32
   public int sMaxSampleValue(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // No data type or count check is made: once the id matches, any type passes and only
      // position and count are shown.
      if (false == checkTagType (tag.getTagIdInt(), 341, buffer))
      {
         return 0;
      }
      
      // print position and count
      appendFormatted("IDS_S_MAX_SAMPLE_VALUE", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);

      return 1;
   }

   
//   0x156 342 TransferRange  GT_ASCII / ??
   
   public int transferRange(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Same as sMaxSampleValue: only the id is checked, then the title, position and count are
      // written.
      if (false == checkTagType (tag.getTagIdInt(), 342, buffer))
      {
         return 0;
      }
      
      // print position and count
      appendFormatted("IDS_TRANSFER_RANGE", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);

      return 1;
   }
   
   
//   0x154 340 SMinSampleValue  GT_ASCII / GV_INT32
   public int sMinSampleValue(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Same as sMaxSampleValue for id 340.
      if (false == checkTagType (tag.getTagIdInt(), 340, buffer))
      {
         return 0;
      }
      
      // print position and count
      appendFormatted("IDS_S_MIN_SAMPLE_VALUE", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);

      return 1;
   }


//  0x205 517 JpegLosslessPredictors  GT_JPEGTABLES / GT_ASCII
   public int jpegLosslessPredictors(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 517, buffer))
      {
         return 0;
      }
      
      // Type 4 only. The count is printed from its text form through appendFormatted, so the
      // pattern receives a String.
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendWithArg("IDS_VIEW_JPEG_LOSSLESS_PREDICTORS", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormatted("IDS_COUNT_X_ENTRIES", tag.getCountText(), buffer);

      return 1;
   }


//  0x206 518 JpegPointTransforms  GT_JPEGTABLES / GT_ASCII
   public int jpegPointTransforms(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 518. Type 3 is then required and only the table's position and
      // count are shown, with the count in its text form.
      if (false == checkTagType (tag.getTagIdInt(), 518, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormatted("IDS_VIEW_JPEG_POINT_TRANSFORMS", separator, buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormatted("IDS_COUNT_X_ENTRIES", tag.getCountText(), buffer);

      return 1;
   }

   
   //   0x214 532  ReferenceBlackWhite   GT_JPEGTABLES / GT_ASCII / GV_INT32u
   public int referenceBlackWhite(TiffTag tag, StringBuffer buffer)
   {
      long tv = 0;
      long uv = 0;
      String asciiText       = "";
      
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 532, buffer))
      {
         return 0;
      }
   
      // checks GV_INT32u
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      // Six rationals are expected. They are read at offsets 0, 8, 16, 24, 32 and 40, 8 bytes
      // apart, and each pair of numbers goes undivided into the same pattern.
      if (tag.getCountInt() != 6)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH6"),  tag.getCountInt()));
         return 0;
      }
   
      appendFormatted("IDS_REFERENCE_BLACK_WHITE", separator, buffer);
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(8);
      uv = tag.readValueAt(8);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(16);
      uv = tag.readValueAt(16);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));
      tv = tag.readIntRaw(24);
      uv = tag.readValueAt(24);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(32);
      uv = tag.readValueAt(32);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(40);
      uv = tag.readValueAt(40);
      buffer.append(String.format (resources.getString("IDS_REFERENCE_BLACK_X_Y_WHITE"), tv, uv));

      return 1;
   }

   
//  0x0131 305  Software  GT_ASCII / GV_ASCII     
   public int software(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("305")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
     // Same ASCII rule as documentName: type 2, any length.
     if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
          return 0;
      }
      
      appendWithArg("IDS_VIEW_SOFTWARE_ASCII_X", tag.getTagValueText(), buffer);

      return 1;
   }


//  0x0132  306  DateTime  GT_ASCII / GV_ASCII         
   public int dateTime(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (tag == null)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == (tag.getTagId().equals("306")))
      {
         appendFormatted("IDS_ERROR_IN_TAGTYPE_S", tag.getTagIdText(), buffer);
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      // The date text is shown as stored; it is not parsed or checked.
      appendWithArg("IDS_VIEW_DATA_TIME_X", tag.getTagValueText(), buffer);

      return 1;
   }
   
   
   
//  0x0110  272  Model  GT_ASCII / GV_ASCII         
   public int model(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 272. The value is then joined to the scanner-model label, as in
      // make.
      if (false == checkTagType (tag.getTagIdInt(), 272, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      appendWithArg("IDS_VIEW_SCANNER_MODEL_X", tag.getTagValueText(), buffer);

      return 1;
   }


//  0x013C   316  HostComputer  GT_ASCII / GV_ASCII         
   public int hostComputer(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      // Numeric id check against 316, then the ASCII rule of the other text tags.
      if (false == checkTagType (tag.getTagIdInt(), 316, buffer))
      {
         return 0;
      }
      if (tag.getDataTypeInt() != 2)
      {
         appendFormattedInt("IDS_ERROR_IN_DATATYPE2", tag.getDataTypeInt(), buffer);
         return 0;
      }
      
      appendWithArg("IDS_VIEW_HOST_COMPUTER_X", tag.getTagValueText(), buffer);

      return 1;
   }

   
   //  0x013D   317  Predictor  GT_ASCII / GV_INT32         
   public int predictor(TiffTag tag, StringBuffer buffer)
   {
      int _result = 0;
      
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 317, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

   // print value
      _result = tag.getOffsetInt();
      // A fixed prefix is written first. Then 1 and 2 each have a text, and any other value gets
      // the invalid text with its number.
      appendString("IDS_PREDICT_LZW", buffer);
      if (1 == _result)
         appendString("IDS_PREDICT_NOTHING", buffer);
      else if (2 == _result)
            appendString("IDS_PREDICT_HORIZ", buffer);
         else
            appendFormattedInt("IDS_X_INVALID_VALUE", _result, buffer);
      
      return 1;
   }
   

//  0x013E   318  WhitePoint  GT_ASCII / GV_INT32u         
   public int whitePoint(TiffTag tag, StringBuffer buffer)
   {
      int tv           = 0;
      int uv           = 0;
      double ft        = 0;
      double ff        = 0;
      String  asciiText = "";

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 318, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32u
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 2)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH_EX2"), tag.getCountInt()));
         return 0;
      }

      // tv and uv are ints here. The cast to double before dividing keeps the fraction, e.g. 3127
      // over 10000 gives 0.3127 and not 0.
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      // Each of the two rationals is 8 bytes wide, so the second one is read at offset 8. A zero
      // denominator on either yields 0 rather than Infinity or NaN.
      ft = ((uv != 0)? (double) tv / uv : 0);
      tv = tag.readIntRaw(8);
      uv = tag.readValueAt(8);
      ff = ((uv != 0)? (double) tv / uv : 0);
      buffer.append(String.format(resources.getString("IDS_VIEW_D65_WHITE_POINT_D65"), ft, ff));

      return 1;
   }
   
   
   //  0x013F   319  PrimaryChromaticities  GT_ASCII / GV_INT32u         
   public int primaryChromaticities (TiffTag tag, StringBuffer buffer)
   {
      int tv0          = 0;
      int uv0          = 0;
      int tv1          = 0;
      int uv1          = 0;
      int tv2          = 0;
      int uv2          = 0;
      int tv3          = 0;
      int uv3          = 0;
      int tv4          = 0;
      int uv4          = 0;
      int tv5          = 0;
      int uv5          = 0;
      double ft0       = 0;
      double ff0       = 0;
      double ft1       = 0;
      double ff1       = 0;
      double ft2       = 0;
      double ff2       = 0;
      String asciiText       = "";   

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 319, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32u
      if (tag.getDataTypeInt() != 5)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 6)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH6"),  tag.getCountInt()));
         return 0;
      }

      // The six rationals are read in file order, 8 bytes apart. They are used two at a time as
      // pairs: values 0 and 1 feed the red text, 2 and 3 the green text, and 4 and 5 the blue
      // text.
      tv0 = tag.readIntRaw(0);
      uv0 = tag.readValueAt(0);
      tv1 = tag.readIntRaw(8);
      uv1 = tag.readValueAt(8);
      tv2 = tag.readIntRaw(16);
      uv2 = tag.readValueAt(16);
      tv3 = tag.readIntRaw(24);
      uv3 = tag.readValueAt(24);
      tv4 = tag.readIntRaw(32);
      uv4 = tag.readValueAt(32);
      tv5 = tag.readIntRaw(40);
      uv5 = tag.readValueAt(40);
      
      // Each quotient falls back to 0 when its denominator is 0. Example: 64 over 100 and 33 over
      // 100 give 0.64 and 0.33 for the first pair.
      ft0 = ((uv0 != 0)? (double) tv0 / uv0 : 0);
      ff0 = ((uv1 != 0)? (double) tv1 / uv1 : 0);
      ft1 = ((uv2 != 0)? (double) tv2 / uv2 : 0);
      ff1 = ((uv3 != 0)? (double) tv3 / uv3 : 0);
      ft2 = ((uv4 != 0)? (double) tv4 / uv4 : 0);
      ff2 = ((uv5 != 0)? (double) tv5 / uv5 : 0);
      
      buffer.append(String.format(resources.getString("IDS_RED_POS"), ft0, ff0));
      buffer.append(separator);
      buffer.append(String.format(resources.getString("IDS_GREEN_POS"), ft1, ff1));
      buffer.append(separator);
      buffer.append(String.format(resources.getString("IDS_BLUE_POS"), ft2, ff2));

      return 1;
   }

   
   //          0x0124 292  T4Options  GT_ASCII / GV_INT32
   public int t4Options(TiffTag tag, StringBuffer buffer)
   {
      int _result = 0;
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 292, buffer))
      {
         return 0;
      }
      
      // The count is checked before the type here, so a tag that is wrong in both reports the
      // count. Only type 4 is accepted.
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      // print value
      _result = tag.getOffsetInt();
      // The raw value is shown in hex, then bits 0, 1 and 2 each add one of two texts, always in
      // that order. Example: 5 gives the 2-D text, the compressed-mode text and the filled text;
      // higher bits are ignored.
      appendWithArg("IDS_VIEW_T4_OPTIONS", tag.getOffsetHex(), buffer);
      if (1 == (_result & 1)) // bit 0
         appendString("IDS_2DIM_CODED", buffer);
      else
         appendString("IDS_1DIM_CODED", buffer);
      if (2 == (_result & 2)) // bit #1
         appendString("IDS_UNCOMPRESSED_MODE", buffer);
      else
         appendString("IDS_COMPRESSED_MODE", buffer);
      if (4 == (_result & 4)) // bit #2
         appendString("IDS_FILLED", buffer);
      else
         appendString("IDS_UNFILLED", buffer);
      
      return 1;
   }
   
    
   //0x0125 293  T6Options  GT_ASCII / GV_INT32
   public int t6Options(TiffTag tag, StringBuffer buffer)
   {
      int _result = 0;

      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 293, buffer))
      {
         return 0;
      }
      
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }
      if (tag.getDataTypeInt() != 4)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      _result = tag.getOffsetInt(); 
      // The value is shown in hex before the bit texts; bit 1 chooses between the
      // uncompressed-mode and compressed-mode texts.
      appendFormatted("IDS_VIEW_T6_OPTIONS", tag.getOffsetHex(), buffer);
      if (1 == (_result & 1)) // bit 0
         appendString("IDS_UNUSED", buffer);
      else
         appendString("IDS_UNUSED", buffer);
      if (2 == (_result & 2)) // bit #1
         appendString("IDS_UNCOMPRESSED_MODE", buffer);
      else
         appendString("IDS_COMPRESSED_MODE", buffer);
      
      return 1;
   }


   //   Tag 0x8298 33432 Copyright  GT_ASCII / GV_ASCII
   public int copyright(TiffTag tag, StringBuffer buffer)
   {
      // Writes nothing and returns 1, so describe yields an empty string for id 0x8298.
      return 1;
   }

   
   public int inkSet(TiffTag tag, StringBuffer buffer)
   {
      return 1;
   }


   public int inkNames(TiffTag tag, StringBuffer buffer)
   {
      return 1;
   }

   
   public int numberOfInks(TiffTag tag, StringBuffer buffer)
   {
      return 1;
   }

   
   public int dotRange(TiffTag tag, StringBuffer buffer)
   {
      return 1;
   }

   
   public int targetPrinter(TiffTag tag, StringBuffer buffer)
   {
      return 1;
   }
   
   
//0x0200 512 JpegProc  GT_JPEGTABLES / GT_ASCII / GV_INT32
   public int jpegProc(TiffTag tag, StringBuffer buffer)
   {
     if (buffer == null) {
        return 0;
     }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 512, buffer))
      {
         return 0;
      }
      
         // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

         // print value
      int _result = 0;
      _result = tag.getOffsetInt();
      // Values 1 and 14 have texts; every other value, 0 included, gets the undefined text without
      // the number.
      appendFormatted("IDS_VIEW_JPEG_PROC", separator, buffer);
      if (1 == _result)
         appendString ("IDS_VIEW_JPEG_PROC_BASELINE_SEQ_PROC", buffer);
      else if	(14 == _result)
         appendString ("IDS_VIEW_JPEG_PROC_LOSSLESS_HUFFMAN_CODING", buffer);
      else 
         appendString ("IDS_VIEW_JPEG_PROC_UNDEFINED", buffer);
      
      return 1;
   }
    
   
   
//  0x0201 513 JpegInterchangeFormat  GT_JPEGTABLES / GT_ASCII / GV_INT32
   public int jpegInterchangeFormat(TiffTag tag, StringBuffer buffer)
   {
      int _result = 0;
      
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 513, buffer))
      {
         return 0;
      }
      
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));    
          return 0;
      }

      // print value
      _result = tag.getOffsetInt();
      
      appendFormatted("IDS_VIEW_JPEG_INTERCHANGE_FORMAT", separator, buffer);
      // 0 is shown as having no interchange format; any other value is printed as the marker
      // position, e.g. 1024 gives the marker text with "1024".
      if (0 == _result)
         appendString ("IDS_NO_INTERCHANGE_FORMAT", buffer);
      else 
         appendFormattedInt("IDS_SOI_MARKER", _result, buffer);
      
      return 1;
   }
   
   
   
//  0x0202 514 JpegInterchangeFormatLength  GT_JPEGTABLES / GT_ASCII / GV_INT32
   public int jpegInterchangeFormatLength(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 514, buffer))
      {
         return 0;
      }
      
      if (tag.getDataTypeInt() != 4)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

     // Type 4 and count 1 are required first; the length is then printed from the offset's text
     // form.
     appendFormatted("IDS_VIEW_JPEG_INTERCHANGE_FORMAT_LENGTH_X",tag.getOffsetText(),buffer);

     return 1;
   }
   
   
   
//  0x0203 515 JpegRestartInterval  GT_JPEGTABLES / GT_ASCII / GV_INT32
   public int jpegRestartInterval(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 515, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      // A single type-3 value is required. Its number reaches the pattern as a String through
      // appendFormattedInt.
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

      // print value
      appendFormattedInt("IDS_VIEW_JPEG_RESTART_INTERVAL_X", tag.getOffsetInt(), buffer);
    
      return 1;
   }


   
//    0x0207  519  JpegQuantizationTables  GT_JPEGTABLES / GT_ASCII / ??   
   public int jpegQuantizationTables(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 519, buffer))
      {
         return 0;
      }
      
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormatted("IDS_VIEW_JPEG_QUANTIZATION_TABLES", separator, buffer);
      // Here the count is printed as an int through appendFormattedInt, while the DC and AC table
      // methods below print the count's text form.
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormattedInt("IDS_COUNT_X_ENTRIES", tag.getCountInt(), buffer);
      return 1;
   }


//  0x0208  520  JpegDcHuffmanTables   GT_JPEGTABLES / GT_ASCII / ??
   public int jpegDcHuffmanTables(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 520, buffer))
      {
         return 0;
      }
      
      if (tag.getDataTypeInt() != 4)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendFormatted("IDS_VIEW_JPEG_DC_HUFFMAN_TABLE", separator, buffer);
      // Only type 4 is checked; the table is located and counted, not read.
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormatted("IDS_COUNT_X_ENTRIES", tag.getCountText(), buffer);
      return 1;
   }


//  0x0209  521  JpegAcHuffmanTables  GT_JPEGTABLES / GT_ASCII / ??   
   public int jpegAcHuffmanTables(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 521, buffer))
      {
         return 0;
      }
      
      if (tag.getDataTypeInt() != 4)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE4"),  tag.getDataTypeInt()));
         return 0;
      }

      // print position and count
      appendWithArg("IDS_VIEW_JPEG_AC_HUFFMAN_TABLE", tag.getOffsetText(), buffer);
      appendFormatted("IDS_X_TABLE_POSITION", tag.getOffsetHex(), buffer);
      buffer.append(separator);
      appendFormatted("IDS_COUNT_X_ENTRIES", tag.getCountText(), buffer);
      return 1;
   }


//   0x0211 529 YCbCrCoefficients  GT_ASCII / GV_INT32

   public int yCbCrCoefficients(TiffTag tag, StringBuffer buffer)
   {
      long tv       = 0;
      long uv       = 0;
      String asciiText    = "";
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 529, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32u
      if (tag.getDataTypeInt() != 5)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE5"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH3"),  tag.getCountInt()));
         return 0;
      }

      // Three rationals at offsets 0, 8 and 16 go, each as its two raw numbers, into the luma
      // texts for red, green and blue, with a separator between them.
      appendFormatted("IDS_YCBCR_VIEW_KOEFIZ", separator, buffer);
      tv = tag.readIntRaw(0);
      uv = tag.readValueAt(0);
      buffer.append(String.format(resources.getString("IDS_YCBCR_VIEW_KOEFIZ_LUMA_RED"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(8);
      uv = tag.readValueAt(8);
      buffer.append(String.format(resources.getString("IDS_YCBCR_VIEW_KOEFIZ_LUMA_GREEN"), tv, uv));
      buffer.append(separator);
      tv = tag.readIntRaw(16);
      uv = tag.readValueAt(16);
      buffer.append(String.format(resources.getString("IDS_YCBCR_VIEW_KOEFIZ_LUMA_BLUE"), tv, uv));
    
      return 1;
   }

   
//  0x0212 530 YCbCrSubSampling  GT_ASCII / GV_INT32   
   public int yCbCrSubSampling(TiffTag tag, StringBuffer buffer)
   {
      int horizontalSubsampling =0;
      int verticalSubsampling =0;
      String tempBuffer  = ""; 
     
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 530, buffer))
      {
         return 0;
      }
      
     
      // Count 2 of type 3: two shorts are read at byte offsets 0 and 2, first horizontal and then
      // vertical. Example: 2 and 1 are formatted in that order.
      if (tag.getCountInt() != 2)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH_EX2"),  tag.getCountInt()));
         return 0;
      }
      if (tag.getDataTypeInt() != 3)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }

     horizontalSubsampling = tag.readShortRaw(0);
     verticalSubsampling = tag.readShortRaw(2);
     buffer.append(String.format(resources.getString("IDS_YCBCR_SUBSAMPLING"), horizontalSubsampling, verticalSubsampling));
      
     return 1;
   }


   
//    0x0213 531 YCbCrPositioning  GT_ASCII / GV_INT32
   public int yCbCrPositioning(TiffTag tag, StringBuffer buffer)
   {
      if (buffer == null) {
         return 0;
      }
      
      if (null == tag)
      {
         buffer.append(resources.getString ("IDS_MISSING_TAG"));
         return 0;
      }
      if (false == checkTagType (tag.getTagIdInt(), 531, buffer))
      {
         return 0;
      }
      
      // checks GV_INT32
      if (tag.getDataTypeInt() != 3)
      {
          buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATATYPE3"),  tag.getDataTypeInt()));
         return 0;
      }
      if (tag.getCountInt() != 1)
      {
         buffer.append(String.format (resources.getString ("IDS_ERROR_IN_DATALENGTH"),  tag.getCountInt()));
         return 0;
      }

       // print value
      int  _result = 0;
      _result = tag.getOffsetInt();   
      appendFormatted("IDS_YCBCR_POSITION", separator, buffer);
      // 1 and 2 have position texts; any other value gets the undefined text without the number.
      if (1 == _result)
         appendString("IDS_YCBCR_POSITION_CENTERED", buffer);
      else	if (2 == _result)
         appendString ("IDS_YCBCR_POSITION_COSITED", buffer);
      else  appendString ("IDS_YCBCR_POSITION_UNDEFINED", buffer);
      
      return 1;
   }

   
   // dumps the raw values of a tag according to its data type
   public int dumpRawValues(TiffTag tag, StringBuffer buffer)
   {
      String     tempBuffer          = "";
      String     charBuffer          = "";
      int        dumpBytes           = 0; 
      int        index               = 0;
      long       tv                  = 0;
      long       uv                  = 0;
      int        i                   = 0;
      int        j                   = 0;
      int        counter             = 0;
      int        lineCounter         = 0;
      int        dotCounter          = 0;
      int        actualLineByteCount = 0;
      int        wv                  = 0;
      // Eight bytes per dump line, split into two halves of four.
      int        fractionPoints      = 8;
      int        splitPoints         = fractionPoints / 2;
      
      // The count is the number of values, not bytes, so the offsets below scale it by each type's
      // width: 2 for types 3 and 8, 4 for types 4 and 9, and 8 for types 5 and 10.
      dumpBytes = tag.getCountInt();
      // Clears the buffer first, so anything the caller had in it is lost. When called from
      // describe, the buffer is still empty.
      buffer.delete(0, buffer.length());
      
      // VIEW data according to the type
      if  (1 == tag.getDataTypeInt())   // 1 byte
      {
          // Each pass writes one line: four hex bytes, two spaces, four more, two spaces, then the
          // same eight bytes as characters in two groups of four split by a space, then the
          // separator. Example: 10 bytes give two lines, and the second shows bytes 8 and 9 and
          // pads the other six places with three spaces in the hex part and a dot in the character
          // part.
          for (index = 0; index < dumpBytes; index+=fractionPoints)
          {
             // hex view
             for (lineCounter=0; lineCounter<splitPoints; lineCounter++)
             {
                if ((index+lineCounter) < dumpBytes) charBuffer=String.format("%02x ", tag.getByteAt (index+lineCounter));
                else charBuffer="   ";
                
                buffer.append(charBuffer);
             } 
             buffer.append("  ");
             
             // lineCounter continues from splitPoints without being reset, so this loop covers
             // positions 4 to 7 of the line.
             for (; lineCounter<fractionPoints; lineCounter++)
             {
                if ((index+lineCounter) < dumpBytes) charBuffer=String.format("%02x ", tag.getByteAt (index+lineCounter));
                else charBuffer="   ";
                
                buffer.append(charBuffer);
             }
             
             buffer.append("  ");
            
            // concatenate "binary" view
            for (lineCounter=0; lineCounter<splitPoints; lineCounter++)
            {
               // Nonprintable bytes and padding both show as a dot, so every line has the same
               // number of characters in the text part.
               if ((index+lineCounter) < dumpBytes) 
                  if(charFilter.isPrintable((char)tag.getByteAt(index+lineCounter))) 
                  {
                     charBuffer = String.valueOf((char)tag.getByteAt(index+lineCounter));
                  } else charBuffer = String.valueOf('.');
               else charBuffer = ".";
               buffer.append(charBuffer);
            }
            buffer.append(" ");
            
            for (; lineCounter<fractionPoints; lineCounter++)
            {
               if ((index+lineCounter) < dumpBytes) 
                  if(charFilter.isPrintable((char)tag.getByteAt(index+lineCounter))) 
                  {
                     charBuffer = String.valueOf((char)tag.getByteAt(index+lineCounter));
                  } else charBuffer = String.valueOf('.');
               else charBuffer = ".";
               buffer.append(charBuffer);
              }
            buffer.append(separator);
         }
      }
      else if  (2 == tag.getDataTypeInt())   // ASCII view
      {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            // Codes from 32 through 127 exclusive are written as the character itself; all others
            // as two hex digits in angle brackets, e.g. a line feed gives <0a>.
            i = (char)tag.getByteAt(counter);

            if (31<i && 128>i) buffer.append (String.valueOf((char)i));
            else               buffer.append (String.format("<%02x>", tag.getByteAt(counter)));
         }
      }
      else if  (3 == tag.getDataTypeInt())   // 2 bytes
      {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            // Each 2-byte value is printed with its index. Example: a count of 3 reads offsets 0,
            // 2 and 4 and prints indexes 0, 1 and 2.
            wv = tag.readShortRaw(counter*2);
               
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y"), counter, wv));
            buffer.append(separator);
         }
      }
      else if  (4 == tag.getDataTypeInt())   // 4 bytes
      {
         for (counter = 0; counter < dumpBytes; counter++)
          {
            // Four bytes per value, so index 2 is read at offset 8.
            tv = tag.readIntRaw(counter*4);
            
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y"), counter, tv));
            buffer.append(separator);
           }
       }
      else if  (5 == tag.getDataTypeInt())   // rational
      {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            // Rational entries: two numbers are read from the same 8-byte slot for each index and
            // printed with the index through the three-argument pattern.
            tv = tag.readIntRaw(counter*8);
            uv = tag.readValueAt(counter*8);
            
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y_Z"), counter,tv, uv));
            buffer.append(separator);
         }
       }
      else if  (6 == tag.getDataTypeInt())   // signed byte
      {
          for (counter = 0; counter < dumpBytes; counter++)
          {
             // Signed and undefined bytes are both printed as hex followed by two spaces, on a
             // single line with no separators.
             buffer.append (String.format("%02x  ", tag.getByteAt(counter)));
          }
       }
      else if  (7 == tag.getDataTypeInt())   // Undefined
      {
          for (counter = 0; counter < dumpBytes; counter++)
          {
              buffer.append (String.format("%02x  ", tag.getByteAt(counter)));
          }
       } 
      else if  (8 == tag.getDataTypeInt())   // signed short
     {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            wv = tag.readShortRaw(counter*2);
               
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y"), counter, wv));
            buffer.append(separator);
         }
      }
      else if  (9 == tag.getDataTypeInt())   // signed long 
      {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            tv = tag.readIntRaw(counter*4);
            
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y"), counter, tv));
            buffer.append(separator);
         }
      }
      else if  (10 == tag.getDataTypeInt())   // signed SRATIONAL
      {
         for (counter = 0; counter < dumpBytes; counter++)
         {
            tv = tag.readIntRaw(counter*8);
            uv = tag.readValueAt(counter*8);
            
            buffer.append (String.format(resources.getString("IDS_VALUE_X_Y_Z"),  counter, tv, uv));
            buffer.append(separator);
         }
      }
      else if  (11 == tag.getDataTypeInt())   // float not supported 
      {
         // Float and double values are not decoded; only a fixed marker word is written. Type
         // codes outside 1 to 12 write nothing.
         buffer.append("float!");
      } 
      else if  (12 == tag.getDataTypeInt())   // double not supported
      {
         buffer.append("double!");
      }
      
      // Returns 1 for every type code, including those whose dump stays empty.
      return 1;
   }
  
   
   //********************************************************************
   //    Describe a tag; unknown tags get a dump of their raw values
   //********************************************************************
   public String describe (TiffTag tag)
   {
      // A fresh buffer on every call, so each description starts empty and the per-tag methods
      // never receive a null buffer from here.
      StringBuffer buffer  = new StringBuffer();
      String textValue     = "";
      int    _result_       = 0;
      
      // tag must not be null: its id is read here before any per-tag null check can run.
      int tagId = tag.getTagIdInt();
      
      // Each branch calls one method and returns at once. The ids are distinct, so the order of
      // the tests does not change the result. Per-tag return values are ignored, so a failed
      // validation still returns whatever error text was appended.
      if (tagId == 0x00FE)
      {
         newSubfileType(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x00FF)
      {
         subfileType(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0100)
      {
         imageWidth(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0101)
      {
         imageLength(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0112)
      {
         orientation(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x011A)
      {
         xResolution(tag, buffer);
         return buffer.toString();
      }

      if (tagId == 0x011B)
      {
         yResolution(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x011C)
      {
         planarConfiguration(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0128)
      {
         resolutionUnit(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0111)
      {
         stripOffsets(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0117)
      {
         stripByteCounts(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0116)
      {
         rowsPerStrip(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0142)
      {
         tileWidth(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0143)
      {
         tileLength(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0144)
      {
         tileOffsets(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0145)
      {
         tileByteCounts(tag, buffer);
         return buffer.toString();
      }

      if (tagId == 0x0102)
      {
         bitsPerSample(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0106)
      {
         photometricInterpretation(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0107)
      {
         thresholding(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0108)
      {
         cellWidth(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0109)
      {
         cellLength(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0115)
      {
         samplesPerPixel(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0118)
      {
         minSampleValue(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0119)
      {
         maxSampleValue(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0122)
      {
         grayResponseUnit(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0123)
      {
         grayResponseCurve(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x012C)
      {
         colorResponseUnit(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x012D)
      {
         colorResponseCurves(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0131)
      {
         software(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0132)
      {
         dateTime(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x013B)
      {
         artist(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x013C)
      {
         hostComputer(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x013D)
      {
         predictor(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x013E)
      {
         whitePoint(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x013F)
      {
         primaryChromaticities(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0140)
      {
         colorMap(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0141)
      {
         halftoneHints(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x010A)
      {
         fillOrder(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0103)
      {
         compression(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0124)
      {
         t4Options(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0125)
      {
         t6Options(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0152)
      {
         extraSamples(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0153)
      {
         sampleFormat(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0154)
      {
         sMinSampleValue(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0155)
      {
         sMaxSampleValue(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0156)
      {
         transferRange(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x010D)
      {
         documentName(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x010E)
      {
         imageDescription(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x010F)
      {
         make(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0110)
      {
         model(tag, buffer);
         return buffer.toString();
      }  
      if (tagId == 0x011D)
      {
         pageName(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x011E)
      {
         xPosition(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x011F)
      {
         yPosition(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0129)
      {
         pageNumber(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x8298)
      {
         copyright(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0120)
       {
          freeOffsets(tag, buffer);
          return buffer.toString();
       }
      if (tagId == 0x0121)
       {
          freeByteCounts(tag, buffer);
          return buffer.toString();
       }
     
      if (tagId == 0x014C)
      {
         inkSet(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x014D)
      {
         inkNames(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x014E)
      {
         numberOfInks(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0150)
      {
         dotRange(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0151)
      {
         targetPrinter(tag, buffer);
         return buffer.toString();
      }
      
      if (tagId == 0x0200)
      {
         jpegProc(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0201)
      {
         jpegInterchangeFormat(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0202)
      {
         jpegInterchangeFormatLength(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0203)
      {
         jpegRestartInterval(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0205)
      {
         jpegLosslessPredictors(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0206)
      {
         jpegPointTransforms(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0207)
      {
         jpegQuantizationTables(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0208)
      {
         jpegDcHuffmanTables(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0209)
      {
         jpegAcHuffmanTables(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0211)
      {
         yCbCrCoefficients(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0212)
      {
         yCbCrSubSampling(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0213)
      {
         yCbCrPositioning(tag, buffer);
         return buffer.toString();
      }
      if (tagId == 0x0214)
      {
         referenceBlackWhite(tag, buffer);
         return buffer.toString();
      }
      
      // Any id not matched above falls through to a raw dump of its values according to its data
      // type; for example id 0x0157 has no branch and is dumped.
      dumpRawValues(tag, buffer);
      return buffer.toString();
    }
   
   
   

}
