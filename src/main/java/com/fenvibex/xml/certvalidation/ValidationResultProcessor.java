/*
 * Reads a certificate-info object tree and copies its values into one CertificateInfo2 result
 * sink. The constructor stores the sink, creates a CertValueExtractor (used only for its hasText
 * check) and an XmlModelConverter, then, if a tree is given, runs processCertificateInfo. That
 * method hands one certificate source to a new CertificateMapper and then walks the validation
 * result, covering signature, time, CRL and OCSP revocation state, trust level, authorization and
 * the CRL/OCSP revocation check bases. For the two check-base lists it creates a fresh registry,
 * attaches it to the sink and fills one node per list entry. String values reach the sink or a
 * node only when hasText accepts them, so missing or empty values leave what was stored earlier
 * untouched.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.AttrData;
import com.fenvibex.jaxb.gen.AuthorizationValidationResult;
import com.fenvibex.jaxb.gen.CRL;
import com.fenvibex.jaxb.gen.CRLInformation;
import com.fenvibex.jaxb.gen.CRLInfos;
import com.fenvibex.jaxb.gen.CRLRevocationCheckTime;
import com.fenvibex.jaxb.gen.CRLRevocationInfo;
import com.fenvibex.jaxb.gen.CRLValidationResult;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.CertSignatureInfo;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.CertificateChainInfo;
import com.fenvibex.jaxb.gen.CertificateChainValidationResult;
import com.fenvibex.jaxb.gen.CertificateInfo;
import com.fenvibex.jaxb.gen.CertificateValidationResult;
import com.fenvibex.jaxb.gen.Concentrate;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.OCSPInfo;
import com.fenvibex.jaxb.gen.OCSPInfos;
import com.fenvibex.jaxb.gen.OCSPResponse;
import com.fenvibex.jaxb.gen.OCSPRevocationCheckTime;
import com.fenvibex.jaxb.gen.OCSPRevocationInfo;
import com.fenvibex.jaxb.gen.OCSPValidationResult;
import com.fenvibex.jaxb.gen.PKCS1SignatureInfo;
import com.fenvibex.jaxb.gen.PKCS1SignatureValidationResult;
import com.fenvibex.jaxb.gen.RevocCheckBase;
import com.fenvibex.jaxb.gen.RevocationReasonInfo;
import com.fenvibex.jaxb.gen.RevocationTimeInfo;
import com.fenvibex.jaxb.gen.SearchKey;
import com.fenvibex.jaxb.gen.TimeReference;
import com.fenvibex.jaxb.gen.TimeValidationResult;
import com.fenvibex.jaxb.gen.TrustLevelInfo;
import com.fenvibex.jaxb.gen.TrustOID;
import com.fenvibex.jaxb.gen.TrustOIDs;
import com.fenvibex.jaxb.gen.Validated;
import com.fenvibex.jaxb.gen.ValidationModelInfo;
import com.fenvibex.jaxb.gen.Ztime;
import com.fenvibex.logging.Log;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.CertNode;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Einlesen der Daten aus dem XML-Objektbaum
 */
public class ValidationResultProcessor {
    
    /**
     * Interne Speicherung der Zertifikatinformationen
     */
    private CertificateInfo2 resultSink = null;

    /**
     * Used only to test strings with hasText before they are written, so null or textless values
     * are skipped instead of overwriting earlier results.
     */
    private CertValueExtractor valueChecker = null;
    /**
     * Does the structural conversions: PKCS#1 signature data to CertNode, validated-value and
     * model-name extraction, concentrate filtering and certificate-chain conversion.
     */
    private XmlModelConverter valueConverter = null;

    /**
     * Konstruktor; liest die übergebenen Zertifikatinformationen ein,
     * sofern vorhanden.
     * @param resultSink Ziel für die gespeicherten Ergebnisse
     * @param args      XML-Objektbaum
     */
    public ValidationResultProcessor(CertificateInfo2 resultSink, CertificateInfo args) {
        // The sink must be set before processing starts, because every process method writes into
        // it.
        this.resultSink = resultSink;
        this.valueChecker = new CertValueExtractor();
        this.valueConverter = new XmlModelConverter();
        // With a null tree nothing is read; the caller can still call processCertificateInfo later
        // on the same sink.
        if(null != args) {
            processCertificateInfo(args);
        }
    }

