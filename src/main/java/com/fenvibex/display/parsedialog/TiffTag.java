package com.fenvibex.display.parsedialog;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * One tag entry with all numeric fields kept as decimal strings. The ...Text getters return "0"
 * for null or empty values, and the ...Int getters throw NumberFormatException on non-decimal
 * text.
 */
public class TiffTag {

	/*
	 * member variables
	 */
	private String tagId = "";
	private String status = "";
	private String tagName = "";
	private String dataType = "";
	private String count = "";
	private String offset = "";
	private String rawValueHex = "";
	private String pageId;
	private byte[] rawBytes;

	AppContext appContext = null;

	MessageCatalog strings = null;

	public TiffTag() {
		appContext = AppContext.getInstance();
		strings = appContext.getMessageCatalog();
	}

	public int getByteAt(int ofs) {
		Logger2.logTrace("getByte( int index )");
		int nValue = 0;

		// An out-of-range offset yields 0. The byte is sign-extended, so 0xFF is returned as -1.
		if (ofs >= 0 && ofs < rawBytes.length) {
			nValue = rawBytes[ofs];
			return nValue;
		} else
			return 0;
	}

	int getTagIdInt() { // conversion to int -> possible problem !!!
		return Integer.parseInt(getTagIdText());
	}

	String getTagIdText() {

		if (tagId != null && tagId.length() > 0)
			return tagId;
		else
			return "0";
	}

	String getDataTypeText() {

		if (dataType != null && dataType.length() > 0)
			return dataType;
		else
			return "0";
	}

	int getDataTypeInt() { // conversion to int -> possible problem !!!
		return Integer.parseInt(getDataTypeText());
	}

	public String getCountText() {

		if (count != null && count.length() > 0)
			return count;
		else
			return "0";
	}

	public int getCountInt() {
		return Integer.parseInt(getCountText());
	}

	public String getOffsetText() {

		if (offset != null && offset.length() > 0)
			return offset;
		else
			return "0";
	}

	public int getOffsetInt() {
		return Integer.parseInt(getOffsetText());
	}

	public String getTagValueText() {
		// TagValue is the information content of the particular tag that follows the offset

		Logger2.logTrace("getTagDataValueStr()");

		String tagValueText = "0";

		// An empty hex string yields "0", not an empty string.
		if (rawValueHex != null && rawValueHex.length() > 0) {

			byte[] rawValueBytes = null;

			rawValueBytes = ByteConverter.fromString(rawValueHex);

			if (rawValueBytes != null) {
				try {
					// Decodes with the platform default charset.
					tagValueText = new String(rawValueBytes);
				} catch (Exception e) {
					Logger2.logError("" + e.getMessage());
				}
			}

			return tagValueText;
		}

		return tagValueText;
	}

	// converts the hex value string to bytes
	public byte[] getRawValueBytes() {

		Logger2.logTrace("getTagDataValueStr()");

		byte[] rawValueBytes = null;

		if (rawValueHex != null && rawValueHex.length() > 0) {
			rawValueBytes = ByteConverter.fromString(rawValueHex);
		}
		return rawValueBytes;
	}

	public String getOffsetHex() {
		// A negative offset shows in two's complement: 4096 gives "0x1000", and -1 gives
		// "0xffffffff".
		String sHex = Integer.toHexString(this.getOffsetInt());
		if (sHex != null) {
			return "0x" + sHex;
		} else
			return "null";
	}

	/*--------------------------------
	 - Name : isLittleEndian

	 - Parameter : void
	 - Returns : boolean
	 ---------------------------------*/
	boolean isLittleEndian() {
		// Since this is constant, every reader below takes the low byte first.
		return true; // always little endian
	}

	/*--------------------------------
	 - Name : readShortFromInt

	 - Parameter : int (nInt): Integer value
	 : int (nShdx): index of the short inside the int
	 - Returns : short (nVal)
	 ---------------------------------*/
	short readShortFromInt(int nInt, int nShdx) {
		short nVal = 0;
		// Only index 1 passes this guard; every other index returns 0.
		if (nShdx > 0 && nShdx < 2) {
			ByteBuffer intOutBuf = ByteBuffer.allocate(4);
			intOutBuf.putInt(nInt);
			ShortBuffer sBuf = ShortBuffer.allocate(2);
			// ByteBuffer writes big-endian by default, so short index 1 is the low 16 bits: for
			// 0x12345678 the result is 0x5678.
			sBuf = intOutBuf.asShortBuffer();
			if (isLittleEndian()) {
				nVal = sBuf.get(nShdx);
			} else {
				nVal = sBuf.get(1 - nShdx);
			}
		}
		return nVal;
	}

