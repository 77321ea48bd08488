/*
 * Encodes a KeyInfo's child elements. Each child is unwrapped from its JAXBElement and handed to
 * KeyInfoEncoder2, and its issuer-serial and certificate encodings are gathered separately. The
 * result is the issuer serials followed by the certificates in their own tag-162 wrapper, all
 * inside an outer tag 162.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.C.xadesmodel.KeyInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class KeyInfoEncoder
{
    private KeyInfo keyInfo;
    
    public KeyInfoEncoder(KeyInfo keyInfo)
    {
        this.keyInfo = keyInfo;
    }
    
    public byte[] encodeKeyInfo()
    {
        List<Object> infos;
        // A null KeyInfo is treated as having no children, so the loop does nothing.
        if (keyInfo != null)
        {
            infos = keyInfo.getContent();
        }
        else
        {
            infos = new ArrayList<Object>();
        }
        
        byte[] issuerSns = null;
        byte[] certs = null;
        for(Object obj : infos)
        {
            try
            {
                // A child that is not a JAXBElement makes this cast fail; that child is logged and
                // skipped while the rest are still encoded.
                KeyInfo info = getKeyInfoValue((JAXBElement<?>)obj);
                KeyInfoEncoder2 kiEncoder = new KeyInfoEncoder2(info);
                issuerSns = concat(issuerSns, kiEncoder.encodeIssuerSerials());
                certs = concat(certs, kiEncoder.encodeCertificates());
            }
            catch (ClassCastException ce)
            {
                Log.error("Parsing error - unexpected content type (no JAXB element)!");
            }
        }
           
        return encodeTagged(162, concat(issuerSns, encodeTagged(162, certs)));
    }
 
    /**
     * Returns null, with a warning naming the element, when the wrapped value is not a KeyInfo.
     */
    private KeyInfo getKeyInfoValue(JAXBElement<?> nodeConv)
    {
        KeyInfo info = null;
        try
        {
            info = (KeyInfo)nodeConv.getValue();
        }
        catch (ClassCastException ce)
        {
            Log.warn("KeyInfo child element type not supported! QName=" + nodeConv.getName());
        }
        
        return info;
    
    }
   
}
