/*
 * Turns a JAXB-bound SignatureVerificationResult tree into CertificateInfo2 nodes, one top-level
 * node per non-null P72SignerInfo, created through the CertDetailsFactory given to the
 * constructor. load walks the signers and passes each one to fillSignerInfo for the signer fields
 * and to fillSignerValidation for the validation results. fillSignerValidation in turn reads the
 * message digests, the certificate chain, the signer roles and the time stamps. Time stamps
 * recurse: each TSPValidationResult that carries its own P72SignerInfo gets a node in a fresh
 * factory and is read through fillP72SignerInfo back into fillSignerValidation. The signerIndex
 * field is shared state: load advances it per signer, and fillCertificateChain writes it onto
 * every certificate node and chain label.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.AlgorithmInfo;
import com.fenvibex.jaxb.gen.Attr;
import com.fenvibex.jaxb.gen.AttrOID;
import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.CertificateChainInfo;
import com.fenvibex.jaxb.gen.CertificateChainValidationResult;
import com.fenvibex.jaxb.gen.CertificateInfo;
import com.fenvibex.jaxb.gen.Concentrate;
import com.fenvibex.jaxb.gen.ConcentrateSummary;
import com.fenvibex.jaxb.gen.Content;
import com.fenvibex.jaxb.gen.ContentType;
import com.fenvibex.jaxb.gen.DName;
import com.fenvibex.jaxb.gen.DigestAlg;
import com.fenvibex.jaxb.gen.DigestEncrAlg;
import com.fenvibex.jaxb.gen.EncrDigest;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.MessageDigest;
import com.fenvibex.jaxb.gen.MessageDigestInfo;
import com.fenvibex.jaxb.gen.MessageDigestValidationResult;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.P72SignerInfo;
import com.fenvibex.jaxb.gen.P72SignerInfoValidationResult;
import com.fenvibex.jaxb.gen.PKCS1SignatureInfo;
import com.fenvibex.jaxb.gen.ProtocolCreationInfo;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SigCreationEnv;
import com.fenvibex.jaxb.gen.SignatureIndex;
import com.fenvibex.jaxb.gen.SignatureInfo;
import com.fenvibex.jaxb.gen.SignatureType;
import com.fenvibex.jaxb.gen.SignatureVerificationResult;
import com.fenvibex.jaxb.gen.SignedAttrs;
import com.fenvibex.jaxb.gen.Signer;
import com.fenvibex.jaxb.gen.SignerInfo;
import com.fenvibex.jaxb.gen.SignerInfos;
import com.fenvibex.jaxb.gen.SignerRole;
import com.fenvibex.jaxb.gen.SignerRoleValidationResult;
import com.fenvibex.jaxb.gen.TSPValidationResult;
import com.fenvibex.jaxb.gen.TSPValidationResults;
import com.fenvibex.jaxb.gen.TimeReference;
import com.fenvibex.jaxb.gen.TimeReferenceInfo;
import com.fenvibex.jaxb.gen.TimeStampInfo;
import com.fenvibex.jaxb.gen.TimeStampInfos;
import com.fenvibex.jaxb.gen.TimeStampResp;
import com.fenvibex.jaxb.gen.UnsignedAttrs;
import com.fenvibex.jaxb.gen.ValidationModelInfo;
import com.fenvibex.jaxb.gen.ValidationModelType;
import com.fenvibex.jaxb.gen.Value;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.jaxb.gen.Ztime;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.AttrNode;
import com.fenvibex.xml.cert.CertDetailsFactory;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.MessageDigestNode;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.TspResponses;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * Transforms present validation result data (as xml hierarchy) into
 * instances of CertificateInfo2 created by a CertDetailsFactory.<br>
 * The xml hierarchy of SignatureVerificationResult reflects the
 * validation result of whole signer/signed signature system.
 */
public class SignatureResultReader
{
    /**
     * Factory that creates the top-level signer nodes in load; time stamp signers found in
     * fillTimeStamp go into factories of their own instead.
     */
    private CertDetailsFactory root = null;
    /**
     * Helper for text checks and for extracting serial numbers and distinguished names; optional
     * strings are tested with its hasText before they are copied into a node.
     */
    private CertValueExtractor valueChecker = null;
    /**
     * Converts concentrate value lists, PKCS1 signature info and algorithm info into the forms the
     * nodes hold.
     */
    private XmlModelConverter concentrateConverter = null;
    /**
     * Zero-based count of the top-level signers processed so far by load. fillCertificateChain
     * reads it for the signer index and chain label of every certificate node, so chains read
     * while a signer is processed carry that signer's number. For example, the second signer's own
     * certificates, its role certificates and its nested time stamp certificates all get index 1.
     */
    private int signerIndex = 0;

    /**
     * Creates the reader and loads the given result, if present,
     * into nodes of the given factory.
     */
    public SignatureResultReader(SignatureVerificationResult result,
          CertDetailsFactory root)
    {
        // The helpers are created before load runs, since load and every fill method use them;
        // with a null result the reader only holds the factory until load is called.
        this.root = root;
        this.valueChecker = new CertValueExtractor();
        this.concentrateConverter = new XmlModelConverter();
        //
        if (null != result)
            load(result);
    }