    /**
     * Öffnet den XML-Objektbaum und sucht die Objekte, die dann weiter
     * bearbeitet werden
     * @param arg   XML-Objektbaum
     */
    public synchronized void processCertificateInfo(CertificateInfo arg) {
        // arg is dereferenced without a check, so callers must pass a non-null tree.
        Certificate cert = arg.getCertificate();
        CertMgrData mgm = arg.getCertMgrData();
        // The three certificate sources are exclusive and ranked: a Certificate wins over
        // CertMgrData, and AttrData is read only when both are absent. Example: a tree holding
        // both a Certificate and AttrData maps only the Certificate.
        if(null != cert) {
            processCertificate(cert);
        }else if(null != mgm) {
            processCertMgrData(mgm);
        }else {
            AttrData attr = arg.getAttrData();
            if(null != attr) {
                processAttrData(attr);
            }
        }
        // The validation result is read whatever certificate source was chosen above, including
        // when none was present.
        CertificateValidationResult valid = arg.getCertificateValidationResult();
        if(null != valid) {
            processValidationResult(valid);
        }
    }

    /**
     * Beschreibt die Zertifikat-relevanten Daten
     * @param arg   XML-Objektbaum
     */
    public void processAttrData(AttrData arg) {
        (new CertificateMapper()).map(arg, resultSink);
    }

    /**
     * Beschreibt die Zertifikat-relevanten Daten
     * @param arg   XML-Objektbaum
     */
    public void processCertificate(Certificate arg) {
        (new CertificateMapper()).map(arg, resultSink);
    }

    /**
     * Beschreibt die Zertifikat-relevanten Daten
     * @param arg   XML-Objektbaum
     */
    public void processCertMgrData(CertMgrData arg) {
        (new CertificateMapper()).map(arg, resultSink);
    }

    /**
     * Übernimmt die einzelnen Teilergebnisse der Zertifikatsprüfung
     * (Signatur, Zeit, Sperrstatus, Vertrauensstufe, Autorisierung,
     * Sperrprüfungsbasis) in die Ergebnisdaten.
     */
    private void processValidationResult(CertificateValidationResult arg) {
        // The PKCS#1 part is passed to the converter without its own null check, and the converted
        // node replaces the sink's CertNode.
        CertSignatureInfo certSignatureInfo = arg.getCertSignatureInfo();
        if(null != certSignatureInfo) {
            PKCS1SignatureInfo pKCS1SignatureInfo = certSignatureInfo.getPKCS1SignatureInfo();
            CertNode body = valueConverter.convertPKCS1SignatureInfo(pKCS1SignatureInfo);
            resultSink.setCertNode(body);
        }
        TimeValidationResult tResult = arg.getTimeValidationResult();
        if(null != tResult) {
            // extractTimeValue yields null when the Validated element is missing, which hasText
            // then rejects.
            String tValue = extractTimeValue(tResult);
            if(true == valueChecker.hasText(tValue)) {
                resultSink.setTimeValue(tValue);
            }
        }
        // CRL state is written before OCSP state, and both use the same sink setters (state, time,
        // origin). When both carry text, the OCSP values overwrite the CRL ones. Reversing these
        // two blocks would change which source wins.
        CRLRevocationInfo crlValue = arg.getCRLRevocationInfo();
        if(null != crlValue) {
            processCrlRevocation(crlValue);
        }
        OCSPRevocationInfo ocspValue = arg.getOCSPRevocationInfo();
        if(null != ocspValue) {
            processOcspRevocation(ocspValue);
        }
        TrustLevelInfo trustValue = arg.getTrustLevelInfo();
        if(null != trustValue) {
            processTrustLevel(trustValue);
        }
        // Only the Validated value of the authorization result is taken; other parts of that
        // element are not read.
        AuthorizationValidationResult authValue = arg.getAuthorizationValidationResult();
            if(null != authValue) {
                Validated validated = authValue.getValidated();
                if(null != validated) {
                    String val = validated.getVal();
                    if(true == valueChecker.hasText(val)) {
                        resultSink.setValidatedValue(val);
                    }
                }
        }
        // The check base may hold a CRL list, an OCSP list or both; each is handled independently
        // and gets its own registry on the sink.
        RevocCheckBase revocCheckBase = arg.getRevocCheckBase();
        if(null != revocCheckBase) {
            CRLInfos crlInfos = revocCheckBase.getCRLInfos();
            if(null != crlInfos) {
                processCrlInfos(crlInfos);
            }
            OCSPInfos ocspInfos = revocCheckBase.getOCSPInfos();
            if(null != ocspInfos) {
                processOcspInfos(ocspInfos);
            }
        }
    }

