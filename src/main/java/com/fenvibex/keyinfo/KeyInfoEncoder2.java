/*
 * Maps a KeyInfo content list to tagged DER fields and back. Encoding walks the KeyInfo held from
 * construction: encodeIssuerSerials picks elements whose value casts to X509IssuerSerial and tags
 * the issuer name 0x80 and the serial 0x81, while encodeCertificates joins the values of xmldsig
 * X509Certificate elements. The static parseKeyInfo reads the reverse layout into a new KeyInfo
 * wrapped as an X509Data element: optional issuer 0xa0, serial 0xa1 and subject 0xa2 in that
 * order, then a certificate list.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.KeyInfo;
import com.fenvibex.C.xadesmodel.X509IssuerSerial;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.logging.Log;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.keyinfo.asn1.DerReader;

import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Converts the XML-encoded KeyInfo param to the binary ASN1 format structure revers also possible
 */
public class KeyInfoEncoder2 
{
	private KeyInfo keyInfo;

	public KeyInfoEncoder2(KeyInfo keyInfo)
	{
		this.keyInfo = keyInfo;
	}
	
	public byte[] encodeIssuerSerials()
	{
		// Stays null when no content entry holds an X509IssuerSerial, so callers get null rather
		// than an empty array.
		byte[] issuerSerialData = null;
        List<?> keyInfos = keyInfo.getContent();
        // Each content entry is cast to JAXBElement before getIssuerSerial runs, so a raw entry
        // that is not an element throws ClassCastException here, outside the catch in
        // getIssuerSerial.
        for (Object keyInfoElem : keyInfos)
        {
            // check the key info elems
        	X509IssuerSerial issuerSerial = getIssuerSerial((JAXBElement<?>) keyInfoElem);
        	if (null != issuerSerial)
        	{
        		byte[] issuer = null;
                // getBytes() uses the platform default charset, so the bytes of a non-ASCII issuer
                // name depend on the platform.
                issuer = DerEncoder.encodeTagged(0x80, issuerSerial.getX509IssuerName().getBytes());
                Log.debug("Issuer serial name:" + issuerSerial.getX509IssuerName());
                // toByteArray gives minimal two's-complement bytes, so serial 255 becomes 00 FF
                // because a lone FF would read as negative.
                byte[] serial = DerEncoder.encodeTagged(0x81, issuerSerial.getSerialNumber().toByteArray());
                Log.debug("Issuer serial number:" + issuerSerial.getSerialNumber());
                issuerSerialData = DerEncoder.concat(issuer, serial);
        	}
        }

        return issuerSerialData;
	}

	public byte[] encodeCertificates()
	{
		byte[] certificateList = null; 
        // Entries not named xmldsig X509Certificate yield null from getX509Certificate and are
        // passed on to concat as null.
        for (Object keyInfoElem : keyInfo.getContent())
        {
    		certificateList = DerEncoder.concat(certificateList, getX509Certificate((JAXBElement<?>)keyInfoElem));
        }
		return certificateList;
	}
	

	/**
	 * Deserializes a key info param from the data
	 */
	public static JAXBElement<KeyInfo> parseKeyInfo(byte[] data) throws UnknownPropertyException
	{
		Log.debug("ASN1KeyInfoParam:create");
        KeyInfoObjectFactory keyInfoFactory = new KeyInfoObjectFactory();
        KeyInfo keyInfo = keyInfoFactory.createKeyInfo();
        // The returned element wraps the same KeyInfo whose content list is filled below, so every
        // add to keyInfoElems shows in the result.
        JAXBElement<KeyInfo> keyInfoElem = keyInfoFactory.createX509Data(keyInfo);
        
		String serialNumber = null;
        X509IssuerSerial issuerSerial = null;
        String issuer = null;
        String subject = null;
        BigInteger serial = null;
        // tag always holds the tag just read, and each optional block reads the next tag after its
        // value, so fields must arrive in the order 0xa0, 0xa1, 0xa2. Example: with serial 0xa1
        // before issuer 0xa0, the issuer check fails, the serial is read, the following 0xa0 is
        // never matched again, and no issuer serial is added.
        int tag = -1;
        try
        {
        	DerReader der = new DerReader(data);
        	tag = der.readTag();
        	List<Object> keyInfoElems = keyInfo.getContent();
        	if (0xa0 == tag)
        	{
        		issuer = der.readString();
        		tag = der.readTag();
        	}
        	if (0xa1 == tag)
        	{
        		serialNumber = der.readString();
        		// The serial text is parsed as a decimal number, so text such as "1A" throws
        		// NumberFormatException, which is turned into UnknownPropertyException below.
        		serial = new BigInteger(serialNumber);
        		tag = der.readTag();
        	}
        	if (0xa2 == tag)
        	{
        		subject = der.readString();
        		tag = der.readTag();
        	}
        	// The issuer serial and the subject name are added together, and only when a non-empty
        	// issuer and a serial were both read; the subject is still null here if 0xa2 was
        	// absent.
        	if (null != issuer && !issuer.isEmpty() && null != serial)
        	{
	    		// X509 Issuer serial #########################################################
	        	issuerSerial = keyInfoFactory.createX509IssuerSerial();
	        	issuerSerial.setX509IssuerName(issuer);
				issuerSerial.setSerialNumber(serial);
	        	keyInfoElems.add(keyInfoFactory.createX509IssuerSerialElement(issuerSerial));
	        	keyInfoElems.add(keyInfoFactory.createX509SubjectName(subject));
        	}
        	// certificate list
        	if (0xa3 == tag)
        	{
        		tag = der.nextTag();
        	}
        	if (0x30 == tag)
        	{
        		der.pushState();
        		// Certificates are read while each next tag is 0x30; the first other tag ends the
        		// list, and an entry whose bytes read as null is skipped.
        		while (0x30 == der.readTag())
        		{
        			byte[] cert = der.readBytes(true);
        			if (null != cert)
        			{
        				// get the element pair tag and data
        				keyInfoElems.add(keyInfoFactory.createX509Certificate(cert));
        			}
        		}
        	}
        }
        catch (NumberFormatException nfe)
        {
        	// The unparsable serial text goes into the message so the bad input can be identified.
        	throw new UnknownPropertyException("Issuer serial must be a number! serial: " + serialNumber);        	
        }
        return keyInfoElem;
	}
	
	private X509IssuerSerial getIssuerSerial(JAXBElement<?> keyInfoElem)
	{
		// A value of another type throws ClassCastException and leaves this null, as does a null
		// value, so encodeIssuerSerials skips both.
		X509IssuerSerial issuerSerial = null;
        try
        {
            // try to get issuer serial
        	issuerSerial = (X509IssuerSerial)keyInfoElem.getValue();
        }
        catch (ClassCastException e)
        {
            // unsupported info type
        }
        return issuerSerial;
	}
	
	private byte[] getX509Certificate(JAXBElement<?> keyInfoElem)
	{
		// Returns null for any element whose qualified name differs from xmldsig X509Certificate;
		// only a matching element has its value cast to byte[].
		byte[] certificateData = null;
        // X509Certificate elements of the xmldsig namespace
        if (new QName("http://www.w3.org/2000/09/xmldsig#", "X509Certificate").equals(keyInfoElem.getName()))
        {
	        certificateData = (byte[])keyInfoElem.getValue();
	        Log.debug("Parsed certificate Value: " + ByteConverter.toHexString(certificateData));
        }
        return certificateData;
	}
}