    /**
     * Creates one node per P72SignerInfo of the given result.
     */
    public synchronized void load(SignatureVerificationResult result)
    {
        // Counting restarts on each call, so a second load on the same reader creates nodes again
        // from key "0" in the same factory.
        signerIndex = 0; // be sure about begin counting beginning at 0.

        // --- general and common information
        // sign-date is same for all signs
        String sPointInTime = null;
        String sTimeOrigin = null;
        if (true)
        {
            // The time at SignatureInfo/ProtocolCreationInfo/TimeReferenceInfo/TimeReference/Ztime
            // is read once and later copied onto every signer node; a missing level anywhere on
            // that path leaves both value and origin null, and then neither is set on any node.
            SignatureInfo oSignInfo = result.getSignatureInfo();
            if (null != oSignInfo)
            {
                ProtocolCreationInfo oProto = oSignInfo.
                      getProtocolCreationInfo();
                if (null != oProto)
                {
                    TimeReferenceInfo oSignTime = oProto.
                          getTimeReferenceInfo();
                    if (null != oSignTime)
                    {
                        TimeReference oTime = oSignTime.getTimeReference();
                        if (null != oTime)
                        {
                            Ztime oSignDate = oTime.getZtime();
                            if ( null != oSignDate)
                            {
                                sPointInTime = oSignDate.getvalue();
                                sTimeOrigin = oSignDate.getOrigin();
                            }
                        }
                    }
                }
            }
            else
            {
                // Only a missing SignatureInfo is logged; a gap deeper in the path is silent, and
                // in both cases the signers are still processed, just without a signature time.
                Logger2.logError("Xml-Node SignatureInfo is NULL!");
            }
            Logger2.logDebug("continue ...");

            // overall concentrate summary, set on every signer node
            Vector vecMessages = new Vector();
            // The summary is filtered only when its list exists and has entries; otherwise the
            // empty Vector created above is kept, so each signer node still receives a non-null
            // vector. The same vector object is handed to all signer nodes.
            ConcentrateSummary oConcentrate = result.getConcentrateSummary();
            if (null != oConcentrate)
            {
                List lstSummary = oConcentrate.getValue();
                if (null != lstSummary)
                {
                    if (!lstSummary.isEmpty())
                    {
                        vecMessages = concentrateConverter.
                              filterValues(lstSummary);
                        Logger2.logDebug("ConcentrateSummary calculated ...");
                    }
                    else
                    {
                        Logger2.logDebug("ConcentrateSummary is empty! ...");
                    }
                }
            }
            else
            {
                Logger2.logError("ConcentrateSummary is NULL!");
            }

            // Signers are defined by
            //     List<P72SignerInfo> p72SignerInfoList
            // as element in SignerInfos
            SignerInfos signers = result.getSignerInfos();
            // A missing SignerInfos element is only logged, and no signer nodes are created.
            if (null != signers)
            {
                Logger2.logDebug("SignerInfos ...");
                List<P72SignerInfo> p72List = signers.getP72SignerInfo();
                // Null entries are skipped without advancing signerIndex, so node keys stay
                // contiguous: with entries [A, null, B], A gets key "0" and B gets key "1".
                for(P72SignerInfo signer : p72List)
                {
                    if (null != signer)
                    {
                        Logger2.logDebug("P72SignerInfo ...");
                        CertificateInfo2 signerNode = null;
                        String sType = null;
                        String sIndex = null;
                        String sSubIndex = null;

                        // Create next Element
                        sIndex = String.valueOf(signerIndex);
                        sSubIndex = "0";
                        // Sub-index "0" marks the signer's own node; further certificates of its
                        // chain get sub-indexes 1, 2 and so on in fillCertificateChain, while
                        // sharing this signer index.
                        signerNode = root.createNode(sIndex);
                        signerNode.setSignerIndex(sIndex);
                        signerNode.setSubIndex(sSubIndex);

                        // overall summary of all signers
                        signerNode.setSummaryConcentrate(vecMessages);

                        // SignatureType is an attribute
                        sType = null;
                        // Only the signature type is trimmed before it is stored; the signature
                        // index and the filename below are stored as read.
                        SignatureType valSType = signer.getSignatureType();
                        if (null != valSType)
                        {
                           sType = valSType.getvalue();
                        }
                        if (true == valueChecker.hasText(sType))
                        {
                           signerNode.setSignatureType(sType.trim());
                        }

                        // sIndex is reused here as a scratch string; the node key and signer index
                        // were already set from signerIndex above.
                        sIndex = null; // SignatureIndex is an attribute
                        SignatureIndex valSIndex = signer.getSignatureIndex();
                        if (null != valSIndex)
                        {
                           sIndex = valSIndex.getVal();
                           if (true == valueChecker.hasText(sIndex))
                               signerNode.setSignatureIndex(sIndex);
                        }

                        sIndex = null; // Filename is an attribute
                        Filename valSFile = signer.getFilename();
                        if (null != valSFile)
                        {
                           sIndex = valSFile.getVal();
                           if (true == valueChecker.hasText(sIndex))
                              signerNode.setFilename(sIndex);
                        }

                        // Signature time and origin come from the document-wide value read before
                        // the loop, not from this signer's own data.
                        if (true == valueChecker.hasText(sPointInTime))
                           signerNode.setSignatureTime(sPointInTime);
                        if (true == valueChecker.hasText(sTimeOrigin))
                           signerNode.setSignatureTimeOrigin(sTimeOrigin);

                        // SignerInfo contains ...
                        SignerInfo signerInfo = signer.getSignerInfo();
                        if (null != signerInfo)
                        {
                           fillSignerInfo( signerInfo, signerNode);
                        }

                        // get Validation-result of P72Signer (signed signature)
                        P72SignerInfoValidationResult p72Valds =
                           signer.getP72SignerInfoValidationResult();
                        // The return value of fillSignerValidation is only logged; it does not
                        // change the node.
                        if ( null != p72Valds)
                        {
                           Logger2.logDebug("node P72SignerInfoValidationResult not null");
                           boolean readIn = fillSignerValidation( p72Valds, signerNode);
                           Logger2.logDebug("readin is processes --> "+readIn);
                        }
                        else
                        {
                           // Signing is invalid if no results are present
                           Logger2.logDebug("the invalid signature of the signer's count="+
                                 signerIndex+
                                 "! node P72SignerInfoValidationResult is NULL!");
                           // Without validation results the node is marked both invalid and in
                           // error; this is the only setInvalid call in the reader.
                           signerNode.setInvalid(true);
                           signerNode.setErrorState(true);
                        }

                        // Advanced only after the node, including its certificate chain, has been
                        // filled, so fillCertificateChain sees this signer's index while it runs.
                        signerIndex = (signerIndex + 1);
                    } // if (null != signer)
                } // for(P72SignerInfo signer : p72List) { ...
            } // if (null != signers) { ...
            else
            {
                Logger2.logError("Xml-Node SignerInfos is NULL!");
            }
        }
    } // public synchronized void load(SignatureVerificationResult result)