    /**
     * Übernimmt die Vertrauensstufe und die Liste der Vertrauens-OIDs
     */
    private void processTrustLevel(TrustLevelInfo tlx) {
        // The trust level and the OID list are stored separately, so a missing level does not
        // prevent the OIDs from being stored.
        String level = tlx.getLevel();
        if(true == valueChecker.hasText(level)) {
            resultSink.setTrustLevel(level);
        }
        TrustOIDs oids = tlx.getTrustOIDs();
        if(null != oids) {
            List<TrustOID> ts = oids.getTrustOID();
            if(null != ts) {
                // OID values are collected as returned, without the hasText filter used elsewhere,
                // and the order of the source list is kept.
                Vector<String> trusty = new Vector<String>();
                for(TrustOID to: ts) {
                    String tmp = to.getvalue();
                    trusty.add(tmp);
                }
                // An empty TrustOID list leaves any trust OIDs already on the sink in place
                // instead of clearing them.
                if(false == trusty.isEmpty()) {
                    resultSink.setTrustOids(trusty);
                }
            }
        }
    }

    /**
     * Liefert den validierten Wert des Zeitergebnisses.
     * @param arg   XML-Objektbaum
     * @return      Inhalt des Object
     */
    private String extractTimeValue(TimeValidationResult arg) {
        // Null-safe at both levels. A null argument or a missing Validated element both give null
        // instead of throwing.
        String retval = null;
        if(null != arg) {
            Validated validated = arg.getValidated();
            if(null != validated) {
                retval = validated.getVal();
            }
        }
        return retval;
    }

    /**
     * Verarbeitet die CRL-Status-Daten
     * @param arg   XML-Objektbaum
     */
    private void processCrlRevocation(CRLRevocationInfo arg) {
        // The caller has already checked arg for null. The check time and its origin come from
        // CRLRevocationCheckTime, which is different from the revocation time reference read
        // further down.
        String state = arg.getRevocationState();
        if(true == valueChecker.hasText(state)) {
            resultSink.setRevocationState(state);
        }
        CRLRevocationCheckTime time = arg.getCRLRevocationCheckTime();
        if(null != time) {
            Ztime ztx = time.getZtime();
            if(null != ztx) {
                String timex = ztx.getvalue();
                if(true == valueChecker.hasText(timex)) {
                    resultSink.setRevocationTime(timex);
                }
                String origin = ztx.getOrigin();
                if(true == valueChecker.hasText(origin)) {
                    resultSink.setRevocationOrigin(origin);
                }
            }
        }
        // The reason code is stored as the raw string from the tree; no mapping is applied here.
        RevocationReasonInfo reason = arg.getRevocationReasonInfo();
        if(null != reason) {
            String code = reason.getRevocationReason();
            if(true == valueChecker.hasText(code)) {
                resultSink.setRevocationReason(code);
            }
        }
        // This reference time goes to separate setters (TimeRef, TimeOrigin), so it does not
        // collide with the check time stored above.
        RevocationTimeInfo rti = arg.getRevocationTimeInfo();
        if(null != rti) {
            TimeReference tr = rti.getTimeReference();
            if(null != tr) {
                Ztime ztx = tr.getZtime();
                if(null != ztx) {
                    String timex = ztx.getvalue();
                    if(true == valueChecker.hasText(timex)) {
                        resultSink.setRevocationTimeRef(timex);
                    }
                    String origin = ztx.getOrigin();
                    if(true == valueChecker.hasText(origin)) {
                        resultSink.setRevocationTimeOrigin(origin);
                    }
                }
            }
        }
    }

