/*
 * Turns signature assemblers into one DER structure. encodeSignatures builds a SignatureEncoder
 * for each assembler from its binder and references, and encodeSignatureList concatenates each
 * encoder's body inside a tag-48 wrapper. Each body is assembled from the other encoders in this
 * package in a fixed order, tags 160 to 169, all read from the Signature2 held by the binder.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.SignatureAssembler;
import com.fenvibex.signature.SignatureReference;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignedInfo;
import com.fenvibex.C.xadesmodel.SignedProperties;
import com.fenvibex.C.xadesmodel.UnsignedProperties2;
import com.fenvibex.xmlsig.XadesHelper;

import java.util.ArrayList;
import java.util.List;

public class SignatureEncoder
{
    private DocumentBinder context;
    /**
     * These are the signer's certificate references, which CertificateEncoder turns into the
     * tag-164 part.
     */
    private List<SignatureReference> certificates;

    public SignatureEncoder(DocumentBinder context,
        List<SignatureReference> certificates)
    {
        super();

        this.context = context;

        this.certificates = certificates;

    }
    
    public static byte[] encodeSignatures(List<SignatureAssembler> signerList)
    {
        List<SignatureEncoder> items = new ArrayList<SignatureEncoder>();
        
        for (SignatureAssembler signer : signerList)
        {
            // The binder passed on is the assembler's own, so each body reads its own signature.
            items.add(new SignatureEncoder(signer.getBinder(), signer.getReferences()));
        }
        
        return encodeSignatureList(items);
    }
    
    /**
     * A null list returns null; an empty list passes null content to encodeTagged.
     */
    protected static byte[] encodeSignatureList(List<SignatureEncoder> items)
    {
        if (null == items)
        {
            return null;
        }
        
        byte[] ccs = null;
        for (SignatureEncoder item : items)
        {
            ccs = concat(ccs, item.encodeSignatureBody());
        }
        
        return encodeTagged(48, ccs);
    }
    
    /**
     * Appends the parts in ascending tag order: signature value 160, signature method 161, key
     * info 162, signed info 163, certificates 164, signed properties 165, signature timestamps
     * 166, archive timestamps 167, certificate values 168 and creation environment 169. Reordering
     * the concat calls changes the byte layout.
     */
    public byte[] encodeSignatureBody()
    {
        // SignatureValue
        byte[] derSignatureValue = null;
        Signature2 sig = context.getSignature();
        // A missing signature value still produces the 160 field, with null content.
        if ((null != sig) && (null != sig.getSignatureValue()) &&
        		(null != sig.getSignatureValue().getValue()))
        {
            derSignatureValue = sig.getSignatureValue().getValue();
        }
        
        byte[] sigDat = encodeTagged(160, derSignatureValue);
        
        SignedInfo signedInfo = sig.getSignedInfo();
        byte[] signatureMethodBuf = null; 
        if ((null != signedInfo.getSignatureMethod()) && 
                (null != signedInfo.getSignatureMethod().getAlgorithm()))
                {
                    signatureMethodBuf = signedInfo.getSignatureMethod().getAlgorithm().getBytes();
                }
        
        byte[] derSignatureMethod = encodeTagged(161, signatureMethodBuf);
        sigDat = concat(sigDat, derSignatureMethod);
        
        // KeyInfoEncoder, SignedInfoEncoder and CertificateEncoder apply their own outer tags
        // (162, 163, 164), so no wrapping is done here for them; the later parts are wrapped in
        // this method.
        KeyInfoEncoder kie = new KeyInfoEncoder(sig.getKeyInfo());
        byte[] derKeyInfo = kie.encodeKeyInfo();
        sigDat = concat(sigDat, derKeyInfo);
        
        // signed references
        SignedInfoEncoder signedInfoEncoder = new SignedInfoEncoder(signedInfo, context);
        byte[] derSignedInfo = signedInfoEncoder.encodeSignedInfo();
        sigDat = concat(sigDat, derSignedInfo);
        
        byte[] derCertificates = null;
        derCertificates = CertificateEncoder.encodeCertificates(certificates);
        
        sigDat = concat(sigDat, derCertificates);


        // SIGNED PROPERTIES
        SignedProperties sprops = XadesHelper.getSignedProperties(sig);
        byte[] derSignedProperties = SignedPropertiesEncoder.encodeSignedProperties(sprops, context);
        derSignedProperties = encodeTagged(165, derSignedProperties);
        sigDat = concat(sigDat, derSignedProperties);
        
        UnsignedProperties2 uprops = XadesHelper.getUnsignedSignatureProperties(sig);
        
        UnsignedPropertiesEncoder unsignedPropertiesEncoder = new UnsignedPropertiesEncoder(uprops, context);
        
        // Despite its name, encodeReferenceList yields the signature-timestamp block built by
        // SignatureValueEncoder.
        byte[] derReferenceList = unsignedPropertiesEncoder.encodeReferenceList();
        derReferenceList = encodeTagged(166, derReferenceList); 
        sigDat = concat(sigDat, derReferenceList);
        
        
        // These are the archive timestamps from ArchiveTimeStampEncoder; the result is null when
        // the signature has no unsigned properties.
        byte[] derTimeStampList = unsignedPropertiesEncoder.encodeTimeStampList();
        derTimeStampList = encodeTagged(167, derTimeStampList); 
        sigDat = concat(sigDat, derTimeStampList);
        
        // These are OCSP values only; the result is null when there are none or when there are no
        // unsigned properties.
        byte[] derCertificatevalueList = unsignedPropertiesEncoder.encodeCertificateValueList();
        derCertificatevalueList = encodeTagged(168, derCertificatevalueList); 
        sigDat = concat(sigDat, derCertificatevalueList);
        
        byte[] sigEnv = null;
        
        SignatureCreationEnvironmentEncoder sce = new SignatureCreationEnvironmentEncoder(context);
        sigEnv = sce.encodeSignatureCreationEnvironment();
        sigEnv = encodeTagged(169, sigEnv); // sigEnv == null is ok
        sigDat = concat(sigDat, sigEnv);

        // SignaturePolicy is looked up but not encoded
        XadesHelper.getSignaturePolicy(sig);
        
        return encodeTagged(48, sigDat);
    }
}