    /**
     * Retrieve the values of class SignerInfo into the given node.
     *    SignerInfo :
     *               'version'   Tag
     *               'serNumb'   Tag
     *               'serNumbHex' Tag
     *               'issuer'    Tag
     *               'digestAlg' Tag
     *               'digestEncrAlg' Tag
     *               'encrDigest'    Tag
     *               'signedAttrs'   Tag
     *               'unsignedAttrs' Tag
     */
    private void fillSignerInfo( SignerInfo signer,
          CertificateInfo2 node)
    {
        // Each value is set only when its element is present and, for strings, when hasText
        // accepts it, so absent tags leave whatever the node already held.
        if (null != signer)
        {
            String sVal = null;

            //  'version' Tag
            Version ver = signer.getVersion();
            if (null != ver)
            {
                sVal = ver.getVal();
                if (true == valueChecker.hasText(sVal))
                    node.setVersion( sVal);
            }
            // 'serNumb' Tag
            SerNumb serNo = signer.getSerNumb();
            if (null != serNo)
            {
                // The decimal and hex serial numbers are extracted independently by the value
                // helper, so a node may end up with either, both or neither.
                sVal = valueChecker.extractSerNumb(serNo);
                if (true == valueChecker.hasText(sVal))
                    node.setSerialNumber( sVal);
            }
            SerNumbHex serNoHex = signer.getSerNumbHex();
            if (null != serNoHex)
            {
                sVal = valueChecker.extractSerNumbHex(serNoHex);
                if (true == valueChecker.hasText(sVal))
                    node.setSerialNumberHex( sVal);
            }

            //  'DN' Tag
            Issuer valISSUER = signer.getIssuer();
            if (null != valISSUER)
            {
                DName valDNAME = valISSUER.getDName();
                if (null != valDNAME)
                {
                    // The issuer is stored as the map built from the DName, not as a single
                    // string.
                    node.setIssuer( valueChecker.extractDNameMap(valDNAME));
                }
            }

            // 'digestAlg' Tag
            DigestAlg valAlg = signer.getDigestAlg();
            if (null != valAlg)
            {
                sVal = valAlg.getVal();
                if (true == valueChecker.hasText(sVal))
                    node.setDigestAlgorithm( sVal);
            }

            // 'digestEncrAlg' Tag
            DigestEncrAlg valSEncAlg = signer.getDigestEncrAlg();
            if (null != valSEncAlg)
            {
                sVal = valSEncAlg.getVal();
                if (true == valueChecker.hasText(sVal))
                    node.setDigestEncryptionAlgorithm( sVal);
            }
            //  'encrDigest' Tag
            EncrDigest valEncDigest = signer.getEncrDigest();
            if (null != valEncDigest)
            {
                sVal = valEncDigest.getVal();
                if (true == valueChecker.hasText(sVal))
                    node.setEncryptedDigest( sVal);
            }

            // 'signedAttrs' Tag
            SignedAttrs signedAttrs = signer.getSignedAttrs();
            if ( null != signedAttrs )
            {
                List<Attr> lstAttrs = signedAttrs.getAttr();
                // Attribute lists are converted only when non-empty, so an empty signedAttrs
                // element leaves the node's signed attributes unset rather than set to an empty
                // vector; the same holds for unsignedAttrs below.
                if ((null != lstAttrs) && (!lstAttrs.isEmpty()))
                {
                    Vector vecAttrs = convertAttrs( lstAttrs );
                    node.setSignedAttributes( vecAttrs);
                }
            }

            // 'unsignedAttrs' Tag
            UnsignedAttrs unsignedAttrs = signer.getUnsignedAttrs();
            if ( null != unsignedAttrs )
            {
                List<Attr> lstAttrs = unsignedAttrs.getAttr();
                if ((null != lstAttrs) && (!lstAttrs.isEmpty()))
                {
                    Vector vecAttrs = convertAttrs( lstAttrs );
                    node.setUnsignedAttributes( vecAttrs);
                }
            }
        }
    }

    /**
     * The method returns a vector of attribute nodes recorded by oid string
     * and value.
     */
    private Vector <AttrNode> convertAttrs(List <Attr> inpList)
    {
        // Builds the result in input order; each Attr with a usable OID yields exactly one
        // AttrNode, even when it has no value.
        Vector vecAttrNodes = new Vector ();

        // 'Attr' Tags
        for(Attr attr : inpList)
        {
            if (null != attr)
            {
                AttrOID oidList = attr.getAttrOID();
                AttrValue attrValue = attr.getAttrValue();

                // An Attr without an OID element, or with an OID that hasText rejects, is dropped
                // completely.
                if (null != oidList)
                {
                    String oid = oidList.getVal();
                    if (true == valueChecker.hasText(oid))
                    {
                        AttrNode nodeAttr = new AttrNode ();
                        nodeAttr.setOid(oid);

                        // add attr.id to vector of vecAttrNodes
                        vecAttrNodes.add(nodeAttr);

                        // reading attribute values
                        if (null != attrValue)
                        {
                            // Two value shapes are handled: a flat Items list, joined here into
                            // one string, and typed values read by fillAttrValue when there is no
                            // Items element at all. An Items element whose item list is null or
                            // empty yields neither.
                            Items itemses = attrValue.getItems();
                            if (null != itemses)
                            {
                                List<Item> lstProprietos = itemses.getItem();
                                if ((null != lstProprietos) && (!lstProprietos.isEmpty()))
                                {
                                    // Each item value is followed by two spaces, including the
                                    // last one, so items "a" and "b" give "a  b  "; null items add
                                    // nothing.
                                    StringBuffer sbTmp = new StringBuffer();
                                    for (Item item : lstProprietos)
                                    {
                                        if (item != null)
                                        {
                                            sbTmp.append(item.getVal());
                                            sbTmp.append("  ");
                                        }
                                    }
                                    // The value is set only when at least one item was appended,
                                    // so a list holding only null items leaves the node without a
                                    // value.
                                    if (sbTmp.length()>0)
                                    {
                                          nodeAttr.setValue(sbTmp.toString());
                                    }
                                }
                            }
                            else
                            {
                                fillAttrValue( oid, attrValue, nodeAttr);
                            }
                        } // if (null != attrValue) { ...
                    }
                }
            }
        }

        return ( vecAttrNodes );
    }

