package com.fenvibex.converters;

import java.util.Vector;

public class HexCodec
{
    
  /**
   * get the hex string from a byte array
   * 
   * @param data
   * @return the (converted) data
   */
  public static final byte[] bytesToHex(byte[] data)
  {
    byte[] result = null;

    // Null or empty input returns null, not an empty array.
    if((null != data) && (0 != data.length))
    {
      int i;
      StringBuilder hex = new StringBuilder();
      
      for(i=0; i<data.length; i++)
      {
        // Masking with 0xFF maps negative bytes to 0..255, and padding keeps two lowercase digits
        // per byte. For example, 10 gives "0a" and -1 gives "ff".
        String tmp = (Integer.toHexString(data[i] & 0x00FF));

        while(2 > tmp.length())
        {
          tmp = "0"+tmp;
        }
        
        hex.append(tmp);
      }      
      result = hex.toString().getBytes();
    }
    return result;
  }


  /**
   * get the byte array from the hex coded string
   * 
   * @param data the (hex)data
   * @return the byte data
   */
  public static final byte[] hexToBytes(byte[] data)
  {
    byte[] result = null;

    if((null != data) && (0 != data.length))
    {
      
      Vector<Byte> v = new Vector<Byte>();
      int i;
      String tmp = new String(data);

      // Reads two characters at a time. An odd length makes substring throw, and non-hex
      // characters throw NumberFormatException. For example, "ff0a" gives {-1, 10}.
      for(i=0; i<tmp.length(); i+=2)
      {
        int val = Integer.parseInt(tmp.substring(i, i+2), 16);
        
        // Both branches keep the low 8 bits, so values above 127 wrap to negative bytes (0xff
        // becomes -1).
        if(127 < val)
        {
          v.add(new Byte( (byte)val));  
        }
        else
        {
          v.add(new Byte( Integer.valueOf(val).byteValue()));
        }
      }
      
      result = new byte[v.size()];
      for(i=0; i<v.size(); i++)
      {
        result[i] = v.get(i).byteValue();
      }
    }
    
    return result;
  }
}