	/*--------------------------------
	 - Name : readShortAt

	 - Parameter : byte[] (dataBytes) : array
	               int (intPos): Position of structure - line.
	 - Returns: short (nVal)
	 ---------------------------------*/
	short readShortAt(byte[] dataBytes, int intPos) {
		byte nMsByte = 0; // Most significant Byte
		byte nLsByte = 0;
		short nVal = 0; // the two bytes as a two's complement short

		// dataBytes must hold bytes intPos and intPos+1, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		if (isLittleEndian() == true) {
			nMsByte = dataBytes[intPos + 1]; // Most significant Byte
			nLsByte = dataBytes[intPos]; // 2.Byte: least significant
		} else {
			nMsByte = dataBytes[intPos];
			nLsByte = dataBytes[intPos + 1];
		}

		nVal = (short) ( (nMsByte & 0xff ) * 256 + (nLsByte & 0xff) );

		return nVal;
	}// end readShortAt

	/*--------------------------------
	 - Name: readIntAt

	 - Parameters: byte[] (dataBytes) : array
	               int (intPos) : Position of structure - line
	 - Returns: int (nVal)
	 ---------------------------------*/
	int readIntAt(byte[] dataBytes, int intPos) {
		byte nBeByte0; // Bytes of integer value in big endian order
		byte nBeByte1;
		byte nBeByte2;
		byte nBeByte3;
		int nVal = 0; // the four bytes as a two's complement int

		// dataBytes must hold bytes intPos through intPos+3.
		if( isLittleEndian() ) {
			nBeByte0 = dataBytes[intPos + 3]; // Most significant Byte
			nBeByte1 = dataBytes[intPos + 2];
			nBeByte2 = dataBytes[intPos + 1];
			nBeByte3 = dataBytes[intPos];
		} else {
			nBeByte0 = dataBytes[intPos];
			nBeByte1 = dataBytes[intPos + 1];
			nBeByte2 = dataBytes[intPos + 2];
			nBeByte3 = dataBytes[intPos + 3];
		}

		nVal = ( (nBeByte0 & 0xff ) * 256 + (nBeByte1 & 0xff) );
		nVal = nVal * 256 + (nBeByte2 & 0xff);
		nVal = nVal * 256 + (nBeByte3 & 0xff);

		return nVal;
	}

	/*--------------------------------
	 - Name : readIntAtRaw

	 - Parameter : byte[] (dataBytes) : array
	               int (intPos) : Position of structure - line
	 - Returns: int
	 ---------------------------------*/
	int readIntAtRaw(byte[] dataBytes, int intPos) {
		return readIntAt(dataBytes, intPos);
	}

	/*--------------------------------
	 - Name : readIntAtPlus4

	 - Parameter : byte[] (dataBytes) : array
	               int (intPos) : Position of structure - line
	 - Returns: int, read 4 bytes after intPos
	 ---------------------------------*/
	int readIntAtPlus4(byte[] dataBytes, int intPos) {
		// Reads the four bytes starting at intPos+4, so the array must reach intPos+7.
		return readIntAt(dataBytes, intPos + 4);
	}

	int readShortRaw(int nPos) {
		short nRawShort; // Short Integer
		nRawShort = readShortAt(rawBytes, nPos);
		return nRawShort;
	}

	int readIntRaw(int nPos) {
		int nRawInt;
		nRawInt = readIntAtRaw(rawBytes, nPos);
		return nRawInt;
	}

	int readValueAt(int nPos) {
		int nRawInt;
		nRawInt = readIntAtPlus4(rawBytes, nPos);
		return nRawInt;
	}

	public String getTypeName() {

		StringBuffer resultBuffer = new StringBuffer();
		int nTypeVal = this.getDataTypeInt();
		// Type values outside 1..12, including the "0" used for an empty type, get the same label
		// as 12. A non-decimal type throws NumberFormatException.
		switch (nTypeVal) {
		case 1: // BYTE 8-bit unsigned integer
			this.appendTypeLabel("IDS_TXT_BYTE", resultBuffer);
			return resultBuffer.toString();

		case 2: // ASCII 8 bit containing 7-bit ASCII code; last byte must be NULL
			this.appendTypeLabel("IDS_TXT_ASCII", resultBuffer);
			return resultBuffer.toString();

		case 3: // SHORT 16-bit (2-byte) unsigned integer
			this.appendTypeLabel("IDS_TXT_SHORT", resultBuffer);
			return resultBuffer.toString();

		case 4: // LONG 32-bit (4-byte) unsigned integer
			this.appendTypeLabel("IDS_TXT_LONG", resultBuffer);
			return resultBuffer.toString();

		case 5: // RATIONAL two LONGs
			this.appendTypeLabel("IDS_TXT_RATIONAL", resultBuffer);
			return resultBuffer.toString();

		case 6: // SBYTE an 8-bit signed (twos-complement integer)
			this.appendTypeLabel("IDS_TXT_SBYTE", resultBuffer);
			return resultBuffer.toString();

		case 7: // UNDEFINED an 8-bit byte that may contain anything, depending on the definition
			this.appendTypeLabel("IDS_TXT_UNDEFINED", resultBuffer);
			return resultBuffer.toString();

		case 8: // SSHORT a 16-bit (2-byte) signed (twos-complement) integer
			this.appendTypeLabel("IDS_TXT_SSHORT", resultBuffer);
			return resultBuffer.toString();

		case 9: // SLONG a 32-bit (4-byte) signed (twos-complement) integer
			this.appendTypeLabel("IDS_TXT_SLONG", resultBuffer);
			return resultBuffer.toString();

		case 10: // SRATIONAL two SLONGs: the first represents numerator, the second
			// the denominator
			this.appendTypeLabel("IDS_TXT_RATIONAL_2", resultBuffer);
			return resultBuffer.toString();

		case 11: // FLOAT single prec.(4-byte)
			this.appendTypeLabel("IDS_TXT_FLOAT", resultBuffer);
			return resultBuffer.toString();

		case 12: // DOUBLET double prec. (8-byte)
			this.appendTypeLabel("IDS_TXT_DOUBLET", resultBuffer);
			return resultBuffer.toString();
		default:
			this.appendTypeLabel("IDS_TXT_DOUBLET", resultBuffer);
			return resultBuffer.toString();

		}
	}

	// aux routine to process in uniform manner tiag type names
	public void appendTypeLabel(String nameLabel, StringBuffer resultBuffer) {

		String typeNameStr = "";

		// Each type label resource is a format string taking the count text as its only argument.
		typeNameStr = String.format(strings.getString(nameLabel), this.getCountText());
		resultBuffer.append(typeNameStr);

	}

	// row of data for table model
	public String[] toTableRow() {

		String tagPageId = "";
		String tagId = "";
		String pageId = getPageId();
		String tagIdFormated = getTagId();
		String tagName = getTagName();
		Logger2.logDebug("getTiffTagPageIdValue( " + pageId + ", " + tagIdFormated + ", " + tagName + " )");
		tagPageId = getPageId();
		tagId = getTagId();
		// Column order is page id, tag id, tag name; removeRepeats() keys on index 1.
		return new String[] { tagPageId, tagId, getTagName() };
	}

	/**
	 * @return the tagId
	 */
	public String getTagId() {
		return tagId;
	}

	/**
	 * @param tagId the tagId to set
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the tagName
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @param tagName the tagName to set
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(String offset) {
		this.offset = offset;
	}

	/**
	 * @param rawValueHex the rawValueHex to set
	 */
	public void setRawValueHex(String rawValueHex) {
		this.rawValueHex = rawValueHex;
	}

	/**
	 * @return the pageId
	 */
	public String getPageId() {
		return pageId;
	}

	/**
	 * @param pageId the pageId to set
	 */
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * @param rawBytes the rawBytes to set
	 */
	public void setRawBytes(byte[] rawBytes) {
		this.rawBytes = rawBytes;
	}

}