    // --------------------------------------------
    protected void fillAttrValue( String p_oid,
          AttrValue p_attr, AttrNode nodeAttr)
    {
        // Picks the typed value by comparing the OID case-insensitively with the AttrNames
        // constants for content type, signing time, signature creation environment and message
        // digest; any other OID leaves the node without a value. convertAttrs calls it only for
        // OIDs that passed hasText.
        Logger2.logDebug("processing ...");

        if (p_oid.equalsIgnoreCase(AttrNames.CONTENT_TYPE))
        {   // --- ContentType -----------------------------------------------
            Logger2.logDebug("content type ...");
            ContentType conType = p_attr.getContentType();
            if  (null != conType)
            {
               // The value of the single content type item becomes the attribute value when
               // hasText accepts it.
               Item valItems = conType.getItem();
               if (null != valItems)
               {
                  String sKey = valItems.getKey();
                  String sVal = valItems.getVal();
                  if (true == valueChecker.hasText(sVal))
                  {
                      Logger2.logDebug("  value ="+">"+sVal+"<");
                      nodeAttr.setValue(sVal);
                  }   
               }
            }
        } // ContentType

        // --- SigningTime ---------------------------
        else
        if (p_oid.equalsIgnoreCase(AttrNames.SIGNING_TIME))
        {
            Logger2.logDebug("signing time ...");
            // For signing time both the Zulu time and its origin are stored, each checked on its
            // own, so an origin can be set without a time.
            TimeReferenceInfo oSignDate = p_attr.getTimeReferenceInfo();
            if ( null != oSignDate)
            {
               TimeReference valTRef = oSignDate.getTimeReference();
               if (null != valTRef)
               {
                   Ztime valzTime = valTRef.getZtime();
                   if ( null != valzTime)
                   {
                       String sTime = valzTime.getvalue();
                       if (true == valueChecker.hasText(sTime))
                       {
                           nodeAttr.setValue(sTime);
                           Logger2.logDebug("  value ="+">"+sTime+"<");
                       }

                       String sOrigin = valzTime.getOrigin();
                       if (true == valueChecker.hasText(sOrigin))
                       {
                           nodeAttr.setOrigin(sOrigin);
                       }
                   }
               }
            }
        }

        // --- signature-creation-environment -----------------------------------
        else
        if (p_oid.equalsIgnoreCase(AttrNames.SIG_CREATION_ENV))
        {
           Logger2.logDebug("signature creation environment ...");
           SigCreationEnv oSCE = p_attr.getSigCreationEnv();
           if (null != oSCE)
           {
              List <Items> lstItemsGroups = oSCE.getItems();
              if ( null != lstItemsGroups)
              {
                  // fill Map with OID & Text pair of each group
                  TreeMap mapEntries = new TreeMap();
                  // read list of groups of items
                  for(Items curItems : lstItemsGroups)
                  {
                      // Each Items group describes one entry: its items are scanned for the keys
                      // "OID" and "Text" in any letter case, and if a key repeats within a group,
                      // the last one wins. Items with any other key, or with an empty key or
                      // value, are ignored.
                      if (null != curItems)
                      {
                         // ------------------
                         List< Item> lstItems = curItems.getItem();
                         if (null != lstItems)
                         {
                             String sOID = null;
                             String sValue = null;

                             for (Item item : lstItems)
                             {
                                 if (null != item)
                                 {
                                     String sKey = item.getKey();
                                     String sVal = item.getVal();
                                     Logger2.logDebug( "item-key >"+sKey+"<");
                                     Logger2.logDebug( "item-value >"+sVal+"<");
                                     if ( (true == valueChecker.hasText(sKey)) &&
                                          (true== valueChecker.hasText(sVal)) )
                                     {
                                         if (sKey.equalsIgnoreCase("OID"))
                                         {
                                             sOID = sVal;
                                         }
                                         else
                                         {
                                             if (sKey.equalsIgnoreCase("Text"))
                                                 sValue = sVal;
                                         }
                                     }
                                 } // if (null != item) { ...
                             } // for (Item item : lstItems)

                             // process read values
                             if ((true == valueChecker.hasText(sOID)) &&
                                     (true== valueChecker.hasText(sValue)) )
                             {
                                 Logger2.logDebug(" OID >"+sOID+"< & value >"+sValue+"<");
                                 // A group contributes only when both parts were found. Entries
                                 // are keyed by OID in a TreeMap, so they are ordered by OID
                                 // string, and a later group with the same OID replaces the
                                 // earlier text.
                                 mapEntries.put(sOID, sValue);
                             }
                         }
                      }
                  }

                  // The map is set whenever the group list exists, even when no group produced an
                  // entry, so the node then gets an empty map.
                  nodeAttr.setEntries(mapEntries);
               }
           }
        }

        // --- MessageDigest -----------------------------------------------------
        else
        if (p_oid.equalsIgnoreCase(AttrNames.MESSAGE_DIGEST))
        {
           Logger2.logDebug("MessageDigest...");
           Item valItem = p_attr.getItem();
           if ( null != valItem)
           {
               String sAttrValueMessageDigestKey = valItem.getKey();
               String sMessageDigest = valItem.getVal();
               Logger2.logDebug("key >"+sAttrValueMessageDigestKey+"< & value >"+sMessageDigest+"<");
               // The digest is taken only from an item whose key is "hash" in any letter case; any
               // other key leaves the value unset.
               if ( (true == valueChecker.hasText(sAttrValueMessageDigestKey)) &&
                      (true == valueChecker.hasText(sMessageDigest)) &&
                      (true == sAttrValueMessageDigestKey.equalsIgnoreCase("hash"))
                    )
               {
                   nodeAttr.setValue(sMessageDigest);
                   Logger2.logDebug("  hash ="+">"+sMessageDigest+"<");
               }
           }
        }
    } // fillAttrValue


