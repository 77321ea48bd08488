/*
 * Holds either a long or a byte array, marked by the type field; setValue changes the tag and
 * Empty resets every field.
 */
package com.fenvibex.converters;

public class CsiqVariant
{
    public static final long typeEmpty     = 0x00000000;
    public static final long	typeLongValue	= 0x00000001;
    public static final long	typeByteArray	= 0x00000002;

    public long							type = typeEmpty;
    public byte[]						byteData = null;
    public long							longValue = 0;

// Methods -------------------------------------------------------------------



public CsiqVariant()
{
  Empty();
}

public CsiqVariant(byte[] data)
{
  setValue(data);
}

public CsiqVariant(long value)
{
  setValue(value);
}

public void setValue(long value)
{
  type      = typeLongValue;
  longValue = value;
}

public void setValue(byte[] data)
{
  // The array is kept by reference, and the earlier longValue is left in place.
  type     = typeByteArray;
  byteData = data;
}

public void Empty()
{
  if (type == typeByteArray) byteData = null;
  type      = typeEmpty;
  byteData  = null;
  longValue = 0;
}

public String toString()
{
  // A byte-array variant yields the array's identity string rather than its bytes and throws if
  // the data is null; the long and empty cases return null.
  if (type == typeByteArray)
    return byteData.toString();

  else if (type == typeLongValue)
    return null;

  else
    return null;
}
}