    /**
     * Verarbeitet die daten zum OCSP-Vergleich
     * @param arg   XML-Objektbaum
     */
    private void processOcspRevocation(OCSPRevocationInfo arg) {
        // Unlike the CRL variant, this method guards against null itself and reads no revocation
        // reason or time reference.
        if(null != arg) {
            String state = arg.getRevocationState();
            if(true == valueChecker.hasText(state)) {
                resultSink.setRevocationState(state);
            }
            OCSPRevocationCheckTime time = arg.getOCSPRevocationCheckTime();
            if(null != time) {
                Ztime ztx = time.getZtime();
                if(null != ztx) {
                    String timex = ztx.getvalue();
                    if(true == valueChecker.hasText(timex)) {
                        resultSink.setRevocationTime(timex);
                    }
                    String origin = ztx.getOrigin();
                    if(true == valueChecker.hasText(origin)) {
                        resultSink.setRevocationOrigin(origin);
                    }
                }
            }
        }
    }

    /**
     * Verarbeitet die Daten einer OCSP-Liste; verschiedene OCSP-Einträge
     * kann es geben, die nacheinander abgefragt werden.
     * Die Daten OCSP werden in jeweils einem Knoten gespeicherte. Für jeden
     * OCSP-Eintrag wird ein eigener Knoten angelegt.
     *
     * @param arg   XML-Objektbaum
     */
    private void processOcspInfos(OCSPInfos arg) {
        if(null != arg) {
            // cursor is the list position of the current entry and is used as the registry index
            // for its node.
            int cursor = 0; // section = 0, 1, 2, ...
            List<OCSPInfo> infos = arg.getOCSPInfo();
            if((null != infos) && !infos.isEmpty()) {
                // A new registry replaces any OCSP registry already on the sink, so a second call
                // drops the first call's responses from the sink.
                OcspResponses regy = new OcspResponses();
                resultSink.setOcspResponses(regy);
                Iterator<OCSPInfo> it = infos.iterator();
                // each iteration allocates the node to receive the data
                while(it.hasNext()) {
                    // The node is allocated and registered before the entry is inspected, so even
                    // a null entry gets an empty node at its index. Example: entries [A, null, B]
                    // produce nodes at 0, 1 and 2, with node 1 left empty.
                    OcspResponse node = regy.newOcspResponse();
                    regy.putOcspResponse(cursor, node);
                    OCSPInfo one = it.next();
                    if(null != one) {
                        OCSPResponse response = one.getOCSPResponse();
                        OCSPValidationResult validationInfo = one.getOCSPValidationResult();
                        if(null != response) {
                            // The OCSP flag is set only when an entry actually carries a response
                            // or a validation result. A list of only null entries creates nodes
                            // but leaves the flag unchanged.
                            resultSink.setOcspPresent(true);
                            processOcspResponse(response, node);
                        }
                        if(null != validationInfo) {
                            resultSink.setOcspPresent(true);
                            processOcspValidation(validationInfo, node);
                        }
                    }
                    // Incremented for every entry, null or not, which keeps node indexes aligned
                    // with list positions.
                    cursor++;
                }
            }
        }
    }

    /**
     * Sorgt für das Einlesen der in der OCSP-Response-Informationen
     * Die Inhalte werden gespeichert in dem Knoten <I>node</I>
     * @param arg       XML-Objektbaum
     * @param node      Zielobjekt
     */
    private void processOcspResponse(OCSPResponse arg, OcspResponse node) {
        // OcspResponseMapper does its work in its constructor and writes into node; the instance
        // itself is not kept.
        if(null != arg) {
            new OcspResponseMapper(arg, node);
        }
    }