    /**
     * fill a single instance of CertificateInfo2 as part of present xml-structure
     * P72SignerInfoValidationResult:
     *   'Concentrate'
     *   'ConcentrateSummary'
     *   'MessageDigestInfo' list
     *   'PKCS1SignatureInfo'
     *   'TimeReferenceInfo'
     *   'SignerRoleValidationResult'
     *   'TimeStampInfos'
     */
    private synchronized boolean fillSignerValidation(
      P72SignerInfoValidationResult p72Valds, CertificateInfo2 nodeSigner)
    {
        // Reads one P72SignerInfoValidationResult into the signer node; it serves both top-level
        // signers from load and time stamp signers via fillP72SignerInfo. bOK is never changed, so
        // the method returns true in every case.
        boolean bOK = true; // by default
        if (true)
        {
            //--------------------------------------------
            // Concentrate
            Concentrate oConcentrateList =
               p72Valds.getConcentrate();
            if ( null != oConcentrateList )
            {
                List lstValdations = oConcentrateList.getValue();
                Vector vecConcentrate =
                    concentrateConverter.
                    filterValues( lstValdations );
                // The per-signer concentrate is set only when filtering leaves entries, unlike the
                // summary below, which is set whenever its element exists.
                if (!vecConcentrate.isEmpty())
                {
                    nodeSigner.setConcentrate( vecConcentrate);
                }
            }

            //--------------------------------------------
            // ConcentrateSummary
            //--------------------------------------------
            List lstValdationSummary = new Vector();
            // get value from xml-element
            ConcentrateSummary oConcentrate =
                 p72Valds.getConcentrateSummary();
            if (null != oConcentrate)
            {
                lstValdationSummary = oConcentrate.getValue();
                // transform list of data into vector handled by a node
                Vector vecSumConcentrate =
                   concentrateConverter.filterValues( lstValdationSummary );
                // fill vector into node
                nodeSigner.setConcentrateSummary( vecSumConcentrate );
            }

            //--------------------------------------------
            // messageDigests
            // further results are handled by a list
            List <MessageDigestInfo> lstDigests =
                p72Valds.getMessageDigestInfo();
            if ( null != lstDigests )
            {
                // nIndex advances for every list position, null entries included, so keys can skip
                // numbers; for example, [D0, null, D2] gives the keys "msgdigest_00" and
                // "msgdigest_02".
                int nIndex = 0;
                MessageDigestNode nodeMessageDigest = null;
                // signature of one signer
                TreeMap mapDigestNodes = new TreeMap();
                // fill digest infos
                Iterator <MessageDigestInfo> iterDigests =
                      lstDigests.iterator();
                while ( iterDigests.hasNext())
                {
                    MessageDigestInfo oDigestInfo =
                       iterDigests.next();
                   if (null != oDigestInfo)
                   {
                       String sMessageKey = null;
                       // Indices below 10 are zero-padded so the TreeMap's string order matches
                       // the numeric order for up to 100 digests: index 3 gives "msgdigest_03",
                       // which sorts before "msgdigest_12".
                       if (nIndex <10)
                          sMessageKey = "msgdigest_0"+nIndex;
                       else
                          sMessageKey = "msgdigest_"+nIndex;
                       nodeMessageDigest =
                             fillMessageDigest( oDigestInfo, nodeSigner);
                       if (null != nodeMessageDigest)
                       {
                           mapDigestNodes.put(
                               sMessageKey, nodeMessageDigest);
                       }
                   }
                   nIndex = nIndex+1;
                } // while ( iterDigests.hasNext())

                // The map is set whenever the list itself is present, even when it stays empty.
                nodeSigner.setMessageDigests( mapDigestNodes);
            }

            //--------------------------------------------
            // PKCS1SignatureInfo
            PKCS1SignatureInfo
               valSignaturInfo = p72Valds.getPKCS1SignatureInfo();
            // A missing PKCS1 element is only logged; the node is not put into error state for it.
            if ( null != valSignaturInfo )
            {
                Logger2.logDebug(" going to Processing Signer's PKCS1Signature-Tag");
                nodeSigner.setPkcs1SignatureInfo(
                   concentrateConverter.
                       convertPKCS1SignatureInfo( valSignaturInfo));
            }
            else
            {
                Logger2.logDebug("not contain PKCS1SignatureInfo"+"! Bad signature!");
            }

            // Time reference information with Zulu-values.
            TimeReferenceInfo oSignDate = p72Valds.getTimeReferenceInfo();
            // This Ztime is this signer's validation time, stored separately from the
            // document-wide signature time that load sets.
            if ( null != oSignDate)
            {
                TimeReference valTRef = oSignDate.getTimeReference();
                if (null != valTRef)
                {
                    Ztime valzTime = valTRef.getZtime();
                    if ( null != valzTime)
                    {
                        String sTime = valzTime.getvalue();
                        String sOrigin = valzTime.getOrigin();

                        if (true == valueChecker.hasText(sTime))
                          nodeSigner.setValidationTime(sTime);
                        if (true == valueChecker.hasText(sOrigin))
                          nodeSigner.setValidationTimeOrigin(sOrigin);
                    }
                }
            }

            //--------------------------------------------
            // SignerRoleValidationResult
            // '<Signer>' - Signer's certificate
            // '<SignerRole>'
            SignerRoleValidationResult oSignerRoleResult =
               p72Valds.getSignerRoleValidationResult();

            // A missing role result or a missing Signer marks the node in error. A missing chain
            // inside an existing Signer does the same, but its chain validation is still read.
            if ( null != oSignerRoleResult )
            {
                Logger2.logDebug("xml-element <SignerRoleValidationResult> is not null ");

                Signer oSigner = oSignerRoleResult.getSigner();
                if ( null != oSigner )
                {
                     Logger2.logDebug("xml-element <Signer> is not null ");
                     CertificateChainInfo oCertChain = oSigner.getCertificateChainInfo();
                     if (null != oCertChain)
                     {
                         fillCertificateChain( oCertChain, nodeSigner);
                     }
                     else
                     {
                         nodeSigner.setErrorState(true);
                     }

                     // Validation of certificate-chain
                     fillChainValidation( oSigner.getCertificateChainValidationResult(),
                          nodeSigner);
                }
                else
                {
                   Logger2.logDebug("xml-element <Signer> is NULL! ");
                   nodeSigner.setErrorState(true);
                }

                //--------------------------------------------
                // <SignerRole>
                Logger2.logDebug("going to <SignerRole> ...");
                // Signer roles are read whenever the role result exists, even when its Signer
                // element was missing.
                List <SignerRole> lstSignerRole = oSignerRoleResult.getSignerRole();
                if (null != lstSignerRole)
                {
                    if (!lstSignerRole.isEmpty())
                    {
                         Logger2.logDebug("going to process alist of <SignerRole>...");
                         fillSignerRoles( lstSignerRole, nodeSigner);
                    }
                    else
                    {
                         Logger2.logDebug("list of <SignerRole> is empty!...");
                    }
                }
                else
                {
                    Logger2.logDebug("list of <SignerRole> is null!...");
                }
            }
            else
            {
                nodeSigner.setErrorState(true);
            }

            //--------------------------------------------
            // '<TimeStampInfos>'

            TimeStampInfos timeStamps = p72Valds.getTimeStampInfos();
            // Both the element and its inner list must exist here; fillTimeStamps checks them
            // again on its own.
            if ((null != timeStamps ) && (null != timeStamps.getTimeStampInfo()))
            {
               fillTimeStamps( timeStamps, nodeSigner);
            }
        }

        return (bOK);
    } // end of private synchronized boolean fillSignerValidation(...


