/*
 * Encodes a SignerRole as up to two tagged parts: claimed roles under 160 and certified roles
 * under 161. Each part is present only when its private helper returns non-null. Claimed roles
 * become a tag-48 sequence of tag-4 strings, and certified roles become a tag-48 sequence of tag-4
 * raw values. SignaturePropertiesEncoder wraps the result in tag 164.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.C.xadesmodel.AnyContent;
import com.fenvibex.C.xadesmodel.EncapsulatedPKIDataType;
import com.fenvibex.C.xadesmodel.SignerRole;
import com.fenvibex.xmlsig.XmlBinding;

import java.util.List;

public class CertifiedRolesEncoder
{
    private SignerRole certifiedRoles;
    
    public CertifiedRolesEncoder(SignerRole certifiedRoles)
    {
        this.certifiedRoles = certifiedRoles;
    }
    
    /**
     * Returns null when there is no SignerRole, or when both role lists are missing or empty.
     */
    public byte[] encode()
    {
        byte[] buf = null;
        
        if (certifiedRoles == null)
        {
            return buf;
        }
        
        byte[] props = null;
        
        buf = encodeClaimedRoles(certifiedRoles);
        if (buf != null)
        {
            props = encodeTagged(160, buf);
        }
        
        buf = encodeCertifiedRoles(certifiedRoles);
        if (buf != null)
        {
            props = concat(props, encodeTagged(161, buf));
        }
        
        return props;
    }
    
    private static byte[] encodeClaimedRoles(SignerRole signedProperties)
    {
        // Any missing link in this chain, or an empty list, means there is no claimed-roles part
        // at all.
        if ((signedProperties == null) ||
            (signedProperties.getClaimedRoles() == null) ||
            (signedProperties.getClaimedRoles().getClaimedRoles() == null) ||
            signedProperties.getClaimedRoles().getClaimedRoles().isEmpty())
        {
            return null;
        }
        
        List<AnyContent> itemsAs = signedProperties.getClaimedRoles().getClaimedRoles();
        byte[] items = null;
        
        for (AnyContent itemAs : itemsAs)
        {
            // One AnyContent entry can hold several content objects, and each becomes its own
            // tag-4 element, so an entry with two text roles gives two elements in content order.
            for (Object itemObj : itemAs.getContent())
            {
                // a role given as text is its text, an element its XML
                String itemBuf = (itemObj instanceof String) ? (String) itemObj : XmlBinding.marshal2(itemObj);
                items = concat(items, 
                    encodeTagged(4, itemBuf == null ? null : itemBuf.getBytes()));
            }
        }
        
        return encodeTagged(48, items);
    }
    
    private static byte[] encodeCertifiedRoles(SignerRole signedProperties)
    {
        Log.debug("certifiedRolesToAsn1():");
        byte [] derCert = null;
       
        if ((signedProperties == null) ||
            (signedProperties.getCertifiedRolesList() == null) ||
            (signedProperties.getCertifiedRolesList().getCertifiedRoles() == null) ||
            signedProperties.getCertifiedRolesList().getCertifiedRoles().isEmpty())
        {
            return null;
        }
        
        List<EncapsulatedPKIDataType> entries = signedProperties.getCertifiedRolesList().getCertifiedRoles();
        byte[] pkiData = null;
        for (EncapsulatedPKIDataType entry : entries)
        {
            // Only Base64, or an unset or empty encoding, is accepted. Any other encoding is
            // logged and that entry is dropped, while the rest are still encoded. For example,
            // entries with the encodings "Base64", "hex" and none give two tag-4 elements.
            if ((entry.getEncoding() != null) && !entry.getEncoding().isEmpty() && !"Base64".equalsIgnoreCase(entry.getEncoding()))
            {
                Log.error("CertifiedRole encoding not supported! Unsupported encoding = " + entry.getEncoding());
            }
            else
            {
                pkiData = concat(pkiData, encodeTagged(4, entry.getValue()));
            }
        }
        
        derCert = encodeTagged(48, pkiData);
        Log.debug("Encoded CertifiedRoles to ASN1");
        return derCert;
    }
}