    /**
     * Sorgt für das Einlesen der OCSP-Validation-Informationen
     * Die Inhalte werden gespeichert in dem Knoten <I>node</I>
     * @param xResult   zu verarbeitendes Objekt mit dem Inhalt
     * @param node      Zielknoten
     */
    private void processOcspValidation(OCSPValidationResult xResult, OcspResponse node) {
        // Called only with a non-null xResult. The signature result is converted into a fresh
        // CertNode, which becomes the node's signature data.
        PKCS1SignatureValidationResult sigResult = xResult.getPKCS1SignatureValidationResult();
        if(null != sigResult) {
            CertNode sigNode = new CertNode();
            this.valueConverter.readPKCS1SignatureValidationResult(sigResult, sigNode);
            node.setCertNode(sigNode);
        }
        TimeValidationResult tResult = xResult.getTimeValidationResult();
        // The time result is passed to the converter without a null check here; the validated time
        // is stored as the response's producedAt value.
        String tValue = this.valueConverter.getValidatedVal(tResult);
        if(true == this.valueChecker.hasText(tValue)) {
            node.setProducedAt(tValue);
        }
        CertificateChainValidationResult concentrateResult = xResult.getCertificateChainValidationResult();
        if(null != concentrateResult) {
            Concentrate concentrates = concentrateResult.getConcentrate();
            if(null != concentrates) {
                // The raw concentrate list is reduced to strings by filterValues, and the result
                // is stored only when at least one value remains.
                List zertis = concentrates.getValue();
                Vector<String> vals = this.valueConverter.filterValues(zertis);
                if(false == vals.isEmpty()) {
                    node.setCertificates(vals);
                }
            }
            ValidationModelInfo modelInfo = concentrateResult.getValidationModelInfo();
            // The model name is read only inside the chain-validation block, so without a
            // chain-validation result no model is stored.
            String model = this.valueConverter.getValidationModelName(modelInfo);
            if(true == this.valueChecker.hasText(model)) {
                node.setValidationModel(model);
            }
        }
        CertificateChainInfo chain = xResult.getCertificateChainInfo();
        if(null != chain) {
            // The chain conversion may return null, in which case the node keeps its previous
            // chain info.
            ValidationList valus = this.valueConverter.convertCertificateChain(chain);
            if(null != valus) {
                node.setChainInfo(valus);
            }
        }
    }

    /**
     * Verarbeitet die Liste der CRL-Informationen; für jeden Eintrag wird ein
     * eigener Knoten angelegt und, sofern ein Suchschlüssel vorhanden ist,
     * unter diesem registriert.
     */
    private void processCrlInfos(CRLInfos arg) {
        int cc = 0;
        if(null != arg) {
            List<CRLInformation> list = arg.getCRLInformation();
            if((null != list) && !list.isEmpty()) {
                // A new details registry replaces any earlier one on the sink, in the same way as
                // the OCSP registry.
                DetailsRegistry regy = new DetailsRegistry();
                resultSink.setDetailsRegistry(regy);
                Iterator<CRLInformation> it = list.iterator();
                while(it.hasNext()) {
                    // Each entry gets a new node, but it is registered only when a search key
                    // value exists. Entries without a key are still filled and can set the CRL
                    // flag, yet they cannot be found in the registry.
                    CertDetailsNode node = new CertDetailsNode(null);
                    CRLInformation crli = it.next();
                    if(null != crli) {
                        CertMgrData mgm = crli.getCertMgrData();
                        if(null != mgm) {
                            SearchKey key = mgm.getSearchKey();
                            if(null != key) {
                                String keyUrl = key.getVal();
                                // This check is for null only. An empty but non-null key string is
                                // still registered here, while processCertMgrEntry below applies
                                // hasText to the same value.
                                if(null != keyUrl) {
                                    node.setSourceUrl(keyUrl);
                                    regy.addDetails(keyUrl, node);
                                }
                            }
                            // The same log line is written once for the CertMgrData part and once
                            // for the validation part, so an entry with both logs it twice.
                            Log.info("Sperrprüfung des Zertifikats gegen eine Sperrliste");
                            resultSink.setCrlPresent(true);
                            // Registration happens before the node is filled, so the registry
                            // holds the node under its key before its CRL details are loaded.
                            processCertMgrEntry(mgm, node);
                        }
                        CRLValidationResult result = crli.getCRLValidationResult();
                        if(null != result) {
                            Log.info("Sperrprüfung des Zertifikats gegen eine Sperrliste");
                            resultSink.setCrlPresent(true);
                            processCrlValidation(result, node);
                        }
                        cc++;
                    }
                }
            }
        }
    }