    /**
     * Fills the time stamp responses and their count into the node.
     */
    private void fillTimeStamps( TimeStampInfos stampInfos,
            CertificateInfo2 node)
    {
        // cntTspResponse is both the key of each response in TspResponses and, after the loop, the
        // stored count.
        int cntTspResponse = 0;
        String sCntTspResponse = "0";
        if (null != stampInfos)
        {
            List <TimeStampInfo> lstStampInfo = stampInfos.getTimeStampInfo();
            if (null != lstStampInfo)
            {
                // get list of TimestampsResponses
                TspResponses tspResponses = new TspResponses();
                for(TimeStampInfo curStampInfo : lstStampInfo)
                {
                    // A handler is created and registered for every list entry, null ones
                    // included, so the count equals the list size; fillTimeStamp adds nothing to
                    // the handler for a null entry.
                    ResponseHandler responseHandler =
                          tspResponses.newTspResponse();
                    tspResponses.putTspResponse(
                      cntTspResponse, responseHandler);

                    fillTimeStamp( curStampInfo, responseHandler);
                    cntTspResponse = cntTspResponse +1;
                }

                node.setTspResponses( tspResponses);

                // count of detected TimeStamps
                try
                {
                    sCntTspResponse = String.valueOf(cntTspResponse);
                }
                catch(Exception exc)
                {
                    Logger2.logException(""+exc.toString(), exc);
                }
                // The count is stored as a string; for example, three TimeStampInfo entries give
                // "3".
                node.setTimeStampCount(sCntTspResponse);
            }
        }
    }

    /**
     * Parsing of TspResultRecords.
     * It parses
     *      - single "TimeStampResp" value object of xml,
     *      - list of "TSPValidationResult" values.
     */
    private void fillTimeStamp(
           TimeStampInfo inpStampInfo, ResponseHandler nodeResponse)
    {
        // collect one time stamp object
        if (null != inpStampInfo)
        {
           // The response data and the validation results are read independently, and either may
           // be missing.
           TimeStampResp stampResp = inpStampInfo.getTimeStampResp();
           TSPValidationResults tspResults =
                 inpStampInfo.getTSPValidationResults();

           // Only the constructor call is made and the parser instance is not kept, so all of its
           // work on the handler happens inside that call.
           if (null != stampResp)
           {
              // Get timestamp's data for further processing
              new TimeStampRespParser( stampResp, nodeResponse);
           }

           if (null != tspResults)
           {
               List <TSPValidationResult> validations =
                     tspResults.getTSPValidationResult();
               if (( null != validations ) && (!validations.isEmpty()))
               {
                  // counts only results with a P72SignerInfo
                  int signerCount = 0;
                  String signerKey = null;

                  // This factory is separate from root, so time stamp signers never appear among
                  // the top-level signer nodes.
                  CertDetailsFactory factory = new CertDetailsFactory();

                  Iterator <TSPValidationResult> it = validations.iterator();
                  TSPValidationResult result = null;
                  String xmlNew = null;
                  JaxbService jaxbService = null;

                  while ( it.hasNext())
                  {
                      result = it.next();
                      if (null != result)
                      {
                         xmlNew = null;
                         // Each non-null result is stored as its own XML string. When marshalling
                         // throws or returns null, an XML document holding an empty
                         // TSPValidationResult element is added instead, so every non-null result
                         // adds exactly one string.
                         jaxbService = JaxbService.getInstance();
                         try
                         {
                            xmlNew = jaxbService.marshal2( result);
                         }
                         catch(JAXBException exc)
                         {
                            Logger2.logException(""+exc.toString(), exc);
                         }
                         if (null==xmlNew)
                             xmlNew="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
                              "<TSPValidationResult/>";

                         nodeResponse.addValidationResult( xmlNew);

                         P72SignerInfo p72Signer = result.getP72SignerInfo();
                         if (null != p72Signer)
                         {
                            // Create next Element
                            signerKey = String.valueOf( signerCount);
                            // The factory is new for each TimeStampInfo, so node keys restart at
                            // "0" for each time stamp. signerCount counts only results that carry a
                            // P72SignerInfo. If none do, no factory is linked to the response.
                            CertificateInfo2 signerNode = factory.createNode( signerKey);
                            signerNode.setSignerIndex(signerKey);
                            // fillP72SignerInfo can reach fillSignerValidation and its time stamps
                            // again, so nested time stamps are read recursively into factories of
                            // their own; certificate nodes read this way still take the outer
                            // signerIndex.
                            signerNode.setSubIndex("0");

                            // link factory to the response
                            nodeResponse.setSignerFactory(factory);

                            // read further data into the signer node
                            fillP72SignerInfo( p72Signer, signerNode);
                            signerCount = signerCount +1;
                         }
                      }//   if (null != result)
                  }//  while ( it.hasNext())
               }// something in the list is present
           }// something is present
        } // if (null != inpStampInfo) {
    }


