/*
 * Encodes a SignaturePolicyIdentifier as two tagged parts. The policy-id holder is serialized back
 * to XML text under tag 160. A description under tag 161 is made by joining the text of every
 * TextElement qualifier with single spaces.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.C.xadesmodel.AnyContent;
import com.fenvibex.C.xadesmodel.PolicyIdentifierHolder;
import com.fenvibex.C.xadesmodel.SignaturePolicyIdentifier;
import com.fenvibex.C.xadesmodel.TextElement;
import com.fenvibex.xmlsig.XmlUtils;

import javax.xml.bind.JAXBElement;

public class SignaturePolicyIdentifierEncoder
{
    private SignaturePolicyIdentifier policyIdentifier;
    private DocumentBinder context;
    
    public SignaturePolicyIdentifierEncoder(SignaturePolicyIdentifier policyIdentifier, DocumentBinder context)
    {
        this.policyIdentifier = policyIdentifier;
        this.context = context;
    }
    
    public byte[] encodePolicyIdentifier()
    {
        // With no policy identifier there is no policy part, and SignaturePropertiesEncoder then
        // leaves out tag 162.
        if (policyIdentifier == null)
        {
            return null;
        }
        
        String desc = "";
        PolicyIdentifierHolder holder = policyIdentifier.getPolicyIdHolder();
        if ((holder != null) &&  (holder.getSigPolicyQualifiers() != null))
        {
           for (AnyContent itemAs : holder.getSigPolicyQualifiers().getSigPolicyQualifiers())
           {
               for (Object itemObj : itemAs.getContent())
               {
                   // Qualifiers that are not JAXBElements, or whose declared type is not
                   // TextElement, add nothing to the description.
                   if (!(itemObj instanceof JAXBElement<?>))
                   {
                       continue;
                   }
                   
                   JAXBElement<?> item = (JAXBElement<?>)itemObj;
                   
                   if (item.getDeclaredType().equals(TextElement.class))
                   {
                       TextElement elem = (TextElement)item.getValue();
                       // The separator goes only between texts, so qualifiers "A" then "B" give "A
                       // B". With no text qualifiers the description stays empty but is still
                       // encoded under 161.
                       desc = desc + (desc.equals("") ? "" : " ") + elem.getText();
                   }
               }
           }
        }
        
        byte[] bs = XmlUtils.serializeNode(context.toNode(holder), false).getBytes();
        return concat(encodeTagged(160, bs), encodeTagged(161, desc.getBytes()));
    }
}