    /**
     * Übernimmt Suchschlüssel, Dateiname und CRL-Inhalt in den Knoten
     */
    private void processCertMgrEntry(CertMgrData mgm, CertDetailsNode node) {
        // The source URL is set again here from the same key, this time only if it has text. The
        // filename is stored as the node's subject DN.
        if(null != mgm) {
            String searchUrl = null;
            SearchKey key = mgm.getSearchKey();
            if(null != key) {
                searchUrl = key.getVal();
            }
            if(true == valueChecker.hasText(searchUrl)) {
                node.setSourceUrl(searchUrl);
            }
            Filename filename = mgm.getFilename();
            if(null != filename) {
                String name = filename.getVal();
                if(true == valueChecker.hasText(name)) {
                    node.setSubjectDn(name);
                }
            }
            CRL crl = mgm.getCRL();
            if(null != crl) {
                // A new CrlDataLoader copies the CRL content into the node for each entry that
                // carries a CRL.
                CrlDataLoader crlLoader = new CrlDataLoader();
                crlLoader.populateCrlDetails(crl, node);
            }
        }
    }

    /**
     * Übernimmt die Ergebnisse der CRL-Validierung in den Knoten
     */
    private void processCrlValidation(CRLValidationResult arg, CertDetailsNode node) {
        // Mirrors processOcspValidation, but the results go into CertDetailsNode fields: the
        // validated time becomes the serial number, the concentrate values become extra lines, the
        // model name becomes the issuer DN and the converted chain becomes the CRL info.
        PKCS1SignatureValidationResult sigResult = arg.getPKCS1SignatureValidationResult();
        if(null != sigResult) {
            CertNode sigNode = new CertNode();
            this.valueConverter.readPKCS1SignatureValidationResult(sigResult, sigNode);
            node.setCertNode(sigNode);
        }
        TimeValidationResult tResult = arg.getTimeValidationResult();
        // Unlike the OCSP path, the time result is null-checked before the converter is called.
        if(null != tResult) {
            String tValue = this.valueConverter.getValidatedVal(tResult);
            if(true == this.valueChecker.hasText(tValue)) {
                node.setSerialNumber(tValue);
            }
        }
        CertificateChainValidationResult concentrateResult = arg.getCertificateChainValidationResult();
        if(null != concentrateResult) {
            Concentrate concentrates = concentrateResult.getConcentrate();
            if(null != concentrates) {
                List zertis = concentrates.getValue();
                Vector<String> vals = valueConverter.filterValues(zertis);
                // As with OCSP, an empty filtered list leaves the node's extra lines unset rather
                // than setting an empty vector.
                if(false == vals.isEmpty()) {
                    node.setExtraLines(vals);
                }
            }
            ValidationModelInfo modelInfo = concentrateResult.getValidationModelInfo();
            String model = this.valueConverter.getValidationModelName(modelInfo);
            if(true == this.valueChecker.hasText(model)) {
                node.setIssuerDn(model);
            }
        }
        CertificateChainInfo chain = arg.getCertificateChainInfo();
        if(null != chain) {
            ValidationList valus = this.valueConverter.convertCertificateChain(chain);
            // A null conversion result leaves the node's CRL info unchanged.
            if(null != valus) {
                node.setCrlInfo(valus);
            }
        }
    }

}