    /**
     * Fills one chain. The first non-null CertificateInfo is read into the given node itself and
     * each further one into a new CertificateInfo2. All of them, the given node included, go in
     * chain order into a ValidationList stored back on the given node. A missing element, a null
     * list or an empty list marks the given node in error. This is used for the top-level signer
     * and for each signer role.
     */
    private void fillCertificateChain(
       CertificateChainInfo certChainInfo,
          CertificateInfo2 nodeSigner)
    {
        if ( null != certChainInfo )
        {
            CertificateInfo cInfo = null;
            Logger2.logDebug("xml-element CertificateChainInfo ...");
            List <CertificateInfo> certlist =
               certChainInfo.
                    getCertificateInfo();
            if ( null != certlist )
            {
               Logger2.logDebug("xml-element list of the CertificateInfo ...");
               // CertificateChainInfo contains one or more certificates

               String sCertificateID = null;

               Vector vecList = new Vector();

               if (certlist.isEmpty())
               {
                      Logger2.logError("Missing certificates in CertificateChainInfo!");
                      // fill a node with errorstate
                      nodeSigner.setErrorState(true);
               }
               else
               {
                   // start with certificate as child of a node
                   Iterator it = certlist.iterator();
                   // cntCert counts only non-null entries and serves as both sub-index and
                   // certificate index; for example, a list [leaf, null, CA] gives sub-indexes 0
                   // and 1.
                   int cntCert=0;

                   // loop thru
                   while (it.hasNext())
                   {
                      cInfo = (CertificateInfo) it.next();
                      if (null != cInfo)
                      {
                          // the first certificate is stored in the signer's node
                         CertificateInfo2 certNode = nodeSigner;
                         if (cntCert > 0)
                           certNode = new CertificateInfo2(null);

                          certNode.setSignerIndex( String.valueOf( signerIndex));
                          certNode.setSubIndex( String.valueOf( cntCert));
                          certNode.setCertificateIndex(cntCert);
                          // This call comes before getCertificateId below, which reads the id from
                          // the same node.
                          new ValidationResultProcessor( certNode,cInfo);

                          /* add the node to intermediate vector for
                           * store later as map and vector;
                          */
                          vecList.add(certNode);

                          //  Is current certificate the signer's one ?
                          if (cntCert== 0 )
                          {
                              sCertificateID = certNode.getCertificateId();
                          }
                          //  next count index of certificate
                          cntCert =(cntCert+1);
                      }// if (null != cInfo)
                   }// end of while (it.hasNext()) {
               }

               // fill fetched data of iterator into the node
               ValidationList valChain = new ValidationList();
               // When the first certificate yields an id, the chain is stored under that id.
               // Without one, for example when every entry was null or the list was empty, the
               // vector is stored as a plain item list. The label is the current signerIndex in
               // both cases.
               if (null==sCertificateID)
               {
                  valChain.setItemList(vecList);
               }
               else
               {
                  valChain.putList( sCertificateID, vecList);
               }
               valChain.setLabel( String.valueOf( signerIndex));
               nodeSigner.setCertificateChain( valChain);
            }// if ( null != certlist )
            else
            {
                Logger2.logError("Missing certificates in CertificateChainInfo!");
                // fill a default with errorstate
                nodeSigner.setErrorState(true);
            }
        }// if ( null != certChainInfo)
        else
        {
          Logger2.logError("Missing CertificateChainInfo!");
          // fill a default with errorstate
          nodeSigner.setErrorState(true);
        }
    }

    /**
     * Reads the chain concentrate and the validation model name of one chain into the node; a null
     * argument leaves the node unchanged, so callers pass the getter result without checking it.
     */
    private void fillChainValidation(
       CertificateChainValidationResult valChain,
          CertificateInfo2 nodeSigner)
    {
        if (null != valChain)
        {
           // --- Validation of certificate-chain ?!
            Concentrate sgnrChainConcentrate = null;
            sgnrChainConcentrate = valChain.getConcentrate();
            if ( null !=  sgnrChainConcentrate)
            {
               List lstChainValues = sgnrChainConcentrate.getValue();
               Vector vecRoleConcentrate =
                 concentrateConverter.filterValues( lstChainValues);
               // The chain concentrate is set only when filtering leaves entries.
               if (!vecRoleConcentrate.isEmpty())
               {
                   nodeSigner.setChainConcentrate( vecRoleConcentrate);
               }
            }

            // --- Validation model used for certificate-chain ?!
            ValidationModelInfo oValidationInfo = valChain.getValidationModelInfo();
            if (null != oValidationInfo)
            {
                ValidationModelType oVModel = oValidationInfo.getValidationModelType();
                if (null != oVModel)
                {
                   String sValidationName = oVModel.getvalue();
                   if (true == valueChecker.hasText(sValidationName))
                   {
                      nodeSigner.setValidationModel(sValidationName);
                   }
                }
            }
        }
    }

    /**
     * Fills the attribute certificates of the signer roles into the node.
     */
    private synchronized void fillSignerRoles(
            List <SignerRole> lstSignerRoles,
               CertificateInfo2 nodeSigner)
    {
        Logger2.logDebug("processing ...");
        // Each role gets its own CertificateInfo2 filled by fillCertificateChain, so the first
        // role certificate lands in that node and the whole role chain in its ValidationList.
        String sSignerRoleID = null;
        int cnt = 0; // start counting

        if ( (null != lstSignerRoles ) && (!lstSignerRoles.isEmpty()))
        {
              Logger2.logDebug(" going to create handler ...");
              CertEntryMap nodeRolls = new CertEntryMap();

              // Container for nodes
              Iterator<SignerRole> iterRoles = lstSignerRoles.iterator();

              // --- loop thru list of childs
              SignerRole curSignerRole = null;
              while ( iterRoles.hasNext())
              {
                // Keys use cnt, which grows only for non-null roles: roles [R1, null, R2] give
                // "signerRole_0" and "signerRole_1", and the node created for the null role is
                // discarded.
                sSignerRoleID = ("signerRole_"+cnt);
                CertificateInfo2 attribCert = new CertificateInfo2(null);
                curSignerRole =  iterRoles.next();
                if (null != curSignerRole)
                {
                      Logger2.logDebug("going to read CertificateChainInfo of "+
                         "<SignerRole> ...");
                      fillCertificateChain(
                      curSignerRole.getCertificateChainInfo(), attribCert);

                      // A role is kept only if reading its chain left no error state, and
                      // addIfAbsent keeps the first node for a key. fillChainValidation runs after
                      // this check, so its results never decide whether a role is kept.
                      if (false == attribCert.hasErrorState())
                      {
                        nodeRolls.addIfAbsent( sSignerRoleID, attribCert);
                        Logger2.logDebug("store CertDetailsNode for "+
                              "<SignerRole> ...");
                      }

                      Logger2.logDebug("going to read CertificateChainValidationResult of "+
                      "<SignerRole> ...");
                      fillChainValidation( curSignerRole.getCertificateChainValidationResult(),
                         attribCert);

                      cnt = (cnt + 1);
                }
              } // while ( iterRoles.hasNext())

              // The map is set once all roles are read, even when none was kept.
              nodeSigner.setSignerRoles( nodeRolls);
              int nEntries = nodeRolls.getEntries().size();
              Logger2.logDebug(""+nEntries+" attribute certificate defined");
        }
    }

    /**
     * P72SignerInfo contains ...
     */
    private void fillP72SignerInfo( P72SignerInfo p72Info,
        CertificateInfo2 node)
    {
        // Reads a time stamp signer: only the type (trimmed), the index and the validation result
        // are taken, unlike load, which also reads the filename, the signature time and the
        // SignerInfo.
        String sType = null;

        // --- SignatureType
        SignatureType valSType = p72Info.getSignatureType();
        if (null != valSType)
           sType = valSType.getvalue();
        if (true == valueChecker.hasText(sType))
           node.setSignatureType(sType.trim());

        // --- SignatureIndex
        sType = null;
        SignatureIndex valSIndex = p72Info.getSignatureIndex();
        if (null != valSIndex)
        {
           sType = valSIndex.getVal();
           if (true == valueChecker.hasText(sType))
              node.setSignatureIndex(sType);
        }

        // --- P72SignerInfo contains ...
        P72SignerInfoValidationResult p72Valds = p72Info.getP72SignerInfoValidationResult();

        // Without a validation result the node is left as it is; unlike load, this path does not
        // mark it invalid or in error.
        if (null != p72Valds)
        {
            fillSignerValidation( p72Valds, node );
        }
    }

    /**
     * Builds one MessageDigestNode from a MessageDigestInfo and returns a new node on every call.
     * Two values are written onto the signer node rather than the digest node: the index-present
     * flag and the valid sum.
     */
    private MessageDigestNode fillMessageDigest( MessageDigestInfo oDigestInfo, CertificateInfo2 nodeSigner)
    {
        String sAlgo = null;
        String sOID = null;
        String sProvider = null;
        String sContent = null;

        String sValidationSum = null;
        String sIndex = null;
        String sVal = null;

        // create container for digest-values
        MessageDigestNode messageDigest = new MessageDigestNode();

        // Index
        sIndex = oDigestInfo.getIndex();
        // The index-present flag is overwritten by every digest, so with several digests it
        // reflects the last one read; for example, indexes "1" and then empty leave the flag
        // false.
        if (true == valueChecker.hasText(sIndex))
        {
            messageDigest.setIndex( sIndex);
            nodeSigner.setDigestIndexPresent(true);
        }
        else
            nodeSigner.setDigestIndexPresent(false);
        sValidationSum = oDigestInfo.getValidSum();
        // The valid sum is set only when present, so with several digests the last one with text
        // wins.
        if (true == valueChecker.hasText(sValidationSum))
            nodeSigner.setValidSum( sValidationSum);

        // messageDigest: algorithmName, OID, provider, content
        MessageDigest oMsgDigest =
            oDigestInfo.getMessageDigest();
        // Algorithm name, OID, provider and content are each copied only when hasText accepts
        // them, so any of them may stay unset.
        if (null != oMsgDigest)
        {
            sAlgo = oMsgDigest.getAlgorithmName();
            if (true == valueChecker.hasText(sAlgo))
                messageDigest.setAlgorithmName(sAlgo);

            OID valOID = oMsgDigest.getOID();
            if (null != valOID)
            {
                sOID = valOID.getvalue();
                if (true == valueChecker.hasText(sOID))
                    messageDigest.setOid(sOID);
            }

            sProvider = oMsgDigest.getProvider();
            if (true == valueChecker.hasText(sProvider))
                messageDigest.setProvider(sProvider);

            Content valContent = oMsgDigest.getContent();
            if (null != valContent)
            {
                sContent = valContent.getvalue();
                if (true == valueChecker.hasText(sContent))
                    messageDigest.setContent( sContent);
            }
        }

        // messageDigestValidationResult: value, algorithmInfo
        MessageDigestValidationResult messageValResult =
            oDigestInfo.getMessageDigestValidationResult();
        // The validation value and the converted algorithm info describe the result of checking
        // this digest and are kept apart from the digest data above.
        if (null != messageValResult)
        {
            Value valVal = messageValResult.getValue();
            if (null != valVal)
            {
                sVal = valVal.getvalue();
                if (true == valueChecker.hasText(sVal))
                   messageDigest.setValidationValue( sVal);
            }

            AlgorithmInfo valAlgInfo =
                messageValResult.getAlgorithmInfo();
            if (null != valAlgInfo)
            {
                messageDigest.setAlgorithmInfo(
                        concentrateConverter.convertAlgorithmInfo( valAlgInfo));
            }
        }
        return ( messageDigest );
    } // private MessageDigestNode fillMessageDigest(...

}// class SignatureResultReader
